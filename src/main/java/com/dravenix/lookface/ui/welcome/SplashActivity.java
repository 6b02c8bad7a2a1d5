/*
 * Launch screen that either shows a splash ad cached on the previous launch or plays a slide-in
 * image, and then opens the main home. initViews finishes early when the activity is not the task
 * root; otherwise it records the screen size for network headers, loads emotions and reports an
 * app-open event. initDatas chooses ad or animation from the cached JSON, then always requests a
 * fresh ad. SplashAdCallback caches that ad and pre-downloads its image, or deletes the cache, so
 * the result affects only the next launch. Ad clicks, skip and countdown all end in closeSplash,
 * which reports close and timing events.
 */
package com.dravenix.lookface.ui.welcome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MJsonUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.room.emotion.EmotionManager;
import com.dravenix.lookface.ui.welcome.bean.SplashAdBean;
import com.dravenix.lookface.user.NetworkHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 欢迎界面
 */
public class SplashActivity extends BaseLookFaceActivity {
	/**
	 * Image that slides in when no ad is shown.
	 */
	@BindView(R.id.act_splash_bottom_anim_iv)
	ImageView mBottomIv;
	@BindView(R.id.act_splash_ad_layout_fl)
	ViewGroup mAdLayout;
	@BindView(R.id.act_splash_ad_iv)
	ImageView mAdImgView;
	@BindView(R.id.act_splash_ad_tag_tv)
	TextView mAdTagView;

	/**
	 * Countdown action posted on mAdImgView once the ad image loads; it is removed in onDestroy.
	 */
	private Runnable closeTask;

	/**
	 * Set only by showAd; trackAdEvent reads its fields, so ad events depend on showAd having
	 * parsed it.
	 */
	private SplashAdBean adBean;

	/**
	 * 开启开屏广告页的系统时间
	 */
	private long startTime;

	private Unbinder unbinder;

	@Override
	protected int getLayoutId() {
		// pageGroup is set here so that trackAdEvent can send it as the event's group.
		pageGroup = "splash";
		return R.layout.act_splash;
	}

	@Override
	protected void initViews() {
		setTitleShow(false);

		unbinder = ButterKnife.bind(this);

		// Not the task root: finish and skip the setup and the app-open report below.
		if (!isTaskRoot()) {
			finish();
			return;
		}

		// Stays hidden until showBottomAnimation, so it does not show under an ad.
		mBottomIv.setVisibility(View.INVISIBLE);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen size is stored before applyCommonHeaders, which runs next.
		NetworkHelper.screenWidth = dm.widthPixels;
		NetworkHelper.screenHeight = dm.heightPixels;
		NetworkHelper.applyCommonHeaders();

		// 表情初始化
		EmotionManager.getInstance().loadEmotions();

		//埋点信息
		if (App.getInstance().sharedPrefs.getBooleanValue("sp_key_is_show_publish_guide", true)) {
			// appOpenType "0" is added only while the preference sp_key_is_show_publish_guide is
			// true, which is also its default when unset.
			HashMap<String, String> valueMap = new HashMap<>();
			valueMap.put("appOpenType", "0");
			StatisticPageBean appOpenBean = StatisticDataBuild.assemble(pageName,
								"app", "appOpen", null, null, null, null, null, valueMap);
			StatisticManager.getInstance().report(appOpenBean);
		} else {
			//埋点信息
			StatisticPageBean appOpenBean = StatisticDataBuild.assemble(pageName,
					"app", "appOpen", null, null, null, null, null, null);
			StatisticManager.getInstance().report(appOpenBean);
		}
	}

	@Override
	protected void initDatas() {
		//检查广告位
		String adBean = App.getInstance().sharedPrefs.getStringValue("cache_splash_ad_key", null);
		// No cached ad JSON (null or empty) means the animation is played instead of an ad.
		if(TextUtils.isEmpty(adBean)){
			showBottomAnimation();
		}else{
			showAd(adBean);
		}
		// The fresh request only updates the cache; the ad on screen is the one cached earlier.
		requestSplashAd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removing the pending countdown stops closeSplash from running after the activity is
		// destroyed.
		if (closeTask != null) {
			mAdImgView.removeCallbacks(closeTask);
			closeTask = null;
		}

		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	/**
	 * 广告位及跳过按钮点击
	 */
	@OnClick({R.id.act_splash_ad_layout_fl, R.id.act_splash_ad_jump_btn_tv})
	public void onAdClick(View v) {
		switch (v.getId()) {
			// Skip: close way 1, then open the main home.
			case R.id.act_splash_ad_jump_btn_tv:
				closeSplash(true, 1);
				break;
			default:
				// A tap on the ad does nothing when there is no ad or the ad has no link.
				if (adBean != null && !TextUtils.isEmpty(adBean.adLink)) {
					trackAdEvent("click", 0, 0);
					// For links that are not tab schemes, the main home is opened before the link.
					if (!SchemeHandler.isTabScheme(adBean.adLink)) {
						ActivityNavigator.openMainHome(this);
					}
					SchemeHandler.openUrl(getApplicationContext(), adBean.adLink);
					// goMain is false because the main home or the link has already been opened
					// here; the splash only finishes.
					closeSplash(false, 2);
				}
				break;
		}
	}

	/**
	 * 关闭开屏广告
	 *
	 * @param closeWay 关闭方式：1: 点击跳过，2: 倒计时结束或点击广告链接
	 */
	private void closeSplash(boolean goMain, int closeWay) {
		// Reports a close event and then a timing event with the time since showAd began.
		trackAdEvent("close", closeWay, 0);
		// Duration in milliseconds, e.g. an ad shown at startTime and closed 3000 ms later reports
		// "3000".
		trackAdEvent("timing", 0, System.currentTimeMillis() - startTime);

		if (goMain) {
			goToMain();
		} else {
			finish();
		}
	}

	/**
	 * 跟踪记录广告事件
	 *
	 * @param action    事件类型
	 * @param closeWay  关闭方式：1: 点击跳过，2: 倒计时结束或点击广告链接
	 * @param timesSpan 事件时间，毫秒
	 */
	private void trackAdEvent(String action, int closeWay, long timesSpan) {
		Map<String, String> valueMap = new HashMap<>();
		valueMap.put("positionCode", adBean.positionCode);
		valueMap.put("positionType", adBean.positionType);
		valueMap.put("adID", String.valueOf(adBean.adId));
		valueMap.put("adURL", adBean.getAdImageUrl());
		// Zero values are left out, so show and click events carry neither closeWay nor duration.
		if(closeWay > 0){
			valueMap.put("closeWay", String.valueOf(closeWay));
		}
		if (timesSpan > 0) {
			valueMap.put("duration", String.valueOf(timesSpan));
		}

		StatisticPageBean bean = StatisticDataBuild.assemble(pageName,
				pageGroup, "ad", null, action,
				null, null, null, valueMap);
		StatisticManager.getInstance().report(bean);
	}

	private void showAd(String adBean){
		try {
			// Recorded before parsing, so a parse failure still leaves a start time.
			startTime = System.currentTimeMillis();
			this.adBean = MJsonUtils.parseString(adBean, SplashAdBean.class);
			trackAdEvent("show", 0, 0);

			// The task is created now but posted only after the image finishes loading.
			closeTask = this::onCountdownEnd;

			// The tag label is hidden when the ad has no title.
			mAdTagView.setVisibility(TextUtils.isEmpty(this.adBean.adTitle) ? View.GONE : View.VISIBLE);
			mAdTagView.setText(this.adBean.adTitle);

			final int width = MScreenUtils.getScreenWidth(App.getInstance());
			final int height = MScreenUtils.getScreenHight(App.getInstance());
			final String url = this.adBean.getAdImageUrl();
			ImageHelper.with(ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_TRIM_HEIGHT)
					.override(width, height)
					.view(mAdImgView)
					.load(url)
					.callback(new ImageShowLoadCallback() {
				@Override
				public void onLoadCompleted(Bitmap bitmap) {
					mAdLayout.setVisibility(View.VISIBLE);
					// countdown is in seconds, e.g. 3 posts the close after 3000 ms; the wait
					// counts from image load, not from showAd.
					mAdImgView.postDelayed(closeTask, SplashActivity.this.adBean.countdown * 1000);
				}

				@Override
				public void onLoadFailed() {
					// If the image fails to load, fall back to the slide-in animation, which then
					// opens the main home.
					showBottomAnimation();
				}
			}).showload();
		}catch(Exception e){
			e.printStackTrace();
			// Bad JSON or any other exception while setting up the ad also falls back to the
			// animation.
			showBottomAnimation();
		}
	}


	final void onCountdownEnd() {
		closeSplash(true, 2);
	}

	private void showBottomAnimation(){
		mBottomIv.setVisibility(View.VISIBLE);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBottomIv.getLayoutParams();
		// Fixed 240×310dp image size.
		params.width = MScreenUtils.dp2px(getApplicationContext(), 240);
		params.height = MScreenUtils.dp2px(getApplicationContext(), 310);
		mBottomIv.setLayoutParams(params);
		// Starts shifted left by three fifths of its width, using integer division: a 720px width
		// gives -(144)*3 = -432px.
		mBottomIv.setTranslationX(-(params.width / 5) * 3);
		// Slides to its resting position over 1500 ms after a 300 ms delay; the end listener opens
		// the main home.
		mBottomIv.animate().translationX(0).setStartDelay(300).setDuration(1500).setInterpolator(new FastOutSlowInInterpolator()).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				goToMain();
			}
		}).start();
	}

	private void goToMain() {
		ActivityNavigator.openMainHome(this);
		// Finishing after starting the main home removes the splash from the back stack.
		finish();
	}

	public void requestSplashAd() {
		LookfaceApi api = new LookfaceApi();
		api.getSplashAd(new SplashAdCallback());
	}

	/**
	 * Static, so the callback holds no reference to the activity while the request is running.
	 */
	public static class SplashAdCallback implements NetworkManager.NetworkListener<SplashAdBean> {

		@Override
		public void onSuccess(SplashAdBean result, String showMessage) {
			cacheSplashAd(result, showMessage);
		}

		public void cacheSplashAd(SplashAdBean result, String showMessage) {
			boolean cached = false;
			// Only a non-null response with ad data is stored; in every other case the branch
			// below clears the cache.
			if (result != null && result.hasAdData()) {
				App.getInstance().sharedPrefs.putString("cache_splash_ad_key", MJsonUtils.toString(result));

				int width = MScreenUtils.getScreenWidth(App.getInstance());
				int height = MScreenUtils.getScreenHight(App.getInstance());
				// Uses the same size and clip settings as showAd and downloads without a target
				// view, so the image is fetched ahead of the next launch.
				ImageHelper.with(ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_TRIM_HEIGHT)
						.override(width, height)
						.load(result.getAdImageUrl())
						.download();

				cached = true;
			}
			if(!cached){
				App.getInstance().sharedPrefs.delete("cache_splash_ad_key");
			}
		}

		@Override
		public void onFailure(NetworkException<SplashAdBean> e, String showMessage) {

		}
	}
}
