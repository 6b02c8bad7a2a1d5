/*
 * Entry screen for incoming scheme links: onCreate shows a loading indicator, reads the intent's
 * data string and routes it through SchemeHandler. A link with the p=url prefix is handed on as a
 * raw URL. A room link is resolved asynchronously by fetching room details before a navigator call
 * is chosen. Any other link goes to SchemeHandler.openUri. Each branch, including the room
 * request's success and failure callbacks, ends in finishActivity, which hides the loading
 * indicator and closes this screen.
 */
package com.dravenix.lookface.manager.scheme;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.bean.http.RoomInfoBean;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.room.film.FilmRoomApi;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;

public class SchemaRouterActivity extends MBaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the session's mainActive flag is false, the main home screen is opened before
        // routing starts, so the routed target is launched on top of it.
        if (!UserSession.getInstance().mainActive) {
            ActivityNavigator.openMainHome(getApplication());
        }
        showLoading();
        routeIntent();
    }

    private void routeIntent() {
        String dataString = getIntent().getDataString();
        if (dataString != null) {
            String urlPrefix = "mtlf://scheme?p=url&url=";
            if (dataString.startsWith(urlPrefix)) {
                SchemeHandler.openUrl(getApplication(), dataString.substring(urlPrefix.length(), dataString.length()));
                finishActivity();
                return;
            }
            // Room links return without finishing here, because openRoom closes the screen itself
            // once its checks fail or the room request calls back.
            if (SchemeHandler.isRoomScheme(dataString)) {
                openRoom(getIntent().getData().getQueryParameter("roomid"));
                return;
            }
            SchemeHandler.openUri(getApplication(), getIntent().getData());
            finishActivity();
        } else {
            finishActivity();
        }
    }

    /**
     * On Android 6.0 and later, camera and microphone must already be granted; nothing is
     * requested, and the screen just shows a tip and closes. The offline check comes next, and
     * only then is the room detail request sent.
     */
    private void openRoom(String roomNum) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean cameraPermission = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean audioPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (!cameraPermission || !audioPermission) {
                ToastUtils.showShortToast(R.string.publish_camera_permission_tip);
                finishActivity();
                return;
            }
        }
        if (CommonUtils.showNetworkErrorIfOffline()) {
            finishActivity();
            return;
        }
        new FilmRoomApi().getRoomDetail(roomNum, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String showMsg) {
                handleRoomInfo((RoomInfoBean) result, showMsg);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                ToastUtils.showShortToast(showMsg);
                finishActivity();
            }

            public void handleRoomInfo(RoomInfoBean roomInfoBean, String message) {
                // Each room type uses the same navigator method as the matching scheme handler,
                // following the roomUrl mapping: 1 as roomdetail, 2 and 3 as sibiroomdetail and
                // chatroomdetail, 4 as liveroom. Any other type opens nothing but still closes the
                // screen.
                switch (roomInfoBean.roomType) {
                    case 1:
                        ActivityNavigator.checkLivePermission(App.getInstance(), roomInfoBean.roomNum, "-1");
                        break;
                    case 2:
                        ActivityNavigator.checkLivePermissionDetail(App.getInstance(), roomInfoBean.roomNum, "");
                        break;
                    // 聊天室
                    case 3:
                        ActivityNavigator.checkLivePermissionDetail(App.getInstance(), roomInfoBean.roomNum, "");
                        break;
                    // 直播
                    case 4:
                        ActivityNavigator.checkLivePermissionOrHome(App.getInstance(), roomInfoBean.roomNum, "-1");
                        break;
                    default:
                        break;
                }
                finishActivity();
            }

        });
    }

    /**
     * hideLoading pairs with the showLoading in onCreate; every exit from routing goes through
     * here.
     */
    private void finishActivity() {
        hideLoading();
        finish();
    }
}
