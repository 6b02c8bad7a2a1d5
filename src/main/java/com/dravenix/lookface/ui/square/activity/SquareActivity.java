/*
 * Hosts the square list as a fragment and ties the home screen to the signal socket, the beauty
 * engine, location and update checks. The update check reports an InitBean to handleInit, which
 * activates the socket and then fetches or reuses the engine license file. On each resume, Android
 * M and later go through checkPermissions. Camera plus microphone lead to applyBeautifySettings,
 * and location plus phone state lead to startLocation. Signal command 2001 and nonzero message
 * counts turn the "me" icon red. Background and foreground events schedule or cancel socket
 * deactivation, and onDestroy undoes each registration made in initListeners.
 */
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
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.base.NetworkChangeListener2;
import com.dravenix.lookface.base.NetworkStateMonitor;
import com.dravenix.lookface.bean.event.AppBackGroundEvent;
import com.dravenix.lookface.bean.event.AppForeGroundEvent;
import com.dravenix.lookface.bean.http.InitBean;
import com.dravenix.lookface.bean.http.RoomInfoBean;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.PreferenceUtils;
import com.dravenix.lookface.util.TagsResourceUtils;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.home.main.BottomNatificationBean;
import com.dravenix.lookface.ui.home.main.BottomNotificationApi;
import com.dravenix.lookface.ui.room.film.FilmRoomApi;
import com.dravenix.lookface.ui.square.fragment.SquareListFragment;
import com.dravenix.lookface.update.UpdateManager;
import com.dravenix.lookface.view.match.PermissionDialog;
import com.dravenix.lookface.view.match.beautify.BeautifySettingBean;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe : 广场主页
 */
public class SquareActivity extends BaseLookFaceActivity implements NetworkChangeListener2 {
    /**
     * These view fields are filled by SquareActivity_ViewBinding during ButterKnife.bind in
     * initViews and are unusable before that call.
     */
    @BindView(R.id.aty_square_friend_iv)
    ImageView atySquareFriendIv;
    @BindView(R.id.aty_square_me_iv)
    ImageView atySquareMeIv;
    @BindView(R.id.aty_square_title_tv)
    TextView atySquareTitleTv;
    @BindView(R.id.aty_square_container_fl)
    FrameLayout atySquareContainerFl;
    private LookfaceApi uiHelper;
    private UpdateManager updateManager;
    private AbsSignal.EventListener connectionListener;
    /**
     * One-shot guard, so the beauty engine is set up at most once per activity even though
     * onResume and permission results call applyBeautifySettings repeatedly.
     */
    private boolean needBeautifyInit = true;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same Runnable instance is posted when going to the background and removed when
     * returning, so removeCallbacks can find and cancel the pending deactivation.
     */
    private Runnable backgroundTask = () -> releaseRoom();

    static void releaseRoom() {
        SignalManager.getInstance().deactiveSocket();
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SquareActivity.class);
        // Android needs a new task when an activity is started from a non-Activity context such as
        // the Application.
        if (!(context instanceof Activity)) {//Application方式启动的时候需要
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Marks the home screen as live until onDestroy resets it.
        UserSession.getInstance().mainActive = true;
        setTitleShow(false);
        // Binding must come before any access to the annotated view fields below.
        ButterKnife.bind(this);
        setUmengPageName("home");

        uiHelper = new LookfaceApi();
        updateManager = new UpdateManager(this);
        // The result of this check arrives through the update listener set in initListeners, which
        // forwards it to handleInit.
        updateManager.checkUpdate();
        baiduLocation = new BaiduLocation(getApplicationContext());
        // The dialog and RxPermissions are created here because initListeners and onResume use
        // them.
        permissionDialog = new PermissionDialog(this, R.style.LookFaceDialogStyle);
        rxPermissions = new com.tbruyelle.rxpermissions.RxPermissions(this);
        SquareListFragment listFragment = SquareListFragment.newInstance();
        // replace puts exactly one SquareListFragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.aty_square_container_fl, listFragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_square;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 注册事件监听
        EventBus.getDefault().register(this);
        NetworkStateMonitor.getInstance().addListener(this);
        permissionDialog.setOnConfirmListener(() -> requestPermissionsIfNeeded());

        // The listener is kept in a field so onDestroy can unregister this exact instance.
        SignalManager.getInstance().registerEvent(
                connectionListener = (command, json) -> handleCommand(command, json));

        updateManager.setUpdateListener(initBean -> handleInit(initBean));
    }

    @OnClick({R.id.aty_square_friend_iv, R.id.aty_square_me_iv, R.id.aty_square_title_tv,
            R.id.aty_square_container_fl})
    public void onClick(View view) {
        // Only the friend and "me" icons have branches; title and container clicks are bound but
        // do nothing. Opening tab 4 resets the "me" icon from red to normal.
        switch (view.getId()) {
            case R.id.aty_square_friend_iv:
                ActivityNavigator.openConversationList(this);
                break;
            case R.id.aty_square_me_iv:
                ActivityNavigator.openMainTab(this, 4);
                atySquareMeIv.setImageResource(R.drawable.icon_me);
                break;
        }
    }

    final void requestPermissionsIfNeeded() {
        // Below M, permissions are granted at install, so the dialog's confirm does nothing there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestRuntimePermissions();
        }
    }

    //透传指令
    private void handleCommand(int command, final JSONObject json) {
        // A null payload is ignored. For command 2001 the toast text comes from cmdParams.msg, or
        // "" if cmdParams or msg is missing. Other commands are ignored.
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
                atySquareMeIv.setImageResource(R.drawable.icon_me_red);
                ToastUtils.showShortToast(SquareActivity.this, msg);
                break;
        }
    }

    final void handleInit(InitBean initBean) {
        // The socket is activated before the license work, which may be asynchronous.
        SignalManager.getInstance().activeSocket();
        downloadLicence(initBean); // 更新License
    }

    @Override
    public void onNetworkTransition(int transition) {
        // Only transition values 5 and 6 matter here. While user data is not ready, they re-run
        // the update check so handleInit still gets a chance to run.
        if ((transition == 5 || transition == 6) && !UserSession.getInstance().dataReady) {
            updateManager.checkUpdate();
        }
    }

    @Override
    protected void onResume() {
        // M and later decide through the runtime permission check. Earlier versions go straight to
        // beauty setup and location.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            applyBeautifySettings();
            startLocation();
        }
        super.onResume();
    }

    private void applyBeautifySettings() {
        if (needBeautifyInit) {
            needBeautifyInit = false;
            BeautifySettingBean bean = PreferenceUtils.getBeautifySetting(this);
            BeautyManager m = BeautyManager.getInstance();
            // The engine is initialised before the license and the levels are applied to it.
            m.useNormalEngine().init(this);

            // license
            if (licensePath != null) {
                // licensePath is set only by downloadLicence. If handleInit has not run yet it is
                // null, and the license is applied later inside downloadLicence instead. An empty
                // file is skipped.
                File file = new File(licensePath);
                if (file.exists() && file.length() > 0) {
                    m.useNormalEngine().setLicensePath(licensePath);
                }
            }
            // Each level comes from the BeautifySettingBean saved in preferences.
            m.setFilter(bean.filterGrade);
            m.setBlurLevel(bean.buffingGrade);
            m.setColorLevel(bean.skinWhiteningGrade);
            m.setCheekThinningLevel(bean.faceLiftGrade);
            m.setEyeEnlargingLevel(bean.bigEyeGrade);

            // tags
            String tags = TagsResourceUtils.getTagPath(PreferenceUtils.getInt("tags_id", this));
            // The saved tag's sticker is applied only when its file is there.
            if (!TextUtils.isEmpty(tags) && TagsResourceUtils.exists(tags)) {
                m.setSticker(tags);
            }
        }
    }

    private BaiduLocation baiduLocation;

    private void startLocation() {
        // Reached only when location and phone-state permissions are both known to be granted, or
        // below M.
        baiduLocation.registerLocationCallBackListener(new BaiduLocation.OnLocationCallBack() {
            @Override
            public void getLocation(double longitude, double latitude) {
                MLogWriter.e("SampleMainActivity", latitude + "   " + longitude);
                // Coordinates are written to UserSession's static fields for other screens to read.
                UserSession.latitude = latitude;
                UserSession.longitude = longitude;
            }

            @Override
            public void locationError(int errorType) {
                MLogWriter.e("SampleMainActivity", "errorType  " + errorType);
            }
        });
    }

    @Override
    protected void initDatas() {
        // A deep link in the launch intent is handled first, then the unread counts are fetched.
        handleIntentData();
        new BottomNotificationApi().fetchSysmsgCount(new NetworkManager.NetworkListener<BottomNatificationBean>() {
            @Override
            public void onSuccess(BottomNatificationBean counts, String ext) {
                // Any new comment, like or notice marks the "me" icon red.
                if (counts != null && (counts.commentCount > 0 || counts.likeCount > 0 || counts.noticeCount > 0)) {
                    atySquareMeIv.setImageResource(R.drawable.icon_me_red);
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
        // setIntent lets handleIntentData read the new intent instead of the original launch
        // intent.
        setIntent(intent);
        handleIntentData();
    }

    private void handleIntentData() {
        String uriString = getIntent().getDataString();
        if (uriString != null) {
            // Three cases. With the url prefix, everything after it is passed on as is: the prefix
            // followed by "abc" gives "abc". Room schemes open the room by its "roomid" query
            // value. Anything else goes to openUrl whole.
            if (uriString.startsWith("mtlf://scheme?p=url&url=")) {
                String url = uriString.substring("mtlf://scheme?p=url&url=".length(), uriString.length());
                SchemeHandler.openUrl(this, url);
            } else if (SchemeHandler.isRoomScheme(uriString)) {
                String roomId = getIntent().getData().getQueryParameter("roomid");
                enterRoom(roomId);
            } else {
                SchemeHandler.openUrl(this, getIntent().getDataString());
            }
        }
        // The data is cleared so a later handleIntentData call on this same intent does nothing.
        getIntent().setData(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors initViews and initListeners: flag, requests, location callback,
        // EventBus, network monitor, signal listener, engine and update manager.
        UserSession.getInstance().mainActive = false;
        uiHelper.cancelRequests();
        baiduLocation.unRegisterLocationCallBackListener();
        EventBus.getDefault().unregister(this);
        NetworkStateMonitor.getInstance().removeListener(this);
        SignalManager.getInstance().unregisterEvent(connectionListener);
        SignalManager.getInstance().release();
        BeautyManager.getInstance().useNormalEngine().release();
        updateManager.release();
    }

    private void downloadLicence(final InitBean initBean) {
        // No URL means no license to fetch.
        String url = initBean.rtcEngineKeyUrlString;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The last path segment becomes the local file name: a URL ending in "/keys/lic.bin" gives
        // "lic.bin".
        String[] splitArr = TextUtils.split(url, "/");
        if (splitArr == null || splitArr.length == 0) {
            return;
        }
        String fileName = splitArr[splitArr.length - 1];

        final String licenceDir = App.getInstance().getExternalFilesDir(null) + "/EngineLicence/";

        // Stored in the field so applyBeautifySettings can pick up the license on a later resume.
        licensePath = licenceDir + fileName;
        File licenceFile = new File(licensePath);
        // A non-empty file from an earlier download is reused without a network call.
        if (licenceFile.exists() && licenceFile.length() > 0) {
            BeautyManager.getInstance().useNormalEngine().setLicensePath(licensePath);
        } else {
            File fileDir = new File(licenceDir);
            File file = new File(fileDir, fileName);
            try {
                // The directory and an empty target file are created before saveFile writes to
                // licensePath. Either step failing skips the download silently.
                if ((fileDir.exists() || fileDir.mkdirs()) && (file.exists() || file.createNewFile())) {
                    uiHelper.saveFile(url, this.licensePath, new NetworkManager.NetworkProgressListener<String>() {

                        @Override
                        public void onProgress(float rate, long current, long total) {
                        }

                        @Override
                        public void onSuccess(String result, String desc) {
                            // On success the license is applied directly, whether or not
                            // applyBeautifySettings has already run.
                            if (licenceFile.exists()) {
                                BeautyManager.getInstance().useNormalEngine().setLicensePath(licensePath);
                            }
                        }

                        @Override
                        public void onFailure(NetworkException e, String desc) {
                            // retryCount is a field that is never reset. The first failure makes
                            // it 1 and retries, the second makes it 2 and retries, and the third
                            // makes it 3 and shows the toast. A retry sees the empty file left by
                            // createNewFile and so downloads again.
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
        // These snapshots are kept in fields because onPermissionResult reads them later.
        locationGranted = (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        boolean notificationOpen = CommonUtils.isNotificationEnabled(this);
        cameraGranted = (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        recordAudioGranted = (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
        phoneStateGranted = (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        // The non-short-circuit | evaluates both operands, so a missing camera or microphone
        // permission shows the dialog, with each line reflecting its current state.
        if (!cameraGranted | !recordAudioGranted) {
            permissionDialog.show();
            permissionDialog.setLocationText(locationGranted ? R.string.location_have_open : R.string.location);
            permissionDialog.setNotificationText(notificationOpen ? R.string.notification_have_open : R.string.notification);
            permissionDialog.setMicrophoneText(recordAudioGranted ? R.string.microsoft_phone_have_open : R.string.microsoft_phone);
            permissionDialog.setCameraText(cameraGranted ? R.string.camera_have_open : R.string.camera);

        } else {
            // With camera and microphone granted, the beauty engine can start and any open dialog
            // is closed.
            applyBeautifySettings();
            permissionDialog.dismiss();
        }
        // Location is handled apart from the dialog and needs phone state too.
        if (locationGranted && phoneStateGranted) {
            startLocation();
        }
    }


    private void requestRuntimePermissions() {
        // requestEach emits one Permission result per name, in this order, each routed to
        // onPermissionResult.
        rxPermissions.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(permission -> onPermissionResult(permission));
    }

    private void onPermissionResult(com.tbruyelle.rxpermissions.Permission permission) {
        // The camera and microphone checks read the field snapshots from the last
        // checkPermissions, which this method does not update. A denial re-runs checkPermissions
        // to refresh them and show the dialog again.
        if (permission.name.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (permission.granted && phoneStateGranted) {
                startLocation();
            }
        } else if (permission.name.equals(Manifest.permission.RECORD_AUDIO)) {
            if (permission.granted) {
                if (cameraGranted && recordAudioGranted) {
                    applyBeautifySettings();
                }
            } else {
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
        // 3 * 60 * 1000 = 180000 ms, so the socket is deactivated three minutes after the app goes
        // to the background unless a foreground event comes first.
        handler.postDelayed(backgroundTask, 3 * 60 * 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppForeGroundEvent event) {
        SignalManager.getInstance().reactiveSocket();
        // removeCallbacks drops every pending post of backgroundTask, including any from repeated
        // background events.
        handler.removeCallbacks(backgroundTask);
    }

    /**
     * Shared by all downloadLicence attempts for the life of the activity.
     */
    private int retryCount;
    private String licensePath;

    //进入房间
    private void enterRoom(String roomNum) {
        new FilmRoomApi().getRoomDetail(roomNum, new NetworkManager.NetworkListener<RoomInfoBean>() {
            @Override
            public void onSuccess(RoomInfoBean responseObj, String desc) {
                // Room type 1 and types 2 or 3 go through different permission checks; other types
                // are ignored.
                switch (responseObj.roomType) {
                    case 1:
                        ActivityNavigator.checkLivePermission(App.getInstance(), responseObj.roomNum, "-1");
                        break;
                    case 2:
                    case 3:
                        ActivityNavigator.checkLivePermissionDetail(App.getInstance(), responseObj.roomNum, "");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(NetworkException e, String desc) {
                // On failure the server description is shown as a toast.
                ToastUtils.showShortToast(App.getInstance(), desc);
            }
        });
    }

}
