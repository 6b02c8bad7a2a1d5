/*
 * Creates a debate room from a title and two opposing views. On start, and on each random-icon
 * click, it loads topic kind "2" and overwrites all three fields. createRoom strips newlines from
 * the title and checks it with the base class's isCarNameValid, using MtimeEdit's character
 * length. It then requires both sides to be non-empty, and only then calls requestCreateRoom with
 * the title, type 2 and channel -1. The requester is cancelled in onDestroy.
 */
package com.dravenix.lookface.ui.room.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.room.create.api.RandomTopicRequester;
import com.dravenix.lookface.ui.room.create.bean.RandomRoomTopic;
import com.dravenix.lookface.view.MtimeEdit;

public class CreateVsRoomActivity extends BaseCreateRoomActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, CreateVsRoomActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @BindView(R.id.create_room_vs_car_name_et)
    MtimeEdit mCarNameEditText;

    @BindView(R.id.create_room_vs_car_left_et)
    EditText mLeftEditText;

    @BindView(R.id.create_room_vs_car_right_et)
    EditText mRightEditText;

    private RandomTopicRequester requester;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_vs_car_room;
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.create_room_vs_car));
        setBack();
        setUmengPageName("room_creat_argue");
        unbinder = ButterKnife.bind(this);
        requester = new RandomTopicRequester();
    }

    @Override
    protected void initDatas() {
        loadRandomTopic();
    }

    private void loadRandomTopic() {
        showLoading();
        // Kind "2" here, versus "1" on the video screen.
        requester.getRandomTopic("2", new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String showMsg) {
                RandomRoomTopic randomTopic = (RandomRoomTopic) result;
                hideLoading();
                // A null topic leaves whatever the user has typed untouched.
                if (randomTopic != null && randomTopic.roomTopic != null) {
                    mCarNameEditText.setText(randomTopic.roomTopic.roomName);
                    mLeftEditText.setText(randomTopic.roomTopic.propositionView);
                    mRightEditText.setText(randomTopic.roomTopic.oppositionView);
                    // Move the cursor to the end once the new text has been applied
                    mCarNameEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            mCarNameEditText.setSelection(mCarNameEditText.getText().length());
                        }
                    });
                }
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                hideLoading();
                MToastUtils.showShortToast(getApplicationContext(), errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requester != null) {
            requester.cancel();
        }
    }

    @OnClick(R.id.create_room_vs_car_name_random_iv)
    public void onCarNameRandomClick(View view) {
        // Reloading replaces any text the user typed in all three fields.
        loadRandomTopic();
    }

    @Override
    protected void createRoom() {
        // Newlines are removed before validation, so "ab\ncd" is checked and sent as "abcd".
        String car_name = mCarNameEditText.getText().toString().replace("\n", "");
        String car_left = mLeftEditText.getText().toString();
        String car_right = mRightEditText.getText().toString();
        // The length passed to the base validator is MtimeEdit's own character count of the
        // stripped title, not String.length.
        if (!isCarNameValid(car_name, mCarNameEditText.getCharLength(car_name))) {
            return;
        }
        // Either side empty shows a toast and sends no request; the title check runs first, so its
        // failure takes precedence.
        if (TextUtils.isEmpty(car_right) || TextUtils.isEmpty(car_left)) {
            MToastUtils.showShortToast(App.getInstance(), R.string.create_room_car_empty_illegal_hint);
            return;
        }
        showLoading();
        clearPendingState();
        // -1 is passed as the channel because this screen has no channel picker.
        requestCreateRoom(requester, car_name, 2, -1);
    }

}
