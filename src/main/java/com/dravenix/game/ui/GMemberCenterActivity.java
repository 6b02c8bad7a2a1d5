/*
 * Fills the member center with the player's profile and six record statistics, fetched through
 * GameMovieApi. initViews binds the header views, and bindRecordRows collects the six record rows
 * in a fixed order. initDatas creates the API object and starts both requests one after the other,
 * without waiting for the first. The profile request alone shows a loading state; a failure in
 * either request shows an error view whose retry runs the same loader again. showRecords matches
 * row i with value i, title i and unit i. onDestroy cancels pending requests and nulls the row
 * list, which showRecords checks before writing.
 */
package com.dravenix.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.game.R;
import com.dravenix.game.api.GameMovieApi;
import com.dravenix.game.base.BaseStatisticActivity;
import com.dravenix.game.bean.GDetailRecordBean;
import com.dravenix.game.bean.GPlayInfoBean;

import java.util.ArrayList;

/**
 * 会员中心
 */
public class GMemberCenterActivity extends BaseStatisticActivity implements View.OnClickListener {

    private ImageView backIv;
    private ImageView avatarIv;
    private TextView nicknameTv;
    private TextView danNameTv;
    private TextView starNumTv;
    private View rankRow;
    private View winRateRow;
    private View participateGameRow;
    private View winGameRow;
    private View aveScoreRow;
    private View aveTimeRow;
    /**
     * The position of each row in this list decides which value, title and unit it shows, so it
     * must match the value order in showRecords and both string arrays.
     */
    private ArrayList<View> recordRows = new ArrayList<>();
    private GameMovieApi memberRepository;

    public static void start(Context context) {
        Intent intent = new Intent(context, GMemberCenterActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g_act_member_center;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleShow(false);
        backIv = (ImageView) findViewById(R.id.g_act_member_center_back_iv);
        avatarIv = (ImageView) findViewById(R.id.g_act_member_center_avatar_iv);
        nicknameTv = (TextView) findViewById(R.id.g_act_member_center_nickname_tv);
        danNameTv = (TextView) findViewById(R.id.g_act_member_center_danname_tv);
        starNumTv = (TextView) findViewById(R.id.g_act_member_center_star_num_tv);
        bindRecordRows();
    }

    /**
     * Adding in this order gives rank index 0 through average time index 5.
     */
    private void bindRecordRows() {
        rankRow = findViewById(R.id.g_act_member_center_rank_rl);
        winRateRow = findViewById(R.id.g_act_member_center_win_rate_rl);
        participateGameRow = findViewById(R.id.g_act_member_center_participate_game_rl);
        winGameRow = findViewById(R.id.g_act_member_center_win_game_rl);
        aveScoreRow = findViewById(R.id.g_act_member_center_ave_score_rl);
        aveTimeRow = findViewById(R.id.g_act_member_center_ave_time_rl);
        recordRows.add(rankRow);
        recordRows.add(winRateRow);
        recordRows.add(participateGameRow);
        recordRows.add(winGameRow);
        recordRows.add(aveScoreRow);
        recordRows.add(aveTimeRow);
    }

    @Override
    protected void initListeners() {
        backIv.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // The API object must exist before either loader runs, since both call it directly.
        memberRepository = new GameMovieApi();
        loadPlayInfo();
        loadRecords();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the back button is routed here; other ids do nothing.
        if (id == R.id.g_act_member_center_back_iv) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the pending requests and drops the references held by this screen once it is
        // destroyed.
        if (memberRepository != null) {
            memberRepository.cancelRequests();
            memberRepository = null;
        }
        // A null list makes showRecords skip writing if a record response still arrives after
        // destruction.
        if (recordRows != null) {
            recordRows = null;
        }
    }

    private void loadPlayInfo() {
        // Loading is shown only for the profile request and is hidden on both success and failure.
        showLoading();
        NetworkManager.NetworkListener<GPlayInfoBean> listener = new NetworkManager.NetworkListener<GPlayInfoBean>() {
            @Override
            public void onSuccess(GPlayInfoBean bean, String showMsg) {
                hideLoading();
                showPlayInfo(bean);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                hideLoading();
                // Retry calls loadPlayInfo again, which shows loading anew and builds a fresh
                // listener.
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPlayInfo();
                    }
                });
                MToastUtils.showShortToast(GMemberCenterActivity.this, showMsg);
            }
        };
        memberRepository.getPlayerInfo(listener);
    }

    private void showPlayInfo(GPlayInfoBean bean) {
        // A null bean leaves the header views as they were.
        if (bean != null) {
            // 80 dp in pixels is used for both width and height, giving a square image for the
            // circle crop.
            int wh = MScreenUtils.dp2px(GMemberCenterActivity.this, 80.0F);
            ImageHelper.with(GMemberCenterActivity.this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .view(avatarIv)
                    .load(bean.avatarUrl)
                    .override(wh, wh)
                    .placeholder(R.drawable.g_icon_round_default_avatar)
                    .error(R.drawable.g_icon_round_default_avatar)
                    .cropCircle()
                    .showload();
            nicknameTv.setText(bean.nickName);
            danNameTv.setText(bean.danName);
            starNumTv.setText(bean.starNumber);
        }
    }

    private void loadRecords() {
        NetworkManager.NetworkListener<GDetailRecordBean> listener = new NetworkManager.NetworkListener<GDetailRecordBean>() {
            @Override
            public void onSuccess(GDetailRecordBean bean, String showMsg) {
                showRecords(bean);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // No hideLoading here because loadRecords never showed the loading state.
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadRecords();
                    }
                });
                MToastUtils.showShortToast(GMemberCenterActivity.this, showMsg);
            }
        };
        // This request runs alongside the profile request, so its result may arrive first.
        memberRepository.getDetailRecord(listener);
    }

    private void showRecords(GDetailRecordBean bean) {
        if (bean != null && recordRows != null) {
            // Values follow the row order: rank, win rate, games played, games won, average score,
            // average time; the non-String fields go through String.valueOf.
            ArrayList<String> values = new ArrayList<>();
            values.add(bean.rank);
            values.add(String.valueOf(bean.winRate));
            values.add(bean.participateGame);
            values.add(bean.winGame);
            values.add(String.valueOf(bean.averageScore));
            values.add(String.valueOf(bean.averageTime));

            // Both arrays are read by the row index, so each needs at least six entries or the
            // loop throws ArrayIndexOutOfBoundsException.
            String[] titles = getResources().getStringArray(R.array.g_member_center_record_title);
            String[] units = getResources().getStringArray(R.array.g_member_center_record_unit);

            int count = recordRows.size();
            // For example, i = 1 gives winRateRow the text titles[1], String.valueOf(bean.winRate)
            // and units[1].
            for (int i = 0; i < count; i++) {
                View rootView = recordRows.get(i);
                // Each row uses the same child ids, so the lookup is scoped to that row's own view
                // to get its own labels.
                TextView titleTv = (TextView) rootView.findViewById(R.id.g_layout_member_center_record_title_tv);
                TextView valueTv = (TextView) rootView.findViewById(R.id.g_layout_member_center_record_value_tv);
                TextView unitTv = (TextView) rootView.findViewById(R.id.g_layout_member_center_record_unit_tv);

                titleTv.setText(titles[i]);
                valueTv.setText(values.get(i));
                unitTv.setText(units[i]);
            }
        }
    }

}
