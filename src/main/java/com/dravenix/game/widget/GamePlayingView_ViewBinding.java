/*
 * Connects GamePlayingView's bound fields to the views of its layout and clears them again. The
 * constructor looks up each id inside the source view and stores the result in the matching field
 * on the target, cast to that field's type; unbind sets the same fields back to null. An instance
 * holds the target between these two calls, and unbind may run only once per instance.
 */
package com.dravenix.game.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.RoundImageView;
import com.dravenix.player.core.LFPlayer;

public class GamePlayingView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings were already cleared.
   */
  private GamePlayingView target;

  public GamePlayingView_ViewBinding(GamePlayingView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is absent
    // from source or the view is not of the given class, so a layout change that drops or retypes
    // one of these views fails here at bind time instead of later.
    target.mLayoutGamePlayingMyHeaderIv = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_my_header_iv, "field 'mLayoutGamePlayingMyHeaderIv'", RoundImageView.class);
    target.mLayoutGamePlayingMyNicknameTv = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_my_nickname_tv, "field 'mLayoutGamePlayingMyNicknameTv'", TextView.class);
    target.mLayoutGamePlayingCountdownTv = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_countdown_tv, "field 'mLayoutGamePlayingCountdownTv'", TextView.class);
    target.mLayoutGamePlayingOtherHeaderIv = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_other_header_iv, "field 'mLayoutGamePlayingOtherHeaderIv'", RoundImageView.class);
    target.mLayoutGamePlayingOtherNicknameTv = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_other_nickname_tv, "field 'mLayoutGamePlayingOtherNicknameTv'", TextView.class);
    target.mLayoutGamePlayingMyGradeTv = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_my_grade_tv, "field 'mLayoutGamePlayingMyGradeTv'", TextView.class);
    target.mLayoutGamePlayingMyTotalGradeTv = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_my_total_grade_tv, "field 'mLayoutGamePlayingMyTotalGradeTv'", TextView.class);
    target.mLayoutGamePlayingOtherGradeTv = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_other_grade_tv, "field 'mLayoutGamePlayingOtherGradeTv'", TextView.class);
    target.mLayoutGamePlayingOtherTotalGradeTv = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_other_total_grade_tv, "field 'mLayoutGamePlayingOtherTotalGradeTv'", TextView.class);
    target.mLayoutGamePlayingQuestionTv = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_question_tv, "field 'mLayoutGamePlayingQuestionTv'", TextView.class);
    target.mQuestTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_question_title_layout_ll, "field 'mQuestTitleLayout'", LinearLayout.class);
    target.mQuestCountTv = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_question_count_tv, "field 'mQuestCountTv'", TextView.class);
    target.mLayoutGamePlayingQuestionItemRcly = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_question_item_rcly, "field 'mLayoutGamePlayingQuestionItemRcly'", RecyclerView.class);
    target.mGamePlayerView = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_player_layout, "field 'mGamePlayerView'", RelativeLayout.class);
    // Must resolve to an LFPlayer, since stopPlayer, pausePlayer, resumePlayer and playMedia call
    // its playback methods.
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_video_player_lfp, "field 'mPlayer'", LFPlayer.class);
    target.mResImageView = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_image_iv, "field 'mResImageView'", ImageView.class);
    target.mPlayingBackIv = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_back_iv, "field 'mPlayingBackIv'", ImageView.class);
    target.mInterludeLayout = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_interlude_fl, "field 'mInterludeLayout'", FrameLayout.class);
    target.mInterLudeTv = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_interlude_tv, "field 'mInterLudeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GamePlayingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, so GamePlayingView methods that use these views
    // without a null check, such as showQuestion, would throw NullPointerException if called
    // afterwards.
    target.mLayoutGamePlayingMyHeaderIv = null;
    target.mLayoutGamePlayingMyNicknameTv = null;
    target.mLayoutGamePlayingCountdownTv = null;
    target.mLayoutGamePlayingOtherHeaderIv = null;
    target.mLayoutGamePlayingOtherNicknameTv = null;
    target.mLayoutGamePlayingMyGradeTv = null;
    target.mLayoutGamePlayingMyTotalGradeTv = null;
    target.mLayoutGamePlayingOtherGradeTv = null;
    target.mLayoutGamePlayingOtherTotalGradeTv = null;
    target.mLayoutGamePlayingQuestionTv = null;
    target.mQuestTitleLayout = null;
    target.mQuestCountTv = null;
    target.mLayoutGamePlayingQuestionItemRcly = null;
    target.mGamePlayerView = null;
    target.mPlayer = null;
    target.mResImageView = null;
    target.mPlayingBackIv = null;
    target.mInterludeLayout = null;
    target.mInterLudeTv = null;
  }
}
