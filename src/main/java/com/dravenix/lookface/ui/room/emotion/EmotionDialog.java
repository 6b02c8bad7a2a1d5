/*
 * Bottom sheet that shows the room's emotions as swipeable pages of five columns by three rows,
 * with a tab strip when there is more than one page. On view binding it sizes the pager from the
 * screen width. It then fills the pager either from the list EmotionManager already holds or, when
 * that is empty, from a network fetch whose result is also stored there. Each page is an
 * EmotionFragment that gets the item width, its slice of emotions and the room number, and closes
 * this dialog through Dismissable once an emotion is sent.
 */
package com.dravenix.lookface.ui.room.emotion;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.room.bean.EmotionBean;
import com.dravenix.lookface.ui.room.bean.EmotionListBean;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class EmotionDialog extends BaseBottomFragment implements Dismissable {

    /**
     * Created only when the list has to be fetched, so onDestroyView checks it for null before
     * cancelling.
     */
    private EmotionApi emotionApi;
    private String roomNum;
    /**
     * Width of one grid cell in pixels. adjustViewPagerHeight sets it and every page receives it;
     * it stays 0 until that runs.
     */
    private int itemWidth;

    @BindView(R.id.emotion_dlg_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.emotion_dlg_indicator)
    SmartTabLayout mTab;

    private EmotionPagerAdapter pagerAdapter;

    /**
     * Keeps the room number in the arguments bundle so it survives recreation; onCreate reads it
     * back, defaulting to an empty string.
     */
    public static EmotionDialog newInstance(String roomNum) {
        EmotionDialog emotionDialog = new EmotionDialog();
        Bundle bundle = new Bundle();
        bundle.putString("key_roomNum", roomNum);
        emotionDialog.setArguments(bundle);
        return emotionDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        roomNum = bundle.getString("key_roomNum", "");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.room_emotion_dlg_layout;
    }

    @Override
    public int getTheme() {
        return R.style.NoDimBottomDialogTheme;
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
        // Posted first so it runs before the loadEmotions post below, because posted runnables run
        // in order; itemWidth is therefore set before any page is built from the cached list.
        mViewPager.post(() -> adjustViewPagerHeight());
        int horizontalPadding = MScreenUtils.dp2px(App.getInstance(), 5);
        int indicatorHeight = MScreenUtils.dp2px(App.getInstance(), 10);
        // Every tab gets the same indicator image, whatever its position.
        mTab.setCustomTabView((container, position, adapter) -> createTabView(indicatorHeight,
                horizontalPadding, container, position, adapter));
        pagerAdapter = new EmotionPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        if (EmotionManager.getInstance().hasEmotions()) {
            mViewPager.post(() -> loadEmotions());
        } else {
            emotionApi = new EmotionApi();
            emotionApi.fetchEmotionList(new NetworkManager.NetworkListener<EmotionListBean>() {
                @Override
                public void onSuccess(EmotionListBean result, String showMsg) {
                    onEmotionsLoaded(result, showMsg);
                }

                private void onEmotionsLoaded(EmotionListBean result, String showMsg) {
                    // The reply can arrive after the dialog was closed or detached, so the result
                    // is dropped rather than building pages on a fragment that is no longer
                    // attached.
                    if (isDetached() || isRemoving() || !isAdded()) {
                        return;
                    }
                    // An empty or missing list leaves the pager empty and the cache unset, so the
                    // next opening fetches again.
                    if (result == null || CollectionUtils.isEmpty(result.list)) {
                        return;
                    }
                    EmotionManager.getInstance().setEmotions(result.list);
                    showEmotions(result.list);
                }

                @Override
                public void onFailure(NetworkException e, String showMsg) {
                    MToastUtils.showShortToast(App.getInstance(), showMsg);
                }
            }, true);
        }
    }

    final void adjustViewPagerHeight() {
        // Example: a 1080 px wide screen gives an itemSize of 216, so cells are 216 px and the
        // pager is 648 px tall.
        float itemSize = MScreenUtils.getScreenWidth(App.getInstance()) / 5f;
        itemWidth = (int) itemSize;
        // five columns per row, three rows per page
        int contentHeight = (int) (itemSize * 3f);
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        params.height = contentHeight;
        mViewPager.setLayoutParams(params);
    }

    static View createTabView(int indicatorHeight, int horizontalPadding, ViewGroup parent,
                              int position, PagerAdapter adapter) {
        ImageView imageView = new ImageView(App.getInstance());
        imageView.setImageResource(R.drawable.emotion_indicator_bg);
        // The tab image is twice as wide as it is tall: 20 dp by 10 dp, plus 5 dp of padding on
        // each side.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(indicatorHeight * 2, indicatorHeight);
        imageView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        imageView.setLayoutParams(params);
        return imageView;
    }

    final void loadEmotions() {
        showEmotions(EmotionManager.getInstance().getEmotions());
    }

    private void showEmotions(ArrayList<EmotionBean> emotions) {
        int emotionTotal = emotions.size();
        if (emotionTotal <= 15) {
            mTab.setVisibility(View.INVISIBLE);  // 1页就不要显示Tab
            // A single page gets the list itself rather than a copy.
            EmotionFragment frag = new EmotionFragment();
            frag.setData(itemWidth, emotions, roomNum);
            frag.setParentDialog(this);
            pagerAdapter.addFragment(frag);
        } else {
            // Example: 32 emotions give pageTotal ceil(32/15) = 3, with pages covering indices
            // 0-14, 15-29 and 30-31; end is clamped for the last page.
            int pageSize = 15;
            int pageTotal = (int) Math.ceil((float) emotionTotal / pageSize);
            for (int i = 0; i < pageTotal; ++i) {
                int end = (i + 1) * pageSize;
                if (end > emotionTotal) {
                    end = emotionTotal;
                }
                List<EmotionBean> subList = emotions.subList(i * pageSize, end);
                // subList is only a view of emotions, and setData needs an ArrayList to put into
                // the bundle, so each page gets its own copy.
                ArrayList<EmotionBean> pageData = new ArrayList<>(subList);
                EmotionFragment frag = new EmotionFragment();
                frag.setData(itemWidth, pageData, roomNum);
                frag.setParentDialog(this);
                pagerAdapter.addFragment(frag);
            }
        }
        // Fragments go straight into the adapter's list, so the pager only sees them after this
        // notification; setViewPager then builds the tabs from the pager's adapter.
        pagerAdapter.notifyDataSetChanged();
        mTab.setViewPager(mViewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (emotionApi != null) {
            emotionApi.cancelRequests();
        }
    }

    /**
     * Holds the page fragments in insertion order; getItem returns the stored instance instead of
     * creating a new one.
     */
    private static class EmotionPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        private EmotionPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
        }

        private void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
