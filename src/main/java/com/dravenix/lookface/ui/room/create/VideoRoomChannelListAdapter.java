/*
 * Shows one row per channel, with the channel name, and reports taps. setChannels stores the list
 * reference as given without refreshing, so callers must call notifyDataSetChanged afterwards.
 * Each holder's click handler looks up the channel at its current adapter position and passes it,
 * with that position, to the registered OnChannelClickListener.
 */
package com.dravenix.lookface.ui.room.create;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.create.bean.ChannelListBean;

import java.util.List;

public class VideoRoomChannelListAdapter extends RecyclerView.Adapter<VideoRoomChannelListAdapter.NameViewHolder> {

    /**
     * Null until setChannels is called; getItemCount then reports 0, so no row is bound against a
     * null list.
     */
    private List<ChannelListBean.ChannelBean> channels;

    public interface OnChannelClickListener {
        void onChannelClick(ChannelListBean.ChannelBean channel, int position);
    }
    private Context context;
    private OnChannelClickListener listener;

    public VideoRoomChannelListAdapter(Context context) {
        this.context = context;
    }

    public void setChannels(List<ChannelListBean.ChannelBean> channels) {
        this.channels = channels;
    }

    @Override
    public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_car_name_switch_act_list, parent, false);
        return new NameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NameViewHolder holder, int position) {
        ChannelListBean.ChannelBean channel = channels.get(position);
        holder.mItemName.setText(channel.channelName);
    }

    @Override
    public int getItemCount() {
        return channels != null ? channels.size() : 0;
    }

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        this.listener = listener;
    }

    class NameViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_car_switch_list_item_name)
        TextView mItemName;

        public NameViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder, and the position is read at click time, so a
            // recycled holder reports the channel it currently shows.
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            // When no listener is registered, taps are ignored.
            if (listener != null) {
                listener.onChannelClick(channels.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
