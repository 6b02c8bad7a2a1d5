/*
 * Covers choosing a home town: from the profile's place row through the province list and the city
 * list, the chosen place is saved on the user and shown back on the profile. The city list marks
 * the user's current city, and a city tapped with no active network leaves the list open. Each
 * screen is built from TestSession.nextScreen(), the intent the previous step started, and rows
 * are found by their text through row().
 */
package com.dravenix.lookface.ui.personal.friends.relations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.user.PersonalInfoActivity;
import com.dravenix.lookface.user.TestSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChangeProvinceActivityTest {

    /**
     * Started and signed in before each test and stopped after it; the first test reads the saved
     * user from its store.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
        TestSession.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        TestSession.stopServer(server);
    }

    /** The row of the list that shows that place's name, once the list has it. */
    private static View row(RecyclerView list, String name) {
        // Holds the found row for the lambda; the wait ends at the first child whose main text
        // equals the name exactly.
        View[] found = new View[1];
        TestServer.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.item_location_main_tv);
                // Rows without that text view are skipped, and names must match in full, so
                // "Shanghai" does not match a longer name.
                if (text != null && name.equals(text.getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void aProvinceThenACitySetTheHomeTown() {
        Application app = RuntimeEnvironment.getApplication();
        // the profile's place row
        ActivityNavigator.openPersonalInfo(app);
        // TestSession.nextScreen() supplies the intent the navigator just started, so each screen
        // is built with the same extras the app would pass.
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class, TestSession.nextScreen()).setup().get();
        profile.findViewById(R.id.personal_address_rl).performClick();
        ChangeProvinceActivity provinces = Robolectric.buildActivity(ChangeProvinceActivity.class, TestSession.nextScreen()).setup().get();
        // Shanghai in the province list opens the city list for that province, where Shanghai is
        // also one of the cities.
        row(provinces.mCityList, "Shanghai").performClick();

        ChangeCityActivity cities = Robolectric.buildActivity(ChangeCityActivity.class, TestSession.nextScreen()).setup().get();
        row(cities.mList, "Shanghai").performClick();
        JsonObject me = server.store().user(10001);
        // The save reaches the store asynchronously, so the test waits for the city id before
        // checking the province id on the same user record.
        TestServer.waitFor(() -> me.get("currentCityId").getAsInt() == 292);
        assertEquals(2, me.get("currentProvinceId").getAsInt());
        // the profile shows the new place
        TextView place = profile.findViewById(R.id.act_address_name);
        // The profile joins province and city with a hyphen, giving Shanghai-Shanghai here.
        TestServer.waitFor(() -> "Shanghai-Shanghai".contentEquals(place.getText()));
    }

    @Test
    public void theCityListMarksTheUsersCity() {
        // Opened for province 1 with Beijing as the current city, so Beijing's row must carry the
        // choice_area text.
        ActivityNavigator.openChangeCity(RuntimeEnvironment.getApplication(), 1, "Beijing");
        ChangeCityActivity cities = Robolectric.buildActivity(ChangeCityActivity.class, TestSession.nextScreen()).setup().get();
        TextView mark = row(cities.mList, "Beijing").findViewById(R.id.item_location_select_town_tv);
        assertEquals(cities.getString(R.string.choice_area), mark.getText().toString());
    }

    @Test
    public void aCityTappedOfflineKeepsTheListForAnotherTry() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openChangeCity(app, 2, "Shanghai");
        ChangeCityActivity cities = Robolectric.buildActivity(ChangeCityActivity.class, TestSession.nextScreen()).setup().get();
        View shanghai = row(cities.mList, "Shanghai");
        // Clearing the active network info makes the device look offline just before the tap; the
        // city screen must stay open so the user can try again.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shanghai.performClick();
        assertFalse(cities.isFinishing());
    }
}
