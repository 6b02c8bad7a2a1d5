/*
 * Shows gift entries as cells, each with an icon, name, price or free label, count, and a marker
 * that appears for status 2. A bottom divider is drawn only under the last group of three entries.
 * setGifts replaces the whole list and triggers a full rebind. RecyclerView then drives
 * inflateHolder and bindHolder through the standard adapter callbacks.
 */
package com.dravenix.lookface.ui.personal.gift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.pay.bean.GiftBean;

import java.util.ArrayList;

/**
 * 收礼历史列表adapter
 */
public class GiftHistoryAdapter extends RecyclerView.Adapter<GiftHistoryAdapter.HistoryGiftHolder> {
    private ArrayList<GiftBean> gifts = new ArrayList<>();

    private Context context;

    public GiftHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * The adapter keeps the passed list itself, so any later change the caller makes to it shows
     * up after the next notify.
     */
    public void setGifts(ArrayList<GiftBean> gifts) {
        this.gifts.clear();
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public HistoryGiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(HistoryGiftHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public HistoryGiftHolder inflateHolder(ViewGroup parent, int viewType) {
        return new HistoryGiftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_gift, parent, false));
    }

    public void bindHolder(HistoryGiftHolder holder, int position) {
        ImageHelper.with(context
                , ImageProxyUrl.SizeType.RATIO_1_1
                , ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(MScreenUtils.dp2px(context, 70), MScreenUtils.dp2px(context, 70))
                .placeholder(R.drawable.icon_history_gift_default)
                .view(holder.itemGiftIcon)
                .load(gifts.get(position).thumbnail)
                .showload();
        holder.itemGiftName.setText(gifts.get(position).name);
        // A price of 0 shows the free text; any other value is formatted into the price string.
        if (gifts.get(position).price == 0) {
            holder.itemGiftPrice.setText(context.getString(R.string.free));
        } else {
            holder.itemGiftPrice.setText(String.format(context.getString(R.string.gift_price), gifts.get(position).price));
        }
        holder.itemGiftNum.setText(String.valueOf(gifts.get(position).giftCount));
        // Status 2 shows the giftDown label. Every other status hides it, so recycled cells do not
        // keep the label.
        if (gifts.get(position).status == 2) {
            holder.giftDown.setVisibility(View.VISIBLE);
        } else {
            holder.giftDown.setVisibility(View.GONE);
        }
        //控制底部线
        int rowNum = (int) Math.ceil((double) gifts.size() / 3);
        if (position == rowNum * 3 - 3 || position == rowNum * 3 - 2 || position == rowNum * 3 - 1) {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.GONE);
        }
    }

    static class HistoryGiftHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_gift_icon)
        ImageView itemGiftIcon;
        @BindView(R.id.item_gift_name)
        TextView itemGiftName;
        @BindView(R.id.item_gift_price)
        TextView itemGiftPrice;
        @BindView(R.id.item_gift_num)
        TextView itemGiftNum;
        @BindView(R.id.bottom_divider)
        View bottomDivider;
        @BindView(R.id.item_gift_down)
        TextView giftDown;

        HistoryGiftHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
