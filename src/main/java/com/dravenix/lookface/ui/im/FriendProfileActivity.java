/*
 * Shows a chat partner's profile settings. start passes the user's id, name, avatar and
 * certification type, and initDatas reads those extras to fill in the name, the circular avatar
 * and an optional rank badge. Taps on the avatar, the add button and the report row pass the
 * stored friendId to ActivityNavigator. The block row opens a confirm dialog whose positive button
 * sends the block request through BlackListApi. initViews must run before initDatas, because
 * initDatas uses the dialog and the bound views that initViews creates.
 */
package com.dravenix.lookface.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.blacklist.BlackListApi;
import com.dravenix.lookface.view.CommonTwoButtonDialog;
import com.dravenix.lookface.view.ForegroundImageView;

public class FriendProfileActivity extends BaseLookFaceActivity {

    /**
     * Puts the four extras that initDatas reads back, under the same keys. A launcher that is not
     * an Activity has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK in that case.
     */
    public static void start(Context launcher, long userId, String name, String icon, int certType) {
        Intent intent = new Intent(launcher, FriendProfileActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("name", name);
        intent.putExtra("icon", icon);
        intent.putExtra("certType", certType);
        if (!(launcher instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        launcher.startActivity(intent);
    }

    @BindView(R.id.act_person_profile_friend_icon_iv)
    ForegroundImageView mIconIv;
    @BindView(R.id.act_person_profile_friend_name_iv)
    TextView mNameIv;
    @BindView(R.id.act_person_profile_add_iv)
    ImageView mAddIv;
    @BindView(R.id.act_personal_profile_report_rl)
    RelativeLayout mReportRl;
    @BindView(R.id.act_personal_profile_black_rl)
    RelativeLayout mBlackRl;

    /**
     * Id of the profile's user, or -1 when the intent has no userId extra. Every click action and
     * the block request send this value.
     */
    private long friendId;

    private CommonTwoButtonDialog blackDialog;

    BlackListApi blacklistManager;

    @Override
    protected int getLayoutId() {
        return R.layout.act_person_profile;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        blacklistManager = new BlackListApi();
        blackDialog = new CommonTwoButtonDialog(this, R.style.LookFaceDialogStyle);
    }

    @Override
    protected void initDatas() {
        setBack();
        setTitle(getString(R.string.chat_setting));
        Intent intent = getIntent();
        if (intent != null) {

            String name = intent.getStringExtra("name");

            mNameIv.setText(name);
            ImageHelper.with(this)
                    .placeholder(R.drawable.default_avatar)
                    .cropCircle()
                    .view(mIconIv)
                    .load(intent.getStringExtra("icon"))
                    .showload();

            friendId = intent.getLongExtra("userId", -1);
            // certType defaults to 1, which sets no badge. A value of 2 puts the personal rank
            // badge over the avatar, 3 puts the official one, and any other value leaves the
            // avatar bare.
            int certType = intent.getIntExtra("certType", 1);
            if (certType == 2) {
                mIconIv.setForegroundResource(R.drawable.icon_personal_rank_38);
            } else if (certType == 3) {
                mIconIv.setForegroundResource(R.drawable.icon_official_rank_38);
            }

        }



        // The dialog is built once in initViews and only gets its text and buttons here, so each
        // later show reuses the same two handlers.
        blackDialog.setMessageText(getString(R.string.confirm_pull_black_user));
        blackDialog.setNegativeButton(getString(R.string.cancel), this::cancelBlackDialog);
        blackDialog.setPositiveButton(getString(R.string.confirm), this::confirmBlack);
    }

    final void cancelBlackDialog(View view) {
        blackDialog.dismiss();
    }

    /**
     * Sends the block request for friendId. Success and failure both toast the server's message
     * and close the dialog, so a failed block leaves no prompt open to retry from.
     */
    final void confirmBlack(View view) {
        blacklistManager.blockUser(friendId, new NetworkManager.NetworkListener<MBaseBean>() {
            @Override
            public void onSuccess(MBaseBean result, String msg) {
                MToastUtils.showShortToast(App.getInstance(), msg);
                blackDialog.dismiss();
            }

            @Override
            public void onFailure(NetworkException<MBaseBean> exception, String msg) {
                MToastUtils.showShortToast(App.getInstance(), msg);
                blackDialog.dismiss();
            }
        });
    }

    @OnClick({
            R.id.act_person_profile_friend_icon_iv,
            R.id.act_person_profile_add_iv,
            R.id.act_personal_profile_report_rl,
            R.id.act_personal_profile_black_rl,
    })
    public void onViewClicked(View view) {
        // Each bound view id maps to one action. The block row only shows the dialog; the request
        // itself waits for confirmBlack.
        switch (view.getId()) {
            case R.id.act_person_profile_friend_icon_iv:
                ActivityNavigator.openPersonalHomePage(this, friendId);
                break;
            case R.id.act_person_profile_add_iv:
                // Opens member selection in create mode with no group detail, and passes this
                // profile's friendId along.
                ActivityNavigator.openGroupMembers(this, null, GroupMemberActivity.TYPE_CREATE, this.friendId);
                break;
            case R.id.act_personal_profile_report_rl:
                ActivityNavigator.openReportDefault(this, friendId);
                break;
            case R.id.act_personal_profile_black_rl:
                blackDialog.show();
                break;
        }
    }


}
