/*
 * Binder that finds the user row's avatar, certification icon, name and fan count views and its
 * empty-state and content layouts in the source view and stores them on the holder. unbind nulls
 * them again and refuses to run twice.
 */
package com.dravenix.lookface.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.RoundImageView;

public class UserResultAdapter$UserSearchResultViewHolder_ViewBinding implements Unbinder {
  private UserResultAdapter.UserSearchResultViewHolder target;

  public UserResultAdapter$UserSearchResultViewHolder_ViewBinding(
      UserResultAdapter.UserSearchResultViewHolder target, View source) {
    this.target = target;

    // The avatar must be a RoundImageView. A missing id or a different view class makes the lookup
    // fail with a message naming mUserHeaderImg.
    target.mUserHeaderImg = Utils.findRequiredViewAsType(source, R.id.item_search_user_header_iv, "field 'mUserHeaderImg'", RoundImageView.class);
    target.mCertIv = Utils.findRequiredViewAsType(source, R.id.item_search_user_cert_iv, "field 'mCertIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.item_search_user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mFanscountTv = Utils.findRequiredViewAsType(source, R.id.item_search_user_fanscount_tv, "field 'mFanscountTv'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.item_search_user_empty, "field 'mEmptyLayout'", RelativeLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.item_search_user_content_layout_rl, "field 'mContentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserResultAdapter.UserSearchResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the null check above catches any repeated
    // unbind.
    this.target = null;

    target.mUserHeaderImg = null;
    target.mCertIv = null;
    target.mUserNameTv = null;
    target.mFanscountTv = null;
    target.mEmptyLayout = null;
    target.mContentLayout = null;
  }
}
