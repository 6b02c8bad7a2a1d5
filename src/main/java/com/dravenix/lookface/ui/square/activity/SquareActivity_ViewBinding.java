/*
 * Binds SquareActivity's four views by id and forwards their clicks to SquareActivity.onClick. The
 * constructor finds each required view, casts it into the matching field and attaches a debouncing
 * click listener. unbind nulls the fields and detaches the listeners, and a second call throws.
 */
package com.dravenix.lookface.ui.square.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class SquareActivity_ViewBinding implements Unbinder {
    private SquareActivity target;

    /**
     * The views are kept so unbind can detach their click listeners.
     */
    private View friendView, meView, titleView, containerView;

    public SquareActivity_ViewBinding(final SquareActivity target, View view) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, naming the field and
        // method in its message.
        View friendIv = Utils.findRequiredView(view, R.id.aty_square_friend_iv, "field 'atySquareFriendIv' and method 'onClick'");
        target.atySquareFriendIv = Utils.castView(friendIv, R.id.aty_square_friend_iv, "field 'atySquareFriendIv'", ImageView.class);
        friendView = friendIv;
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        friendIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View meIv = Utils.findRequiredView(view, R.id.aty_square_me_iv, "field 'atySquareMeIv' and method 'onClick'");
        target.atySquareMeIv = Utils.castView(meIv, R.id.aty_square_me_iv, "field 'atySquareMeIv'", ImageView.class);
        meView = meIv;
        meIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View titleTv = Utils.findRequiredView(view, R.id.aty_square_title_tv, "field 'atySquareTitleTv' and method 'onClick'");
        target.atySquareTitleTv = Utils.castView(titleTv, R.id.aty_square_title_tv, "field 'atySquareTitleTv'", TextView.class);
        titleView = titleTv;
        titleTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View containerFl = Utils.findRequiredView(view, R.id.aty_square_container_fl, "field 'atySquareContainerFl' and method 'onClick'");
        target.atySquareContainerFl = Utils.castView(containerFl, R.id.aty_square_container_fl, "field 'atySquareContainerFl'", FrameLayout.class);
        containerView = containerFl;
        containerFl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled first so a second unbind hits the IllegalStateException.
        SquareActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.atySquareFriendIv = null;
        target.atySquareMeIv = null;
        target.atySquareTitleTv = null;
        target.atySquareContainerFl = null;

        // Detaching the listeners ends their references to the activity.
        friendView.setOnClickListener(null);
        friendView = null;
        meView.setOnClickListener(null);
        meView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
