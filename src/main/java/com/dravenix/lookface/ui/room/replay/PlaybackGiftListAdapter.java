/*
 * Shows the playback gift ranking as a RecyclerView list whose rows carry a rank mark, a circular
 * avatar, the nickname, the gift text and a like button whose state comes from the item's count.
 * setData replaces the list and the click listener together and redraws everything. A tap on any
 * like button passes through a per-row wrapper to that shared listener. getItems exposes the live
 * list so a like result can change one item and redraw it by position.
 */
package com.dravenix.lookface.ui.room.replay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.replay.bean.GiftRankItemBean;

import java.util.List;

/**
 * 回放礼物列表
 */
class PlaybackGiftListAdapter extends RecyclerView.Adapter<PlaybackGiftListAdapter.ViewHolder> {
    /**
     * Null until setData; getItemCount treats null as an empty list.
     */
    private List<GiftRankItemBean> items;
    /**
     * Taken from the first inflated row view, so it stays null until createHolder has run;
     * bindHolder uses it for strings and pixel sizes.
     */
    private Context context;
    private View.OnClickListener clickListener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setData(List<GiftRankItemBean> items, View.OnClickListener listener) {
        clickListener = listener;
        this.items = items;
        notifyDataSetChanged();
    }

    public List<GiftRankItemBean> getItems() {
        return items;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_gift, parent, false);
        context = view.getContext();
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, int position) {
        GiftRankItemBean item = items.get(position);
        // The first three positions get medal drawables behind the number and a crown behind the
        // avatar, with the number text cleared. From position 3 on, both drawables are reset to 0
        // and a formatted rank is shown; for example, position 3 shows land_number with 4. The
        // reset matters because holders are recycled, so a view that showed a medal can come back
        // for a lower rank.
        if (position < 3) {
            switch (position) {
                case 0:
                    holder.mNumberTv.setBackgroundResource(R.drawable.bitmap_land_list_number_one);
                    holder.mAvatarIv.setBackgroundResource(R.drawable.icon_crow_one);
                    holder.mNumberTv.setText(null);
                    break;
                case 1:
                    holder.mNumberTv.setBackgroundResource(R.drawable.bitmap_land_list_number_two);
                    holder.mAvatarIv.setBackgroundResource(R.drawable.icon_crow_two);
                    holder.mNumberTv.setText(null);
                    break;
                case 2:
                    holder.mNumberTv.setBackgroundResource(R.drawable.bitmap_land_list_number_three);
                    holder.mAvatarIv.setBackgroundResource(R.drawable.icon_crow_three);
                    holder.mNumberTv.setText(null);
                    break;
            }
        } else {
            holder.mNumberTv.setText(context.getString(R.string.land_number, position + 1));
            holder.mAvatarIv.setBackgroundResource(0);
            holder.mNumberTv.setBackgroundResource(0);
        }
        // 60 dp converted to pixels for the screen density and used for both sides of the square
        // avatar request before it is cropped to a circle.
        int size = ScreenUtils.dip2px(context, 60.0F);
        ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(size, size)
                .placeholder(R.drawable.default_avatar)
                .cropCircle()
                .view(holder.mAvatarIv)
                .load(item.user.avatarUrlPic)
                .showload();
        holder.mNameTv.setText(item.user.nickname);
        holder.mTicketTv.setText(item.text);
        // Count 1 shows the disabled already-liked label, count 2 shows an enabled like button,
        // and any other value hides the button.
        if (item.count == 1) {
            holder.mLikeTv.setVisibility(View.VISIBLE);
            holder.mLikeTv.setEnabled(false);
            holder.mLikeTv.setText(R.string.already_liked);
        } else if (item.count == 2) {
            holder.mLikeTv.setVisibility(View.VISIBLE);
            holder.mLikeTv.setEnabled(true);
            holder.mLikeTv.setText(R.string.like_him_or_her);
        } else {
            holder.mLikeTv.setVisibility(View.GONE);
        }
        // LikeClickListener reads these tags back on a tap, so they are refreshed on every bind to
        // match the recycled row.
        holder.mLikeTv.setTag(item);
        holder.mLikeTv.setTag(R.id.tag_first, position);
        // The wrapper reads clickListener at click time, so a listener from a later setData also
        // applies to rows already bound.
        holder.mLikeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_playback_gift_number_tv)
        TextView mNumberTv;
        @BindView(R.id.item_playback_gift_avatar_iv)
        ImageView mAvatarIv;
        @BindView(R.id.item_playback_gift_name)
        TextView mNameTv;
        @BindView(R.id.item_playback_gift_ticket)
        TextView mTicketTv;
        @BindView(R.id.item_playback_gift_like_tv)
        TextView mLikeTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
