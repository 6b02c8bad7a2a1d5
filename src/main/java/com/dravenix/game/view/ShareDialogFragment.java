/*
 * Bottom-sheet dialog that lets the user pick one of four share targets for a prepared
 * ShareMessage. bindView looks up the four target layouts and routes their clicks to onClick.
 * onClick tags the message's titleUrl and siteUrl with the chosen SharePlatform and passes the
 * message to the ShareManager singleton. It then reports the platform name to the select listener
 * and closes the dialog. The message and select listener must be set before any click, because
 * onClick dereferences both without a null check.
 */
package com.dravenix.game.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.ShareManager;
import com.dravenix.base.share.ShareMessage;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.game.R;
import com.dravenix.game.utils.ShareUrlUtils;

public class ShareDialogFragment extends BaseBottomFragment implements DialogInterface.OnShowListener, View.OnClickListener {

    @Override
    public int getLayoutRes() {
        // The inflated layout must contain the four layout ids that bindView looks up.
        return R.layout.g_dialog_rank_share;
    }

    private int shareState = 0;
    private LinearLayout wechatLayout, circleLayout, qqLayout, weiboLayout;
    /**
     * Held by reference, so each click rewrites the url fields of the caller's own ShareMessage
     * object.
     */
    private ShareMessage shareMessage = null;
    private ShareListener shareListener;
    private ShareSelectListener selectListener;

    @Override
    public void bindView(View view) {
        if (shareState == 1) {
        } else {
        }
        // findViewById returns null for an id missing from the layout, and setClickListeners would
        // then throw on that view.
        wechatLayout = view.findViewById(R.id.layout_share_wechat_ll);
        circleLayout = view.findViewById(R.id.layout_share_circle_ll);
        qqLayout = view.findViewById(R.id.layout_share_qq_ll);
        weiboLayout = view.findViewById(R.id.layout_share_webo_ll);
        setClickListeners();
    }

    /**
     * All four targets share this fragment as their listener, and onClick tells them apart by view
     * id.
     */
    private void setClickListeners() {
        wechatLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
    }

    /**
     * 创建一个Dialog，并设置显示与消失的监听
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Routes the dialog's show callback to onShow below.
        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (shareState == 1) {
        } else {
        }

    }

    @Override
    public void onClick(View view) {
        // This default is what gets reported when the clicked view matches none of the four ids.
        String platform = "QQ";
        int id = view.getId();
        // Each branch tags both urls before calling share, so the share carries the tagged links.
        // The urls are reassigned from their current values, so anything an earlier click appended
        // is part of the input here.
        if (id == R.id.layout_share_wechat_ll) {
            platform = "WECHAT";

            // 微信好友分享
            shareMessage.titleUrl = ShareUrlUtils.appendPlatform(shareMessage.titleUrl, SharePlatform.WECHAT);
            shareMessage.siteUrl = ShareUrlUtils.appendPlatform(shareMessage.siteUrl, SharePlatform.WECHAT);

            // 启动分享到微信
            ShareManager.getInstance(getContext().getApplicationContext()).share(SharePlatform.WECHAT, shareMessage, shareListener);

        } else if (id == R.id.layout_share_circle_ll) {
            platform = "FRIEND_CIRCLE";

            // 微信朋友圈分享
            shareMessage.titleUrl = ShareUrlUtils.appendPlatform(shareMessage.titleUrl, SharePlatform.FRIEND_CIRCLE);
            shareMessage.siteUrl = ShareUrlUtils.appendPlatform(shareMessage.siteUrl, SharePlatform.FRIEND_CIRCLE);

            // 启动分享到朋友圈
            ShareManager.getInstance(getContext().getApplicationContext()).share(SharePlatform.FRIEND_CIRCLE, shareMessage, shareListener);


        } else if (id == R.id.layout_share_qq_ll) {
            platform = "QQ";

            // 启动分享到QQ好友
            shareMessage.titleUrl = ShareUrlUtils.appendPlatform(shareMessage.titleUrl, SharePlatform.QQ);
            shareMessage.siteUrl = ShareUrlUtils.appendPlatform(shareMessage.siteUrl, SharePlatform.QQ);
            ShareManager.getInstance(getContext().getApplicationContext()).share(SharePlatform.QQ, shareMessage, shareListener);

        } else if (id == R.id.layout_share_webo_ll) {
            platform = "WEIBO";
            // 启动分享到微博
            shareMessage.titleUrl = ShareUrlUtils.appendPlatform(shareMessage.titleUrl, SharePlatform.WEIBO);
            shareMessage.siteUrl = ShareUrlUtils.appendPlatform(shareMessage.siteUrl, SharePlatform.WEIBO);
            ShareManager.getInstance(getContext().getApplicationContext()).share(SharePlatform.WEIBO, shareMessage, shareListener);
        }
        // Called after the share has been started and before the dialog is dismissed, whichever
        // branch ran.
        selectListener.onPlatformSelected(platform);
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * 设置分享的内容
     *
     * @param message
     */
    public void setShareMessage(ShareMessage message) {
        this.shareMessage = message;
    }

    public void setShareListener(ShareListener listener) {
        // Passed unchanged to every ShareManager.share call, so its callbacks report the outcome
        // of the platform share.
        this.shareListener = listener;
    }

    public void setSelectListener(ShareSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Receives one of the strings "WECHAT", "FRIEND_CIRCLE", "QQ" or "WEIBO" chosen in onClick.
     */
    public interface ShareSelectListener {
        void onPlatformSelected(String platfrom);
    }
}
