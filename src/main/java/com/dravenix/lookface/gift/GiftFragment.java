/*
 * Shows incoming gift events over a room screen. handleGiftMessage parses the "cmdParams" object
 * of a socket JSON message into a GiftSocketBean. Gifts from other users are queued as small
 * banner animations through GiftAnimationController, and big gifts also play a cached full-size
 * GIF in gifView, which a Handler blanks after one run. onViewCreated loads the signed-in user,
 * gives the controller the activity and the container, and attaches the view under
 * room_gift_holder. Messages must arrive only after initView and onViewCreated have set gson,
 * currentUser and the views.
 */
package com.dravenix.lookface.gift;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.PreferenceUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class GiftFragment extends BaseLookFaceFragment {


    private LinearLayout giftContainer;
    private ImageView gifView;

    private UserBean currentUser;
    /**
     * Message code of the clear Handler; removing and resending this code keeps at most one clear
     * pending.
     */
    private final int giftMessageWhat = 1000;
    private Gson gson;

    public GiftFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initView(View mainView, Bundle savedInstanceState) {
        gson = new Gson();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentUser = PreferenceUtils.getUserBean(getContext());
        GiftAnimationController.init(getActivity());
        giftContainer = view.findViewById(R.id.lp_gift_container);
        gifView = view.findViewById(R.id.fragment_gift_gif);
        GiftAnimationController.setContainer(giftContainer);
        // Starts in portrait mode, so the view is attached to room_gift_holder if it has no
        // parent, and the banners are centred vertically.
        layoutGiftContainer(false);
    }


    /**
     * Shows the cached "big" picture for giftId as a GIF from frame 0. Does nothing if no cached
     * path exists, and blanks gifView if the file cannot be decoded.
     */
    private void playGif(String giftId) {
        String filePath = CommonUtils.getCachedPicturePath(giftId, "big");
        if (filePath != null) {
            try {
                GifDrawable gifDrawable = new GifDrawable(filePath);
                gifDrawable.seekTo(0);
                gifView.setImageDrawable(gifDrawable);
                // Drops any earlier pending clear first. Example: GIF A of 3000 ms starts at 0 and
                // GIF B of 3000 ms starts at 2000; without this step A's clear fires at 3000 and
                // blanks B, with it B is cleared at 5000.
                clearHandler.removeMessages(giftMessageWhat);
                clearHandler.sendEmptyMessageDelayed(giftMessageWhat, gifDrawable.getDuration());
            } catch (IOException e) {
                e.printStackTrace();
                gifView.setImageDrawable(null);
            }
        }
    }

    private Handler clearHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            gifView.setImageDrawable(null);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Only the portrait branch (false) moves the view under room_gift_holder and sets vertical
     * centring; landscape applies just the match-parent layout params.
     */
    public void layoutGiftContainer(boolean isLandscape) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        if (!isLandscape) {
            ViewGroup root = getActivity().findViewById(R.id.room_gift_holder);
            // The parent check keeps addView from being given a view that is already attached,
            // which Android rejects with an exception.
            if (getView().getParent() == null && root != null) {
                root.addView(getView());
            }
            giftContainer.setGravity(Gravity.CENTER_VERTICAL);
        }

        giftContainer.setLayoutParams(lp);
    }


    public void handleGiftMessage(JSONObject msgJson) {
        GiftSocketBean socketBean = null;
        try {
            // A missing "cmdParams" key throws JSONException, leaving socketBean null, so the
            // message is ignored.
            socketBean = gson.fromJson(msgJson.getJSONObject("cmdParams").toString(), GiftSocketBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (socketBean != null) {

            // Gifts sent by the current user, matched by nickname, get no banner, but the big GIF
            // below still plays for them.
            if (!socketBean.fromUserName.equals(currentUser.userInfo.nickname)) {
                AnimMessage message = new AnimMessage();
                String smallFilePath = CommonUtils.getCachedPicturePath(socketBean.giftId, "small");
                if (smallFilePath == null) {
                    // Returning here also means a big gift from another user plays no GIF when its
                    // small picture is not cached.
                    return;
                }
                message.setUserName(socketBean.fromUserName);
                message.setHeadUrl(socketBean.fromUserAvatarUrl);
                message.setGiftName(socketBean.giftName);
                message.setToUserName(socketBean.toUserName);
                message.setImagePath(smallFilePath);
                GiftAnimationController.enqueue(message);
            }

            // Only giftShowType "1" (BIG_Gift) plays the GIF; any other value, such as SMALL_Gift,
            // shows just the banner.
            if (socketBean.giftShowType.equals(GiftSocketBean.BIG_Gift)) {
                playGif(socketBean.giftId);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GiftAnimationController.reset();
    }
}
