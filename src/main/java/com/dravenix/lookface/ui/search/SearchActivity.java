/*
 * Runs a tabbed search screen made of a SearchTopView input, a SmartTabLayout and a ViewPager
 * holding four search fragments in a fixed order: user, film, person, topic. initViews binds the
 * views, builds the listeners, fills the fragment and title lists, wires the pager and then hooks
 * up the input view. The last submitted keyword and its suggestion flag are kept in fields, so
 * switching tabs replays the same search on the newly selected fragment. Every new search and
 * every page change first cancels outstanding requests through the shared SearchDataManager.
 */
package com.dravenix.lookface.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.ui.search.api.SearchDataManager;
import com.dravenix.lookface.ui.search.adapter.SearchPagerAdapter;
import com.dravenix.lookface.ui.search.fragment.BaseSearchFragment;
import com.dravenix.lookface.ui.search.fragment.SearchFilmFragment;
import com.dravenix.lookface.ui.search.fragment.SearchPersonFragment;
import com.dravenix.lookface.ui.search.fragment.SearchTopicFragment;
import com.dravenix.lookface.ui.search.fragment.SearchUserFragment;
import com.dravenix.lookface.ui.search.widget.SearchTopView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页
 */
public class SearchActivity extends BaseLookFaceActivity {
    @BindView(R.id.act_search_topView)
    SearchTopView mSearchTopView;
    @BindView(R.id.act_search_tab_stl)
    SmartTabLayout mTabLayout;
    @BindView(R.id.act_search_container_vp)
    ViewPager mViewPager;

    private ViewPager.OnPageChangeListener pageChangeListener;
    private SearchTopView.SearchListener searchListener;

    private List<BaseSearchFragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private String keyword;
    private boolean fromSuggestion;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, because starting an activity
     * from such a context needs a new task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        pageGroup = "searchResult";
        ButterKnife.bind(this);
        setTitleShow(false);
        // createListeners must run before setupViewPager, which registers pageChangeListener. In the
        // other order it would register null.
        createListeners();
        addFragments();
        addTabTitles();
        setupViewPager();

        mSearchTopView.setListener(searchListener);
        // The hint index follows the page position, as onPageSelected does, so 0 matches the user
        // tab shown first.
        mSearchTopView.setInputHint(0);
    }

    private void setupViewPager() {
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mViewPager.setAdapter(new SearchPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // Keeps all four pages alive off screen, so swiping to a distant tab does not destroy and
        // recreate fragments.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setViewPager(mViewPager);
    }

    /**
     * The order must match addTabTitles, because the adapter pairs fragments with titles by index.
     */
    private void addFragments() {
        fragments.add(new SearchUserFragment());
        fragments.add(new SearchFilmFragment());
        fragments.add(new SearchPersonFragment());
        fragments.add(new SearchTopicFragment());
    }

    private void addTabTitles() {
        tabTitles.add(getString(R.string.search_tab_user));
        tabTitles.add(getString(R.string.search_tab_film));
        tabTitles.add(getString(R.string.search_tab_person));
        tabTitles.add(getString(R.string.search_tab_topic));
    }

    /**
     * 初始化一些必要的监听器
     */
    private void createListeners() {
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                SearchDataManager.getInstance().cancelRequests();
                if (position < fragments.size()) {
                    // 通知fragment输入框值已经变化
                    fragments.get(position).search(keyword, fromSuggestion);
                    mSearchTopView.setInputHint(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        searchListener = new SearchTopView.SearchListener() {
            @Override
            public void search(String keyword, boolean suggestion) {
                // Store the values before searching, so that later page changes replay this
                // keyword and flag.
                SearchActivity.this.keyword = keyword;
                SearchActivity.this.fromSuggestion = suggestion;
                SearchDataManager.getInstance().cancelRequests();
                int position = mViewPager.getCurrentItem();
                if (position < fragments.size() && position >= 0) {
                    // Only searches picked from a suggestion hide the keyboard; typed searches
                    // keep it open.
                    if (suggestion) {
                        hideKeyboard();
                    }
                    fragments.get(position).search(keyword, suggestion);
                }
            }

            @Override
            public void clearInput() {
                // Clearing the input closes the whole search screen rather than just emptying the
                // field.
                finish();
            }
        };
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Hides the soft keyboard only while the input method is active, using the window token of
        // the focused view.
        if (((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).isActive()) {
            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                             InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_search;
    }

    @Override
    protected void initDatas() {

    }

}
