/*
 * Topic screen with two swipeable tabs, followed topics then all topics, under a title and a back
 * button. getLayoutId names the layout, and initViews binds the tab strip and pager before
 * setupTabs uses them; initDatas loads nothing.
 */
package com.dravenix.lookface.ui.topic;

import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.ui.topic.adapter.TopicPagerAdapter;
import com.dravenix.lookface.ui.topic.fragment.AllTopicFragment;
import com.dravenix.lookface.ui.topic.fragment.MyAttentionFragment;
import com.dravenix.lookface.view.scroll.BaseScrollableView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseLookFaceActivity {

    @BindView(R.id.frag_topic_page_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.frag_topic_page_viewpager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.act_topic;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setTitle(getString(R.string.topic));
        setBack();
        setupTabs();
    }

    @Override
    protected void initDatas() {

    }

    private void setupTabs() {
        List<BaseScrollableView> list = new ArrayList<>();
        list.add(new MyAttentionFragment());
        list.add(new AllTopicFragment());
        // The order of the fragment list sets the page order, so index 0 is MyAttentionFragment
        // and index 1 is AllTopicFragment; the title array from resources is passed alongside it.
        mViewPager.setAdapter(new TopicPagerAdapter(getSupportFragmentManager(), list, getResources().getStringArray(R.array.topic_tab_title)));
        // A limit equal to the page count, here 2, keeps both fragments alive while the user
        // switches tabs instead of destroying the off-screen one.
        mViewPager.setOffscreenPageLimit(list.size());
        // The tab strip is attached only after the adapter is set, because it builds its tabs from
        // the pager's adapter.
        mSmartTabLayout.setViewPager(mViewPager);
        // open on the second tab (all topics)
        mViewPager.setCurrentItem(1);
    }
}
