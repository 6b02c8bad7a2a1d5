package com.dravenix.lookface.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.room.RoomServer;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private RoomServer stand;
    private SearchActivity activity;
    private EditText input;

    @Before
    public void setUp() throws Exception {
        stand = new RoomServer().signIn("13800000001");
        ActivityNavigator.openSearch(RuntimeEnvironment.getApplication());
        activity = RoomServer.next(SearchActivity.class);
        input = activity.findViewById(R.id.layout_search_top_view_search_input_et);
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    private RecyclerView list(int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private String openFirst(RecyclerView list, int clickId) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        (clickId == 0 ? holder.itemView : holder.itemView.findViewById(clickId)).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getShortClassName() + " " + next.getExtras();
    }

    private void type(String text, boolean enter) {
        input.setText(text);
        if (enter) {
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        }
    }

    @Test
    public void searchesFilmsPeopleUsersAndTopicsAndOpensEachResult() {
        activity.mViewPager.setCurrentItem(1);
        RecyclerView films = list(R.id.fragment_search_film_list_recyclerView);
        TestServer.waitFor(() -> films.getAdapter().getItemCount() == 2);

        type("night", false);
        TestServer.waitFor(() -> films.getAdapter().getItemCount() == 1);
        type("night", true);
        TestServer.waitFor(() -> films.getAdapter().getItemCount() == 1);
        list(R.id.fragment_search_film_list_recyclerView);
        assertEquals(".ui.film.FilmDetailActivity", openFirst(films, 0).split(" ")[0]);

        type("li na", false);
        activity.mViewPager.setCurrentItem(2);
        RecyclerView people = list(R.id.fragment_search_person_list_recyclerView);
        TestServer.waitFor(() -> people.getAdapter().getItemCount() == 1);
        list(R.id.fragment_search_person_list_recyclerView);
        assertEquals(".ui.actor.ActorDetailActivity", openFirst(people, 0).split(" ")[0]);

        type("chen", false);
        activity.mViewPager.setCurrentItem(0);
        RecyclerView users = list(R.id.fragment_search_user_list_recyclerView);
        TestServer.waitFor(() -> users.getAdapter().getItemCount() == 1);
        list(R.id.fragment_search_user_list_recyclerView);
        assertEquals(".ui.personal.my.activity.PersonalHomePageActivity Bundle[{user_id=10002}]",
                openFirst(users, R.id.item_search_user_content_layout_rl));

        type("friday", false);
        activity.mViewPager.setCurrentItem(3);
        RecyclerView topics = list(R.id.fragment_search_topic_list_recyclerView);
        TestServer.waitFor(() -> topics.getAdapter().getItemCount() == 1);
        list(R.id.fragment_search_topic_list_recyclerView);
        assertEquals(".ui.topic.TopicDetailActivity Bundle[{topic_id=502}]", openFirst(topics, R.id.item_search_topic_container));
    }

    @Test
    public void anEmptyQueryIsNotSent() {
        List<String> sent = new CopyOnWriteArrayList<>();
        stand.server.on("/socialsearch/suggestUser", r -> {
            sent.add(r.param("keyword"));
            return new JsonObject();
        });
        type("chen", false);
        TestServer.waitFor(() -> sent.size() == 1);
        type("", false);
        type("", true);
        RecyclerView users = list(R.id.fragment_search_user_list_recyclerView);
        assertEquals(0, users.getAdapter().getItemCount());
        type("li", false);
        TestServer.waitFor(() -> sent.contains("li"));
        assertEquals(Arrays.asList("chen", "li"), sent);
    }
}
