package com.dravenix.lookface.ui.home.homepage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds the fragment's view fields and click handlers; unbind releases them.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  private View viewLogo;

  private View viewMsg;

  private View viewSearch;

  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, naming the field or method in the message.
    target.mDarkView = Utils.findRequiredView(source, R.id.frag_home_page_dark_view, "field 'mDarkView'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.frag_home_page_tab_layout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.frag_home_page_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mRedpointIv = Utils.findRequiredViewAsType(source, R.id.frag_home_page_redpoint_iv, "field 'mRedpointIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frag_home_page_logo_iv, "method 'onClick' and method 'onLongClick'");
    viewLogo = view;
    // Debounced, so rapid repeat taps on these buttons are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_home_page_msg_iv, "method 'onClick'");
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_home_page_search_iv, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind fails fast instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDarkView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mRedpointIv = null;

    // Listeners are cleared so the views no longer hold the fragment.
    viewLogo.setOnClickListener(null);
    viewLogo.setOnLongClickListener(null);
    viewLogo = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
