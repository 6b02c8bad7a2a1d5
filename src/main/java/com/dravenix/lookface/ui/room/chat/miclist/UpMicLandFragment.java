/*
 * Shows the gift ranking for one room. The room number travels through the arguments into
 * onCreate, and initView binds the views, attaches an UpMicListAdapter over micList and calls
 * loadData. loadData shows a loading state and asks RoomGiftApi for the ranking, and its listener
 * either fills the adapter or shows an error with retry. A tap on a row's avatar posts that user's
 * id as an event.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.room.bean.UpMicLandBean;
import com.dravenix.lookface.ui.room.chat.api.RoomGiftApi;

import java.util.ArrayList;
import java.util.List;

public class UpMicLandFragment extends BaseLookFaceFragment {
    Unbinder unbinder;

    @BindView(R.id.up_mic_land_list_rv)
    RecyclerView mRv;
    @BindView(R.id.up_mic_land_list_error)
    MDataErrorView mError;

    private RoomGiftApi micRequest;

    /**
     * handleItemChildClick reads this list by position, so it must stay the same list the adapter
     * shows.
     */
    private List<UpMicLandBean> micList = new ArrayList<>();

    private String roomNum;

    UpMicListAdapter adapter;

    public static UpMicLandFragment newInstance(String roomNum, FragmentManager fragmentManager) {
        UpMicLandFragment fragment = new UpMicLandFragment();
        Bundle bundle = new Bundle();
        bundle.putString("room_num", roomNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance, since without arguments getArguments()
        // is null. A missing key gives an empty room number.
        roomNum = getArguments().getString("room_num", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.up_mic_land_layout;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, contentView);
        mError.setEmptyTitle(getString(R.string.chat_room_no_one_gift));

        micRequest = new RoomGiftApi();

        // The list field outlives the view, so it is emptied before each new adapter is built;
        // otherwise rows from an earlier view would reappear.
        micList.clear();
        adapter = new UpMicListAdapter(micList);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void initListener() {
        // Uses the adapter built in initView, so it has to run after initView.
        adapter.setOnItemChildClickListener(UpMicLandItemClickListener.create(this));
    }

    @Override
    protected void initDatas() {

    }

    /**
     * The load listener appends results with addData rather than replacing them.
     */
    void loadData() {
        mError.showLoading();
        micRequest.getRoomMicGiftRank(roomNum, new UpMicLandLoadListener(this));
    }

    final void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.up_land_list_item_avatar_iv:
                EventPoster.postLongIdEvent(micList.get(position).userInfo.id);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancelling stops late callbacks from reaching views that unbind has just cleared.
        micRequest.cancelAll();
    }
}
