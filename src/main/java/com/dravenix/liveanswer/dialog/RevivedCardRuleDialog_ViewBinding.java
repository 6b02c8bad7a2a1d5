package com.dravenix.liveanswer.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class RevivedCardRuleDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then refuses to run again.
   */
  private RevivedCardRuleDialog target;

  /**
   * Clickable views are kept so their listeners can be removed on unbind.
   */
  private View copyView;
  private View wechatView;
  private View circleView;
  private View qqView;
  private View weiboView;

  /**
   * Every view here is required; a missing id fails at bind time instead of later.
   */
  public RevivedCardRuleDialog_ViewBinding(RevivedCardRuleDialog target, View source) {
    this.target = target;

    target.mInviteCodeTv = Utils.findRequiredViewAsType(source, R.id.dialog_revived_card_invite_code_tv, "field 'mInviteCodeTv'", TextView.class);
    View view1 = Utils.findRequiredView(source, R.id.dialog_revived_car_copy_tv, "field 'mCopyTv' and method 'onClick'");
    target.mCopyTv = Utils.castView(view1, R.id.dialog_revived_car_copy_tv, "field 'mCopyTv'", TextView.class);
    copyView = view1;
    // Debounced so a quick double tap does not copy or share twice. All five views route to the
    // one onClick, which switches on the view id.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.layout_share_wechat_iv, "field 'mWechatIv' and method 'onClick'");
    target.mWechatIv = Utils.castView(view2, R.id.layout_share_wechat_iv, "field 'mWechatIv'", ImageView.class);
    wechatView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.layout_share_circle_iv, "field 'mCircleIv' and method 'onClick'");
    target.mCircleIv = Utils.castView(view3, R.id.layout_share_circle_iv, "field 'mCircleIv'", ImageView.class);
    circleView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.layout_share_qq_iv, "field 'mQqIv' and method 'onClick'");
    target.mQqIv = Utils.castView(view4, R.id.layout_share_qq_iv, "field 'mQqIv'", ImageView.class);
    qqView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.layout_share_weibo_iv, "field 'mWeiboIv' and method 'onClick'");
    target.mWeiboIv = Utils.castView(view5, R.id.layout_share_weibo_iv, "field 'mWeiboIv'", ImageView.class);
    weiboView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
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

    // Each saved view must have its listener removed before the reference is dropped.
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
