/*
 * Creates a video room. On start it loads a random topic and fills the room name with it. The
 * switch icon opens the channel list, and the picked channel comes back as a StringIntEvent that
 * replaces both the name and channelId. createRoom sends the shown name, type 1 and channelId to
 * the base class's requestCreateRoom. The single requester serves both requests and is cancelled
 * in onDestroy.
 */
package com.dravenix.lookface.ui.room.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.bean.event.StringIntEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.room.create.api.RandomTopicRequester;
import com.dravenix.lookface.ui.room.create.bean.RandomRoomTopic;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateVideoRoomActivity extends BaseCreateRoomActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, such as an application
     * context, since starting an activity from one needs it.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CreateVideoRoomActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @BindView(R.id.create_room_video_car_name_tv)
    TextView mCarNameTv;

    @BindView(R.id.create_room_video_car_name_switch_iv)
    ImageView mCarNameSwitchIv;

    /**
     * Created in initViews; it is used for both the topic load and room creation, and cancelled
     * when the activity is destroyed.
     */
    private RandomTopicRequester requester;
    /** The channel picked in VideoRoomChannelListActivity; -1 until one is picked. */
    private long channelId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_video_car_room;
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.create_room_video_car));
        setBack();
        setUmengPageName("room_creat_video");
        unbinder = ButterKnife.bind(this);
        requester = new RandomTopicRequester();
    }

    @Override
    protected void initDatas() {
        loadRandomTopic();
    }

    /**
     * Shows loading and hides it in both callbacks. On success with a null result or a null
     * roomTopic, the name text is left as it was.
     */
    private void loadRandomTopic() {
        showLoading();
        // The video screen asks for topic kind "1"; the vs screen passes "2".
        requester.getRandomTopic("1", new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String showMsg) {
                RandomRoomTopic randomTopic = (RandomRoomTopic) result;
                hideLoading();
                if (randomTopic != null && randomTopic.roomTopic != null) {
                    mCarNameTv.setText(randomTopic.roomTopic.roomName);
                }
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                hideLoading();
                // On failure, the error message is shown as a toast and the name keeps its
                // previous text.
                MToastUtils.showShortToast(getApplicationContext(), errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before initViews has created the requester.
        if (requester != null) {
            requester.cancel();
        }
    }

    @OnClick(R.id.create_room_video_car_name_switch_iv)
    public void onCarNameSwitchClick(View view) {
        ActivityNavigator.openVideoRoomChannelList(this);
    }

    /**
     * The picked channel arrives as an event: text is its name, which becomes the room name, and
     * count its id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelSelectedEvent(StringIntEvent event) {
        channelId = event.count;
        mCarNameTv.setText(event.text);
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    protected void createRoom() {
        // An empty name returns silently with no toast, for example when the topic load failed and
        // no channel was picked.
        String car_name = mCarNameTv.getText().toString();
        if (TextUtils.isEmpty(car_name))
            return;

        showLoading();
        clearPendingState();
        // channelId is still -1 here if the user never picked a channel, and it is sent as is.
        requestCreateRoom(requester, car_name, 1, channelId);
    }

}
