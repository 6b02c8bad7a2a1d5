/*
 * Connects MyLikesActivity's bound fields and share buttons to its layout. The constructor fills
 * the list and empty-layout fields from the source view and routes the three share buttons to
 * target.onClick through debouncing listeners; unbind reverses all of it and may run once.
 */
package com.dravenix.lookface.ui.personal.friends.likes;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dravenix.lookface.R;

public class MyLikesActivity_ViewBinding implements Unbinder {
    private MyLikesActivity target;
    private View wechatView;

    public MyLikesActivity_ViewBinding(final MyLikesActivity target, View source) {
        this.target = target;

        // A missing id makes findRequiredView throw, naming the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_likes_xrv, "field 'mRecyclerView'", XRecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredView(source, R.id.my_likes_empty_ll, "field 'mEmptyLayout'");

        View view;
        view = Utils.findRequiredView(source, R.id.likes_invite_from_wechat, "method 'onClick'");
        // Each button view is kept so unbind can detach its listener.
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.likes_invite_from_qq, "method 'onClick'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.likes_invite_from_weibo, "method 'onClick'");
        weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyLikesActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a call that fails partway still counts as unbound.
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyLayout = null;

        wechatView.setOnClickListener(null);
        wechatView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        weiboView.setOnClickListener(null);
        weiboView = null;
    }

    private View weiboView;
    private View qqView;
}
