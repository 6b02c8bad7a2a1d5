/*
 * Lets the user set an address, either from the current location or from a province list.
 * initViews binds the views, hides the header and builds the list. initDatas loads the provinces
 * under a default parent id and starts resolving the current location at the same time. The
 * resolved address is shown in the header; once it succeeds, tapping the header saves that
 * province and city. Tapping a list item that has sub-areas opens ChangeCityActivity; any other
 * item is saved as a province with city 0. Both ways of saving use saveAddress, which picks which
 * names to post from useCurrentLocation. onResume repeats the location lookup only if permission
 * was granted after the screen started.
 */
package com.dravenix.lookface.ui.personal.friends.relations;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dravenix.base.baidulocation.BaiduLocation;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.bean.event.MarkerEvent;
import com.dravenix.lookface.user.NetworkHelper;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.personal.bean.LocationBean;
import com.dravenix.lookface.ui.personal.bean.LocationInfoBean;
import com.dravenix.lookface.ui.personal.friends.relations.adapter.HomeTownAdapter;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.LoadingMoreFooter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeProvinceActivity extends BaseLookFaceActivity {


    @BindView(R.id.header_root)
    LinearLayout mRoot;
    @BindView(R.id.header_hometownAddress)
    TextView mAddressTv;
    @BindView(R.id.header_conIv)
    ImageView mconIv;
    @BindView(R.id.act_hometown_city_list)
    XRecyclerView mCityList;
    @BindView(R.id.header_errorHome_Layout)
    LinearLayout mErrorAddress;
    private HomeTownAdapter adapter;
    private UserApi userApi;
    private boolean useCurrentLocation, hasPermission;
    private int provinceId, cityId;
    private String provinceName, cityName;
    /**
     * This is the parent id used for the first province list. Retries also use it while no item
     * has been tapped.
     */
    private int defaultProvinceId = 138;
    private boolean isCityMode = false;
    /**
     * This is the id of the last tapped item, whatever its kind. Once it is nonzero,
     * showRetryError loads the list under it.
     */
    private int selectedCityId;
    /**
     * This starts empty and is set only when a leaf item is tapped. It is posted as the province
     * name on that path.
     */
    private String selectedProvinceName = "";

    public static void start(BaseLookFaceActivity context) {
        Intent starter = new Intent(context, ChangeProvinceActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_home_address_layout;
    }

    @Override
    protected void initDatas() {
        // loadProvinces starts the location lookup whatever the permission state. hasPermission is
        // recorded afterwards so that, when permission was already granted, onResume does not
        // start a second lookup.
        loadProvinces(defaultProvinceId);
        hasPermission = hasLocationPermission();
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        userApi = new UserApi();
        initTitleBar();

    }

    private void initTitleBar() {
        setBack();
        // The header stays hidden until the province list loads with at least one item.
        mRoot.setVisibility(View.GONE);
        setTitle(getResources().getString(R.string.address));
        initList();


    }

    private void initList() {
        adapter = new HomeTownAdapter(this
                , true
                , isCityMode);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mCityList.setLayoutManager(mLayoutManager);

        mCityList.setFootView(new LoadingMoreFooter(this));
        mCityList.setLoadingMoreEnabled(false);
        mCityList.setPullRefreshEnabled(false);
        mCityList.setAdapter(adapter);
        adapter.setLocationListener(new HomeTownAdapter.LocationClickListener() {
            @Override
            public void onLocationClick(LocationBean.LoctionItemBean item) {
                // This is set before the branch, so a later retry loads the list under the tapped
                // item even after opening the city screen.
                selectedCityId = item.getLocationId();
                if (item.isIsSubset()) {
                    // has sub-areas, pick a city next
                    ActivityNavigator.openChangeCity(ChangeProvinceActivity.this, item.getLocationId(), item.getLocationName());
                } else {
                    selectedProvinceName = item.getLocationName();
                    // useCurrentLocation is cleared so that a successful save posts this item's
                    // name with a null city, not the located names.
                    useCurrentLocation = false;
                    // A leaf item is saved as a province with city id 0.
                    saveAddress(item.getLocationId(), 0);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasLocationPermission()) {
            // Only a grant made after start triggers a lookup; hasPermission is set once it runs.
            if (hasPermission == false) {
                hasPermission = true;
                // A cached fix is reused only when both coordinates are nonzero. For example,
                // longitude 0 with any latitude starts a new locating pass.
                if (UserSession.longitude != 0d && UserSession.latitude != 0d) {
                    requestLocationInfo();
                } else {
                    startLocating();
                }
            }
        }
    }

    private void requestLocationInfo() {
        userApi.getLocationInfo(String.valueOf(UserSession.longitude)
                , String.valueOf(UserSession.latitude)
                , locationInfoListener);
    }

    private void startLocating() {
        BaiduLocation location = new BaiduLocation(getApplicationContext());
        location.registerLocationCallBackListener(new BaiduLocation.OnLocationCallBack() {
            @Override
            public void getLocation(double lon, double lat) {
                // The fix is written to both NetworkHelper and UserSession, so later lookups on
                // this or other screens can skip locating.
                NetworkHelper.longitude = lon;
                NetworkHelper.latitude = lat;
                UserSession.longitude = lon;
                UserSession.latitude = lat;
                requestLocationInfo();
            }

            @Override
            public void locationError(int errcode) {
                // The error code is ignored; the header only shows the location error.
                showLocationError();
            }
        });
    }


    private NetworkManager.NetworkListener<LocationInfoBean> locationInfoListener = new NetworkManager.NetworkListener<LocationInfoBean>() {
        @Override
        public void onSuccess(LocationInfoBean entry, String msg) {
            // This reply and the province list reply both hide the loading shown in loadProvinces,
            // so whichever arrives first clears it.
            hideLoading();
            if (entry != null && entry.getProvince() != null) {
                provinceId = entry.getProvince().getProvinceId();
                // cityId falls back to 0 when the reply has no city, so a header save then sends
                // city 0.
                cityId = entry.getCity() != null ? entry.getCity().getCityId() : 0;
                String address = provinceName = entry.getProvince().getProvinceName();
                if (entry.getCity() != null && !TextUtils.isEmpty(entry.getCity().getCityName())) {
                    cityName = entry.getCity().getCityName();
                    // With province "P" and city "C", the address becomes "P-C". A missing or
                    // empty city name leaves just "P", and cityName keeps its earlier value.
                    address = address.concat("-").concat(entry.getCity().getCityName());
                }
                // An empty province name is treated as a location failure.
                if (!TextUtils.isEmpty(address)) {
                    mAddressTv.setText(address.trim());
                    mconIv.setImageResource(R.drawable.icon_location_home_address);
                    // The success tag is what onClick checks before it saves the located address.
                    mErrorAddress.setTag("tag_success");
                    mErrorAddress.setEnabled(true);
                } else {
                    showLocationError();
                }
            } else {
                showLocationError();
            }
        }

        @Override
        public void onFailure(NetworkException e, String msg) {
            hideLoading();
            showLocationError();
        }
    };


    private void loadProvinces(int province) {
        if (CommonUtils.isNetworkAvailable()) {
            showLoading();
            userApi.getLocationList(provinceListListener, province);
            // The location lookup runs alongside the list request, not after it.
            if (UserSession.longitude != 0d && UserSession.latitude != 0d) {
                requestLocationInfo();
            } else {
                startLocating();
            }
        } else {
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
            // Offline, the retry view calls loadProvinces again, which repeats the network check.
            showRetryError();
        }
    }

    private void showRetryError() {
        showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing tapped, the retry loads the default parent 138. Otherwise it loads
                // under the last tapped item's id.
                if (selectedCityId == 0) {
                    loadProvinces(defaultProvinceId);
                } else {
                    loadProvinces(selectedCityId);
                }
            }
        });
    }

    private NetworkManager.NetworkListener<LocationBean> provinceListListener = new NetworkManager.NetworkListener<LocationBean>() {
        @Override
        public void onSuccess(LocationBean result, String msg) {
            hideLoading();
            if (result != null && result.getList() != null && result.getList().size() > 0) {
                mCityList.setVisibility(View.VISIBLE);
                mRoot.setVisibility(View.VISIBLE);
                adapter.setItems(result.getList());
            } else {
                showRetryError();
            }
        }

        @Override
        public void onFailure(NetworkException e, String msg) {
            hideLoading();
            // On failure the list is hidden, but on an empty reply it is left as it was.
            mCityList.setVisibility(View.GONE);
            showRetryError();
        }
    };


    private void showLocationError() {
        mAddressTv.setText(getResources().getString(R.string.location_error));
        mconIv.setImageResource(R.drawable.icon_location_error);
        // The fail tag and the disabled header make a header tap do nothing until a lookup
        // succeeds.
        mErrorAddress.setTag("tag_fail");
        mErrorAddress.setEnabled(false);
    }

    private boolean hasLocationPermission() {
        // Below Android M, permissions are granted at install, so this is always true there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    @OnClick({R.id.header_errorHome_Layout})
    public void onClick(View view) {
        // Only the header layout is wired to this method, and it saves only after a successful
        // lookup.
        if (view == mErrorAddress) {
            if ("tag_success".equals(mErrorAddress.getTag())) {
                useCurrentLocation = true;
                // This saves the province and city ids from the last location reply; cityId may be
                // 0.
                saveAddress(provinceId, cityId);
            }
        }
    }

    /**
     * The parameters shadow the fields of the same names, so the caller decides which ids are
     * sent.
     */
    private void saveAddress(int provinceId, int cityId) {
        int addressType = 2;
        if (CommonUtils.isNetworkAvailable()) {
            showLoading();
            userApi.modifyAddress(addressType, provinceId, cityId, new NetworkManager.NetworkListener<MBaseBean>() {
                @Override
                public void onSuccess(MBaseBean result, String showMsg) {
                    hideLoading();
                    // The located province and city names are posted when the header was used.
                    // Otherwise the tapped item's name is posted with a null city.
                    if (useCurrentLocation) {
                        EventPoster.postStringPairEvent(provinceName, cityName);
                    } else {
                        EventPoster.postStringPairEvent(selectedProvinceName, null);
                    }
                    // This screen closes right after the save, without the one-second delay used
                    // in ChangeCityActivity.
                    finish();
                }

                @Override
                public void onFailure(NetworkException e, String msg) {
                    hideLoading();
                    // The failure shows the message from the reply and leaves the screen open.
                    ToastUtils.showShortToast(msg);
                }
            });
        } else {
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
        }
    }

    /**
     * Each MarkerEvent that reaches this method on the main thread closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifySuccessEvent(MarkerEvent event) {
        this.finish();
    }

}
