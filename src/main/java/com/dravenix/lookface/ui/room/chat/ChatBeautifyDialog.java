/*
 * Bottom dialog that shows the camera preview and the mic request controls for a chat room. show
 * passes the room number and type in arguments, which onCreate reads. bindView then moves the
 * engine's local SurfaceView into the dialog and picks which buttons and text to show from
 * roomType and UserSession.loginSource. Button clicks send mic requests through RoomMemberApi. A
 * success flips loginSource and closes the dialog. onResume and onPause start and stop the
 * preview, and onDestroyView removes the surface from the container.
 */
package com.dravenix.lookface.ui.room.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.ui.beautify.BeautifyFragment;
import com.dravenix.lookface.ui.room.chat.api.RoomMemberApi;
import com.dravenix.lookface.user.UserSession;

public class ChatBeautifyDialog extends BaseBottomFragment {

    @BindView(R.id.chat_beautify_container)
    FrameLayout mLiveContainer;
    @BindView(R.id.chat_beautify_up_mic_panel)
    View mTwoBtnsPanel;
    @BindView(R.id.chat_beautify_cancel_mic)
    TextView mCancelRequest;
    @BindView(R.id.beautify_layout)
    FrameLayout mBeautifyLayout;

    private Unbinder unbinder;
    /**
     * Holds the Unbinder from the binding made in onCreateView. unbinder holds the one from
     * bindView.
     */
    Unbinder viewUnbinder;

    private RoomMemberApi micRequestApi;
    private String roomNum;
    private int roomType;
    /**
     * Set once in bindView from loginSource, and read again by the click handler and the network
     * listener.
     */
    private boolean isOnMic;

    /**
     * First removes any fragment registered under the tag that getFragmentTag also returns, then
     * shows a fresh dialog. commitAllowingStateLoss lets the removal go ahead even after the
     * activity state has been saved.
     */
    public static ChatBeautifyDialog show(String roomNum, int roomType, FragmentManager fragmentManager) {
        Fragment oldFragment = fragmentManager.findFragmentByTag("ChatBeautifyDialog");
        if (oldFragment != null) {
            fragmentManager.beginTransaction().remove(oldFragment).commitAllowingStateLoss();
        }
        ChatBeautifyDialog dialog = new ChatBeautifyDialog();
        Bundle args = new Bundle();
        args.putString("room_num_key", roomNum);
        args.putInt("room_type_key", roomType);
        dialog.setArguments(args);
        dialog.show(fragmentManager);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set only by show. The defaults are an empty room number and room type 3.
        Bundle args = getArguments();
        roomNum = args.getString("room_num_key", "");
        roomType = args.getInt("room_type_key", 3);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dlg_chat_beautify;
    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);

        //论调美颜Fragment
        BeautifyFragment beautifyFragment = new BeautifyFragment();
        // The child fragment goes into the beautify_layout container bound above.
        getChildFragmentManager().beginTransaction().add(R.id.beautify_layout, beautifyFragment).commitAllowingStateLoss();

        //直播间申请功能管理器
        micRequestApi = new RoomMemberApi();

        // When the engine has no local view yet, the preview is started and the view is fetched
        // again. If it is still null, the container stays empty and the button setup below is
        // skipped.
        SurfaceView surfaceView = BeautyManager.getInstance().useNormalEngine().getLocalView();
        if (surfaceView == null) {
            BeautyManager.getInstance().useNormalEngine().startPreview();
            surfaceView = BeautyManager.getInstance().useNormalEngine().getLocalView();
        }
        if (surfaceView != null) {
            // A view can have only one parent, so the surface is detached from wherever it was
            // before it is added here.
            ViewGroup parent = (ViewGroup) surfaceView.getParent();
            if (parent != null) {
                parent.removeView(surfaceView);
            }
            mLiveContainer.addView(surfaceView);

            // The user counts as on mic when loginSource is 1 or 2.
            isOnMic = UserSession.getInstance().loginSource == 1 || UserSession.getInstance().loginSource == 2;
            // When roomType is 2 and the user is not on mic, the layout's own visibility is left
            // unchanged. Every other room type always shows the single cancel view, with text and
            // colour chosen by isOnMic.
            if (roomType == 2) {
                if (isOnMic) {
                    mTwoBtnsPanel.setVisibility(View.GONE);
                    mCancelRequest.setVisibility(View.VISIBLE);
                }
            } else {
                mCancelRequest.setVisibility(View.VISIBLE);
                mTwoBtnsPanel.setVisibility(View.GONE);
                if (isOnMic) {
                    mCancelRequest.setText(R.string.chat_room_mic_cancel_request);
                    mCancelRequest.setTextColor(Color.WHITE);
                } else {
                    mCancelRequest.setText(R.string.chat_room_player_hint);
                    mCancelRequest.setTextColor(getResources().getColor(R.color.text_chat_room_blue));
                }
            }
        }
    }

    @Override
    public int getTheme() {
        return R.style.NoDimBottomDialogTheme;
    }

    /**
     * Restarts the preview each time the dialog returns to the foreground, to pair with the stop
     * in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        BeautyManager.getInstance().useNormalEngine().startPreview();
    }

    /**
     * Each id listed here must also get a listener in the view binding. Otherwise a click on it
     * never reaches this switch.
     */
    @OnClick({R.id.chat_beautify_empty, R.id.chat_beautify_container,
            R.id.chat_beautify_positive_up_mic, R.id.chat_beautify_negative_up_mic, R.id.chat_beautify_cancel_mic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_beautify_empty:
                dismiss();
                break;
            case R.id.chat_beautify_container:
                BeautyManager.getInstance().useNormalEngine().switchCamera();
                break;
            case R.id.chat_beautify_positive_up_mic:
                // The two apply buttons differ only in the second argument, "1" or "2". Both use
                // requestListener.
                micRequestApi.applyMic(roomNum, "1", requestListener);
                break;
            case R.id.chat_beautify_negative_up_mic:
                micRequestApi.applyMic(roomNum, "2", requestListener);
                break;
            case R.id.chat_beautify_cancel_mic:
                // On mic, the user's own id is sent through upOrDownMic with the values "", 2 and
                // 0. Off mic, applyMic is sent with an empty second argument.
                if (isOnMic) {
                    micRequestApi.upOrDownMic(roomNum, UserSession.getInstance().getCurrentUser().userInfo.id, "", 2, 0, requestListener);
                } else {
                    micRequestApi.applyMic(roomNum, "", requestListener);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The preview is stopped only while the engine reports video as enabled.
        if (BeautyManager.getInstance().useNormalEngine().isVideoEnabled()) {
            BeautyManager.getInstance().useNormalEngine().stopPreview();
        }
    }

    /**
     * A dim amount of 0 keeps the window behind the dialog fully visible.
     */
    @Override
    public float getDimAmount() {
        return 0;
    }

    @Override
    public String getFragmentTag() {
        return "ChatBeautifyDialog";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Taking the surface out of the container frees it, so the next owner can add it to its
        // own parent.
        mLiveContainer.removeAllViews();
        unbinder.unbind();
    }

    /**
     * The same listener serves every request sent from onClick. It uses the isOnMic value set in
     * bindView, not a fresh read.
     */
    private NetworkManager.NetworkListener<MBaseBean> requestListener = new NetworkManager.NetworkListener<MBaseBean>() {
        @Override
        public void onSuccess(MBaseBean result, String msg) {
            // Success flips the session state. A user who was on mic gets loginSource 0, and any
            // other user gets 1.
            if (isOnMic) {
                UserSession.getInstance().loginSource = 0;
            } else {
                UserSession.getInstance().loginSource = 1;
            }
            dismiss();
        }

        @Override
        public void onFailure(NetworkException e, String msg) {
            // On failure the server message is shown as a toast and the dialog stays open so the
            // user can retry.
            MToastUtils.showShortToast(App.getInstance(), msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the root view that the base class returns and keeps the resulting Unbinder in
        // viewUnbinder.
        viewUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
