/*
 * Runs a real-name check through Alipay across three panels (input, success and failed), with one
 * shown at a time. A tap on the input panel's button validates the typed name and ID number and
 * asks the server for an auth URL. That URL is opened in Alipay, or Alipay's site is offered if no
 * app handles its scheme. When the activity is started or handed a new intent carrying params and
 * signs extras, submitAuthParams posts them back and shows the outcome. authPassed holds that
 * outcome, and finishWithResult returns it to the caller; lookfaceApi, made in initDatas, serves
 * both requests and is cancelled in onDestroy.
 */
package com.dravenix.lookface.ui.aliauth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.personal.bean.AliAuthBean;
import com.dravenix.lookface.ui.personal.bean.AliAuthResultBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ToastUtils;

import java.net.URLEncoder;
import java.util.List;

public class AliAuthActivity extends BaseLookFaceActivity {

    @BindView(R.id.act_ali_auth_input_name_et)
    EditText mNameEt;
    @BindView(R.id.act_ali_auth_input_number_et)
    EditText mNumberEt;
    @BindView(R.id.act_ali_auth_input_auth_tv)
    TextView mAuthTv;
    @BindView(R.id.act_ali_auth_input_ll)
    LinearLayout mInputll;
    @BindView(R.id.act_ali_auth_input_auth_success_tv)
    TextView mSuccessTv;
    @BindView(R.id.act_ali_auth_input_auth_success_ll)
    LinearLayout mSuccessll;
    @BindView(R.id.act_ali_auth_input_auth_failed_tv)
    TextView mFailedTv;
    @BindView(R.id.act_ali_auth_input_auth_failed_ll)
    LinearLayout mFailedll;

    private LookfaceApi lookfaceApi;
    /**
     * The outcome returned in the passed extra. It becomes true only when a posted callback
     * reports success.
     */
    private boolean authPassed = false;
    /**
     * Starts true so that a launch without extras leaves the panels as laid out. Only initDatas
     * reads it.
     */
    private boolean authenticated = true;

    public static void startForResult(Activity activity, int requestcode) {
        Intent intent = new Intent(activity, AliAuthActivity.class);
        activity.startActivityForResult(intent, requestcode);
    }

    public static void startWithAuthState(Activity activity, boolean authed, int requestcode) {
        Intent intent = new Intent(activity, AliAuthActivity.class);
        intent.putExtra("auth_ed", authed);
        activity.startActivityForResult(intent, requestcode);
    }

    public static void startWithParams(Context context, String params, String signs) {
        Intent intent = new Intent(context, AliAuthActivity.class);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("params", params);
        intent.putExtra("signs", signs);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_ali_auth;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because submitAuthParams reads getIntent, which would otherwise
        // still return the first intent.
        setIntent(intent);
        submitAuthParams();
    }

    private void submitAuthParams() {
        if (getIntent() != null) {
            String params = getIntent().getStringExtra("params");
            String signs = getIntent().getStringExtra("signs");

            // Without params nothing is posted, so a plain launch shows no result.
            if (!TextUtils.isEmpty(params)) {
                lookfaceApi.postCertCallback(params, signs, new NetworkManager.NetworkListener<AliAuthResultBean>() {
                    @Override
                    public void onSuccess(AliAuthResultBean result, String showMsg) {
                        handleAuthResult(result, showMsg);
                    }

                    public void handleAuthResult(AliAuthResultBean result, String showMsg) {
                        if (result.passed) {
                            showSuccessState();
                            authPassed = true;
                            //更新用户session的信息
                            UserSession.getInstance().getCurrentUser().userInfo.needAuthentication = false;
                            UserSession.login(UserSession.getInstance().getCurrentUser(), AliAuthActivity.this);
                        } else {
                            showFailedState();
                            authPassed = false;

                        }
                    }

                    @Override
                    public void onFailure(NetworkException e, String errorMsg) {
                        // A failed request only shows the message and leaves the panels as they
                        // were.
                        ToastUtils.showShortToast(errorMsg);
                        authPassed = false;
                    }
                });
            }
        }
        // Clears the current intent's data URI after the extras are read. The extras themselves
        // stay.
        getIntent().setData(null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
    }

    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        super.initBundleExtra(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getBoolean gives false when extras exist but hold no auth_ed, so a launch through
            // startWithParams also sets authenticated to false. A launch through startForResult
            // has no extras and keeps true.
            authenticated = getIntent().getExtras().getBoolean("auth_ed");
        }
    }

    @Override
    protected void initDatas() {
        setTitle(getResources().getString(R.string.aliauth_title));
        setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // Must be created before submitAuthParams, which uses it at once.
        lookfaceApi = new LookfaceApi();

        submitAuthParams();
        // false switches straight to the success panel; true leaves the panels as laid out.
        if (!authenticated) {
            showSuccessState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lookfaceApi.cancelRequests();
    }

    private void showInputState() {
        mInputll.setVisibility(View.VISIBLE);
        mSuccessll.setVisibility(View.GONE);
        mFailedll.setVisibility(View.GONE);
    }

    private void showSuccessState() {
        mInputll.setVisibility(View.GONE);
        mSuccessll.setVisibility(View.VISIBLE);
        mFailedll.setVisibility(View.GONE);
    }

    private void showFailedState() {
        mInputll.setVisibility(View.GONE);
        mSuccessll.setVisibility(View.GONE);
        mFailedll.setVisibility(View.VISIBLE);
    }


    private void openAlipayAuth(String authurl) {
        if (isAlipayInstalled()) {
            //唤起支付宝认证
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The auth URL is encoded as a single query value, so its own ? and & characters stay
            // inside the url parameter of the alipays URI.
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(authurl)));
            startActivity(intent);
        } else {
            // No app handles the alipays scheme, so ask before sending the user to Alipay's mobile
            // site in a browser.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //支付宝官网
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("算了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    private boolean isAlipayInstalled() {
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent,
                PackageManager.GET_SIGNATURES);
        return activities != null && activities.size() > 0;
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Shared by back press, the toolbar back button and the success tap. The result code is always
     * RESULT_OK, so the caller must read the boolean passed extra to learn the outcome.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("passed", authPassed);//返回码
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.act_ali_auth_input_auth_tv, R.id.act_ali_auth_input_auth_success_tv, R.id.act_ali_auth_input_auth_failed_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_ali_auth_input_auth_tv:
                String name = mNameEt.getText().toString();
                String number = mNumberEt.getText().toString();
                //汉字、字母、数字、中间的间隔点
                String regex = "^([a-zA-Z0-9·]|[\\u4E00-\\u9FA5\\uf900-\\ufa2d])*$";
                if (!name.matches(regex)) {
                    ToastUtils.showShortToast("姓名不符合要求,只能输入汉字,字母,数字及字符·");
                    return;
                }
                //判断至少2个字符
                if (name.length() < 2) {
                    ToastUtils.showShortToast("姓名字数需大于两个字符");
                    return;
                }

                //判断不能大于19个字符
                if (name.length() > 19) {
                    ToastUtils.showShortToast("姓名字数超过限制");
                    return;
                }

                //正则表达式判断身份证是否合法
                String regexNumber = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x|Y|y)$)";
                if (!number.matches(regexNumber)) {
                    ToastUtils.showShortToast("身份证不符合要求，请重新输入");
                    return;
                }
                //请求认证地址后打开支付宝认证页面
                lookfaceApi.getAliAuth(name, number, new NetworkManager.NetworkListener<AliAuthBean>() {
                    @Override
                    public void onSuccess(AliAuthBean result, String showMsg) {
                        handleAuthResult(result, showMsg);
                    }

                    public void handleAuthResult(AliAuthBean result, String showMsg) {
                        MLogWriter.e("TAG", result + showMsg);
                        openAlipayAuth(result.url);
                    }

                    @Override
                    public void onFailure(NetworkException e, String errorMsg) {
                        MLogWriter.e("TAG", "failed" + errorMsg);
                    }
                });

                break;
            case R.id.act_ali_auth_input_auth_success_tv:
                finishWithResult();
                break;
            case R.id.act_ali_auth_input_auth_failed_tv:
                // The failed panel's button returns to the input panel for another try, with
                // authPassed left false.
                showInputState();
                break;
            default:
                break;
        }
    }

}
