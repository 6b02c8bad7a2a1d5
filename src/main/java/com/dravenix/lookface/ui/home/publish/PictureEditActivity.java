/*
 * Lets the user edit one photo in three tabs (stickers, filters, crop tools) and pass the result
 * on. onCreate decodes the image named in the start intent at a reduced sample size and shows it
 * in a sticker view. switchTab swaps the bottom fragment and, through refreshEditView, takes the
 * finished bitmap from PhotoEditEngine for the tab being left and builds the next tab's view from
 * it, so currentBitmap carries edits from tab to tab. Fragment callbacks feed stickers, filters,
 * ratio, rotation and mirroring into the same engine. Next saves the active tab's result to a temp
 * file and either posts it back (action type 1) or opens the final post screen.
 */
package com.dravenix.lookface.ui.home.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.DeviceUtils;
import com.dravenix.lookface.util.ImageInfo;
import com.dravenix.lookface.util.MediaUtils;
import com.dravenix.lookface.util.Size;
import com.dravenix.lookface.ui.beautify.FaceFilterFragment;
import com.dravenix.lookface.ui.beautify.PictureToolsFragment;
import com.dravenix.lookface.ui.beautify.StaticStickerFragment;
import com.dravenix.video.photoeditengine.PhotoEditEngine;
import com.dravenix.video.photoeditengine.operate.OperateView;
import com.dravenix.video.photoeditengine.tools.CropImageView;

import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片编辑页
 */
public class PictureEditActivity extends BaseLookFaceActivity implements
        FaceFilterFragment.OnFilterChangeListener,
        PictureToolsFragment.PictureEditCallback,
        StaticStickerFragment.StickerSelectListener{

    /**
     * Holds the single editing view for the active tab; refreshEditView and each show method empty
     * it before adding a view.
     */
    @BindView(R.id.act_pic_edit_container)
    FrameLayout mPicContainer;

    @BindView(R.id.frag_static_sticker_tab)
    View mStickerTab;

    @BindView(R.id.frag_pic_filter_tab)
    View mFilterTab;

    @BindView(R.id.frag_pic_tools_tab)
    View mToolsTab;

    /**
     * Holds the editing state for all three tabs; created in onCreate and destroyed in onDestroy.
     */
    private PhotoEditEngine photoEditEngine;
    /**
     * The image each tab starts from. refreshEditView replaces it with the engine's result for the
     * tab being left, and getEditedImagePath replaces it with the active tab's result.
     */
    private Bitmap currentBitmap;

    /**
     * Each fragment is created on the first visit to its tab and afterwards only shown or hidden.
     */
    private StaticStickerFragment stickerFragment;
    private FaceFilterFragment faceFilterFragment;
    private PictureToolsFragment toolsFragment;

    private CropImageView cropImageView;
    private OperateView stickerView;
    private PhotoView photoView;

    /**
     * Shared by every editing view: fill the container and centre.
     */
    private FrameLayout.LayoutParams layoutParams;

    /**
     * Reused across filter changes to keep the photo's zoom and position; created on the first
     * filter applied.
     */
    private RectF previousRect;
    private Matrix transformMatrix;
    /**
     * Read from the "action_type" extra. Value 1 locks cropping to 1:1 and makes Next post the
     * result as the user's header instead of opening the post screen.
     */
    private int actionType = 0;

    /**
     * -1 means no tab is chosen yet; previousTab also starts at -1, which makes the first
     * switchTab skip refreshEditView.
     */
    private int currentTab = -1;
    private int previousTab = currentTab;

    @Override
    protected int getLayoutId() {
        // Sets the statistics page group that the fragment arguments and every report from this
        // screen use.
        pageGroup = "creatNewStep";
        return R.layout.act_edit_picture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One params object, reused for each view added to the container.
        layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        photoEditEngine = PhotoEditEngine.create(getApplicationContext(), null);
        // The license path comes from the user session and is set before any editing view is
        // created.
        photoEditEngine.setLicensePath(UserSession.getInstance().getShangTangPath());
        // Both extras come from start(); a missing action_type falls back to 0, the post flow.
        actionType = getIntent().getIntExtra("action_type", 0);
        currentBitmap = loadBitmap(getIntent().getStringExtra("image_path"));
        // Fills the container for the initial sticker tab. switchTab(0) from initViews adds no
        // view, because refreshEditView does nothing while previousTab is -1.
        showStickerView();
        mControlLayout.setBackground(null);
    }

    /**
     * Decodes the file at a power-of-two sample size that the dimensions set first and a memory
     * check may raise further, then rotates it by the stored rotation. Example: a 3000x4000
     * portrait gets inSampleSize 4 from its 4000 side, so the memory check is given a 750x1000
     * size.
     */
    private Bitmap loadBitmap(String imagePath) {
        ImageInfo info = MediaUtils.getImageInfo(imagePath);
        Size size = info.size;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        //计算采样率
        calculateSampleSize(size, options);
        //查询可用内存，调节采样率
        adjustSampleSizeByMemory(MediaUtils.getImageByteCount(new Size(size.width / options.inSampleSize,
                size.height / options.inSampleSize)), options);
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        //对bitmap进行旋转操作
        bitmap = MediaUtils.rotateBitmap(bitmap, info.rotation);

        return bitmap;
    }

    /**
     * Doubles inSampleSize until the estimated byte count fits under two fifths of
     * DeviceUtils.getUsedMemory(). Each doubling halves both sides, so the count is divided by 4.
     * Example: 12,000,000 bytes against a 4,000,000 limit doubles once, reaching 3,000,000, and
     * stops.
     */
    private void adjustSampleSizeByMemory(long byteCount, BitmapFactory.Options options) {
        long limit = DeviceUtils.getUsedMemory() * 2L / 5L;
        while (byteCount > limit) {
            options.inSampleSize *= 2;
            byteCount /= 4;
        }
    }

    /**
     * Limits the width when ratio is 1 or more and the height when it is below 1.
     */
    private void calculateSampleSize(Size size, BitmapFactory.Options options) {
        float ratio = size.width / size.height;
        if (ratio > 1) {
            limitSampleSize(options, size.width);
        } else if (ratio < 1f) {
            limitSampleSize(options, size.height);
        } else {
            limitSampleSize(options, size.width);
        }
    }

    /**
     * Doubles inSampleSize while the side, halved each pass, is still above 1920. Example: 4000
     * becomes 2000 and then 1000, so a start of 1 ends at 4.
     */
    private void limitSampleSize(BitmapFactory.Options options, int size) {
        while (size > 1920) {
            options.inSampleSize *= 2;
            size /= 2;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding must come before switchTab, which sets the selected state on the tab views.
        ButterKnife.bind(this);
        setTitleShow(false);
        switchTab(0);
    }

    @Override
    protected void initDatas() {

    }

    @OnClick
    void onViewClick(View view) {
        // Taps that isFastClick reports as too quick are ignored.
        if (!CommonUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.pic_edit_previous_step:
                    trackTopNav("back");
                    finish();
                    break;

                case R.id.pic_edit_next_step:
                    // When saveTempBitmap returns null nothing is tracked and the screen stays
                    // open.
                    String path = getEditedImagePath();
                    if (path != null) {
                        trackTopNav("next");
                        if (actionType == 1) {
                            // The action-type-1 flow hands the path back through EventPoster and
                            // closes this screen.
                            EventPoster.postUserTakeHeader(true, null, path);
                            finish();
                        } else {
                            ActivityNavigator.openFinalPostNew(this, path);
                        }
                    }
                    break;

                case R.id.frag_static_sticker_tab:
                    switchTab(0);
                    break;

                case R.id.frag_pic_filter_tab:
                    switchTab(1);
                    break;

                case R.id.frag_pic_tools_tab:
                    switchTab(2);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Reads only the active tab's engine result. Earlier edits are already in it because each tab
     * was built from the bitmap taken when the previous tab was left. With currentTab outside 0 to
     * 2, the existing currentBitmap is saved unchanged.
     */
    private String getEditedImagePath() {
        switch (currentTab) {
            case 0:
                currentBitmap = photoEditEngine.getStickerAddedImage();
                break;
            case 1:
                currentBitmap = photoEditEngine.getFilteredImage();
                break;
            case 2:
                currentBitmap = photoEditEngine.getCroppedImage();
                break;
        }
        return MediaUtils.saveTempBitmap(currentBitmap);
    }

    /**
     * Does nothing when the tab is already active. Both tab indices are updated before the
     * isFinishing check, so a finishing activity still records the switch but builds no fragment
     * or view.
     */
    private void switchTab(int tabIndex) {
        if (currentTab != tabIndex) {
            previousTab = currentTab;
            currentTab = tabIndex;
            if (isFinishing()) {
                return;
            }
            // One transaction hides every fragment and clears all tab highlights, then adds or
            // shows the chosen fragment and highlights its tab.
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            hideAllFragments(transaction);
            switch (tabIndex) {
                case 0:
                    if (stickerFragment == null) {
                        stickerFragment = new StaticStickerFragment();
                        stickerFragment.setSelectListener(this);
                        Bundle bundle = new Bundle();
                        bundle.putString("string_key_of_page_label", pageGroup);
                        bundle.putString("string_key_of_first_rigon", "bottom");
                        bundle.putString("string_key_of_second_rigon", "paster");
                        stickerFragment.setArguments(bundle);
                        transaction.add(R.id.act_pic_edit_tools_container, stickerFragment);
                    } else {
                        transaction.show(stickerFragment);
                    }
                    mStickerTab.setSelected(true);
                    break;
                case 1:
                    if (faceFilterFragment == null) {
                        faceFilterFragment = new FaceFilterFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("string_key_of_page_label", pageGroup);
                        bundle.putString("string_key_of_first_rigon", "bottom");
                        bundle.putString("string_key_of_second_rigon", "filter");
                        faceFilterFragment.setArguments(bundle);
                        faceFilterFragment.setOnFilterChangeListener(this);
                        transaction.add(R.id.act_pic_edit_tools_container, faceFilterFragment);
                    } else {
                        transaction.show(faceFilterFragment);
                    }
                    mFilterTab.setSelected(true);
                    break;
                case 2:
                    if (toolsFragment == null) {
                        toolsFragment = new PictureToolsFragment();
                        //用户头像只能选择1:1的方式
                        if (actionType == 1) {
                            // Passes the 1:1 lock to the tools fragment, matching the
                            // setImageAspectRatio(1) call in showCropView.
                            Bundle args = new Bundle();
                            args.putBoolean("key_lock_ratio", true);
                            args.putInt("key_lock_ratio_size", 1);
                            toolsFragment.setArguments(args);
                        }
                        toolsFragment.setListener(this);
                        transaction.add(R.id.act_pic_edit_tools_container, toolsFragment);
                    } else {
                        transaction.show(toolsFragment);
                    }
                    mToolsTab.setSelected(true);
                    break;
            }
            // commitAllowingStateLoss lets the switch go through even after the activity state has
            // been saved.
            transaction.commitAllowingStateLoss();
            // Runs after the commit so the editing area follows the newly shown fragment.
            refreshEditView();
        }
    }

    /**
     * Runs only once a previous tab exists. It first pulls the result of the tab being left into
     * currentBitmap, then empties the container and builds the new tab's view from that bitmap.
     * Example: going from stickers (0) to tools (2) takes getStickerAddedImage() and opens a crop
     * view on it.
     */
    private void refreshEditView() {
        if (previousTab != -1) {
            switch (previousTab) {
                case 0:
                    currentBitmap = photoEditEngine.getStickerAddedImage();
                    break;

                case 1:
                    // faceFilterFragment and toolsFragment are non-null here, because switchTab
                    // created them on the visit that made them previousTab.
                    faceFilterFragment.startRecording();
                    currentBitmap = photoEditEngine.getFilteredImage();
                    break;

                case 2:
                    toolsFragment.resetRatio();
                    currentBitmap = photoEditEngine.getCroppedImage();
                    break;

                default:
                    break;
            }

            mPicContainer.removeAllViews();

            switch (currentTab) {
                case 0:
                    showStickerView();
                    break;
                case 1:
                    showFilterView();
                    break;
                case 2:
                    showCropView();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Skips when there is no bitmap. Otherwise it destroys the engine's previous crop view before
     * creating one for currentBitmap.
     */
    private void showCropView() {
        if (currentBitmap != null) {
            if (cropImageView != null) {
                photoEditEngine.destroyCropImageView();
            }
            cropImageView = photoEditEngine.createCropImageView(this, currentBitmap);
            // The 1:1 ratio is applied again on every new crop view.
            if (actionType == 1) {
                photoEditEngine.setImageAspectRatio(1);
            }
            mPicContainer.removeAllViews();
            mPicContainer.addView(cropImageView, layoutParams);
        }
    }

    /**
     * Creates the PhotoView once and reuses it. The engine gets currentBitmap as the filter
     * source, so filterProcess works on the latest edits.
     */
    private void showFilterView() {
        if (photoView == null) {
            photoView = new PhotoView(this);
        }
        photoEditEngine.setFilterImage(currentBitmap);
        photoView.setImageBitmap(currentBitmap);
        mPicContainer.removeAllViews();
        mPicContainer.addView(photoView, layoutParams);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Follows the same pattern as showCropView: destroy the old engine sticker view, then create
     * one on currentBitmap. Nothing happens when currentBitmap is null.
     */
    private void showStickerView() {
        if (currentBitmap != null) {
            if (stickerView != null) {
                photoEditEngine.destroyStickerView();
            }
            stickerView = photoEditEngine.createStickerView(this, currentBitmap);
            mPicContainer.removeAllViews();
            mPicContainer.addView(stickerView, layoutParams);
        }
    }

    /**
     * Clears all three tab highlights and hides each fragment that exists.
     */
    private void hideAllFragments(android.support.v4.app.FragmentTransaction transaction) {
        mStickerTab.setSelected(false);
        mFilterTab.setSelected(false);
        mToolsTab.setSelected(false);
        if (stickerFragment != null) {
            transaction.hide(stickerFragment);
        }
        if (faceFilterFragment != null) {
            transaction.hide(faceFilterFragment);
        }
        if (toolsFragment != null) {
            transaction.hide(toolsFragment);
        }
    }

    @Override
    public void onStickerSelected(String path) {
        // A sticker file that fails to decode is ignored.
        Bitmap bitmap = decodeBitmapFile(path);
        if (bitmap != null) {
            photoEditEngine.addSticker(bitmap);
        }
    }

    private Bitmap decodeBitmapFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    @Override
    public void onFilterSelected(int filterId) {
        // Filters apply only while the filter tab is active. The old display rect and scale are
        // recorded before the new bitmap is set and are used afterwards to keep the zoom and
        // position.
        if (currentTab == 1) {
            currentBitmap = photoEditEngine.filterProcess(filterId);
            if (currentBitmap != null) {
                //使用photoView自带的方法设置矩形变形
                //保存上一个矩形
                if (previousRect == null) {
                    previousRect = new RectF();
                }
                if (transformMatrix == null) {
                    transformMatrix = new Matrix();
                }
                //清空
                transformMatrix.reset();
                previousRect.setEmpty();
                previousRect.set(photoView.getDisplayRect());
                float currentScale = photoView.getScale();
                //设置bitmap
                photoView.setImageBitmap(currentBitmap);
                photoView.setScale(currentScale);
                //获取新的bitmap的矩形
                RectF rectF = photoView.getDisplayRect();
                // Scales by the old scale around the view centre, then shifts by the gap between
                // the old and new display rects' top-left corners. Example: an old left of 100 and
                // a new left of 40 shift the image 60 to the right.
                transformMatrix.setScale(currentScale, currentScale,
                        photoView.getRight() / 2, photoView.getBottom() / 2);
                transformMatrix.postTranslate(previousRect.left - rectF.left, previousRect.top - rectF.top);
                photoView.setDisplayMatrix(transformMatrix);
            }
        }
    }

    @Override
    public void onRatioChanged(int ratioIndex) {
        // Forwards the ratio to the engine and reports it under ratioID.
        photoEditEngine.setImageAspectRatio(ratioIndex);
        Map<String, String> properties = new HashMap<>();
        properties.put("ratioID", String.valueOf(ratioIndex));
        trackStatistic("ratio", properties);
    }

    @Override
    public void onRotate() {
        // Each call rotates a further 90 degrees.
        photoEditEngine.rotateImage(90);
        trackStatistic("rotate", null);
    }

    @Override
    public void onMirror() {
        photoEditEngine.reverseImage(0);
        trackStatistic("turn", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine is released after super, and the current bitmap is recycled and dropped.
        photoEditEngine.destroy();
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
    }

    /**
     * Reports a bottom "tools" event with thirdLabel ("ratio", "rotate" or "turn") and optional
     * properties.
     */
    private void trackStatistic(String thirdLabel, Map<String, String> param) {
        StatisticPageBean bean = StatisticDataBuild.assemble(
                pageName,
                pageGroup,
                "bottom",
                null,
                "tools",
                null,
                thirdLabel,
                null,
                param
        );
        StatisticManager.getInstance().report(bean);
    }

    /**
     * Reports a top bar click with thirdLabel "back" or "next".
     */
    private void trackTopNav(String thirdLabel) {
        StatisticPageBean bean = StatisticDataBuild.assemble(
                pageName,
                pageGroup,
                "topNav",
                null,
                thirdLabel,
                null,
                "click",
                null,
                null
        );
        StatisticManager.getInstance().report(bean);
    }

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity. The
     * type is read back as actionType.
     */
    public static void start(Context context, String imagePath, int type) {
        Intent intent = new Intent(context, PictureEditActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("image_path", imagePath);
        intent.putExtra("action_type", type);
        context.startActivity(intent);
    }
}
