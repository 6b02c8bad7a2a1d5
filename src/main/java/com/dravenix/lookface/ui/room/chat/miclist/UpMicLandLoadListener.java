/*
 * Receives the gift-ranking result for one UpMicLandFragment. On success it hides the loading
 * state and either shows the empty view or appends the list to the adapter. On failure it shows an
 * error whose retry leads to onRetryClicked and a new loadData.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.view.View;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.lookface.ui.room.bean.UpMicLandListBean;

class UpMicLandLoadListener implements NetworkManager.NetworkListener<UpMicLandListBean> {
    final UpMicLandFragment fragment;

    UpMicLandLoadListener(UpMicLandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UpMicLandListBean result, String showMsg) {
        handleList(result, showMsg);
    }

    public void handleList(UpMicLandListBean result, String showMsg) {
        // Views are touched only while the fragment is added, since a removed fragment may already
        // have unbound them.
        if (!fragment.isDetached() && fragment.isAdded()) {
            fragment.mError.hideLoading();
            fragment.mError.setVisibility(View.GONE);
            if (CollectionUtils.isEmpty(result.list)) {
                fragment.mError.showEmptyView();
            } else {
                fragment.adapter.addData(result.list);
            }
        }
    }

    @Override
    public void onFailure(NetworkException e, String showMsg) {
        if (fragment.mError != null) {
            fragment.mError.hideLoading();
            // Retry routes through this same listener, but loadData creates a fresh listener for
            // the new request.
            fragment.mError.showError(UpMicLandRetryClickListener.create(this));
        }
    }

    final void onRetryClicked(View target) {
        fragment.loadData();
    }
}
