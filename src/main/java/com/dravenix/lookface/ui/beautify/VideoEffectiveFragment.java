/*
 * Shows the video as thumbnails above an effect range bar and a horizontal list of effects, then
 * reports the user's effect gestures to an EffectListener. loadEffectItems installs the
 * asset-package effects and adds one built-in effect, and initView fills the thumbnail strip from
 * the clips of the track given to setVideoTrack. A long press on an item begins a colored range at
 * the bar's current value; releasing a finger over an item ends it through startEffect, but only
 * when the adjusted flag saved at the long press is true. The listener and the range bar are
 * shared by both paths, and undo and left-value changes go straight to the listener.
 */
package com.dravenix.lookface.ui.beautify;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsThumbnailSequenceView;
import com.meicam.sdk.NvsVideoTrack;
import com.dravenix.base.recyclerview.decoration.LinearOffsetsItemDecoration;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.view.ForegroundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的描述： 视频特效
 */

public class VideoEffectiveFragment extends BaseLookFaceFragment implements BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Indexed by EffectItem.index: entries 0–9 go with the assetPaths of the same position and the
     * last entry goes with the built-in item, so these arrays need one more entry than assetPaths.
     */
    private static final int[] effectColors = {2134750718, 2135125170, 2143245549, 2144424574, 2130706432, 2147418112, 2146350114, 2146304238, 2130706687, 2142498362, 2140224904};
    private static final String[] assetPaths = {
            "assets:/A8A4344D-45DA-460F-A18F-C0E2355FE864.videofx",
            "assets:/6B7BE12C-9FA1-4ED0-8E81-E107632FFBC8.videofx",
            "assets:/C6273A8F-C899-4765-8BFC-E683EE37AA84.videofx",
            "assets:/1CEE3777-A813-4378-AD52-7B264BD0CC4D.videofx",
            "assets:/C02204D0-F3C3-495E-B65C-9F2C79E68573.videofx",

            "assets:/707EB4BC-2FD0-46FA-B607-ABA3F6CE7250.videofx",
            "assets:/0785C0D9-12E7-4A3D-9496-6199F9FDDD2C.videofx",
            "assets:/327D2618-74B5-4F44-B76B-5E2E62A5870C.videofx",
            "assets:/34897DAA-8F41-4862-84CD-5573F8D6787B.videofx",
            "assets:/0D572D28-AB90-4707-98FF-C9BA84BB8422.videofx"
    };
    private static final int[] iconResIds = {R.drawable.icon_efx_soul, R.drawable.icon_efx_image, R.drawable.icon_efx_shake,
                                                   R.drawable.icon_efx_wave, R.drawable.icon_efx_black_magic, R.drawable.icon_efx_image,
                                                   R.drawable.icon_efx_image, R.drawable.icon_efx_image, R.drawable.icon_efx_image, R.drawable.icon_efx_image, R.drawable.icon_efx_hallucination,};

    /**
     * One buffer per effect, indexed the same way. The first ten are handed to installAssetPackage
     * and the last holds the built-in effect's fixed text; the listener receives the buffer's
     * toString.
     */
    private StringBuilder[] builders = new StringBuilder[]{
            new StringBuilder(), new StringBuilder(), new StringBuilder(), new StringBuilder(), new StringBuilder(),
            new StringBuilder(), new StringBuilder(), new StringBuilder(), new StringBuilder(), new StringBuilder(),
            new StringBuilder("Video Echo")};
    private EffectListener listener;
    @BindView(R.id.sequence_view_linear_layout)
    LinearLayout mSequenceView;
    @BindView(R.id.video_edit_range_bar)
    LinearLayout mRangeBar;
    @BindView(R.id.video_effective_list)
    RecyclerView mEffectiveList;

    private ArrayList<String> videoPaths;
    private EffectRangeBar effectRangeBar;

    private NvsVideoTrack videoTrack;
    private int selectedPosition = -1;
    private EffectAdapter adapter;

    private List<EffectItem> effectItems;
    /**
     * The range bar's isActive value, saved when a long press starts an effect; startEffect does
     * nothing while it is false.
     */
    private boolean adjusted;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_video_effective;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * videoTrack must be set before initView and must have at least as many clips as videoPaths;
     * an empty path list adds no views.
     */
    private void addSequenceViews() {
        // Add thumbnail sequence views
        int screenWidth = MScreenUtils.getScreenWidth(App.getInstance());
        for (int i = 0; i < videoPaths.size(); i++) {
            NvsClip clip = videoTrack.getClipByIndex(i);
            NvsThumbnailSequenceView thumbnailSequenceView = new NvsThumbnailSequenceView(getContext());
            thumbnailSequenceView.setMediaFilePath(videoPaths.get(i));
            // Each thumbnail view covers only the part of the file between the clip's in point and
            // out point.
            thumbnailSequenceView.setStartTime(clip.getInPoint());
            thumbnailSequenceView.setDuration(clip.getOutPoint() - clip.getInPoint());

            // The screen is split evenly with integer division: 1080 px over 7 clips gives 154 px
            // each and leaves 2 px unused.
            int width = screenWidth / videoPaths.size();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            mSequenceView.addView(thumbnailSequenceView, layoutParams);
        }
    }

    /**
     * Builds the list in index order; an entry whose install fails drops out, so adapter positions
     * can differ from each item's index.
     */
    private void loadEffectItems() {
        effectItems = new ArrayList<>();
        String[] efxNames = getResources().getStringArray(R.array.video_effective_name_array);
        int[] icons = iconResIds;

        NvsStreamingContext nvsContext = NvsStreamingContext.getInstance();
        int i;
        for (i = 0; i < assetPaths.length; i++) {
            int success = nvsContext.getAssetPackageManager().installAssetPackage(assetPaths[i], null, 0, true, builders[i]);
            // Only the install results 0 and 2 add an item; any other result skips it.
            if (success == 0 || success == 2) {
                EffectItem item = new EffectItem();
                item.color = effectColors[i];
                item.iconRes = icons[i];
                item.index = i;
                item.name = efxNames[i];
                effectItems.add(item);
            }
        }
        // The last item is the built-in effect, not an asset package
        EffectItem eo = new EffectItem();
        eo.builtin = true;
        // After the loop i equals assetPaths.length (10), so the built-in item takes the last
        // entry of each array. The name array resource must therefore hold at least 11 names.
        eo.color = effectColors[i];
        eo.iconRes = icons[i];
        eo.index = i;
        eo.name = efxNames[i];
        effectItems.add(eo);
    }

    /**
     * The bar is non-editable; only left-value changes are passed to the listener, and right-value
     * changes are dropped.
     */
    private void setupRangeBar() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        effectRangeBar = new EffectRangeBar(getContext());
        effectRangeBar.setEditable(false);
        mRangeBar.addView(effectRangeBar, layoutParams);
        effectRangeBar.setOndataChanged(new EffectRangeBar.OnDataChangedListener() {
            @Override
            public void onLeftValueChanged(float value) {
                if (listener != null) {
                    listener.onValueChanged(value);
                }
            }

            @Override
            public void onRightValueChanged(float value) {
            }
        });
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        // The "v_path" argument must be present, because addSequenceViews uses its size.
        videoPaths = bundle.getStringArrayList("v_path");

        // Items are loaded here and the adapter is created below, so initListener, which adds the
        // items to the adapter, must run after initView.
        loadEffectItems();
        setupRangeBar();
        addSequenceViews();
        //addEffectiveList
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mEffectiveList.setLayoutManager(layoutManager);
        LinearOffsetsItemDecoration linearOffsetsItemDecoration = new LinearOffsetsItemDecoration(0);
        linearOffsetsItemDecoration.setItemOffsets(MScreenUtils.dp2px(getContext(), 15.0F));
        linearOffsetsItemDecoration.setLastOffset(0);
        linearOffsetsItemDecoration.setFirstOffset(0);
        mEffectiveList.addItemDecoration(linearOffsetsItemDecoration);
        adapter = new EffectAdapter();
        mEffectiveList.setAdapter(adapter);

        // Watches every touch on the list to end an effect when the finger leaves an item,
        // separately from the adapter's long-click handling.
        mEffectiveList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View view = rv.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    int position = ((LinearLayoutManager) rv.getLayoutManager()).getPosition(view);
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE:
                        // Up, cancel and outside over a child each end the effect for the item
                        // under the finger; startEffect then drops the call when adjusted is
                        // false.
                        case MotionEvent.ACTION_UP: {
                            EffectItem effectItem = adapter.getItem(position);
                            if (effectItem != null) {
                                int i = effectItem.index;
                                startEffect(effectItem.builtin, builders[i], i);
                            }
                        }
                        default:
                            break;
                    }
                }
                // Returning false never intercepts, so the list still scrolls and the adapter
                // still gets long clicks.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    @Override
    protected void initListener() {
        // addViewListener
        adapter.setOnItemLongClickListener(this);
        // Adds the items built by loadEffectItems in initView.
        adapter.addData(effectItems);
    }

    @OnClick(R.id.video_effective_undo)
    void onViewClick(View view) {
        if (listener != null) listener.onUndo();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        selectedPosition = position;

        boolean handled = true;
        EffectItem item = adapter.getItem(position);
        if (item == null) {
            handled = false;
            return handled;
        }
        int i = item.index;
        // The item's color goes in as the third argument and its index as the fourth, and
        // startEffectWithColor uses that index to pick effectColors again.
        startEffectWithColor(item.builtin, builders[i], item.color, i);

        return handled;
    }

    /**
     * Runs for every finger-up over an item, so the adjusted check decides whether the release
     * ends anything; the index passed as effectColorType reaches the listener as pos.
     */
    private void startEffect(boolean isOut, StringBuilder efxBundleRoot, int effectColorType) {
        if (!adjusted) return;
        if (listener != null) {
            // The range is closed at the bar's first value, and the listener is notified between
            // setting the right value and ending the range.
            effectRangeBar.setActionMode(1);
            effectRangeBar.setRightValue(effectRangeBar.getFirstValue());
            listener.onEffectStart(isOut, efxBundleRoot.toString(), effectColorType);
            effectRangeBar.endRange(effectRangeBar.getFirstValue());
        }
    }

    private void startEffectWithColor(boolean isOut, StringBuilder efxBundleRoot, int effectColorType, int effectColor) {
        if (listener != null) {
            // Saves isActive before startRange below changes the bar, so the later release decides
            // using the state from before this long press.
            adjusted = effectRangeBar.isActive();
            effectRangeBar.setActionMode(0);
            effectRangeBar.setLeftValue(effectRangeBar.getFirstValue());
            // effectColor is an index into effectColors; for the built-in item it is 10, the last
            // entry.
            effectRangeBar.setPreviousColor(effectColors[effectColor]);
            effectRangeBar.setSoulAndShakeColor(effectColors[effectColor]);
            effectRangeBar.setcolorMode(1);
            effectRangeBar.setAutoAdjust(true);
            listener.onEffectStartWithColor(isOut, efxBundleRoot.toString(), effectColorType, effectColor);
            effectRangeBar.startRange(effectRangeBar.getFirstValue(), effectColors[effectColor]);
        }
    }

    public void setVideoTrack(NvsVideoTrack videoTrack) {
        this.videoTrack = videoTrack;
    }

    /**
     * These public calls check for a null bar because they may come in before initView has created
     * it.
     */
    public void seekTo(int streamTime) {
        if (effectRangeBar != null) effectRangeBar.seekTo(streamTime, true);
    }

    public boolean isEffectActive() {
        return effectRangeBar != null && effectRangeBar.isActive();
    }

    public void resetRangeBar() {
        if (effectRangeBar != null) effectRangeBar.reset();
    }

    /**
     * Switches the bar to the same action mode startEffect uses and turns off the auto-adjust that
     * startEffectWithColor turns on.
     */
    public void enterAdjustMode() {
        if (effectRangeBar != null) {
            effectRangeBar.setActionMode(1);
            effectRangeBar.setAutoAdjust(false);
        }
    }

    public void setListener(EffectListener listener) {
        this.listener = listener;
    }

    /**
     * isOutEffect carries EffectItem.builtin. Both start calls receive the text of the effect's
     * buffer; pos and colorIdx are the item's index.
     */
    public interface EffectListener {
        void onEffectStart(boolean isOutEffect, String route, int pos);

        void onEffectStartWithColor(boolean isOutEffect, String effectDir, int colorType, int colorIdx);

        void onValueChanged(float value);

        void onUndo();
    }

    /**
     * index selects entries in effectColors, iconResIds, builders and the name array; builtin is
     * true only for the last item.
     */
    private static class EffectItem {
        boolean builtin;
        int index;
        int color;
        String name;
        int iconRes;
    }

    /**
     * Binds each item's icon and name into the item_time_effective row layout.
     */
    private static class EffectAdapter extends BaseQuickAdapter<EffectItem, BaseViewHolder> {

        private EffectAdapter() {
            super(R.layout.item_time_effective);
        }

        @Override
        protected void convert(BaseViewHolder helper, EffectItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, EffectItem item) {
            ((ForegroundImageView) holder.getView(R.id.item_effective_img)).setImageResource(item.iconRes);
            ((TextView) holder.getView(R.id.item_effective_name)).setText(item.name);
        }
    }
}
