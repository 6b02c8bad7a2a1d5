/*
 * Provides the shared logic for the room-creation screens: onCreate builds the lock dialog and
 * registers the activity as its option listener, and each subclass binds its views and stores the
 * returned Unbinder, which onDestroy releases. Checking the agreement box enables the create
 * button. A click on the button calls the subclass's createRoom only when the network check
 * passes. Subclasses check the name with isCarNameValid and then call requestCreateRoom. On
 * success, requestCreateRoom opens the new room, posts CreateRoomSuccessEvent and finishes the
 * screen.
 */
package com.dravenix.lookface.ui.room.create;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.bean.event.CreateRoomSuccessEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.room.create.api.RandomTopicRequester;
import com.dravenix.lookface.ui.room.create.bean.CreateRoomResultBean;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCreateRoomActivity extends BaseLookFaceActivity implements CreateRoomLockDialog.OnLockOptionListener{
    /**
     * The three bound views are filled by BaseCreateRoomActivity_ViewBinding and set back to null
     * when it unbinds.
     */
    @BindView(R.id.create_room_car_lock_swt)
    Switch mRoomLockSwitchView;
    @BindView(R.id.create_room_car_agree_cb)
    CheckBox mAgreeCheckBox;
    @BindView(R.id.create_room_car_create_tv)
    TextView mCreateRoomBtn;

    /**
     * Built in onCreate after super.onCreate returns, and reused each time the lock switch asks
     * for the tips.
     */
    private CreateRoomLockDialog lockDialog;
    /**
     * Set by the subclass when it binds with ButterKnife; it stays null if a subclass never binds,
     * and onDestroy allows for that.
     */
    protected Unbinder unbinder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockDialog = new CreateRoomLockDialog(BaseCreateRoomActivity.this, R.style.LookFaceDialogStyle);
        lockDialog.setListener(BaseCreateRoomActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dialog still showing when the screen stops is cancelled, so it is not left open over a
        // screen that is no longer visible.
        if (lockDialog != null && lockDialog.isShowing()) {
            lockDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnCheckedChanged(R.id.create_room_car_lock_swt)
    public void onRoomLockCheckedChanged(CompoundButton button, boolean isLocked) {
        // Only turning the switch on can open the dialog, and only while RoomLockTipsHelper
        // reports the tips should still be shown; turning it off shows nothing.
        if (isLocked && RoomLockTipsHelper.shouldShowLockTips(getApplicationContext())) {
            lockDialog.show();
        }
    }

    @OnClick(R.id.create_room_car_agree_text_tv)
    public void onAgreeTextClick(View v) {
        ActivityNavigator.openCreateRoomAgreement(getApplicationContext());
    }

    @OnCheckedChanged(R.id.create_room_car_agree_cb)
    public void onAgreeCheckedChanged(CompoundButton button, boolean isChecked) {
        // The create button's enabled state follows the agreement box on every change; its state
        // before the first change comes from the layout.
        mCreateRoomBtn.setEnabled(isChecked);
    }

    @OnClick(R.id.create_room_car_create_tv)
    public void onCreateBtnClick(View v) {
        // createRoom runs only when the offline check returns false; a true result ends the click
        // here, with create_room_network_lost given to the check as its message.
        if (!CommonUtils.showNetworkErrorIfOffline(R.string.create_room_network_lost)) {
            createRoom();
        }
    }

    /**
     * Implementations validate their own input, show loading and then call requestCreateRoom,
     * whose callbacks hide the loading again.
     */
    protected abstract void createRoom();

    /**
     * carNameLength is measured by the caller and can differ from carName.length(). An empty name
     * is checked first, so it always gets the empty hint rather than the length hint. Otherwise
     * the valid range is 4 to 40 inclusive: a length of 3 or 41 shows the name hint, and 4 or 40
     * returns true.
     */
    protected boolean isCarNameValid(String carName, int carNameLength) {
        boolean isValid = false;
        if(TextUtils.isEmpty(carName)){
            MToastUtils.showShortToast(App.getInstance(), R.string.create_room_car_empty_illegal_hint);
        }else if(carNameLength < 4 || carNameLength > 40) {
            MToastUtils.showShortToast(App.getInstance(), R.string.create_room_car_name_illegal_hint);
        }else{
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onOptionSelected(int selection) {
        switch (selection) {
            case 0:
                RoomLockTipsHelper.markLockTipsShown(getApplicationContext());
                break;
            case 1:
                mRoomLockSwitchView.setChecked(false);
                break;
        }
    }

    protected void clearPendingState() {
        // Turns the signal heartbeat off; CreateChatRoomActivity calls this after validation and
        // just before requesting the room.
        SignalManager.getInstance().setHeartBeatEnabled(false);
    }

    /**
     * Creates the room and opens it through the permission check: type 1 (video) as a film room on
     * its channel, the others as a chat room on the room's rtmp url. A failure shows the server's
     * message and the screen stays.
     */
    protected void requestCreateRoom(RandomTopicRequester requester, String roomName, final int roomType, final long channel) {
        requester.createRoom(roomName, roomType, channel, "", new NetworkManager.NetworkListener<CreateRoomResultBean>() {
            @Override
            public void onSuccess(CreateRoomResultBean result, String showMsg) {
                hideLoading();
                // A null result or null room info hides the loading, but the screen stays with no
                // message.
                if (result == null || result.roomInfo == null) {
                    return;
                }
                if (roomType == 1) {
                    ActivityNavigator.checkLivePermission(BaseCreateRoomActivity.this, result.roomInfo.roomNum, String.valueOf(channel));
                } else {
                    ActivityNavigator.checkLivePermissionDetail(BaseCreateRoomActivity.this, result.roomInfo.roomNum, result.roomInfo.sRtmpUrl);
                }
                // CreateRoomActivity, the picker that started this screen, closes on it.
                EventBus.getDefault().post(new CreateRoomSuccessEvent());
                // The success event is posted before finish, so the picker closes along with this
                // screen.
                finish();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // A failure hides the loading and toasts the server message, and the user can
                // press create again.
                hideLoading();
                MToastUtils.showShortToast(getApplicationContext(), showMsg);
            }
        });
    }
}
