/*
 * Shows both mic lists of a two-side room in a dialog that works with a MicListPresenter through
 * MicListContract. newInstance stores the room number and host flag as arguments and shows the
 * dialog. onViewCreated sets up the list, starts the asynchronous load and labels the button from
 * loginSource. The presenter answers through showMicLists, which fills the counts and the adapter,
 * and through onUpdated, which closes the dialog if it is still showing.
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

import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.user.UserSession;

/**
 * Mic lists for a two-side room with positive and negative counts. Data arrives when the presenter
 * calls showMicLists.
 */
public class TwoMicListDialog extends DialogFragment implements MicListContract.MicListView {

    /**
     * When true, the go-to-mic button is hidden in onViewCreated.
     */
    private boolean isHost;
    private String roomNum;
    private MicListContract.MicListActions presenter;
    private TwoMicListAdapter adapter;
    @BindView(R.id.two_mic_rv)
    RecyclerView mRecycler;
    @BindView(R.id.two_mic_goto_mic_list)
    View mGotoMicList;
    @BindView(R.id.two_mic_goto_mic_tv)
    TextView mGotoMicTv;
    @BindView(R.id.two_mic_positive_count)
    TextView mPositiveCount;
    @BindView(R.id.two_mic_negative_count)
    TextView mNegativeCount;
    @BindView(R.id.two_mic_list_error)
    MDataErrorView mErrorView;

    /**
     * isZhubo is stored under is_zhubo_key and read back into isHost in onCreate.
     */
    public static TwoMicListDialog newInstance(String roomNum, boolean isZhubo,
                                               FragmentManager fragmentManager) {
        TwoMicListDialog twoMicListDialog = new TwoMicListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("room_num_key", roomNum);
        bundle.putBoolean("is_zhubo_key", isZhubo);
        twoMicListDialog.setArguments(bundle);
        twoMicListDialog.show(fragmentManager, "TwoMicListDialog");
        return twoMicListDialog;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to an empty room number and a non-host.
        Bundle bundle = getArguments();
        roomNum = bundle.getString("room_num_key", "");
        isHost = bundle.getBoolean("is_zhubo_key", false);
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, R.style.MicListDialogTheme);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.two_mic_list_layout, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The empty and error states share one drawable.
        mErrorView.setEmptyDrawable(R.drawable.icon_empty_default);
        mErrorView.setErrorDrawable(R.drawable.icon_empty_default);
        // The presenter receives this view, so its results come back through showMicLists and
        // onUpdated.
        presenter = new MicListPresenter(this);
        adapter = new TwoMicListAdapter(getActivity());
        mRecycler.setAdapter(adapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setItemAnimator(null);
        mErrorView.showLoading();
        // The load is asynchronous. Its result is applied in showMicLists, and the loading view
        // stays until then.
        presenter.requestMicList(roomNum);
        if (isHost) {
            mGotoMicList.setVisibility(View.GONE);
        }
        // loginSource 1, 2 and 3 each get a label here; any other value keeps the label from the
        // layout.
        if (UserSession.getInstance().loginSource == 1 ||
            UserSession.getInstance().loginSource == 2) {
            mGotoMicTv.setText(R.string.chat_room_before_mic_beautify);
        }
        if (UserSession.getInstance().loginSource == 3) {
            mGotoMicTv.setText(R.string.chat_room_down_mic);
        }
    }

    /**
     * When on the mic, the dialog stays open. The presenter may close it through onUpdated.
     */
    @OnClick public void onClick() {
        // state 3: the current user is on the mic
        if (UserSession.getInstance().loginSource == 3) {
            presenter.switchMic(roomNum);
        } else {
            // Any loginSource other than 3 takes this path, including values that did not get a
            // label above.
            dismiss();
            EventPoster.postGoBeautifyDialog();
        }
    }

    /**
     * Returns early once the fragment is detached or not added, so a late result is dropped
     * instead of making getString throw. The positive count comes from getOnMicSize and the
     * negative count from getRequestSize, and the same data object backs the adapter rows.
     */
    @Override
    public void showMicLists(MicListData micCounts) {
        if (isDetached() || !isAdded()) {
            return;
        }
        mErrorView.hideLoading();
        mErrorView.setVisibility(View.GONE);
        mPositiveCount
            .setText(getString(R.string.chat_room_postive_mic_count, micCounts.getOnMicSize()));
        mNegativeCount
            .setText(getString(R.string.chat_room_negative_mic_count, micCounts.getRequestSize()));
        adapter.setData(micCounts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdated() {
        // getDialog is null before onCreateDialog and after the dialog view is destroyed, and
        // dismiss runs only while the dialog is visible, so an update that arrives after closing
        // does nothing here.
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
    }


}
