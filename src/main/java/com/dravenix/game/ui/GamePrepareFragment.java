/*
 * Runs the pre-match screen: it reads the GRoomBean passed as the init_room_info argument, shows
 * both players, starts the GamePrepareView enter animation and downloads every media question to
 * the cache. onPrepareDone fires after both the enter animation and all downloads have ended,
 * counted through pendingCount. resetPrepareView clears the background and starts the exit
 * animation, whose end removes this fragment. The back button reports onPrepareExit to the host.
 */
package com.dravenix.game.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.game.R;
import com.dravenix.game.StatisticManager;
import com.dravenix.game.api.GameMovieApi;
import com.dravenix.game.base.BaseStatisticFragment;
import com.dravenix.game.bean.GPlayerBean;
import com.dravenix.game.bean.GQuestionBean;
import com.dravenix.game.bean.GRoomBean;
import com.dravenix.game.view.GamePrepareView;

/**
 * 准备页
 */
public class GamePrepareFragment extends BaseStatisticFragment implements View.OnClickListener, GamePrepareView.AnimationCallback {

    interface PrepareListener {
        void onPrepareDone();
        void onPrepareExit();
    }

    private ImageView selfAvatarIv;
    private ImageView opponentAvatarIv;
    private TextView selfNameTv;
    private TextView selfLevelTv;
    private TextView opponentNameTv;
    private TextView opponentLevelTv;
    private GamePrepareView prepareView;
    private View rootView;

    /**
     * Events still outstanding before onPrepareDone: media downloads still running plus one for
     * the enter animation, or 0 when the room has no media questions.
     */
    private int pendingCount = 0;

    private PrepareListener prepareListener;

    @Override
    protected int getLayoutId() {
        return R.layout.g_fragment_resource_prepare;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rootView = view.findViewById(R.id.g_res_prepare_root);
        prepareView = (GamePrepareView) view.findViewById(R.id.g_prepare_view);
        selfAvatarIv = (ImageView) view.findViewById(R.id.prepare_self_avatar_iv);
        opponentAvatarIv = (ImageView) view.findViewById(R.id.prepare_opponent_avatar_iv);
        selfNameTv = (TextView) view.findViewById(R.id.g_prepare_first_name);
        selfLevelTv = (TextView) view.findViewById(R.id.g_prepare_first_level);
        opponentNameTv = (TextView) view.findViewById(R.id.g_prepare_second_name);
        opponentLevelTv = (TextView) view.findViewById(R.id.g_prepare_second_level);

        View btnBack = view.findViewById(R.id.g_prepare_back_btn);
        btnBack.setOnClickListener(this);
        // The room must be supplied under init_room_info; bindRoom reads its players and questions
        // directly.
        GRoomBean room = getArguments().getParcelable("init_room_info");
        bindRoom(room);

        prepareView.setOnAnimationCallback(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // The enter animation starts after bindRoom may already have launched downloads, so either
        // side can finish first.
        prepareView.startEnter();
    }

    @Override
    protected void initListener() {

    }

    public void setPrepareListener(PrepareListener prepareListener) {
        this.prepareListener = prepareListener;
    }

    /**
     * Each player whose userId equals StatisticManager's getDuration() value fills the self views;
     * every other player fills the opponent views. successiveVictory must parse as an integer,
     * since Integer.parseInt throws NumberFormatException otherwise; only values above 1 show the
     * streak text, while 0 or 1 hide the label with GONE.
     */
    private void bindRoom(GRoomBean room) {
        int size = ScreenUtils.dip2px(getContext(), 130.0F);
        for (GPlayerBean player : room.players) {
            if (player.userId == StatisticManager.getInstance().getDuration()) {
                ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(size, size)
                        .cropCircle()
                        .placeholder(R.drawable.icon_round_default_avatar)
                        .view(selfAvatarIv)
                        .load(player.avatarUrl)
                        .showload();
                selfNameTv.setText(player.nickName);
                if (Integer.parseInt(player.successiveVictory) > 1) {
                    selfLevelTv.setText(getResources().getString(R.string.g_player_continuous_success, player.successiveVictory));
                } else {
                    selfLevelTv.setVisibility(View.GONE);
                }
            } else {
                ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(size, size)
                        .cropCircle()
                        .placeholder(R.drawable.icon_round_default_avatar)
                        .view(opponentAvatarIv)
                        .load(player.avatarUrl)
                        .showload();
                opponentNameTv.setText(player.nickName);
                if (Integer.parseInt(player.successiveVictory) > 1) {
                    opponentLevelTv.setText(getResources().getString(R.string.g_player_continuous_success, player.successiveVictory));
                } else {
                    opponentLevelTv.setVisibility(View.GONE);
                }
            }
        }

        // With 2 media questions the count becomes 3; two downloads bring it to 1 and onEnterEnd
        // takes it to 0 and notifies, or, if the animation ends first, 3 goes to 2 and the last
        // download reaches 0. notifyFinished only fires if getMediaQuestionCount equals the number
        // of downloads started below, each ending in one onSuccess or onFailure.
        pendingCount = room.getMediaQuestionCount();

        if (pendingCount > 0) {
            pendingCount++; // why ++ ? 先将 pendingCount + 1, 当动画结束之后再将 pendingCount - 1,这样可以防止 notifyFinished 被调用多次

            GameMovieApi api = new GameMovieApi();
            for (GQuestionBean question : room.allQuestions) {
                if (question.isMediaType()) {
                    // All downloads share progressListener, so completions are only counted, not
                    // matched to a question.
                    api.downloadToCache(getContext(), question.sourceUrl, question.type, question.questionId, progressListener);
                }
            }
        }
    }

    private void notifyFinished() {
        if (prepareListener != null) {
            prepareListener.onPrepareDone();
        }
    }

    private void popSelf() {
        // commitAllowingStateLoss lets the removal go through even after the host has saved its
        // state, which a plain commit would reject with an exception.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public void resetPrepareView() {
        // Called by the host to leave the screen; onExitEnd then removes the fragment.
        rootView.setBackgroundColor(Color.TRANSPARENT);
        prepareView.startExit();
    }

    @Override
    public void onEnterEnd() {
        // Zero here means the room had no media questions, because with any media the extra count
        // added in bindRoom keeps the value above zero until this callback runs.
        if (pendingCount == 0) {
            notifyFinished();
        } else {
            pendingCount--;  // why -- ? 当动画结束之后再将 pendingCount - 1,这样可以防止 notifyFinished 被调用多次
            if (pendingCount == 0) {
                notifyFinished();
            }
        }
    }

    @Override
    public void onExitEnd() {
        popSelf();
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any click here is an exit request.
        if (prepareListener != null) {
            prepareListener.onPrepareExit();
        }
    }

    NetworkManager.NetworkProgressListener<String> progressListener = new NetworkManager.NetworkProgressListener<String>() {

        @Override
        public void onProgress(float percent, long current, long total) {
            // do nothing
        }

        @Override
        public void onSuccess(String result, String showErrorMsg) {
            onLoaded(result, showErrorMsg);
        }

        // A failed download shows a toast and still decrements pendingCount.
        @Override
        public void onFailure(NetworkException e, String showErrorMsg) {
            MToastUtils.showShortToast(getContext(), showErrorMsg);
            onLoaded(null, showErrorMsg);
        }

        // Shared end point of success and failure; whichever call brings pendingCount to zero is
        // the one that notifies.
        public void onLoaded(String path, String msg) {
            pendingCount--;
            if (pendingCount == 0) {
                notifyFinished();
            }
        }
    };
}
