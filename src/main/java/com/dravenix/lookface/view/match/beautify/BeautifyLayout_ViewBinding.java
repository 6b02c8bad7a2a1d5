/*
 * Wires the views of a BeautifyLayout to its fields and later releases them, following the
 * ButterKnife Unbinder contract. The constructor looks up each view by id inside the given source
 * view and assigns it to the matching field of the target. unbind clears the same fields and drops
 * the target reference. The constructor must run before unbind, and unbind may run only once.
 */
package com.dravenix.lookface.view.match.beautify;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.match.seekbar.BeautifySeekBar;

public class BeautifyLayout_ViewBinding implements Unbinder {
    private BeautifyLayout target;

    /**
     * Each lookup throws if the id is absent from source or if the view there is not of the
     * requested class, and the quoted field name goes into that error message. The layout inflated
     * into source must therefore contain all of these ids.
     */
    public BeautifyLayout_ViewBinding(BeautifyLayout target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.beautify_menu_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.beautify_menu_seek_bar, "field 'mSeekBar'", BeautifySeekBar.class);
        target.mVideoGroup = Utils.findRequiredViewAsType(source,
            R.id.beautify_menu_video_group, "field 'mVideoGroup'", RadioGroup.class);
        target.mBeautifyIv = Utils.findRequiredViewAsType(source,
            R.id.icon_layout_beautify_iv, "field 'mBeautifyIv'", ImageView.class);
        target.mTagsIv = Utils.findRequiredViewAsType(source,
            R.id.icon_layout_tags_iv, "field 'mTagsIv'", ImageView.class);
        target.mViewpager = Utils.findRequiredViewAsType(source,
            R.id.layout_tags_viewpager, "field 'mViewpager'", ViewPager.class);
        target.mTagsMenuRv = Utils.findRequiredViewAsType(source,
            R.id.layout_tags_menu_rv, "field 'mTagsMenuRv'", RecyclerView.class);
        target.mTagsIndicatorLl = Utils.findRequiredViewAsType(source,
            R.id.layout_tags_indicator_ll, "field 'mTagsIndicatorLl'", LinearLayout.class);
        // The field name ends in Ll, but it is bound as a RelativeLayout, so the view under this
        // id must be a RelativeLayout or the type check fails.
        target.mBeautyPartLl = Utils.findRequiredViewAsType(source,
            R.id.layout_beautify_beauty_part_ll, "field 'mBeautyPartLl'", RelativeLayout.class);
        target.mTagsPartLl = Utils.findRequiredViewAsType(source,
            R.id.layout_beautify_tags_part_ll, "field 'mTagsPartLl'", LinearLayout.class);
        target.mRootLl = Utils.findRequiredViewAsType(source,
            R.id.layout_beautify_ll, "field 'mRootLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BeautifyLayout target = this.target;
        // Clearing target on the first call makes a second unbind throw instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSeekBar = null;
        target.mVideoGroup = null;
        target.mBeautifyIv = null;
        target.mTagsIv = null;

        target.mViewpager = null;
        target.mTagsMenuRv = null;
        target.mTagsIndicatorLl = null;
        target.mBeautyPartLl = null;
        target.mTagsPartLl = null;
        target.mRootLl = null;
    }
}
