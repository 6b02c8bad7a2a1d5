package com.dravenix.lookface.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dravenix.lookface.R;

/**
 * The "load more" footer of BaseQuickAdapter lists: loading, failed (tap to retry) and no-more rows.
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_footer_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_footer_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_footer_end;
    }
}
