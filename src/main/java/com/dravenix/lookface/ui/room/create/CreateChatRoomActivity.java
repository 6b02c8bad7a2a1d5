/*
 * Shows the chat room form. It binds views in initViews, checks the name field against the base
 * rules and asks the base to create a room of type 3 with no channel.
 */
package com.dravenix.lookface.ui.room.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.create.api.RandomTopicRequester;
import com.dravenix.lookface.view.MtimeEdit;

public class CreateChatRoomActivity extends BaseCreateRoomActivity{
    @BindView(R.id.create_room_chat_car_name_et)
    MtimeEdit mCarNameEt;
    private RandomTopicRequester roomHelper;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity, because Android
     * requires it to start an activity from such a context.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, CreateChatRoomActivity.class);
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_chat_car_room;
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.create_room_chat_car));
        setBack();
        setUmengPageName("room_creat_talk");
        // The Unbinder is stored in the base field so the base onDestroy can release the bindings.
        unbinder = ButterKnife.bind(CreateChatRoomActivity.this);
        roomHelper = new RandomTopicRequester();
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy has unbound the views, and cancels the requester's
        // outstanding requests.
        roomHelper.cancelRequests();
    }


    @Override
    protected void createRoom() {
        // Newlines are removed before measuring, and getCharLength supplies the length used in the
        // 4 to 40 check.
        String carName = mCarNameEt.getText().toString().replace("\n","");
        int carNameLenth = mCarNameEt.getCharLength(carName);
        if(isCarNameValid(carName,carNameLenth)){
            showLoading();
            clearPendingState();
            // Type 3 is not 1, so on success requestCreateRoom opens the room through its rtmp
            // url, and the channel value of -1 is not used.
            requestCreateRoom(roomHelper, carName, 3, -1);
        }
    }

}
