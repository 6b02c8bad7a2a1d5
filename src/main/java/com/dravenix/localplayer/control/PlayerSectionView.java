/*
 * Overlay listing an album's sections in a vertical RecyclerView, with a title that shows the item
 * count and a highlight on the selected item. The list, the selection and the album type live in
 * this view and are read by the inner SectionAdapter. The adapter picks a row layout for each item
 * from the album type and, for type 0, from the item's duration. Tapping a row reports the item
 * through OnSectionListener and moves the highlight, and a tap that reaches the overlay itself
 * hides it. The album type should be set before the list, since both the title and the row types
 * depend on it.
 */
package com.dravenix.localplayer.control;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.image.ImageLoader;
import com.common.lib.utils.DensityUtils;
import com.dravenix.localplayer.R;
import com.dravenix.localplayer.util.TimeUtils;
import com.dravenix.localplayer.bean.SectionItem;

import java.util.List;

public class PlayerSectionView extends FrameLayout {
    private TextView titleText;
    private RecyclerView recyclerView;
    private SectionAdapter adapter;

    /**
     * Held by reference exactly as passed to setSectionList; the adapter indexes into it by
     * position.
     */
    private List<SectionItem> sectionList;
    /**
     * Selected item, matched by reference (==), so an equal but distinct object is not
     * highlighted.
     */
    private SectionItem selectedItem;

    private OnSectionListener listener;
    private Context context;

    /**
     * Row kinds; the adapter uses each constant's ordinal as the RecyclerView view type.
     */
    public enum ItemType {
        ITEM_IMAGE, ITEM_TEXT, ITEM_GRID
    }

    /**
     * 0 chooses rows by duration, 1 gives grid rows and any other value gives image rows. Values 1
     * and 3 also change the title text.
     */
    protected int albumType = 0;

    public PlayerSectionView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PlayerSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PlayerSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.video_layout_player_section, this);

        initViews();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.video_layout_player_section_title_tv);
        recyclerView = (RecyclerView) findViewById(R.id.video_layout_player_section_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SectionAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Clicks that reach this view itself, rather than a row, close the overlay.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerSectionView.this.setVisibility(View.GONE);
            }
        });
    }

    public void setOnSectionListener(OnSectionListener listener) {
        this.listener = listener;
    }

    /**
     * A non-empty list makes its first item selected, while an empty or null list keeps the
     * previous selection. The title uses one of two formats chosen by album type, with the list
     * size filled in (0 for null), so albumType must already be set. All rows are then rebound.
     */
    public void setSectionList(List<SectionItem> list) {
        sectionList = list;
        if (sectionList != null && sectionList.size() > 0) {
            selectedItem = sectionList.get(0);
        }
        if (albumType == 1 || albumType == 3) {
            titleText.setText(String.format("相关视频(%d)", list != null ? list.size() : 0));
        } else {
            titleText.setText(String.format("选集(%d)", list != null ? list.size() : 0));
        }

        adapter.notifyDataSetChanged();
    }

    public void setAlbumType(int type) {
        albumType = type;
    }

    /**
     * Rebinding every row moves the highlight to this item; passing null clears the highlight.
     */
    public void setSelectedItem(SectionItem item) {
        selectedItem = item;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;

        public SectionAdapter(Context context) {
            // Also replaces the outer view's stored context with the one given here.
            PlayerSectionView.this.context = context;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getItemViewType(final int position) {
            if (albumType == 0) {
                if (sectionList.get(position).duration > 0) {
                    return ItemType.ITEM_IMAGE.ordinal();
                } else {
                    return ItemType.ITEM_TEXT.ordinal();
                }
            } else if (albumType == 1) {
                return ItemType.ITEM_GRID.ordinal();
            } else {
                return ItemType.ITEM_IMAGE.ordinal();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == ItemType.ITEM_IMAGE.ordinal()) {
                View view = inflater.inflate(R.layout.video_item_section_image, parent, false);
                holder = new ImageHolder(view);
            } else if (viewType == ItemType.ITEM_TEXT.ordinal()) {
                View view = LayoutInflater.from(parent.getContext())
                                          .inflate(R.layout.video_item_section_text, parent, false);
                holder = new TitleHolder(view);
            } else if (viewType == ItemType.ITEM_GRID.ordinal()) {
                View view = LayoutInflater.from(parent.getContext())
                                          .inflate(R.layout.video_item_section_grid, parent, false);
                holder = new TitleHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Chooses how to bind by the holder's class, not by the view type.
            final SectionItem item = sectionList.get(position);
            if (holder instanceof ImageHolder) {
                ImageHolder imageHolder = (ImageHolder) holder;
                imageHolder.titleText.setText(item.title);
                imageHolder.durationText.setText(TimeUtils.formatMinutesSeconds((int) item.duration));

                // Loads the thumbnail at 150×84 dp converted to pixels, with a placeholder image;
                // getContext() must be an Activity for this cast.
                ImageLoader.loadImage(imageHolder.thumbImage, (Activity) getContext(), item.img,
                                           R.drawable.player_sdk_img_default, DensityUtils.dp2px(getContext(), 150.0F),
                                           DensityUtils.dp2px(getContext(), 84.0F));

                // Both branches set a background because rows are recycled and would otherwise
                // keep the previous item's highlight.
                if (selectedItem != null && selectedItem == item) {
                    imageHolder.itemLayout.setBackgroundResource(R.drawable.bg_live_video_item);
                } else {
                    imageHolder.itemLayout.setBackgroundResource(R.drawable.bg_live_video_item_default);
                }

                // The listener hears about the tap before the selection moves;
                // notifyDataSetChanged then rebinds every row so the old highlight is cleared.
                imageHolder.rootView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (listener != null) {
                            listener.onSelect(sectionList.get(position));
                        }

                        selectedItem = sectionList.get(position);
                        notifyDataSetChanged();
                    }
                });
            } else if (holder instanceof TitleHolder) {
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.titleText.setText(item.title);

                // Selection is shown by text color, red or white, and both cases are set because
                // holders are reused.
                if (selectedItem != null && selectedItem == item) {
                    titleHolder.titleText.setTextColor(getResources().getColor(R.color.player_red));
                } else {
                    titleHolder.titleText.setTextColor(getResources().getColor(R.color.player_sdk_white));
                }

                // Same selection flow as for image rows: report the item first, then move the
                // highlight and rebind.
                titleHolder.rootView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSelect(sectionList.get(position));
                        }

                        selectedItem = sectionList.get(position);
                        notifyDataSetChanged();
                    }
                });
            } else if (holder instanceof HintHolder) {
                HintHolder hintHolder = (HintHolder) holder;
                hintHolder.titleText.setText(item.title);
                if (!TextUtils.isEmpty(item.hint)) {
                    hintHolder.hintText.setText(item.hint);
                    hintHolder.hintText.setBackgroundColor(item.hintBackgroud);
                } else {
                    hintHolder.hintText.setVisibility(GONE);
                }


                if (selectedItem != null && selectedItem == item) {
                    hintHolder.titleText.setVisibility(GONE);
                    hintHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    hintHolder.titleText.setVisibility(View.VISIBLE);
                    hintHolder.iconView.setVisibility(GONE);
                }

                hintHolder.rootView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSelect(sectionList.get(position));
                        }

                        selectedItem = sectionList.get(position);
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter can be attached before setSectionList is
            // called.
            return sectionList != null ? sectionList.size() : 0;
        }

        /**
         * Views of an image row; itemLayout carries the selection background.
         */
        public class ImageHolder extends RecyclerView.ViewHolder {
            protected View rootView;
            protected TextView titleText;
            protected TextView durationText;
            protected ImageView thumbImage;
            protected RelativeLayout itemLayout;

            public ImageHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                titleText = (TextView) itemView.findViewById(R.id.video_layout_section_item_title_tv);
                durationText = (TextView) itemView.findViewById(R.id.video_layout_section_item_time_tv);
                thumbImage = (ImageView) itemView.findViewById(R.id.video_layout_section_item_img_iv);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.player_sdk_section_item_layout);
            }
        }

        /**
         * Serves both text and grid rows, so both layouts need the same title view ID.
         */
        public class TitleHolder extends RecyclerView.ViewHolder {
            protected View rootView;
            protected TextView titleText;

            public TitleHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                titleText = (TextView) itemView.findViewById(R.id.video_item_section_simple_title_only_tv);
            }
        }

        public class HintHolder extends RecyclerView.ViewHolder {
            protected View rootView;
            protected TextView titleText;
            protected ImageView iconView;
            protected TextView hintText;

            protected HintHolder() {
                super(null);
            }
        }
    }

    /**
     * Receives the tapped item; it is called before the view updates its own selection.
     */
    public interface OnSectionListener {
        void onSelect(final SectionItem item);
    }
}
