/*
 * Loads the picture sticker list lazily into a five-column grid and sends each tap to
 * onStickerClick. A sticker with a file on disk goes straight to the StickerSelectListener; any
 * other sticker is downloaded first, and the field pending links the tap to the download callback
 * that later hands the file over. Unlike the face tab, nothing is highlighted or saved, and there
 * is no off cell.
 */
package com.dravenix.lookface.ui.beautify;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.beautify.bean.StickerBean;
import com.dravenix.lookface.ui.beautify.bean.StickerListBean;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticker tab of the photo editor: the pictures of /sticker/piclist in a grid. A tap downloads the
 * sticker when it is not on the device yet (StickerDownloader), then hands its file to the
 * listener, which lays it over the photo. The arguments carry the statistics labels read by
 * GestureFragment; this tab does not record.
 */
public class StaticStickerFragment extends GestureFragment implements StickerDownloader.DownloadCallback {

    public interface StickerSelectListener {
        void onStickerSelected(String path);
    }

    private StickerSelectListener selectListener;
    private StickerAdapter adapter;
    private final StickerDownloader downloader = new StickerDownloader();
    /**
     * The sticker whose download the latest tap on a missing file started; it is cleared once that
     * download delivers.
     */
    private StickerBean pending;

    public void setSelectListener(StickerSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_static_sticker_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        RecyclerView list = rootView.findViewById(R.id.frag_static_sticker_list_rv);
        list.setLayoutManager(new GridLayoutManager(rootView.getContext(), 5));
        adapter = new StickerAdapter(new ArrayList<StickerBean>());
        list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // A null item is ignored by onStickerClick.
        adapter.setOnItemClickListener((a, view, position) -> onStickerClick(adapter.getItem(position)));
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        downloader.loadPicList(new NetworkManager.NetworkListener<StickerListBean>() {
            @Override
            public void onSuccess(StickerListBean result, String showMsg) {
                // The reply's list is copied into a new list, and a null reply or a null list
                // gives an empty grid rather than an error.
                adapter.setNewData(result == null || result.stickerList == null
                        ? new ArrayList<StickerBean>() : new ArrayList<>(result.stickerList));
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // On failure the grid keeps what it had.
                ToastUtils.showShortToast(showMsg);
            }
        });
    }

    private void onStickerClick(StickerBean sticker) {
        if (sticker == null) {
            return;
        }
        // A file already on disk is handed over at once, with no download and no redraw.
        if (!TextUtils.isEmpty(sticker.localPath) && CommonUtils.fileExists(sticker.localPath)) {
            select(sticker.localPath);
        } else if (sticker.downloadState != StickerBean.DL_STATE_ING) {
            pending = sticker;
            downloader.download(sticker, this);
            // The grid is redrawn so the cell's loading label follows the sticker's download
            // state.
            adapter.notifyDataSetChanged();
        }
    }

    private void select(String path) {
        if (selectListener != null) {
            // With no listener set, the path is dropped.
            selectListener.onStickerSelected(path);
        }
    }

    @Override
    public void onDownloadSuccess(StickerBean sticker) {
        // Laid over the photo only if it is still the sticker last tapped.
        if (sticker.equals(pending)) {
            // Cleared first, so a second delivery for the same sticker no longer equals pending
            // and is not handed over again.
            pending = null;
            select(sticker.localPath);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadFailure(StickerBean sticker) {
        ToastUtils.showShortToast("贴纸下载失败");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Downloads are cancelled before the view goes away, because the callbacks redraw this
        // view's adapter.
        downloader.cancelAll();
        super.onDestroyView();
    }

    private class StickerAdapter extends BaseQuickAdapter<StickerBean, BaseViewHolder> {

        StickerAdapter(List<StickerBean> data) {
            super(R.layout.item_face_sticker, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StickerBean item) {
            ImageView icon = helper.getView(R.id.item_face_sticker_iv);
            // Every cell loads item.image; there is no close-icon case as there is in the face
            // tab.
            ImageHelper.with(StaticStickerFragment.this).view(icon).load(item.image).showload();
            helper.setVisible(R.id.item_face_sticker_loading_tv, item.downloadState == StickerBean.DL_STATE_ING);
        }
    }
}
