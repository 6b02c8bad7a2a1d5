/*
 * Builds an image-and-text movie review: the user writes text over a square card whose background
 * is a built-in image, a server-supplied one or a cropped gallery photo, then publishes it.
 * initView binds the views and seeds four built-in backgrounds. initDatas sets up the horizontal
 * background picker and asks the server for backgrounds and the recommend state. publish renders
 * the whole card to a temporary image, uploads it, posts the review with the returned image id and
 * opens the share screen with the feed id. selectedBgIndex is shared by the click handler, the
 * gallery result and the adapter, which highlights the thumbnail at that position.
 */
package com.dravenix.lookface.ui.film;

import com.luck.picture.lib.tools.ScreenUtils;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.recyclerview.decoration.LinearOffsetsItemDecoration;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.im.bean.UploadImageBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.film.bean.FeedIdBean;
import com.dravenix.lookface.ui.film.bean.TextImageInitBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.BitmapUtils;
import com.dravenix.lookface.util.MediaUtils;
import com.dravenix.lookface.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the base fragment for movieId, movieName, recommendRate, the shared recommendState,
 * mRightTextTv and the page state controller, none of which are set in this class.
 */
public class ImageTextReviewFragment extends BaseFilmReviewFragment {
    /**
     * Path of the temporary card image written by prepareImagePath; after publishing, the share
     * screen receives this same local path.
     */
    public String imagePath;
    private ImageTextBgAdapter bgAdapter;
    /**
     * Starts with the four built-in backgrounds and is refilled in place from the server list when
     * that list is non-empty.
     */
    private List<TextImageInitBean.BgBean> bgList;
    /**
     * Used only for the image upload, and cancelled in onDestroy together with feedApi.
     */
    private LookfaceApi imageUploader;
    private MovieCommentApi feedApi;

    @BindView(R.id.frag_image_text_align_center_iv)
    ImageView mAlignCenterIv;
    @BindView(R.id.frag_image_text_align_left_iv)
    ImageView mAlignLeftIv;
    @BindView(R.id.frag_image_text_all_fl)
    FrameLayout mAllFl;
    @BindView(R.id.frag_image_text_bg_iv)
    ImageView mBgIv;
    @BindView(R.id.frag_image_text_content_ev)
    EditText mContentEv;
    @BindView(R.id.frag_image_text_photo_iv)
    ImageView mPhotoIv;
    @BindView(R.id.frag_image_text_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.frag_image_text_yinhao_iv)
    ImageView mYinhaoIv;
    /**
     * Pixel size used for both width and height when a remote background is loaded into the
     * full-width square preview.
     */
    private int screenWidth;
    /**
     * Adapter position of the highlighted background. It starts at 0 to match the first built-in
     * image that initBgData shows, and becomes -1 after a gallery photo is chosen.
     */
    private int selectedBgIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_image_text;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must happen first, since every later step reads the bound views.
        ButterKnife.bind(this, view);
        this.mRightTextTv.setText("发布");
        // Center alignment is the starting state, so its icon starts selected.
        this.mAlignCenterIv.setSelected(true);
        initBgData();
    }

    private void initBgData() {
        this.screenWidth = MScreenUtils.getScreenWidth(App.getInstance());
        // The first large image is shown up front so the preview matches selectedBgIndex 0 before
        // the user picks anything.
        this.mBgIv.setImageResource(R.drawable.icon_img_txt_builtin_large_01);
        this.bgList = new ArrayList<>();
        // Built-in entries carry drawable ids: smallId for the thumbnail and largeId for the
        // preview. isBuiltin tells both the click handler and the adapter to use these ids instead
        // of a remote image.
        TextImageInitBean.BgBean bgBean0 = new TextImageInitBean.BgBean();
        bgBean0.isBuiltin = true;
        bgBean0.smallId = R.drawable.icon_img_txt_builtin_01;
        bgBean0.largeId = R.drawable.icon_img_txt_builtin_large_01;
        this.bgList.add(bgBean0);

        TextImageInitBean.BgBean bgBean1 = new TextImageInitBean.BgBean();
        bgBean1.isBuiltin = true;
        bgBean1.smallId = R.drawable.icon_img_txt_builtin_02;
        bgBean1.largeId = R.drawable.icon_img_txt_builtin_large_02;
        this.bgList.add(bgBean1);

        TextImageInitBean.BgBean bgBean2 = new TextImageInitBean.BgBean();
        bgBean2.isBuiltin = true;
        bgBean2.smallId = R.drawable.icon_img_txt_builtin_03;
        bgBean2.largeId = R.drawable.icon_img_txt_builtin_large_03;
        this.bgList.add(bgBean2);

        TextImageInitBean.BgBean bgBean3 = new TextImageInitBean.BgBean();
        bgBean3.isBuiltin = true;
        bgBean3.smallId = R.drawable.icon_img_txt_builtin_04;
        bgBean3.largeId = R.drawable.icon_img_txt_builtin_large_04;
        this.bgList.add(bgBean3);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // State 1 is set while the init request runs; both callbacks in requestInitData set 0
        // again.
        setPageState(1);
        this.imageUploader = new LookfaceApi();
        this.feedApi = new MovieCommentApi();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mRecyclerView.setLayoutManager(layoutManager);

        // Adds no space before the first or after the last thumbnail, and 10dp between neighbours.
        LinearOffsetsItemDecoration itemDecoration = new LinearOffsetsItemDecoration(0);
        itemDecoration.setFirstOffset(0);
        itemDecoration.setLastOffset(0);
        itemDecoration.setItemOffsets(MScreenUtils.dp2px(App.getInstance(), 10.0F));

        bgAdapter = new ImageTextBgAdapter();
        this.mRecyclerView.addItemDecoration(itemDecoration);
        this.mRecyclerView.setAdapter(bgAdapter);
        // The built-in list is shown at once, so the picker works even if the init request fails.
        bgAdapter.addData(this.bgList);
        requestInitData();
        bgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the already-selected thumbnail does nothing, so the same image is not
                // reloaded.
                if (position != ImageTextReviewFragment.this.selectedBgIndex) {
                    ImageTextReviewFragment.this.selectedBgIndex = position;
                    TextImageInitBean.BgBean bgBean = (TextImageInitBean.BgBean) ImageTextReviewFragment.this.bgAdapter.getItem(position);
                    if (bgBean != null) {
                        if (bgBean.isBuiltin) {
                            ImageTextReviewFragment.this.mBgIv.setImageResource(bgBean.largeId);
                        } else {
                            // Remote backgrounds load as 1:1 images, screenWidth pixels on each
                            // side, with a placeholder shown until loading finishes.
                            ImageHelper.with(ImageTextReviewFragment.this.getActivity(), ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                                    .override(ImageTextReviewFragment.this.screenWidth, ImageTextReviewFragment.this.screenWidth)
                                    .placeholder(R.drawable.default_image_600x400)
                                    .view(ImageTextReviewFragment.this.mBgIv)
                                    .load(bgBean.image)
                                    .showload();
                        }
                        // A full refresh rebinds every thumbnail, and bindBgItem sets each one's
                        // selected flag again, so the old highlight goes and the new one appears.
                        ImageTextReviewFragment.this.bgAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void requestInitData() {
        // On failure the built-in backgrounds stay in place and only the server message is shown.
        this.feedApi.getImageTextInit(this.movieId, new NetworkManager.NetworkListener<TextImageInitBean>() {
            @Override
            public void onSuccess(TextImageInitBean result, String msg) {
                handleInit(result, msg);
            }

            public void handleInit(TextImageInitBean result, String msg) {
                // An empty cmtBgs keeps the built-in list, because updateBgList ignores empty
                // input.
                ImageTextReviewFragment.this.updateBgList(result.cmtBgs);
                ImageTextReviewFragment.this.setRecommendState(result.recState, false);
                ImageTextReviewFragment.this.setPageState(0);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                ImageTextReviewFragment.this.setPageState(0);
                ToastUtils.showShortToast(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both clients are cancelled here because their callbacks reach the fragment's views and
        // page state.
        this.imageUploader.cancelRequests();
        this.feedApi.cancel();
    }

    private void prepareImagePath() {
        // Renders mAllFl, the card holding the background, quote mark and text, to a bitmap and
        // saves it to a file; the upload sends this snapshot, not the text or background
        // separately.
        this.imagePath = MediaUtils.saveTempBitmap(BitmapUtils.viewToBitmap(this.mAllFl));
    }

    public void publish() {
        // The text is trimmed only for this check, so input of three spaces is rejected, while
        // accepted text is later sent untrimmed.
        if (TextUtils.isEmpty(this.mContentEv.getText().toString().trim())) {
            ToastUtils.showShortToast("请输入文字");
            return;
        }
        // The loading view gets no background and the publishing title before state 1 shows it.
        this.mPageStateController.setBackground(null);
        this.mPageStateController.getLoadingTitleTv().setText(R.string.film_review_publish_ing);
        setPageState(1);
        // hide the cursor so it does not end up in the captured image
        this.mContentEv.setCursorVisible(false);
        prepareImagePath();
        // The cursor comes back right after the snapshot, so editing looks unchanged.
        this.mContentEv.setCursorVisible(true);
        // If no path came back, the loading state ends without any message.
        if (!TextUtils.isEmpty(this.imagePath)) {
            // Step one of two uploads the snapshot; upload progress is ignored.
            this.imageUploader.uploadImage(this.imagePath, 0, 0, new NetworkManager.NetworkProgressListener<UploadImageBean>() {
                @Override
                public void onSuccess(UploadImageBean result, String msg) {
                    handleUpload(result, msg);
                }

                @Override
                public void onProgress(float progress, long current, long total) {
                }

                public void handleUpload(UploadImageBean result, String msg) {
                    // Step two runs only after the upload succeeds. It posts the review with the
                    // uploaded imageId, the fixed value 1 and the editor text read at this moment,
                    // so edits made during the upload are sent even though the image shows the
                    // earlier text.
                    ImageTextReviewFragment.this.feedApi.publishImageText(ImageTextReviewFragment.this.movieId,
                            1, result.imageId,
                            ImageTextReviewFragment.this.mContentEv.getText().toString(),
                            BaseFilmReviewFragment.recommendState,
                            UserSession.getLocationName(),
                            new NetworkManager.NetworkListener<FeedIdBean>() {
                                @Override
                                public void onSuccess(FeedIdBean feedIdBean, String feedMsg) {
                                    handleFeedId(feedIdBean, feedMsg);
                                }

                                public void handleFeedId(FeedIdBean feedIdBean, String feedMsg) {
                                    // The share screen gets the local snapshot path and the new
                                    // feed id, then two events are posted: one for the review's
                                    // success with its recommend state, and one to refresh the
                                    // user's tab.
                                    ImageTextShareActivity.start(ImageTextReviewFragment.this.getContext(), ImageTextReviewFragment.this.imagePath, feedIdBean.feedId, ImageTextReviewFragment.this.movieName, BaseFilmReviewFragment.recommendState, ImageTextReviewFragment.this.recommendRate);
                                    EventPoster.postReviewSuccess(BaseFilmReviewFragment.recommendState);
                                    EventPoster.postRefreshMyTab();
                                    ImageTextReviewFragment.this.setPageState(0);
                                }

                                @Override
                                public void onFailure(NetworkException e, String feedMsg) {
                                    // A failure in either step shows the server message and ends
                                    // the loading state; when the feed post fails, the uploaded
                                    // image is not used again here.
                                    ToastUtils.showShortToast(feedMsg);
                                    ImageTextReviewFragment.this.setPageState(0);
                                }
                            });
                }

                @Override
                public void onFailure(NetworkException e, String msg) {
                    ToastUtils.showShortToast(msg);
                    ImageTextReviewFragment.this.setPageState(0);
                }
            });
        } else {
            setPageState(0);
        }
    }

    private void updateBgList(List<TextImageInitBean.BgBean> list) {
        // An empty server list leaves the current backgrounds untouched.
        if (!CollectionUtils.isEmpty(list)) {
            this.bgList.clear();
            this.bgList.addAll(list);
            if (this.bgList.size() > 0) {
                // Only the first server background is loaded into the preview, and its image URL
                // is loaded without checking isBuiltin.
                TextImageInitBean.BgBean bgBean = this.bgList.get(0);
                ImageHelper.with(getActivity(), ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(this.screenWidth, this.screenWidth)
                        .placeholder(R.drawable.default_image_600x400)
                        .view(this.mBgIv)
                        .load(bgBean.image)
                        .showload();
            }
            // replaceData swaps the adapter's items for the new list and refreshes the thumbnails.
            this.bgAdapter.replaceData(this.bgList);
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        // Each alignment case sets both icons so exactly one stays selected, then gives the quote
        // mark and the text the same gravity.
        switch (view.getId()) {
            case R.id.frag_image_text_align_center_iv:
                this.mAlignLeftIv.setSelected(false);
                this.mAlignCenterIv.setSelected(true);
                // The quote mark's parent must be a LinearLayout, or this cast fails.
                LinearLayout.LayoutParams centerLp = (LinearLayout.LayoutParams) this.mYinhaoIv.getLayoutParams();
                centerLp.gravity = Gravity.CENTER;
                this.mYinhaoIv.setLayoutParams(centerLp);
                this.mContentEv.setGravity(Gravity.CENTER);
                return;
            case R.id.frag_image_text_align_left_iv:
                this.mAlignLeftIv.setSelected(true);
                this.mAlignCenterIv.setSelected(false);
                LinearLayout.LayoutParams leftLp = (LinearLayout.LayoutParams) this.mYinhaoIv.getLayoutParams();
                leftLp.gravity = Gravity.LEFT;
                this.mYinhaoIv.setLayoutParams(leftLp);
                this.mContentEv.setGravity(Gravity.LEFT);
                return;
            case R.id.frag_image_text_photo_iv:
                // Opens the picker with request code CHOOSE_REQUEST, which onActivityResult matches.
                PictureSelector.create(this).openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage()).selectionMode(PictureConfig.SINGLE).previewVideo(false).enableCrop(true).theme(R.style.activity_Theme_PictureSelector).withAspectRatio(1, 1).isCamera(false).compress(true).forResult(PictureConfig.CHOOSE_REQUEST);
                return;
            case R.id.toolbar_left_iv:
                openLoginPage();
                return;
            case R.id.toolbar_right_text_tv:
                publish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path;
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the background unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Single selection mode is relied on here: get(0) reads the one chosen item.
                    LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
                    // A cropped but uncompressed image uses the crop path, and any compressed
                    // image uses the compressed path, so a result that is both cropped and
                    // compressed (crop and compress are both enabled) yields getCompressPath. Any
                    // other result uses the original path.
                    if (media.isCut() && !media.isCompressed()) {
                        path = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        path = media.getCompressPath();
                    } else {
                        path = media.getPath();
                    }
                    // The gallery photo is shown only from its local file; it reaches the server
                    // as part of the card snapshot at publish time.
                    this.mBgIv.setImageURI(Uri.fromFile(new File(path)));
                    // -1 matches no list position, so after the refresh no thumbnail is
                    // highlighted, and a tap on any thumbnail, even index 0, counts as a change.
                    this.selectedBgIndex = -1;
                    this.bgAdapter.notifyDataSetChanged();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Declared as an inner class rather than a static one so bindBgItem can read the fragment's
     * selectedBgIndex.
     */
    class ImageTextBgAdapter extends BaseQuickAdapter<TextImageInitBean.BgBean, BaseViewHolder> {
        private ImageTextBgAdapter() {
            super(R.layout.item_image_text_bg);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TextImageInitBean.BgBean item) {
            bindBgItem(baseViewHolder, item);
        }

        protected void bindBgItem(BaseViewHolder helper, TextImageInitBean.BgBean item) {
            ImageView iv = (ImageView) helper.getView(R.id.item_image_text_bg_iv);
            // Thumbnails are 60dp squares, converted to pixels for the device density.
            int width = ScreenUtils.dip2px(App.getInstance(), 60.0F);
            if (item.isBuiltin) {
                iv.setImageResource(item.smallId);
            } else {
                ImageHelper.with(this.mContext, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(width, width)
                        .placeholder(R.drawable.default_image_194x194)
                        .view(iv)
                        .load(item.image)
                        .showload();
            }
            // The highlight is set on or off on every bind, so a recycled view does not keep the
            // selection of the item it showed before.
            iv.setSelected(helper.getAdapterPosition() == ImageTextReviewFragment.this.selectedBgIndex);
        }
    }
}
