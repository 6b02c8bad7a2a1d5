/*
 * Shows groups in a RecyclerView, one row per GroupItemBean with a round icon, the name and an
 * optional notice. onCreateViewHolder inflates the shared group/interest row through
 * inflateHolder, and onBindViewHolder passes each row to bindGroupItem, which fills the views and
 * wires taps to the GroupClickListener with the group's id. The list passed to the constructor is
 * kept by reference, so changes the caller makes to it show up when RecyclerView next binds or
 * counts rows.
 */
package com.dravenix.lookface.ui.personal.friends.relations.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.personal.bean.MyGroupBean;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter {

    /**
     * Caller-owned list; getItemCount and the last-row divider check both read its current size.
     */
    private List<MyGroupBean.GroupItemBean> items;
    private GroupClickListener listener;
    private Activity activity;

    public GroupAdapter(Activity activity, List<MyGroupBean.GroupItemBean> items, GroupClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns inflateHolder's holders.
        bindGroupItem((GroupVInterestHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public GroupVInterestHolder inflateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies its layout params.
        return new GroupVInterestHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_interest_layout, parent, false));
    }

    public void bindGroupItem(GroupVInterestHolder holder, int position) {
        final MyGroupBean.GroupItemBean item = items.get(position);
        // A null entry skips all binding, so the row keeps whatever the item last bound to it set.
        if (item != null) {
            // Circle-cropped group icon, with the default group drawable as placeholder while it
            // loads.
            ImageHelper.with(activity)
                    .view(holder.itemHeadIv)
                    .load(item.getGroupIcon())
                    .cropCircle()
                    .placeholder(R.drawable.icon_group)
                    .showload();
            // relation
            holder.itemRelationTv.setVisibility(View.GONE);
            // name
            holder.itemNameTv.setText(TextUtils.isEmpty(item.getGroupName()) ? "" : item.getGroupName());
            // notice
            if (!TextUtils.isEmpty(item.getGroupNotice())) {
                // Both branches set visibility because rows are recycled; GONE also removes the
                // notice's space when there is no text.
                holder.itemTeamTv.setText(item.getGroupNotice());
                holder.itemTeamTv.setVisibility(View.VISIBLE);
            } else {
                holder.itemTeamTv.setVisibility(View.GONE);
            }
            // click
            holder.itemHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGroupClick(item.getGroupId());
                    }
                }
            });
            // Icon and row report the same id; handlers are set again on every bind so a recycled
            // row reports the item it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGroupClick(item.getGroupId());
                    }
                }
            });
            // Only the last row hides its divider: with three items, position 2 gets GONE and
            // positions 0 and 1 get VISIBLE.
            if (position == items.size() - 1) {
                holder.itemDivideView.setVisibility(View.GONE);
            } else {
                holder.itemDivideView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the id of the tapped group, from either the icon or the whole row.
     */
    public interface GroupClickListener {
        void onGroupClick(long id);
    }

    static class GroupVInterestHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_group_interest_head_iv) ImageView itemHeadIv;
        @BindView(R.id.item_group_interest_name_tv) TextView itemNameTv;
        @BindView(R.id.item_group_interest_team_tv) TextView itemTeamTv;
        @BindView(R.id.item_group_interest_relation_tv) TextView itemRelationTv;
        @BindView(R.id.item_group_divide_view) View itemDivideView;

        GroupVInterestHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
