/*
 * Renders a two-column mic list. Each row pairs the entry at that position from the on-mic list,
 * on the left, with the entry from the request list, on the right, and puts a row label in the
 * middle. The fragment passes a MicListData to setData and then calls notifyDataSetChanged,
 * because setData does not notify. A null entry means that column has no one at that row: the
 * first such row shows an empty label and icon, and later ones are blanked. Before setData the
 * adapter reports no rows.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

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
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.bean.MicItemBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;

class TwoMicListAdapter extends RecyclerView.Adapter<TwoMicListAdapter.Holder> {
    private Context context;
    private LayoutInflater inflater;

    private MicListData micList;
    /**
     * False until setData runs, so getItemCount can return 0 without touching micList.
     */
    private boolean hasData;

    private int avatarSize;

    TwoMicListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Avatar loads are sized to 60dp in pixels, e.g. 180 on a screen with density 3.0.
        avatarSize = com.luck.picture.lib.tools.ScreenUtils.dip2px(context, 60);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.item_two_miclist, viewGroup, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Either lookup may give null, which the branches below treat as an empty slot.
        MicItemBean positiveData = micList.getOnMicItem(position);
        MicItemBean negativeData = micList.getRequestItem(position);

        if (positiveData != null) {
            holder.positiveName.setText(positiveData.nickName);
            // The empty-list icon is the placeholder until the image arrives; the image is cropped
            // to a circle at avatarSize square.
            ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(avatarSize, avatarSize).placeholder(R.drawable.icon_mic_list_empty)
                    .cropCircle().view(holder.positiveHeader).load(positiveData.image).showload();

            // Every branch sets the badge's visibility, because a recycled holder may still show
            // the badge of the previous user.
            if(positiveData.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL){
                holder.positiveHeaderCert.setImageResource(R.drawable.icon_official_rank_50);
                holder.positiveHeaderCert.setVisibility(View.VISIBLE);
            }else if(positiveData.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL){
                holder.positiveHeaderCert.setImageResource(R.drawable.icon_personal_rank_50);
                holder.positiveHeaderCert.setVisibility(View.VISIBLE);
            }else{
                holder.positiveHeaderCert.setVisibility(View.GONE);
            }
        } else {
            // Example: if getOnMicItem has entries only for rows 0 and 1, row 2 shows the empty
            // label and icon on the left, and rows 3 onward are blank there.
            holder.positiveHeaderCert.setVisibility(View.GONE);
            // Only the first empty slot on each side shows the empty text and icon. Later
            // empty slots are blanked so that recycled views lose their old content.
            if (position > 0 && micList.getOnMicItem(position - 1) == null) {
                holder.positiveName.setText("");
                holder.positiveHeader.setImageDrawable(null);
            } else {
                holder.positiveName.setText(R.string.chat_room_mic_list_empty);
                holder.positiveHeader.setImageResource(R.drawable.icon_mic_list_empty);
            }
        }

        // The request column follows the same rules as the on-mic column above.
        if (negativeData != null) {
            holder.negativeName.setText(negativeData.nickName);
            ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(avatarSize, avatarSize).placeholder(R.drawable.icon_mic_list_empty)
                    .cropCircle().view(holder.negativeHeader).load(negativeData.image).showload();

            if(negativeData.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL){
                holder.negativeHeaderCert.setImageResource(R.drawable.icon_official_rank_50);
                holder.negativeHeaderCert.setVisibility(View.VISIBLE);
            }else if(negativeData.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL){
                holder.negativeHeaderCert.setImageResource(R.drawable.icon_personal_rank_50);
                holder.negativeHeaderCert.setVisibility(View.VISIBLE);
            }else{
                holder.negativeHeaderCert.setVisibility(View.GONE);
            }
        } else {
            holder.negativeHeaderCert.setVisibility(View.GONE);
            // Same first-empty rule: if only row 0 has a request, row 1 shows the empty label on
            // the right and later rows stay blank.
            if (position > 0 && micList.getRequestItem(position - 1) == null) {
                holder.negativeName.setText("");
                holder.negativeHeader.setImageDrawable(null);
            } else {
                holder.negativeName.setText(R.string.chat_room_mic_list_empty);
                holder.negativeHeader.setImageResource(R.drawable.icon_mic_list_empty);
            }
        }
        // Row 0 is labelled with the "next" string instead of a number. Later rows show position +
        // 1, so row 1 shows 2 and the label 1 never appears.
        if (position == 0) {
            holder.number.setText(R.string.chat_room_mic_list_next);
        } else {
            holder.number.setText(String.valueOf(position + 1));
        }
    }

    @Override
    public int getItemCount() {
        // Once data is set there is at least one row, so two empty lists still show one row of
        // empty placeholders. Example: getMaxSize 0 gives 1 row, and 4 gives 4 rows.
        return hasData ? Math.max(1, micList.getMaxSize()) : 0;
    }

    /**
     * Does not call notifyDataSetChanged; the caller has to, as TwoMicListFragment.showMicLists
     * does.
     */
    public void setData(MicListData micList) {
        this.hasData = true;
        this.micList = micList;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.two_mic_positive_header) ImageView positiveHeader;
        @BindView(R.id.two_mic_positive_header_cert_iv) ImageView positiveHeaderCert;
        @BindView(R.id.two_mic_negative_header_cert_iv) ImageView negativeHeaderCert;
        @BindView(R.id.two_mic_number) TextView number;
        @BindView(R.id.two_mic_negative_header) ImageView negativeHeader;
        @BindView(R.id.two_mic_positive_name) TextView positiveName;
        @BindView(R.id.two_mic_negative_name) TextView negativeName;

        Holder(View itemView) {
            super(itemView);
            // Fills the seven @BindView fields through TwoMicListAdapter$Holder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
