/*
 * One page of the image viewer: it loads a single URL from its arguments into a zoomable image
 * view and shows a spinner until the load ends. When the load succeeds, computeMinScale picks the
 * smallest zoom from the bitmap and screen sizes. A tap on the image closes the whole activity.
 * Views are bound in initView and unbound in onDestroyView, and the load callbacks check for
 * unbound views before touching them.
 */
package com.dravenix.lookface.ui.imageviewpager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceFragment;

/**
 * ValidFragment lint is suppressed for the constructor that takes the image URL. It keeps the URL in
 * the arguments, which a page the system re-creates through the empty constructor gets back.
 */
@SuppressLint("ValidFragment")
public class ImageViewPagerFragment extends BaseLookFaceFragment {

    private static final String KEY_OF_IMAGE_URL = "key_of_image_url";
    @BindView(R.id.layout_image_view_pager_fragment_imageView_iv)
    SubsamplingScaleImageView mImageView;
    @BindView(R.id.layout_image_view_pager_fragment_progress_bar)
    ProgressBar mProgressBar;

    private Unbinder unbinder;

    public ImageViewPagerFragment() {
    }

    public ImageViewPagerFragment(String imageUrl) {
        Bundle args = new Bundle();
        args.putString(KEY_OF_IMAGE_URL, imageUrl);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_image_view_pager_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The views must be bound before anything below uses them. The unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        String imageUrl = getArguments().getString(KEY_OF_IMAGE_URL);

        mProgressBar.setVisibility(View.VISIBLE);
        mImageView.setOnClickListener(ImageViewPagerFragmentClickListener.create(this));
        // With a null or empty URL no load starts, so the spinner stays visible and the image
        // stays blank.
        if (imageUrl != null && imageUrl.length() > 0) {
            ImageHelper.with(getContext()).load(imageUrl).callback(new ImageShowLoadCallback() {
                @Override
                public void onLoadCompleted(Bitmap b) {
                    // A page scrolled away has lost its views (unbound in onDestroyView) when the load ends.
                    if (mProgressBar == null) {
                        return;
                    }
                    mProgressBar.setVisibility(View.GONE);
                    // The custom scale type makes the view honour the setMinScale value. Zoom-in
                    // is capped at five times the image's own size.
                    mImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                    mImageView.setMinScale(computeMinScale(b));
                    mImageView.setMaxScale(5);
                    mImageView.setImage(ImageSource.bitmap(b));
                }

                @Override
                public void onLoadFailed() {
                    // On failure the spinner is hidden and the image stays blank.
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }).showload();

        }
    }

    @Override
    protected void initListener() {
    }

    /**
     * Reached from a tap on the image. It finishes the host activity when the fragment is still
     * attached.
     */
    void onBackClick(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Every branch uses screenWidth / imageWidth, so the image fills the screen width. It stays
     * 1.0 only when the width equals the screen's, or when it is narrower and the height exactly
     * matches. On a 1080x1920 screen, a 540x800 image gives 2.0, a 2160x4000 image gives 0.5, and
     * a 540x1920 image stays 1.0.
     */
    public float computeMinScale(Bitmap bitmap) {
        WindowManager wm = getActivity().getWindowManager();
        // 屏幕宽度
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // 屏幕高度
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // 图片宽度
        int imageWidth = bitmap.getWidth();
        // 图片高度
        int imageHeight = bitmap.getHeight();
        // 按屏幕宽度适配最小缩放比例
        float minScale = 1.0f;
        if (imageWidth > screenWidth && imageHeight > screenHeight) {
            minScale = (screenWidth * 1.0f) / imageWidth;
        } else
            if (imageWidth < screenWidth && imageHeight < screenHeight) {
                minScale = (screenWidth * 1.0f) / imageWidth;
            } else
                if (imageWidth <= screenWidth && imageHeight > screenHeight) {
                    minScale = (screenWidth * 1.0f) / imageWidth;
                } else
                    if (imageWidth > screenWidth && imageHeight <= screenHeight) {
                        minScale = (screenWidth * 1.0f) / imageWidth;
                    }
        return minScale;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the load callbacks test for when they finish
        // after this.
        unbinder.unbind();
    }
}
