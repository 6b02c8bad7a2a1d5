/*
 * Lets the user start a live room of one of four types: movie with a channel, vs, chat or personal
 * show. liveType records the selected tab. The user picks a cover image and either types a room
 * name or takes a channel. Start validates the input and uploads the cover through the presenter,
 * and onImageUploaded then asks the presenter to create the room with the image id. onRoomCreated
 * opens the room for its type and finishes the host. When authentication is needed, the form
 * container shows the authentication view until a passed result puts the form back.
 */
package com.dravenix.lookface.ui.room.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.mvp.PresenterFactory;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.im.bean.UploadImageBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseMvpFragment;
import com.dravenix.lookface.bean.event.StringIntEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.room.create.bean.ChannelListBean;
import com.dravenix.lookface.ui.room.create.bean.CreateRoomResultBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.KeyboardUtils;
import com.dravenix.lookface.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateLiveFragment extends BaseMvpFragment<CreateRoomPresenter, CreateRoomContract.View>
        implements View.OnClickListener, TextView.OnEditorActionListener, CreateRoomContract.View {
    @BindView(R.id.frag_create_room_update_cover_iv)
    ImageView mCreateCoverIv;
    @BindView(R.id.frag_create_room_update_cover_default_tv)
    ImageView mCoverDefaultIv;
    @BindView(R.id.frag_create_room_name_et)
    EditText mCreateRoomNameEt;
    @BindView(R.id.frag_create_room_chat_tv)
    TextView mCreateRoomChatTv;
    @BindView(R.id.frag_create_room_vs_tv)
    TextView mCreateRoomVsTv;
    @BindView(R.id.frag_create_room_personal_show_tv)
    TextView mCreateRoomPersonalShowTv;
    @BindView(R.id.frag_create_movie_tv)
    TextView mCreateMovieTv;
    @BindView(R.id.frag_create_room_start_tv)
    TextView mStartTv;
    @BindView(R.id.frag_create_room_switch_live_ll)
    LinearLayout mSwitchLiveLl;
    @BindView(R.id.frag_create_room_click_update_tv)
    TextView mClickUpdateTv;
    @BindView(R.id.frag_create_room_chanel_name_ll)
    LinearLayout mCreateRoomMovieNameRootLl;
    @BindView(R.id.frag_create_room_chanel_name_tv)
    TextView mCreateRoomMovieNameTv;
    /**
     * mChidlLl is the form that is put back into mRootFl after authentication passes.
     */
    @BindView(R.id.frag_chid_ll)
    LinearLayout mChidlLl;
    @BindView(R.id.frag_chid_fl)
    FrameLayout mRootFl;

    @BindView(R.id.frag_create_room_update_cover_rl)
    RelativeLayout mUpdateCoverRl;

    @BindView(R.id.frag_create_room_change_movie_name_iv)
    ImageView mCreateRoomChangeMovieNameIv;

    private Unbinder unbinder;

    /**
     * Supplied by the base class through setPresenter; every upload and create request goes
     * through it.
     */
    private CreateRoomPresenter presenter;
    /**
     * movieName and channelId come from the first loaded channel or from a channel-list event;
     * roomName is read from the text field when start is clicked.
     */
    private String movieName;
    /**
     * coverUrl is the local path of the chosen cover, set in onActivityResult and uploaded when
     * start is clicked.
     */
    private String coverUrl;
    private String roomName;
    private long channelId;
    // 1：直播电影（有频道） 2：vs 3：聊天 4：个人秀
    private int liveType = 4;
    /**
     * The screen height is used as both the width and the height of the square crop.
     */
    private int screenHeight;
    /**
     * Captured in initView so onRoomCreated can finish the host activity.
     */
    private FragmentActivity hostActivity;
    private View realNameStartView;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_create_room;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        hostActivity = getActivity();
        mPageStateController.setBackground(null);
        mPageStateController.getLoadingTitleTv().setText(R.string.create_live_ing);
        mCreateRoomPersonalShowTv.setSelected(true);
        // 实名认证页面
        View realNameView = LayoutInflater.from(getContext()).inflate(R.layout.frag_real_name_auth, mRootFl,false);
        realNameStartView = ButterKnife.findById(realNameView, R.id.real_name_start_tv);
        realNameStartView.setOnClickListener(this);
        // 是否需要认证
        if (UserSession.getNeedAuthentication()) {
            mRootFl.removeAllViews();
            mRootFl.addView(realNameView);
        }

        screenHeight = MScreenUtils.getScreenHight(getContext());
        //当点击其他地方，隐藏键盘
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && getActivity().getCurrentFocus() != null) {
                    if (getActivity().getCurrentFocus().getWindowToken() != null) {
                        inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });
    }

    @OnClick({R.id.frag_create_room_personal_show_tv, R.id.frag_create_room_chat_tv,
            R.id.frag_create_room_vs_tv, R.id.frag_create_movie_tv})
    public void onSwitchLiveClick(View view) {
        // Every tab is deselected first, so only the tapped tab ends up selected.
        for (int i = 0; i < mSwitchLiveLl.getChildCount(); i++) {
            mSwitchLiveLl.getChildAt(i).setSelected(false);
        }
        switch (view.getId()) {
            case R.id.frag_create_room_personal_show_tv:
                mCreateRoomPersonalShowTv.setSelected(true);
                setNameInputMode(true);
                liveType = 4;
                break;
            case R.id.frag_create_room_chat_tv:
                mCreateRoomChatTv.setSelected(true);
                setNameInputMode(true);
                liveType = 3;
                break;
            case R.id.frag_create_room_vs_tv:
                mCreateRoomVsTv.setSelected(true);
                setNameInputMode(true);
                liveType = 2;
                break;
            case R.id.frag_create_movie_tv:
                // Each tap on the movie tab reloads the channel list, and onChannelListLoaded
                // fills the default channel.
                presenter.loadChannels();
                mCreateMovieTv.setSelected(true);
                setNameInputMode(false);
                liveType = 1;
                break;
        }
    }

    /**
     * The custom name mode shows the name field; the other mode hides it and shows the channel
     * row, each with its own start label.
     */
    private void setNameInputMode(boolean isCustomNameMode) {
        if (isCustomNameMode) {
            mCreateRoomNameEt.setVisibility(View.VISIBLE);
            mCreateRoomMovieNameRootLl.setVisibility(View.GONE);
            mStartTv.setText(getString(R.string.create_live_start));
        } else {
            mCreateRoomNameEt.setVisibility(View.GONE);
            mCreateRoomMovieNameRootLl.setVisibility(View.VISIBLE);
            mStartTv.setText(getString(R.string.create_live_start_movie));
        }
    }

    @OnClick(R.id.frag_create_room_start_tv)
    public void onCreateLiveClick() {
        // Nothing happens when the offline check returns true.
        if (!CommonUtils.showNetworkErrorIfOffline()) {
            switch (liveType) {
                // 直播电影
                case 1:
                    // The movie type is checked against movieName from the channel, not against
                    // the name field.
                    if (validateMovieInput(movieName)) {
                        mPageStateController.showLoading();
                        presenter.uploadImage(coverUrl);
                    }
                    break;
                // vs
                case 2:
                // 聊天
                case 3:
                // 个人秀
                case 4:
                    // The name is stored here because onImageUploaded reads it later, after the
                    // upload has finished.
                    roomName = mCreateRoomNameEt.getText().toString().trim();
                    if (validatePersonalInput(roomName)) {
                        mPageStateController.showLoading();
                        presenter.uploadImage(coverUrl);
                    }
                    break;
            }
        }
    }

    /**
     * Both missing gives the combined message, then a missing cover is reported before a missing
     * name. For example, a chosen cover with a blank name shows create_live_empty_name.
     */
    private boolean validatePersonalInput(String name) {
        boolean result = false;
        if (TextUtils.isEmpty(coverUrl) && TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(getString(R.string.create_live_cover_name));
        } else if (TextUtils.isEmpty(coverUrl)) {
            ToastUtils.showShortToast(getString(R.string.create_live_update_cover_please));
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(getString(R.string.create_live_empty_name));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Uses the same order as validatePersonalInput, but a missing channel name has its own
     * message.
     */
    private boolean validateMovieInput(String name) {
        boolean result = false;
        if (TextUtils.isEmpty(coverUrl) && TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(getString(R.string.create_live_cover_name));
        } else if (TextUtils.isEmpty(coverUrl)) {
            ToastUtils.showShortToast(getString(R.string.create_live_update_cover_please));
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(getString(R.string.create_live_chanel_name_empty));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The create request takes its type and name from liveType at the time the upload returns;
     * non-movie rooms send channel -1. A null bean does nothing.
     */
    @Override
    public void onImageUploaded(UploadImageBean uploadImageBean) {
        if (uploadImageBean != null) {
            switch (liveType) {
                // 直播电影
                case 1:
                    presenter.createRoom(movieName, liveType, channelId, uploadImageBean.imageId);
                    break;
                // vs
                case 2:
                // 聊天
                case 3:
                // 个人秀
                case 4:
                    presenter.createRoom(roomName, liveType, -1L, uploadImageBean.imageId);
                    break;
            }
        }
    }

    @Override
    public void onUploadFailed() {

    }

    /**
     * The first channel becomes the default; a null or empty list keeps the previous channel and
     * name.
     */
    @Override
    public void onChannelListLoaded(ChannelListBean channelListBean) {
        if (channelListBean != null && !CollectionUtils.isEmpty(channelListBean.channelList)) {
            channelId = channelListBean.channelList.get(0).id;
            movieName = channelListBean.channelList.get(0).channelName;
            mCreateRoomMovieNameTv.setText(movieName);
        }
    }

    /**
     * The loading state and page controller are hidden first. Type 1 opens by channel id, types 2
     * and 3 by rtmp url, and type 4 through checkLivePermissionOrHome. The host is finished only
     * when the result is not null.
     */
    @Override
    public void onRoomCreated(CreateRoomResultBean createRoomResultBean) {
        mPageStateController.hideLoading();
        mPageStateController.setVisibility(View.GONE);
        if (createRoomResultBean != null) {
            String roomNum = createRoomResultBean.roomInfo.roomNum;
            String rtmp = createRoomResultBean.roomInfo.sRtmpUrl;
            switch (liveType) {
                // 直播电影
                case 1:
                    ActivityNavigator.checkLivePermission(getContext(), roomNum, String.valueOf(channelId));
                    break;
                // vs
                case 2:
                // 聊天
                case 3:
                    ActivityNavigator.checkLivePermissionDetail(getContext(), roomNum, rtmp);
                    break;
                // 个人秀
                case 4:
                    ActivityNavigator.checkLivePermissionOrHome(getContext(), roomNum, rtmp);
                    break;
                default:
                    break;
            }
            if (hostActivity != null) {
                hostActivity.finish();
            }
        }
    }

    @OnClick(R.id.real_name_start_tv)
    @Optional
    @Override
    public void onClick(View view) {
        // 实名认证
        ActivityNavigator.openAliAuth(getActivity(), 1009);
    }

    @OnClick({R.id.frag_create_room_update_cover_rl, R.id.frag_create_room_change_movie_name_iv})
    public void onChangeMovieClick(View view) {
        switch (view.getId()) {
            case R.id.frag_create_room_update_cover_rl:
                // Opens the gallery, with the camera allowed, for an image that is compressed and
                // cropped 1:1 to screen-height size; the result comes back with code 1189.
                PictureSelector.create(CreateLiveFragment.this).openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                        .selectionMode(1)
                        .previewVideo(false)
                        .isCamera(true)
                        .theme(R.style.activity_Theme_PictureSelector)
                        .compress(true)
                        .enableCrop(true)
                        .withAspectRatio(1, 1)
                        .circleDimmedLayer(false)
                        .showCropFrame(true)
                        .cropWH(screenHeight, screenHeight)
                        .showCropGrid(true)
                        .forResult(1189);
                break;
            case R.id.frag_create_room_change_movie_name_iv:
                // A channel picked in that list comes back as a StringIntEvent to
                // onCarNameSelectedEvent.
                ActivityNavigator.openVideoRoomChannelList(getContext());
                break;
        }
    }

    /**
     * Runs on the main thread because isStartEventBus returns true; count is used as the channel
     * id and text as the channel name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarNameSelectedEvent(StringIntEvent event) {
        movieName = event.text;
        channelId = event.count;
        mCreateRoomMovieNameTv.setText(movieName);
    }

    @Override
    protected void initListener() {
        mCreateRoomNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // IME Done is set again on each change. An empty or blank name is left unaligned
                // and any other text is centred.
                mCreateRoomNameEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                if (editable.toString().trim().length() == 0) {
                    // 为空时不指定 gravity
                    mCreateRoomNameEt.setGravity(Gravity.NO_GRAVITY);
                } else {
                    // String 不为空时设置 gravity 为 ：居中
                    mCreateRoomNameEt.setGravity(Gravity.CENTER);
                }
            }
        });
        // This fragment handles the editor actions, so Done starts the same flow as the start
        // button.
        mCreateRoomNameEt.setOnEditorActionListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in initView.
        unbinder.unbind();
    }

    @Override
    protected String getPageName() {
        return "CreateLiveFragment";
    }

    @Override
    protected PresenterFactory<CreateRoomPresenter> createPresenterFactory() {
        return new CreateRoomPresenterFactory();
    }

    @Override
    protected void setPresenter(CreateRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 选择封面
                case 1189:
                    // Only the first selected item is used, matching the picker's single-selection
                    // mode.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = selectList.get(0);
                    // A cropped but uncompressed image uses the crop path, any compressed image
                    // uses the compressed path, and anything else uses the original path.
                    if (media.isCut() && !media.isCompressed()) {
                        coverUrl = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        coverUrl = media.getCompressPath();
                    } else {
                        coverUrl = media.getPath();
                    }
                    updateCoverView(true);
                    ImageHelper.with(getContext()).view(mCreateCoverIv).load(coverUrl).showload();
                    break;
                // 实名认证返回
                case 1009:
                    // The form is put back only when the extras carry passed set to true;
                    // otherwise the authentication view stays.
                    if (data != null && data.getExtras() != null && data.getExtras().getBoolean("passed")) {
                        // 认证成功
                        mRootFl.removeAllViews();
                        mRootFl.addView(mChidlLl);
                    }
                    break;
            }
        }
    }

    /**
     * Passing true shows the chosen cover and the change-cover label; passing false shows the
     * default image and leaves the label as it is.
     */
    private void updateCoverView(boolean updated) {
        if (updated) {
            mClickUpdateTv.setText(getString(R.string.create_live_change_cover));
            mCoverDefaultIv.setVisibility(View.GONE);
            mCreateCoverIv.setVisibility(View.VISIBLE);
        } else {
            mCoverDefaultIv.setVisibility(View.VISIBLE);
            mCreateCoverIv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Done or IME_NULL runs the same start flow as the button once per key press, then hides
        // the keyboard and consumes the action.
        if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_NULL)) {
            if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                onCreateLiveClick();
                KeyboardUtils.hideKeyboard(getActivity());
            }
            return true;
        }
        return false;
    }
}
