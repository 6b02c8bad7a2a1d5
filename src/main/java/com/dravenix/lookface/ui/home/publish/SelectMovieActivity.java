/*
 * Shows a film picker built from a search bar and a ViewPager holding a single
 * SelectMovieFragment, with the tab strip hidden. Each search from the top view cancels pending
 * SearchDataManager requests, stores the keyword and focus flag, hides the keyboard when focus is
 * set, and forwards the query to that fragment. Selecting a page repeats the last query, and
 * clearing the input closes the activity. initViews must create the listeners and fill the
 * fragment and title lists before the pager and search view use them.
 */
package com.dravenix.lookface.ui.home.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.ui.search.adapter.SearchPagerAdapter;
import com.dravenix.lookface.ui.search.fragment.BaseSearchFragment;
import com.dravenix.lookface.ui.search.api.SearchDataManager;
import com.dravenix.lookface.ui.search.widget.SearchTopView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectMovieActivity extends BaseLookFaceActivity {

    /**
     * Parallel lists for the pager adapter. Index 0 is the only page, and both listeners call
     * fragments.get(0) directly.
     */
    private final List<BaseSearchFragment> fragments = new ArrayList<>();
    private final List<String> pageTitles = new ArrayList<>();
    @BindView(R.id.act_select_topView)
    SearchTopView mSearchTopView;
    @BindView(R.id.search_top_fl)
    FrameLayout mSearchTopfl;
    @BindView(R.id.layout_search_top_view_cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.act_select_tab_stl)
    SmartTabLayout mTabLayout;
    @BindView(R.id.act_select_container_vp)
    ViewPager mViewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private SearchTopView.SearchListener searchListener;
    /**
     * The last keyword and focus flag are kept so that page selection can replay the query.
     */
    private String searchKeyword;
    private boolean searchHasFocus;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android requires it
     * to start an activity from such a context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SelectMovieActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_select_movie;
    }

    @Override
    protected void initViews() {
        pageGroup = "searchResult";
        ButterKnife.bind(this);
        mCancelTv.setVisibility(View.GONE);
        // Gives the search box full width, a height of 34 dp and 15 dp side margins. On a
        // density-3 screen that is 102 px tall with 45 px margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(34));
        layoutParams.setMargins(dpToPx(15), 0, dpToPx(15), 0);
        mSearchTopfl.setLayoutParams(layoutParams);
        setTitleShow(true);
        setTitle("选择影片");
        setBack();
        // Listeners and lists are created first because setupViewPager and setListener read them.
        createListeners();
        addFragments();
        addPageTitles();
        setupViewPager();
        mSearchTopView.setListener(searchListener);
        mSearchTopView.setInputHint(4);
    }

    /**
     * The int cast truncates. For example, 15 dp at density 2.625 is 39.375, which gives 39 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void setupViewPager() {
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mViewPager.setAdapter(new SearchPagerAdapter(getSupportFragmentManager(), fragments, pageTitles));
        // Keeps every page alive; with one fragment the limit is 1.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setViewPager(mViewPager);
        // The tab strip is hidden but still linked to the pager.
        mTabLayout.setVisibility(View.GONE);
    }

    private void addFragments() {
        fragments.add(new SelectMovieFragment());
    }

    private void addPageTitles() {
        pageTitles.add(getString(R.string.search_tab_film));
    }

    private void createListeners() {
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pending requests are cancelled before the stored query is re-run, so older
                // results do not arrive after it.
                SearchDataManager.getInstance().cancelRequests();
                fragments.get(0).search(searchKeyword, searchHasFocus);
                mSearchTopView.setInputHint(4);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        searchListener = new SearchTopView.SearchListener() {
            @Override
            public void search(String keyWord, boolean focus) {
                searchKeyword = keyWord;
                searchHasFocus = focus;
                SearchDataManager.getInstance().cancelRequests();
                // The keyboard is hidden only for searches that report focus.
                if (focus) {
                    hideKeyboard();
                }
                BaseSearchFragment fragment = fragments.get(0);
                fragment.search(keyWord, focus);
            }

            @Override
            public void clearInput() {
                finish();
            }
        };
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the currently focused view's window token.
        if (imm != null && imm.isActive()) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void initDatas() {

    }
}
