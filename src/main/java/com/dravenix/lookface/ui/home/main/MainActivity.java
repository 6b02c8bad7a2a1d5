/*
 * Runs the app's main screen: a five-tab bottom bar whose content tabs swap fragments in one
 * container, and whose middle tab opens a publish menu instead of a page. Startup work runs in
 * initViews and then initDatas: update check, location permissions and tracking, the IM user
 * provider, a notification-count popup, and a startup ad or new-user gift dialog. Launch intents
 * (also re-read in onNewIntent) pick the starting tab and can open an IM chat. Signal-socket
 * commands, network transitions and event-bus events update the unread dot and the socket state
 * while the activity lives. onDestroy unregisters the listeners and releases the managers
 * registered here.
 */
package com.dravenix.lookface.ui.home.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kk.taurus.playerbase.widget.plan.DecoderPlayer;
import com.luck.picture.lib.config.PictureConfig;
import com.dravenix.base.baidulocation.BaiduLocation;
import com.dravenix.base.bean.event.LoginSuccessEvent;
import com.dravenix.base.bean.event.ReLoginEvent;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.im.ImConstants;
import com.dravenix.im.IMManager;
import com.dravenix.im.dao.IMUser;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLoginActivity;
import com.dravenix.lookface.base.NetworkChangeListener2;
import com.dravenix.lookface.base.NetworkStateMonitor;
import com.dravenix.lookface.bean.event.AppBackGroundEvent;
import com.dravenix.lookface.bean.event.AppForeGroundEvent;
import com.dravenix.lookface.bean.event.ShowMinimizeEvent;
import com.dravenix.lookface.bean.http.InitBean;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.common.api.AdApi;
import com.dravenix.lookface.ui.common.bean.CommonAdBean;
import com.dravenix.lookface.ui.common.widget.popup.CommonPopupWindow;
import com.dravenix.lookface.ui.discover.fragment.DiscoverFragment;
import com.dravenix.lookface.ui.home.homepage.HomePageFragment;
import com.dravenix.lookface.ui.home.myinfo.MyInfoFragment;
import com.dravenix.lookface.ui.home.notification.fragment.NotificationFragment;
import com.dravenix.lookface.ui.home.publish.PublishHelper;
import com.dravenix.lookface.ui.home.view.PublishMenuView;
import com.dravenix.lookface.ui.personal.bean.LocationInfoBean;
import com.dravenix.lookface.ui.personal.viewutils.GiftPackageDialog;
import com.dravenix.lookface.ui.room.chat.floating.FloatingWindowManager;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.ui.user.bean.UserHasGiftBean;
import com.dravenix.lookface.update.UpdateManager;
import com.dravenix.lookface.user.NetworkHelper;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.AssetsCopier;
import com.dravenix.lookface.util.CommonUtils;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class hooks run as getLayoutId, initViews, initListeners, then initDatas here. Popup item
 * clicks fill the notification popup's rows, and menu clicks start a publish flow.
 */
public class MainActivity extends BaseLoginActivity implements NetworkChangeListener2, CommonPopupWindow.OnPopupItemClickListener, PublishMenuView.OnMenuItemClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.aty_home_container)
    FrameLayout mContainer;
    @BindView(R.id.aty_home_navigation)
    PageNavigationView mNavigation;
    @BindView(R.id.publish_menu)
    PublishMenuView mPublishMenu;
    @BindView(R.id.home_publish_guide)
    ImageView mPublishGuideView;
    @BindView(R.id.aty_home_divider)
    View mDivider;

    /**
     * Built in initViews with tabs 0 to 4; index 2 is the publish button and never stays selected.
     */
    NavigationController navigationController;
    /**
     * Stays null until a positive notification count arrives, which is why every use checks it
     * first.
     */
    CommonPopupWindow notificationPopup;
    private LookfaceApi presenter;
    private HomePageFragment homePageFragment;
    private NotificationFragment notificationFragment;
    private DiscoverFragment discoverFragment;
    private MyInfoFragment myInfoFragment;

    private UpdateManager updateManager;

    private RxPermissions permissionRequester;
    private boolean hasCoarseLocation;
    private boolean hasPhoneState;
    private BaiduLocation baiduLocation;
    private AbsSignal.EventListener eventListener;
    private BottomNotificationApi notificationLoader;

    /**
     * Tab requested by the launch intent's "fragment_index" extra; it is 0 until handleIntent
     * reads it.
     */
    private int selectedIndex;
    /**
     * Holds the second value passed to onSelected; the publish tab reselects it so the highlight
     * leaves index 2.
     */
    private int currentSubIndex;
    /**
     * Last tab tapped again while already selected; only index 3 reacts to this.
     */
    private int reselectedTab;
    /**
     * Fragment hidden at the start of the next switch; the publish tab leaves it unchanged, so the
     * page behind the menu stays shown.
     */
    private android.support.v4.app.Fragment currentFragment;
    /**
     * When false, reportTabClick sends nothing; initViews clears it around the selections made at
     * startup.
     */
    private boolean initialized = true;
    BottomNatificationBean notificationInfo;

    /**
     * Bound to the main looper so the delayed background task runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Deactivates the signal socket. It is posted three minutes after the app goes to the
     * background and removed when it returns to the foreground.
     */
    private Runnable hidePopupTask = () -> SignalManager.getInstance().deactiveSocket();

    /**
     * Extras set here are read back by handleIntent; pass id -1 for no chat, e.g. index 3 with id
     * 42 opens the notification tab, then the chat with user 42.
     */
    public static void launch(Context context, boolean showMinimize, int index, ImConstants.ChatType chatType, long id) {
        Intent i = new Intent();
        i.setClass(context, MainActivity.class);
        i.putExtra("im_chat_type", chatType);
        i.putExtra("im_from_id", id);
        i.putExtra("fragment_index", index);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as a service or the application.
        if (!(context instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(i);
        // The minimized floating window is shown only after the start request, so it sits over the
        // new screen.
        if(showMinimize){
            FloatingWindowManager.getInstance().showMinimizedWindow();
        }

    }

    @Override
    public void onEvent(ReLoginEvent event) {
        UserSession.logout(this);
        ActivityNavigator.openMainTab(this, 0);
        if(mPublishMenu.isExpanded()){ // 先收拢
            mPublishMenu.close();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    protected void initViews() {
        super.initViews();


        // Cleared again in onDestroy, so the flag marks whether this screen exists.
        UserSession.getInstance().mainActive = true;
        setTitleShow(false);
        // Binding must come before any bound view is used; the next line already uses the publish
        // menu.
        ButterKnife.bind(this);
        mPublishMenu.setOnMenuItemClickListener(this);
        setUmengPageName("home");

        presenter = new LookfaceApi();

        updateManager = new UpdateManager(this);
        // Each InitBean produced by this check is passed to applyInitBean, which needs the
        // logged-in state at that moment.
        updateManager.setUpdateListener(this::applyInitBean);
        updateManager.checkUpdate();

        // The second argument is 15 * 60 * 1000 = 900,000 ms, i.e. fifteen minutes.
        baiduLocation = new BaiduLocation(getApplicationContext(), 15 * 60 * 1000);
        permissionRequester = new RxPermissions(this);
        // From API 23 on, dangerous permissions are granted at runtime and must be checked; below
        // that they are granted at install, so updates can start at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermissions();
        } else {
            startLocationUpdates();
        }

        if (UserSession.isLoggedIn()) {
            loadUser(true);
        }

        loadGifts();

        // Tab order fixes the indices used across this class: 0 home, 1 discover, 2 publish, 3
        // notifications, 4 my info.
        navigationController = mNavigation.custom()
                .addItem(NormalTabItem.create(this, R.drawable.icon_home_normal, R.drawable.icon_home_sel, "首页"))
                .addItem(NormalTabItem.create(this, R.drawable.icon_discover_liveanswer_normal, R.drawable.icon_discover_liveanswer_sel, "发现"))
                .addItem(RoundTabItem.create(this, R.drawable.icon_add_unselect, R.drawable.icon_add_unselect, "发布"))
                .addItem(NormalTabItem.create(this, R.drawable.icon_noti_normal, R.drawable.icon_noti_sel, "通知"))
                .addItem(NormalTabItem.create(this, R.drawable.icon_my_normal, R.drawable.icon_my_sel, "我的"))
                .build();
        initialized = false;
        // selectedIndex is still 0 here, so the home tab is shown first; handleIntent below
        // switches to the requested tab.
        navigationController.setSelect(selectedIndex);
        showFragment(selectedIndex);

        // Added after the first selection, so only later taps reach this listener.
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int subIndex) {
                currentSubIndex = subIndex;
                showFragment(index);
            }


            @Override
            public void onRepeat(int index) {
                reselectedTab = index;
                handleTabReselect();
            }
        });

        // IM asks this provider for the current user on demand; it yields null while logged out.
        IMManager.getInstance().setUserProvider(this::getImUser);
        IMManager.getInstance().ensureReady();

        handleIntent();
        // Tabs shown while starting are no user's click, so only later selections are reported.
        initialized = true;

        // Copies a bundled asset file into the app's external files directory.
        AssetsCopier.copyAssetToDir(this,"meishe.lic", App.getInstance().getExternalFilesDir(null));

        // The publish guide overlay shows until it is tapped once; a missing preference counts as
        // true.
        if(App.getInstance().sharedPrefs.getBooleanValue("sp_key_is_show_publish_guide",true)){
            mPublishGuideView.setVisibility(View.VISIBLE);
            mPublishGuideView.setOnClickListener(MainActivity::onGprsConfirmed);
        }

        //上传推送状态
        Map<String,String> ext = new HashMap<>();
        // Reports whether system notifications are enabled for the app, as "open" or "close".
        ext.put("pushState", CommonUtils.isNotificationEnabled(MainActivity.this) ? "open" : "close");
        final StatisticPageBean pageBean = StatisticDataBuild.assemble(pageName, "app", "pushState", null,
                null, null, null, null, ext);
        StatisticManager.getInstance().report(pageBean);
    }

    /**
     * Runs when the update check delivers its InitBean; the socket is activated only for a
     * logged-in user.
     */
    private void applyInitBean(InitBean initBean) {

        if (UserSession.isLoggedIn()) {
            SignalManager.getInstance().activeSocket();
        }

        EngineLicenceManager.downloadLicences(this, initBean, presenter);
    }

    /**
     * Hides the tapped guide and stores false, so initViews skips the guide on every later start.
     */
    private static void onGprsConfirmed(View v) {
        v.setVisibility(View.GONE);
        App.getInstance().sharedPrefs.putBoolean("sp_key_is_show_publish_guide", false);
    }

    /**
     * Skips reporting while startup selections run and when the page is null or empty, e.g. for an
     * index outside 0 to 4.
     */
    private void reportTabClick(String page){
        if(initialized && !TextUtils.isEmpty(page)){
            final StatisticPageBean pageBean = StatisticDataBuild.assemble(pageName, "tabBar", page, null,
                    "click", null, null, null, null);
            StatisticManager.getInstance().report(pageBean);
        }
    }

    /**
     * Only the notification tab (index 3) handles a repeat tap, by refreshing its current sub-tab;
     * other indices do nothing.
     */
    private void handleTabReselect(){

        switch (reselectedTab){
            case 3:
                if(notificationFragment!=null){
                    notificationFragment.refreshCurrentTab();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fragments are created lazily on first visit and later only hidden or shown, so each tab
     * keeps its state between switches.
     */
    private void showFragment(int index) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }

        String page = null;
        switch (index) {
            case 0:
                page = "home";
                if (homePageFragment == null) {
                    homePageFragment = new HomePageFragment();
                    // The class name serves as the fragment tag, one instance per tab.
                    fragmentTransaction.add(R.id.aty_home_container, homePageFragment, HomePageFragment.class.getName());
                } else {
                    // Shown fragments get setUserVisibleHint(true) because hide/show alone does
                    // not change that hint.
                    homePageFragment.setUserVisibleHint(true);
                    fragmentTransaction.show(homePageFragment);
                }
                // commitAllowingStateLoss does not throw if the activity's state was already
                // saved, e.g. on a switch arriving right after onSaveInstanceState.
                fragmentTransaction.commitAllowingStateLoss();
                currentFragment = homePageFragment;
                break;
            case 1:
                page = "discovery";
                if (discoverFragment == null) {
                    discoverFragment = new DiscoverFragment();
                    fragmentTransaction.add(R.id.aty_home_container, discoverFragment, DiscoverFragment.class.getName());
                } else {
                    fragmentTransaction.show(discoverFragment);
                    discoverFragment.setUserVisibleHint(true);
                }
                fragmentTransaction.commitAllowingStateLoss();

                currentFragment = discoverFragment;
                break;
            // The publish tab never commits this transaction, so the earlier hide has no effect
            // and the current page stays visible.
            case 2:
                page = "creatNew";
                // Returns the highlight to the stored tab, e.g. if currentSubIndex holds 1, the
                // discover tab is selected again.
                navigationController.setSelect(currentSubIndex);
                // A fast repeat tap returns without opening anything and without a report; a
                // logged-out user is sent to login, also without a report.
                if (!CommonUtils.isFastClick()) {
                    if (!UserSession.isLoggedIn()) {
                        ActivityNavigator.openLogin(this);
                        return;
                    }

                    mPublishMenu.open();
                    break;
                }

                return;
            case 3:
                page = "message";
                if (notificationFragment == null) {
                    notificationFragment = new NotificationFragment();
                    fragmentTransaction.add(R.id.aty_home_container, notificationFragment, NotificationFragment.class.getName());
                } else {
                    fragmentTransaction.show(notificationFragment);
                    notificationFragment.setUserVisibleHint(true);
                }
                fragmentTransaction.commitAllowingStateLoss();

                currentFragment = notificationFragment;

                // 切换到通知页后清除未读数
                navigationController.setHasMessage(3, false);
                // The unread popup points at this tab, so it is closed once the user arrives.
                if (notificationPopup != null && notificationPopup.isShowing()) {
                    notificationPopup.dismiss();
                }

                break;
            case 4:
                page = "aboutMe";
                if (myInfoFragment == null) {
                    myInfoFragment = new MyInfoFragment();
                    fragmentTransaction.add(R.id.aty_home_container, myInfoFragment, MyInfoFragment.class.getName());
                } else {
                    fragmentTransaction.show(myInfoFragment);
                    myInfoFragment.setUserVisibleHint(true);
                }
                fragmentTransaction.commitAllowingStateLoss();

                currentFragment = myInfoFragment;
                break;
        }

        // Reached for tabs 0, 1, 3, 4 and for a publish tap that opened the menu.
        reportTabClick(page);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The popup is closed whenever the activity leaves the foreground.
        if(notificationPopup != null && notificationPopup.isShowing()) {
            notificationPopup.dismiss();
        }

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        NetworkStateMonitor.getInstance().addListener(this);
        // The listener is kept in a field so onDestroy can unregister that same instance.
        SignalManager.getInstance().registerEvent(eventListener = (cmdId, data) -> handleCommand(cmdId, data));
    }

    /**
     * Commands without data are dropped; cmdParams may be absent, which only matters for command
     * 2001.
     */
    private void handleCommand(int id, JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }

        JSONObject params = data.optJSONObject("cmdParams");
        switch (id) {
            case 2001:
                // Shows cmdParams.msg, or an empty string when either the params or the message is
                // missing.
                MToastUtils.showShortToast(MainActivity.this, params != null ? params.optString("msg", "") : "");
                break;
            case 9000:
                // Command 9000 only sets the unread dot on tab 3; showing that tab clears it
                // again.
                navigationController.setHasMessage(3, true);
                break;
            default:
                break;
        }

    }

    /**
     * 机制：在数据未准备好 且 激活网络 才会触发此逻辑
     * 
     * 直接调用update api 进行数据预加载
     */
    @Override
    public void onNetworkTransition(int transition) {
        handleNetworkTransition(transition);
    }

    @Override
    public void handleNetworkTransition(int networkType) {
        // Only transition types 5 and 6 are acted on, and only while the session's data is not
        // ready.
        if (networkType == 5 || networkType == 6) {

            if (!UserSession.getInstance().dataReady) {
                // A separate instance with no update listener, so applyInitBean does not run for
                // this check.
                UpdateManager updateManager = new UpdateManager(MainActivity.this);
                updateManager.checkUpdate();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initDatas() {
        // Both loads start here, after views and listeners are set up.
        loadNotifications();

        loadStartupAd();
    }

    private void loadNotifications() {
        // Logged-out users get no count request; LoginSuccessEvent calls this again after login.
        if(UserSession.isLoggedIn()) {
            notificationLoader = new BottomNotificationApi();
            notificationLoader.fetchSysmsgCount(new NetworkManager.NetworkListener() {
                @Override
                public void onSuccess(Object result, String shortMessage) {
                    showNotificationPopup((BottomNatificationBean) result, shortMessage);
                }

                @Override
                public void onFailure(NetworkException e, String errorMessage) {

                }

                public void showNotificationPopup(BottomNatificationBean info, String shortMessage) {
                    // A popup appears only when at least one count is positive. notificationInfo
                    // is set first because onItemClick reads it to fill the rows.
                    if(info != null && (info.commentCount > 0 || info.likeCount > 0 || info.noticeCount > 0)) {
                        notificationInfo = info;
                        navigationController.setHasMessage(3, true);
                        notificationPopup = new CommonPopupWindow.Builder(MainActivity.this)
                                .setContentView(R.layout.layout_bottom_notification)
                                .setOnItemClickListener(MainActivity.this)
                                .setOutsideTouchable(false)
                                .create();

                        // Takes the fourth child of the bar's first child, the notification tab at
                        // index 3, as the popup anchor.
                        View showView = ((ViewGroup)mNavigation.getChildAt(0)).getChildAt(3);
                        // The one-second delay lets the tab bar finish layout, so measured sizes
                        // are available for the offsets.
                        showView.postDelayed(() -> showPopupAt(showView), 1000);
                    }
                }

                // Centres the popup over the tab and lifts it so its bottom overlaps the tab's top
                // by 16dp, e.g. popup 300x120 px, tab 100x50 px, 16dp = 48 px: offX = -(300-100)/2
                // = -100, offY = -(120+50-48) = -122.
                final void showPopupAt(View showView) {
                    int offX = -(notificationPopup.getWidth()-showView.getMeasuredWidth())/2;
                    int offY = -(notificationPopup.getHeight()+showView.getMeasuredHeight()-MScreenUtils.dp2px(getApplicationContext(), 16.0F));
                    notificationPopup.showAsDropDown(showView, offX, offY);
                }
            });
        }
    }

    @Override
    public void onItemClick(View contentView, int layoutResId) {
        TextView commentTv = (TextView) contentView.findViewById(R.id.notify_comment_tv);
        TextView heartTv = (TextView) contentView.findViewById(R.id.notify_heart_tv);
        TextView addTv = (TextView) contentView.findViewById(R.id.notify_add_tv);

        if(notificationInfo != null) {
            commentTv.setText(notificationInfo.commentCountDesc);
            commentTv.setVisibility(notificationInfo.commentCount > 0 ?View.VISIBLE:View.GONE);
            heartTv.setText(notificationInfo.likeCountDesc);
            heartTv.setVisibility(notificationInfo.likeCount > 0 ?View.VISIBLE:View.GONE);
            addTv.setText(notificationInfo.noticeCountDesc);
            addTv.setVisibility(notificationInfo.noticeCount > 0?View.VISIBLE:View.GONE);
        }
    }

  private void checkNewUserGift(){
      // Needs both a logged-in user and an available network; otherwise no request is made.
      if(UserSession.isLoggedIn() && CommonUtils.isNetworkAvailable())  {
        new UserApi().hasGiftPackage(new NetworkManager.NetworkListener() {
          @Override
          public void onSuccess(Object result, String shortMessage) {
            showGiftDialog((UserHasGiftBean) result,shortMessage);
          }

          @Override
          public void onFailure(NetworkException e, String errorMessage) {

          }

          public void showGiftDialog(UserHasGiftBean result, String shortMessage) {
               // The dialog appears only when hasPackage equals 1; a null result or any other
               // value shows nothing.
               if(result != null && result.hasPackage ==1){
                   GiftPackageDialog mDialog = new GiftPackageDialog(MainActivity.this,
                           R.style.NewUserGiftDialogStyle);
                   mDialog.show();
               }
          }
        });
      }
  }

    private void loadStartupAd() {
        // The gift check runs only when no ad is shown, on failure or an empty list, so the two
        // dialogs never open together from this path.
        new AdApi().requestAds("ad_kkx_startup_popup_1", new NetworkManager.NetworkListener<List<CommonAdBean>>() {
            @Override
            public void onSuccess(List<CommonAdBean> result, String shortMessage) {
                handleAdResult(result, shortMessage);
            }

            @Override
            public void onFailure(NetworkException e, String errorMessage) {
                checkNewUserGift();
            }

            public void handleAdResult(List<CommonAdBean> result, String shortMessage) {
                if(result == null || result.isEmpty()) {
                    checkNewUserGift();
                }else{
                    // Only the first ad in the list is shown.
                    HomePopupadDialog.show(getSupportFragmentManager(), result.get(0));
                }
            }
        });
    }

    private void startLocationUpdates() {
        // Both callbacks copy the coordinates into NetworkHelper and UserSession and notify
        // statistics; only getLocation also asks the server to resolve them.
        baiduLocation.registerLocationCallBackListener(new BaiduLocation.OnLocationCallBack() {
            @Override
            public void updateLocation(double longitude, double latitude) {
                MLogWriter.e("SampleMainActivity", "updateLocation:::" + longitude + "   " + latitude);
                NetworkHelper.longitude = longitude;
                NetworkHelper.latitude = latitude;
                UserSession.longitude = longitude;
                UserSession.latitude = latitude;
                StatisticManager.getInstance().updateLocation();
            }

            @Override
            public void getLocation(final double longitude, final double latitude) {
                MLogWriter.e("SampleMainActivity", "getLocation:::" + longitude + "   " + latitude);
                NetworkHelper.longitude = longitude;
                NetworkHelper.latitude = latitude;
                UserSession.longitude = longitude;
                UserSession.latitude = latitude;
                StatisticManager.getInstance().updateLocation();
                // Coordinates are sent as decimal strings; a failed lookup leaves the earlier
                // UserSession.locationInfo unchanged.
                presenter.getLocationInfo(String.valueOf(longitude)
                        , String.valueOf(latitude), new NetworkManager.NetworkListener() {
                            @Override
                            public void onSuccess(Object result, String shortMessage) {
                                handleLocation((LocationInfoBean)result, shortMessage);
                            }

                            public void handleLocation(LocationInfoBean result, String shortMessage) {
                                UserSession.locationInfo = result;
                                StatisticManager.getInstance().updateLocation();
                            }

                            @Override
                            public void onFailure(NetworkException e, String errorMessage) {
                            }
                        });
            }

            @Override
            public void locationError(int errorType) {
                MLogWriter.d("SampleMainActivity", "errorType  " + errorType);
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including handleIntent's, return the new intent
        // instead of the original launch intent.
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent() {
        Intent newIntent = getIntent();
        // An intent without "fragment_index" opens the home tab (0).
        selectedIndex = newIntent.getIntExtra("fragment_index", 0);
        navigationController.setSelect(selectedIndex);
        showFragment(selectedIndex);

        Bundle bundle = newIntent.getExtras();
        if(bundle != null) {
            // -1 means no chat was requested, matching the id launch callers pass for that case.
            long fromId = bundle.getLong("im_from_id", -1);
            if(fromId != -1) {
                if (UserSession.isLoggedIn()) {
                    // A chat is opened only when the chat type extra is present; a logged-out user
                    // goes to login instead.
                    ImConstants.ChatType chatType = (ImConstants.ChatType) bundle.get("im_chat_type");
                    if (chatType != null) {
                        ActivityNavigator.openIMChat(this, chatType, fromId);
                    }
                } else {
                    ActivityNavigator.openLogin(this);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so other code sees that the main screen is gone.
        UserSession.getInstance().mainActive = false;
        presenter.cancelRequests();
        baiduLocation.unRegisterLocationCallBackListener();

        IMManager.getInstance().release();
        IMManager.getInstance().setUserProvider(null);

        NetworkStateMonitor.getInstance().removeListener(this);
        // The listener is unregistered before the manager is released, so no command reaches this
        // destroyed activity.
        SignalManager.getInstance().unregisterEvent(eventListener);
        SignalManager.getInstance().release();
        BeautyManager.getInstance().useNormalEngine().release();

        updateManager.release();

        DecoderPlayer.get(this).destroy();

        StatisticPageBean pageBean = StatisticDataBuild.assemble(pageName, "app", "appClose", null,
                null, null, null, null, null);
        // An "appClose" event is reported as the last step of teardown.
        StatisticManager.getInstance().report(pageBean);
    }

    private void checkLocationPermissions() {
        // Location updates need both coarse location and phone state; either one missing leads to
        // a request.
        hasCoarseLocation = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        hasPhoneState = checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

        if (hasCoarseLocation && hasPhoneState) {
            startLocationUpdates();
        } else {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        // Also asks for external storage read access, whose result onPermissionResult ignores;
        // requestEach emits one result per permission.
        permissionRequester.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Permission result) {
        // A grant records its flag and starts updates once the other permission is also held.
        if (result.name.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (result.granted) {
                hasCoarseLocation = true;
                if (hasPhoneState) {
                    startLocationUpdates();
                }
            }
        } else if (result.name.equals(Manifest.permission.READ_PHONE_STATE)) {
            if (result.granted) {
                hasPhoneState = true;
                if (hasCoarseLocation) {
                    startLocationUpdates();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppBackGroundEvent appBackGroundEvent) {
        // Each background event posts another delayed task; removeCallbacks in the foreground
        // handler clears every pending one.
        handler.postDelayed(hidePopupTask, 3 * 60000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowMinimizeEvent chatRoomEvent) {
        // Only a non-minimized event brings the chat room forward, after turning off the session's
        // refresh flag.
        if (!chatRoomEvent.isMin) {
            UserSession.getInstance().setNeedRefresh(false);
            FloatingWindowManager.moveChatRoomToFront(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppForeGroundEvent appForeGroundEvent) {
        if (UserSession.isLoggedIn()) {
            // The socket is reactivated only for a logged-in user, but any pending deactivation is
            // cancelled either way.
            SignalManager.getInstance().reactiveSocket();
        }
        handler.removeCallbacks(hidePopupTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        UserBean userBean = UserSession.getInstance().getCurrentUser();
        IMUser conversation = new IMUser();
        conversation.setId(Long.valueOf(userBean.userInfo.id));
        conversation.setAvatarUrl(userBean.userInfo.avatarUrlPic);
        conversation.setNickname(userBean.userInfo.nickname);

        // IM is prepared and the socket activated right after login, before the follow-up loads
        // below.
        IMManager.getInstance().ensureReady();
        SignalManager.getInstance().activeSocket();

        // 登陆成功后拉一次未读信息
        loadNotifications();

        // 登陆成功后调用一次新用户礼包.
        checkNewUserGift();

    }

    @Override
    protected boolean shouldConfirmExit() {
        // Returns true to the base class's exit-confirmation hook.
        return true;
    }

    // Context.getUser() is taken by the platform, so the IM provider is handed over as a method reference.
    public IMUser getImUser() {
        // Returns null while logged out. The same mapping as in the login handler.
        IMUser conversation = null;
        if (UserSession.isLoggedIn()) {
            UserBean userBean = UserSession.getInstance().getCurrentUser();
            conversation = new IMUser();
            conversation.setId(Long.valueOf(userBean.userInfo.id));
            conversation.setAvatarUrl(userBean.userInfo.avatarUrlPic);
            conversation.setNickname(userBean.userInfo.nickname);
        }
        return conversation;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code CHOOSE_REQUEST with RESULT_OK is handled; it is passed to
        // PublishHelper.onPictureSelected.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    PublishHelper.onPictureSelected(this, 0, data);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open publish menu; otherwise the task moves to the background, so the
        // activity is kept rather than finished. Both cases consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mPublishMenu.isExpanded()){
                mPublishMenu.close();
            }else {
                moveTaskToBack(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMenuItemClick(View v) {
        // Stays empty for an unknown view id, so reportPublishClick sends nothing.
        String page = "";
        switch (v.getId()){
            case R.id.publish_menu_picture:
                page = "album";
                PublishHelper.openPicker(this);
                break;
            case R.id.publish_menu_camera:
                page = "shoot";
                ActivityNavigator.openPublish(this);
                break;
            case R.id.publish_menu_ar_monkey:
                page = "facialReview";
                ActivityNavigator.openSelectMovie(this);
                break;
            case R.id.publish_menu_live:
                page = "live";
                ActivityNavigator.openCreateLive(this);
                break;
            default:
                break;
        }

        reportPublishClick(page);
    }

    private void reportPublishClick(String page){
        // Reports under the "creatNew" item, with the chosen publish entry as the action field.
        if(!TextUtils.isEmpty(page)){
            final StatisticPageBean pageBean = StatisticDataBuild.assemble(pageName, "tabBar", "creatNew", null,
                    page, null, null, null, null);
            StatisticManager.getInstance().report(pageBean);
        }
    }
}
