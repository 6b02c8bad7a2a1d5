/*
 * Binds a friend row with a circular avatar, a nickname, an optional line naming the contact's
 * mobile name, and a challenge button. The signature is computed when the row is bound, not when
 * the button is clicked. The click listener reports a kkxInvitation statistic, then opens
 * GFriendInviteWaitingActivity with that signature and the friend's userId.
 */
package com.dravenix.game.adapter.friendinvite;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MD5;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.game.R;
import com.dravenix.game.StatisticManager;
import com.dravenix.game.bean.GFriendInviteVsBean;
import com.dravenix.game.ui.GFriendInviteWaitingActivity;

import me.drakeet.multitype.ItemViewBinder;

public class FriendInviteVsAdapter extends ItemViewBinder<GFriendInviteVsBean, RecyclerView.ViewHolder> {
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createVsHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, GFriendInviteVsBean item) {
        bindVsItem((BaseViewHolder) holder, item);
    }

    protected BaseViewHolder createVsHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.g_item_friend_invite_vs, parent, false);
        return new BaseViewHolder(v);
    }

    protected void bindVsItem(final BaseViewHolder baseViewHolder, final GFriendInviteVsBean item) {
        ImageView iv = baseViewHolder.getView(R.id.g_item_friend_invite_vs_avatar_iv);
        // The avatar is requested at 40 dp, converted to pixels, on both sides to match the 1:1
        // ratio and the fixed width-and-height clip. It is then cropped to a circle, with a round
        // default placeholder.
        int size = MScreenUtils.dp2px(baseViewHolder.itemView.getContext(), 40);
        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(size, size).load(item.avatarUrlPic)
                .cropCircle()
                .view(iv).placeholder(R.drawable.g_icon_round_default_avatar).showload();
        String newExtra = String.valueOf(StatisticManager.getInstance().getDuration());
        // Uses the same scheme as the top row's share buttons: MD5 of the stat duration and the
        // current millis. Each rebind of a recycled holder makes a fresh value, which the new
        // listener captures.
        String sign = MD5.getMD5(newExtra + String.valueOf(System.currentTimeMillis()));
        final String signature = sign;
        baseViewHolder.setText(R.id.g_item_friend_invite_vs_name_tv, item.nickname)
                .setText(R.id.g_item_friend_invite_vs_name_from_tv, TextUtils.isEmpty(item.mobileName) ? "" : baseViewHolder.itemView.getContext().getString(R.string.g_friend_invite_vs_mobile_name, item.mobileName))
                .setGone(R.id.g_item_friend_invite_vs_name_from_tv, !TextUtils.isEmpty(item.mobileName))
                .setOnClickListener(R.id.g_item_friend_invite_vs_btn_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticPageBean pageBean = StatisticDataBuild.assemble("",
                                "friendly", "sendInvitation", null, "kkxInvitation", null, null);
                        StatisticManager.getInstance().reportPage(pageBean);
                        // The top row's share flow passes 0 here; this row passes the bound
                        // friend's userId.
                        GFriendInviteWaitingActivity.startByUserId(baseViewHolder.itemView.getContext(), signature, item.userId, null);
                    }
                });
    }
}
