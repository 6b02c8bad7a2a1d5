/*
 * Shows a waiting screen while a match is requested over RoomSignal, then hands the resulting room
 * to GPlayingActivity. start packs the cost, level and two rank ids into the Intent, and initViews
 * reads them back, fills the labels and starts the ripple. initDatas registers this activity as
 * listener, then either schedules the rank request at once when already connected, or activates
 * the socket and waits for onAuthResult. The request runs 900 ms later from a Runnable posted on
 * backIv, which onDestroy removes before unregistering the listeners. A back click, an error, or
 * room info with sceneId 1 closes the screen.
 */
package com.dravenix.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.game.R;
import com.dravenix.game.StatisticManager;
import com.dravenix.game.base.BaseStatisticActivity;
import com.dravenix.game.bean.GRoomBean;
import com.dravenix.game.room.RoomSignal;
import com.dravenix.game.widget.RippleBackground;

import java.util.HashMap;

/**
 * 匹配等待界面
 */
public class GMatchWaitingActivity extends BaseStatisticActivity implements View.OnClickListener,
        RoomSignal.RoomInfoListener, RoomSignal.AuthListener, RoomSignal.ErrorListener {

    private RippleBackground rippleBackground;
    private ImageView backIv;
    private RoomSignal matchManager;
    private HashMap<String, String> statisticParams = new HashMap<>();

    private long selectedRankId;
    private long myRankId;
    private Runnable matchRequestRunnable;

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag
     * is added only in that case.
     */
    public static void start(String coastGold, String level, long selectedRankId,
                             long myRankId, Context context) {
        Intent intent = new Intent(context, GMatchWaitingActivity.class);
        intent.putExtra("coast_gold", coastGold);
        intent.putExtra("level", level);
        intent.putExtra("selected_rank_id", selectedRankId);
        intent.putExtra("my_rank_id", myRankId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g_activity_match_waiting;
    }

    @Override
    protected void initViews() {
        super.initViews();

        StatusBarHelper.translucent(this, 0);
        setTitleShow(false);
        rippleBackground = (RippleBackground) findViewById(R.id.match_waiting_match_rbg);
        backIv = (ImageView) findViewById(R.id.match_waiting_back_iv);

        ImageView avatarIv = (ImageView) findViewById(R.id.match_waiting_avatar_iv);
        TextView nameTv = (TextView) findViewById(R.id.match_waiting_name_tv);
        TextView levelTv = (TextView) findViewById(R.id.match_waiting_level_tv);
        TextView goldTv = (TextView) findViewById(R.id.match_waiting_gold_tv);

        Bundle bundle = getIntent().getExtras();
        String coastGold = bundle.getString("coast_gold");
        String level = bundle.getString("level");
        // Missing rank extras fall back to 0, and that 0 is what later goes into the request and
        // the statistics.
        selectedRankId = getIntent().getLongExtra("selected_rank_id", 0L);
        myRankId = getIntent().getLongExtra("my_rank_id", 0L);

        levelTv.setText(getString(R.string.g_self_level, level));
        goldTv.setText(getString(R.string.g_player_gold_num, coastGold));
        nameTv.setText(StatisticManager.getInstance().getPageName());

        rippleBackground.startRippleAnimation();
        // 130 dp is turned into pixels and used for both sides, so the avatar is square before the
        // circle crop.
        int imageSize = ScreenUtils.dip2px(GMatchWaitingActivity.this, 130.0F);
        ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(imageSize, imageSize)
                .cropCircle()
                .placeholder(R.drawable.icon_round_default_avatar)
                .view(avatarIv)
                .load(StatisticManager.getInstance().getRefPage())
                .showload();
        matchManager = RoomSignal.getInstance();
        this.pageName = "guessMovieMatchUser";
    }

    @Override
    protected void initDatas() {
        matchManager.setAuthListener(this);
        matchManager.setErrorListener(this);
        matchManager.addRoomInfoListener(this);
        // A live connection skips the auth round-trip; otherwise the request is scheduled only
        // once onAuthResult reports success.
        if (matchManager.isConnected()) {
            scheduleMatchRequest();
        } else {
            matchManager.activeSocket();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only backIv has this listener, so every click is handled as a back press; both rank ids
        // are reported as strings with the event.
        statisticParams.put("userRankId", String.valueOf(myRankId));
        statisticParams.put("gameRankId", String.valueOf(selectedRankId));
        StatisticPageBean bean = StatisticDataBuild.assemble("", "guessMovieMatchUser", "back", null, null, null, statisticParams);
        StatisticManager.getInstance().reportPage(bean);
        // The ripple is stopped only if it is still running.
        if (rippleBackground.isRippling()) {
            rippleBackground.stopRippleAnimation();
        }
        finish();
    }

    @Override
    public void onAuthResult(boolean auth, String msg) {
        // A failed auth shows the message but keeps the screen open with no request sent.
        if (auth) {
            scheduleMatchRequest();
        } else {
            MToastUtils.showShortToast(GMatchWaitingActivity.this, msg);
        }
    }

    // 发送匹配请求
    private void scheduleMatchRequest() {
        // The field holds the latest Runnable so onDestroy can remove it before it fires.
        matchRequestRunnable = new Runnable() {
            @Override
            public void run() {
                matchManager.sendRankUpdate(selectedRankId, myRankId);
            }
        };
        // The 900 ms delay uses backIv's handler, so the send runs on the main thread.
        backIv.postDelayed(matchRequestRunnable, 900L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field stays null when no request was ever scheduled.
        if (matchRequestRunnable != null) {
            backIv.removeCallbacks(matchRequestRunnable);
        }
        // Clearing the listeners stops RoomSignal from calling back into this destroyed activity.
        matchManager.setAuthListener(null);
        matchManager.removeRoomInfoListener(this);
        matchManager.setErrorListener(null);
    }

    @Override
    public void onRoomInfo(GRoomBean room) {
        // A null room or any other sceneId is ignored and the screen keeps waiting; the rank ids
        // are copied into the room before it is passed on.
        if (room != null && room.sceneId == 1) {
            rippleBackground.stopRippleAnimation();
            room.selectedRankId = selectedRankId;
            room.myRankId = myRankId;
            GPlayingActivity.start(this, room, true);
            finish();
        }
    }

    @Override
    public void onError(String errMsg) {
        // Any error closes the screen after the toast.
        MToastUtils.showShortToast(GMatchWaitingActivity.this, errMsg);
        finish();
    }

}
