/*
 * Lets the user edit a group's announcement. start passes the group id and the current text,
 * initDatas shows that text, and the Finish action on the title bar sends the edited text through
 * GroupApi.updateGroupNotice. The action starts disabled, and a TextWatcher enables it only while
 * the field has a nonzero length. submitAnnouncement also rejects empty or unchanged text before
 * sending anything. On success the chat session's remark is updated and the screen closes; on
 * failure only a toast is shown.
 */
package com.dravenix.lookface.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.im.IMManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.view.MtimeEdit;

public class GroupAnnounceActivity extends BaseLookFaceActivity {

    public static void start(Context launcher, long groupId, String announce) {
        Intent intent = new Intent(launcher, GroupAnnounceActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("announce", announce);
        if (!(launcher instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        launcher.startActivity(intent);
    }

    @BindView(R.id.act_signature_change_et)
    MtimeEdit mSignatureChangeEt;

    /**
     * Text the screen opened with, used to reject a submit that changes nothing.
     */
    private String announce;

    private GroupApi groupManager;
    private long groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_change_group_announce;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        groupManager = new GroupApi();

        // Defaults to 0 when the extra is missing, and is sent to the server as a decimal string.
        groupId = getIntent().getLongExtra("groupId", 0);
    }

    @Override
    protected void initDatas() {
        setBack();
        setTitle(getString(R.string.change_group_signature));
        // Finish is disabled and half transparent before the text is set. The watcher is added
        // after setText, so the preloaded announcement alone does not enable Finish until the user
        // edits.
        getRightTv().setEnabled(false);
        getRightTv().setAlpha(0.5f);

        announce = getIntent().getStringExtra("announce");

        mSignatureChangeEt.setText(announce);

        setRight(getString(R.string.finish), this::submitAnnouncement);
        mSignatureChangeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit reruns this check, so clearing the field disables Finish again and
                // typing one character re-enables it at full opacity.
                if (mSignatureChangeEt.getCharLength(mSignatureChangeEt.getText().toString()) == 0) {
                    getRightTv().setEnabled(false);
                    getRightTv().setAlpha(0.5f);
                } else {
                    getRightTv().setEnabled(true);
                    getRightTv().setAlpha(1f);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // groupManager is created in initViews, so this call relies on initViews having run.
        groupManager.cancelRequests();
    }

    final void submitAnnouncement(View view) {
        if (TextUtils.isEmpty(mSignatureChangeEt.getText().toString())) {
            MToastUtils.showShortToast(App.getInstance(), R.string.cant_be_null);
            return;
        }
        // The comparison is with the announcement passed in at start, not with the last value
        // sent.
        if (mSignatureChangeEt.getText().toString().equals(announce)) {
            MToastUtils.showShortToast(App.getInstance(), R.string.cant_be_same_with_old);
            return;
        }
        final String notice = mSignatureChangeEt.getText().toString();
        groupManager.updateGroupNotice(String.valueOf(groupId), notice, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                //刷新社群备注
                IMManager.getInstance().updateSessionRemark(groupId, notice);
                // The session remark above uses the text that was sent, so an edit made while
                // waiting does not go into the remark.
                MToastUtils.showShortToast(App.getInstance(), msg);
                finish();
            }

            @Override
            public void onFailure(NetworkException<String> exception, String msg) {

                // The screen stays open on failure, so the user can submit the same text again.
                MToastUtils.showShortToast(App.getInstance(), msg);
            }
        });
    }
}
