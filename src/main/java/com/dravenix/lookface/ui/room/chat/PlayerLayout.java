/*
 * One seat tile in a room. It inflates the player layout and switches between an empty-seat view
 * and a content view that holds the video surface, gift count, mic icon, seat-number images and a
 * notice panel. The owner fills it through setVideo, setGiftShow, setMic, setIsZhubo, updateIndex
 * and showNotice. setEmptyState and the delayed runnable toggle the same two views and clear any
 * video. The tile registers itself as the notice panel's close listener, so closing the notice
 * hides the panel and posts an event.
 */
package com.dravenix.lookface.ui.room.chat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.EventPoster;

public class PlayerLayout extends FrameLayout implements NoticeLayout.OnCloseNoticeListener {
    /**
     * Chooses the seat-number background set in setNum: 0 is normal, 1 is positive, and any other
     * value is negative. Only the three-argument constructor reads it from XML, and updateIndex
     * overwrites it.
     */
    private int layoutStyle = 0;

    @BindView(R.id.layout_room_player_content_fl)
    FrameLayout mContentFl;//点赞列表和头像位置布局
    @BindView(R.id.layout_room_player_empty_ll)
    LinearLayout mEmptyll;//播放器显示空气麦
    @BindView(R.id.layout_room_player_video_fl)
    public FrameLayout mVideoFl;//显示播放器视频画面位置
    @BindView(R.id.layout_room_gift_num_tv)
    TextView mGiftNumTv;//播放器礼物数量
    @BindView(R.id.layout_room_player_volume_iv)
    ImageView mVolumeIv;//播放器声音状态
    @BindView(R.id.player_layout_index_iv)
    ImageView mIndexTv;//坑位
    @BindView(R.id.player_layout_gift_panel)
    View mGiftPanel;//播放器顶部礼物展示
    @BindView(R.id.up_mic_hint)
    TextView mUpMicHint;//上麦提示
    @BindView(R.id.player_layout_lt_index_iv)
    ImageView mPlayerLtIndex;//播放器左上角的数字
    @BindView(R.id.player_layout_notice_panel)
    NoticeLayout mPlayerNoticePanel;

    public PlayerLayout(Context context) {
        super(context);
        initView();
    }


    public PlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.playerlayout);
        layoutStyle = ta.getInteger(R.styleable.playerlayout_plLayoutStyle, 0);
        ta.recycle();
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_player, this);
        ButterKnife.bind(this, view);
        mPlayerNoticePanel.setOnCloseNotice(this);
    }

    /**
     * Holds the latest delayed visibility change so that onDetachedFromWindow can remove it from
     * the queue before the view goes away.
     */
    private Runnable pendingRunnable;

    public void showContentDelayed(boolean show, long delay) {
        // The flag is applied like setEmptyState's argument: after the delay, true shows the empty
        // view and clears the video.
        pendingRunnable = new ContentVisibilityRunnable(show);
        postDelayed(pendingRunnable, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pendingRunnable != null) {
            removeCallbacks(pendingRunnable);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 显示空气麦
     */
    public void setEmptyState(boolean isEmpty) {
        mContentFl.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mEmptyll.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // Removing the surface when the seat is empty detaches any video view left from a previous
        // setVideo.
        if (isEmpty) {
            mVideoFl.removeAllViews();
        }
    }

    /**
     * 设置收到的礼物数量
     */
    public void setGiftShow(String num) {
        // A null or empty count is shown as "0".
        if (TextUtils.isEmpty(num)) {
            mGiftNumTv.setText("0");
        } else {
            mGiftNumTv.setText(num);
        }
    }


    /**
     * 设置自己上麦后麦克风的状态（开或关）
     *
     * @param mc 状态
     */
    public void setMic(boolean mc) {
        if (mc) {
            mVolumeIv.setImageResource(R.drawable.icon_chat_room_mic_on);
        } else {
            mVolumeIv.setImageResource(R.drawable.icon_chat_room_mic_off);
        }
    }


    /**
     * 设置坑位
     */
    private void setNum(int number) {
        // Example: number 6 with layoutStyle 0 looks up the drawables icon_player_index_6 and
        // icon_chat_normal_6.
        String indexImage = "icon_player_index_" + number;
        String indexBkgImage;
        if (layoutStyle == 0) {
            indexBkgImage = "icon_chat_normal_" + number;
        } else if (layoutStyle == 1) {
            indexBkgImage = "icon_chat_positive_" + number;
        } else {
            indexBkgImage = "icon_chat_negative_" + number;
        }
        Resources resources = getContext().getResources();
        int indexRes;
        int indexBackRes;
        indexBackRes = resources.getIdentifier(indexBkgImage, "drawable", getContext().getPackageName());
        indexRes = resources.getIdentifier(indexImage, "drawable", getContext().getPackageName());
        // getIdentifier returns 0 for a missing drawable, so an unknown number leaves the current
        // images unchanged.
        if (indexBackRes > 0) {
            mIndexTv.setImageResource(indexBackRes);
        }
        if (indexRes > 0) {
            mPlayerLtIndex.setImageResource(indexRes);
        }
    }

    public void setVideo(SurfaceView videoView) {
        setEmptyState(false);

        // Clearing first keeps at most one video view inside mVideoFl.
        mVideoFl.removeAllViews();
        mVideoFl.addView(videoView);
    }

    public void setIsZhubo(boolean isZhubo) {
        if (isZhubo) {
            mUpMicHint.setText(R.string.chat_room_select_up_mic);
        } else {
            mUpMicHint.setText(R.string.chat_room_player_hint);
        }
    }

    public void updateIndex(int style, int side, int index) {
        // The style is stored before setNum so that the matching background set is chosen.
        this.layoutStyle = style;
        // Style 0 numbers side 0 from 1 and any other side from 4; for example, side 1 with index
        // 0 gives seat 4. Other styles use index + 1.
        if (style == 0) {
            if (side == 0) {
                setNum(index + 1);
            } else {
                setNum(index + 4);
            }
        } else {
            setNum(index + 1);
        }
    }

    public void showNotice(String notice, boolean showCloseView) {
        mPlayerNoticePanel.showNotice(notice, showCloseView);
    }


    public void hideNotice() {
        mPlayerNoticePanel.hideNotice();
    }

    @Override
    public void onCloseNotice() {
        // By the time this runs, NoticeLayout.onClosed has already hidden the panel; posting the
        // close event is the added effect.
        mPlayerNoticePanel.setVisibility(View.GONE);
        EventPoster.postCloseMineNotice();
    }

    private class ContentVisibilityRunnable implements Runnable {
        boolean visible;

        private ContentVisibilityRunnable(boolean isEmpty) {
            visible = isEmpty;
        }

        @Override
        public void run() {
            mContentFl.setVisibility(visible ? View.GONE : View.VISIBLE);
            mEmptyll.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                mVideoFl.removeAllViews();
            }
        }
    }
}
