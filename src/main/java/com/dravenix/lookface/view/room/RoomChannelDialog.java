/*
 * Shows a bottom dialog that lists channels in a RecyclerView, marks the selected ones, and passes
 * a tapped channel to a registered listener. setData must be called before bindView's posted task
 * runs, because that task reads the list and room info only once, fills the adapter and scrolls to
 * the room's current channel. The ButterKnife unbinder is created in bindView and released in
 * onDestroyView.
 */
package com.dravenix.lookface.view.room;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;
import com.dravenix.lookface.bean.http.RoomInfoBean;
import com.dravenix.lookface.ui.room.film.bean.ChannelListBean;
import com.dravenix.lookface.ui.room.film.bean.ChannelListBean.ChannelBean;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;

import java.util.List;

public class RoomChannelDialog extends BaseBottomFragment {


    @BindView(R.id.dialog_room_channel_rv)
    RecyclerView mRecycleView;
    Unbinder unbinder;
    @BindView(R.id.dialog_room_channel_cancel_tv)
    TextView mCancelTv;

    ChannelListBean channelListBean;
    private ChannelAdapter adapter;
    private RoomInfoBean roomInfo;
    private ChannelSelectListener itemClickListener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_room_channel;
    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        // The 100 dp offset, converted to pixels for this screen, is the gap left above the
        // current channel when it is scrolled into view.
        int controlHeight = MScreenUtils.dp2px(getContext(), 100f);

        mRecycleView.setLayoutManager(linearLayoutManager);
        adapter = new ChannelAdapter();
        mRecycleView.setAdapter(adapter);
        // Posting defers filling the list until the RecyclerView is attached, which gives setData
        // a chance to be called after the fragment is shown.
        mRecycleView.post(new Runnable() {
            @Override
            public void run() {
                // If no data was set, the adapter keeps a null list and shows zero rows.
                if (channelListBean != null) {
                    adapter.setChannels(channelListBean.channelList);
                    // Scroll the room's current channel into view
                    for (int i = 0; i < channelListBean.channelList.size(); i++) {
                        // This reads roomInfo.channelId, so roomInfo must be set whenever
                        // channelListBean is. The loop does not break, so if several ids match,
                        // the last match sets the scroll.
                        if (channelListBean.channelList.get(i).id == roomInfo.channelId){
                            linearLayoutManager.scrollToPositionWithOffset(i,controlHeight);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so they must not be used after this point.
        unbinder.unbind();
    }

    @Override
    public float getDimAmount() {
        return 0.5f;
    }

    /**
     * Only references are stored here. Calls made after the posted task has run do not refresh the
     * list.
     */
    public void setData(ChannelListBean data,RoomInfoBean roomInfoBean) {
        this.channelListBean = data;
        this.roomInfo = roomInfoBean;
    }


    @OnClick(R.id.dialog_room_channel_cancel_tv)
    public void onViewClicked() {

        dismiss();
    }

    public void setItemClickListener(ChannelSelectListener listener) {
        this.itemClickListener = listener;
    }

    class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

        private List<ChannelBean> channels;
        private Context context;

        /**
         * The list is kept by reference and the whole list is redrawn.
         */
        public void setChannels(List<ChannelListBean.ChannelBean> channels) {
            this.channels = channels;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_room_channel, parent, false);
            // The context comes from the first inflated row, and onBindViewHolder relies on it
            // being set before any bind.
            context = view.getContext();
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ChannelBean bean = channels.get(position);
            holder.titleTv.setText(bean.channelName);
            // The highlight depends only on each bean's isSelected flag, not on the room's
            // channelId.
            if (bean.isSelected) {
                holder.titleTv.setTextColor(context.getResources().getColor(R.color.blue_5F42E3));
                Drawable drawable = getResources().getDrawable(R.drawable.icon_room_channel_selected);
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.titleTv.setCompoundDrawables(null, null, drawable, null);
            } else {
                holder.titleTv.setTextColor(context.getResources().getColor(R.color.text_heavy));
                // Rows are recycled, so the unselected branch must clear the color and icon that
                // an earlier selected bean may have left.
                holder.titleTv.setCompoundDrawables(null, null, null, null);
            }
            // Storing the bean as the tag lets the click handler read the bean for the clicked row
            // rather than holding on to a position.
            holder.itemView.setTag(bean);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the network check fails, the tap only shows a toast and the listener is
                    // not called. The dialog is never dismissed here.
                    if (!CommonUtils.isNetworkAvailable()) {
                        ToastUtils.showShortToast(R.string.game_playing_network_not_work);
                        return;
                    }
                    ChannelBean channelBean = (ChannelBean) view.getTag();
                    if (itemClickListener != null) {
                        itemClickListener.onChannelSelected(channelBean);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return channels == null ? 0 : channels.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_room_channel_tv)
            TextView titleTv;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }
        }
    }

    /**
     * Receives the channel bean of a tapped row.
     */
    public interface ChannelSelectListener {
        void onChannelSelected(ChannelBean channel);
    }

}
