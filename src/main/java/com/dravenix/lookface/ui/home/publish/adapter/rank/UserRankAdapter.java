/*
 * Binds one RankListBean.UserListBean to a row of the past-rankings list. It loads a 50dp circular
 * avatar into the row's ImageView, shows the nickname and reward description, and forwards avatar
 * taps to the OnUserClickListener with the row's position and the user's id string. The flow
 * matches TotalRankUserAdapter, except that it uses the frag_last_rank_list_user layout and has no
 * rank text.
 */
package com.dravenix.lookface.ui.home.publish.adapter.rank;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.home.publish.bean.RankListBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 往期排行
 */
public class UserRankAdapter extends ItemViewBinder<RankListBean.UserListBean, BaseViewHolder> {

  private final Fragment fragment;
  /**
   * It must be non-null, because notifyUserClicked calls it without a check.
   */
  private OnUserClickListener listener;

  public interface OnUserClickListener {

    void onUserClick(int position, String userId);
  }

  public UserRankAdapter(Fragment fragment, OnUserClickListener listener) {
    this.fragment = fragment;
    this.listener = listener;
  }

  @Override
  protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return new BaseViewHolder(inflater.inflate(R.layout.frag_last_rank_list_user, parent, false));
  }

  @Override
  protected void onBindViewHolder(BaseViewHolder holder, final RankListBean.UserListBean bean) {
    ImageView iconImageView = holder.getView(R.id.frag_item_last_rank_list_user_avatar_iv);
    TextView nickTextView = holder.getView(R.id.frag_item_last_rank_list_user_name_tv);
    TextView numberTextView = holder.getView(R.id.frag_item_last_rank_list_reward_number_tv);
    // The image is placed directly through view(), with the round default avatar shown until
    // loading finishes.
    ImageHelper.with(fragment, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
        .override(MScreenUtils.dp2px(fragment.getContext(), 50), MScreenUtils.dp2px(fragment.getContext(), 50))
        .cropCircle() // 加载头像圆形裁剪
        .placeholder(R.drawable.icon_round_default_avatar)
        .view(iconImageView)
        .load(bean.getImage())
        .showload();
    nickTextView.setText(bean.getNickName());
    numberTextView.setText(bean.getCardsDesc());

    // The listener is rebuilt on each bind, so a click sends this bind's user id.
    iconImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        notifyUserClicked(holder, bean, v);
      }
    });
  }

  private void notifyUserClicked(BaseViewHolder viewHolder, RankListBean.UserListBean bean, View view) {
    // The position is read when the click happens and may be NO_POSITION (-1) if the row has
    // already been removed.
    listener.onUserClick(viewHolder.getAdapterPosition(), bean.getUserId());
  }
}
