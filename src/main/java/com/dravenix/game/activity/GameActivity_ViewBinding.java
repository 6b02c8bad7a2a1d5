/*
 * Butter Knife binding for GameActivity. The constructor finds each bound id in the given root
 * view and stores it in the matching field, and unbind sets those fields back to null.
 * findRequiredViewAsType fails, quoting the field name, when an id is missing or has the wrong
 * view type.
 */
package com.dravenix.game.activity;

import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameActivity_ViewBinding implements Unbinder {
    private GameActivity target;

    public GameActivity_ViewBinding(GameActivity target, View source) {
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_game_refresh_srf, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_game_recyclerView_rcy, "field 'mRecyclerView'", RecyclerView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.act_film_container_ll, "field 'mContainer'", LinearLayout.class);
        target.mBackIv = Utils.findRequiredViewAsType(source, R.id.act_game_back, "field 'mBackIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.act_center_title_tv, "field 'mTitleTv'", TextView.class);
        target.mActivityRulerIv = Utils.findRequiredViewAsType(source, R.id.act_game_title_ruler_iv, "field 'mActivityRulerIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        GameActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding keeps no reference to the activity
        // afterwards.
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mContainer = null;
        target.mBackIv = null;
        target.mTitleTv = null;
        target.mActivityRulerIv = null;
    }
}
