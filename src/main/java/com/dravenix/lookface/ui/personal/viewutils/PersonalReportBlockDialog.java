/*
 * A bottom-anchored dialog with report, block and cancel texts; cancel always dismisses it.
 * Listeners for report and block are stored in fields, so ones set before onCreate are attached
 * after ButterKnife.bind and ones set later are attached at once.
 */
package com.dravenix.lookface.ui.personal.viewutils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;

/**
 *拉黑和举报的dialog
 */

public class PersonalReportBlockDialog extends Dialog{
    /**
     * Used by setBlockText to read string resources.
     */
    private Context context;

    @BindView(R.id.common_dialog_block_report_tv)
    TextView mReportTv;

    @BindView(R.id.common_dialog_report_block_tv)
    TextView mBlockTv;

    @BindView(R.id.common_dialog_report_block_cancel_tv)
    TextView mCancelTv;

    /**
     * Kept so that listeners set before the views are bound can be attached in initListeners.
     */
    private View.OnClickListener reportClickListener;
    private View.OnClickListener blockClickListener;
    public PersonalReportBlockDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.common_dialog_black_layout);
        // Outside touches do not cancel the dialog, but the back key still does, because
        // setCancelable is never called.
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this);
        initListeners();
    }

    /**
     * 初始化文案
     * @param isBlocked 是否被拉黑
     */
    public void setBlockText(boolean isBlocked){
        // Uses mBlockTv directly, so it must be called after onCreate has bound the views; true
        // picks personal_page_pull_block and false picks personal_page_push_block.
        mBlockTv.setText(isBlocked ? context.getResources().getString(R.string.personal_page_pull_block) : context.getResources().getString(R.string.personal_page_push_block));
    }

    private void initListeners() {
        // A listener that was never set is null here, which leaves the text with no click action.
        if (mReportTv != null) {
            mReportTv.setOnClickListener(reportClickListener);
        }
        if (mBlockTv != null) {
            mBlockTv.setOnClickListener(blockClickListener);
        }
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalReportBlockDialog.this.dismiss();
            }
        });
    }

    public void setReportClickListener(View.OnClickListener clickListener){
        // Stored so onCreate can attach it, and applied at once if the view is already bound.
        reportClickListener = clickListener;
        if (mReportTv != null) {
            mReportTv.setOnClickListener(reportClickListener);
        }
    }

    public void setBlockClickListener(View.OnClickListener clickListener){
        // Works the same way as setReportClickListener, for the block text.
        blockClickListener = clickListener;
        if (mBlockTv != null) {
            mBlockTv.setOnClickListener(blockClickListener);
        }
    }

}
