/*
 * Sets up the application process when it starts, and installs default pull-to-refresh header and
 * footer builders as soon as the class loads. The base class's init hooks fill shared static
 * state: screen size and device identifiers in NetworkHelper and UserSession, the restored user,
 * and request headers and host for the network manager. initOthers then starts the init and scheme
 * managers, hands third-party SDK setup to a worker thread, and starts foreground tracking. Each
 * foreground or background change updates isForeground and reports a statistic. getCurrentActivity
 * reads the top activity from ForegroundTracker, so it needs initOthers to have run first.
 */
package com.dravenix.lookface.app;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.dravenix.base.application.MSimpleBaseApplication;
import com.dravenix.base.cache.MCacheManager;
import com.dravenix.base.imageload.IImageLoadStrategy;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.ShareManager;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.user.UserAccount;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MSharePreferenceUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.channel.ChannelUtil;
import com.dravenix.lookface.common.init.InitManager;
import com.dravenix.lookface.dialog.LogoutFilter;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.push.PushUtils;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.NetworkHelper;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.DeviceUtils;
import com.dravenix.lookface.util.PreferenceUtils;
import com.dravenix.lookface.view.RefreshHeaderView;
import com.dravenix.player.config.PlayerInitializer;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.umeng.analytics.MobclickAgent;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.concurrent.Executors;

public class App extends MSimpleBaseApplication {

    // default header and footer for every SmartRefreshLayout
    static {

        // The static block runs once when App is loaded, so any SmartRefreshLayout that does not
        // set its own header or footer gets the ones built by createHeader and createFooter.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return createHeader(context, layout);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return createFooter(context, layout);
            }
        });
    }


    static RefreshHeader createHeader(Context context, RefreshLayout layout) {
        // This colours the whole refresh layout, not only the header, and it is reapplied each
        // time a default header is built for a layout.
        layout.setPrimaryColorsId(R.color.color_f2f2f2);
        RefreshHeaderView header = new RefreshHeaderView(context);
        // View.setMinimumHeight takes pixels, so 80 is not scaled for screen density.
        header.setMinimumHeight(80);
        return header;
    }

    static RefreshFooter createFooter(Context context, RefreshLayout layout) {
        // REFRESH_FOOTER_ALLLOADED is a static field, so this changes the all-loaded text of every
        // ClassicsFooter, using the string resource as resolved by the context passed in.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = context.getString(R.string.loading_end);
        return new ClassicsFooter(context).setDrawableSize(20.0F).setTextSizeTitle(12.0F);
    }

    /**
     * Set in initCommonParams; getInstance returns null until then, and NetworkStateMonitor reads
     * it when first built.
     */
    private static App instance;
    public MSharePreferenceUtils sharedPrefs = null;
    public static App getInstance() {
        return instance;
    }
    /**
     * Written only by the foreground listener below, so it stays false until the first foreground
     * event.
     */
    public static boolean isForeground;
    @Override
    protected void initCommonParams() {
        instance = this;
        NetworkHelper.screenWidth = MScreenUtils.getScreenWidth(this);
        NetworkHelper.screenHeight = MScreenUtils.getScreenHight(this);
        sharedPrefs = new MSharePreferenceUtils(this);
        // Fills the UserSession identifiers and channel that initSdks later hands to the crash
        // reporter.
        initDeviceIds();
        StatisticManager.getInstance();

        IImageLoadStrategy.Config cfg = new IImageLoadStrategy.Config();
        cfg.cacheDiskPath = "";
        ImageHelper.init(this, cfg);
    }

    @Override
    public void initUserAccount(UserAccount userAccount) {
        // The userAccount argument is not read; the current user comes from what PreferenceUtils
        // stored on this device.
        UserSession.getInstance().setCurrentUser(PreferenceUtils.getUserBean(this));
    }

    @Override
    public void initNetworkManager(NetworkManager networkManager) {
        // Only initialises the cache here; its directory is set later by initSdks on the worker
        // thread.
        MCacheManager.DEFAULT.initialize(this);
        networkManager.setCommonHeaders(NetworkHelper.buildRequestHeaders());
        networkManager.initialize(getApplicationContext(), ApiUrls.getPartyApiHost(), new LogoutFilter());
    }



    @Override
    public void initOthers() {
        InitManager.getInstance().init();
        SchemeHandler.initialize("mtlf", "scheme", null, "p");
        MLogWriter.setToggle(false);
        // initOthers returns before the SDKs are set up, so code run right after startup cannot
        // assume feedback, analytics, crash reporting or push are ready.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                initSdks();
            }
        });

        // init must come before get(), which throws IllegalStateException when no tracker exists.
        ForegroundTracker.init(this);
        ForegroundTracker.get().addListener(new ForegroundTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                // Each direction posts its EventPoster event, flips isForeground and reports a
                // page named "app" whose area1 names the transition.
                EventPoster.postAppForeground();
                isForeground = true;
                StatisticPageBean statisticPageBean = new StatisticPageBean();
                statisticPageBean.pageName = "app";
                statisticPageBean.path = new HashMap<>();
                statisticPageBean.path.put("area1", "appEnterForeground");
                StatisticManager.getInstance().report(statisticPageBean);
            }

            @Override
            public void onBackground() {
                EventPoster.postAppBackground();
                isForeground = false;
                StatisticPageBean statisticPageBean = new StatisticPageBean();
                statisticPageBean.pageName = "app";
                statisticPageBean.path = new HashMap<>();
                statisticPageBean.path.put("area1", "appEnterBackground");
                StatisticManager.getInstance().report(statisticPageBean);
            }
        });
        ShareManager.getInstance(getApplicationContext());
        StreamingEnv.init(getApplicationContext());
        PlayerInitializer.init(this);

    }

    // third-party SDK setup, run off the main thread
    final void initSdks() {
        QbSdk.initX5Environment(getApplicationContext(), null);
        // Context.getDir creates the private "network_cache" directory if it is missing, and this
        // replaces whatever cache location MCacheManager used before.
        MCacheManager.DEFAULT.setCacheDir(this.getDir("network_cache", MODE_PRIVATE).getAbsolutePath());
        FeedbackAPI.init(App.getInstance(), "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
        MobclickAgent.UMAnalyticsConfig app = new MobclickAgent.UMAnalyticsConfig(App.getInstance(), "YOUR_ANALYTICS_APP_KEY", ChannelUtil.getChannel(this));
        MobclickAgent.startWithConfigure(app);
        // Turning off the analytics crash hook leaves uncaught exceptions to the CrashReport set
        // up just below.
        MobclickAgent.setCatchUncaughtExceptions(false);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this.getApplicationContext());
        // UserSession.channel is filled by initDeviceIds, so this relies on initCommonParams
        // having run before this worker task.
        strategy.setAppChannel(UserSession.channel);
        strategy.setAppVersion("1.2.0");
        // The third argument turns off the crash reporter's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        JPushInterface.setDebugMode(false);
        PushUtils.initPush();
        LeakCanary.install(App.getInstance());
    }


    /**
     * Returns null when every tracked activity is finishing or none exists.
     */
    public Activity getCurrentActivity() {
        return ForegroundTracker.get().getCurrentActivity();
    }

    private void initDeviceIds() {
        // The chained assignment gives udid and cityName the same value: ANDROID_ID joined
        // directly with Build.SERIAL.
        UserSession.udid = UserSession.cityName = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
        UserSession.channel = ChannelUtil.getChannel(this);
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (tm != null) {
            // Each telephony read has its own try, so a SecurityException from getDeviceId without
            // phone-state permission does not stop the operator read; a failed read leaves its
            // field unchanged.
            try {
                UserSession.district = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                UserSession.province = tm.getNetworkOperator();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The MAC address is read only when a TelephonyManager exists.
            UserSession.street = DeviceUtils.getMacAddress();
        }
    }
}
