/*
 * Gatekeeper screen run before entering a room. It requests camera, microphone and storage
 * permissions. Once all are granted, it opens the film, chat or live room picked by the room_type
 * extra and finishes. A denial shows a settings dialog: cancelling finishes the activity, while
 * confirming sets dialogConfirmed so every later resume requests the permissions again.
 */
package com.dravenix.lookface.ui.room.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * 检查观看直播的权限
 */
public class LivePermissionCheckActivity extends BaseLookFaceActivity {
    private static String ROOM_CHANNEL_ID_KEY = "room_channel_id";
    private String roomNum;
    private String rtmpUrl;
    private String channelId;
    private int roomType;
    @BindView(R.id.permission_monkey_tip_tv)
    TextView mTipTv;
    private boolean toSquare;
    /**
     * Set by the dialog's positive button; afterwards onResume retries the request each time, and
     * showPermissionTip no longer shows the dialog.
     */
    private boolean dialogConfirmed;
    private RxPermissions rxPermissions;

    public static void launchPublish(Context context, String roomNum,
                                     String url) {
        Intent intent = new Intent(context, LivePermissionCheckActivity.class);
        intent.putExtra("room_num", roomNum);
        intent.putExtra("rtmp_url", url);
        // Room type 4 leads to openLiveRoom in launchByType; 3 leads to openChatRoom and 1 to
        // openFilmRoom.
        intent.putExtra("room_type", 4);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; this method
        // adds the flag, while the other two launchers replace any flags with it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchRecord(Context context, String roomNum, String url) {
        Intent intent = new Intent(context, LivePermissionCheckActivity.class);
        intent.putExtra("room_num", roomNum);
        intent.putExtra("rtmp_url", url);
        intent.putExtra("room_type", 3);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchRoom(Context context, String roomNum) {
        Intent intent = new Intent(context, LivePermissionCheckActivity.class);
        intent.putExtra("room_num", roomNum);
        intent.putExtra("room_type", 1);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_live_permission_check;
    }

    @Override
    protected void initDatas() {
        ButterKnife.bind(this);
        setBack(this::onBackClick);
        Intent intent = getIntent();
        roomNum = intent.getStringExtra("room_num");
        rtmpUrl = intent.getStringExtra("rtmp_url");
        channelId = intent.getStringExtra(ROOM_CHANNEL_ID_KEY);
        // Defaults to -1 when absent, a value launchByType has no case for.
        roomType = intent.getIntExtra("room_type", -1);
        toSquare = intent.getBooleanExtra("to_square", false);
        checkPermissions();
    }

    void onBackClick(View view) {
        finish();
    }

    private void checkPermissions() {
        if (isFinishing()) {
            return;
        }
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // RxPermissions emits one Boolean, true only when all three permissions are granted.
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission
                        .RECORD_AUDIO, Manifest.permission
                        .READ_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult);
    }

    void onPermissionResult(Boolean result) {
        if (result) {
            launchByType();
        } else {
            showPermissionTip();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries after the user confirmed the tip dialog, so coming back to this screen rechecks
        // the permissions.
        if (dialogConfirmed) {
            checkPermissions();
        }
    }

    private void showPermissionTip() {
        // Once confirmed, a further denial changes nothing here: the activity stays until back is
        // pressed or a later resume succeeds.
        if (!dialogConfirmed) {
            mTipTv.setText(getString(R.string.live_permission_request));
            PermissionSettingDialog dialog = new PermissionSettingDialog
                    (this, R.string
                            .publish_camera_permission_tip, R.string
                            .live_camera_permission_ocntent);
            dialog.setOnResultListener(this::onTipDialogResult);
            dialog.show();
        }
    }

    /**
     * Negative closes the screen; positive only records the confirmation, and the retry happens in
     * the next onResume.
     */
    void onTipDialogResult(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                finish();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                dialogConfirmed = true;
                break;
        }
    }

    /**
     * Each known type opens its room with roomNum, plus rtmpUrl for types 3 and 4, then finishes;
     * any other type leaves this activity open.
     */
    private void launchByType() {
        switch (roomType) {
            case 1:
                ActivityNavigator.openFilmRoom(this, roomNum);
                finish();
                break;
            case 3:
                ActivityNavigator.openChatRoom(this, roomNum, rtmpUrl);
                finish();
                break;
            case 4:
                ActivityNavigator.openLiveRoom(this, roomNum, rtmpUrl);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the transition animation as the activity goes away.
        overridePendingTransition(0, 0);
    }

}
