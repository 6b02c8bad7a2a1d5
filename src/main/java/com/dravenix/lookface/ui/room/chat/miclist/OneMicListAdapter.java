/*
 * Renders a mic queue as rows, each with a position label, a circular avatar, an optional
 * certification badge and, for list types of 2 or more, a check box. setMicList supplies the data
 * and finds the pre-checked row, while getItemCount keeps one placeholder row when the list is
 * empty. Holder clicks implement single selection: they write the checked flag into the shared
 * MicListBean items and track its index in selectedPosition, which callers read through
 * getSelectedPosition.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.bean.MicItemBean;
import com.dravenix.lookface.ui.room.bean.MicListBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;

class OneMicListAdapter extends RecyclerView.Adapter {
    private int listType;
    private Context context;
    /**
     * Index of the single checked row, or -1 when nothing is selected.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater;
    private MicListBean micList;
    private int imageSize;

    OneMicListAdapter(Context context, int listType) {
        this.context = context;
        this.listType = listType;
        inflater = LayoutInflater.from(context);
        // Avatar target size: 60dp in pixels, for example 180 at density 3.0.
        imageSize = com.luck.picture.lib.tools.ScreenUtils.dip2px(context, 60.0F);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_one_miclist, parent, false);
        return new Holder(view);
    }

    public void bindHolder(Holder holder, int position) {
        // With no data, the single placeholder row shows the empty text and icon and hides the
        // badge and check box.
        if (getMicCount() == 0) {
            holder.name.setText(R.string.chat_room_mic_list_empty);
            holder.header.setImageResource(R.drawable.icon_mic_list_empty);
            holder.headerCert.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            MicItemBean mic = micList.list.get(position);
            holder.name.setText(mic.nickName);
            ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(imageSize, imageSize)
                    .placeholder(R.drawable.icon_mic_list_empty)
                    .cropCircle()
                    .view(holder.header)
                    .load(mic.image)
                    .showload();
            // The badge appears only for the two certification types; any other value hides it, so
            // a recycled row does not keep an old badge.
            if (mic.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
                holder.headerCert.setImageResource(R.drawable.icon_official_rank_50);
                holder.headerCert.setVisibility(View.VISIBLE);
            } else if (mic.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
                holder.headerCert.setImageResource(R.drawable.icon_personal_rank_50);
                holder.headerCert.setVisibility(View.VISIBLE);
            } else
                holder.headerCert.setVisibility(View.GONE);

            // Follows the same rule as the holder: the check box is shown for types above 1, with
            // its state copied from the item's checked flag.
            if (listType > 1) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(mic.checked);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
        }
        // Row 0 is labelled with the next-in-line string and later rows show 1-based numbers, so
        // position 2 shows "3"; the placeholder row gets the row 0 label too.
        if (position == 0) {
            holder.number.setText(R.string.chat_room_mic_list_next);
        } else {
            holder.number.setText(String.valueOf(position + 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Records only the first checked item; if several items arrive checked, the later ones stay
     * checked but are not tracked. No redraw is requested here.
     */
    void setMicList(MicListBean micList) {
        this.micList = micList;
        selectedPosition = -1;
        for (int i = 0; i < getMicCount(); i++) {
            if (micList.list.get(i).checked) {
                selectedPosition = i;
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty or null list so the placeholder row is displayed.
        return getMicCount() == 0 ? 1 : getMicCount();
    }

    private int getMicCount() {
        return micList == null ? 0 : CollectionUtils.size(micList.list);
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.one_mic_number)
        TextView number;
        @BindView(R.id.one_mic_header)
        ImageView header;
        @BindView(R.id.one_mic_header_cert_iv)
        ImageView headerCert;
        @BindView(R.id.one_mic_name)
        TextView name;
        @BindView(R.id.one_mic_item_cb)
        CheckBox checkBox;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Types below 2 get no click listener, so those rows never change the selection.
            if (listType < 2) {
                checkBox.setVisibility(View.GONE);
            } else {
                itemView.setOnClickListener(this::onItemClick);
                // Clicks on the check box are forwarded to the whole item
                checkBox.setOnClickListener(view -> itemView.performClick());
                checkBox.setVisibility(View.VISIBLE);
                if (listType == 3) {
                    checkBox.setButtonDrawable(R.drawable.red_check_box_style);
                } else {
                    checkBox.setButtonDrawable(R.drawable.blue_check_box_style);
                }
            }
        }

        final void onItemClick(View view) {
            // Ignores clicks on the placeholder row shown for an empty list.
            if (micList == null || CollectionUtils.isEmpty(micList.list)) {
                return;
            }
            int position = getAdapterPosition();
            // Clicking the selected row again unchecks it and clears the selection; only this
            // row's check box is updated directly.
            if (selectedPosition == position) {
                checkBox.setChecked(false);
                micList.list.get(selectedPosition).checked = false;
                selectedPosition = -1;
            } else {
                // Switching clears the previous item's flag, marks the new one, then redraws every
                // row so the old row's check box is refreshed; for example, with row 1 selected,
                // clicking row 3 leaves only item 3 checked and selectedPosition at 3.
                if (selectedPosition >= 0) {
                    micList.list.get(selectedPosition).checked = false;
                }
                selectedPosition = position;
                micList.list.get(selectedPosition).checked = true;
                notifyDataSetChanged();
            }
        }

    }
}
