/*
 * Report screen for a room, a group or a dynamic post, chosen by the mode that each start method
 * puts in the intent. initBundleExtra reads the mode and its extras, initViews builds the reason
 * list and the image grid, and initListeners wires up selection, text and preview. On submit, each
 * selected image is uploaded first; onIconUploaded collects the returned IDs and sends the report
 * once all of them are in. Without images, the report is sent at once. The presenter's callbacks
 * end the loading state, and success closes the screen.
 */
package com.dravenix.lookface.ui.room.chat.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.dravenix.base.mvp.PresenterFactory;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseMvpActivity;
import com.dravenix.lookface.ui.room.bean.RoomTextBean;
import com.dravenix.lookface.ui.room.chat.floating.FloatingWindowManager;
import com.dravenix.lookface.ui.user.bean.IconUploadBean;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.view.MtimeEdit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseMvpActivity<ReportPresenter, ReportContract.ReportView> implements ReportContract.ReportView {

    @BindView(R.id.report_reason_rv)
    RecyclerView mReportReasonRv;
    @BindView(R.id.report_detail_rl)
    RelativeLayout mReportDetailRl;
    @BindView(R.id.report_hint_tv)
    TextView mReportHintTv;
    @BindView(R.id.report_detail_et)
    MtimeEdit mReportDetailEt;
    @BindView(R.id.report_submit_tv)
    TextView mReportSubmitTv;
    @BindView(R.id.tip_tv)
    TextView mTipTv;
    @BindView(R.id.report_sl)
    ScrollView mReportSl;
    @BindView(R.id.report_image_rv)
    RecyclerView mReportImageRv;

    /**
     * The mode is set by the start methods and carried in the intent. initBundleExtra reads it
     * and uses it to decide which extras to read.
     */
    private int reportMode;
    private ReportPresenter presenter;
    private ReportReasonAdapter reasonAdapter;
    private List<RoomTextBean> reasons = new ArrayList<>();
    /**
     * Server reason code set by onReasonSelected; it stays 0 until a reason is picked.
     */
    private int reasonCode;
    private long accusedId;
    private int roomType;
    private String roomNum;
    /**
     * Intent keys shared by startRoomReport and initBundleExtra. The other keys are written as
     * literals on both sides, so each pair must be kept matching.
     */
    private static String roomNumKey = "room_num";
    private static String roomTypeKey = "room_type";
    private int locationPoint;
    private int viewPointType;
    private int groupId;
    private int dynamicReportType;
    private String dynamicReportId;
    private String dynamicUrl;
    private String dynamicText;
    /**
     * Theme passed to the image picker; it is assigned in initViews.
     */
    private int themeRes;
    private GridImageAdapter imageAdapter;
    /**
     * The same list object the image grid holds, so deletes in the grid shrink it.
     * onActivityResult replaces it and hands the new list to the grid.
     */
    private List<LocalMedia> selectedImages = new ArrayList<>();
    /**
     * IDs returned by uploads for the current submit. They are cleared on every success or failure
     * so a retry starts empty.
     */
    private List<String> uploadedImageIds = new ArrayList<>();
    /**
     * Caps picks both in the picker and in the grid, so eight images hide the add tile.
     */
    private int maxImageCount = 8;
    private GridImageAdapter.OnAddPicClickListener addPicListener = this::openImagePicker;

    /**
     * Mode 1 is a room report carrying the accused user, room number and type, view point type and
     * location point.
     */
    public static void startRoomReport(Context context, long accusedId, String roomNum,
                                       int roomType, int viewPointType, int locationPoint) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("report_mode", 1);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it Android throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("accused_id", accusedId);
        intent.putExtra(roomNumKey, roomNum);
        intent.putExtra(roomTypeKey, roomType);
        intent.putExtra("view_point_type", viewPointType);
        intent.putExtra("location_point", locationPoint);
        context.startActivity(intent);
    }

    /**
     * Mode 2 carries only the group id.
     */
    public static void startGroupReport(Context context, int groupId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("report_mode", 2);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    /**
     * Mode 3 carries the accused user and the dynamic post's type, id, url and text.
     */
    public static void startDynamicReport(Context context, long accusedId, int dynamicReportType,
                                          String dynamicReportId, String dynamicUrl, String dynamicText) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("report_mode", 3);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("accused_id", accusedId);
        intent.putExtra("report_type", dynamicReportType);
        intent.putExtra("dynamic_report_id", dynamicReportId);
        intent.putExtra("d_url", dynamicUrl);
        intent.putExtra("d_text", dynamicText);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        super.initBundleExtra(savedInstanceState);
        Intent intent = getIntent();
        // A missing mode reads as 0, which matches no branch, so no extras are read. The defaults
        // of -1 mark an absent id, report type or location point.
        reportMode = intent.getIntExtra("report_mode", 0);
        if (reportMode == 2) {
            groupId = intent.getIntExtra("group_id", -1);
        } else if (reportMode == 1) {
            accusedId = intent.getLongExtra("accused_id", -1L);
            roomNum = intent.getStringExtra(roomNumKey);
            roomType = intent.getIntExtra(roomTypeKey, 0);
            viewPointType = intent.getIntExtra("view_point_type", 0);
            locationPoint = intent.getIntExtra("location_point", -1);
        } else if (reportMode == 3) {
            accusedId = intent.getLongExtra("accused_id", -1L);
            dynamicReportType = intent.getIntExtra("report_type", -1);
            dynamicReportId = intent.getStringExtra("dynamic_report_id");
            dynamicUrl = intent.getStringExtra("d_url");
            dynamicText = intent.getStringExtra("d_text");
        }
    }

    @Override
    protected void setPresenter(ReportPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_report;
    }

    @Override
    protected void initViews() {
        // ButterKnife.bind has to run before any bound view below is used.
        themeRes = R.style.activity_Theme_PictureSelector;
        ButterKnife.bind(this);
        setTitle(getString(R.string.room_report));
        setBack();
        mControlLayout.setBackground(null);
        mControlLayout.getLoadingTitleTv().setText(R.string.room_report_ing);
        // The tip string gets 50 in group mode and 10 in the other modes.
        mTipTv.setText(getString(R.string.room_report_tip, reportMode == 2 ? 50 : 10));
        mReportReasonRv.setLayoutManager(new LinearLayoutManager(this));
        // One selectable row is created per reason string, and the row's position later picks the
        // reason code.
        String[] array = getResources().getStringArray(R.array.array_report_reason);
        for (String ar : array) {
            RoomTextBean item = new RoomTextBean(ar);
            reasons.add(item);
        }
        reasonAdapter = new ReportReasonAdapter(reasons, this);
        mReportReasonRv.setAdapter(reasonAdapter);

        // Uses four columns with the manager that measures all rows, so the grid reports the
        // height of every row instead of scrolling on its own.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        mReportImageRv.setLayoutManager(manager);
        imageAdapter = new GridImageAdapter(this, addPicListener);
        // Hands the grid the selectedImages list itself, then caps it at maxImageCount.
        imageAdapter.setData(selectedImages);
        imageAdapter.setMaxSize(maxImageCount);
        mReportImageRv.setAdapter(imageAdapter);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        // Uses reasonAdapter and imageAdapter, so it depends on initViews having created them.
        reasonAdapter.setReasonSelectListener((item, position) -> onReasonSelected(item, position));
        mReportDetailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The separate hint view is shown only while the field is empty.
                int length = s.toString().length();
                if (length == 0) {
                    mReportHintTv.setVisibility(View.VISIBLE);
                } else {
                    mReportHintTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        imageAdapter.setOnItemClickListener(this::previewImage);
    }

    /**
     * Ignores rows marked disabled. A valid pick enables submit and maps the row to a code:
     * positions 0 to 3 give 1 to 4, position 4 gives 10, 5 gives 5 and 6 gives 11. Any later
     * position keeps the previous code.
     */
    void onReasonSelected(RoomTextBean item, int position) {
        boolean enabled = reasons.get(position).getEnabled();
        if (!enabled) {
            return;
        }
        mReportSubmitTv.setEnabled(true);
        switch (position) {
            case 0:
                reasonCode = 1;
                break;
            case 1:
                reasonCode = 2;
                break;
            case 2:
                reasonCode = 3;
                break;
            case 3:
                reasonCode = 4;
                break;
            case 4:
                reasonCode = 10;
                break;
            case 5:
                reasonCode = 5;
                break;
            case 6:
                reasonCode = 11;
                break;
            default:
                break;
        }
    }

    /**
     * id is the tapped grid position and becomes the preview's start index; nothing opens when no
     * image is picked.
     */
    void previewImage(int id, View view) {
        if (selectedImages.size() > 0) {
            PictureSelector.create(ReportActivity.this).externalPicturePreview(id, selectedImages);
        }
    }

    @OnClick({R.id.report_detail_rl, R.id.report_detail_et, R.id.report_submit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.report_detail_et:
            case R.id.report_detail_rl:
                showKeyboard();
                break;
            case R.id.report_submit_tv:
                // The detail text is read once, and the same string goes into the report whether
                // it is sent now or after the uploads.
                String text = mReportDetailEt.getText().toString();
                checkDetailLength(text);
                // Stops before showing the loading state when the device is offline.
                if (CommonUtils.showNetworkErrorIfOffline()) {
                    break;
                }
                showLoading();
                // With images, each file is uploaded and the report waits for onIconUploaded. This
                // relies on the compress path set by the picker, which is opened with compression
                // on.
                if (CollectionUtils.isNotEmpty(selectedImages)) {
                    for (LocalMedia image : selectedImages) {
                        File file = new File(image.getCompressPath());
                        presenter.uploadIcon(file);
                    }
                } else {
                    // Without images, the report goes out now with null image IDs; a mode outside
                    // 1 to 3 sends nothing.
                    switch (reportMode) {
                        case 1:
                            presenter.reportRoom(accusedId, reasonCode, roomType, text, roomNum, viewPointType, locationPoint, null);
                            break;
                        case 2:
                            presenter.reportUser(groupId, reasonCode, text, null);
                            break;
                        case 3:
                            presenter.reportRoomWithImages(accusedId, reasonCode, dynamicReportType, dynamicReportId,
                                    dynamicUrl, dynamicText, text, null);
                            break;
                    }
                }
                break;
            default:
        }
    }

    /**
     * Counts length with the edit's own getCharLength; above 40, the key listener is removed.
     */
    private void checkDetailLength(String text) {
        int length = mReportDetailEt.getCharLength(text);
        if (length > 40) {
            mReportDetailEt.setOnKeyListener(null);
        }
    }

    final void openImagePicker() {
        // The request code passed last must match the case in onActivityResult.
        PictureSelector.create(this).openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .theme(themeRes)
                .maxSelectNum(maxImageCount)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .selectionMedia(selectedImages)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled picker leaves the current picks
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片列表
                    selectedImages = PictureSelector.obtainMultipleResult(data);
                    imageAdapter.setData(selectedImages);
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatingWindowManager.moveChatRoomToFront(this);
        hideKeyboard();
        selectedImages.clear();
        uploadedImageIds.clear();
    }

    @Override
    protected String getPageName() {
        return "ReportActivity";
    }

    @Override
    protected PresenterFactory<ReportPresenter> createPresenterFactory() {
        return new ReportPresenterFactory();
    }

    /**
     * When the input manager is available, focuses the detail field and opens the keyboard. It
     * then scrolls the form to the bottom after 500 ms and focuses the field again.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            mReportDetailEt.requestFocus();
            imm.showSoftInput(mReportDetailEt, 0);
        }
        mReportSl.postDelayed(this::scrollToDetail, 500);
    }

    final void scrollToDetail() {
        mReportSl.fullScroll(ScrollView.FOCUS_DOWN);
        mReportDetailEt.requestFocus();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(mReportDetailEt.getWindowToken(), 0);
        }
    }

    /**
     * Clears the collected IDs, ends loading, shows the success toast and closes the screen.
     */
    @Override
    public void onReportSuccess() {
        uploadedImageIds.clear();
        hideLoading();
        MToastUtils.showShortToast(App.getInstance(), getString(R.string.room_report_success));
        finish();
    }

    @Override
    public void onReportFailed() {
        uploadedImageIds.clear();
        hideLoading();
    }

    /**
     * A null result or an empty image id returns without counting the upload.
     */
    @Override
    public void onIconUploaded(IconUploadBean imageBean) {
        if (imageBean == null) {
            return;
        }
        String imageId = imageBean.imageId;
        if (TextUtils.isEmpty(imageId)) {
            return;
        }
        String text = mReportDetailEt.getText().toString();
        checkDetailLength(text);
        uploadedImageIds.add(imageId);
        // Sends the report once the number of IDs equals the number of selected images. Example:
        // IDs a and b give "[a, b]" from toString; the brackets are cut and ", " becomes ",", so
        // "a,b" is sent.
        if (selectedImages.size() == uploadedImageIds.size()) {
            String imageIds = uploadedImageIds.toString();
            imageIds = imageIds.substring(1, imageIds.length() - 1).replace(", ", ",");
            switch (reportMode) {
                case 1:
                    presenter.reportRoom(accusedId, reasonCode, roomType, text, roomNum, viewPointType, locationPoint, imageIds);
                    break;
                case 2:
                    presenter.reportUser(groupId, reasonCode, text, imageIds);
                    break;
                case 3:
                    presenter.reportRoomWithImages(accusedId, reasonCode, dynamicReportType, dynamicReportId,
                            dynamicUrl, dynamicText, text, imageIds);
                    break;
            }
        }
    }

    /**
     * A failed upload resets the IDs and the loading state and shows the failure toast. Submitting
     * again uploads every image anew.
     */
    @Override
    public void onUploadFailed() {
        uploadedImageIds.clear();
        hideLoading();
        MToastUtils.showShortToast(App.getInstance(), getString(R.string.room_report_fail));
    }
}
