/*
 * Popup ad dialog that appears only once its image has loaded. show() puts the ad bean in the
 * arguments and preloads the image at the popup size, showing the dialog on success and nothing on
 * failure. When the dialog is built, onCreate restores the bean, bindView sizes the image view
 * with the same computeImageSize result, and onViewCreated loads the image again into the view.
 * Taps are reported to StatisticManager with the ad's position code and id.
 */
package com.dravenix.lookface.ui.home.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.ui.common.bean.CommonAdBean;

import java.util.HashMap;
import java.util.Map;

public class HomePopupadDialog extends BaseDialogFragment{

    @BindView(R.id.dialog_home_popupad_img_iv)
    ImageView mImageView;

    Unbinder unbinder;

    /**
     * Restored from the arguments in onCreate; click handling and bindAdImage check it for null.
     */
    CommonAdBean adBean;

    public static void show(final FragmentManager manager, CommonAdBean bean){
        final HomePopupadDialog dialog = new HomePopupadDialog();
        Bundle bundle = new Bundle();
        // Passing the bean through the Serializable arguments Bundle lets it be restored if the
        // fragment is recreated.
        bundle.putSerializable("key_ad_bean", bean);
        dialog.setArguments(bundle);

        // 图片加载完成后再显示弹窗
        loadImage(bean.getImageUrl(), new ImageShowLoadCallback() {
            @Override
            public void onLoadCompleted(Bitmap bitmap) {
                dialog.showAllowingStateLoss(manager);
            }

            // A failed preload leaves the dialog never shown, with no retry.
            @Override
            public void onLoadFailed() {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adBean = (CommonAdBean) getArguments().getSerializable("key_ad_bean");
    }

    @Override
    public int getTheme() {
        return R.style.MicListDialogTheme;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_home_popupad;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        // Uses the same size as the preload. The cast requires the image view's parent to be a
        // LinearLayout; another parent type would throw ClassCastException.
        int[] imgWH = computeImageSize();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        params.width = imgWH[0];
        params.height = imgWH[1];
        mImageView.setLayoutParams(params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the image a second time, now into the view that bindView has already sized.
        bindAdImage();
    }

    @Override
    protected float getDimAmount() {
        return 0.8f;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.dialog_home_popupad_img_iv,R.id.dialog_home_popupad_btn_close_iv})
    public void onCloseDialog(View view){
        // The close button dismisses and then reports a skip. An image tap reports a click, opens
        // the ad link through SchemeHandler and then dismisses. With no adBean, close still
        // dismisses but an image tap does nothing.
        switch (view.getId()) {
            case R.id.dialog_home_popupad_btn_close_iv:
                dismissAllowingStateLoss();
                if (adBean != null) {
                    Map<String, String> param = new HashMap<>();
                    param.put("positionCode", adBean.positionCode);
                    param.put("adID", String.valueOf(adBean.adId));
                    StatisticPageBean data = StatisticDataBuild.assemble(null,
                            "home", "ad", null, "popup", null, "skip", null, param);
                    StatisticManager.getInstance().report(data);
                }
                break;
            case R.id.dialog_home_popupad_img_iv:
                if (adBean != null) {
                    Map<String, String> param = new HashMap<>();
                    param.put("positionCode", adBean.positionCode);
                    param.put("adID", String.valueOf(adBean.adId));
                    StatisticPageBean data = StatisticDataBuild.assemble(null, "home", "ad",
                            null, "popup", null, "click", null, param);
                    StatisticManager.getInstance().report(data);

                    SchemeHandler.openUrl(getActivity(), adBean.adLink);
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    public void bindAdImage() {
        if (adBean != null) {
            loadImage(adBean.getImageUrl(), new ImageShowLoadCallback() {
                @Override
                public void onLoadCompleted(Bitmap bitmap) {
                    mImageView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed() {
                    // If this second load fails, the dialog closes instead of staying up without
                    // its image.
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    /**
     * Width is the screen width minus 30dp, and height is width divided by 0.739, about 1.35 times
     * the width. Example: a 1080px screen with 30dp as 90px gives 990 by 1339 after truncation.
     */
    public static int[] computeImageSize () {
        int totalWidth = MScreenUtils.getScreenWidth(App.getInstance()) - MScreenUtils.dp2px(App.getInstance(), 30);
        int imageWidth = totalWidth;
        int imageHeight = (int) (totalWidth / 0.739f);
        return new int[]{imageWidth, imageHeight};
    }

    /**
     * Requests the image at exactly the computed size with a fixed width-and-height clip, then
     * reports the result through callback.
     */
    public static void loadImage (String url, ImageShowLoadCallback callback) {
        int[] imgWH = computeImageSize();
        int imageWidth = imgWH[0];
        int imageHeight = imgWH[1];
        ImageHelper.with(App.getInstance(), ImageProxyUrl.SizeType.CUSTOM_SIZE,
                ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT).override(imageWidth, imageHeight)
                .load(url)
                .callback(callback)
                .showload();
    }
}
