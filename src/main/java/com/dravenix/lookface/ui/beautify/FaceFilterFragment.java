/*
 * Shows a horizontal strip of eleven filters and applies the one the user taps. Three parallel
 * arrays, indexed 0 to 10, give each entry its icon, its label and the filter value sent to
 * BeautyManager; the adapter's items are just these indices. Without an OnFilterChangeListener,
 * the fragment restores the saved filter on creation and saves each new choice itself. With one
 * set before initView, it only reports the chosen value. selectedIndex controls which entry is
 * drawn as selected, so each change is followed by a full adapter refresh.
 */
package com.dravenix.lookface.ui.beautify;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.recyclerview.decoration.LinearOffsetsItemDecoration;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceFilterFragment extends GestureFragment{
    /**
     * filterIconIds, filterNameIds and filterValues must keep the same length and order, because
     * one index reads all three.
     */
    private static final int[] filterIconIds = {
            R.drawable.icon_filter_original,
            R.drawable.icon_filter_bright,
            R.drawable.icon_filter_779,
            R.drawable.icon_filter_manhat,
            R.drawable.icon_filter_chaplin,
            R.drawable.icon_filter_sunny,
            R.drawable.icon_filter_waterfall,
            R.drawable.icon_filter_brooklyn,
            R.drawable.icon_filter_a6,
            R.drawable.icon_filter_babypink,
            R.drawable.icon_filter_troy
    };
    private static final int[] filterNameIds = {
        R.string.filter_setting_original,
                R.string.filter_setting_bright,
                R.string.filter_setting_779,
                R.string.filter_setting_manhat,
                R.string.filter_setting_chaplin,
                R.string.filter_setting_sunny,
                R.string.filter_setting_waterfall,
                R.string.filter_setting_brooklyn,
                R.string.filter_setting_a6,
                R.string.filter_setting_babypink,
                R.string.filter_setting_troy
    };
    /**
     * The engine filter value for each position. These values do not follow the index order, so
     * lookups must go through this array.
     */
    private static final int[] filterValues = {
            0,
            5,
            2,
            16,
            8,
            27,
            31,
            6,
            3,
            4,
            30
    };

    @BindView(R.id.face_filter_list_rl)
    RecyclerView mFilterList;
    @BindView(R.id.frag_filter_record_iv)
    View mRecordBtn;

    private FilterAdapter filterAdapter;

    private OnFilterChangeListener filterListener;

    /**
     * Position in the arrays, not a filter value. It starts at 0, the first entry.
     */
    private int selectedIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_face_filter_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        if(useRecord){
            mRecordBtn.setVisibility(View.VISIBLE);
        }else{
            mRecordBtn.setVisibility(View.GONE);
        }
        mRecordBtn.setOnTouchListener(this);

        // The restore runs only when no listener was set before the view was built. Example: a
        // saved value of 16 finds index 3. A saved value that is not in the table leaves
        // selectedIndex at 0 but is still passed to setFilter.
        if (filterListener == null) {
            int id = PreferenceUtils.getFilterGrade();
            for (int i = 0; i < filterValues.length; ++i) {
                if (filterValues[i] == id) {
                    selectedIndex = i;
                    break;
                }
            }
            BeautyManager.getInstance().setFilter(id);
        }

        int horizontalSpaceSize = MScreenUtils.dp2px(App.getInstance(), 15.0f);
        LinearLayoutManager llLayoutManager = new LinearLayoutManager(rootView.getContext());
        llLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mFilterList.setLayoutManager(llLayoutManager);
        LinearOffsetsItemDecoration decoration = new LinearOffsetsItemDecoration(0);
        decoration.setItemOffsets(horizontalSpaceSize);
        decoration.setFirstOffset(0);
        decoration.setLastOffset(0);
        mFilterList.addItemDecoration(decoration);
        filterAdapter = new FilterAdapter(R.layout.item_face_filter);
        mFilterList.setAdapter(filterAdapter);
        // The adapter reports the tapped position, which is used directly as the index into
        // filterValues.
        filterAdapter.setOnItemClickListener(this::onFilterItemClick);
    }

    /**
     * Turns a tapped position into its filter value and either applies and saves it or hands it to
     * the listener. For example, position 5 sends 27. A tap on the selected entry returns early,
     * so it is neither reapplied nor logged.
     */
    final void onFilterItemClick(BaseQuickAdapter adapter, View veiw, int position) {
        if (selectedIndex == position) {
            return;
        }
        selectedIndex = position;
        final int filterValue = filterValues[position];

        if (filterListener == null) {
            PreferenceUtils.setFilterGrade(filterValue);
            BeautyManager.getInstance().setFilter(filterValue);
        } else {
            filterListener.onFilterSelected(filterValue);
        }
        // Every item is rebound so the old entry loses its selected state and the new one gains
        // it. Both depend only on selectedIndex.
        adapter.notifyDataSetChanged();

        Map<String, String> data = new HashMap<>();
        data.put("filterID", String.valueOf(filterValue));
        logStatistics(data);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Fills the adapter with the indices 0 to 10. This relies on initView having created
     * filterAdapter first. It then scrolls so that the restored selection is on screen.
     */
    @Override
    protected void initDatas() {
        super.initDatas();
        List<Integer> filterList = new ArrayList<>();
        for (int i = 0; i < filterValues.length; ++i) {
            filterList.add(i);
        }
        filterAdapter.addData(filterList);
        //自动滑动
        mFilterList.scrollToPosition(selectedIndex);
    }

    /**
     * Moves the highlight and the scroll back to the first entry. It does not call setFilter or
     * save anything, so only the list changes here.
     */
    public void startRecording() {
        selectedIndex = 0;
        mFilterList.scrollToPosition(selectedIndex);
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRecordingChanged(boolean state) {
        super.onRecordingChanged(state);
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        filterListener = listener;
    }

    public interface OnFilterChangeListener {
        void onFilterSelected(int action);
    }

    private class FilterAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        FilterAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Integer item) {
            bindFilterItem(baseViewHolder, item);
        }

        /**
         * Uses the item as an index into the icon and name arrays, and marks both views selected
         * when it equals selectedIndex.
         */
        protected void bindFilterItem(BaseViewHolder baseViewHolder, final Integer position) {
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.item_face_filter_img);
            ImageHelper.with(FaceFilterFragment.this).view(imageView).cropCircle().load(filterIconIds[position]).showload();
            TextView textView = (TextView) baseViewHolder.getView(R.id.item_face_filter_name);
            textView.setText(filterNameIds[position]);
            textView.setSelected(selectedIndex == position);
            imageView.setSelected(selectedIndex == position);
        }
    }

    /**
     * After the superclass handles the flag, the button background switches between the inherited
     * smallIconRes when true and the fixed record icon when false.
     */
    @Override
    public void onRecordEnabled(boolean show) {
        super.onRecordEnabled(show);
        if(show){
            mRecordBtn.setBackgroundResource(smallIconRes);
        }else{
            mRecordBtn.setBackgroundResource(R.drawable.icon_publish_face_record);
        }
    }
}
