/*
 * Routes clicks on the lock dialog's three buttons to its onItemClick; no fields are bound. The
 * constructor finds each required view in the source root, keeps it in a private field and sets a
 * debouncing listener that passes the clicked view on. unbind clears the target first, which makes
 * a repeat call throw, and then removes each listener so the views no longer hold the dialog
 * through them.
 */
package com.dravenix.lookface.ui.room.create;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class CreateRoomLockDialog_ViewBinding implements Unbinder {
  private CreateRoomLockDialog target;

  /**
   * Kept only so unbind can clear this button's listener.
   */
  private View viewNotTips;

  private View viewCancel;

  private View viewConfirm;

  public CreateRoomLockDialog_ViewBinding(final CreateRoomLockDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description names the method for that error.
    view = Utils.findRequiredView(source, R.id.create_room_dialog_lock_not_tips_btn, "method 'onItemClick'");
    viewNotTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_room_dialog_lock_cancel_btn, "method 'onItemClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_room_dialog_lock_confirm_btn, "method 'onItemClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the target be cleared before the listeners are removed.
    CreateRoomLockDialog target = this.target;
    // A second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewNotTips.setOnClickListener(null);
    viewNotTips = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
