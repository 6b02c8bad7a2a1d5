/*
 * Dialog fragment that shows the gift ranking for one room number, which the static show method
 * passes in as an argument. Once its view exists it builds the adapter and both API objects, then
 * starts loadGifts, whose GiftRankListener either fills the list or shows the error view with a
 * retry that calls loadGifts again. Destroying the view unbinds the views and cancels pending rank
 * and follow requests, and dismissing notifies an optional DismissListener.
 */
package com.dravenix.lookface.ui.room.replay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.common.api.FollowApi;

/**
 * 回放礼物排行弹窗
 */
public class PlaybackRoomGiftListDialog extends DialogFragment {
    private String roomNum;
    Unbinder unbinder;
    private PlaybackRoomApi roomApi;
    private DismissListener dismissListener;
    FollowApi likeApi;

    /**
     * The room number travels in the arguments bundle, which the framework keeps when it recreates
     * the fragment; onCreate reads it back.
     */
    public static PlaybackRoomGiftListDialog show(String roomNum, FragmentManager manager) {
        PlaybackRoomGiftListDialog dialog = new PlaybackRoomGiftListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("room_num", roomNum);
        dialog.setArguments(bundle);
        dialog.show(manager, "PlaybackRoomGiftListDialog");
        return dialog;
    }

    @BindView(R.id.dialog_playback_list_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.dialog_playback_list_error)
    MDataErrorView mErrorView;
    PlaybackGiftListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomNum = getArguments().getString("room_num");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style has to be set before super.onCreateDialog builds the Dialog, because the theme
        // is applied when the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.MicListDialogTheme);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_playback_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mErrorView.setEmptyTitle(getString(R.string.chat_room_no_one_gift));
        adapter = new PlaybackGiftListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        roomApi = new PlaybackRoomApi();
        likeApi = new FollowApi();
        // Both API objects have to exist before this call, which uses roomApi, and before any like
        // tap, which uses likeApi.
        loadGifts();
    }

    final void loadGifts() {
        // GiftRankListener hides this loading state on both success and failure.
        mErrorView.showLoading();
        roomApi.getGiftRank(roomNum, new GiftRankListener(this));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRecyclerView and mErrorView; the two cancel calls then drop the pending
        // rank and follow requests tagged with each API object.
        unbinder.unbind();
        roomApi.cancelRequests();
        likeApi.cancelRequests();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismissed();
    }
}
