/*
 * Screen with a text field and a go button. A tap passes the field's current text, unchanged, to
 * the scheme handler to open as a URL. Views are bound by ButterKnife after the base class has set
 * up its own views.
 */
package com.dravenix.lookface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.scheme.SchemeHandler;

public class EggActivity extends BaseLookFaceActivity {

    @BindView(R.id.et)
    EditText mEt;

    public static void start(Context context) {
        Intent intent = new Intent(context, EggActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity fails without a new-task
            // flag, so the flag is added only in that case.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_egg;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
    }

    @Override
    protected void initDatas() {

    }

    @OnClick(R.id.go_btn)
    public void onViewClicked() {
        SchemeHandler.openUrl(this, mEt.getText().toString());
    }
}
