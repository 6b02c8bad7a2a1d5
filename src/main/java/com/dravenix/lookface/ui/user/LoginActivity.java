/*
 * Runs the login screen, which signs in either by phone number plus SMS code or through WeChat, QQ
 * or Weibo via ThirdLoginManager. Requesting a code goes through verifyCodeListener. On success it
 * stores smsCodeId; on an image-code failure it shows verifyCodeView so that doLogin can resend
 * the request with the image code. The login button then sends the phone, smsCodeId and typed code
 * through loginListener. Each third-party callback builds a ThirdLoginInnerBean with its own
 * platform id and passes it to doThirdPartyLogin. On success, both login paths send the user to
 * profile completion or store the session, then close the page.
 */
package com.dravenix.lookface.ui.user;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dravenix.base.bean.event.ReLoginEvent;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.thirdlogin.ThirdLoginManager;
import com.dravenix.base.utils.AppUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLoginActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.AnalyticsTracker;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.ui.user.bean.RegisterVerifyCodeBean;
import com.dravenix.lookface.ui.user.bean.ThirdLoginInnerBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.view.user.LoginInputLayout;

/**
 * 登录主页
 */
public class LoginActivity extends BaseLoginActivity implements View.OnClickListener {
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so that any Context, including a non-activity one such as the
     * application, can launch this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @BindView(R.id.act_login_input_layout)
    LoginInputLayout mInputLayout;

    @BindView(R.id.act_login_agreement)
    TextView mAgreementTv;

    @BindView(R.id.act_login_btn)
    TextView mLoginBtn;

    @BindView(R.id.ll_login_wx)
    View mWxBtn;
    @BindView(R.id.ll_login_qq)
    View mQqBtn;
    @BindView(R.id.ll_login_sina)
    View mSinaBtn;

    private SpannableString agreementSpan;
    /**
     * Id of the last SMS code sent, set by verifyCodeListener. It stays empty until a send
     * succeeds, and the login button will not send a request while it is empty.
     */
    private String smsCodeId = "";
    /**
     * False for a code request from the verify button and true for a resend from doLogin.
     * verifyCodeListener toasts an image-code failure only when this is true, so the first image
     * challenge appears without a message.
     */
    private boolean isImageCodeRetry;

    @Override
    protected int getLayoutId() {
        // onClick passes pageGroup to every statistics report, so it must hold "login" before any
        // click is handled.
        pageGroup = "login";
        return R.layout.act_login;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Fills the @BindView fields through LoginActivity_ViewBinding. Those fields are null
        // before this runs, so any code that touches the views depends on it.
        ButterKnife.bind(this);
        CommonUtils.getScreenMetrics(this);
    }

    @Override
    protected void initDatas() {
        setTitleShow(true);
        setBack();
        String agreementStr = mAgreementTv.getText().toString().trim();
        agreementSpan = new SpannableString(agreementStr);
        // Colors characters 0–9 with color_BBBBBB and 11 to the end with color_777777, leaving
        // index 10 in the text view's own color. The trimmed text must have at least 11
        // characters, or setSpan throws.
        agreementSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_BBBBBB)), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)), 11, agreementStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreementTv.setText(agreementSpan);
        // A tap anywhere on the agreement text opens the agreement page in the in-app web view.
        mAgreementTv.setOnClickListener(this::openAgreement);
    }

    private void openAgreement(View v) {
        ActivityNavigator.openWebview(LoginActivity.this, "http://agreement.app.example/agreement", "");
    }

    @Override
    protected void handleNetworkTransition(int networkTransitionType) {
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mLoginBtn.setOnClickListener(this);
        mInputLayout.setOnVerifyClickListener(new LoginInputLayout.VerifyClickListener() {
            @Override
            public void onVerifyClick(View v) {
                // A fresh request, so its image-code failure is not toasted. The code button stays
                // disabled until verifyCodeListener re-enables it on either outcome.
                isImageCodeRetry = false;
                mInputLayout.setGetVerifyCodeBtnEnable(false);
                // The image-code id and value are empty, so the first attempt carries no image
                // code.
                userApi.sendRegisterVerifyCode(mInputLayout.getPhone(), "", "", null, null, verifyCodeListener);
            }

            @Override
            public void onVerifyEnabledChanged(boolean enabled) {
                // The login button's enabled state simply follows the verify-code button's.
                if(enabled){
                    mLoginBtn.setEnabled(true);
                }else {
                    mLoginBtn.setEnabled(false);
                }
            }
        });
        mWxBtn.setOnClickListener(this);
        mQqBtn.setOnClickListener(this);
        mSinaBtn.setOnClickListener(this);
    }

    private NetworkManager.NetworkListener<UserBaseInfoBean> loginListener = new NetworkManager.NetworkListener<UserBaseInfoBean>() {
        @Override
        public void onSuccess(UserBaseInfoBean result, String tips) {
            hideLoading();
            // Re-enabled because onClick disabled it before sending the request.
            mLoginBtn.setEnabled(true);
            // needInit opens profile completion with the result and skips the session update and
            // push setup. Otherwise the session is stored, push is set up, and tagInit also opens
            // the tag page.
            if (result.needInit) {
                ActivityNavigator.openCompleteInfo(LoginActivity.this, result);
            } else {
                UserSession.updateUserInfo(result, LoginActivity.this);
                initPush();
                if (result.tagInit) {
                    ActivityNavigator.openRegInitTag(LoginActivity.this);
                }
            }
            AnalyticsTracker.trackLoginByPhone(LoginActivity.this);
            // Closes the login page in every success case, after any follow-up screen has been
            // started.
            finish();
        }

        @Override
        public void onFailure(NetworkException<UserBaseInfoBean> e, String tips) {
            hideLoading();
            mLoginBtn.setEnabled(true);
            MToastUtils.showShortToast(LoginActivity.this, tips);
        }
    };

    private NetworkManager.NetworkListener<RegisterVerifyCodeBean> verifyCodeListener = new NetworkManager.NetworkListener<RegisterVerifyCodeBean>() {
        @Override
        public void onSuccess(RegisterVerifyCodeBean result, String tips) {
            mInputLayout.setGetVerifyCodeBtnEnable(true);
            // Starts the resend countdown and moves focus to the code field.
            mInputLayout.startCountdown();
            mInputLayout.focusCodeInput();
            // Saved for the later smsLogin call; onClick refuses to log in while it is empty.
            smsCodeId = result.smsCodeId;
            hideLoading();
            MToastUtils.showShortToast(LoginActivity.this, tips);
        }

        @Override
        public void onFailure(NetworkException<RegisterVerifyCodeBean> e, String tips) {
            mInputLayout.setGetVerifyCodeBtnEnable(true);
            hideLoading();
            if (e.getData() != null) {
                RegisterVerifyCodeBean bean = e.getData();
                // Error code 4 with imgCode shows the image-code dialog with the new image and a
                // cleared input, and stores verifyCodeId for doLogin's resend. Any other failure
                // only toasts the message.
                if (e.getCode() == 4 && bean != null && bean.imgCode != null) {
                    verifyCodeView.show();
                    verifyCodeId = bean.imgCode.codeId;
                    ImageHelper.with(LoginActivity.this).view(verifyCodeView.getCodeImageView())
                            .load(bean.imgCode.codeUrl).placeholder(R.drawable.default_image_300x200).showload();
                    verifyCodeView.getCodeEditText().setText("");
                    // The toast appears only when this failure follows a resend from doLogin.
                    if (isImageCodeRetry) {
                        MToastUtils.showShortToast(LoginActivity.this, tips);
                    }
                } else {
                    MToastUtils.showShortToast(LoginActivity.this, tips);
                }
            } else {
                MToastUtils.showShortToast(LoginActivity.this, tips);
            }
        }
    };

    @Override
    protected void doLogin() {
        // Marks this as a resend, so another image-code failure is toasted.
        isImageCodeRetry = true;
        // Resends the SMS code request with the verifyCodeId stored by verifyCodeListener and the
        // entered verifyCode. The response comes back through verifyCodeListener, which may show
        // the dialog again.
        userApi.sendRegisterVerifyCode(mInputLayout.getPhone(), verifyCodeId, verifyCode, null, null, verifyCodeListener);
        verifyCodeView.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mLoginBtn)) {
            //埋点
            StatisticPageBean bean = StatisticDataBuild.assemble(pageName, pageGroup, "btnlogin", "", "click", "", "", "", null);
            StatisticManager.getInstance().report(bean);
            // An empty smsCodeId means no code has been sent successfully yet, so no login request
            // is made.
            if(TextUtils.isEmpty(smsCodeId)){
                MToastUtils.showShortToast(App.getInstance(), R.string.you_have_not_get_verify_code);
                return;
            }
            // Stays disabled until loginListener re-enables it, which blocks duplicate submissions
            // while the request is running.
            mLoginBtn.setEnabled(false);
            showLoading();
            userApi.smsLogin(mInputLayout.getPhone(), smsCodeId, mInputLayout.getVerifyCode(), loginListener);
        } else if (v.equals(mWxBtn)) {
            //埋点
            StatisticPageBean bean = StatisticDataBuild.assemble(pageName, pageGroup, "thirdpartyLogin", "", "weixin", "", "click", "", null);
            StatisticManager.getInstance().report(bean);
            // WeChat is the only platform checked for an installed app before the third-party
            // login starts.
            if (!AppUtils.isWeChatInstalled(this)) {
                MToastUtils.showShortToast(this, getString(R.string.tx_no_wechat_installed));
            } else {
                ThirdLoginManager.getInstance(getApplicationContext()).login(ShareSDK.getPlatform(Wechat.NAME),
                        SharePlatform.WECHAT, this::loginWithThirdParty);
            }
        } else if (v.equals(mQqBtn)) {
            //埋点
            StatisticPageBean bean = StatisticDataBuild.assemble(pageName, pageGroup, "thirdpartyLogin", "", "QQ", "", "click", "", null);
            StatisticManager.getInstance().report(bean);
            // Unlike the other two buttons, the QQ callback looks up the open id before logging
            // in.
            ThirdLoginManager.getInstance(getApplicationContext()).login(ShareSDK.getPlatform(this, QQ.NAME),
                    SharePlatform.QQ, this::fetchQqOpenIdAndLogin);
        } else if (v.equals(mSinaBtn)) {
            //埋点
            StatisticPageBean bean = StatisticDataBuild.assemble(pageName, pageGroup, "thirdpartyLogin", "", "weibo", "", "click", "", null);
            StatisticManager.getInstance().report(bean);
            ThirdLoginManager.getInstance(getApplicationContext()).login(ShareSDK.getPlatform(this, SinaWeibo.NAME),
                    SharePlatform.WEIBO, this::loginWithToken);
        }
    }


    /**
     * Builds the bean with platform id "4" from the values ThirdLoginManager passes; sharePlatform
     * is ignored.
     */
    final void loginWithToken(String uid, String token, String expireTime, SharePlatform sharePlatform, String code, String nickName, String headIcon, String gender) {
        ThirdLoginInnerBean bean = buildThirdLoginBean(uid, token, expireTime, "4", code, nickName, headIcon, gender);
        showLoading();
        doThirdPartyLogin(bean);
    }

    /**
     * Requests the QQ open id for the token, then logs in with platform id "2". If no unionid can
     * be read, the code from ThirdLoginManager is sent instead.
     */
    final void fetchQqOpenIdAndLogin(final String uid, final String token, final String expireTime, SharePlatform sharePlatform, final String code, final String nickName, final String headIcon, final String gender) {
        showLoading();
        userApi.getQqOpenId(token, new NetworkManager.NetworkListener<String>() {
            // 该接口没用到
            @Override
            public void onSuccess(String result, String tips) {

            }

            @Override
            public void onFailure(NetworkException<String> e, String tips) {
                ThirdLoginInnerBean bean;
                // The login continues from onFailure, reading the raw response text. If that text
                // has no "unionid" substring, the original code is kept.
                if (TextUtils.isEmpty(e.getInformalityJson()) || !e.getInformalityJson().contains("unionid")) {
                    bean = buildThirdLoginBean(uid, token, expireTime, "2", code, nickName, headIcon, gender);
                } else {
                    String jsons = e.getInformalityJson();
                    String[] colonParts = jsons.split(":");
                    // Takes the value after the last colon. For {"unionid":"abc"}, the last colon
                    // part is "abc"} and splitting it on quotes gives ["", "abc", "}"], so index 1
                    // is abc. This relies on unionid being the last key in the text.
                    String[] quoteParts = colonParts[colonParts.length - 1].split("\"");
                    bean = buildThirdLoginBean(uid, token, expireTime, "2", quoteParts[1], nickName, headIcon, gender);
                }
                doThirdPartyLogin(bean);
            }
        });

    }

    /**
     * Only the third-party fields come from the arguments. Phone, smsCode and smsCodeId are always
     * empty strings, and an empty gender becomes "3".
     */
    private ThirdLoginInnerBean buildThirdLoginBean(String uid, String token, String expireTime, String platformId, String code, String nickName, String headIcon, String gender) {
        ThirdLoginInnerBean bean = new ThirdLoginInnerBean();
        bean.setUid(uid);
        bean.setAccessToken(token);
        bean.setQqExpiresIn(expireTime);
        bean.setPlatformId(platformId);
        bean.setCode(code);
        bean.setUserName(nickName);
        bean.setHeadIcon(headIcon);
        bean.setGender(TextUtils.isEmpty(gender) ? "3" : gender);
        bean.setPhone("");
        bean.setSmsCode("");
        bean.setSmsCodeId("");
        return bean;
    }

    private void loginWithThirdParty(final String uid, final String token, final String tokenExpireTimeStr, SharePlatform sharePlatform, final String code,
                                     final String nickname, final String headIcon, final String gender) {
        // Platform id "1" is used for the WeChat callback.
        final ThirdLoginInnerBean bean = buildThirdLoginBean(uid, token, tokenExpireTimeStr, "1", code, nickname, headIcon, gender);
        showLoading();
        doThirdPartyLogin(bean);

    }

    /**
     * On success the page finishes in both branches; the tag page is chosen from the result.
     */
    private void doThirdPartyLogin(final ThirdLoginInnerBean bean) {
        userApi.thirdPartyLogin(bean, new NetworkManager.NetworkListener<UserBaseInfoBean>() {
            @Override
            public void onSuccess(UserBaseInfoBean result, String tips) {
                if (result.needInit) { //完成个人信息
                    ActivityNavigator.openCompleteInfo(LoginActivity.this, result);
                } else {
                    UserSession.updateUserInfo(result, LoginActivity.this);
                    if (result.tagInit) {//标签设置
                        ActivityNavigator.openRegInitTag(LoginActivity.this);
                    }
                    initPush();
                }
                // Tracked with the bean's platform id, so each third-party path is counted
                // separately.
                AnalyticsTracker.trackLoginWay(LoginActivity.this, bean.getPlatformId());
                finish();
            }

            @Override
            public void onFailure(NetworkException<UserBaseInfoBean> e, String tips) {
                hideLoading();
                // Error code 12 hands the bean to the bind-phone screen, records the login way and
                // closes this page. Any other error leaves the user here with a toast.
                if (12 == e.getCode()) {
                    ActivityNavigator.openBindPhone(LoginActivity.this, bean);
                    AnalyticsTracker.trackLoginWay(LoginActivity.this, bean.getPlatformId());
                    finish();
                } else {
                    MToastUtils.showShortToast(LoginActivity.this, tips);
                }
            }
        });
    }

    // Re-login events are ignored on the login page itself.
    @Override
    public void onEvent(ReLoginEvent event) {
    }

}
