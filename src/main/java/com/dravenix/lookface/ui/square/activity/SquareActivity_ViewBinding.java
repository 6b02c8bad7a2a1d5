package com.dravenix.lookface.ui.square.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

/**
 * Binds the four views and forwards their clicks to SquareActivity.onClick. unbind reverses this.
 */
public class SquareActivity_ViewBinding implements Unbinder {
    private SquareActivity target;

    /**
     * The clicked views are kept so unbind can detach their listeners.
     */
    private View vS,vS1,vS2,vS3;

    public SquareActivity_ViewBinding(final SquareActivity target, View view) {
        this.target = target;

        // Throws if the layout lacks this id. The text names the field and method in that error.
        View view1 = Utils.findRequiredView(view, R.id.aty_square_friend_iv, "field 'atySquareFriendIv' and method 'onClick'");
        target.atySquareFriendIv = Utils.castView(view1, R.id.aty_square_friend_iv, "field 'atySquareFriendIv'", ImageView.class);
        // Clicks on every debounced listener are dropped until the main looper resets it, so rapid
        // double taps reach onClick once.
        vS = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.aty_square_me_iv, "field 'atySquareMeIv' and method 'onClick'");
        target.atySquareMeIv = Utils.castView(view2, R.id.aty_square_me_iv, "field 'atySquareMeIv'", ImageView.class);
        vS1 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.aty_square_title_tv, "field 'atySquareTitleTv' and method 'onClick'");
        target.atySquareTitleTv = Utils.castView(view3, R.id.aty_square_title_tv, "field 'atySquareTitleTv'", TextView.class);
        vS2= view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.aty_square_container_fl, "field 'atySquareContainerFl' and method 'onClick'");
        target.atySquareContainerFl = Utils.castView(view4, R.id.aty_square_container_fl, "field 'atySquareContainerFl'", FrameLayout.class);
        vS3 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SquareActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so calling unbind a second time throws IllegalStateException.
        this.target = null;

        target.atySquareFriendIv = null;
        target.atySquareMeIv = null;
        target.atySquareTitleTv = null;
        target.atySquareContainerFl = null;

        // Detaching the listeners drops their references to the activity.
        vS.setOnClickListener(null);
        vS = null;
        vS1.setOnClickListener(null);
        vS1 = null;
        vS2.setOnClickListener(null);
        vS2 = null;
        vS3.setOnClickListener(null);
        vS3 = null;
    }
}
