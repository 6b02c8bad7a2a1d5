/*
 * Connects PoiActivity to its layout. The constructor finds the toolbar texts and the list, casts
 * them to their types and stores them in the activity, and sends clicks on the left and right
 * toolbar texts to onViewClick through debouncing listeners. unbind clears the fields and
 * listeners and throws if run twice.
 */
package com.dravenix.lookface.ui.home.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class PoiActivity_ViewBinding implements Unbinder {
  private PoiActivity target;

  /**
   * These views are kept so unbind can remove their listeners.
   */
  private View leftTextView;

  private View rightTextView;

  public PoiActivity_ViewBinding(final PoiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left_text_tv, "field 'mLeftTextTv' and method 'onViewClick'");
    // The view found above is cast to TextView for the field; the lookup throws if the id is
    // missing.
    target.mLeftTextTv = Utils.castView(view, R.id.toolbar_left_text_tv, "field 'mLeftTextTv'", TextView.class);
    leftTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The title and the list get no click handler.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_text_tv, "field 'mTitleRightTv' and method 'onViewClick'");
    target.mTitleRightTv = Utils.castView(view, R.id.toolbar_right_text_tv, "field 'mTitleRightTv'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.act_poi_rv, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PoiActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftTextTv = null;
    target.mTitleTv = null;
    target.mTitleRightTv = null;
    target.mListView = null;

    // Removing the listeners drops the anonymous listeners that hold the target.
    leftTextView.setOnClickListener(null);
    leftTextView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
