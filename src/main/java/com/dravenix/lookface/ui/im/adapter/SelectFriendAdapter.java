/*
 * Lists friends as rows that can be toggled, so several can be picked. Each row shows the name,
 * the avatar with a certification badge, and a selected or unselected icon taken from the bean's
 * isChecked. A row tap flips isChecked, redraws the icon in place, moves a running selectedCount
 * by one and passes the count and the full list to the listener. Unlike InviteFriendAdapter, every
 * row can be toggled; there is no pre-checked state.
 */
package com.dravenix.lookface.ui.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.personal.bean.FriendBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.view.ForegroundImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectFriendAdapter extends RecyclerView.Adapter {

    /**
     * Required before the first tap, because onItemClick calls it without a null check.
     */
    private SelectFriendSelectionListener listener;

    public Context context;
    public List<FriendBean> friends = new ArrayList<>();
    /**
     * Starts at 0 and moves by one per tap in onItemClick. It is not recomputed from the beans'
     * isChecked flags.
     */
    private int selectedCount;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public interface SelectFriendSelectionListener {
        void onSelectionChanged(int selectCount, List<FriendBean> friends);
    }

    public SelectFriendAdapter(Context context) {
        this.context = context;
    }

    public void setListener(SelectFriendSelectionListener listener) {
        this.listener = listener;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_group, parent, false));
    }

    public void bindViewHolder(final ViewHolder holder, int position) {
        final FriendBean bean = friends.get(position);
        UserBaseInfoBean userInfo = bean.userInfo;
        holder.userName.setText(userInfo.nickname);
        // There are only two icon states, taken from isChecked.
        if (bean.isChecked) {
            holder.selectTg.setBackgroundResource(R.drawable.icon_cb_selected);
        } else {
            holder.selectTg.setBackgroundResource(R.drawable.icon_uncheck);
        }
        ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT).placeholder(R.drawable.default_avatar).cropCircle()
                .view(holder.userIcon).load(userInfo.avatarUrlPic).showload();
        // Draws the certification badge over the avatar. Other types clear it so a recycled row
        // loses an earlier badge.
        if (userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
            holder.userIcon.setForegroundResource(R.drawable.icon_personal_rank_30);
        } else if (userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
            holder.userIcon.setForegroundResource(R.drawable.icon_official_rank_30);
        } else {
            holder.userIcon.setForeground(null);
        }
        // The whole row takes the tap. The closure keeps this bean and holder for onItemClick.
        holder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(bean, holder, view);
            }
        });
    }

    /**
     * For example, with two friends checked and selectedCount at 2, tapping a checked row unchecks
     * it, shows the unchecked icon and sends 1 with the same list object.
     */
    final void onItemClick(FriendBean bean, ViewHolder holder, View view) {

        if (bean.isChecked) {
            selectedCount--;
            bean.isChecked = false;
            holder.selectTg.setBackgroundResource(R.drawable.icon_uncheck);
        } else {
            selectedCount++;
            bean.isChecked = true;
            holder.selectTg.setBackgroundResource(R.drawable.icon_cb_selected);
        }
        listener.onSelectionChanged(selectedCount, friends);
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_create_group_tg)
        ToggleButton selectTg;
        @BindView(R.id.item_create_group_iv)
        ForegroundImageView userIcon;
        @BindView(R.id.item_create_group_tv)
        TextView userName;
        @BindView(R.id.item_create_group_ll)
        LinearLayout itemLl;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Appends new friends after the existing ones and rebinds all rows. If friends is null, the
     * given list is adopted directly.
     */
    public void addFriends(List<FriendBean> friends) {
        if (this.friends == null) {
            this.friends = friends;
        } else {
            this.friends.addAll(friends);
        }
        notifyDataSetChanged();
    }
}
