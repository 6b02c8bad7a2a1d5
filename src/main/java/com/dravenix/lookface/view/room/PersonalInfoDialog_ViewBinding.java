/*
 * Connects PersonalInfoDialog's layout to its fields and click handlers: the like text calls
 * onViewClicked, the avatar calls onHeaderClick and the more icon calls onMoreClick. The
 * constructor throws if any looked-up id is missing from the layout. unbind nulls the fields,
 * removes the three listeners and can run only once.
 */
package com.dravenix.lookface.view.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class PersonalInfoDialog_ViewBinding
  implements Unbinder
{
  private PersonalInfoDialog target;
  private View viewLikeTv;
  private View viewAvatorIv;
  private View viewMoreIv;

  public PersonalInfoDialog_ViewBinding(PersonalInfoDialog target, View source)
  {
    this.target = target;
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.dialog_personal_info_name_tv, "field 'mNameTv'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.dialog_personal_info_age_tv, "field 'mAgeTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.dialog_personal_info_desc_tv, "field 'mDescTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.dialog_personal_info_like_tv, "field 'mLikeTv' and method 'onViewClicked'");
    target.mLikeTv = Utils.castView(view, R.id.dialog_personal_info_like_tv, "field 'mLikeTv'", TextView.class);
    viewLikeTv = view;
    // The debounce stops a fast double tap from calling onViewClicked twice before the button is
    // disabled.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_personal_info_avator_iv, "field 'mAvatorIv' and method 'onHeaderClick'");
    target.mAvatorIv = Utils.castView(view, R.id.dialog_personal_info_avator_iv, "field 'mAvatorIv'", ImageView.class);
    viewAvatorIv = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onHeaderClick();
      }
    });
    // The more icon needs only a click listener, so it is looked up but not stored on the dialog.
    view = Utils.findRequiredView(source, R.id.dialog_personal_info_more_iv, "method 'onMoreClick'");
    viewMoreIv = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onMoreClick();
      }
    });
  }

  @Override
  public void unbind()
  {
    PersonalInfoDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mNameTv = null;
    target.mAgeTv = null;
    target.mDescTv = null;
    target.mLikeTv = null;
    target.mAvatorIv = null;
    // The saved views let unbind detach the listeners after the dialog's fields are cleared.
    viewLikeTv.setOnClickListener(null);
    viewLikeTv = null;
    viewAvatorIv.setOnClickListener(null);
    viewAvatorIv = null;
    viewMoreIv.setOnClickListener(null);
    viewMoreIv = null;
  }
}
