/*
 * Full-screen image viewer that pages through a list of image URLs, with one fragment for each
 * image and a row of dots marking the current page. start copies the URLs and the starting index
 * into the Intent. initViews reads them back and builds the dots, and initDatas then attaches the
 * pager adapter and jumps to the starting page, so the pager and the URL list must exist before
 * initDatas runs. A page listener keeps the dots in step, and back steps one page left before
 * finishing.
 */
package com.dravenix.lookface.ui.imageviewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerActivity extends BaseLookFaceActivity {

    /**
     * The URLs are copied into an ArrayList because putStringArrayListExtra needs that type. With
     * a null or empty list nothing is started at all. NEW_TASK is added when the context is not an
     * Activity, since Android requires it for a start from such a context.
     */
    public static void start(Context context, int initialPosition, List<String> imageUrls) {
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (imageUrls != null && imageUrls.size() > 0) {
            ArrayList<String> urls = new ArrayList<>();
            urls.addAll(imageUrls);
            intent.putStringArrayListExtra(KEY_OF_IMAGE_URL, urls);
            intent.putExtra(KEY_OF_IMAGE_SELECTED_POSITION, initialPosition);
            context.startActivity(intent);
        }
    }

    private final static String KEY_OF_IMAGE_URL = "key_of_image_url";
    private final static String KEY_OF_IMAGE_SELECTED_POSITION = "key_of_image_selected_position";
    private ArrayList<String> imageUrls;
    private int initialPosition;
    private ViewPager viewPager;
    private ViewGroup container;// 底部小圆点
    private ImageView[] dots;// 圆点
    private int dotSize, dotPadding, dotCount;//点大小、间距、数量

    @Override
    protected int getLayoutId() {
        return R.layout.layout_image_view_pager_activity;
    }

    // The base onCreate runs initViews before initDatas, which needs the pager.
    @Override
    protected void initViews() {
        super.initViews();
        mToolbar.setVisibility(View.GONE);

        imageUrls = getIntent().getStringArrayListExtra(KEY_OF_IMAGE_URL);
        initialPosition = getIntent().getIntExtra(KEY_OF_IMAGE_SELECTED_POSITION, 0);


        viewPager = (ViewPager) findViewById(R.id.layout_image_view_pager_activity_view_pager);

        container = (ViewGroup) findViewById(R.id.layout_image_view_pager_activity_container_ll);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;

        //清空所有小圆点
        container.removeAllViews();

        if (imageUrls != null) {
            dotCount = imageUrls.size();

            // The + 0.5f rounds dp to the nearest pixel. For example, at density 3 the size is 8 *
            // 3 + 0.5 = 24.5, truncated to 24 px, and the padding is 2 * 3 + 0.5 = 6.5, truncated
            // to 6 px.
            dotSize = (int) (8 * density + 0.5f);
            dotPadding = (int) (2 * density + 0.5f);

            // A single image shows no indicator, and the dots array stays null in that case.
            if (dotCount == 1) {
                container.removeAllViews();
            }
            if (dotCount > 1) {
                //添加小圆点
                createIndicators(dotCount);
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This guard is what keeps the null dots array (one image or none) from being
                // touched.
                if (dotCount > 1) {
                    dots[position].setBackgroundResource(R.drawable.common_icon_dian_focus);
                    for (int i = 0; i < dots.length; i++) {
                        if (position != i)
                            dots[i].setBackgroundResource(R.drawable.common_icon_dian_normal);
                    }
                    // The focused dot gets its padding again after its background changes.
                    dots[position].setPadding(dotPadding, dotPadding, dotPadding, dotPadding);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initDatas() {
        // Jumping without animation shows the chosen image straight away instead of scrolling to
        // it from the first page.
        ImageViewPagerAdapter pagerAdapter = new ImageViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initialPosition, false);
    }

    @Override
    public void onBackPressed() {
        // Back moves one page left. The activity only closes from the first page, so from page 2
        // it takes three presses: 2 → 1, 1 → 0, then finish.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    /**
     * Builds one fixed-size dot for each image, with margins on all sides, and marks dot 0 as
     * focused at first.
     */
    private void createIndicators(int count) {
        dots = new ImageView[count];
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize, 0f);
            params.setMargins(dotPadding, dotPadding, dotPadding, dotPadding);

            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(params);

            dots[i] = imageView;
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.common_icon_dian_focus);
            } else {
                dots[i].setBackgroundResource(R.drawable.common_icon_dian_normal);
            }
            dots[i].setPadding(dotPadding, dotPadding, dotPadding, dotPadding);
            container.addView(dots[i]);
        }
    }

    private class ImageViewPagerAdapter extends FragmentStatePagerAdapter {
        ImageViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (imageUrls == null && imageUrls.size() == 0) {
                return null;
            }
            // Each page is a new fragment that gets the URL at that index.
            return new ImageViewPagerFragment(imageUrls.get(position));
        }

        @Override
        public int getCount() {
            // A missing list yields zero pages, leaving the pager empty.
            return imageUrls != null ? imageUrls.size() : 0;
        }
    }
}
