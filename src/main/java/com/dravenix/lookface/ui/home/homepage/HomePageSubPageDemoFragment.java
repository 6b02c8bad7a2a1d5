/*
 * Shows a RcmdFollowOrTopicView that has a fixed title, a see-all button opening a dynamic detail
 * page, and a quick adapter over RecommendFocusItemBean rows. initView binds the view and creates
 * the adapter, and initDatas then fills it with ten placeholder entries. initDatas therefore needs
 * initView to have run first, or adapter is still null. The view field is bound in both
 * onCreateView and initView, and onDestroyView releases the onCreateView binding.
 */
package com.dravenix.lookface.ui.home.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.bean.RecommendFocusItemBean;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.common.widget.RcmdFollowOrTopicView;

import java.util.ArrayList;
import java.util.List;

public class HomePageSubPageDemoFragment extends BaseLookFaceFragment {
    @BindView(R.id.recommend_focus_view_test)
    RcmdFollowOrTopicView mRcmdFollowOrTopicView;
    private Unbinder viewUnbinder;
    private Unbinder createViewUnbinder;
    private BaseQuickAdapter<RecommendFocusItemBean, BaseViewHolder> adapter;
    private List<RecommendFocusItemBean> recommendItems = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_page_sub_demo;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        viewUnbinder = ButterKnife.bind(this, view);
        mRcmdFollowOrTopicView.setTitle("推荐关注");
        mRcmdFollowOrTopicView.setShowAllBtn(true);
        // The handler passes fixed arguments, so every click opens the same detail page.
        mRcmdFollowOrTopicView.setOnSeekAllClickListener(v -> {
            ActivityNavigator.openDynamicDetail(getContext(),1000L,false,-1L);
        });
        // Each row's binding is delegated to bindItem, so a subclass can fill item_recommend_focus
        // rows by overriding that one method.
        adapter = new BaseQuickAdapter<RecommendFocusItemBean, BaseViewHolder>(R.layout.item_recommend_focus) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendFocusItemBean item) {
                bindItem(helper, item);

            }
        };

        mRcmdFollowOrTopicView.setAdapter(adapter);

    }

    /**
     * Empty here, so rows keep whatever the inflated item_recommend_focus layout shows.
     */
    protected void bindItem(BaseViewHolder helper, RecommendFocusItemBean item) {

    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initDatas() {
        // recommendItems is a field, so the ten entries are appended to anything already in it,
        // and then the whole list goes to addData.
        for (int i = 0; i < 10; i++) {
            recommendItems.add(new RecommendFocusItemBean("", "刘德华", "谢霆锋", false));
        }
        adapter.addData(recommendItems);

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        createViewUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the onCreateView binding, which sets mRcmdFollowOrTopicView to null, so the
        // view must not be used after this.
        createViewUnbinder.unbind();
    }
}
