/*
 * Renders the recommendation banner row in a multitype list. onCreateViewHolder builds a
 * BannerAdapter of ads and a holder whose BannerView gets a custom indicator. onBindViewHolder
 * then feeds the bean's list into that adapter and starts auto play. Ad impressions are reported
 * as the indicator selects pages. A click is first passed to the injected listener and then
 * reported. The adapter and the most recently bound banner live in fields, so startAutoPlay and
 * stopAutoPlay act only on the last banner bound.
 */
package com.dravenix.lookface.ui.home.homepage.banner;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.ui.common.bean.CommonAdBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeRcmdTopBannerBean;
import com.dravenix.lookface.view.RoundImageView;
import com.dravenix.lookface.view.banner.BannerAdapter;
import com.dravenix.lookface.view.banner.BannerIndicator;
import com.dravenix.lookface.view.banner.BannerView;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 热门推荐栏Banner
 *
 */
public class TopBannerViewBinder extends ItemViewBinder<HomeRcmdTopBannerBean, BaseViewHolder> {

    public interface OnAdClickListener {
        void onAdClick(int pos, CommonAdBean item);
    }

    /**
     * Replaced on every onCreateViewHolder and read by bindBanner, so a holder must be created
     * before it is bound. It is null before the first creation, which trackAdShow checks.
     */
    private BannerAdapter<CommonAdBean> adAdapter;
    /**
     * Assigned only in bindBanner, so it is null until the first bind. That is why every auto-play
     * method checks it.
     */
    private BannerView banner;
    @NonNull
    OnAdClickListener listener;

    public TopBannerViewBinder(@NonNull OnAdClickListener listener) {
        this.listener = listener;
    }

    public void startAutoPlay() {
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    public void stopAutoPlay() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Reports an ad impression for the page at pos. Nothing is sent if the adapter does not exist
     * yet or has no item there. The reported position is 1-based, so page 0 is reported as "1".
     */
    private void trackAdShow(int pos) {
        if (adAdapter != null) {
            CommonAdBean item = adAdapter.getItem(pos);
            if (item != null) {
                Map<String, String> maps = new HashMap<>();
                maps.put("positionCode", item.positionCode);
                maps.put("adID", String.valueOf(item.adId));

                StatisticPageBean pageBean = StatisticDataBuild.assemble(
                        null,
                        "home",
                        "recommend",
                        null, "ad",
                        null, "show",
                        String.valueOf(pos + 1),
                        maps);
                StatisticManager.getInstance().report(pageBean);
            }
        }
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBannerHolder(inflater, parent);
    }

    protected BaseViewHolder createBannerHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Each page view shows the ad title tag only when adTitle is non-empty, and its image
        // click both notifies the listener and reports a click.
        adAdapter = new BannerAdapter<CommonAdBean>() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup container, int pos) {
                return inflater.inflate(R.layout.item_common_banner_ad, container, false);
            }

            @Override
            public void bindView(View view, int pos, CommonAdBean item) {
                TextView tv = view.findViewById(R.id.item_common_banner_ad_tag_tv);
                if (TextUtils.isEmpty(item.adTitle)) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(item.adTitle);
                }
                RoundImageView iv = view.findViewById(R.id.item_common_banner_ad_iv);
                // The default drawable is set before the load so the view shows it until the ad
                // image arrives.
                iv.setImageResource(R.drawable.default_image_600x400);
                // The image is sized to the full screen width and 100dp in height.
                ImageHelper.with(iv.getContext(), ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(MScreenUtils.getScreenWidth(iv.getContext()), MScreenUtils.dp2px(iv.getContext(), 100))
                        .view(iv)
                        .load(item.getImageUrl())
                        .placeholder(R.drawable.default_image_600x400)
                        .showload();

                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is notified before the click statistic is built and
                        // reported.
                        listener.onAdClick(pos, item);

                        Map<String, String> maps = new HashMap<>();
                        maps.put("positionCode", item.positionCode);
                        maps.put("adID", String.valueOf(item.adId));

                        StatisticPageBean pageBean = StatisticDataBuild.assemble(
                                null,
                                "home",
                                "recommend",
                                null, "ad",
                                null, "click",
                                String.valueOf(pos + 1),
                                maps);
                        StatisticManager.getInstance().report(pageBean);
                    }
                });
            }
        };

        final View view = inflater.inflate(R.layout.item_home_page_rcmd_banner, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        BannerView bannerView = holder.getView(R.id.item_home_page_rcmd_banner);
        // Extends the indicator so that every page selection also reports an impression for that
        // page.
        BannerIndicator indicator = new BannerIndicator(parent.getContext()) {
            @Override
            public void onPageSelected(int pos) {
                super.onPageSelected(pos);
                trackAdShow(pos);
            }
        };
        indicator.setIndicatorDrawables(R.drawable.shape_banner_indicator_default, R.drawable.shape_banner_indicator_focus);
        // The indicator sits at the bottom right with a 10dp right and bottom margin and 8dp
        // between dots.
        int indicatorMargin = MScreenUtils.dp2px(parent.getContext(), 10);
        indicator.setSpacing(MScreenUtils.dp2px(parent.getContext(), 8));
        indicator.setIndicatorMargins(0, 0, indicatorMargin, indicatorMargin);
        bannerView.setIndicator(indicator);
        bannerView.setIndicatorGravity(Gravity.BOTTOM | Gravity.RIGHT);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull HomeRcmdTopBannerBean item) {
        bindBanner(holder, item);
    }

    protected void bindBanner(BaseViewHolder holder, HomeRcmdTopBannerBean item) {
        // Stores the banner so that the public auto-play methods and the attach callback can reach
        // it later.
        banner = holder.getView(R.id.item_home_page_rcmd_banner);
        // The bean's list field is passed as it is, even if null; the getList getter is not used
        // here.
        adAdapter.setData(item.list);
        banner.setAdapter(adAdapter);
        banner.startAutoPlay();
        // With exactly one ad, the impression for position 0 is reported here directly. With more
        // ads, reports come from the indicator's onPageSelected.
        if (item.list != null && item.list.size() == 1) {
            trackAdShow(0);
        }
    }

    // Holder lifecycle callback: resumes the banner's auto play
    @Override
    protected void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        // Restarts the most recently bound banner, which is not necessarily the one in the holder
        // being attached.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    // Holder lifecycle callback: stops the banner's auto play
    @Override
    protected void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Stops the banner found in this holder's own view, not the shared field.
        BannerView detachedBanner = holder.getView(R.id.item_home_page_rcmd_banner);
        if (detachedBanner != null) {
            detachedBanner.stopAutoPlay();
        }
    }
}
