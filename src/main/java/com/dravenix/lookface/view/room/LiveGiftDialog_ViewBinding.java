/*
 * ButterKnife binder for LiveGiftDialog. The constructor assigns the five bound views, failing on
 * any missing or mistyped id, and routes clicks on the ticket label and the send button to the
 * dialog's onClick. unbind clears the fields and both listeners.
 */
package com.dravenix.lookface.view.room;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class LiveGiftDialog_ViewBinding implements Unbinder {
  private LiveGiftDialog target;

  private View viewRemainTicket;

  private View viewSendGift;

  public LiveGiftDialog_ViewBinding(final LiveGiftDialog target, View source) {
    this.target = target;

    View view;
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.dialog_gift_panel_viewpager, "field 'mViewpager'", ViewPager.class);
    // The ticket label is both a bound field and a click target, so it is found once, then cast
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.dialog_remain_ticket, "field 'mRemainTicketTv' and method 'onClick'");
    target.mRemainTicketTv = Utils.castView(view, R.id.dialog_remain_ticket, "field 'mRemainTicketTv'", TextView.class);
    viewRemainTicket = view;
    // Debounced so that rapid repeat taps are ignored; this works alongside the send button being
    // disabled during a request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewpagerIndicatorLl = Utils.findRequiredViewAsType(source, R.id.dialog_gift_viewpager_indicator, "field 'mViewpagerIndicatorLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_send_gift_btn, "field 'mSendGiftBtn' and method 'onClick'");
    target.mSendGiftBtn = Utils.castView(view, R.id.dialog_send_gift_btn, "field 'mSendGiftBtn'", Button.class);
    viewSendGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGiftPartLl = Utils.findRequiredViewAsType(source, R.id.dialog_gift_part_ll, "field 'mGiftPartLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveGiftDialog target = this.target;
    // Unbinding twice throws, so the dialog must unbind once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mRemainTicketTv = null;
    target.mViewpagerIndicatorLl = null;
    target.mSendGiftBtn = null;
    target.mGiftPartLl = null;

    // Detaching the listeners stops the old views from calling into the dialog after unbind.
    viewRemainTicket.setOnClickListener(null);
    viewRemainTicket = null;
    viewSendGift.setOnClickListener(null);
    viewSendGift = null;
  }
}
