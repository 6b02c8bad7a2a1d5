/*
 * Bottom sheet that hosts a BeautifyFragment and, when enabled, shows the engine's local camera
 * SurfaceView above it. setShowPreview must be called before the view is bound, because bindView
 * reads the flag only once. Tapping the preview switches camera, and tapping the empty area
 * dismisses. onDestroyView detaches the preview so it can be shown in another container.
 */
package com.dravenix.lookface.view.room;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.ui.beautify.BeautifyFragment;

/**
 * 直播间美颜界面
 */
public class LiveBeautifyDialog extends BaseBottomFragment {

    @BindView(R.id.chat_beautify_preview_empty)
    View mPreviewParent;
    @BindView(R.id.chat_beautify_preview_container)
    FrameLayout mPreviewContainer;
    @BindView(R.id.beautify_layout)
    FrameLayout layout;

    private boolean showPreview;

    private Unbinder mUnbinder;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_film_beautify;
    }

    @Override
    public void bindView(View v) {
        mUnbinder = ButterKnife.bind(this, v);

        // A new child fragment is added on every bind; commitAllowingStateLoss lets the add go
        // through even after the state has been saved.
        BeautifyFragment fragment = new BeautifyFragment();
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.beautify_layout, fragment)
                .commitAllowingStateLoss();

        if (!showPreview) {
            mPreviewParent.setVisibility(View.GONE);
        } else {
            // If the engine has no local view yet, it is created and then read again.
            SurfaceView preview = BeautyManager.getInstance().useNormalEngine().getLocalView();
            if (null == preview) {
                BeautyManager.getInstance().useNormalEngine().setupLocalVideoForCurrentUser();
                preview = BeautyManager.getInstance().useNormalEngine().getLocalView();
            }
            // A View may have only one parent, so the preview is removed from any current
            // container first; addView would throw otherwise.
            ViewGroup p = (ViewGroup) preview.getParent();
            if (p != null) {
                p.removeView(preview);
            }

            mPreviewContainer.addView(preview);
        }
    }

    @OnClick({R.id.chat_beautify_preview_empty, R.id.chat_beautify_preview_container})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_beautify_preview_container:
                BeautyManager.getInstance().useNormalEngine().switchCamera();
                break;
            case R.id.chat_beautify_preview_empty:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before unbind nulls mPreviewContainer, so the shared preview is released from this
        // container while the reference still exists.
        if (mPreviewContainer != null) {
            mPreviewContainer.removeAllViews();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public float getDimAmount() {
        return 0;
    }

    @Override
    public String getFragmentTag() {
        return "LiveBeautifyDialog";
    }

    public void setShowPreview(boolean preview) {
        showPreview = preview;
    }
}
