/*
 * Binds the top row of the friend invite list, which holds two share buttons, and acts as the
 * click listener for both. A click reports a sendInvitation statistic tagged with the chosen
 * platform. It then derives a signature by MD5-hashing the stat duration plus the current time and
 * requests share content from GameMovieApi.getOutsideRanking with it. On success the content is
 * shared to SharePlatform.WECHAT or SharePlatform.QQ. After a successful share, the same signature
 * opens GFriendInviteWaitingActivity with user id 0, so the server request and the waiting page
 * receive one value.
 */
package com.dravenix.game.adapter.friendinvite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.ShareManager;
import com.dravenix.base.share.ShareMessage;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.share.ShareUtil;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MD5;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.game.R;
import com.dravenix.game.StatisticManager;
import com.dravenix.game.api.GameMovieApi;
import com.dravenix.game.bean.GFriendInviteTopBean;
import com.dravenix.game.bean.GShareBean;
import com.dravenix.game.ui.GFriendInviteWaitingActivity;
import com.dravenix.game.utils.ShareUrlUtils;

import me.drakeet.multitype.ItemViewBinder;

public class FriendInviteTopAdapter extends ItemViewBinder<GFriendInviteTopBean, RecyclerView.ViewHolder> implements View.OnClickListener {
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createTopHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, GFriendInviteTopBean item) {
        bindTopButtons((BaseViewHolder) holder, item);
    }

    protected BaseViewHolder createTopHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.g_item_friend_invite_third, parent, false);
        return new BaseViewHolder(v);
    }

    protected void bindTopButtons(BaseViewHolder baseViewHolder, GFriendInviteTopBean item) {
        // Both buttons use this adapter as their listener; onClick tells them apart by view id.
        baseViewHolder.setOnClickListener(R.id.g_item_friend_invite_third_wecat_iv, this)
                .setOnClickListener(R.id.g_item_friend_invite_third_qq_iv, this);
    }

    @Override
    public void onClick(final View v) {
        StatisticPageBean pageBean;
        if (v.getId() == R.id.g_item_friend_invite_third_wecat_iv) {
            pageBean = StatisticDataBuild.assemble("",
                    "friendly", "sendInvitation", null, "wechatInvitation", null, null);

        } else {
            // Any id other than the first button is treated as the QQ button, and shareToPlatform
            // makes the same choice.
            pageBean = StatisticDataBuild.assemble("",
                    "friendly", "sendInvitation", null, "qqInvitation", null, null);
        }
        StatisticManager.getInstance().reportPage(pageBean);
        String newExtra = String.valueOf(StatisticManager.getInstance().getDuration());
        // Example: a duration of 1500 and a current time of 1234 ms give the input "15001234". The
        // time changes per click, so each click yields a new signature.
        String sign = MD5.getMD5(newExtra + String.valueOf(System.currentTimeMillis()));
        final String signature = sign;
        new GameMovieApi().getOutsideRanking(sign, new NetworkManager.NetworkListener<GShareBean>() {
            @Override
            public void onSuccess(GShareBean result, String showMsg) {
                handleShareData(result, showMsg);
            }

            // Takes the result from onSuccess and passes the clicked view, its id and this click's
            // signature on to shareToPlatform.
            public void handleShareData(GShareBean result, String msg) {
                shareToPlatform(v, v.getContext(), v.getId(), result, signature);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                // On failure only a long toast with the message is shown; no share or navigation
                // happens.
                MToastUtils.showLongToast(v.getContext().getApplicationContext(), msg);
            }
        });
    }

    private void shareToPlatform(final View v, final Context context, int id, GShareBean shareBean, final String signature) {
        SharePlatform platform;
        if (id == R.id.g_item_friend_invite_third_wecat_iv) {
            platform = SharePlatform.WECHAT;
        } else {
            platform = SharePlatform.QQ;
        }

        ShareMessage shareMessage = new ShareMessage();
        // The URL from ShareUrlUtils.appendPlatform for the chosen platform serves as both
        // titleUrl and siteUrl.
        String newUrl = ShareUrlUtils.appendPlatform(shareBean.url, platform);
        shareMessage.title = shareBean.title;
        shareMessage.imageUrl = shareBean.image;
        shareMessage.content = shareBean.text;
        shareMessage.titleUrl = newUrl;
        shareMessage.site = context.getString(R.string.app_name);
        shareMessage.siteUrl = newUrl;
        ShareManager.getInstance(context.getApplicationContext()).share(platform, shareMessage, new ShareListener() {
            @Override
            public void onShareResult(final SharePlatform platform, final MErrorModel model) {
                // Open the waiting page shortly after a successful share
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (model.code == 0) {
                            GFriendInviteWaitingActivity.startByUserId(context, signature, 0, null);
                        }
                    }
                }, 400);
                ShareUtil.showResult(context, platform, model);
            }
        });
    }
}
