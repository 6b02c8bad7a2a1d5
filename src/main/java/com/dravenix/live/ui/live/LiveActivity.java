/*
 * Hosts one live room. It reads the room number and stream URL from the launching Intent,
 * registers the room with SignalManager, and asks LiveRoomPresenter for the room info. On success
 * it adds a HostFragment when the current user owns the room, and a MemberFragment otherwise.
 * Presenter results arrive through the LiveContract.LiveView callbacks, and a load failure or a
 * room failure from the signal layer finishes the activity. After three minutes in background, a
 * delayed FinishRunnable closes the room unless a foreground event cancels it first.
 */
package com.dravenix.live.ui.live;

import butterknife.internal.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.mvp.PresenterFactory;
import com.dravenix.live.ui.host.HostFragment;
import com.dravenix.live.ui.member.MemberFragment;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseMvpActivity;
import com.dravenix.lookface.bean.event.AppBackGroundEvent;
import com.dravenix.lookface.bean.event.AppForeGroundEvent;
import com.dravenix.lookface.bean.http.RoomInfoBean;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveActivity extends BaseMvpActivity<LiveRoomPresenter, LiveContract.LiveView> implements LiveContract.LiveView {
    @BindView(R.id.aty_live_root_fl)
    FrameLayout mRootFl;

    private Unbinder unbinder;
    private LiveRoomPresenter presenter;

    /**
     * Used only for the delayed finish. onDestroy drops everything still queued on it.
     */
    private Handler handler = new Handler();
    /**
     * A single instance is kept so the foreground event can cancel the same runnable that the
     * background event posted.
     */
    private Runnable finishRunnable = FinishRunnable.create(this);

    /**
     * 房间号
     */
    private String roomNum;
    /**
     * The stream URL from the Intent. It is handed to the fragment under the same key, rtmp_url.
     */
    private String rtmpUrl;

    private RoomInfoBean roomInfo;
    private boolean isHost;

    BaseLiveFragment fragment;

    /**
     * Starting an activity from a context that is not an Activity, such as the application
     * context, requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context activity, String roomNum, String rtmpUrl) {
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra("room_num", roomNum);
        intent.putExtra("rtmp_url", rtmpUrl);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        super.initBundleExtra(bundle);
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntent reads getIntent(), which would otherwise still return the first Intent
        // instead of this new one.
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        String roomNum = intent.getStringExtra("room_num");
        rtmpUrl = intent.getStringExtra("rtmp_url");

        // An empty room number, or the room already shown, changes nothing. For example, with
        // current room 1001, a new 1001 does nothing, while a new 1002 reaches the else branch
        // below.
        if (!TextUtils.isEmpty(roomNum) && !TextUtils.equals(roomNum, this.roomNum)) {
            // Given the outer check, this is true only when no room has been set yet, which means
            // on first launch.
            if (TextUtils.isEmpty(this.roomNum) || TextUtils.equals(roomNum, this.roomNum)) {
                this.roomNum = roomNum;
                // The provider reads the field on each call, so it always reports the room this
                // activity currently holds.
                SignalManager.getInstance().setRoomProvider(new SignalManager.RoomProvider() {
                    @Override
                    public String getRoomNum() {
                        return LiveActivity.this.roomNum;
                    }

                    @Override
                    public void onRoomFailure(String message) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShortToast(message);
                        }
                        // A room failure finishes the activity whether or not a message was shown.
                        LiveActivity.this.finish();
                    }
                });
                SignalManager.getInstance().setHeartBeatEnabled(true);
            } else {
                // another room was requested: drop the current fragment and rebuild the activity
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.aty_live_root_fl);
                if (currentFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
                }
                // The recreated instance starts with an empty roomNum field and the new Intent.
                // Its handleIntent therefore takes the first branch and registers the new room.
                recreate();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_live;
    }

    @Override
    protected void initViews() {
        setTitleShow(false);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays on only while the activity is in the foreground; onPause turns this off
        // again.
        mRootFl.setKeepScreenOn(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRootFl.setKeepScreenOn(false);
    }

    @Override
    protected void initDatas() {
        showLoading();
        // The result arrives in onRoomInfoLoaded or onLoadFailed, and both hide the loading
        // indicator shown here.
        presenter.loadRoomInfo(roomNum);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    protected String getPageName() {
        return "LiveActivity";
    }

    @Override
    protected PresenterFactory<LiveRoomPresenter> createPresenterFactory() {
        return new LivePresenterFactory();
    }

    @Override
    protected void setPresenter(LiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRoomInfoLoaded(RoomInfoBean value) {
        hideLoading();
        if (null != value) {
            roomInfo = value;
            // This comparison chooses the fragment. For example, a room userId of 42 and a
            // logged-in user id of 42 give a HostFragment.
            isHost = value.userId == UserSession.getInstance().getCurrentUser().userInfo.id;
            if (isHost) {
                fragment = new HostFragment();
            } else {
                fragment = new MemberFragment();
            }
            getSupportFragmentManager().beginTransaction().add(R.id.aty_live_root_fl, fragment).commit();
            Bundle bundle = new Bundle();
            bundle.putString("rtmp_url", rtmpUrl);
            bundle.putParcelable("room_info", roomInfo);
            fragment.setArguments(bundle);
            Log.e("palyurl",roomInfo.playUrl);

        }
    }

    @Override
    public void onLoadFailed() {
        hideLoading();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending post, including a delayed finish, so none of them
        // runs after destruction.
        handler.removeCallbacksAndMessages(null);
        // unbinder is set in initViews, so this expects initViews to have run.
        unbinder.unbind();
        Log.e("live", "LiveActivity onDestroy");
    }

    @Override
    public void finish() {
        // The room provider is cleared before finishing, so SignalManager no longer holds this
        // activity's provider.
        SignalManager.getInstance().setRoomProvider(null);
        super.finish();
        Log.e("live", "LiveActivity finish");
    }

    @Override
    public void onBackPressed() {
        // Only a host's back press is consumed and passed to the fragment's onLiveFinish. Members
        // leave through the default back handling.
        if (null != fragment && fragment instanceof HostFragment) {
            fragment.onLiveFinish();
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppBackGroundEvent event) {
        // 3 * 60 * 1000 ms is 180000 ms, or three minutes. A second background event queues
        // another post.
        handler.postDelayed(finishRunnable, 3 * 60 * 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppForeGroundEvent event) {
        // removeCallbacks removes every pending post of this runnable, including repeated ones.
        handler.removeCallbacks(finishRunnable);
    }
}
