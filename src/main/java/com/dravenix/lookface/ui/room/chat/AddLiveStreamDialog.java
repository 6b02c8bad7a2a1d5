/*
 * Bottom dialog that takes the text typed into its one input and passes it to
 * EventPoster.postSendLiveStream when the confirm view is tapped. ButterKnife binds the input in
 * bindView. The confirm handler then runs a fast-click guard, an empty check and a network check
 * in that order, and only when all three pass is the text posted and the dialog dismissed.
 */
package com.dravenix.lookface.ui.room.chat;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.view.MtimeEdit;

public class AddLiveStreamDialog extends BaseBottomFragment {

    @BindView(R.id.dialog_stream_input)
    MtimeEdit mStreamInput;


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_add_live_stream;
    }

    @Override
    public int getTheme() {
        return R.style.NoDimBottomDialogTheme;
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A failed check shows a toast and leaves the dialog open. A click rejected by isFastClick
     * does nothing.
     */
    @OnClick(R.id.dialog_stream_confirm)
    public void onViewClicked() {
        if (!CommonUtils.isFastClick()) {
            // TextUtils.isEmpty is true only for zero length, so input made of spaces passes and
            // is posted.
            if (TextUtils.isEmpty(mStreamInput.getText().toString())) {
                MToastUtils.showShortToast(App.getInstance(), R.string.cant_be_null);
            } else if (!CommonUtils.isNetworkAvailable()) {
                MToastUtils.showShortToast(App.getInstance(), R.string.connect_interrupt);
            } else {
                EventPoster.postSendLiveStream(mStreamInput.getText().toString());
                dismiss();
            }
        }
    }
}
