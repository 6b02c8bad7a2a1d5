/*
 * Binds square entries to rows of item_square_list, putting each entry's title into the row's
 * title view; the list given to the constructor is the data the adapter shows.
 */
package com.dravenix.lookface.ui.square.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.square.bean.SquareBean;

import java.util.List;

/**
 * The rows of the square: each shows its entry's title.
 */
public class SquareListAdapter extends BaseQuickAdapter<SquareBean, BaseViewHolder> {
    public SquareListAdapter(List<SquareBean> data) {
        super(R.layout.item_square_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SquareBean item) {
        holder.setText(R.id.item_square_title_tv, item.title);
    }
}
