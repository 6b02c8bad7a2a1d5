/*
 * ButterKnife-style binding for ChangeProvinceActivity: the constructor looks up five views in the
 * source view, stores them in the activity's fields, and sends clicks on the error-address row to
 * the activity's onClick. unbind() later clears those fields and the listener.
 */
package com.dravenix.lookface.ui.personal.friends.relations;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dravenix.lookface.R;

public class ChangeProvinceActivity_ViewBinding implements Unbinder {
  private ChangeProvinceActivity target;

  /**
   * Kept so that unbind() can detach the click listener after the activity's own field has been
   * nulled.
   */
  private View errorAddressView;

  public ChangeProvinceActivity_ViewBinding(final ChangeProvinceActivity target, View source) {
    this.target = target;

    View view;
    target.mconIv = Utils.findRequiredViewAsType(source, R.id.act_location_icon_iv, "field 'mconIv'", ImageView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.act_location_address_tv, "field 'mAddressTv'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.act_location_root, "field 'mRoot'", LinearLayout.class);
    target.mCityList = Utils.findRequiredViewAsType(source, R.id.act_city_list, "field 'mCityList'", XRecyclerView.class);
    // The view is looked up as a plain View first so that the same reference can be cast into the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.act_home_address_error_lla, "field 'mErrorAddress' and method 'onClick'");
    target.mErrorAddress = Utils.castView(view, R.id.act_home_address_error_lla, "field 'mErrorAddress'", LinearLayout.class);
    errorAddressView = view;
    // A debouncing listener drops rapid repeat taps, so target.onClick gets one call per burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeProvinceActivity target = this.target;
    // unbind() can run only once; a second call finds target null and throws instead of failing
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mconIv = null;
    target.mAddressTv = null;
    target.mRoot = null;
    target.mCityList = null;
    target.mErrorAddress = null;

    // Removing the listener stops the anonymous class from holding the activity through the view
    // after unbinding.
    errorAddressView.setOnClickListener(null);
    errorAddressView = null;
  }
}
