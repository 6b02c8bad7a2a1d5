/*
 * Loads the face sticker list once, lazily, puts an empty entry first and shows the list in a
 * five-column grid whose taps go to onStickerClick. A tap either applies a file already on disk or
 * starts a download whose callback applies it later. apply is the one place that sets the engine
 * sticker and writes the saved path. The shared field selected decides both which cell is
 * highlighted and whether a finished download is applied.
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
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.ui.beautify.bean.StickerBean;
import com.dravenix.lookface.ui.beautify.bean.StickerListBean;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.PreferenceUtils;
import com.dravenix.lookface.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Face sticker tab of the beauty panel: the stickers of /sticker/facelist in a grid, the first cell
 * taking the sticker off. A tap on a sticker not yet on the device downloads it (StickerDownloader)
 * and then puts it on the face through the beauty engine; the choice is kept for the next camera.
 */
public class FaceStickerFragment extends GestureFragment implements StickerDownloader.DownloadCallback {

    /**
     * Preference key that holds the path last applied; an empty string means no sticker.
     */
    static final String KEY_FACE_STICKER = "FACE_STICKER_NAME";

    private RecyclerView mStickerList;
    private View mRecordBtn;
    private StickerAdapter adapter;
    private final StickerDownloader downloader = new StickerDownloader();
    /**
     * The sticker last tapped, including the empty off entry; it is compared by identity when a
     * cell is drawn and by equals when a download finishes.
     */
    private StickerBean selected;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_face_sticker_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mStickerList = rootView.findViewById(R.id.frag_face_sticker_list_rv);
        mRecordBtn = rootView.findViewById(R.id.frag_filter_record_iv);
        // useRecord comes from GestureFragment, and this fragment is the button's touch listener.
        mRecordBtn.setVisibility(useRecord ? View.VISIBLE : View.GONE);
        mRecordBtn.setOnTouchListener(this);
        mStickerList.setLayoutManager(new GridLayoutManager(rootView.getContext(), 5));
        adapter = new StickerAdapter(new ArrayList<StickerBean>());
        mStickerList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((a, view, position) -> onStickerClick(position));
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        downloader.loadFaceList(new NetworkManager.NetworkListener<StickerListBean>() {
            @Override
            public void onSuccess(StickerListBean result, String showMsg) {
                // The empty entry is added even when the reply is null or has no list, so position
                // 0 is always the off cell and onStickerClick can rely on that.
                List<StickerBean> list = new ArrayList<>();
                list.add(new StickerBean()); // no sticker
                if (result != null && result.stickerList != null) {
                    list.addAll(result.stickerList);
                }
                adapter.setNewData(list);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                ToastUtils.showShortToast(showMsg);
            }
        });
    }

    private void onStickerClick(int position) {
        StickerBean sticker = adapter.getItem(position);
        if (sticker == null) {
            return;
        }
        // Set before any branch, so a tap on a cell whose download is still running only moves the
        // selection; when that download ends, onDownloadSuccess applies it only if nothing else
        // was tapped in the meantime.
        selected = sticker;
        if (position == 0) {
            apply(""); // an empty path takes the sticker off (the face renderer takes no null)
        } else if (!TextUtils.isEmpty(sticker.localPath) && CommonUtils.fileExists(sticker.localPath)) {
            apply(sticker.localPath);
        } else if (sticker.downloadState != StickerBean.DL_STATE_ING) {
            downloader.download(sticker, this);
        }
        // Redraws every cell so the highlight moves and any loading label updates.
        adapter.notifyDataSetChanged();
    }

    private void apply(String path) {
        BeautyManager.getInstance().setSticker(path);
        // The off entry is saved too, as an empty string, so the next camera starts with no
        // sticker.
        PreferenceUtils.saveString(KEY_FACE_STICKER, path == null ? "" : path, App.getInstance());
    }

    @Override
    public void onDownloadSuccess(StickerBean sticker) {
        // Put on only if it is still the sticker last tapped.
        if (sticker.equals(selected)) {
            apply(sticker.localPath);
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
        // Downloads are cancelled before the view goes away, because their callbacks redraw this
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
            // The first cell, and any sticker without an image URL, show the close icon instead of
            // a loaded picture.
            if (helper.getAdapterPosition() == 0 || TextUtils.isEmpty(item.image)) {
                icon.setImageResource(R.drawable.icon_review_close);
            } else {
                ImageHelper.with(FaceStickerFragment.this).view(icon).load(item.image).showload();
            }
            helper.setVisible(R.id.item_face_sticker_loading_tv, item.downloadState == StickerBean.DL_STATE_ING);
            helper.itemView.setSelected(item == selected);
        }
    }
}
