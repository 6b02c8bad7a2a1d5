/*
 * Robolectric test of the first-run flow, which takes a freshly signed-in user through three
 * screens: tags, then films, then people. Each screen is built from the intent the previous screen
 * started, which next checks against the expected class, and pickFirst clicks a view in the first
 * row once the list has rows. Progress is confirmed in the stub store: the user's tagIds after the
 * tag screen, then counts of the user's twitterFollows records with relatedType 1 and 2 after the
 * film and person screens.
 */
package com.dravenix.lookface.ui.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.lookface.user.UserSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-run picks: tags, then films, then people to follow. */
@RunWith(RobolectricTestRunner.class)
public class RegInitTagActivityTest {

    // a new user, with no tags picked yet
    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13900000008");

    /** Waits for the list, then clicks the child view of its first row. */
    private static void pickFirst(Activity screen, int list, int button) {
        RecyclerView rv = screen.findViewById(list);
        // The list fills from a network answer, so the test waits for rows before taking row 0.
        TestServer.waitFor(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).findViewById(button).performClick();
    }

    /**
     * Takes the next activity intent that from started, fails if it is not for screen, and builds
     * that screen with setup.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The signed-in user's id, read from UserSession on each call.
     */
    private long me() {
        return UserSession.getInstance().getUserId();
    }

    /**
     * Counts this user's twitterFollows records of the given relatedType; the test uses 1 for
     * films and 2 for people.
     */
    private int follows(int type) {
        int n = 0;
        for (JsonElement e : session.server.store().list("feeds", "twitterFollows")) {
            JsonObject o = e.getAsJsonObject();
            n += o.get("userId").getAsLong() == me() && o.get("relatedType").getAsInt() == type ? 1 : 0;
        }
        return n;
    }

    @Test
    public void picksTagsFilmsAndPeople() {
        // Counts taken before the flow, so the waits below require exactly one new follow each,
        // whatever was already stored.
        int films = follows(1);
        int people = follows(2);
        // The navigator starts the screen; the intent is then taken back from the shadow
        // application to build it.
        ActivityNavigator.openRegInitTag(RuntimeEnvironment.getApplication());
        RegInitTagActivity tags = Robolectric.buildActivity(RegInitTagActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        pickFirst(tags, R.id.act_reg_init_tag_list_recyclerview, R.id.item_reg_init_tag_rl);
        tags.findViewById(R.id.act_reg_init_tag_next_tv).performClick();
        // The expected tagIds is a one-element array holding the first tagId in the users tags
        // list, taken to be the first row shown; JsonArray equality compares element by element.
        JsonArray firstTag = new JsonArray();
        firstTag.add(session.server.store().list("users", "tags").get(0).getAsJsonObject().get("tagId"));
        TestServer.waitFor(() -> firstTag.equals(session.server.store().user(me()).get("tagIds")));
        // The tag screen must finish itself once the tags are saved.
        assertTrue(tags.isFinishing());

        RegInitMovieActivity movies = next(tags, RegInitMovieActivity.class);
        pickFirst(movies, R.id.act_reg_init_movie_list_recyclerview, R.id.item_reg_init_movie_follow_rl);
        TestServer.waitFor(() -> follows(1) == films + 1);
        // The film screen's next button is clicked without a wait; next then requires that it
        // started RegInitPersonActivity.
        movies.findViewById(R.id.act_reg_init_movie_next_tv).performClick();

        RegInitPersonActivity persons = next(movies, RegInitPersonActivity.class);
        pickFirst(persons, R.id.act_reg_init_person_list_recyclerview, R.id.item_reg_init_person_follow_rl);
        TestServer.waitFor(() -> follows(2) == people + 1);
        persons.findViewById(R.id.act_reg_init_person_next_tv).performClick();
        assertTrue(persons.isFinishing());
    }
}
