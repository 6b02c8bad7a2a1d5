/*
 * Wraps a remote video slot. It inflates the personal video layout into itself, binds its views
 * and exposes the video container to callers. setUserInfo toggles the bound LinearLayout and, when
 * showing it, loads the user's avatar as an 80dp circle.
 */
package com.dravenix.lookface.ui.room.film;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;

public class VideoLayout extends FrameLayout {

    @BindView(R.id.layout_room_remote_video_nobody_ll)
    LinearLayout mEmptyll;
    @BindView(R.id.layout_room_remote_video_fl)
    FrameLayout mVideoFramelayout;
    @BindView(R.id.layout_room_remote_video_avator_iv)
    ImageView mAvatorIv;
    private Context context;

    public VideoLayout(Context context) {
        // The view itself is built on the application context, while the passed context is kept
        // separately for avatar loading.
        super(context.getApplicationContext());
        this.context = context;
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_personal_video, this);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the context cleared, later setUserInfo calls skip the avatar load.
        context = null;
        setOnClickListener(null);
    }

    public void setUserInfo(boolean state, UserBaseInfoBean user) {
        if (state) {
            mEmptyll.setVisibility(VISIBLE);
            if (user == null || context == null) {
                return;
            }
            final int size = MScreenUtils.dp2px(getContext(), 80.0F);
            ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(size, size)
                    .cropCircle()
                    .placeholder(R.drawable.icon_round_default_avatar)
                    .view(mAvatorIv)
                    .load(user.avatarUrlPic)
                    .showload();

        } else {
            // INVISIBLE keeps the layout's space, so the surrounding views do not shift.
            mEmptyll.setVisibility(INVISIBLE);
        }
        requestLayout();

    }

    public FrameLayout getVideoContainer() {
        return mVideoFramelayout;
    }
}
