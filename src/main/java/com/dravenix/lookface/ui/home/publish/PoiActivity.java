/*
 * Lets the user pick a nearby place and returns it to the caller. Once coarse-location permission
 * is granted, BaiduLocation reports the device position, GeoCoder reverse-geocodes it, and the
 * listener fills the list with the returned places, retrying once when none come back. Tapping a
 * place returns it as "poiInfo", the right toolbar text returns "hide_poi", and back returns
 * RESULT_CANCELED. The place id passed to start marks the matching row as selected.
 */
package com.dravenix.lookface.ui.home.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.baidulocation.BaiduLocation;
import com.dravenix.base.recyclerview.decoration.LinearDividerItemDecoration;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;

import java.util.List;

public class PoiActivity extends BaseLookFaceActivity {

    private BaiduLocation locationHelper;
    private GeoCoder geoCoder;
    private PoiAdapter poiAdapter;
    /**
     * Counts empty geocode results. It is never reset, so the second empty result ends the search.
     */
    private int retryCount = 0;

    @BindView(R.id.toolbar_left_text_tv)
    TextView mLeftTextTv;

    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;

    @BindView(R.id.toolbar_right_text_tv)
    TextView mTitleRightTv;

    @BindView(R.id.act_poi_rv)
    RecyclerView mListView;

    /**
     * Only reverse geocoding is used; forward results are ignored.
     */
    private OnGetGeoCoderResultListener geoCodeListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            List<PoiInfo> datas = reverseGeoCodeResult.getPoiList();

            // Example: a first empty list sets retryCount to 1 and asks for the location again; a
            // second sets it to 2 and shows the empty state.
            if (datas == null || datas.isEmpty()) {
                retryCount++;
                if (retryCount >= 2) {
                    hideLoading();
                    showEmpty();
                } else {
                    MLogWriter.w("Poi", "retry " + retryCount);
                    requestLocation();
                }
                return;
            }
            // Finds the row whose uid equals the id from the intent before the data is added, so
            // bindItem sees selectedPosition on the first bind. With no match or no id it stays
            // -1.
            for (int i = 0; i < datas.size(); i++) {
                if (TextUtils.equals(datas.get(i).uid, poiId)) {
                    selectedPosition = i;
                    break;
                }
            }
            poiAdapter.addData(datas);
            hideLoading();
        }
    };

    /**
     * -1 means no row is marked.
     */
    private int selectedPosition = -1;
    private String poiId = null;

    /**
     * poiId may be null; it is compared with each result's uid.
     */
    public static void start(Activity context, String poiId, int requestCode) {
        Intent intent = new Intent(context, PoiActivity.class);
        intent.putExtra("poiId", poiId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_poi;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleShow(false);
        ButterKnife.bind(this);
        mLeftTextTv.setText(R.string.cancel);
        mTitleTv.setText(R.string.add_location);
        poiId = getIntent().getStringExtra("poiId");
        // The hide-location action is labelled only when a place id was passed in.
        if (!TextUtils.isEmpty(poiId)) {
            mTitleRightTv.setText(R.string.hide_location);
        }
        locationHelper = new BaiduLocation(this);
        // The SDK is initialised with the application before the GeoCoder is created and the
        // listener attached.
        SDKInitializer.initialize(App.getInstance());
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCodeListener);
    }

    @Override
    protected void initDatas() {
        // Loading lasts until a result list arrives, the empty state is shown or a location error
        // occurs.
        showLoading();
        poiAdapter = new PoiAdapter();
        mListView.setAdapter(poiAdapter);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(this, 1);
        decoration.setDivider(getResources().getDrawable(R.drawable.h_divider));
        mListView.addItemDecoration(decoration);
        // The permission result goes to onPermissionResult.
        new com.tbruyelle.rxpermissions.RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(this::onPermissionResult);
        poiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen place goes back under "poiInfo" with RESULT_OK.
                PoiInfo poiInfo = (PoiInfo) poiAdapter.getItem(position);
                if (poiInfo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("poiInfo", poiInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * A denied permission ends in the empty state without requesting a location.
     */
    final void onPermissionResult(Boolean granted) {
        if (granted) {
            requestLocation();
        } else {
            hideLoading();
            showEmpty();
        }
    }

    @OnClick
    void onViewClick(View view) {
        if (view.getId() == R.id.toolbar_left_text_tv) {
            onBackPressed();
        } else if (view.getId() == R.id.toolbar_right_text_tv) {
            // Returns "hide_poi" as true instead of a place.
            Intent intent = new Intent();
            intent.putExtra("hide_poi", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so the caller receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Registers a fresh callback on every call, including retries. A location error ends loading
     * with the empty state.
     */
    private void requestLocation() {
        locationHelper.registerLocationCallBackListener(new BaiduLocation.OnLocationCallBack() {
            @Override
            public void getLocation(double longitude, double latitude) {
                // The callback gives longitude first, but LatLng takes latitude first.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(new LatLng(latitude, longitude)));
            }

            @Override
            public void locationError(int errorCode) {
                hideLoading();
                showEmpty();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the geocoder and the location callback.
        geoCoder.destroy();
        locationHelper.unRegisterLocationCallBackListener();
    }

    /**
     * Shows one row per PoiInfo with its name and address, plus a selected mark on the row at
     * selectedPosition.
     */
    private class PoiAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

        PoiAdapter() {
            super(R.layout.item_poi_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, PoiInfo item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, PoiInfo data) {
            View selectedView = helper.getView(R.id.item_poi_selected_iv);
            // The mark depends on the row's adapter position, not on the data item.
            if (selectedPosition == helper.getAdapterPosition()) {
                selectedView.setVisibility(View.VISIBLE);
            } else {
                selectedView.setVisibility(View.GONE);
            }
            TextView nameTV = helper.getView(R.id.item_poi_name_tv);
            nameTV.setText(data.name);

            TextView addressTv = helper.getView(R.id.item_poi_address_tv);
            addressTv.setText(data.address);
        }

    }
}
