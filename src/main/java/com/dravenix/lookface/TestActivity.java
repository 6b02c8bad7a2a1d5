/*
 * Screen of manual checks that binds two input fields and a score view. Each of its public methods
 * taking a View exercises one feature: growing or resetting the score view, starting a countdown
 * whose completion is logged through CompleteLogListener, following the user id typed in, checking
 * live permission for a typed or default id, and opening a web page at a typed URL. The three
 * web-page methods look up their own fields by id on each call.
 */
package com.dravenix.lookface;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.game.view.GameCountDownView;
import com.dravenix.game.view.GameScoreView;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.webview.base.BaseWebviewActivity;

public class TestActivity extends BaseLookFaceActivity {

    @BindView(R.id.test_add_follow_et)
    EditText uidEt;

    @BindView(R.id.test_get_car_et)
    EditText carEt;

    @BindView(R.id.grow_up)
    GameScoreView gsv;

    FollowApi followPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_test;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        // The score view starts disabled, and growUp flips its enabled state on each call.
        gsv.setEnabled(false);
    }

    public void growUp(View view) {
        gsv.growUp(200);

        gsv.setEnabled(!gsv.isEnabled());
    }

    public void growReset(View view) {
        gsv.setProgress(0);
    }

    public void countDown(View view) {
        // The argument must be the countdown view itself, since it is cast directly.
        GameCountDownView gameCountDownView = (GameCountDownView) view;
        gameCountDownView.startCountDown();
        // Registers the shared singleton, so repeated taps reuse one stateless listener instead of
        // creating new ones.
        gameCountDownView.setCountDownCompleteListener(CompleteLogListener.getInstance());
    }

    static void logComplete(){
        Log.w("dev","complete");
    }

    @Override
    protected void initDatas() {

    }

    public void addFollow(View view) {
        // The API object is created on the first follow and reused afterwards.
        if (followPresenter == null) {
            followPresenter = new FollowApi();
        }
        // Long.parseLong throws NumberFormatException if the field is empty or not a whole number,
        // and it does so before any request starts.
        followPresenter.followUser(true, Long.parseLong(uidEt.getText().toString()), new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String showMsg) {
                // The success result is expected to be a String, since it is cast to one.
                onFollowSuccess((String) result, showMsg);
            }

            private void onFollowSuccess(String response, String message) {
                ToastUtils.showShortToast("followUser success");
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                ToastUtils.showShortToast(showMsg);
            }

        });
    }

    public void getCar(View view) {
        String argsId = carEt.getText().toString();
        if (TextUtils.isEmpty(argsId)) {
            // Empty input falls back to a fixed id.
            argsId = "svs134043678776";
        }
        ActivityNavigator.checkLivePermission(this, argsId, "-1");
    }

    public void pushSignIn(View view) {
    }

    public void ticket(View view) {
        BaseWebviewActivity.startWebview(this, ((EditText) findViewById(R.id.ticketEv)).getText().toString());
    }

    public void ticketbill(View view) {
        BaseWebviewActivity.startWebview(this, ((EditText) findViewById(R.id.ticketbillEv)).getText().toString());
    }

    public void youhuiquan(View view) {
        BaseWebviewActivity.startWebview(this, ((EditText) findViewById(R.id.youhuiquanEv)).getText().toString());
    }
}
