/*
 * Loads one page of pending mic requests for a room through RoomMemberApi, lists them in a
 * RecyclerView and lets the user accept or reject each one. initListener creates the api object
 * that initDatas and onRequestAction use, so it must run first. Every load and every successful
 * audit goes through refreshList. refreshList reports the new item count to the CountListener with
 * this page's index and then rebinds the adapter. The page parameter sent to the server is empty
 * for request type 1 and index + 1 for other types.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.ui.room.bean.MicItemBean;
import com.dravenix.lookface.ui.room.bean.MicListBean;
import com.dravenix.lookface.ui.room.chat.api.RoomMemberApi;

public class RequestMicListFragment extends BaseLookFaceFragment implements RequestMicListAdapter.OnRequestActionListener {

    private static final String ROOMNUM_KEY = "roomnum_of_this";
    private static final String INDEX_KEY = "index_of_this";
    private static final String TYPE_KEY = "type_of_this";

    @BindView(R.id.handle_mic_request_rv) RecyclerView mRecycler;
    @BindView(R.id.henale_mic_request_error) MDataErrorView mErrorView;

    private RoomMemberApi presenter;

    private String roomNum;
    private int index;
    private int micType;
    private MicListBean micList;

    private CountListener countListener;

    private RequestMicListAdapter adapter;

    public static RequestMicListFragment newInstance(String roomNum, int index, int type) {
        RequestMicListFragment fragment = new RequestMicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ROOMNUM_KEY, roomNum);
        bundle.putInt(INDEX_KEY, index);
        bundle.putInt(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listener is held in a plain field and not in the arguments, so a recreated fragment has
     * none until it is set again.
     */
    void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        roomNum = args.getString(ROOMNUM_KEY, "");
        // Missing values default to page index 0 and request type 1.
        index = args.getInt(INDEX_KEY, 0);
        micType = args.getInt(TYPE_KEY, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mic_request_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // With no item animator, removals and reloads appear at once without animation.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RequestMicListAdapter(getActivity());
        mRecycler.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        presenter = new RoomMemberApi();
        adapter.setOnRequestActionListener(this);
    }

    @Override
    protected void initDatas() {
        mErrorView.showLoading();
        // Example: type 2 with index 1 sends "2"; type 1 always sends an empty string.
        String pageIndex = micType == 1 ? "" : String.valueOf(index + 1);
        presenter.getApplyList(roomNum, pageIndex, new NetworkManager.NetworkListener<MicListBean>() {
            @Override
            public void onSuccess(MicListBean result, String showMessage) {
                // The reply can arrive after the fragment is gone. The guard keeps it from
                // touching views that no longer exist.
                if (!isAdded() || isRemoving() || isDetached()) {
                    return;
                }

                mErrorView.hideLoading();
                mErrorView.setVisibility(View.GONE);

                micList = result;
                refreshList();
            }

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                if (!isAdded() || isRemoving() || isDetached()) {
                    return;
                }

                mErrorView.hideLoading();
                // A failed load also hides the loading view. It then shows an empty list with a
                // count of 0 rather than an error.
                mErrorView.setVisibility(View.GONE);

                micList = null;
                refreshList();
            }
        });
    }

    @Override
    public void onRequestAction(int position, boolean isAccept) {
        String pageIndex = micType == 1 ? "" : String.valueOf(index + 1);
        // position comes from the adapter and indexes micList.list directly. The item is captured
        // now, so the success path removes it by object and not by position.
        final MicItemBean item = micList.list.get(position);
        // The audit code is 1 for accept and 2 for reject. It carries the same page parameter as
        // the load.
        presenter.auditMember(roomNum, item.userId, isAccept ? 1 : 2, pageIndex, new NetworkManager.NetworkListener<MBaseBean>() {
            @Override
            public void onSuccess(MBaseBean result, String showMessage) {
                if (!isAdded() || isRemoving() || isDetached()) {
                    return;
                }

                micList.list.remove(item);
                refreshList();
            }

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                // The failure toast uses the application context, so it runs even when this
                // fragment is no longer attached.
                MToastUtils.showShortToast(App.getInstance(), showMessage);
            }
        });
    }

    /**
     * Returns 0 when no list is loaded, for example after a failed request.
     */
    private int countItems() {
        return micList == null ? 0 : CollectionUtils.size(micList.list);
    }

    private void refreshList() {
        if (isDetached() || !isAdded()) {
            return;
        }
        // The count is taken from micList, the same list the adapter receives next, so the tab
        // title matches the rows shown.
        if (countListener != null) {
            countListener.onCountChanged(index, countItems());
        }
        adapter.setMicList(micList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the page index given to newInstance and the number of items now in that page's
     * list.
     */
    interface CountListener {
        void onCountChanged(int index, int count);
    }
}
