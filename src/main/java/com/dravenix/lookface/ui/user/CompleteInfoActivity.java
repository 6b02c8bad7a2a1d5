/*
 * Lets a user finish their profile by choosing a nickname, a gender and an avatar, then submits
 * them and leaves once the reloaded user no longer needs setup. Base info from the launching
 * intent pre-fills the nickname, the gender and any existing avatar. Tapping the avatar opens a
 * picker whose result comes back as an event. The cover image is uploaded first, and a video
 * avatar is then uploaded with the returned image id; both ids are held in fields until submit.
 * Submit checks the nickname, normalizes the gender and avatar id, sends the update and on success
 * reloads the user, and that reload decides whether the page finishes.
 */
package com.dravenix.lookface.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.im.bean.UploadImageBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.bean.event.UserTakeHeaderEvent;
import com.dravenix.lookface.ks3.VideoUploader;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.base.BaseLoginActivity;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.util.AnalyticsTracker;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.MtimeEdit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompleteInfoActivity extends BaseLoginActivity implements View.OnClickListener {

    @BindView(R.id.act_info_user_icon_iv)
    ImageView mUserIconIv;
    @BindView(R.id.act_info_nick_name_et)
    MtimeEdit mNickNameEt;
    @BindView(R.id.act_info_girl_rl)
    View mInfoGirlLayout;
    @BindView(R.id.act_info_girl)
    ImageView mInfoGirl;
    @BindView(R.id.act_info_girl_text_tv)
    TextView mInfoGirlTextTv;
    @BindView(R.id.act_info_boy_rl)
    View mInfoBoyLayout;
    @BindView(R.id.act_info_boy)
    ImageView mInfoBoy;
    @BindView(R.id.act_info_boy_text_tv)
    TextView mInfoBoyTextTv;
    @BindView(R.id.act_info_complete_btn)
    Button mCompleteBtn;
    /**
     * Url and id of the latest uploaded avatar image; the id is what submit sends, and it stays
     * empty until an upload succeeds or a default is picked.
     */
    String uploadedImageUrl;
    String uploadedImageId;
    /**
     * Id of the uploaded avatar video; it stays 0 when no video was uploaded and is sent as is on
     * submit.
     */
    long avatarVideoId;
    private LookfaceApi imageUploader;
    /**
     * 1 selects the boy option and 2 the girl option; 3 is the starting value and is what
     * out-of-range values are reset to on submit.
     */
    private int gender = 3;
    private UserBaseInfoBean userBaseInfo;
    /**
     * Kept so the upload callbacks can read isPicture and videoPath from the event that started
     * them.
     */
    UserTakeHeaderEvent takeHeaderEvent;
    VideoUploader videoUploader;

    /**
     * Passes the base info as a serializable extra under "userbean", which initDatas reads back.
     */
    public static void start(Context context, UserBaseInfoBean userBaseInfoBean) {
        Intent intent = new Intent(context, CompleteInfoActivity.class);
        intent.putExtra("userbean", userBaseInfoBean);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Also sets the inherited page group for this screen while returning the layout id.
        pageGroup = "addUserInfo";
        return R.layout.act_complete_info;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleShow(true);
        // The bound views stay null until this runs, so anything that touches them must come after
        // it.
        ButterKnife.bind(this);
        // Created here because onEvent uses it for every avatar upload and onDestroy cancels it.
        imageUploader = new LookfaceApi();
    }

    /**
     * Only 1 and 2 change anything; for any other value both options keep their current look.
     */
    private void updateGenderViews(int gender) {
        if (gender == 1) {
            mInfoBoy.setImageResource(R.drawable.icon_reg_male_select);
            mInfoBoyLayout.setBackground(getResources().getDrawable(R.drawable.shape_complete_info_male_select));
            mInfoBoyTextTv.setTextColor(getResources().getColor(R.color.color_4492ff));
            mInfoGirl.setImageResource(R.drawable.icon_reg_female);
            mInfoGirlLayout.setBackground(getResources().getDrawable(R.drawable.shape_complete_info_gender_unselect));
            mInfoGirlTextTv.setTextColor(getResources().getColor(R.color.color_d8d8d8));
        } else if (gender == 2) {
            mInfoGirl.setImageResource(R.drawable.icon_reg_female_select);
            mInfoGirlLayout.setBackground(getResources().getDrawable(R.drawable.shape_complete_info_female_select));
            mInfoGirlTextTv.setTextColor(getResources().getColor(R.color.color_ff73a4));
            mInfoBoy.setImageResource(R.drawable.icon_reg_male);
            mInfoBoyLayout.setBackground(getResources().getDrawable(R.drawable.shape_complete_info_gender_unselect));
            mInfoBoyTextTv.setTextColor(getResources().getColor(R.color.color_d8d8d8));
        }
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.complete_info));
        if (getIntent() != null) {
            // Stays null if the extra is missing; then nothing is pre-filled and submit skips the
            // default-avatar fallback.
            userBaseInfo = (UserBaseInfoBean) getIntent().getSerializableExtra("userbean");
        }
        if (userBaseInfo != null) {
            mNickNameEt.setText(userBaseInfo.nickname);
            updateGenderViews(userBaseInfo.gender);
            // The default icon shows first and is also the placeholder while a remote avatar
            // loads.
            mUserIconIv.setImageResource(R.drawable.icon_round_default_avatar);
            // For example, a saved gender of 2 highlights the girl option, and submit sends 2
            // unless the user taps the other one.
            gender = userBaseInfo.gender;
            if (!TextUtils.isEmpty(userBaseInfo.avatarUrlPic))
                ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(MScreenUtils.dp2px(this, 100.0F), MScreenUtils.dp2px(this, 100.0F))
                        .placeholder(R.drawable.icon_round_default_avatar)
                        .cropCircle()
                        .view(mUserIconIv).load(userBaseInfo.avatarUrlPic).showload();
        }
    }

    // The picked avatar arrives as a UserTakeHeaderEvent.
    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    protected void handleNetworkTransition(int transition) {

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mUserIconIv.setOnClickListener(this);
        mInfoGirlLayout.setOnClickListener(this);
        mInfoBoyLayout.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserTakeHeaderEvent event) {
        this.takeHeaderEvent = event;
        // Needs a cover image path plus either the picture flag or a video path; an event with
        // isPicture false and no video path is ignored, as is one with no image path. The event is
        // stored even when it is ignored.
        if (takeHeaderEvent != null && !TextUtils.isEmpty(takeHeaderEvent.imagePath) && (event.isPicture || !TextUtils.isEmpty(event.videoPath))) {
            showLoading();
            imageUploader.uploadImage(takeHeaderEvent.imagePath, 0, 0, new NetworkManager.NetworkProgressListener<UploadImageBean>() {

                @Override
                public void onSuccess(UploadImageBean result, String msg) {
                    // These replace the results of any earlier upload, so a second pick overrides
                    // the first.
                    uploadedImageUrl = result.imageUrl;
                    uploadedImageId = result.imageId;
                    ImageHelper.with(CompleteInfoActivity.this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(MScreenUtils.dp2px(CompleteInfoActivity.this, 100.0F), MScreenUtils.dp2px(CompleteInfoActivity.this, 100.0F))
                    .cropCircle()
                            .placeholder(R.drawable.icon_round_default_avatar)
                            .view(mUserIconIv).load(uploadedImageUrl).showload();

                    // For a picture the work ends here; for a video the loading state stays up
                    // until onVideoUploaded runs.
                    if (takeHeaderEvent.isPicture) {
                        CompleteInfoActivity.this.hideLoading();
                    } else {
                        // a video avatar is uploaded after its cover image
                        videoUploader = new VideoUploader((success, vid) -> onVideoUploaded(success, vid));
                        videoUploader.upload(takeHeaderEvent.videoPath, uploadedImageId);
                    }
                }

                // On failure avatarVideoId keeps its previous value, so submit still sends the new
                // image id without a new video.
                private void onVideoUploaded(boolean success, long vid) {
                    CompleteInfoActivity.this.hideLoading();
                    if (success) {
                        ToastUtils.showShortToast("视频头像上传成功");
                        avatarVideoId = vid;
                    } else {
                        ToastUtils.showShortToast("视频头像上传失败");
                    }
                }

                @Override
                public void onProgress(float progress, long current, long total) {

                }

                @Override
                public void onFailure(NetworkException<UploadImageBean> e, String msg) {
                    // Ids from earlier successful uploads are left untouched.
                    CompleteInfoActivity.this.hideLoading();
                    MToastUtils.showShortToast(CompleteInfoActivity.this, msg);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(mUserIconIv)) {
            ActivityNavigator.openPublishMode(this);
        } else if (view.equals(mInfoGirlLayout)) {
            gender = 2;
            updateGenderViews(gender);
        } else if (view.equals(mInfoBoyLayout)) {
            gender = 1;
            updateGenderViews(gender);
        } else if (view.equals(mCompleteBtn)) {
            String name = mNickNameEt.getText().toString().trim();
            // Accepts only CJK ideographs, ASCII letters, digits, word characters, hyphens and
            // underscores; for example "Tom_1" passes, while "Tom!" fails on the "!".
            boolean isValidChars = name.matches("^[\\u4e00-\\u9fa5[A-Za-z0-9]\\w\\-_]*$");
            if (TextUtils.isEmpty(name)) {
                MToastUtils.showShortToast(App.getInstance(), R.string.complete_info_nickname_error_tip1);
            } else if (name.length() < 2 || name.length() > 10 || name.matches("[0-9]*") || !isValidChars) {
                MToastUtils.showShortToast(App.getInstance(), R.string.complete_info_nickname_error_tip);
            } else {
                // For example, 5 or -1 become 3, while 0, 1 and 2 pass through unchanged.
                if (gender < 0 || gender > 2) {
                    gender = 3;
                }
                // fall back to a default avatar image for the chosen gender
                if (userBaseInfo != null && TextUtils.isEmpty(userBaseInfo.avatarUrlPic) && TextUtils.isEmpty(uploadedImageId)) {
                    if (gender == 1) {
                        uploadedImageId = "[i5]2017/08/09/161226.18573041";
                    } else if (gender == 2) {
                        uploadedImageId = "[i5]2017/08/09/161100.18898566";
                    }
                } else {
                    // With an existing avatar and no new upload, an empty id is normalized to null
                    // before it is sent.
                    if (userBaseInfo != null && !TextUtils.isEmpty(userBaseInfo.avatarUrlPic) && TextUtils.isEmpty(uploadedImageId)) {
                        uploadedImageId = null;
                    }
                }
                showLoading();
                // The nickname is read from the field again rather than reusing name; both hold
                // the same trimmed text.
                userApi.modifyUserInfo(mNickNameEt.getText().toString().trim(), gender, uploadedImageId, avatarVideoId, userInfoListener);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传头像和设置信息的结果监听
     */
    private NetworkManager.NetworkListener<String> userInfoListener = new NetworkManager.NetworkListener<String>() {
        @Override
        public void onSuccess(String result, String msg) {
            // Loading is not hidden here; onUserLoaded hides it once the reloaded user arrives.
            AnalyticsTracker.onCompleteInfoSuccess(CompleteInfoActivity.this);
            loadUser(false);

            // Clears the picker's cache files once the profile has been saved.
            com.luck.picture.lib.tools.PictureFileUtils.deleteCacheDirFile(CompleteInfoActivity.this);
        }

        @Override
        public void onFailure(NetworkException<String> e, String msg) {
            CompleteInfoActivity.this.hideLoading();
            MToastUtils.showShortToast(CompleteInfoActivity.this, msg);
        }
    };

    @Override
    protected void onUserLoaded(UserBean userBean) {
        // The reloaded user still needs setup, so the page stays open for another try.
        if (userBean.userInfo.needInit) {
            CompleteInfoActivity.this.hideLoading();
            MToastUtils.showShortToast(App.getInstance(), R.string.init_failure_retry);
        } else {
            CompleteInfoActivity.this.hideLoading();
            initPush();
            // The tag page is opened before this page finishes, so the user lands there instead of
            // going back.
            if (userBean.userInfo.tagInit) {
                ActivityNavigator.openRegInitTag(CompleteInfoActivity.this);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending profile, image and video requests are all cancelled when the page goes away.
        userApi.cancelRequests();
        // imageUploader is null only if initViews never ran; videoUploader is null unless a video
        // avatar was picked.
        if (imageUploader != null) {
            imageUploader.cancelRequests();
        }
        if (videoUploader != null) {
            videoUploader.cancel();
        }
    }
}
