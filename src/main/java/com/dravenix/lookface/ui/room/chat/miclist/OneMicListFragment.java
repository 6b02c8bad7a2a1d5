/*
 * Shows the queue of users waiting for a mic slot in a room and lets the current user act on it.
 * onCreate reads the room number, room type and mic number from the arguments. initView styles the
 * count and confirm views by room type, derives micType, and requests the waiting list; both
 * success and failure go through showMicList, which fills the adapter and the count text. The
 * confirm click then calls upOrDownMic for the current user or for the adapter's selected row,
 * posts an event, or just dismisses MicOrderLandDialog. onDestroyView cancels pending requests on
 * the same RoomMemberApi.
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

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.room.bean.MicItemBean;
import com.dravenix.lookface.ui.room.bean.MicListBean;
import com.dravenix.lookface.ui.room.chat.api.RoomMemberApi;
import com.dravenix.lookface.user.UserSession;

public class OneMicListFragment extends BaseLookFaceFragment {

    @BindView(R.id.one_mic_list_count)
    TextView mMicListCount;
    @BindView(R.id.one_mic_list_rv)
    RecyclerView mRecycler;
    @BindView(R.id.one_mic_confirm)
    View mConfirm;
    @BindView(R.id.one_mic_confirm_tv)
    TextView mConfirmTv;
    @BindView(R.id.one_mic_list_error)
    MDataErrorView mErrorView;
    private OneMicListAdapter adapter;
    private RoomMemberApi micListModel;
    /**
     * Last list passed to showMicList; onClick indexes it with the adapter's selected position, so
     * it must be the same list the adapter shows.
     */
    private MicListBean micList;
    private String roomNum;
    /**
     * Null for room types below 3, otherwise "1" or "2"; passed unchanged to both getWaitingList
     * and upOrDownMic.
     */
    private String micType;
    private int micNum;
    private int roomType;

    /**
     * The keys written here must match the ones onCreate reads back.
     */
    public static OneMicListFragment newInstance(String roomNum, int roomType, int micNum, FragmentManager fragmentManager) {
        OneMicListFragment fragment = new OneMicListFragment();
        Bundle args = new Bundle();
        args.putString("room_num_key", roomNum);
        args.putInt("room_type_key", roomType);
        args.putInt("KEY_MI_NUM", micNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        roomNum = args.getString("room_num_key", "");
        // A missing room type falls back to 1, which hides the confirm button in initView; a
        // missing mic number becomes 0.
        roomType = args.getInt("room_type_key", 1);
        micNum = args.getInt("KEY_MI_NUM", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_one_miclist;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        micListModel = new RoomMemberApi();

        // Room types 0 to 2 share dark count text and blue confirm text, type 3 uses red for both,
        // and any larger type uses blue for both. For type 0 the confirm text is picked by
        // loginSource: 1 or 2 give the beautify text, 3 the down-mic text, and any other value
        // keeps the player hint.
        if (roomType < 3) {
            mMicListCount.setTextColor(getResources().getColor(R.color.text_dark));
            mConfirmTv.setTextColor(getResources().getColor(R.color.text_chat_room_blue));
            if (roomType == 0) {
                mConfirmTv.setText(R.string.chat_room_player_hint);
                if (UserSession.getInstance().loginSource == 1) {
                    mConfirmTv.setText(R.string.chat_room_before_mic_beautify);
                } else if (UserSession.getInstance().loginSource == 2) {
                    mConfirmTv.setText(R.string.chat_room_before_mic_beautify);
                } else if (UserSession.getInstance().loginSource == 3) {
                    mConfirmTv.setText(R.string.chat_room_down_mic);
                }
            }
            if (roomType == 1) {
                mConfirm.setVisibility(View.GONE);
            }
        } else if (roomType == 3) {// 正面
            mMicListCount.setTextColor(getResources().getColor(R.color.text_chat_room_red));
            mConfirmTv.setTextColor(getResources().getColor(R.color.text_chat_room_red));
        } else {// 反面
            mMicListCount.setTextColor(getResources().getColor(R.color.text_chat_room_blue));
            mConfirmTv.setTextColor(getResources().getColor(R.color.text_chat_room_blue));
        }

        adapter = new OneMicListAdapter(getActivity(), roomType);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        //防止notifyDataSetChanged 闪动
        mRecycler.setItemAnimator(null);
        mRecycler.setAdapter(adapter);
        // Example: roomType 3 gives "1", roomType 4 (or anything above 4) gives "2", and 0, 1 or 2
        // give null.
        micType = roomType >= 3 ? (roomType == 3 ? "1" : "2") : null;

        mErrorView.showLoading();
        //获取申请上麦列表
        micListModel.getWaitingList(roomNum, micType, new NetworkManager.NetworkListener<MicListBean>() {
            @Override
            public void onSuccess(MicListBean result, String showMsg) {
                // The response can arrive after the fragment has left its activity; touching views
                // or getResources() then would fail, so the result is dropped.
                if (isAdded() && !isRemoving() && !isDetached()) {
                    showMicList(result);
                    mErrorView.hideLoading();
                    mErrorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                if (isAdded() && !isRemoving() && !isDetached()) {
                    // A failed request is shown as an empty queue with a count of 0 and the
                    // server's message, not as an error view.
                    MToastUtils.showShortToast(App.getInstance(), msg);
                    showMicList(null);
                    mErrorView.hideLoading();
                    mErrorView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDatas() {

    }

    /**
     * Repeats the attached check because it reads resources; a null list is stored as is and
     * counted as 0, and the count text uses one of three format strings chosen the same way as the
     * colours in initView.
     */
    private void showMicList(MicListBean micList) {
        if (isDetached() || !isAdded()) {
            return;
        }
        this.micList = micList;
        adapter.setMicList(micList);
        adapter.notifyDataSetChanged();
        if (roomType < 3) {
            mMicListCount.setText(getResources().getString(R.string.chat_room_normal_mic_list_count, countMics(micList)));
        } else if (roomType == 3) { // 正面
            mMicListCount.setText(getResources().getString(R.string.chat_room_postive_mic_list_count, countMics(micList)));
        } else { // 反面
            mMicListCount.setText(getResources().getString(R.string.chat_room_negative_mic_list_count, countMics(micList)));
        }
    }

    private int countMics(MicListBean list) {
        return list == null ? 0 : CollectionUtils.size(list.list);
    }

    /**
     * loginSource 3 is tested first, so it wins over every room type. Room type 1 with any other
     * loginSource does nothing, and its button is hidden anyway.
     */
    @OnClick(R.id.one_mic_confirm)
    public void onClick() {
        if (UserSession.getInstance().loginSource == 3) {
            micListModel.upOrDownMic(roomNum, UserSession.getInstance().getCurrentUser().userInfo.id, micType, 2,
                    micNum, new NetworkManager.NetworkListener<MBaseBean>() {
                        @Override
                        public void onSuccess(MBaseBean result, String showMsg) {
                            MicOrderLandDialog.dismissCurrent();
                        }

                        @Override
                        public void onFailure(NetworkException e, String msg) {
                            MToastUtils.showShortToast(App.getInstance(), msg);
                        }
                    });
        } else {
            if (roomType == 0) {
                MicOrderLandDialog.dismissCurrent();
                EventPoster.postGoBeautifyDialog();
            } else if (roomType == 2 || roomType == 3 || roomType == 4) {
                final int position = adapter.getSelectedPosition();
                // A negative position means no row is selected, so the dialog closes without a
                // request.
                if (position < 0) {
                    MicOrderLandDialog.dismissCurrent();
                } else {
                    // Example: if the adapter reports position 2, the third entry of the stored
                    // micList is sent with action 1 and the stored micType and micNum.
                    MicItemBean micItemBean = micList.list.get(position);
                    micListModel.upOrDownMic(roomNum, micItemBean.userId, micType, 1,
                            micNum, new NetworkManager.NetworkListener<MBaseBean>() {

                                @Override
                                public void onSuccess(MBaseBean result, String showMsg) {
                                    MicOrderLandDialog.dismissCurrent();
                                }

                                @Override
                                public void onFailure(NetworkException e, String msg) {
                                    MToastUtils.showShortToast(App.getInstance(), msg);
                                }
                            });
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops outstanding requests so their callbacks do not run after the view is gone; the
        // upOrDownMic callbacks above have no attached check of their own.
        micListModel.cancelAll();
    }
}
