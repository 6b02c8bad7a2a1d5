package com.dravenix.game.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.game.R;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.user.TestSession;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;

/** The older game's rankings (this week, the world) and the member centre a ranked player opens. */
@RunWith(RobolectricTestRunner.class)
public class GRankListActivityTest {
    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13800000001");
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void idle() {
        // Drains queued main-thread work so it runs inside this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * row is a child index, so only rows that are laid out can be read.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.g_frg_rank_item_same_name_tv)).getText().toString();
    }

    /**
     * FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>"; position 0 is
     * this week and 1 the world, and the fragment must already exist or this throws.
     */
    private static RecyclerView page(GRankListActivity ranks, int position) {
        return ranks.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.g_act_game_rank_list_vp + ":" + position)
                .getView().findViewById(R.id.g_frag_rank_base_recycler);
    }

    @Test
    public void rankingsListThePlayerFirstAndOpenTheMemberCentre() {
        GRankListActivity.start(app);
        GRankListActivity ranks = Robolectric.buildActivity(GRankListActivity.class, TestSession.nextScreen()).setup().get();
        // Both pages must hold three items before either is laid out and read.
        TestServer.waitFor(() -> page(ranks, 0).getAdapter().getItemCount() == 3 && page(ranks, 1).getAdapter().getItemCount() == 3);
        // this week Lin (40) is ahead of Zhou (30); in the world Zhou (1900) of Lin (860); the player's own row first
        RecyclerView week = Lists.laidOut(page(ranks, 0), R.id.g_frag_rank_base_recycler);
        RecyclerView world = Lists.laidOut(page(ranks, 1), R.id.g_frag_rank_base_recycler);
        assertEquals("Lin Lin Zhou", name(week, 0) + " " + name(week, 1) + " " + name(week, 2));
        assertEquals("Lin Zhou Lin", name(world, 0) + " " + name(world, 1) + " " + name(world, 2));

        // The avatar of the world list's second row opens the member centre; the checks below
        // expect the nickname "Lin".
        world.getChildAt(1).findViewById(R.id.g_frag_rank_item_heads_iv).performClick();
        GMemberCenterActivity member = Robolectric.buildActivity(GMemberCenterActivity.class, TestSession.nextScreen()).setup().get();
        TextView winRate = member.findViewById(R.id.g_act_member_center_win_rate_rl).findViewById(R.id.g_layout_member_center_record_value_tv);
        // Both the win rate and the rank name are awaited before the nickname and game count are
        // read.
        TestServer.waitFor(() -> winRate.getText().length() > 0
                && "Silver".equals(((TextView) member.findViewById(R.id.g_act_member_center_danname_tv)).getText().toString()));
        assertEquals("Lin", ((TextView) member.findViewById(R.id.g_act_member_center_nickname_tv)).getText().toString());
        assertEquals("55", winRate.getText().toString());
        assertEquals("9", ((TextView) member.findViewById(R.id.g_act_member_center_participate_game_rl)
                .findViewById(R.id.g_layout_member_center_record_value_tv)).getText().toString());
    }

    @Test
    public void leavingTheMemberCentreBeforeItsRecordsCome() {
        GMemberCenterActivity.start(app);
        // Created and destroyed without being started, so its record requests are still running
        // when it closes.
        Robolectric.buildActivity(GMemberCenterActivity.class, TestSession.nextScreen()).create().destroy();
        // its answers come after it closed
        OkHttpClient client = ReflectionHelpers.getField(NetworkManager.getInstance(), "mClient");
        // The test ends only once every running call has finished, so their answers arrive after
        // destroy.
        TestServer.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
    }
}
