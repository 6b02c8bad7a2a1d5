/*
 * ButterKnife binder for LiveBeautifyDialog. It assigns the three bound fields and routes clicks
 * on the empty area and the preview container to the dialog's onClick through debouncing
 * listeners. It keeps both clickable views so unbind can detach their listeners.
 */
package com.dravenix.lookface.view.room;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class LiveBeautifyDialog_ViewBinding implements Unbinder {
  private LiveBeautifyDialog target;

  private View viewPreviewEmpty;

  private View viewPreviewContainer;

  public LiveBeautifyDialog_ViewBinding(final LiveBeautifyDialog target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.beautify_layout, "field 'layout'", FrameLayout.class);
    // Bound as a plain View, so no cast is needed, unlike the FrameLayout container below.
    view = Utils.findRequiredView(source, R.id.chat_beautify_preview_empty, "field 'mPreviewParent' and method 'onClick'");
    target.mPreviewParent = view;
    viewPreviewEmpty = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing the view to onClick,
    // which tells the two targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_beautify_preview_container, "field 'mPreviewContainer' and method 'onClick'");
    target.mPreviewContainer = Utils.castView(view, R.id.chat_beautify_preview_container, "field 'mPreviewContainer'", FrameLayout.class);
    viewPreviewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveBeautifyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.mPreviewParent = null;
    target.mPreviewContainer = null;

    // Clearing the listeners stops clicks on the old views from reaching the dialog, whose target
    // reference is already null.
    viewPreviewEmpty.setOnClickListener(null);
    viewPreviewEmpty = null;
    viewPreviewContainer.setOnClickListener(null);
    viewPreviewContainer = null;
  }
}
