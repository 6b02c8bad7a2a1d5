/*
 * Tests the topic screen, whose view pager has a followed-topics page and an all-topics page,
 * against a stub server that the TestSession.SignedIn rule starts for a signed-in user. page finds
 * each page's fragment by the tag a FragmentPagerAdapter gives it, and title reads a row's title
 * from a laid-out list. One test follows a topic and checks both the icon and the server store.
 * The other destroys the screen while both list requests are held back, then waits until the HTTP
 * client has no running calls.
 */
package com.dravenix.lookface.ui.topic;

import static com.dravenix.lookface.ui.Lists.laidOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.user.TestSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** The topics: the followed ones and all of them, with a follow toggle. Nothing in the program opens it: opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {
    /**
     * Signs in the given number and exposes the stub server used below.
     */
    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13800000001");

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View page(TopicActivity topics, int position) {
        // android:switcher:<viewpager id>:<position> is the tag FragmentPagerAdapter gives its
        // fragments. Position 0 is the followed page and position 1 is the all-topics page.
        return topics.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.frag_topic_page_viewpager + ":" + position).getView();
    }

    private static String title(RecyclerView list, int row) {
        // getChildAt takes a laid-out child index, which equals the adapter position only while
        // the list is not scrolled.
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_topic_title_tv)).getText().toString();
    }

    @Test
    public void listsFollowedAndAllTopicsAndFollowsOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class);
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        // Both pages load together, and the wait ends only when the followed list has one row and
        // the all-topics list has two.
        TestServer.waitFor(() -> ((RecyclerView) page(topics, 0).findViewById(R.id.fragment_my_attention_recyclerView)).getAdapter().getItemCount() == 1
                && ((RecyclerView) page(topics, 1).findViewById(R.id.fragment_all_topic_recyclerView)).getAdapter().getItemCount() == 2);
        RecyclerView followed = laidOut(page(topics, 0), R.id.fragment_my_attention_recyclerView);
        RecyclerView all = laidOut(page(topics, 1), R.id.fragment_all_topic_recyclerView);
        assertEquals("Films that made me cry", title(followed, 0));
        assertEquals("Friday film night", title(all, 1));

        ImageView follow = all.getChildAt(1).findViewById(R.id.item_topic_attention_iv);
        // Before the click, row 1 shows the not-followed drawable; getCreatedFromResId tells which
        // resource the drawable came from.
        assertEquals(R.drawable.topic_no_attention, shadowOf(follow.getDrawable()).getCreatedFromResId());
        follow.performClick();
        // The list and row are looked up afresh on each check, so a rebound child is still seen.
        // Afterwards topic 502 in the store must have exactly one follower.
        TestServer.waitFor(() -> R.drawable.topic_attention == shadowOf(((ImageView) laidOut(page(topics, 1), R.id.fragment_all_topic_recyclerView)
                .getChildAt(1).findViewById(R.id.item_topic_attention_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(1, session.server.store().find(session.server.store().list("topics", "topics"), "topicId", "502")
                .getAsJsonArray("followers").size());
    }

    @Test
    public void leavingBeforeTheTopicsCome() {
        // Both list routes block on this latch, so neither answer can arrive before the activity
        // is destroyed.
        CountDownLatch left = new CountDownLatch(1);
        StubServer.Route late = r -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return new JsonObject();
        };
        session.server.on("/topic/list.api", late);
        session.server.on("/topic/myFollow/list.api", late);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class);
        Robolectric.buildActivity(TopicActivity.class, intent).setup().destroy();
        // the two lists' answers come after the screen closed
        left.countDown();
        // The app's OkHttp client is read from NetworkManager's mClient field. The test ends only
        // once its dispatcher has no running calls, that is, after both late answers have been
        // handled.
        OkHttpClient client = ReflectionHelpers.getField(NetworkManager.getInstance(), "mClient");
        TestServer.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
    }
}
