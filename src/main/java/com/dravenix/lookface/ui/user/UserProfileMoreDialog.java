/*
 * Bottom sheet with follow, block, report and cancel actions for a profile. newInstance packs the
 * following flag and the raw blacklist code into the arguments and shows the sheet at once.
 * bindView reads them back to choose the labels. Each click reports the inverted state to the
 * MoreActionListener, if one is set, and then dismisses the sheet.
 */
package com.dravenix.lookface.ui.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;

public class UserProfileMoreDialog extends BaseBottomFragment{

    @BindView(R.id.dialog_profile_follow_tv)
    TextView mFollowTv;
    @BindView(R.id.dialog_profile_block_tv)
    TextView mBlockTv;

    /**
     * True when the blacklist code is 2, that is, when the user is not blocked.
     */
    private boolean blockUser=false;
    private boolean following=false;

    /**
     * Not stored in the arguments, so a recreated dialog has no listener until setListener is
     * called again; until then clicks only dismiss.
     */
    private MoreActionListener listener;

    public static UserProfileMoreDialog newInstance(boolean isFollowing,int isBlockUser,FragmentManager manager){
        UserProfileMoreDialog dialog = new UserProfileMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("is_block_user", isBlockUser);
        bundle.putBoolean("relation_of_user",isFollowing);
        dialog.setArguments(bundle);
        // Shown here, before the caller sets the listener on the returned instance.
        dialog.show(manager,"ReportBlockDialog");
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_user_profile_more;
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(this,v);
        Bundle args = getArguments();
        following = args.getBoolean("relation_of_user");
        // 2 means the user is not on the blacklist
        blockUser = args.getInt("is_block_user")==2;
        // Example: code 2 shows the block label; 1 or any other code shows the unblock label.
        if(blockUser){
            mBlockTv.setText(getString(R.string.pull_block));
        }else{
            mBlockTv.setText(getString(R.string.remove_block));
        }
        if(following){
            mFollowTv.setText(R.string.cancel_follow);
        }else{
            mFollowTv.setText(R.string.follow);
        }
    }

    @OnClick({R.id.dialog_profile_follow_tv,R.id.dialog_profile_block_tv,R.id.dialog_profile_report_tv,R.id.dialog_profile_cancel_tv})
    public void onClick(View view){
        // The if guards only the switch; dismiss runs on every click, including cancel.
        if(listener!=null)
            switch (view.getId()){
                case R.id.dialog_profile_follow_tv:
                    // Sends the wanted state: when not following, it sends true, meaning follow.
                    listener.onFollowToggle(!following);
                    break;
                case R.id.dialog_profile_block_tv:
                    // When not blocked (code 2), it sends false, which onBlockToggle treats as
                    // block.
                    listener.onBlockToggle(!blockUser);
                    break;
                case R.id.dialog_profile_report_tv:
                    listener.onReport();
                    break;
                default:
                    break;
            }
        dismiss();
    }

    @Override
    public float getDimAmount() {
        // Backdrop dim level, on a scale from 0 to 1.
        return 0.6f;
    }

    public void setListener(MoreActionListener listener) {
        this.listener = listener;
    }

    public interface MoreActionListener{
        void onReport();
        void onBlockToggle(boolean IsBlocked);
        void onFollowToggle(boolean isFollowing);
    }
}
