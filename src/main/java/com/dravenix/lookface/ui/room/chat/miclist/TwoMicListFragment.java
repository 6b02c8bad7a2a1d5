/*
 * Shows the two-column mic list for a room, with a count for each column and an action button
 * below. initView creates MicListPresenter, shows the loading view and asks for the list. The
 * presenter answers through showMicLists, which fills both count labels and hands the data to
 * TwoMicListAdapter. The button's text and action depend on UserSession's loginSource. For 3 it
 * asks the presenter to switch the mic; for any other value it closes MicOrderLandDialog and posts
 * an event to open the beautify dialog. onUpdated, the other view callback, also closes that
 * dialog.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.user.UserSession;

public class TwoMicListFragment extends BaseLookFaceFragment implements MicListContract.MicListView {

    private static final String ROOMNUM_KEY = "room_num_key";
    private static final String ISHOST_KEY = "is_zhubo_key";

    @BindView(R.id.mic_list_recycler) RecyclerView mRecycler;
    @BindView(R.id.mic_list_error_view) MDataErrorView mErrorView;
    @BindView(R.id.mic_list_positive_count) TextView mPositiveCount;
    @BindView(R.id.mic_list_negative_count) TextView mNegativeCount;
    @BindView(R.id.mic_list_goto_mic_list) View mGotoMicList;
    @BindView(R.id.mic_list_goto_tv)
    TextView mGotoMicTv;


    private MicListContract.MicListActions presenter;
    private TwoMicListAdapter adapter;

    private String roomNum;
    private boolean isHost;

    /**
     * The room number and host flag go into the arguments, and onCreate reads them back.
     */
    public static TwoMicListFragment newInstance(String roomNum, boolean isHost, FragmentManager manager) {
        TwoMicListFragment fragment = new TwoMicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ROOMNUM_KEY, roomNum);
        bundle.putBoolean(ISHOST_KEY, isHost);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_two_miclist;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // The presenter and adapter exist before the request goes out, so the reply has an adapter
        // to fill.
        presenter = new MicListPresenter(this);
        adapter = new TwoMicListAdapter(getActivity());
        mRecycler.setAdapter(adapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setItemAnimator(null);

        mErrorView.showLoading();
        presenter.requestMicList(roomNum);
        // Hosts do not see the action button at all.
        if (isHost) {
            mGotoMicList.setVisibility(View.GONE);
        }
        // loginSource 1 or 2 gives the button one label and 3 gives another; any other value keeps
        // the layout's text.
        if(UserSession.getInstance().loginSource == 1 || UserSession.getInstance().loginSource == 2){
            mGotoMicTv.setText(R.string.chat_room_before_mic_beautify);
        }
        if(UserSession.getInstance().loginSource == 3){//下麦处理
            mGotoMicTv.setText(R.string.chat_room_down_mic);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        roomNum = args.getString(ROOMNUM_KEY, "");
        // Missing values default to an empty room number and not host; initView relies on both
        // values.
        isHost = args.getBoolean(ISHOST_KEY, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.mic_list_goto_mic_list})
    public void onClick() {
        // The same loginSource value 3 that chose the button label also picks the action here.
        if(UserSession.getInstance().loginSource == 3){//下麦处理
            presenter.switchMic(roomNum);
        }else{
            // The dialog is closed before the event is posted.
            MicOrderLandDialog.dismissCurrent();
            EventPoster.postGoBeautifyDialog();
        }
    }

    @Override
    public void showMicLists(MicListData micListData) {
        // The list can arrive after the fragment has left, when its views are gone.
        if (isDetached() || !isAdded()) {
            return;
        }

        mErrorView.hideLoading();
        mErrorView.setVisibility(View.GONE);

        // Both labels are formatted with the sizes MicListData reports for its on-mic list and its
        // request list.
        mPositiveCount.setText(getString(R.string.chat_room_postive_mic_count, micListData.getOnMicSize()));
        mNegativeCount.setText(getString(R.string.chat_room_negative_mic_count, micListData.getRequestSize()));

        // setData does not notify, so notifyDataSetChanged is needed for the rows to redraw.
        adapter.setData(micListData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdated() {
        MicOrderLandDialog.dismissCurrent();
    }
}
