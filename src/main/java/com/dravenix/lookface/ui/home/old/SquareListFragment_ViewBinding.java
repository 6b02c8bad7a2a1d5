/*
 * Binds SquareListFragment's seven view fields from its root view and routes clicks on the four
 * header views to fragment.onClick. Each required lookup fails with an error naming the field if
 * the id is missing or has the wrong type. The four clickable views are kept in fields so unbind
 * can detach their listeners; unbind can run only once, nulling the fragment fields and these
 * references.
 */
package com.dravenix.lookface.ui.home.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;

public class SquareListFragment_ViewBinding implements Unbinder {

    private SquareListFragment target;
    /**
     * Clickable views are kept only so unbind can remove their click listeners.
     */
    private View leftIconView;
    private View rightIconView;
    private View titleView;
    private View hasGiftView;

    public SquareListFragment_ViewBinding(final SquareListFragment fragment, View view) {
        this.target = fragment;
        fragment.mSquareListRv = Utils.findRequiredViewAsType(view, R.id.square_list_rv, "field 'mSquareListRv'", RecyclerView.class);
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.square_list_refresh_srl, "field 'mRefreshLayout'", com.scwang.smartrefresh.layout.a.h.class);
        fragment.mSquareListError = Utils.findRequiredViewAsType(view, R.id.square_list_error, "field 'mSquareListError'", MDataErrorView.class);
        // findRequiredView plus castView keeps the untyped view at hand both for the typed field
        // and for attaching the click listener.
        View view2 = Utils.findRequiredView(view, R.id.aty_home_left_iv, "field 'mAtySquareFriendIv' and method 'onClick'");
        fragment.mAtySquareFriendIv = Utils.castView(view2, R.id.aty_home_left_iv, "field 'mAtySquareFriendIv'", ImageView.class);
        leftIconView=view2;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does
        // not open a screen twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.aty_home_right_iv, "field 'mCreateRoomIv' and method 'onClick'");
        fragment.mCreateRoomIv = Utils.castView(view2, R.id.aty_home_right_iv, "field 'mCreateRoomIv'", ImageView.class);
        rightIconView=view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        // The title view also forwards clicks to onClick, which decides by view id what to do.
        view2 = Utils.findRequiredView(view, R.id.aty_home_title_tv, "field 'mAtySquareTitleTv' and method 'onClick'");
        fragment.mAtySquareTitleTv = Utils.castView(view2, R.id.aty_home_title_tv, "field 'mAtySquareTitleTv'", TextView.class);
        titleView=view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.aty_home_has_gift_iv, "field 'mHasGiftIv' and method 'onClick'");
        fragment.mHasGiftIv = Utils.castView(view2, R.id.aty_home_has_gift_iv, "field 'mHasGiftIv'", GiftImageView.class);
        hasGiftView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SquareListFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSquareListRv = null;
        target.mRefreshLayout = null;
        target.mSquareListError = null;
        target.mAtySquareFriendIv = null;
        target.mCreateRoomIv = null;
        target.mAtySquareTitleTv = null;
        target.mHasGiftIv=null;
        // Listeners are removed through the stored views, because the fragment's fields were
        // nulled just above.
        leftIconView.setOnClickListener(null);
        leftIconView = null;
        rightIconView.setOnClickListener(null);
        rightIconView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        hasGiftView.setOnClickListener(null);
        hasGiftView = null;
    }
}
