/*
 * Binds the views of the create-live fragment's layout into its fields and routes their clicks to
 * its handlers. The constructor finds each required view by id, casts it to the field's type and
 * stores it on the target. Each clickable view is also kept in a private field so that unbind can
 * detach its listener later. Every listener is a DebouncingOnClickListener, which filters rapid
 * repeat clicks. The real-name start view is optional, so it may stay null. unbind must run at
 * most once per binding, because a second call throws.
 */
package com.dravenix.lookface.ui.room.create;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

/**
 * Lifetime runs from construction to a single unbind call; every field below is null after unbind.
 */
public class CreateLiveFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: unbind nulls it first, so a later call sees null and
   * throws.
   */
  private CreateLiveFragment target;

  /**
   * The clickable views are kept only so that unbind can clear their listeners; none of them is
   * read anywhere else.
   */
  private View viewChangeMovieName;

  private View viewChat;

  private View viewVs;

  private View viewMovie;

  private View viewRealNameStart;

  private View viewStart;

  private View viewPersonalShow;

  private View viewUpdateCover;

  /**
   * The source is the root view to search; findRequiredView throws if an id is absent, and its
   * description string names the field and method in that error.
   */
  public CreateLiveFragment_ViewBinding(final CreateLiveFragment target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, then cast, stored and
    // given a listener, so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.frag_create_room_personal_show_tv, "field 'mCreateRoomPersonalShowTv' and method 'onSwitchLiveClick'");
    target.mCreateRoomPersonalShowTv = Utils.castView(view, R.id.frag_create_room_personal_show_tv, "field 'mCreateRoomPersonalShowTv'", TextView.class);
    viewPersonalShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchLiveClick(v);
      }
    });
    // Field-only bindings get no listener, so unbind only nulls them.
    target.mSwitchLiveLl = Utils.findRequiredViewAsType(source, R.id.frag_create_room_switch_live_root_ll, "field 'mSwitchLiveLl'", LinearLayout.class);
    target.mRootFl = Utils.findRequiredViewAsType(source, R.id.frag_create_room_root_fl, "field 'mRootFl'", FrameLayout.class);
    target.mChidlLl = Utils.findRequiredViewAsType(source, R.id.frag_create_room_child_ll, "field 'mChidlLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.frag_create_room_chat_tv, "field 'mCreateRoomChatTv' and method 'onSwitchLiveClick'");
    target.mCreateRoomChatTv = Utils.castView(view, R.id.frag_create_room_chat_tv, "field 'mCreateRoomChatTv'", TextView.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchLiveClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_create_room_vs_tv, "field 'mCreateRoomVsTv' and method 'onSwitchLiveClick'");
    target.mCreateRoomVsTv = Utils.castView(view, R.id.frag_create_room_vs_tv, "field 'mCreateRoomVsTv'", TextView.class);
    viewVs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchLiveClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_create_movie_tv, "field 'mCreateMovieTv' and method 'onSwitchLiveClick'");
    target.mCreateMovieTv = Utils.castView(view, R.id.frag_create_movie_tv, "field 'mCreateMovieTv'", TextView.class);
    viewMovie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchLiveClick(v);
      }
    });
    target.mCoverDefaultIv = Utils.findRequiredViewAsType(source, R.id.frag_create_cover_default_iv, "field 'mCoverDefaultIv'", ImageView.class);
    target.mCreateCoverIv = Utils.findRequiredViewAsType(source, R.id.frag_create_cover_iv, "field 'mCreateCoverIv'", ImageView.class);
    // The cover area and the change-name icon below both call onChangeMovieClick, so the handler
    // receives the clicked view and can tell them apart by its id.
    view = Utils.findRequiredView(source, R.id.frag_create_room_update_cover_rl, "field 'mUpdateCoverRl' and method 'onChangeMovieClick'");
    target.mUpdateCoverRl = Utils.castView(view, R.id.frag_create_room_update_cover_rl, "field 'mUpdateCoverRl'", RelativeLayout.class);
    viewUpdateCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeMovieClick(v);
      }
    });
    target.mCreateRoomNameEt = Utils.findRequiredViewAsType(source, R.id.frag_create_room_name_et, "field 'mCreateRoomNameEt'", EditText.class);
    target.mCreateRoomMovieNameTv = Utils.findRequiredViewAsType(source, R.id.frag_create_room_movie_name_tv, "field 'mCreateRoomMovieNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frag_create_room_change_movie_name_iv, "field 'mCreateRoomChangeMovieNameIv' and method 'onChangeMovieClick'");
    target.mCreateRoomChangeMovieNameIv = Utils.castView(view, R.id.frag_create_room_change_movie_name_iv, "field 'mCreateRoomChangeMovieNameIv'", ImageView.class);
    viewChangeMovieName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeMovieClick(v);
      }
    });
    target.mCreateRoomMovieNameRootLl = Utils.findRequiredViewAsType(source, R.id.frag_create_room_movie_name_root_ll, "field 'mCreateRoomMovieNameRootLl'", LinearLayout.class);
    // This id is bound to the field mStartTv, and its handler takes no view argument, unlike the
    // other handlers here.
    view = Utils.findRequiredView(source, R.id.frag_create_live_follow_tv, "field 'mStartTv' and method 'onCreateLiveClick'");
    target.mStartTv = Utils.castView(view, R.id.frag_create_live_follow_tv, "field 'mStartTv'", TextView.class);
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateLiveClick();
      }
    });
    target.mClickUpdateTv = Utils.findRequiredViewAsType(source, R.id.frag_create_click_update_tv, "field 'mClickUpdateTv'", TextView.class);
    // findViewById is used instead of findRequiredView, so a layout without this id yields null
    // and no listener is set; unbind checks for null to match.
    view = source.findViewById(R.id.real_name_start_tv);
    if (view != null) {
      viewRealNameStart = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Copied to a local so that this.target can be cleared first while the fragment's fields are
    // still reachable for nulling.
    CreateLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets it stop holding views after unbind.
    target.mCreateRoomPersonalShowTv = null;
    target.mSwitchLiveLl = null;
    target.mRootFl = null;
    target.mChidlLl = null;
    target.mCreateRoomChatTv = null;
    target.mCreateRoomVsTv = null;
    target.mCreateMovieTv = null;
    target.mCoverDefaultIv = null;
    target.mCreateCoverIv = null;
    target.mUpdateCoverRl = null;
    target.mCreateRoomNameEt = null;
    target.mCreateRoomMovieNameTv = null;
    target.mCreateRoomChangeMovieNameIv = null;
    target.mCreateRoomMovieNameRootLl = null;
    target.mStartTv = null;
    target.mClickUpdateTv = null;

    // Each anonymous listener captures the target, so a listener left on a view would keep the
    // fragment reachable from that view.
    viewPersonalShow.setOnClickListener(null);
    viewPersonalShow = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewVs.setOnClickListener(null);
    viewVs = null;
    viewMovie.setOnClickListener(null);
    viewMovie = null;
    viewUpdateCover.setOnClickListener(null);
    viewUpdateCover = null;
    viewChangeMovieName.setOnClickListener(null);
    viewChangeMovieName = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
    // Runs only if the optional view was found in the constructor.
    if (viewRealNameStart != null) {
      viewRealNameStart.setOnClickListener(null);
      viewRealNameStart = null;
    }
  }
}
