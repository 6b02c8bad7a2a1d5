/*
 * Binds a TotalRankListHeaderBean to the podium header of the overall ranking, which shows the top
 * three users at once. onBindViewHolder looks up three sets of avatar, nickname and reward views.
 * For each place it loads the avatar through ImageHelper with the fragment's lifecycle, sets the
 * two texts and attaches a click listener. Each listener hands the bean to a per-place handler,
 * which parses that place's user id and opens the personal home page through ActivityNavigator.
 * The avatars are sized 90dp for first place and 70dp for second and third.
 */
package com.dravenix.lookface.ui.home.publish.adapter.rank;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.home.publish.bean.TotalRankListHeaderBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 总榜
 */
public class TotalRankHeaderAdapter extends ItemViewBinder<TotalRankListHeaderBean, BaseViewHolder> {

  /**
   * The image loads use it as their lifecycle owner, and it supplies the Context for dp conversion
   * and navigation, so the adapter must be built with a fragment that is attached.
   */
  private final Fragment fragment;

  public TotalRankHeaderAdapter(Fragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return new BaseViewHolder(inflater.inflate(R.layout.frag_total_rank_list_header, parent, false));
  }

  @Override
  protected void onBindViewHolder(BaseViewHolder holder, final TotalRankListHeaderBean bean) {
    final ImageView mTwoIconImageView = holder.getView(R.id.frag_total_rank_header_list_user_avatar_number_two_iv);
    TextView mTwoNickTextView = holder.getView(R.id.frag_total_rank_list_header_user_name_number_two_tv);
    TextView mTwoNumberTextView = holder.getView(R.id.frag_total_rank_list_header_last_reward_number_number_two_tv);
    final ImageView mOneIconImageView = holder.getView(R.id.frag_total_rank_header_list_user_avatar_number_one_iv);
    TextView mOneNickTextView = holder.getView(R.id.frag_total_rank_list_header_user_name_number_one_tv);
    TextView mOneNumberTextView = holder.getView(R.id.frag_total_rank_list_header_last_reward_number_number_one_tv);
    final ImageView mThreeIconImageView = holder.getView(R.id.frag_total_rank_header_list_user_avatar_number_three_iv);
    TextView mThreeNickTextView = holder.getView(R.id.frag_total_rank_list_header_user_name_number_three_tv);
    // The image chains below never call view(), so an avatar only reaches its ImageView through
    // the onLoadCompleted callback.
    TextView mThreeNumberTextView = holder.getView(R.id.frag_total_rank_list_header_last_reward_number_number_three_tv);
    // 第一名
    ImageHelper.with(fragment, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
        .override(MScreenUtils.dp2px(fragment.getContext(), 90), MScreenUtils.dp2px(fragment.getContext(), 90))
        .cropCircle() // 加载头像圆形裁剪
        .placeholder(R.drawable.icon_round_default_avatar)
        .load(bean.getImage1())
        .callback(new ImageShowLoadCallback() {

          // The circle-cropped bitmap is set as the view's background, not as its image source.
          @Override
          public void onLoadCompleted(Bitmap bitmap) {
            mOneIconImageView.setBackground(new BitmapDrawable(bitmap));
          }

          // On failure no background is set, so a recycled holder keeps whatever background it
          // already had.
          @Override
          public void onLoadFailed() {

          }

        })
        .showload();
    // The nickname and the reward description are shown exactly as the bean supplies them, with no
    // shortening, unlike RankHeaderAdapter.
    mOneNickTextView.setText(bean.getNickName1());
    mOneNumberTextView.setText(bean.getCardsDesc1());
    // The listener captures this bind's bean, and every rebind replaces it, so a click always uses
    // the data bound most recently.
    mOneIconImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onFirstPlaceClick(bean, v);
      }
    });

    // 第二名
    ImageHelper.with(fragment, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
        .override(MScreenUtils.dp2px(fragment.getContext(), 70), MScreenUtils.dp2px(fragment.getContext(), 70))
        .cropCircle() // 加载头像圆形裁剪
        .placeholder(R.drawable.icon_round_default_avatar)
        .load(bean.getImage2())
        .callback(new ImageShowLoadCallback() {

          // Second and third place use the same callback pattern as first place, with a 70dp
          // override instead of 90dp.
          @Override
          public void onLoadCompleted(Bitmap bitmap) {
            mTwoIconImageView.setBackground(new BitmapDrawable(bitmap));
          }

          @Override
          public void onLoadFailed() {

          }

        })
        .showload();
    mTwoNickTextView.setText(bean.getNickName2());
    mTwoNumberTextView.setText(bean.getCardsDesc2());
    mTwoIconImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onSecondPlaceClick(bean, v);
      }
    });

    // 第三名
    ImageHelper.with(fragment, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
        .override(MScreenUtils.dp2px(fragment.getContext(), 70), MScreenUtils.dp2px(fragment.getContext(), 70))
        .cropCircle() // 加载头像圆形裁剪
        .placeholder(R.drawable.icon_round_default_avatar)
        .load(bean.getImage3())
        .callback(new ImageShowLoadCallback() {

          @Override
          public void onLoadCompleted(Bitmap bitmap) {
            mThreeIconImageView.setBackground(new BitmapDrawable(bitmap));
          }

          @Override
          public void onLoadFailed() {

          }

        })
        .showload();
    mThreeNickTextView.setText(bean.getNickName3());
    mThreeNumberTextView.setText(bean.getCardsDesc3());
    mThreeIconImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onThirdPlaceClick(bean, v);
      }
    });
  }

  /**
   * Long.valueOf parses the place's userId string and throws NumberFormatException if that string
   * is null or is not a decimal long.
   */
  final void onFirstPlaceClick(TotalRankListHeaderBean bean, View view) {
    ActivityNavigator.openPersonalHomePage(fragment.getContext(), Long.valueOf(bean.getUserId1()));
  }

  /**
   * Same as the first-place handler, but it uses userId2.
   */
  private void onSecondPlaceClick(TotalRankListHeaderBean bean, View view) {
    ActivityNavigator.openPersonalHomePage(fragment.getContext(), Long.valueOf(bean.getUserId2()));
  }

  /**
   * Same as the first-place handler, but it uses userId3.
   */
  private void onThirdPlaceClick(TotalRankListHeaderBean bean, View view) {
    ActivityNavigator.openPersonalHomePage(fragment.getContext(), Long.valueOf(bean.getUserId3()));
  }
}
