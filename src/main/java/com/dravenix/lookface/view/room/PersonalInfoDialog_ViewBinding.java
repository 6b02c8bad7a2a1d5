package com.dravenix.lookface.view.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

/**
 * Wires the personal info card's fields by id and routes the like, avatar and more views to their
 * click methods.
 */
public class PersonalInfoDialog_ViewBinding
  implements Unbinder
{
  private PersonalInfoDialog target;
  private View viewLikeTv;
  private View viewAvatorIv;
  private View viewMoreIv;

  public PersonalInfoDialog_ViewBinding(PersonalInfoDialog paramPersonalInfoDialog, View paramView)
  {
    target = paramPersonalInfoDialog;
    // Each lookup throws if the id is absent from the layout.
    paramPersonalInfoDialog.mNameTv = Utils.findRequiredViewAsType(paramView, R.id.dialog_personal_info_name_tv, "field 'mNameTv'", TextView.class);
    paramPersonalInfoDialog.mAgeTv = Utils.findRequiredViewAsType(paramView, R.id.dialog_personal_info_age_tv, "field 'mAgeTv'", TextView.class);
    paramPersonalInfoDialog.mDescTv = Utils.findRequiredViewAsType(paramView, R.id.dialog_personal_info_desc_tv, "field 'mDescTv'", TextView.class);
    View localView = Utils.findRequiredView(paramView, R.id.dialog_personal_info_like_tv, "field 'mLikeTv' and method 'onViewClicked'");
    paramPersonalInfoDialog.mLikeTv = Utils.castView(localView, R.id.dialog_personal_info_like_tv, "field 'mLikeTv'", TextView.class);
    viewLikeTv = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramView)
      {
        paramPersonalInfoDialog.onViewClicked();
      }
    });
    localView = Utils.findRequiredView(paramView, R.id.dialog_personal_info_avator_iv, "field 'mAvatorIv' and method 'onHeaderClick'");
    paramPersonalInfoDialog.mAvatorIv = Utils.castView(localView, R.id.dialog_personal_info_avator_iv, "field 'mAvatorIv'", ImageView.class);
    viewAvatorIv = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramView)
      {
        paramPersonalInfoDialog.onHeaderClick();
      }
    });
    // The more view gets only a click handler, with no field in the dialog.
    localView = Utils.findRequiredView(paramView, R.id.dialog_personal_info_more_iv, "method 'onMoreClick'");
    viewMoreIv = localView;
    // Debouncing drops rapid repeat taps, so one tap opens a single report dialog.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramView)
      {
        paramPersonalInfoDialog.onMoreClick();
      }
    });
  }

  /**
   * A second call throws because target is already null. Fields are nulled and listeners removed
   * so later clicks cannot reach the dialog.
   */
  @Override
  public void unbind()
  {
    PersonalInfoDialog localPersonalInfoDialog = target;
    if (localPersonalInfoDialog == null)
      throw new IllegalStateException("Bindings already cleared.");
    target = null;
    localPersonalInfoDialog.mNameTv = null;
    localPersonalInfoDialog.mAgeTv = null;
    localPersonalInfoDialog.mDescTv = null;
    localPersonalInfoDialog.mLikeTv = null;
    localPersonalInfoDialog.mAvatorIv = null;
    viewLikeTv.setOnClickListener(null);
    viewLikeTv = null;
    viewAvatorIv.setOnClickListener(null);
    viewAvatorIv = null;
    viewMoreIv.setOnClickListener(null);
    viewMoreIv = null;
  }
}
