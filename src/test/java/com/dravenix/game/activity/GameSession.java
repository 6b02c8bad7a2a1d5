package com.dravenix.game.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The game tests' session: the hub as the app opens it, the network, signing out. */
final class GameSession {
    private GameSession() {
    }

    /** Opens the hub as the app does and waits for the player's card and the three themes. */
    static GameActivity openHub() {
        ActivityNavigator.openGame(RuntimeEnvironment.getApplication(), true);
        GameActivity hub = Robolectric.buildActivity(GameActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView list = hub.findViewById(R.id.act_game_recyclerView_rcy);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.item_game_user_name_tv)).getText().length() > 0);
        return hub;
    }

    /** The device is on Wi-Fi: the hub starts rounds and invites without the mobile-data warning. */
    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Signs out and drops the session cookie, which would reach the next test's stand-in (same host). */
    static void signOut() {
        UserSession.logout(RuntimeEnvironment.getApplication());
        NetworkManager.getInstance().mCookieJarManager.clear();
    }
}
