/*
 * A dialog without a title whose views are bound by ButterKnife from its layout. The only action
 * is the button that dismisses it.
 */
package com.dravenix.lookface.view.match;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;

/**
 * Tells the user no partner was found; "I know" closes it.
 */
public class MatchFailureDialog extends Dialog {

    @BindView(R.id.dialog_i_know_btn)
    Button mIKnowBtn;
    @BindView(R.id.dialog_match_failure_message)
    TextView mMessage;

    public MatchFailureDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework accepts window features only
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_match_failure);
        // Binds after setContentView, since the fields are looked up in the inflated layout. Until
        // this call they are null.
        ButterKnife.bind(this);
        mIKnowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
