/*
 * Runs the host side of a live broadcast. initView binds the GL surface and hands it to the live
 * engine from BeautyManager, and the engine's state callbacks reach handleStreamState, which
 * starts or retries publishing. Network transitions show gprsDialog or a toast and may schedule
 * finishing the activity after a minute, which later transitions cancel. A bottom popup offers
 * camera switching and a notice dialog, and onDestroy leaves the room, releases the engine and
 * drops pending handler posts.
 */
package com.dravenix.live.ui.host;

import butterknife.internal.Utils;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;
import com.dravenix.live.ui.live.BaseLiveFragment;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.ui.common.widget.popup.CommonPopupWindow;
import com.dravenix.lookface.ui.room.chat.NoticeInputDialog;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.room.LiveBeautifyDialog;
import com.dravenix.video.liveengine.ILiveEngineEventHandler;

public class HostFragment extends BaseLiveFragment implements View.OnClickListener, CommonPopupWindow.OnPopupItemClickListener {

    @BindView(R.id.frag_host_gl)
    GLSurfaceView mSurfaceView;


    /**
     * Returned by ButterKnife.bind in initView. onDestroy unbinds it, which clears mSurfaceView,
     * and a second unbind throws.
     */
    Unbinder unbinder;

    /**
     * Flipped by initDialogs, and only while the engine is publishing.
     */
    private boolean beautyOn;

    /**
     * Set by onPause and cleared by onResume, so the initDialogs call in onResume runs only after
     * a pause.
     */
    private boolean resumePending;

    /**
     * In this class it carries only finishTask posts; cases 5 and 6 of onNetworkTransition and
     * onDestroy remove everything on it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the delayed stream retry posts. onDestroy clears them.
     */
    private static final Handler streamRetryHandler = new Handler(Looper.getMainLooper());

    protected boolean isStreaming = false;

    protected long startTime = 0L;



    @Override
    protected int getLayoutId() {
        return R.layout.frag_host;
    }

    @Override
    protected void initView(View convertView, Bundle savedInstanceState) {
        super.initView(convertView, savedInstanceState);
        // Binding must happen before bindUserInfo, because bindUserInfo passes mSurfaceView to the
        // engine.
        unbinder = ButterKnife.bind(this, convertView);
        bindUserInfo();
        startTime = System.currentTimeMillis();
    }

    private void bindUserInfo(){
        String ruleUrl = App.getInstance().getExternalFilesDir(null) + "/SenseME.lic";
        // Chains the engine setup: the preview renders into mSurfaceView, state changes go to
        // handleStreamState, and prepare receives the inherited rtmpUrl with 3 as its second
        // argument.
        BeautyManager.getInstance().useLiveEngine().setPreview(mSurfaceView, new ILiveEngineEventHandler() {
            @Override
            public void onStateChanged(int state,String msg) {
                handleStreamState(state,msg);
            }
        }).setUserToken(UserSession.getInstance().getUserToken()).setContext(this.getContext()).prepare(rtmpUrl,3);
        BeautyManager.getInstance().useLiveEngine().setPauseImage(R.drawable.icon_bg_publish_picture);
        BeautyManager.applySavedSettings();
    }

    //  推流状态回调
    static void handleStreamState(int state,String msg) {
        Log.i("onStateChanged","STREAM_STATE: " + state);
        // States 2 and 7 start publishing at once, and state 6 waits 3000 ms before calling
        // stopStreaming, which also calls startPublish. Any other state is only logged.
        switch (state) {
            case 2://直播状态
                //   正式开始推流
                Log.i("onStateChanged","STREAM_STATE_READY");
                BeautyManager.getInstance().useLiveEngine().startPublish();
                break;
            case 6:
                // retry after 3 s, on the main looper (the state may come on any thread)
                streamRetryHandler.postDelayed(() -> stopStreaming(), 3000);
             break;
            case 7:
                BeautyManager.getInstance().useLiveEngine().startPublish();
                break;
            default:
                break;
        }
    }

    static void stopStreaming(){
        BeautyManager.getInstance().useLiveEngine().startPublish();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        refreshMembers();
    }

    @Override
    protected void onLiveFinish() {
        finishActivity();
    }

    private void refreshMembers() {
        // The dialog appears only when location is not yet checked and the inherited
        // networkObserver reports MOBILE_CONNECTED; a null observer skips it.
        if (!UserSession.getInstance().isLocationChecked() && networkObserver != null) {
            if (networkObserver == ConnectivityStatus.MOBILE_CONNECTED) {
                gprsDialog.show();
                gprsDialog.setConfirmCallback(() -> dismissWaitDialog());
            }
        }
    }

    final Boolean dismissWaitDialog() throws Exception {
        gprsDialog.dismiss();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pause while publishing flips beautyOn, and the resume flips it back, so if publishing
        // is on at both calls, a pause and resume leave it unchanged.
        if (resumePending) {
            initDialogs();
            resumePending = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        initDialogs();
        resumePending = true;
    }

    private void initDialogs() {
        if (BeautyManager.getInstance().useLiveEngine().isPublishing()) {
            beautyOn = !beautyOn;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the room with 1 when isStreaming is set and 2 otherwise, before the engine is
        // torn down.
        SignalManager.getInstance().leaveRoom(roomNum,isStreaming ? 1 : 2);
        // Stops publishing before the preview, and releases the engine last.
        BeautyManager.getInstance().useLiveEngine().stopPublish().stopPreview().release();
        mainHandler.removeCallbacksAndMessages(null);
        // The retry handler is static, so this also drops retries that any other HostFragment
        // instance posted.
        streamRetryHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();

        Log.e("live", "HostFragment onDestroy");
    }





    /**
     * Null until the first onMoreAction; onClick ignores clicks while it is null or not showing.
     */
    private CommonPopupWindow moreDialog;

    @Override
    public void onItemClick(View contentView, int layoutResId) {
        // Routes both popup items to onClick.
        contentView.findViewById(R.id.layout_bottom_more_switch_camera_tv).setOnClickListener(this);
        contentView.findViewById(R.id.layout_bottom_more_notice_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(moreDialog == null || !moreDialog.isShowing()){
            return;
        }
        switch (v.getId()) {
            case R.id.layout_bottom_more_switch_camera_tv:
                // A fast repeat click returns without switching the camera or dismissing the
                // popup, so the popup stays open.
                if (!CommonUtils.isFastClick()) {
                    BeautyManager.getInstance().useLiveEngine().switchCamera();
                    break;
                }
                return;
            case R.id.layout_bottom_more_notice_tv:
                NoticeInputDialog.show(roomInfo.roomNum,getFragmentManager());
                break;
        }
        // Reached after a camera switch, after the notice dialog, or for any other id.
        moreDialog.dismiss();
    }




    @Override
    protected void onBeautyAction() {
        super.onBeautyAction();
        LiveBeautifyDialog beautifyDialog = new LiveBeautifyDialog();
        beautifyDialog.setShowPreview(false);
        beautifyDialog.show(getFragmentManager());
    }

    @Override
    protected void onMoreAction(View v) {
        super.onMoreAction(mRoomControlMoreIv);
        moreDialog = new CommonPopupWindow.Builder(getContext())
                .setContentView(R.layout.layout_live_bottom_more)
                .setOnItemClickListener(this)
                .create();
        // The offsets are twice the anchor's size, so a 48 by 48 px view places the popup 96 px in
        // from the bottom and end edges.
        moreDialog.showAtLocation(v,
                Gravity.BOTTOM|Gravity.END,
                v.getWidth() * 2,
                v.getHeight() * 2);
    }



    private Runnable finishTask = () -> finishActivity();

    @Override
    public void onNetworkTransition(int state) {
        super.onNetworkTransition(state);
        switch (state) {
            case 1:
                if (!UserSession.getInstance().isLocationChecked()) {
                    gprsDialog.show();
                }
                break;
            case 2:
                ToastUtils.showShortToast(R.string.dialog_network_disconnect);
                // Finishes the activity after 60 * 1000 = 60000 ms unless a later case 5 or 6, or
                // onDestroy, clears mainHandler first.
                mainHandler.postDelayed(finishTask, 60 * 1000);
                break;
            case 3:
                if (gprsDialog.isShowing()) {
                    gprsDialog.dismiss();
                }
                break;
            case 4:
                if (gprsDialog.isShowing()) {
                    gprsDialog.dismiss();
                }
                ToastUtils.showShortToast(R.string.dialog_network_disconnect);
                mainHandler.postDelayed(finishTask, 60 * 1000);
                break;
            case 5:
                if (UserSession.getInstance().isLocationChecked()){
                    BeautyManager.getInstance().useLiveEngine().startPublish();
                }else {
                    gprsDialog.show();
                }
                // Cancels every pending finishTask, including several that repeated cases 2 and 4
                // may have queued.
                mainHandler.removeCallbacksAndMessages(null);
                break;
            case 6:
                BeautyManager.getInstance().useLiveEngine().startPublish();
                mainHandler.removeCallbacksAndMessages(null);
                break;
            default:
                break;
        }
    }
}
