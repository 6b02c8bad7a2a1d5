/*
 * Binds RevivedCardRuleDialog's six view fields and routes clicks on five of them to its onClick.
 * Each clickable view is found as a plain View and cast to its field's type. It is also kept in a
 * private field so unbind can detach its listener later. The listeners are
 * DebouncingOnClickListener instances, which ignore clicks that come too quickly after one just
 * handled.
 */
package com.dravenix.liveanswer.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class RevivedCardRuleDialog_ViewBinding implements Unbinder {
  private RevivedCardRuleDialog target;

  /**
   * Raw references to the clickable views, held only so unbind can remove their listeners.
   */
  private View copyView;
  private View wechatView;
  private View circleView;
  private View qqView;
  private View weiboView;

  public RevivedCardRuleDialog_ViewBinding(RevivedCardRuleDialog target, View source) {
    this.target = target;

    // The invite code view takes no clicks, so it is looked up with its type directly.
    target.mInviteCodeTv = Utils.findRequiredViewAsType(source, R.id.dialog_revived_card_invite_code_tv, "field 'mInviteCodeTv'", TextView.class);
    View copyTv = Utils.findRequiredView(source, R.id.dialog_revived_car_copy_tv, "field 'mCopyTv' and method 'onClick'");
    target.mCopyTv = Utils.castView(copyTv, R.id.dialog_revived_car_copy_tv, "field 'mCopyTv'", TextView.class);
    copyView = copyTv;
    // The listener captures the constructor's target parameter, not the field. Clearing the field
    // alone would therefore not stop clicks from reaching the dialog.
    copyTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The four share icons follow the same find, cast, store and listen steps. They all call the
    // same onClick, which tells them apart by view id.
    View wechatIv = Utils.findRequiredView(source, R.id.layout_share_wechat_iv, "field 'mWechatIv' and method 'onClick'");
    target.mWechatIv = Utils.castView(wechatIv, R.id.layout_share_wechat_iv, "field 'mWechatIv'", ImageView.class);
    wechatView = wechatIv;
    wechatIv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View circleIv = Utils.findRequiredView(source, R.id.layout_share_circle_iv, "field 'mCircleIv' and method 'onClick'");
    target.mCircleIv = Utils.castView(circleIv, R.id.layout_share_circle_iv, "field 'mCircleIv'", ImageView.class);
    circleView = circleIv;
    circleIv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View qqIv = Utils.findRequiredView(source, R.id.layout_share_qq_iv, "field 'mQqIv' and method 'onClick'");
    target.mQqIv = Utils.castView(qqIv, R.id.layout_share_qq_iv, "field 'mQqIv'", ImageView.class);
    qqView = qqIv;
    qqIv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View weiboIv = Utils.findRequiredView(source, R.id.layout_share_weibo_iv, "field 'mWeiboIv' and method 'onClick'");
    target.mWeiboIv = Utils.castView(weiboIv, R.id.layout_share_weibo_iv, "field 'mWeiboIv'", ImageView.class);
    weiboView = weiboIv;
    weiboIv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    RevivedCardRuleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInviteCodeTv = null;
    target.mCopyTv = null;
    target.mWechatIv = null;
    target.mCircleIv = null;
    target.mQqIv = null;
    target.mWeiboIv = null;

    // Removing each listener is what stops clicks from reaching the unbound dialog, since the
    // listeners hold their own reference to it.
    copyView.setOnClickListener(null);
    copyView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
  }
}
