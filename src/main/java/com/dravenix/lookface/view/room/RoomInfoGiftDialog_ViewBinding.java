/*
 * Looks up the dialog's views by resource id inside a source view, stores them in the
 * RoomInfoGiftDialog's fields, and routes clicks on eight of them to the dialog's single
 * onClick(View) method through ButterKnife debouncing listeners. The constructor does all binding
 * in one pass and keeps its own reference to each clickable view. unbind later nulls the dialog's
 * fields and detaches those listeners, and may run only once per binding.
 */
package com.dravenix.lookface.view.room;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.ForegroundImageView;

public class RoomInfoGiftDialog_ViewBinding implements Unbinder {
   /**
    * Dialog being bound. unbind sets it to null, which is how a second unbind call is detected.
    */
   private RoomInfoGiftDialog target;
   /**
    * References to the eight views that get click listeners. They are held here so unbind can
    * remove the listeners even after the dialog's own fields have been nulled.
    */
   private View infoLlView;
   private View giftLlView;
   private View iconIvView;
   private View downMicBtnView;
   private View likeBtnView;
   private View remainTicketView;
   private View sendGiftBtnView;
   private View moreLlView;

   /**
    * source must contain every id used below. The ButterKnife lookups raise an
    * IllegalStateException when an id is absent, or, for the typed and cast calls, when the view
    * is not of the given class; the message uses the quoted description to name the field. So a
    * layout change that drops or retypes one of these views fails here at bind time, not later at
    * first use.
    */
   public RoomInfoGiftDialog_ViewBinding(final RoomInfoGiftDialog target, View source) {
      this.target = target;
      // Scratch reference reused for each clickable view: it is found first, then cast into the
      // dialog field, saved in a binding field and given a listener.
      View view;
      target.mRoomInfoTv = Utils.findRequiredViewAsType(source, R.id.dialog_room_info_tv, "field 'mRoomInfoTv'", TextView.class);
      target.mRoomInfoLine = Utils.findRequiredView(source, R.id.dialog_room_info_line, "field 'mRoomInfoLine'");
      view = Utils.findRequiredView(source, R.id.dialog_info_ll, "field 'mInfoLl' and method 'onClick'");
      target.mInfoLl = Utils.castView(view, R.id.dialog_info_ll, "field 'mInfoLl'", LinearLayout.class);
      infoLlView = view;
      // Every clickable view forwards to the same target.onClick, so the dialog tells them apart
      // by the clicked View, not by which listener fired. The debouncing base class drops a click
      // that comes before the main thread has re-enabled clicks after the previous one, so a quick
      // double tap does not call onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      target.mRoomGiftTv = Utils.findRequiredViewAsType(source, R.id.dialog_room_gift_tv, "field 'mRoomGiftTv'", TextView.class);
      target.mRoomGiftLine = Utils.findRequiredView(source, R.id.dialog_room_gift_line, "field 'mRoomGiftLine'");
      view = Utils.findRequiredView(source, R.id.dialog_gift_ll, "field 'mGiftLl' and method 'onClick'");
      target.mGiftLl = Utils.castView(view, R.id.dialog_gift_ll, "field 'mGiftLl'", LinearLayout.class);
      giftLlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      // Bound as ForegroundImageView, so the layout element with id dialog_icon_iv must be that
      // class or a subclass of it for the cast to pass.
      view = Utils.findRequiredView(source, R.id.dialog_icon_iv, "field 'mIconIv' and method 'onClick'");
      target.mIconIv = Utils.castView(view, R.id.dialog_icon_iv, "field 'mIconIv'", ForegroundImageView.class);
      iconIvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.dialog_nick_name_tv, "field 'mNickNameTv'", TextView.class);
      target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.dialog_personal_info_age_tv, "field 'mAgeTv'", TextView.class);
      target.mSignatureTv = Utils.findRequiredViewAsType(source, R.id.dialog_signature_tv, "field 'mSignatureTv'", TextView.class);
      target.mGiftNumTv = Utils.findRequiredViewAsType(source, R.id.dialog_gift_num, "field 'mGiftNumTv'", TextView.class);
      target.mBeLikeNumTv = Utils.findRequiredViewAsType(source, R.id.dialog_be_like_num, "field 'mBeLikeNumTv'", TextView.class);
      // The field mDownMicBtn is filled from the view with id dialog_invite_mic_btn. Both names
      // refer to this one TextView.
      view = Utils.findRequiredView(source, R.id.dialog_invite_mic_btn, "field 'mDownMicBtn' and method 'onClick'");
      target.mDownMicBtn = Utils.castView(view, R.id.dialog_invite_mic_btn, "field 'mDownMicBtn'", TextView.class);
      downMicBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      target.mButtonDivider = Utils.findRequiredView(source, R.id.dialog_info_button_divider, "field 'mButtonDivider'");
      view = Utils.findRequiredView(source, R.id.dialog_like_btn, "field 'mLikeBtn' and method 'onClick'");
      target.mLikeBtn = Utils.castView(view, R.id.dialog_like_btn, "field 'mLikeBtn'", TextView.class);
      likeBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      // Support-library ViewPager, so the layout must use android.support.v4.view.ViewPager for
      // the typed lookup to pass.
      target.mViewpager = Utils.findRequiredViewAsType(source, R.id.dialog_gift_panel_viewpager, "field 'mViewpager'", ViewPager.class);
      view = Utils.findRequiredView(source, R.id.dialog_remain_ticket, "field 'mRemainTicketTv' and method 'onClick'");
      target.mRemainTicketTv = Utils.castView(view, R.id.dialog_remain_ticket, "field 'mRemainTicketTv'", TextView.class);
      remainTicketView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      target.mViewpagerIndicatorLl = Utils.findRequiredViewAsType(source, R.id.dialog_gift_viewpager_indicator, "field 'mViewpagerIndicatorLl'", LinearLayout.class);
      view = Utils.findRequiredView(source, R.id.dialog_send_gift_btn, "field 'mSendGiftBtn' and method 'onClick'");
      target.mSendGiftBtn = Utils.castView(view, R.id.dialog_send_gift_btn, "field 'mSendGiftBtn'", Button.class);
      sendGiftBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      target.mInfoPartLl = Utils.findRequiredViewAsType(source, R.id.dialog_info_part_ll, "field 'mInfoPartLl'", LinearLayout.class);
      target.mGiftPartLl = Utils.findRequiredViewAsType(source, R.id.dialog_gift_part_ll, "field 'mGiftPartLl'", LinearLayout.class);
      target.mSendIconRightIv = Utils.findRequiredViewAsType(source, R.id.dialog_send_incon_right_iv, "field 'mSendIconRightIv'", ImageView.class);
      target.mSendNicknameRightTv = Utils.findRequiredViewAsType(source, R.id.dialog_send_nickname_right_tv, "field 'mSendNicknameRightTv'", TextView.class);
      target.mSendInfoRightLl = Utils.findRequiredViewAsType(source, R.id.dialog_send_info_right_ll, "field 'mSendInfoRightLl'", LinearLayout.class);
      // Last clickable view. Together with the seven above, it makes up the eight listeners that
      // unbind removes.
      view = Utils.findRequiredView(source, R.id.dialog_user_info_more_ll, "field 'mMoreLl' and method 'onClick'");
      target.mMoreLl = Utils.castView(view, R.id.dialog_user_info_more_ll, "field 'mMoreLl'", LinearLayout.class);
      moreLlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
   }

   @Override
   public void unbind() {
      // A second call throws IllegalStateException, because this.target is already null by then.
      RoomInfoGiftDialog target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Cleared before the dialog's fields, so the binding counts as unbound from here on.
         this.target = null;
         // After this, every bound view field of the dialog is null. Dialog code that may run
         // after unbind has to check them before use.
         target.mRoomInfoTv = null;
         target.mRoomInfoLine = null;
         target.mInfoLl = null;
         target.mRoomGiftTv = null;
         target.mRoomGiftLine = null;
         target.mGiftLl = null;
         target.mIconIv = null;
         target.mNickNameTv = null;
         target.mAgeTv = null;
         target.mSignatureTv = null;
         target.mGiftNumTv = null;
         target.mBeLikeNumTv = null;
         target.mDownMicBtn = null;
         target.mButtonDivider = null;
         target.mLikeBtn = null;
         target.mViewpager = null;
         target.mRemainTicketTv = null;
         target.mViewpagerIndicatorLl = null;
         target.mSendGiftBtn = null;
         target.mInfoPartLl = null;
         target.mGiftPartLl = null;
         target.mSendIconRightIv = null;
         target.mSendNicknameRightTv = null;
         target.mSendInfoRightLl = null;
         target.mMoreLl = null;
         // Each anonymous listener holds the final target parameter, so a listener left on a view
         // that outlives the dialog would keep the dialog reachable. Setting null drops that link,
         // and the binding's own view reference is cleared after it.
         infoLlView.setOnClickListener(null);
         infoLlView = null;
         giftLlView.setOnClickListener(null);
         giftLlView = null;
         iconIvView.setOnClickListener(null);
         iconIvView = null;
         downMicBtnView.setOnClickListener(null);
         downMicBtnView = null;
         likeBtnView.setOnClickListener(null);
         likeBtnView = null;
         remainTicketView.setOnClickListener(null);
         remainTicketView = null;
         sendGiftBtnView.setOnClickListener(null);
         sendGiftBtnView = null;
         moreLlView.setOnClickListener(null);
         moreLlView = null;
      }
   }
}
