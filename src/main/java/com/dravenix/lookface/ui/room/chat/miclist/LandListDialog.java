/*
 * Shows a dialog listing gift ranking entries for one user in one room. show() packs the user id
 * and room number into the arguments, onCreate reads them back, and onViewCreated wires the list
 * adapter and starts loadLandList. loadLandList fetches the data through RoomGiftApi and fills
 * either the list or the empty view. The error view serves as the loading, empty and retry
 * indicator. onDestroyView cancels pending requests and releases the view bindings, so a late
 * callback must check the fragment state before touching views.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.bean.LandBean;
import com.dravenix.lookface.ui.room.bean.UpMicLandBean;
import com.dravenix.lookface.ui.room.chat.api.RoomGiftApi;

import java.util.ArrayList;
import java.util.List;

public class LandListDialog extends DialogFragment {

    /**
     * Argument key for the user id, used by both show() and onCreate(), so the two sides must
     * agree on it.
     */
    private static String userIdKey = "userId";
    private static String userNameKey = "userName";
    @BindView(R.id.land_list_land_name_tv)
    TextView mLandListLandNameTv;
    @BindView(R.id.land_list_rv)
    RecyclerView mLandListRv;
    @BindView(R.id.land_list_error)
    MDataErrorView mLandListError;
    Unbinder unbinder;
    private RoomGiftApi landPresenter;
    private int userId;

    private String roomNum;
    /**
     * Backing list handed to the adapter; rows arrive only through adapter.addData.
     */
    private List<UpMicLandBean> upMicLands = new ArrayList<>();
    LandListAdapter adapter;

    /**
     * Sets the arguments before show(), so onCreate can read them even after the system recreates
     * the fragment.
     */
    public static LandListDialog show(int userId, String roomNum, FragmentManager manager) {
        LandListDialog dialog = new LandListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("room_num", roomNum);
        bundle.putInt(userIdKey, userId);
        dialog.setArguments(bundle);
        dialog.show(manager, "LandListDialog");
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getInt returns 0 when the key is absent.
        userId =  bundle.getInt(userIdKey);
        roomNum = bundle.getString("room_num");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog builds the Dialog, so the no-title theme
        // takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MicListDialogTheme);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_land_list, container, false);
        unbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mLandListError.setEmptyTitle(getString(R.string.chat_room_no_one_gift));
        landPresenter = new RoomGiftApi();
        adapter = new LandListAdapter(upMicLands);

        mLandListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLandListRv.setAdapter(adapter);
        // The request starts only after the adapter is attached, so rows added in the callback
        // land in a list the RecyclerView already observes.
        loadLandList();
    }

    final void loadLandList() {
        // Shows the loading state; both success and failure hide it again.
        mLandListError.showLoading();
        landPresenter.getUserRoomGiftRank(userId, roomNum, new NetworkManager.NetworkListener<LandBean>() {
            @Override
            public void onSuccess(LandBean result, String showMsg) {
                showLandList(result, showMsg);
            }

            public void showLandList(LandBean result, String showMsg) {
                // The response may arrive after the dialog is gone; returning here avoids touching
                // unbound views or calling getString without a host.
                if(isDetached() || !isAdded())
                    return;
                mLandListError.hideLoading();
                mLandListError.setVisibility(View.GONE);
                mLandListLandNameTv.setText(getString(R.string.chat_room_land_name,result.userName));
                // A null or empty list shows the empty view with the title set in onViewCreated;
                // otherwise rows are appended rather than replacing earlier ones.
                if (CollectionUtils.isEmpty(result.list)) {
                    mLandListError.showEmptyView();
                } else {
                    adapter.addData(result.list);
                }
            }

            @Override
            public void onFailure(NetworkException<LandBean> e, String showMsg) {
                if(mLandListError != null) {
                    mLandListError.hideLoading();
                    // Retry calls loadLandList again, which shows loading and issues a fresh
                    // request.
                    mLandListError.showError(view -> {
                        loadLandList();
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancels outstanding requests so callbacks stop arriving after the views are unbound.
        landPresenter.cancelAll();
    }
}
