/*
 * Shows a user's gift records as rows, and each adapter is fixed to one direction: receiveMode
 * decides whether a row reads as a gift received from someone or a gift given to someone. Callers
 * append pages with addGifts. RecyclerView then calls onCreateViewHolder and onBindViewHolder,
 * which hand off to inflateHolder and bindHolder. bindHolder fills the avatar, certification
 * badge, nickname and fixed label, time, gift picture, gift name and ticket count from the record
 * at that position. Avatar clicks report the position to OnItemClickListener, and getUserInfoAt
 * maps a position back to that record's user info.
 */
package com.dravenix.lookface.ui.personal.gift;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.pay.bean.ReceiveGiveGiftListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼物送礼和收礼adapter
 */
public class GiftGiveReceiveAdapter extends RecyclerView.Adapter<GiftGiveReceiveAdapter.GiftGiveReceiveHolder> {
    /**
     * Supplies the image loader, the resources and the dp-to-pixel conversion that bindHolder
     * uses.
     */
    private Activity activity;
    /**
     * Set once by the constructor; it decides which of the two name text views holds the nickname
     * and which holds the fixed label.
     */
    private boolean receiveMode = true;
    /**
     * Private to the adapter and only appended to by addGifts, so the existing positions keep
     * pointing at the same records.
     */
    private List<ReceiveGiveGiftListBean.ListBean> gifts = new ArrayList<>();
    /**
     * May stay null, in which case avatar clicks are ignored.
     */
    private OnItemClickListener listener;

    public GiftGiveReceiveAdapter(Activity activity, boolean receiveMode) {
        this.activity = activity;
        this.receiveMode = receiveMode;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * A null or empty page is ignored, so no refresh runs. Otherwise the page goes after the
     * existing rows and every row is rebound.
     */
    public void addGifts(List<ReceiveGiveGiftListBean.ListBean> list) {
        if (list != null && list.size() > 0) {
            gifts.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the same value as getItemCount, for callers outside the RecyclerView.
     */
    public int getGiftCount() {
        return gifts.size();
    }

    @Override
    public GiftGiveReceiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final GiftGiveReceiveHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * Fields are package-visible so that the binding class in the same package can assign them.
     */
    static class GiftGiveReceiveHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.act_my_receive_name_img)
        ImageView myNameImg;
        @BindView(R.id.act_my_receive_list_item_cert_iv)
        ImageView certIv;
        @BindView(R.id.act_my_receive_gift_from_name)
        TextView giftFromName;
        @BindView(R.id.act_my_give_gift_to)
        TextView actMyGiveGiftTo;
        @BindView(R.id.act_my_receive_gift_time)
        TextView receiveGiftTime;
        @BindView(R.id.act_my_receive_gift_img)
        ImageView receiveGiftImg;
        @BindView(R.id.act_my_receive_gift_name)
        TextView giftName;
        @BindView(R.id.act_my_receive_gift_car_num)
        TextView giftCarNum;

        GiftGiveReceiveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Passing false keeps the row unattached so RecyclerView can add it itself, while parent still
     * supplies the layout params.
     */
    public GiftGiveReceiveHolder inflateHolder(ViewGroup parent, int viewType) {
        return new GiftGiveReceiveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_my_receive_give_list_item, parent, false));
    }

    public void bindHolder(final GiftGiveReceiveHolder holder, final int position) {
        // A null entry is skipped, so none of that row's views are updated for it.
        ReceiveGiveGiftListBean.ListBean userGiftInfoBean = gifts.get(position);
        if (userGiftInfoBean != null) {
            if (userGiftInfoBean.getUserInfo() != null) {
                if (userGiftInfoBean.getUserInfo().getGender() == 2) {
                }
            }
            if (userGiftInfoBean.getUserInfo() != null) {
                ImageHelper.with(activity)
                        .placeholder(R.drawable.icon_round_default_avatar)
                        .cropCircle()
                        .view(holder.myNameImg)
                        .load(userGiftInfoBean.getUserInfo().getAvatarUrlPic())
                        .showload();
            } else {
                // Without user info the default avatar is set directly, which replaces any picture
                // left over from a recycled row.
                holder.myNameImg.setImageResource(R.drawable.icon_round_default_avatar);
            }
            // Certification 3 picks the official badge and 2 the personal badge. Any other value,
            // or missing user info, hides the badge, which has to be reset because holders are
            // reused.
            if (userGiftInfoBean.getUserInfo() != null && userGiftInfoBean.getUserInfo().getOfficialCertification() == 3) {
                //官方
                holder.certIv.setImageResource(R.drawable.icon_official_rank_30);
                holder.certIv.setVisibility(View.VISIBLE);
            } else if (userGiftInfoBean.getUserInfo() != null && userGiftInfoBean.getUserInfo().getOfficialCertification() == 2) {
                //个人
                holder.certIv.setImageResource(R.drawable.icon_personal_rank_30);
                holder.certIv.setVisibility(View.VISIBLE);
            } else {
                holder.certIv.setVisibility(View.GONE);
            }
            // The casts require both name views to sit directly in a RelativeLayout in the row
            // layout.
            RelativeLayout.LayoutParams nameLayParams = (RelativeLayout.LayoutParams) holder.giftFromName.getLayoutParams();
            RelativeLayout.LayoutParams giveGiftToParams = (RelativeLayout.LayoutParams) holder.actMyGiveGiftTo.getLayoutParams();
            // Both branches set width, margin, ellipsizing, text and color on both views, so the
            // result depends only on receiveMode. In receive mode the nickname comes first in a
            // 90dp ellipsized view, followed by a 39dp label. In give mode a 26dp label with a 5dp
            // right margin comes first, and the nickname fills an ellipsized 120dp view.
            if (receiveMode) {
                //收礼
                nameLayParams.width = MScreenUtils.dp2px(activity, 90);
                nameLayParams.rightMargin = 0;
                giveGiftToParams.width = MScreenUtils.dp2px(activity, 39);
                holder.giftFromName.setLayoutParams(nameLayParams);
                holder.actMyGiveGiftTo.setLayoutParams(giveGiftToParams);
                holder.giftFromName.setEllipsize(TextUtils.TruncateAt.END);
                holder.actMyGiveGiftTo.setEllipsize(null);
                // A missing user or an empty nickname shows an empty string, which still
                // overwrites the old text.
                holder.giftFromName.setText(userGiftInfoBean.getUserInfo() == null || TextUtils.isEmpty(userGiftInfoBean.getUserInfo().getNickname()) ? "" : userGiftInfoBean.getUserInfo().getNickname());
                holder.giftFromName.setTextColor(activity.getResources().getColor(R.color.text_333333));
                holder.actMyGiveGiftTo.setText(activity.getResources().getString(R.string.my_receive_gift_txt));
                holder.actMyGiveGiftTo.setTextColor(activity.getResources().getColor(R.color.text_999999));
            } else {
                //送礼
                nameLayParams.width = MScreenUtils.dp2px(activity, 26);
                nameLayParams.rightMargin = MScreenUtils.dp2px(activity, 5);
                giveGiftToParams.width = MScreenUtils.dp2px(activity, 120);
                holder.giftFromName.setLayoutParams(nameLayParams);
                holder.actMyGiveGiftTo.setLayoutParams(giveGiftToParams);
                holder.actMyGiveGiftTo.setEllipsize(TextUtils.TruncateAt.END);
                holder.giftFromName.setEllipsize(null);
                holder.giftFromName.setText(activity.getResources().getString(R.string.my_receive_gift_to_txt));
                holder.giftFromName.setTextColor(activity.getResources().getColor(R.color.text_999999));
                holder.actMyGiveGiftTo.setText(userGiftInfoBean.getUserInfo() == null || TextUtils.isEmpty(userGiftInfoBean.getUserInfo().getNickname()) ? "" : userGiftInfoBean.getUserInfo().getNickname());
                holder.actMyGiveGiftTo.setTextColor(activity.getResources().getColor(R.color.text_333333));
            }

            holder.receiveGiftTime.setText(userGiftInfoBean.getTime());
            // Loads the gift picture with the custom size type and a 34 by 36 dp override, and
            // shows the default gift icon until it arrives.
            ImageHelper.with(activity
                    , ImageProxyUrl.SizeType.CUSTOM_SIZE
                    , ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .placeholder(R.drawable.icon_history_gift_default)
                    .override(MScreenUtils.dp2px(activity, 34), MScreenUtils.dp2px(activity, 36))
                    .view(holder.receiveGiftImg)
                    .load(userGiftInfoBean.getGiftPic())
                    .showload();
            holder.giftName.setText(TextUtils.isEmpty(userGiftInfoBean.getGiftName()) ? "" : userGiftInfoBean.getGiftName());
            // A positive ticket count is formatted into the count string; a zero or negative count
            // shows the free text instead.
            if (userGiftInfoBean.getTickets() > 0) {
                holder.giftCarNum.setText(String.format(activity.getResources().getString(R.string.my_receive_car_num), userGiftInfoBean.getTickets()));
            } else {
                holder.giftCarNum.setText(activity.getResources().getString(R.string.free));
            }
            // Only the avatar is clickable. The listener receives the position captured when this
            // row was bound, which getUserInfoAt can map back to the user.
            holder.myNameImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    /**
     * Returns null for an empty list or for a position at or past the end, instead of throwing.
     */
    public ReceiveGiveGiftListBean.ListBean.UserInfoBean getUserInfoAt(int position) {
        if (gifts != null && gifts.size() > 0 && position < gifts.size()) {
            return gifts.get(position).getUserInfo();
        }
        return null;
    }
}
