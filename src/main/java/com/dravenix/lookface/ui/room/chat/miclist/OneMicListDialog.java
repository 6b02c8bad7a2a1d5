/*
 * Shows a room's mic waiting list in a dialog and lets the user act on it through one confirm
 * button. newInstance packs the room number, room type and mic number into arguments and shows the
 * dialog, and onCreate reads them back. onViewCreated styles the panel by room type, sets up the
 * list and asks RoomMemberApi for the waiting list. The reply goes to updateMicList, which stores
 * it in micListBean and refreshes the adapter and the count text. onClick then uses that stored
 * list and the adapter's selection to call upOrDownMic, and onDestroyView cancels the presenter's
 * pending requests.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.ToastUtils;
import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.ui.room.bean.MicItemBean;
import com.dravenix.lookface.ui.room.bean.MicListBean;
import com.dravenix.lookface.ui.room.chat.api.RoomMemberApi;

public class OneMicListDialog extends DialogFragment {

    /**
     * Chooses the styling, the count text, micType and which onClick branch runs: below 3 is a
     * normal room, 3 uses the red scheme and higher values the blue one.
     */
    private int roomType;
    private String roomNum;
    private int micNum;
    private OneMicListAdapter adapter;
    private RoomMemberApi presenter;
    /**
     * Set once in onViewCreated and reused by onClick, so the up/down request targets the same
     * side as the loaded list; it is null for normal rooms.
     */
    private String micType;
    /**
     * Last result passed to updateMicList, and null after a failed load; onClick indexes into it
     * with the adapter's selected position.
     */
    private MicListBean micListBean;
    @BindView(R.id.one_mic_list_header)
    View mPanelHeader;
    @BindView(R.id.one_mic_confirm)
    View mConfirm;
    @BindView(R.id.one_mic_list_count)
    TextView mMicListCount;
    @BindView(R.id.one_mic_list_rv)
    RecyclerView mRecycler;
    @BindView(R.id.one_mic_confirm_tv)
    TextView mConfirmTv;
    @BindView(R.id.one_mic_list_error)
    MDataErrorView mErrorView;

    /**
     * Shows the dialog immediately, so callers only keep the returned instance; the argument keys
     * must match the ones read in onCreate.
     */
    public static OneMicListDialog newInstance(String roomNum, int roomType, int micNum,
                                               FragmentManager fragmentManager) {
        OneMicListDialog oneMicListDialog = new OneMicListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("room_num_key", roomNum);
        bundle.putInt("room_type_key", roomType);
        bundle.putInt("KEY_MI_NUM", micNum);
        oneMicListDialog.setArguments(bundle);
        oneMicListDialog.show(fragmentManager, "OneMicListDialog");
        return oneMicListDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set through newInstance; missing keys fall back to an empty room
        // number, room type 1 and mic number 0.
        Bundle bundle = getArguments();
        roomNum = bundle.getString("room_num_key", "");
        roomType = bundle.getInt("room_type_key", 1);
        micNum = bundle.getInt("KEY_MI_NUM", 0);
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super builds the Dialog, because DialogFragment creates the
        // window with the theme chosen here.
        setStyle(STYLE_NO_TITLE, R.style.MicListDialogTheme);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.one_mic_list_layout, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // A new presenter is made for each view, so onDestroyView can cancel everything this view
        // started.
        presenter = new RoomMemberApi();
        //init view
        if (roomType < 3) {
            // Normal rooms hide the coloured header. Type 0 also picks the button label from
            // loginSource and falls back to the player hint, while type 1 hides the button
            // entirely.
            mPanelHeader.setVisibility(View.GONE);
            mMicListCount.setTextColor(getResources().getColor(R.color.text_dark));
            mConfirmTv.setTextColor(getResources().getColor(R.color.text_chat_room_blue));
            if (roomType == 0) {
                mConfirmTv.setText(R.string.chat_room_player_hint);
                // loginSource 1 or 2, or 3, overwrites the hint set just above; any other value
                // keeps the hint.
                if (UserSession.getInstance().loginSource == 1 ||
                    UserSession.getInstance().loginSource == 2) {
                    mConfirmTv.setText(R.string.chat_room_before_mic_beautify);
                } else if (UserSession.getInstance().loginSource == 3) {
                    mConfirmTv.setText(R.string.chat_room_down_mic);
                }
            }
            if (roomType == 1) {
                mConfirm.setVisibility(View.GONE);
            }
        } else {
            // Type 3 gets a red header and red text, and any other type from 3 up gets blue.
            if (roomType == 3) {
                mPanelHeader.setBackgroundResource(R.drawable.one_mic_top_red_bg);
                mMicListCount.setTextColor(getResources().getColor(R.color.text_chat_room_red));
                mConfirmTv.setTextColor(getResources().getColor(R.color.text_chat_room_red));
            } else {
                mPanelHeader.setBackgroundResource(R.drawable.one_mic_top_blue_bg);
                mMicListCount.setTextColor(getResources().getColor(R.color.text_chat_room_blue));
                mConfirmTv.setTextColor(getResources().getColor(R.color.text_chat_room_blue));
            }
        }
        //init rv
        adapter = new OneMicListAdapter(getActivity(), roomType);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, notifyDataSetChanged swaps the rows without animation.
        mRecycler.setItemAnimator(null);
        mRecycler.setAdapter(adapter);

        // no mic type for normal rooms, "1" for the positive side, "2" for the negative side
        micType = (roomType < 3 ? null : (roomType == 3 ? "1" : "2"));
        // The loading view stays up until either callback of getWaitingList runs.
        mErrorView.showLoading();
        presenter.getWaitingList(roomNum, micType, new NetworkManager.NetworkListener<MicListBean>() {
            @Override public void onSuccess(MicListBean result, String showMessage) {
                // updateMicList itself returns early if the fragment is no longer added.
                updateMicList(result);
                mErrorView.hideLoading();
                mErrorView.setVisibility(View.GONE);
            }

            // On failure the list is cleared, the error view is hidden and the server's message
            // is shown.
            @Override public void onFailure(NetworkException e, String showMessage) {
                ToastUtils.showShortToast(App.getInstance(), showMessage);
                // Passing null empties the adapter and makes the count read 0 through countMics.
                updateMicList(null);
                mErrorView.hideLoading();
                mErrorView.setVisibility(View.GONE);
            }
        });
    }

    private void updateMicList(final MicListBean result) {
        // Drops results that arrive after the fragment has left its activity, where getResources
        // would throw.
        if (isDetached() || !isAdded()) {
            return;
        }

        // Stored so onClick can look up the selected row's user id.
        micListBean = result;
        adapter.setMicList(result);
        adapter.notifyDataSetChanged();
        // Each room kind uses its own count string, each filled with the same number; for example,
        // three waiting entries give 3 and a null result gives 0.
        if (roomType < 3) {
            mMicListCount.setText(
                getResources().getString(R.string.chat_room_normal_mic_list_count,
                    countMics(result)));
        } else if (roomType == 3) {
            mMicListCount.setText(
                getResources().getString(R.string.chat_room_postive_mic_list_count,
                    countMics(result)));
        } else {
            mMicListCount.setText(
                getResources().getString(R.string.chat_room_negative_mic_list_count,
                    countMics(result)));
        }
    }

    private int countMics(final MicListBean result) {
        // A null result counts as 0; otherwise the inner list is sized through
        // CollectionUtils.size.
        return (result == null ? 0 : CollectionUtils.size(result.list));
    }

    /**
     * Bound to the confirm button. A user on the mic (loginSource 3) sends upOrDownMic with 2 for
     * their own id in every room type. Otherwise, type 0 closes the dialog and requests the
     * beautify dialog, types 2 to 4 send 1 for the selected waiting user, and other types do
     * nothing.
     */
    @OnClick public void onClick() {
        // state 3: the current user is on the mic
        if (UserSession.getInstance().loginSource == 3) {
            // The dialog is dismissed only on success; on failure it stays open and shows the
            // server's message.
            presenter.upOrDownMic(roomNum, UserSession.getInstance().getCurrentUser().userInfo.id, micType, 2, micNum,
                    new NetworkManager.NetworkListener<MBaseBean>() {
                        @Override
                        public void onSuccess(final MBaseBean result, final String showMessage) {
                            dismiss();
                        }

                        @Override
                        public void onFailure(final NetworkException e, final String showMessage) {
                            ToastUtils.showShortToast(App.getInstance(), showMessage);
                        }
                    });
        } else {
            if (roomType == 0) {
                dismiss();
                EventPoster.postGoBeautifyDialog();
            } else if (roomType == 2 || roomType == 3 || roomType == 4) {
                // A negative position means no row is selected, so the button just closes the
                // dialog.
                int position = adapter.getSelectedPosition();
                if (position < 0) {
                    dismiss();
                } else {
                    // The position indexes micListBean.list, the same list handed to the adapter
                    // in updateMicList, so the two must stay in step.
                    MicItemBean micItemBean = micListBean.list.get(position);
                    presenter.upOrDownMic(roomNum, micItemBean.userId, micType, 1, micNum,
                            new NetworkManager.NetworkListener<MBaseBean>() {
                                @Override
                                public void onSuccess(final MBaseBean result, final String showMessage) {
                                    dismiss();
                                }

                                @Override
                                public void onFailure(final NetworkException e, final String showMessage) {
                                    ToastUtils.showShortToast(App.getInstance(), showMessage);
                                }
                            });
                }
            }
        }

    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests made through the presenter that this view created.
        presenter.cancelAll();

    }
}
