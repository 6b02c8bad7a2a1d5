/*
 * Shows the signed-in user's profile (nickname, signature, birthday, gender, address, avatar) from
 * UserSession, and each row opens an editor. The birthday is picked in a date picker on this page
 * and sent through UserApi; on success the session user gets the new birthday and age and is
 * stored again with UserSession.login. Avatar changes arrive as a UserTakeHeaderEvent: the image
 * file is uploaded first, a video avatar then uploads its video through VideoUploader tagged with
 * the returned image id, and modifyAvatar is called last, followed by a reload of the user. The
 * first resume shows the cached session user, and every later resume fetches the user from the
 * server so edits made in other screens appear. Address picks also arrive as a StringPairEvent and
 * update the address label directly.
 */
package com.dravenix.lookface.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.bean.event.StringPairEvent;
import com.dravenix.lookface.bean.event.UserTakeHeaderEvent;
import com.dravenix.lookface.ks3.VideoUploader;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.user.bean.IconUploadBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.AnalyticsTracker;
import com.dravenix.lookface.util.ToastUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

// Editing of own profile information
public class PersonalInfoActivity extends BaseLookFaceActivity implements View.OnClickListener {

    @BindView(R.id.personal_icon_iv)
    ImageView mUserIconIv;
    @BindView(R.id.personal_icon_rl)
    RelativeLayout mUserIconRl;
    @BindView(R.id.personal_nickname_rl)
    RelativeLayout mChangeNameRl;
    @BindView(R.id.personal_signature_rl)
    RelativeLayout mChangeSignatureRl;
    @BindView(R.id.personal_birthday_rl)
    RelativeLayout mBirthdayRl;
    @BindView(R.id.personal_gender_rl)
    RelativeLayout mGenderRl;
    @BindView(R.id.personal_address_rl)
    RelativeLayout mAddressRl;

    @BindView(R.id.act_person_info_name)
    TextView mNameTv;
    @BindView(R.id.act_person_info_signature)
    TextView mSignatureTv;
    @BindView(R.id.act_person_info_birthday)
    TextView mBirthdayTv;
    @BindView(R.id.act_person_info_gender)
    TextView mGenderTv;
    @BindView(R.id.act_address_name)
    TextView mAdName;

    /**
     * Set by showUserInfo on the first resume and again after each successful reload; saveBirthday
     * compares the picked date against its birthday.
     */
    private UserBean currentUser;
    /**
     * Sends every profile request on this screen; its pending requests are cancelled in onDestroy.
     */
    private UserApi profilePresenter;

    /**
     * Holds the local file path of the new avatar until the image upload succeeds, then is
     * overwritten with the URL the server returns.
     */
    private String imagePath;
    private TimePickerView timePicker;
    /**
     * The last date chosen in the picker, as a "yyyy-MM-dd" string; onBirthdaySelected writes it,
     * and saveBirthday and the birthday listener read it.
     */
    private String birthday;

    // Builds the birthday picker
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH)+1, selectedDate.get(Calendar.DATE));
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so (1900, 0, 1) is 1 January 1900, the earliest date
        // that can be picked.
        startDate.set(1900, 0, 1);
        // The range ends at the current moment, so a future birthday cannot be picked.
        Calendar endDate = Calendar.getInstance();

        timePicker = new TimePickerView.Builder(this, this::onBirthdaySelected)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//Date range that can be selected
                .setLayoutRes(R.layout.view_pickerview_time, this::bindFinishButton)//Custom layout
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCyclic(false)
                .setDividerColor(0xffff0000)
                .build();
    }

    /**
     * Only stores the formatted date and the derived age in fields. Nothing is sent here;
     * saveBirthday compares and sends them.
     */
    private void onBirthdaySelected(Date date, View v) {
        birthday = formatBirthday(date);
        age = calculateAge(date);
    }

    /**
     * Layout hook for the custom picker layout; saving happens only through the tv_finish button,
     * which calls saveBirthday.
     */
    private void bindFinishButton(View view) {
        TextView btnFinish = (TextView) view.findViewById(R.id.tv_finish);
        btnFinish.setOnClickListener(this::saveBirthday);
    }

    /**
     * True until the first onResume has shown the cached data; after that it is false and later
     * resumes reload from the server.
     */
    private boolean firstResume = true;

    /**
     * Age derived from the picked date; it is copied into the session user only after the server
     * accepts the birthday.
     */
    private int age;

    /**
     * returnData makes the picker deliver its current selection to onBirthdaySelected, which fills
     * birthday and age before they are compared and sent.
     */
    private void saveBirthday(View v) {
        timePicker.returnData();
        timePicker.dismiss();
        // A birthday equal to the stored one gets a toast and sends no request; for example,
        // picking "1995-06-15" when the profile already holds "1995-06-15".
        if (birthday.equals(currentUser.userInfo.brithdayTime)) {
            MToastUtils.showShortToast(App.getInstance(), R.string.birthday_cant_same);
            return;
        }
        showLoading();
        profilePresenter.modifyBirthday(birthday, birthdayUpdateListener);
    }

    /**
     * Subtracts calendar years only and ignores month and day. A person born in December of year
     * Y, seen in January of Y+20, gets 20.
     */
    private int calculateAge(Date date) {
        Calendar selectYear = Calendar.getInstance();
        selectYear.setTime(date);
        Calendar currentYear = Calendar.getInstance();
        int currentYears = currentYear.get(Calendar.YEAR);
        return currentYears - selectYear.get(Calendar.YEAR);
    }

    /**
     * On success, takes the current session user, sets the new birthday and age, stores it again
     * with UserSession.login and updates the label. The response must parse as JSON first: a
     * JSONException skips all of these updates.
     */
    private NetworkManager.NetworkListener<String> birthdayUpdateListener = new NetworkManager.NetworkListener<String>() {
        @Override
        public void onSuccess(String t, String msg) {
            handleBirthdaySaved(t, msg);
        }

        public void handleBirthdaySaved(String json, String msg) {
            hideLoading();
            try {
                JSONObject object = new JSONObject(json);
                String constellation = object.has("constellatory") ? object.getString("constellatory") : null;
                UserBean currentUser = UserSession.getInstance().getCurrentUser();
                currentUser.userInfo.brithdayTime = birthday;
                currentUser.userInfo.age = age;
                UserSession.login(currentUser, PersonalInfoActivity.this);
                mBirthdayTv.setText(birthday);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(NetworkException e, String errMsg) {
            // On failure the session and label stay unchanged, and the server's message is shown.
            hideLoading();
            MToastUtils.showShortToast(PersonalInfoActivity.this, errMsg);
        }
    };
    /**
     * Fetches the user again; userUpdateListener replaces the session user and redraws the whole
     * screen.
     */
    private void loadUserInfo() {
        profilePresenter.getCurrentUser(userUpdateListener);
    }


    // Stores the reloaded user and shows it
    private NetworkManager.NetworkListener<UserBean> userUpdateListener = new NetworkManager.NetworkListener<UserBean>() {
        @Override
        public void onSuccess(UserBean t, String msg) {
            handleUserUpdated(t, msg);
        }

        public void handleUserUpdated(UserBean userBean, String msg) {
            // The login must come before showUserInfo, because showUserInfo reads the user back
            // from UserSession.
            UserSession.login(userBean, PersonalInfoActivity.this);
            showUserInfo();
        }

        @Override
        public void onFailure(NetworkException e, String errMsg) {
            // On failure the screen keeps what it showed before.
            MToastUtils.showShortToast(PersonalInfoActivity.this, errMsg);
        }
    };

    /**
     * Start of the current visible period; onPause pairs it with the pause time for analytics.
     */
    private long resumeTimestamp;

    /**
     * A Context that is not an Activity, such as a service, needs FLAG_ACTIVITY_NEW_TASK to start
     * an activity.
     */
    public static void start(Context from) {
        Intent intent = new Intent(from, PersonalInfoActivity.class);
        if (!(from instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_personal_info;
    }

    @Override
    protected void initViews() {
        // Binding must come before any use of the view fields. The picker is built here once and
        // reused on every birthday click.
        ButterKnife.bind(this);
        pageGroup = "profileEdit";
        profilePresenter = new UserApi();
        initTimePicker();
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.edit_personal_info));
        setBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTimestamp = System.currentTimeMillis();
        // The first resume shows the cached session user with no network call. Every later resume,
        // such as returning from the name or gender editor, reloads from the server.
        if (firstResume) {
            showUserInfo();
            firstResume = !firstResume;
        } else {
            loadUserInfo();
        }
    }

    /**
     * Empty fields fall back to placeholders: an empty nickname shows blank, and the signature and
     * birthday show prompt strings. The address puts "-" between province and city only when both
     * are set: province "A" and city "B" give "A-B", city alone gives "B", and neither gives an
     * empty label.
     */
    private void showUserInfo() {
        currentUser = UserSession.getInstance().getCurrentUser();
        mNameTv.setText(TextUtils.isEmpty(currentUser.userInfo.nickname) ? "" : currentUser.userInfo.nickname);
        mSignatureTv.setText(TextUtils.isEmpty(currentUser.userInfo.signature) ? getResources().getString(R.string.write_signature) :
                currentUser.userInfo.signature);
        mBirthdayTv.setText(TextUtils.isEmpty(currentUser.userInfo.brithdayTime) ? getString(R.string.please_choice) : currentUser.userInfo.brithdayTime);
        String addressName = "";
        if (!TextUtils.isEmpty(currentUser.userInfo.currentProvinceName)) {
            addressName = addressName.concat(currentUser.userInfo.currentProvinceName);
        }
        if (!TextUtils.isEmpty(currentUser.userInfo.currentCityName)) {
            if (!TextUtils.isEmpty(addressName))
                addressName = addressName.concat("-").concat(currentUser.userInfo.currentCityName);
            else
                addressName = addressName.concat(currentUser.userInfo.currentCityName);
        }
        mAdName.setText(addressName.trim());
        // Loads the avatar at 60dp square, cropped to a circle, with the default round avatar
        // shown until the URL loads.
        ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(MScreenUtils.dp2px(this, 60.0F), MScreenUtils.dp2px(this, 60.0F))
                .placeholder(R.drawable.icon_round_default_avatar)
                .cropCircle()
                .view(mUserIconIv)
                .load(currentUser.userInfo.avatarUrlPic)
                .showload();

        // Gender code 1 shows male, 2 shows female, and any other value shows the "secret" string.
        if (currentUser.userInfo.gender == 1) {
            mGenderTv.setText(getString(R.string.male));
        } else if (currentUser.userInfo.gender == 2) {
            mGenderTv.setText(getString(R.string.female));
        } else {
            mGenderTv.setText(getString(R.string.secret));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the span from the last resume to this pause.
        AnalyticsTracker.trackMineInfo(this, resumeTimestamp, System.currentTimeMillis());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mUserIconRl.setOnClickListener(this);
        mBirthdayRl.setOnClickListener(this);
        mChangeNameRl.setOnClickListener(this);
        mGenderRl.setOnClickListener(this);
        mChangeSignatureRl.setOnClickListener(this);
        mAddressRl.setOnClickListener(this);
    }

    @Override
    protected boolean isStartEventBus() {
        // The two @Subscribe handlers in this class depend on this returning true.
        return true;
    }

    /**
     * Set for each avatar event: true for a still image; false for a video, where videoPath also
     * names the video to upload after the image.
     */
    private boolean isPictureUpload;
    private String imageId;
    private String videoPath;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserTakeHeaderEvent(UserTakeHeaderEvent event) {
        imagePath = event.imagePath;
        if (event.isPicture) {
            isPictureUpload = true;
        } else {
            isPictureUpload = false;
            videoPath = event.videoPath;
        }
        showLoading();
        File file = new File(imagePath);
        profilePresenter.uploadIconWithSuffix(file, 3, iconUploadListener);
    }

    // Profile photo upload listener
    private NetworkManager.NetworkProgressListener<IconUploadBean> iconUploadListener = new NetworkManager.NetworkProgressListener<IconUploadBean>() {
        @Override
        public void onProgress(float progress, long current, long total) {
        }

        @Override
        public void onSuccess(IconUploadBean t, String msg) {
            handleIconUploadSuccess(t, msg);
        }

        // modifyAvatar receives the returned imageId, not the URL. The picture library's cache is
        // cleared right away in both cases. A picture is submitted at once. A video is uploaded
        // tagged with imageId, and it is submitted only when the result reports success with a
        // duration above zero; the duration is passed as a string, otherwise a toast is shown.
        public void handleIconUploadSuccess(IconUploadBean data, String msg) {
            hideLoading();
            imagePath = data.url;
            imageId = data.imageId;
            com.luck.picture.lib.tools.PictureFileUtils.deleteCacheDirFile(PersonalInfoActivity.this);
            if (isPictureUpload) {
                submitProfileChange(imageId, null);
            } else {
                VideoUploader uploader = new VideoUploader(new VideoUploader.UploadCallback() {
                    @Override
                    public void onResult(boolean finalStatus, long duration) {
                        if (finalStatus && duration > 0) {
                            submitProfileChange(imageId, String.valueOf(duration));
                        } else {
                            ToastUtils.showShortToast("上传视频失败");
                        }
                    }
                });
                uploader.upload(videoPath,imageId);
            }
        }

        @Override
        public void onFailure(NetworkException e, String errMsg) {
            hideLoading();
            MToastUtils.showShortToast(PersonalInfoActivity.this, errMsg);
        }
    };


    // Profile change
    private void submitProfileChange(String imageURL, String duration) {
        // duration is null for a picture avatar, and for a video avatar it is the video's duration
        // as a string.
        profilePresenter.modifyAvatar(imageURL, duration,profileChangeListener);
    }
    private NetworkManager.NetworkListener<String> profileChangeListener = new NetworkManager.NetworkListener<String>() {
        @Override
        public void onSuccess(String t, String msg) {
            handleProfileChanged(t, msg);
        }

        // After success the user is reloaded, so the new avatar URL comes from the server and not
        // from local state.
        public void handleProfileChanged(String data, String msg) {
            hideLoading();
            MToastUtils.showShortToast(App.getInstance(),R.string.change_success);
            loadUserInfo();
        }

        @Override
        public void onFailure(NetworkException e, String errMsg) {
            hideLoading();
            MToastUtils.showShortToast(PersonalInfoActivity.this, errMsg);
        }
    };
    @Override
    public void onClick(View v) {
        if (v.equals(mUserIconRl)) {
            ActivityNavigator.openPublishMode(this);
        } else if (v.equals(mBirthdayRl)) {
            // An existing birthday is parsed with the same "yyyy-MM-dd" pattern to preset the
            // picker. With none stored, the picker opens on year 2000, month 0 (January), day 1.
            timePicker.show();
            Date date = null;
            if (!TextUtils.isEmpty(UserSession.getInstance().getCurrentUser().userInfo.brithdayTime)) {//如果生日字段不为空
                String birday = UserSession.getInstance().getCurrentUser().userInfo.brithdayTime;
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd").parse(birday);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                timePicker.setDate(calendar);
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.set(2000, 0, 1);
                timePicker.setDate(calendar);
            }

        } else if (v.equals(mChangeNameRl)) {
            ActivityNavigator.openChangeName(this);
        } else if (v.equals(mChangeSignatureRl)) {
            ActivityNavigator.openChangeSignature(this);
        } else if (v.equals(mAddressRl)) {
            ActivityNavigator.openChangeProvince(this);
        } else if (v.equals(mGenderRl)) {
            ActivityNavigator.openChangeGender(this);
        }

    }


    /**
     * Uses the same pattern that onClick parses, so a stored birthday round-trips between picker
     * and profile; for example, 5 March of a year becomes "<year>-03-05".
     */
    private String formatBirthday(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (profilePresenter != null) {
            // Cancels pending requests so their listeners do not update the views of this finished
            // activity.
            profilePresenter.cancelRequests();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAEvent(StringPairEvent event) {
        String province = event.first;
        String city = event.second;
        if (!TextUtils.isEmpty(city)) {
            String address = province.concat("-").concat(city).toString().trim();
            mAdName.setText(address);
        } else {
            mAdName.setText(province);
        }
    }
}
