package com.dravenix.lookface.ui.square.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.baidulocation.BaiduLocation;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.ToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseActivity2;
import com.dravenix.lookface.base.EventManager;
import com.dravenix.lookface.base.StatusListener;
import com.dravenix.lookface.bean.event.AppBackGroundEvent;
import com.dravenix.lookface.bean.event.AppForeGroundEvent;
import com.dravenix.lookface.bean.http.InitBean;
import com.dravenix.lookface.bean.http.RoomInfoBean;
import com.dravenix.lookface.common.AppState;
import com.dravenix.lookface.common.LocationInfo;
import com.dravenix.lookface.module.AppNavigator;
import com.dravenix.lookface.module.beauty.BeautyManager;
import com.dravenix.lookface.module.scheme.SchemeRouter;
import com.dravenix.lookface.session.LocalDataManager;
import com.dravenix.lookface.session.UserSessionManager;
import com.dravenix.lookface.utils.ConfigUtils;
import com.dravenix.lookface.utils.PreferenceUtils;
import com.dravenix.lookface.ui.SquareUiHelper;
import com.dravenix.lookface.ui.room.film.RoomInfoRequest;
import com.dravenix.lookface.ui.square.fragment.SquareListFragment;
import com.dravenix.lookface.update.UpdateManager;
import com.dravenix.lookface.view.match.PermissionDialog;
import com.dravenix.lookface.view.match.beautify.BeautifySettingBean;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe : 广场主页
 */
public class SquareActivity extends BaseActivity2 implements StatusListener {
    @BindView(R.id.aty_square_friend_iv)
    ImageView atySquareFriendIv;
    @BindView(R.id.aty_square_me_iv)
    ImageView atySquareMeIv;
    @BindView(R.id.aty_square_title_tv)
    TextView atySquareTitleTv;
    @BindView(R.id.aty_square_container_fl)
    FrameLayout atySquareContainerFl;
    private SquareUiHelper uiHelper;
    private UserSessionManager.ConnectionListener connectionListener;
    private UserSessionManager.StateListener stateListener;
    private boolean needBeautifyInit = true;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable backgroundTask = () -> releaseRoom();

    static void releaseRoom() {
        LocalDataManager.getInstance().release();
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SquareActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity)) {//Application方式启动的时候需要
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Marks the square page as showing. onDestroy clears the flag.
        AppState.getInstance().squarePageShowing = true;
        setTitleShow(false);
        ButterKnife.bind(this);
        setUmengPageName("home");

        uiHelper = new SquareUiHelper();
        UpdateManager.getInstance(this).checkUpdate();
        baiduLocation = new BaiduLocation(getApplicationContext());
        permissionDialog = new PermissionDialog(this, R.style.LookFaceDialogStyle);
        rxPermissions = new com.tbruyelle.rxpermissions.RxPermissions(this);
        setImmersive(true);
        setupStatusBar();
        SquareListFragment fragment2 = SquareListFragment.newInstance();
        getSupportFragmentManager().a().b(R.id.aty_square_container_fl, fragment2).b();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_square;
    }

    @Override
    protected boolean isMainPage() {
        return true;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 注册事件监听
        EventManager.getInstance().register(this);
        permissionDialog.setOnConfirmListener(() -> requestPermissionsIfNeeded());

        // The listener is kept in a field so onDestroy can remove the same instance.
        UserSessionManager.getInstance().addConnectionListener(
                connectionListener = (command, json) -> handleCommand(command, json));

        UpdateManager.getInstance(this).setInitListener(initBean -> handleInit(initBean));
    }

    @OnClick({R.id.aty_square_friend_iv, R.id.aty_square_me_iv, R.id.aty_square_title_tv,
            R.id.aty_square_container_fl})
    public void onClick(View view) {
        // Title and container clicks are bound but do nothing.
        switch (view.getId()) {
            case R.id.aty_square_friend_iv:
                AppNavigator.openFriends(this);
                break;
            case R.id.aty_square_me_iv:
                AppNavigator.openMine(this);
                // Clears the red marker set by command 2001 or by a new-message check.
                atySquareMeIv.setImageResource(R.drawable.icon_me);
                break;
        }
    }

    /**
     * Runtime permissions exist only from API 23. Below that they are granted at install.
     */
    final void requestPermissionsIfNeeded() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestRuntimePermissions();
        }
    }

    //透传指令
    private void handleCommand(int command, final JSONObject json) {
        // A null payload is ignored. A missing cmdParams or msg leaves the toast text empty.
        if (json == null) {
            return;
        }
        JSONObject cmdJson = json.optJSONObject("cmdParams");
        switch (command) {
            case 2001:
                String msg = "";
                if (cmdJson != null) {
                    msg = cmdJson.optString("msg", "");
                }
                // Marks the "me" icon red. Opening the mine page resets it.
                atySquareMeIv.setImageResource(R.drawable.icon_me_red);
                ToastUtils.showShortToast(SquareActivity.this, msg);
                break;
        }
    }

    final void handleInit(InitBean initBean) {
        // Prepares local data before the licence download begins.
        LocalDataManager.getInstance().prepare();
        downloadLicence(initBean); // 更新License
    }

    @Override
    public void onUpdateStatus(int i) {
        // Re-checks for updates only on statuses 5 and 6, and never while skipUpdateCheck is set.
        if ((i == 5 || i == 6) && !AppState.getInstance().skipUpdateCheck) {
            UpdateManager.getInstance(SquareActivity.this).checkUpdate();
        }
    }

    @Override
    protected void onResume() {
        // From API 23, checkPermissions decides whether beauty settings and location start. Below
        // that, both start directly.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            applyBeautifySettings();
            startLocation();
        }
        super.onResume();
    }

    private void applyBeautifySettings() {
        // Runs at most once per activity instance, although onResume and permission results can
        // call it repeatedly.
        if (needBeautifyInit) {
            needBeautifyInit = false;
            BeautifySettingBean bean = PreferenceUtils.getBeautifySetting(this);
            BeautyManager m = BeautyManager.getInstance().init(this);

            // license
            if (licensePath != null) {
                File file = new File(licensePath);
                if (file.exists() && file.length() > 0) {
                    BeautyManager.getInstance().setLicense(licensePath);
                }
            }
            if (bean != null) {
                m.setBeautyGrades(bean.filterGrade, bean.buffingGrade, bean.skinWhiteningGrade,
                        bean.faceLiftGrade, bean.bigEyeGrade);
            } else {
                // Defaults when nothing is saved: filter 0, buffing 3, whitening 3, face lift 3,
                // big eye 2.
                m.setBeautyGrades(0, 3, 3, 3, 2);
            }
            BeautyManager.getInstance().applySettings();

            // tags
            String tags = PreferenceUtils.getString("tags_id", this);
            tags = ConfigUtils.formatTags(tags);
            // Tags are applied only when the formatted string is non-empty and passes validation.
            if (!TextUtils.isEmpty(tags)) {
                if (ConfigUtils.isValidTags(tags)) {
                    BeautyManager.getInstance().setTags(tags);
                }
            }
        }
    }

    private BaiduLocation baiduLocation;

    private void startLocation() {
        baiduLocation.registerLocationCallBackListener(new BaiduLocation.OnLocationCallBack() {
            @Override
            public void getLocation(double latitude, double longitude) {
                MLogWriter.e("SampleMainActivity", latitude + "   " + longitude);
                // Coordinates are written to static LocationInfo fields for other screens to read.
                LocationInfo.latitude = latitude;
                LocationInfo.longitude = longitude;
            }

            @Override
            public void locationError(int errorType) {
                MLogWriter.e("SampleMainActivity", "errorType  " + errorType);
            }
        });
    }

    @Override
    protected void initDatas() {
        handleIntentData();
        api.checkNewMessage(new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String responseObj, String ext) {
                try {
                    JSONObject json = new JSONObject(responseObj);
                    // getBoolean throws JSONException for a non-boolean value. That case is caught
                    // below, like malformed JSON, and the icon stays unchanged.
                    if (json.has("hasNew") && json.getBoolean("hasNew")) {
                        atySquareMeIv.setImageResource(R.drawable.icon_me_red);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkException e, String desc) {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so handleIntentData reads the new link, not the one that
        // started the page.
        setIntent(intent);
        handleIntentData();
    }

    private void handleIntentData() {
        String uriString = getIntent().getDataString();
        if (uriString != null) {
            if (uriString.startsWith("mtlf://scheme?p=url&url=")) {
                String url = uriString.substring("mtlf://scheme?p=url&url=".length(), uriString.length());
                SchemeRouter.route(this, url);
            } else if (SchemeRouter.isRoomScheme(uriString)) {
                // getData() is non-null here because getDataString() was non-null. roomId is null
                // when the link has no roomid parameter.
                String roomId = getIntent().getData().getQueryParameter("roomid");
                enterRoom(roomId);
            } else {
                SchemeRouter.route(this, getIntent().getDataString());
            }
        }
        // Clears the data so another call on the same intent finds nothing and routes the link
        // only once.
        getIntent().setData(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.getInstance().squarePageShowing = false;
        uiHelper.release();
        baiduLocation.unRegisterLocationCallBackListener();
        EventManager.getInstance().unregister(this);
        LocalDataManager.getInstance().destroy();
        UserSessionManager.getInstance().removeStateListener(stateListener);
        UserSessionManager.getInstance().removeConnectionListener(connectionListener);
        UserSessionManager.getInstance().clear();
        BeautyManager.getInstance().release();
        UpdateManager.getInstance(this).release();
    }

    private void downloadLicence(final InitBean initBean) {
        String url = initBean.rtcEngineKeyUrlString;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String[] splitArr = TextUtils.split(url, "/");
        if (splitArr == null || splitArr.length == 0) {
            return;
        }
        // The file name is the last "/" segment of the URL, e.g. "a/b/key.lic" gives "key.lic".
        String fileName = splitArr[splitArr.length - 1];

        final String licenceDir = App.getInstance().getExternalFilesDir(null) + "/EngineLicence/";

        // Stored in a field before any download, so a later applyBeautifySettings can pick up the
        // file once it exists.
        licensePath = licenceDir + fileName;
        File licenceFile = new File(licensePath);
        // An existing non-empty file is reused without downloading. A zero-length file is
        // downloaded again.
        if (licenceFile.exists() && licenceFile.length() > 0) {
            BeautyManager.getInstance().setLicense(licensePath);
        } else {
            File fileDir = new File(licenceDir);
            File file = new File(fileDir, fileName);
            try {
                // mkdirs and createNewFile run only when the directory or file is missing. If
                // either step fails, nothing is downloaded and the licence is not set.
                if ((fileDir.exists() || fileDir.mkdirs()) && (file.exists() || file.createNewFile())) {
                    uiHelper.download(url, this.licensePath, new NetworkManager.NetworkProgressListener<String>() {

                        @Override
                        public void onProgress(float rate, long current, long total) {
                        }

                        @Override
                        public void onSuccess(String result, String desc) {
                            if (licenceFile.exists()) {
                                BeautyManager.getInstance().setLicense(licensePath);
                            }
                        }

                        @Override
                        public void onFailure(NetworkException e, String desc) {
                            // retryCount is never reset here, so the licence gets at most three
                            // attempts per activity instance: failures 1 and 2 retry, failure 3
                            // shows the toast.
                            if (++retryCount < 3) {
                                downloadLicence(initBean);
                            } else {
                                ToastUtils.showShortToast(SquareActivity.this, getString(R.string.lincen_update_fail));
                            }
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private PermissionDialog permissionDialog;
    private com.tbruyelle.rxpermissions.RxPermissions rxPermissions;
    private boolean recordAudioGranted;
    private boolean cameraGranted;
    private boolean locationGranted;
    private boolean phoneStateGranted;

    private void checkPermissions() {
        // Only reached on API 23 and above, where checkSelfPermission is available.
        locationGranted = (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        boolean notificationOpen = ConfigUtils.isNotificationEnabled(this);
        cameraGranted = (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        recordAudioGranted = (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
        phoneStateGranted = (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        // Camera and microphone together gate the dialog. Location and notification state only
        // change its texts.
        if (!cameraGranted | !recordAudioGranted) {
            permissionDialog.show();
            permissionDialog.setLocationText(locationGranted ? R.string.location_have_open : R.string.location);
            permissionDialog.setNotificationText(notificationOpen ? R.string.notification_have_open : R.string.notification);
            permissionDialog.setMicrophoneText(recordAudioGranted ? R.string.microsoft_phone_have_open : R.string.microsoft_phone);
            permissionDialog.setCameraText(cameraGranted ? R.string.camera_have_open : R.string.camera);

        } else {
            applyBeautifySettings();
            permissionDialog.dismiss();
        }
        // Location starts only when both coarse location and phone state are granted.
        if (locationGranted && phoneStateGranted) {
            startLocation();
        }
    }


    private void requestRuntimePermissions() {
        // Each permission's result arrives separately in onPermissionResult.
        rxPermissions.b(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE)
                .a(permission -> onPermissionResult(permission));
    }

    private void onPermissionResult(com.tbruyelle.rxpermissions.Permission permission) {
        if (permission.name.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // phoneStateGranted is the value cached by the last checkPermissions call. This result
            // does not update it.
            if (permission.granted && phoneStateGranted) {
                startLocation();
            }
        } else if (permission.name.equals(Manifest.permission.RECORD_AUDIO)) {
            if (permission.granted) {
                // cameraGranted and recordAudioGranted come from the last checkPermissions call.
                // The incoming result does not change them.
                if (cameraGranted && recordAudioGranted) {
                    applyBeautifySettings();
                }
            } else {
                // A denial runs the check again, which shows the permission dialog once more.
                checkPermissions();
            }
        } else if (permission.name.equals(Manifest.permission.CAMERA)) {
            if (permission.granted) {
                if (recordAudioGranted && cameraGranted) {
                    applyBeautifySettings();
                }
            } else {
                checkPermissions();
            }
        } else if (permission.name.equals(Manifest.permission.READ_PHONE_STATE)) {
            if (permission.granted && locationGranted) {
                startLocation();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppBackGroundEvent event) {
        // Releases local data 3 * 60 * 1000 = 180000 ms (three minutes) after the app goes to the
        // background, unless a foreground event cancels it first.
        handler.postDelayed(backgroundTask, 3 * 60 * 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppForeGroundEvent event) {
        LocalDataManager.getInstance().resume();
        // removeCallbacks drops every pending post of backgroundTask, so several background events
        // before returning are all cancelled. If the task already ran, resume() above follows the
        // release.
        handler.removeCallbacks(backgroundTask);
    }

    private int retryCount;
    private String licensePath;

    //进入房间
    private void enterRoom(String roomNum) {
        new RoomInfoRequest().request(roomNum, new NetworkManager.NetworkListener<RoomInfoBean>() {
            @Override
            public void onSuccess(RoomInfoBean responseObj, String desc) {
                // Type 1 opens a single room, types 2 and 3 open a multi room, and other types do
                // nothing.
                switch (responseObj.roomType) {
                    case 1:
                        AppNavigator.openRoom(App.getInstance(), responseObj.roomNum, "-1");
                        break;
                    case 2:
                    case 3:
                        AppNavigator.openMultiRoom(App.getInstance(), responseObj.roomNum, "");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(NetworkException e, String desc) {
                ToastUtils.showShortToast(App.getInstance(), desc);
            }
        });
    }

}
