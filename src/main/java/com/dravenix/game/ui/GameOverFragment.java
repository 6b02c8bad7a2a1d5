/*
 * Shows the end-of-game result from the arguments packed by newInstance: the state logo only when
 * game_result is 1, the gold and experience strings, and a continue label that depends on
 * match_in. Back, continue and grade taps are forwarded to the OverListener set through
 * setOverListener and are ignored while none is set; the feedback tap opens FeedbackDialog for the
 * room id.
 */
package com.dravenix.game.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.game.R;
import com.dravenix.game.base.BaseStatisticFragment;
import com.dravenix.game.ui.feedback.FeedbackDialog;

public class GameOverFragment extends BaseStatisticFragment implements View.OnClickListener{
    private ImageView backIv;
    private ImageView stateLogoIv;
    private TextView goldTv;
    private TextView experienceTv;
    private TextView continueTv;
    private TextView gradeTv;
    private TextView feedbackTv;

    /**
     * The fragment only reports these taps; what each action does is up to the host.
     */
    public interface OverListener {
        void onContinue();
        void onBack();
        void onGrade();
    }

    private String roomId;
    private OverListener overListener;

    /**
     * initView reads every key back from getArguments, so the fragment must be created through
     * this method. gold and experience go as-is into the g_player_gold_num_add and
     * g_player_experience_add format strings.
     */
    public static GameOverFragment newInstance(boolean joinMatchIn, int result, String roomId, String gold, String experience) {
        final GameOverFragment fragment = new GameOverFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("match_in", joinMatchIn);
        bundle.putInt("game_result", result);
        bundle.putString("key_room_id", roomId);
        bundle.putString("key_gold", gold);
        bundle.putString("key_experience",experience);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g_fragment_over;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        backIv = (ImageView) view.findViewById(R.id.over_back_iv);
        stateLogoIv = (ImageView) view.findViewById(R.id.over_state_logo_iv);
        goldTv = (TextView) view.findViewById(R.id.over_gold_tv);
        experienceTv = (TextView) view.findViewById(R.id.over_experience_tv);
        continueTv = (TextView) view.findViewById(R.id.over_continue_challenge_tv);
        gradeTv = (TextView) view.findViewById(R.id.over_display_grade_tv);
        feedbackTv = (TextView) view.findViewById(R.id.over_display_feedback_tv);

        Bundle data = getArguments();
        int resultState = data.getInt("game_result");
        String gold = data.getString("key_gold");
        boolean matchIn = data.getBoolean("match_in");
        // match_in true shows g_go_on, otherwise g_game_again; both labels lead to the same
        // onContinue callback.
        continueTv.setText(matchIn?getResources().getString(R.string.g_go_on):getResources().getString(R.string.g_game_again));
        roomId = data.getString("key_room_id");
        String experience = data.getString("key_experience");
        // INVISIBLE rather than GONE keeps the logo's space, so the layout does not shift between
        // results.
        if (resultState == 1){
            stateLogoIv.setVisibility(View.VISIBLE);
        }else {
            stateLogoIv.setVisibility(View.INVISIBLE);
        }
        goldTv.setText(getResources().getString(R.string.g_player_gold_num_add,gold));
        experienceTv.setText(getResources().getString(R.string.g_player_experience_add,experience));

        backIv.setOnClickListener(this);
        continueTv.setOnClickListener(this);
        gradeTv.setOnClickListener(this);
        feedbackTv.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View view) {
        if (view == gradeTv) {
            if (overListener != null) {
                overListener.onGrade();
            }
        } else if (view == continueTv) {
            if (overListener != null) {
                overListener.onContinue();
            }
        } else if (view == feedbackTv) {
            // Shown through getFragmentManager with the room id from the arguments; this tap does
            // not go through overListener.
            FeedbackDialog.showFeedbackDialog(getFragmentManager(),roomId);
        } else if (view == backIv) {
            if (overListener != null) {
                overListener.onBack();
            }
        }
    }

    public void setOverListener(OverListener listener) {
        this.overListener = listener;
    }
}
