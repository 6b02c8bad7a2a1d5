/*
 * Binds a RankListBean to the header row of the past-rankings list by inflating
 * frag_last_rank_list_header and filling two text views from the bean's winners and prizes
 * descriptions. Each description is shortened before display so that it shows at most seven
 * characters followed by an ellipsis.
 */
package com.dravenix.lookface.ui.home.publish.adapter.rank;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.home.publish.bean.RankListBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 往期排行
 */
public class RankHeaderAdapter extends ItemViewBinder<RankListBean, BaseViewHolder> {

  private final Fragment fragment;

  public RankHeaderAdapter(Fragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewRoot) {
    return new BaseViewHolder(inflater.inflate(R.layout.frag_last_rank_list_header, viewRoot, false));
  }

  @Override
  protected void onBindViewHolder(BaseViewHolder helper, RankListBean bean) {
    TextView mGiftTextView = helper.getView(R.id.frag_last_rank_list_header_last_reward_number_tv);
    TextView mLotteryTextView = helper.getView(R.id.frag_last_rank_list_header_ticket_number_tv);
    // The winners text goes to the reward-number view and the prizes text to the ticket-number
    // view. Both strings must be non-null, because length() is called on them below.
    String cardsDesc = bean.getWinnersDesc();
    String prizesDesc = bean.getPrizesDesc();
    // 如果字符充长度大于7, 则截取前七个字符串
    if (cardsDesc.length() > 7) {
      // Example: "abcdefghij" (10 chars) becomes "abcdefg...". A string of exactly 7 characters is
      // left as it is and gets no ellipsis.
      cardsDesc = cardsDesc.substring(0, 7) + "...";
    }
    // 如果字符充长度大于7, 则截取前七个字符串
    if (prizesDesc.length() > 7) {
      prizesDesc = prizesDesc.substring(0, 7) + "...";
    }
    mGiftTextView.setText(cardsDesc);
    mLotteryTextView.setText(prizesDesc);
  }
}
