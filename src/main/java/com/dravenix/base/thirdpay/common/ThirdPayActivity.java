/*
 * Base screen for third-party pay activities, with an empty view setup. It provides three terminal
 * helpers that each set the activity result and finish.
 */
package com.dravenix.base.thirdpay.common;

import android.content.Intent;
import android.text.TextUtils;

import com.dravenix.base.R;
import com.dravenix.base.activity.MBaseActivity;

public class ThirdPayActivity extends MBaseActivity {
    private static final String TAG = ThirdPayActivity.class.getSimpleName();

    @Override
    protected int getLayoutId(){
        return R.layout.activity_pay_sdk_third_pay;
    }

    @Override
    protected void initViews(){

    }

    @Override
    protected void initDatas() {

    }

    protected void setSuccessResult() {
        // RESULT_OK carries no extras, so the caller gets only the result code.
        setResult(RESULT_OK);
        finish();
    }

    protected void setCancelResult() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * @param errCode 错误码
     * @param errMsg  错误提示信息，为空时使用默认的失败提示
     */
    protected void setErrorResult(int errCode, String errMsg) {
        Intent intent = new Intent();
        intent.putExtra("code", errCode);
        // An empty or null message is replaced by the default pay-failure string, so the "msg"
        // extra is never empty.
        intent.putExtra("msg", TextUtils.isEmpty(errMsg) ? getString(R.string.pay_sdk_pay_result_fail) : errMsg);
        // Result code 1 is distinct from RESULT_OK (-1) and RESULT_CANCELED (0), letting callers
        // tell errors apart from both.
        setResult(1, intent);
        finish();
    }
}
