/*
 * Binds one RankListBean.UserListBean to a row of the overall ranking list. onBindViewHolder
 * passes the row's avatar, name, reward and rank views to bindUserInfo, which loads a 50dp
 * circular avatar straight into the ImageView and fills in the texts. A tap on the avatar reports
 * the row's adapter position and the user's id string to the OnTotalUserClickListener given at
 * construction.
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
 * 总榜
 */
public class TotalRankUserAdapter extends ItemViewBinder<RankListBean.UserListBean, BaseViewHolder> {

  private final Fragment fragment;
  /**
   * It must be non-null, because notifyUserClicked calls it without a check.
   */
  private OnTotalUserClickListener listener;

  /**
   * The owner receives the raw userId string and the adapter position, and decides what to do with
   * them.
   */
  public interface OnTotalUserClickListener {

    void onUserClick(int position, String userId);
  }

  public TotalRankUserAdapter(Fragment fragment, OnTotalUserClickListener listener) {
    this.fragment = fragment;
    this.listener = listener;
  }

  @Override
  protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return new BaseViewHolder(inflater.inflate(R.layout.frag_total_rank_list_user, parent, false));
  }

  @Override
  protected void onBindViewHolder(final BaseViewHolder holder, final RankListBean.UserListBean bean) {
    TextView mRankLineTextView = holder.getView(R.id.frag_item_total_rank_list_rank_line_tv);
    ImageView iconImageView = holder.getView(R.id.frag_item_total_rank_list_user_avatar_iv);
    // holder.getView is generic, so the returned views are passed straight in as TextViews.
    bindUserInfo(bean, iconImageView, holder.getView(R.id.frag_item_total_rank_list_user_name_tv),
        holder.getView(R.id.frag_item_total_rank_list_reward_number_tv), mRankLineTextView);

    iconImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        notifyUserClicked(holder, bean, v);
      }
    });
  }

  private void notifyUserClicked(BaseViewHolder viewHolder, RankListBean.UserListBean bean, View view) {
    // getAdapterPosition is read at click time rather than at bind time, so it reflects moves in
    // the list. It returns RecyclerView.NO_POSITION (-1) if the row has been removed in the
    // meantime.
    listener.onUserClick(viewHolder.getAdapterPosition(), bean.getUserId());
  }

  private void bindUserInfo(final RankListBean.UserListBean bean, ImageView rankIconImageView, TextView nickTextView, TextView
      rewardNumberTextView, TextView rankLineTextView) {
    // Unlike the podium header, view() is called here, so the loader places the image itself and
    // the placeholder applies directly.
    ImageHelper.with(fragment, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
        .override(MScreenUtils.dp2px(fragment.getContext(), 50), MScreenUtils.dp2px(fragment.getContext(), 50))
        .cropCircle()
        .placeholder(R.drawable.icon_round_default_avatar)
        .view(rankIconImageView)
        .load(bean.getImage())
        .showload();
    // The rank text is set only when the rank view exists.
    if (rankLineTextView != null) {
      rankLineTextView.setText(bean.getRank());
    }
    nickTextView.setText(bean.getNickName());
    rewardNumberTextView.setText(bean.getCardsDesc());
  }
}
