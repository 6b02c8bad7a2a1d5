/*
 * Wires FilmRoomActivity's views for ButterKnife. The constructor looks up four views by id into
 * the activity's fields and attaches a debouncing click listener to seven controls, each
 * forwarding to onViewClicked. The clickable views are kept in fields only so unbind can detach
 * their listeners. unbind may be called at most once, and it clears the activity's fields and
 * every listener so neither the layout nor the listeners keep the activity alive.
 */
package com.dravenix.lookface.ui.room.film;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dravenix.localplayer.LocalVideoView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.view.room.RoomLayout;

public class FilmRoomActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a null value is how a second unbind is detected.
     */
    private FilmRoomActivity target;

    private View closeView;
    private View changeView;
    private View inviteView;
    private View stickerView;
    private View filterView;
    private View emotionView;
    private View moreView;

    public FilmRoomActivity_ViewBinding(final FilmRoomActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given type,
        // and the description string appears in that error.
        target.mVideoView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.act_room_lvv, "field 'mVideoView'", LocalVideoView.class);
        target.mRoomLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.act_room_layout, "field 'mRoomLayout'", RoomLayout.class);
        target.mTitleTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.act_room_title_tv, "field 'mTitleTv'", TextView.class);
        // The content container must be a TopToBottomFinishLayout, the swipe-to-close frame in
        // this package.
        target.mContentFramelayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.act_room_content_fl, "field 'mContentFramelayout'", TopToBottomFinishLayout.class);

        // All seven controls share one handler, so onViewClicked has to tell them apart by the
        // view it receives.
        closeView = butterknife.internal.Utils.findRequiredView(source, R.id.act_room_close_iv, "method 'onViewClicked'");
        // The debouncing listener drops a click that arrives too soon after the previous one, so
        // one quick double tap cannot run onViewClicked twice.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewNow) {
                target.onViewClicked(viewNow);
            }
        });

        changeView = butterknife.internal.Utils.findRequiredView(source, R.id.act_room_change_iv, "method 'onViewClicked'");
        changeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewNow) {
                target.onViewClicked(viewNow);
            }
        });


        inviteView = butterknife.internal.Utils.findRequiredView(source, R.id.act_room_invite_iv, "method 'onViewClicked'");
        inviteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewNow) {
                target.onViewClicked(viewNow);
            }
        });


        stickerView = butterknife.internal.Utils.findRequiredView(source, R.id.act_room_sticker_iv, "method 'onViewClicked'");
        stickerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewNow) {
                target.onViewClicked(viewNow);
            }
        });


        filterView = butterknife.internal.Utils.findRequiredView(source, R.id.act_room_filter_iv, "method 'onViewClicked'");
        filterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewNow) {
                target.onViewClicked(viewNow);
            }
        });

        emotionView = butterknife.internal.Utils.findRequiredView(source, R.id.act_room_emotion_iv, "method 'onViewClicked'");
        emotionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewNow) {
                target.onViewClicked(viewNow);
            }
        });


        moreView = butterknife.internal.Utils.findRequiredView(source, R.id.act_room_more_iv, "method 'onViewClicked'");
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewNow) {
                target.onViewClicked(viewNow);
            }
        });


    }

    @Override
    public void unbind() {
        FilmRoomActivity target = this.target;
        // A second call throws IllegalStateException instead of failing later on the already-null
        // fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mVideoView = null;
        target.mRoomLayout = null;
        target.mTitleTv = null;
        target.mContentFramelayout = null;

        // Removing each listener breaks the anonymous listener's reference back to the activity.
        closeView.setOnClickListener(null);
        closeView = null;

        changeView.setOnClickListener(null);
        changeView = null;

        inviteView.setOnClickListener(null);
        inviteView = null;

        stickerView.setOnClickListener(null);
        stickerView = null;

        filterView.setOnClickListener(null);
        filterView = null;

        emotionView.setOnClickListener(null);
        emotionView = null;

        moreView.setOnClickListener(null);
        moreView = null;
    }
}
