/*
 * Shows the picked report images as a grid that ends with an add tile. While fewer than maxSize
 * images exist, the item count includes one extra slot, and the slot at index data.size() is bound
 * as the add tile, which calls the add listener when tapped. Image tiles load the cropped,
 * compressed or original path and offer delete. Delete removes the entry from the very list the
 * caller passed to setData.
 */
package com.dravenix.lookface.ui.room.chat.report;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.lookface.R;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * Holds whatever list setData receives, not a copy, so deletes here change the caller's list
     * too.
     */
    private List<com.luck.picture.lib.entity.LocalMedia> data = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Image count at which the add tile disappears; the caller may override it with setMaxSize.
     */
    private int maxSize = 9;
    private OnAddPicClickListener addPicListener;
    protected OnItemClickListener onItemClickListener;

    public GridImageAdapter(Context context, OnAddPicClickListener addPicListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addPicListener = addPicListener;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Only stores the reference; the caller must call a notify method afterwards to refresh the
     * grid.
     */
    public void setData(List<com.luck.picture.lib.entity.LocalMedia> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Example with maxSize 8: three images give 4 items, with the add tile at index 3, while
        // eight images give 8 items and no add tile.
        return (this.data.size() < this.maxSize) ? this.data.size() + 1 : this.data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the add tile and type 2 an image; both use the same layout and differ only
        // in which child views are shown.
        return isAddItem(position) ? 1 : 2;
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_filter_image, parent, false);
        return new ViewHolder(view);
    }

    private boolean isAddItem(int position) {
        return position == data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindImageHolder(holder, position);
    }

    public void bindImageHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            //添加按钮
            holder.greyAddImageRl.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the delete view's space in the layout, while GONE removes the image
            // view entirely.
            holder.greyAddImageRl.setOnClickListener(this::onAddPicClick);
            holder.greyImageDelLl.setVisibility(View.INVISIBLE);
            holder.greyImageIv.setVisibility(View.GONE);
        } else {
            //内容图
            holder.greyImageIv.setVisibility(View.VISIBLE);
            holder.greyAddImageRl.setVisibility(View.GONE);
            holder.greyImageDelLl.setVisibility(View.VISIBLE);
            holder.greyImageDelLl.setOnClickListener(v -> onDeleteClick(holder, v));

            com.luck.picture.lib.entity.LocalMedia media = data.get(position);
            String path;
            // The displayed path depends on the media item's flags; when neither the first nor the
            // second branch applies, the original path is used.
            if (media.isCut() && !media.isCompressed()) {
                // A cropped item that was not compressed shows its crop output, while every
                // compressed item shows its compressed file.
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            ImageHelper.with(holder.itemView.getContext())
                    .view(holder.greyImageIv)
                    .load(path)
                    .showload();

            // The item click is attached only if a listener exists at bind time, so it has to be
            // registered before the grid binds.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            }
        }
    }

    /**
     * Delegates to the listener given at construction, which must not be null.
     */
    void onAddPicClick(View view) {
        addPicListener.onAddPicClick();
    }

    /**
     * Reads the holder's current adapter position at click time, because earlier deletes shift
     * rows after they were bound. NO_POSITION means the holder is no longer tied to an item, so
     * nothing is removed.
     */
    final void onDeleteClick(ViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the removed position onward, so shifted images are redrawn and the
        // add tile can return once the count drops below maxSize.
        notifyItemRangeChanged(position, data.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.grey_add_image_rl)
        RelativeLayout greyAddImageRl;

        @BindView(R.id.grey_image_content_iv)
        ImageView greyImageIv;

        @BindView(R.id.grey_image_del_ll)
        LinearLayout greyImageDelLl;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Passes the holder's current position to the listener, which the report screen uses as the
     * preview start index.
     */
    void onItemClick(ViewHolder holder, View v) {
        int position = holder.getAdapterPosition();
        // 预览图片
        onItemClickListener.onItemClick(position, v);
    }

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
