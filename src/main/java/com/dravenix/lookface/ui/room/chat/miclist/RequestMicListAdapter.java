/*
 * Shows the mic request queue as rows with a number, a round avatar, a certification badge, a name
 * and accept and reject buttons, taken from a MicListBean. With an empty or null list it still
 * shows one placeholder row without buttons. setMicList only swaps the data, so the caller must
 * notify the adapter afterwards. The Holder is an inner class, so button taps read the adapter's
 * current listener and report the row position and which button was pressed.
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
import butterknife.OnClick;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.bean.MicItemBean;
import com.dravenix.lookface.ui.room.bean.MicListBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;

class RequestMicListAdapter extends RecyclerView.Adapter<RequestMicListAdapter.Holder> {
    private MicListBean micList;
    private Context context;
    private LayoutInflater inflater;
    private int avatarSize;
    private OnRequestActionListener listener;

    RequestMicListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Computed once here, unlike OnlineListAdapter, which converts 60dp on every bind.
        avatarSize = com.luck.picture.lib.tools.ScreenUtils.dip2px(context, 60f);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_request_miclist, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The empty case fills the single row from getItemCount with the empty text and image and
        // hides both buttons and the badge, so that row can never report an action.
        if (getMicCount() == 0) {
            holder.accept.setVisibility(View.GONE);
            holder.reject.setVisibility(View.GONE);
            holder.headerCert.setVisibility(View.GONE);
            holder.name.setText(R.string.chat_room_mic_list_empty);
            holder.header.setImageResource(R.drawable.icon_mic_list_empty);
        } else {
            MicItemBean micItemBean = micList.list.get(position);
            holder.accept.setVisibility(View.VISIBLE);
            holder.reject.setVisibility(View.VISIBLE);
            holder.name.setText(micItemBean.nickName);

            ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(avatarSize, avatarSize)
                    .placeholder(R.drawable.icon_mic_list_empty)//默认头像
                    .cropCircle()
                    .view(holder.header)
                    .load(micItemBean.image)
                    .showload();
            // Any certification value other than official or personal hides the badge, clearing
            // one left over from a recycled row.
            if (micItemBean.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
                holder.headerCert.setImageResource(R.drawable.icon_official_rank_50);
                holder.headerCert.setVisibility(View.VISIBLE);
            } else if (micItemBean.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
                holder.headerCert.setImageResource(R.drawable.icon_personal_rank_50);
                holder.headerCert.setVisibility(View.VISIBLE);
            } else {
                holder.headerCert.setVisibility(View.GONE);
            }

        }
        // The first row always shows the next label, even for the placeholder; later rows show
        // their position plus one. Example: position 2 shows "3".
        if (position == 0) {
            holder.number.setText(R.string.chat_room_mic_list_next);
        } else {
            holder.number.setText(String.valueOf(position + 1));
        }
    }

    @Override
    public int getItemCount() {
        // Never returns less than 1, so an empty queue still has one row for the placeholder.
        return Math.max(1, getMicCount());
    }

    private int getMicCount() {
        return micList == null ? 0 : CollectionUtils.size(micList.list);
    }

    /**
     * Only stores the reference and does not notify, so rows keep showing the old data until the
     * caller notifies the adapter.
     */
    public void setMicList(MicListBean micList) {
        this.micList = micList;
    }

    public void setOnRequestActionListener(OnRequestActionListener listener) {
        this.listener = listener;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.request_mic_number)
        TextView number;
        @BindView(R.id.request_mic_header)
        ImageView header;
        @BindView(R.id.request_mic_header_cert_iv)
        ImageView headerCert;
        @BindView(R.id.request_mic_name)
        TextView name;
        @BindView(R.id.request_mic_btn_accept)
        View accept;
        @BindView(R.id.request_mic_btn_reject)
        View reject;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Any tap that is not on reject is treated as accept.
         */
        @OnClick({R.id.request_mic_btn_accept, R.id.request_mic_btn_reject})
        public void onClick(View view) {
            if (view.getId() == R.id.request_mic_btn_reject) {
                if (listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION while a layout is
                    // pending, so the listener may receive -1.
                    listener.onRequestAction(getAdapterPosition(), false);
                }
            } else {
                if (listener != null) {
                    listener.onRequestAction(getAdapterPosition(), true);
                }
            }
        }
    }

    /**
     * Receives the tapped row's position and true for accept, false for reject.
     */
    interface OnRequestActionListener {
        void onRequestAction(int position, boolean accept);
    }
}
