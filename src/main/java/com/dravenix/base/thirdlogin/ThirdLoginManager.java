/*
 * Runs a third-party ShareSDK authorization and turns its outcome into at most one
 * LoginSdkListener callback. login stores the listener, clears any still-valid authorization,
 * registers an action listener and starts authorize. The action listener's callbacks only post
 * messages to mHandler, so the result is handled on the handler's thread. On completion the
 * handler reads the platform's account data and passes it to CheckToken, which calls the listener
 * and then drops it. Errors and cancels drop the listener without a callback. Only one listener is
 * held, so a second login before the first ends replaces the first.
 */
package com.dravenix.base.thirdlogin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.MToastUtils;

import java.util.HashMap;

public class ThirdLoginManager {

    private static final int MSG_AUTH_CANCEL = -1;
    private static final int MSG_AUTH_ERROR = -2;
    private static final int MSG_AUTH_COMPLETE = 3;

    private static ThirdLoginManager mInstance = null;
    private LoginSdkListener mListener = null;
    private Context mContext = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that first constructs the
     * singleton.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only onComplete sets msg.obj; for error and cancel it is null, and plat is used only
            // in the complete branch.
            Platform plat = (Platform) msg.obj;
            switch (msg.arg1) {
                case MSG_AUTH_COMPLETE: {
                    // arg2 is SharePlatform.getType() from login: 4 goes to QQ, 1 to WeChat and 3
                    // to Weibo. Any other type does nothing and leaves mListener set.
                    if (msg.arg2 == 4) {
                        CheckToken(plat.getDb().getUserId(),
                                plat.getDb().getToken(),
                                String.valueOf(plat.getDb().getExpiresIn()),
                                SharePlatform.QQ,
                                null,
                                plat.getDb().getUserName(), plat.getDb().getUserIcon(), plat.getDb().getUserGender());
                    } else if (msg.arg2 == 1) {
                        // Only the WeChat branch passes a unionid, read from the platform db under
                        // the "unionid" key; the others pass null.
                        CheckToken(plat.getDb().getUserId(),
                                plat.getDb().getToken(),
                                String.valueOf(plat.getDb().getExpiresIn()),
                                SharePlatform.WECHAT,
                                plat.getDb().get("unionid"),
                                plat.getDb().getUserName(), plat.getDb().getUserIcon(), plat.getDb().getUserGender());
                    } else if (msg.arg2 == 3) {
                        CheckToken(plat.getDb().getUserId(),
                                plat.getDb().getToken(),
                                String.valueOf(plat.getDb().getExpiresIn()),
                                SharePlatform.WEIBO,
                                null,
                                plat.getDb().getUserName(), plat.getDb().getUserIcon(), plat.getDb().getUserGender());
                    }
                }
                break;
                // Only errors show a toast. Cancel is silent, and both cases clear mListener.
                case MSG_AUTH_ERROR:
                    MToastUtils.showShortToast(ThirdLoginManager.this.mContext, "授权失败");
                    mListener = null;
                    break;
                case MSG_AUTH_CANCEL:
                    mListener = null;
                    break;
                default:
                    break;
            }
        }
    };

    public interface LoginSdkListener {
        void onLoginSuccess(String uid, String token, String expires, SharePlatform platform, String unionid,
                            String userName, String userAvatar, String gender);
    }


    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static ThirdLoginManager getInstance(Context mContext) {
        if (mInstance == null) {
            synchronized (ThirdLoginManager.class) {
                if (mInstance == null) {
                    // The application context is stored, so the singleton does not keep a
                    // passed-in Activity.
                    mInstance = new ThirdLoginManager(mContext.getApplicationContext());
                }
            }
        }

        return mInstance;
    }

    private ThirdLoginManager(Context context) {
        mContext = context;
    }

    public void login(Platform platform, SharePlatform shareplatform, LoginSdkListener listener) {
        mListener = listener;

        // Clearing a valid authorization first means authorize below starts from a removed
        // account.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);  // 移除授权信息
        }

        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                Message msg = mHandler.obtainMessage();
                msg.arg1 = MSG_AUTH_COMPLETE;
                // shareplatform is captured here so the handler can choose its branch by type.
                msg.arg2 = shareplatform.getType();
                msg.obj = plat;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                Message msg = mHandler.obtainMessage();
                msg.arg1 = MSG_AUTH_ERROR;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform plat, int action) {
                Message msg = mHandler.obtainMessage();
                msg.arg1 = MSG_AUTH_CANCEL;
                mHandler.sendMessage(msg);
            }
        });

        // 禁用SSO授权
        platform.SSOSetting(false);
        // authorize comes after setPlatformActionListener so its result reaches the listener
        // registered in this call.
        platform.authorize();
    }

    private void CheckToken(String uid, String token, String expires, SharePlatform platform, String unionid,
                            String userName, String userAvatar, String gender) {
        if (null != mListener) {
            mListener.onLoginSuccess(uid, token, expires, platform, unionid, userName, userAvatar, gender);
        }

        // Cleared after the callback so each login delivers at most one success.
        mListener = null;
    }
}
