/*
 * Binds the quiz screen's views by id and sends clicks on four of them to
 * LiveAnswerActivity.onClick. The constructor looks up each required view, casts it to its field
 * type, and keeps the four clickable views so unbind can detach their listeners. unbind works only
 * once: it clears the target reference first, so a second call throws IllegalStateException.
 */
package com.dravenix.liveanswer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.liveanswer.widget.LiveAnswerWinnersPanel;
import com.dravenix.lookface.R;

public class LiveAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which unbind uses to detect a second call.
   */
  private LiveAnswerActivity target;

  /**
   * The four click views are kept only so unbind can remove their listeners.
   */
  private View backView;

  private View shareView;

  private View chatTextView;

  private View chatImageView;

  public LiveAnswerActivity_ViewBinding(final LiveAnswerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView throw when a view is missing or has another type, naming the
    // field in the message.
    target.mContainerFl = Utils.findRequiredViewAsType(source, R.id.aty_live_answer_container_fl, "field 'mContainerFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.aty_live_answer_back_iv, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = Utils.castView(view, R.id.aty_live_answer_back_iv, "field 'mBackIv'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick sends the view
    // to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOnlineCountTv = Utils.findRequiredViewAsType(source, R.id.aty_live_answer_online_count_tv, "field 'mOnlineCountTv'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.aty_live_answer_avatar_iv, "field 'mAvatarIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.aty_live_answer_share_iv, "field 'mShareIv' and method 'onClick'");
    target.mShareIv = Utils.castView(view, R.id.aty_live_answer_share_iv, "field 'mShareIv'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRevivedIv = Utils.findRequiredViewAsType(source, R.id.aty_live_answer_revived_iv, "field 'mRevivedIv'", ImageView.class);
    target.mRevivedCountIv = Utils.findRequiredViewAsType(source, R.id.aty_live_answer_revived_count_iv, "field 'mRevivedCountIv'", TextView.class);
    target.mChatRv = Utils.findRequiredViewAsType(source, R.id.aty_live_answer_chat_rv, "field 'mChatRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.aty_live_answer_chat_tv, "field 'mChatTv' and method 'onClick'");
    target.mChatTv = Utils.castView(view, R.id.aty_live_answer_chat_tv, "field 'mChatTv'", TextView.class);
    chatTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWinnersPanel = Utils.findRequiredViewAsType(source, R.id.live_qa_winners_panel_fl, "field 'mWinnersPanel'", LiveAnswerWinnersPanel.class);
    view = Utils.findRequiredView(source, R.id.aty_live_answer_chat_iv, "field 'mChatIv' and method 'onClick'");
    target.mChatIv = Utils.castView(view, R.id.aty_live_answer_chat_iv, "field 'mChatIv'", ImageView.class);
    chatImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveAnswerActivity target = this.target;
    // Clearing the target before the view fields means a failed or repeated unbind cannot run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerFl = null;
    target.mBackIv = null;
    target.mOnlineCountTv = null;
    target.mAvatarIv = null;
    target.mShareIv = null;
    target.mRevivedIv = null;
    target.mRevivedCountIv = null;
    target.mChatRv = null;
    target.mChatTv = null;
    target.mWinnersPanel = null;
    target.mChatIv = null;

    // Listeners are removed so the detached views no longer call into the activity.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    chatTextView.setOnClickListener(null);
    chatTextView = null;
    chatImageView.setOnClickListener(null);
    chatImageView = null;
  }
}
