/*
 * A FrameLayout holding a subtitle text, a second text view and a RecyclerView, filled in by
 * RecommendFocusAndTopicView_ViewBinding. Its list content comes from a CustomItemProvider wrapped
 * in a CustomItemAdapter. The bound fields must be assigned before either setter is called.
 */
package com.dravenix.lookface.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.adapter.CustomItemAdapter;

public class RecommendFocusAndTopicView extends FrameLayout {
    @BindView(R.id.recommend_focus_title_subtitle_tv)
    TextView mSubtitleTv;
    @BindView(R.id.recommend_focus_title_seek_all_tv)
    TextView mSeekAllTv;
    @BindView(R.id.recommend_focus_recycler_view)
    RecyclerView mRecyclerView;

    private Context context;

    public void setSubtitleTv(String subTitle) {
        // A null or empty subtitle leaves the current text unchanged.
        if (!TextUtils.isEmpty(subTitle)) {
            mSubtitleTv.setText(subTitle);
        }
    }

    public void setCustomItemView(CustomItemProvider customItemProvider) {
        // Each call builds a new adapter around the given provider and replaces the list's current
        // adapter.
        CustomItemAdapter customItemAdapter = new CustomItemAdapter(context, customItemProvider);
        mRecyclerView.setAdapter(customItemAdapter);
    }

    protected RecommendFocusAndTopicView() {
        super(null);
    }

    public RecommendFocusAndTopicView(Context context) {
        this(context, null);
    }

    public RecommendFocusAndTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept so that setCustomItemView can give the adapter a context.
        this.context = context;
    }

    /**
     * Supplies the item count and creates and binds the item views shown in the recycler list.
     */
    public interface CustomItemProvider {
        int getItemCount();

        View onCreateItemView(ViewGroup parent, int viewType, CustomItemAdapter adapter);

        void onBindItemView(CustomItemAdapter.ViewHolder holder, int position);
    }
}
