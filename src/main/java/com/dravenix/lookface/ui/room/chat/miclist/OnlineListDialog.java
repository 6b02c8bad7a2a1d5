/*
 * Dialog listing the users online in a room, loaded page by page through OnlineListPresenter.
 * onViewCreated asks for page 1; the presenter answers through showOnlineList or showError, and
 * the adapter's load-more callback asks for the next page. pageIndex is the shared cursor: every
 * request uses it, and showOnlineList advances it only after a non-empty page. Avatar taps come
 * back from the adapter as child clicks and go to the OnAvatarClickListener as a user id.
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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.bean.OnlineBean;
import com.dravenix.lookface.ui.room.bean.OnlineListBean;
import com.dravenix.lookface.view.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class OnlineListDialog extends DialogFragment implements
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        OnlineListContract.OnlineListView {
    Unbinder unbinder;
    @BindView(R.id.online_list_count_tv)
    TextView mOnlineListCountTv;
    @BindView(R.id.online_list_rv)
    RecyclerView mOnlineListRv;
    @BindView(R.id.online_list_error)
    MDataErrorView mOnlineListError;
    private OnAvatarClickListener avatarClickListener;
    private OnlineListAdapter adapter;
    /**
     * Handed to the adapter at construction and cleared by reloadData; onItemChildClick reads user
     * ids from it by row position.
     */
    private List<OnlineBean> onlineUsers = new ArrayList<>();

    private LoadMoreFooterView loadMoreView;

    private String roomNum;

    /**
     * Number of the next page to request; reset to 1 on first load and on retry.
     */
    private int pageIndex;

    /**
     * Chooses whether a page replaces the adapter's data or is appended to it; onLoadMoreRequested
     * sets it to false.
     */
    private boolean refreshing;

    private OnlineListPresenter presenter;

    public static OnlineListDialog showDialog(String roomNum, FragmentManager manager) {
        OnlineListDialog dialog = new OnlineListDialog();

        Bundle args = new Bundle();
        args.putString("room_num", roomNum);
        dialog.setArguments(args);
        dialog.show(manager, "OnlineListDialog");
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the key that showDialog writes.
        roomNum = getArguments().getString("room_num");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog so the dialog it builds already uses the
        // theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MicListDialogTheme);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_online_list, container);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOnlineListError.setEmptyTitle(getString(R.string.chat_room_no_one_come));
        presenter = new OnlineListPresenter(this);

        adapter = new OnlineListAdapter(onlineUsers);
        // Ties load-more to this RecyclerView so scrolling to the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mOnlineListRv);
        loadMoreView = new LoadMoreFooterView();
        adapter.setLoadMoreView(loadMoreView);

        mOnlineListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemChildClickListener(this);
        mOnlineListRv.setAdapter(adapter);

        pageIndex = 1;
        mOnlineListError.showLoading();
        presenter.loadOnlineList(roomNum, pageIndex);
    }

    @Override
    public void showOnlineList(OnlineListBean onlineList) {
        mOnlineListError.hideLoading();
        mOnlineListError.setVisibility(View.GONE);
        mOnlineListCountTv.setText(R.string.chat_room_online_count);

        // An empty or null page returns before pageIndex++. Page 1 shows the empty view, and a
        // later page ends paging below the rows already listed.
        if (onlineList == null || onlineList.list == null || CollectionUtils.size(onlineList.list) == 0) {
            //没有数据
            if (pageIndex == 1) {
                mOnlineListError.showEmptyView();
            } else {
                adapter.loadMoreEnd();
            }
            return;
        }

        if (refreshing) {
            adapter.setNewData(onlineList.list);
        } else {
            adapter.addData(onlineList.list);
        }

        // A page of exactly 20 rows leaves loading open; a shorter page ends it. Example: page 1
        // returns 20 rows, so loading stays open and pageIndex becomes 2; page 2 returns 7, so
        // they are appended, loading ends, and pageIndex becomes 3.
        if (onlineList.list.size() == 20) {
            adapter.loadMoreComplete();
        } else {
            if (loadMoreView != null) {
                if (pageIndex == 1) {
                    // On the first page loadMoreEnd(true) hides the end footer, so a list that
                    // fits in one page shows no end marker.
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }
        pageIndex++;
    }

    @Override
    public void showError() {
        mOnlineListError.hideLoading();
        // The error view's retry action calls reloadData.
        mOnlineListError.showError(this::reloadData);
    }

    /**
     * A retry restarts from page 1, so the rows already listed are cleared first.
     */
    void reloadData(View view) {
        mOnlineListError.showLoading();
        pageIndex = 1;
        onlineUsers.clear();
        adapter.setNewData(onlineUsers);
        presenter.loadOnlineList(roomNum, pageIndex);
    }

    @Override
    public void onLoadMoreRequested() {
        refreshing = false;
        // Requests the page pageIndex already points at, because showOnlineList has advanced it
        // past the last page received.
        presenter.loadOnlineList(roomNum, pageIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.online_item_avator_iv:
                // The bounds check skips taps whose position is beyond the user list.
                if (position < onlineUsers.size() && avatarClickListener != null) {
                    avatarClickListener.onUserAvatarClick(onlineUsers.get(position).userId);
                }
                break;
        }
    }

    public void setAvatarClickListener(OnAvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    /**
     * Receives the userId of the row whose avatar was tapped.
     */
    public interface OnAvatarClickListener {

        void onUserAvatarClick(long userId);
    }
}
