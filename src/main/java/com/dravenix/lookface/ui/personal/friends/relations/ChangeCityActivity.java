/*
 * Lets the user pick a city inside a province and saves it as the address. start puts the province
 * id and name in the intent, and initBundleExtra reads them back. initViews binds the views,
 * creates userApi and builds the list. initDatas then loads the province's cities by passing the
 * province id as the parent id. loadLocations uses both userApi and the adapter, so initViews has
 * to run before it. Tapping a city saves address type 2 with the province and city ids. On success
 * the screen posts the names and closes after one second.
 */
package com.dravenix.lookface.ui.personal.friends.relations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.personal.bean.LocationBean;
import com.dravenix.lookface.ui.personal.friends.relations.adapter.HomeTownAdapter;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.view.LoadingMoreFooter;

public class ChangeCityActivity extends BaseLookFaceActivity {

    @BindView(R.id.act_city_list)
    XRecyclerView mList;
    private int provinceId;
    private int selectedLocationId;
    private HomeTownAdapter adapter;
    private UserApi userApi;

    private boolean isHomeTown = false;
    private String provinceName, cityName;

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on Android, so
     * the flag is added only in that case.
     */
    public static void start(Context context, int provinceId, String provinceName) {
        Intent starter = new Intent(context, ChangeCityActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("province_id", provinceId);
        starter.putExtra("province_name", provinceName);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_home_city_layoout;
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        super.initBundleExtra(bundle);
        // This expects the extras set by start. Without extras, getExtras returns null and this
        // line throws.
        provinceId = this.getIntent().getExtras().getInt("province_id");
        provinceName = this.getIntent().getExtras().getString("province_name");
    }

    @Override
    protected void initDatas() {
        loadLocations(provinceId);
    }


    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        userApi = new UserApi();
        initToolbar();
    }

    private void initToolbar() {
        setBack();
        setTitle(getResources().getString(R.string.address));
        initList();
    }

    private void initList() {
        // isHomeTown is never set to true in this class, so the adapter always gets false for both
        // flags here.
        adapter = new HomeTownAdapter(this
                , false
                , isHomeTown);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mList.setLayoutManager(mLayoutManager);

        mList.setFootView(new LoadingMoreFooter(this));
        // The whole city list comes in one response, so loading more and pull refresh are both
        // turned off.
        mList.setLoadingMoreEnabled(false);
        mList.setPullRefreshEnabled(false);
        mList.setAdapter(adapter);
        adapter.setLocationListener(new HomeTownAdapter.LocationClickListener() {
            @Override
            public void onLocationClick(LocationBean.LoctionItemBean item) {
                // A null item closes the screen without saving. Otherwise the save starts and
                // the screen closes once the save succeeds.
                if (item != null) {
                    selectedLocationId = item.getLocationId();
                    cityName = item.getLocationName();
                    saveCity();
                } else {
                    finish();
                }
            }
        });
    }

    private void loadLocations(int parentId) {
        // The network is checked first. When offline, a toast is shown along with an error view
        // whose retry reloads the same province.
        if (CommonUtils.isNetworkAvailable()) {
            showLoading();
            userApi.getLocationList(locationListener, parentId);
        } else {
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
            showError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry uses provinceId instead of parentId. The two are equal, because
                    // loadLocations is only ever called with provinceId.
                    loadLocations(provinceId);
                }
            });
        }
    }

    private void saveCity() {
        // Address type 2 is the same value ChangeProvinceActivity sends when it saves.
        int addressType = 2;
        if (CommonUtils.isNetworkAvailable()) {
            showLoading();
            // selectedLocationId and cityName are set in the click listener just before this call,
            // so the reply below posts the tapped city.
            userApi.modifyAddress(addressType, provinceId, selectedLocationId, saveListener);
        } else {
            // Offline, there is no retry view, only a toast. Tapping the city again retries the
            // save.
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
        }
    }

    private NetworkManager.NetworkListener<LocationBean> locationListener = new NetworkManager.NetworkListener<LocationBean>() {
        @Override
        public void onSuccess(LocationBean result, String msg) {
            hideLoading();
            // A null result, a null list or an empty list is treated like a failure and shows the
            // retry error view.
            if (result != null && result.getList() != null && result.getList().size() > 0) {
                adapter.setItems(result.getList());
            } else {
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadLocations(provinceId);
                    }
                });
            }
        }

        @Override
        public void onFailure(NetworkException e, String msg) {
            hideLoading();
            showError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadLocations(provinceId);
                }
            });
        }
    };

    private NetworkManager.NetworkListener<MBaseBean> saveListener = new NetworkManager.NetworkListener<MBaseBean>() {
        @Override
        public void onSuccess(MBaseBean entry, String msg) {
            hideLoading();
            // The province name from the intent is posted with the chosen city name, followed by a
            // second event that carries no data.
            EventPoster.postStringPairEvent(provinceName, cityName);
            EventPoster.postSimpleEvent();
            // new Handler() uses the looper of the calling thread. The screen finishes 1000 ms
            // after the save succeeds, so the user sees the result briefly before it closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChangeCityActivity.this.finish();
                }
            }, 1000);
        }

        @Override
        public void onFailure(NetworkException e, String msg) {
            hideLoading();
            // A failed save leaves the screen open with the list as it was, so the user can tap a
            // city again.
            MToastUtils.showLongToast(ChangeCityActivity.this, ChangeCityActivity.this.getResources().getString(R.string.init_failure_retry));
        }
    };
}
