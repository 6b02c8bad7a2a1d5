/*
 * Shows one page of a gift list in an AdapterView, where the page is the slice starting at index
 * pageIndex * pageSize. Each cell shows the gift's thumbnail and name, its price or a free label
 * when the price is 0, and a highlighted background when its selected flag is set. Clicks go
 * through GiftItemClickListener to onGiftItemClick, which leaves exactly one gift selected across
 * the whole list and reports it to the GiftSelectListener. The selection lives on the GiftBean
 * objects, so any adapter holding the same list sees it on its next redraw.
 */
package com.dravenix.lookface.view.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.lookface.R;
import com.dravenix.lookface.pay.bean.GiftBean;

import java.util.ArrayList;

public class GiftPanelAdapter extends BaseAdapter {
    private int pageIndex;
    private int pageSize = 8;
    private ArrayList<GiftBean> gifts;
    private Context context;
    private GiftSelectListener selectListener;

    public GiftPanelAdapter(int pageIndex, ArrayList<GiftBean> gift, Context context, int pageSize) {
        this.pageIndex = pageIndex;
        this.gifts = gift;
        this.context = context;
        this.pageSize = pageSize;
    }

    public void setSelectListener(GiftSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public int getCount() {
        // Page size is returned for full pages, and the remainder for the last page. For example,
        // with 20 gifts and pageSize 8, page 0 and page 1 give 8, and page 2 gives 20 - 16 = 4.
        // The result only makes sense while pageIndex * pageSize is at most gifts.size(); past
        // that it goes negative.
        return gifts.size() > (pageIndex + 1) * pageSize ? pageSize : gifts.size() - pageIndex * pageSize;
    }

    public void setGifts(ArrayList<GiftBean> giftList) {
        // A null list is ignored and the old list is kept. Otherwise the reference is replaced and
        // the views are rebound.
        if (giftList != null) {
            gifts = giftList;
            this.notifyDataSetChanged();
        }

    }

    @Override
    public Object getItem(int position) {
        // Page-relative positions map to the full list: with pageIndex 2 and pageSize 8, position
        // 3 reads index 19.
        return gifts.get(pageIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute list index, so it stays unique across pages that share one list.
        return pageIndex * pageSize + position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GiftViewHolder viewHolder;
        // Recycled cells reuse the holder stored in their tag, so the lookups by id run only once
        // per inflated view.
        if (convertView == null) {
            viewHolder = new GiftViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_panel, parent, false);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_gift_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_gift_name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.item_gift_price);
            viewHolder.root = (LinearLayout) convertView.findViewById(R.id.item_gift_root_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GiftViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(gifts.get(pageIndex * pageSize + position).name);
        ImageHelper.with(context)
                .placeholder(R.drawable.icon_gift_default)
                .view(viewHolder.icon).load(gifts.get(pageIndex * pageSize + position).thumbnail).showload();

        // Both branches set the background. A recycled cell must lose the highlight left by a gift
        // it showed before.
        if (gifts.get(pageIndex * pageSize + position).selected) {
            viewHolder.root.setBackgroundResource(R.drawable.bg_beautify_tags_surrender);
        } else {
            viewHolder.root.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        // A price of exactly 0 shows the free label. Any other value is formatted into the
        // gift_price string.
        if (gifts.get(pageIndex * pageSize + position).price == 0) {
            viewHolder.price.setText(context.getString(R.string.free));
        } else {
            viewHolder.price.setText(String.format(context.getString(R.string.gift_price)
                , gifts.get(pageIndex * pageSize + position).price));
        }

        // A new listener is set on every bind, so a recycled cell reports the position it now
        // shows, not an old one.
        viewHolder.root.setOnClickListener(GiftItemClickListener.create(this, position));

        return convertView;
    }

    static class GiftViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView price;
        public LinearLayout root;
    }

    public interface GiftSelectListener {
        void onGiftSelected(ArrayList<GiftBean> gifts, GiftBean gift);
    }

    /**
     * This does nothing without a selectListener, not even update the flags. Otherwise it sets
     * selected only on the gift at absolute index pageIndex * pageSize + position and clears it on
     * every other gift in the list, across all pages, before reporting. It does not redraw
     * anything itself; the highlight shows once getView runs again.
     */
    final void onGiftItemClick(int position, View view) {
        if (selectListener != null) {
            for (int index = 0; index < gifts.size(); index++) {
                if (index == pageIndex * pageSize + position) {
                    gifts.get(index).selected = true;
                } else {
                    gifts.get(index).selected = false;
                }
            }
            selectListener.onGiftSelected(gifts, gifts.get(pageIndex * pageSize + position));
        }
    }}
