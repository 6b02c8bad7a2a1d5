/*
 * Offers block and report actions for one user in a dialog built on BaseBottomFragment. show packs
 * the block flag, user id and list position into the arguments. bindView reads them back, chooses
 * the block button label and creates the BlockUserPresenter. A tap runs the matching action, may
 * notify the optional BlockReportListener, and then dismisses the dialog.
 */
package com.dravenix.lookface.view.room;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;

public class ReportBlockDialog extends BaseBottomFragment
  implements BlockUserContract.BlockUserView
{
  /**
   * Argument keys; show and bindView must use the same ones.
   */
  private static String KEY_IS_BLOCK_USER = "is_block_user";
  private static String KEY_POSITION = "position_key";
  private static String KEY_USER_ID = "user_id";
  private static String TAG = "ReportBlockDialog";

  @BindView(R.id.dialog_block_tv)
  TextView mBlockTv;

  @BindView(R.id.dialog_cancel_tv)
  TextView mCancelTv;

  @BindView(R.id.dialog_report_tv)
  TextView mReportTv;
  Unbinder unbinder;
  private BlockUserPresenter presenter;
  private BlockReportListener listener;

  private boolean isBlocked = false;
  /**
   * Defaults to -1, which bindView also uses when the argument is absent.
   */
  private int position = -1;
  private long userId;

  /**
   * blockFlag is the raw block flag; bindView treats only 2 as blocked. position is a list
   * position, and -1 means none.
   */
  public static ReportBlockDialog show(int blockFlag, long userId, int position, FragmentManager fragmentManager)
  {
    ReportBlockDialog dialog = new ReportBlockDialog();
    Bundle args = new Bundle();
    args.putInt(KEY_IS_BLOCK_USER, blockFlag);
    args.putLong(KEY_USER_ID, userId);
    args.putInt(KEY_POSITION, position);
    dialog.setArguments(args);
    dialog.show(fragmentManager, TAG);
    return dialog;
  }

  @Override
  public float getDimAmount()
  {
    return 0.6F;
  }

  @Override
  public int getLayoutRes()
  {
    return R.layout.dialog_report;
  }

  @OnClick
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.dialog_block_tv:
      if (isBlocked)
      {
        // With flag 2 this calls blockUser and notifies the listener; with any other flag it calls
        // unblockUser and the listener is not told.
        presenter.blockUser(userId, position);
        if (listener != null)
          listener.onBlockToggled(userId);
        break;
      }
      presenter.unblockUser(userId, position);
      break;
    case R.id.dialog_report_tv:
      if (listener != null)
        listener.onReport();
      break;
    default:
      break;
    }
    // Every click path, including an unknown id, closes the dialog.
    dismiss();
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // unbinder comes from bindView, so this assumes bindView has run.
    unbinder.unbind();
  }

  @Override
  public void bindView(View view)
  {
    unbinder = ButterKnife.bind(this, view);
    // Created while the view is bound, before any click can reach onClick.
    presenter = new BlockUserPresenter(this);
    Bundle args = getArguments();
    int blockFlag = args.getInt(KEY_IS_BLOCK_USER);
    userId = args.getLong(KEY_USER_ID);
    position = args.getInt(KEY_POSITION, -1);
    // Only 2 counts as blocked. The flag 2 that a successful like writes gives true, while 0 or 1
    // gives false.
    isBlocked = blockFlag == 2;
    if (isBlocked)
      mBlockTv.setText(getString(R.string.pull_block));
    else
      mBlockTv.setText(getString(R.string.remove_block));
  }

  public void setListener(BlockReportListener listener)
  {
    this.listener = listener;
  }

  public static abstract interface BlockReportListener
  {
    public abstract void onBlockToggled(long userId);

    public abstract void onReport();
  }
}
