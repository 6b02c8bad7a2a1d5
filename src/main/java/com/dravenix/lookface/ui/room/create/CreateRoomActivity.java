/*
 * Shows a chooser of three room kinds, and a click on any of them starts the matching create
 * screen through ActivityNavigator. The activity also subscribes to CreateRoomSuccessEvent and
 * finishes when one arrives, so the chooser closes after a room is created from any of those
 * screens. The Unbinder obtained in initViews is released in onDestroy.
 */
package com.dravenix.lookface.ui.room.create;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.bean.event.CreateRoomSuccessEvent;
import com.dravenix.lookface.manager.ActivityNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateRoomActivity extends BaseLookFaceActivity {

    private Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_room;
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.create_room_title));
        setBack();
        setUmengPageName("room_creat");
        // onDestroy calls unbind on this field, so it depends on initViews having run.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind is called after super.onDestroy; it throws if the bindings were already cleared.
        unbinder.unbind();
    }

    @OnClick({R.id.create_room_act_vs_car_ll,
            R.id.create_room_act_video_car_ll,
            R.id.create_room_act_chat_car_ll,
    })
    public void onCreateRoomItemClick(View view) {
        // Only the three ids in @OnClick reach here; any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.create_room_act_vs_car_ll: {
                ActivityNavigator.startCreateVsRoom(this);
                break;
            }
            case R.id.create_room_act_video_car_ll: {
                ActivityNavigator.startCreateVideoRoom(this);
                break;
            }
            case R.id.create_room_act_chat_car_ll: {
                ActivityNavigator.startCreateChatRoom(this);
                break;
            }
        }
    }

    /**
     * Delivered on the main thread, so finish() is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateRoomSuccessEvent(CreateRoomSuccessEvent event) {
        finish();
    }
}
