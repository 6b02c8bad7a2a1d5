/*
 * Shows the stickers of one tag type and turns each tap into a select, a deselect or a download.
 * Binding paints a row from its image, whether its id equals selectedTagId, whether its files are
 * downloaded and its showLoading flag. A tap on an unselected downloaded tag records it as recent,
 * saves its id, applies its path through BeautyManager and tells the listener. A tap on a tag that
 * is not downloaded starts a TagsDownloader job that toggles showLoading. A tap on the selected
 * tag clears the sticker.
 */
package com.dravenix.lookface.view.match.beautify;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.image.ImageLoaderManager;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.PreferenceUtils;
import com.dravenix.lookface.util.TagsResourceUtils;
import com.dravenix.lookface.ui.match.TagsDownloader;
import com.dravenix.lookface.ui.match.bean.TagListBean;

import java.util.ArrayList;

/**
 * Sticker tag list for one tag type. The selection is a single tag id kept in PreferenceUtils under
 * "tags_id"; -1 means no sticker.
 */
public class BeautifyTagsAdapter extends RecyclerView.Adapter<BeautifyTagsAdapter.BeautyTagsViewHolder> {

    /**
     * These are the rows shown. They are replaced only by non-null lists in setTags, and every
     * bind and click indexes into them by position.
     */
    private ArrayList<TagListBean.TasDetailBean> tags;
    private ArrayList<TagListBean.TasDetailBean> usedTags;

    /**
     * This is the highlighted tag id, read from the saved preference only in the constructor and
     * in refresh. A click saves a new id but leaves this field unchanged until refresh runs.
     */
    public int selectedTagId = -1;
    private TagsDownloader tagsDownloader;

    public Context context;
    public OnTagSelectedListener listener;

    private int tagType;

    public BeautifyTagsAdapter(ArrayList<TagListBean.TasDetailBean> tags, int type, Context context) {
        this.tags = tags;
        this.context = context;
        tagsDownloader = new TagsDownloader();
        tagType = type;
        selectedTagId = PreferenceUtils.getInt("tags_id", context);
    }

    public void setListener(OnTagSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored, so the adapter keeps its previous rows.
     */
    public void setTags(ArrayList<TagListBean.TasDetailBean> tags) {
        if (tags != null) {
            this.tags = tags;
            notifyDataSetChanged();
        }
    }

    @Override
    public BeautifyTagsAdapter.BeautyTagsViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new BeautyTagsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beauty_tags, parent, false));
    }

    @Override
    public void onBindViewHolder(BeautifyTagsAdapter.BeautyTagsViewHolder holder, final int position) {
        //根据状态赋值
        ImageLoaderManager.loadImageView(context,holder.tagsView.getImageView(), tags.get(position).image,
                R.drawable.icon_sticker_default, R.drawable.icon_sticker_default);

        if (tags.get(position).id == selectedTagId) {
            holder.root.setBackgroundResource(R.drawable.bg_beautify_tags_surrender);
        } else {
            holder.root.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        // The download badge hides when the files exist or a download is running, so it shows only
        // for a tag that still needs fetching. The loading indicator below follows showLoading
        // alone.
        if (TagsResourceUtils.isTagDownloaded(tags.get(position).id)) {
            holder.tagsView.setDownLoadVisible(View.GONE);
        } else if (tags.get(position).showLoading){
            holder.tagsView.setDownLoadVisible(View.GONE);
        } else {
            holder.tagsView.setDownLoadVisible(View.VISIBLE);
        }

        if (tags.get(position).showLoading) {
            holder.tagsView.setLoadingVisible(View.VISIBLE);
        } else {
            holder.tagsView.setLoadingVisible(View.GONE);
        }

        // The position is stored on the root view and read back in onTagClicked, so a tap resolves
        // to the row this view was last bound to.
        holder.root.setTag(position);
        holder.root.setOnClickListener(view -> onTagClicked(holder, view));
    }
    
    private void onTagClicked(BeautyTagsViewHolder holder, View view) {
        usedTags = PreferenceUtils.getRecentTags(context);

        int position = (int) holder.root.getTag();
        // A tap on the already selected id falls to the deselect branch at the end. A tap on a tag
        // that is still downloading does nothing.
        if (tags.get(position).id != selectedTagId) {//没有选择
            if (!tags.get(position).showLoading) {//没有正在下载
                if (TagsResourceUtils.isTagDownloaded(tags.get(position).id)) {//已经下载
                    // Preferences may return no list, so an empty one is started here, because
                    // markRecentlyUsed needs usedTags to be non-null.
                    if (usedTags == null) {
                        usedTags = new ArrayList<>();
                    }
                    //设置当前使用
                    tags.get(position).lastUseTime = System.currentTimeMillis();
                    // The tag moves to the front of the recent list before that list is saved, so
                    // saveRecentTags stores the new order.
                    markRecentlyUsed(tags.get(position));
                    PreferenceUtils.saveRecentTags(usedTags, context);
                    //执行贴纸操作
                    PreferenceUtils.saveValue("tags_id", tags.get(position).id, context);
                    BeautyManager.getInstance().setSticker(TagsResourceUtils.getTagPath(tags.get(position).id));
                    if (listener != null) {
                        listener.onTagSelected(tags.get(position), tagType);
                    }
                } else {
                    if (!CommonUtils.isNetworkAvailable()) {
                        MToastUtils.showShortToast(App.getInstance(), R.string.base_error_network_msg);
                    } else {
                        // The bean is captured so the callbacks flip showLoading on this object.
                        // notifyDataSetChanged then redraws the row with the loading indicator and
                        // without the badge.
                        final TagListBean.TasDetailBean loadingTag = tags.get(position);
                        loadingTag.showLoading = true;
                        notifyDataSetChanged();
                        tagsDownloader.download(tags.get(position).id, tags.get(position).packageUrl,
                                new NetworkManager.NetworkProgressListener() {
                                    @Override
                                    public void onProgress(float per, long now, long total) {
                                        //下载完成
                                        if (per == 1) {
                                            // Loading ends when progress reports the full fraction
                                            // 1, not in onSuccess.
                                            loadingTag.showLoading = false;
                                            notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Object data, String msg) {
                                        // Success only forwards to an empty handler, so the
                                        // sticker is not applied here. A later tap applies it
                                        // through the downloaded branch.
                                        onDownloaded((String) data, msg);
                                    }

                                    // no extra handling once the download succeeds
                                    public void onDownloaded(String data, String msg) {
                                    }

                                    @Override
                                    public void onFailure(NetworkException e, String msg) {
                                        // On failure the loading flag is cleared, so the badge
                                        // returns and the tag can be tapped again.
                                        loadingTag.showLoading = false;
                                        notifyDataSetChanged();
                                    }
                                });
                    }
                }
            }

        } else {//已经选择了当前的贴纸, 则取消
            // Deselecting saves -1 as the no-sticker id, tells the listener with the same tag
            // bean, and passes an empty path to setSticker.
            PreferenceUtils.saveValue("tags_id", -1, context);
            if (listener != null) {
                listener.onTagSelected(tags.get(position), tagType);
            }
            BeautyManager.getInstance().setSticker("");
        }


    }

    //重新刷新
    public void refresh() {
        // Re-reads the saved id so the rows repaint with the highlight on the current selection.
        // Without this call the adapter keeps showing the id it read when it was built.
        selectedTagId = PreferenceUtils.getInt("tags_id", context);
        notifyDataSetChanged();
    }

    /**
     * Removes the entry whose id matches the tag, then inserts the tag at index 0. For example,
     * recent ids [5, 3, 7] with tag 3 give [3, 5, 7], and a new tag 9 gives [9, 5, 3, 7].
     */
    private void markRecentlyUsed(TagListBean.TasDetailBean tag) {
        for (int i = 0; i < usedTags.size(); i++) {
            if (tag.id == usedTags.get(i).id) {
                usedTags.remove(i);
            }
        }
        usedTags.add(0, tag);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class BeautyTagsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_tags)
        TagsView tagsView;

        @BindView(R.id.item_tags_root_ll)
        LinearLayout root;

        BeautyTagsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnTagSelectedListener {
        void onTagSelected(TagListBean.TasDetailBean bean, int type);
    }
}
