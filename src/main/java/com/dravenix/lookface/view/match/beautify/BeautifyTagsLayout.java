/*
 * A horizontal sticker strip for one tag type. The constructor inflates layout_tags_view into this
 * frame, binds its views and attaches a BeautifyTagsAdapter. setList switches between the list and
 * an empty-state text, and the listener and refresh calls are passed on to the adapter.
 */
package com.dravenix.lookface.view.match.beautify;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.match.bean.TagListBean;

import java.util.ArrayList;

public class BeautifyTagsLayout extends FrameLayout {

    @BindView(R.id.layout_tags_rv)
    RecyclerView mTagsRv;

    @BindView(R.id.layout_tags_empty_tv)
    TextView mEmptyTv;

    private ArrayList<TagListBean.TasDetailBean> tags ;

    private DividerItemDecoration divider;
    private BeautifyTagsAdapter adapter;

    private BeautifyTagsAdapter.OnTagSelectedListener itemClickListener;

    //记录标签类型
    private int tagType;

    /**
     * tags and tagType are set before initViews because the adapter is built from them there.
     */
    public BeautifyTagsLayout(Context context, int type) {
        super(context);
        tags = new ArrayList<>();
        tagType = type;
        initViews();
    }

    /**
     * The adapter is created during construction, so the listener reaches it at once. The field
     * keeps the listener as well.
     */
    public void setOnTagsItemClickListener(BeautifyTagsAdapter.OnTagSelectedListener listener) {
        itemClickListener = listener;
        if (adapter != null) {
            adapter.setListener(itemClickListener);
        }
    }

    public void refresh() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    private void initViews() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_tags_view, this, true));
        divider = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.bg_beautify_filter_divider));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTagsRv.setLayoutManager(manager);
        adapter = new BeautifyTagsAdapter(tags, tagType, getContext());
        mTagsRv.setAdapter(adapter);
    }

    /**
     * A null or empty list hides the RecyclerView and shows the empty text without passing the
     * list to the adapter, which keeps its previous rows. A non-empty list is handed to setTags
     * and redrawn.
     */
    public void setList(ArrayList<TagListBean.TasDetailBean> list) {
        tags = list;
        if (adapter != null) {
            if (list == null || list.size() == 0) {
                mEmptyTv.setVisibility(VISIBLE);
                mTagsRv.setVisibility(GONE);
            } else {
                mTagsRv.setVisibility(VISIBLE);
                mEmptyTv.setVisibility(GONE);
                adapter.setTags(tags);
            }
        }
    }
}
