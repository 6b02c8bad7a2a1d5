/*
 * Binds ScoreShareActivity's views through ButterKnife. The constructor looks up each required
 * view by id in source, casts it to its field's type and assigns it to the activity. It also sends
 * clicks on the close button and the four share rows to target.onViewClicked. unbind may be called
 * only once; it nulls those fields and removes the click listeners.
 */
package com.dravenix.lookface.ui.expressionscore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.RoundImageView;
import com.dravenix.player.core.LFPlayer;

public class ScoreShareActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
     */
    private ScoreShareActivity target;

    /**
     * The five clickable views are kept only so unbind can detach their listeners.
     */
    private View closeIvView;

    private View wechatLlView;

    private View circleLlView;

    private View qqLlView;

    private View weboLlView;

    /**
     * ButterKnife's findRequiredView throws when an id is missing from source, with the
     * description text naming the field. A layout without any of these ids therefore fails at
     * binding time rather than later.
     */
    public ScoreShareActivity_ViewBinding(final ScoreShareActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.act_score_share_close_iv, "field 'mCloseIv' and method 'onViewClicked'");
        target.mCloseIv = Utils.castView(view, R.id.act_score_share_close_iv, "field 'mCloseIv'", ImageView.class);
        closeIvView = view;
        // DebouncingOnClickListener drops clicks that follow too closely after one already
        // delivered, so a double tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without a click handler are found and cast in one call by findRequiredViewAsType.
        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.act_score_share_player, "field 'mPlayer'", LFPlayer.class);
        target.mShareImageBlurbg = Utils.findRequiredViewAsType(source, R.id.act_score_share_image_blur_bg, "field 'mShareImageBlurbg'", ImageView.class);
        target.mShareUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.act_score_share_user_avatar_iv, "field 'mShareUserAvatarIv'", RoundImageView.class);
        target.mComposePhoto = Utils.findRequiredViewAsType(source, R.id.act_score_share_compose_image, "field 'mComposePhoto'", ImageView.class);
        target.mShareUserName = Utils.findRequiredViewAsType(source, R.id.act_score_share_user_name, "field 'mShareUserName'", TextView.class);
        target.mShareMovieName = Utils.findRequiredViewAsType(source, R.id.act_score_share_score_movie_name, "field 'mShareMovieName'", TextView.class);
        target.mShareScoreLevelTip = Utils.findRequiredViewAsType(source, R.id.act_score_share_score_level_tip, "field 'mShareScoreLevelTip'", TextView.class);
        target.mQrCode = Utils.findRequiredViewAsType(source, R.id.act_score_share_score_share_qr_code_iv, "field 'mQrCode'", ImageView.class);
        target.mExpressionIcon = Utils.findRequiredViewAsType(source, R.id.act_score_share_score_expression_icon_iv, "field 'mExpressionIcon'", ImageView.class);
        target.mShareImageRL = Utils.findRequiredViewAsType(source, R.id.act_score_share_image_rl, "field 'mShareImageRL'", RelativeLayout.class);
        target.mShareLL = Utils.findRequiredViewAsType(source, R.id.act_score_share_image_ll, "field 'mShareLL'", LinearLayout.class);
        // Each share row follows the close button's pattern: find, cast, remember and attach a
        // debounced handler. onViewClicked receives the clicked view itself.
        view = Utils.findRequiredView(source, R.id.layout_share_wechat_ll, "field 'layoutShareWechatLl' and method 'onViewClicked'");
        target.layoutShareWechatLl = Utils.castView(view, R.id.layout_share_wechat_ll, "field 'layoutShareWechatLl'", LinearLayout.class);
        wechatLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_share_circle_ll, "field 'layoutShareCircleLl' and method 'onViewClicked'");
        target.layoutShareCircleLl = Utils.castView(view, R.id.layout_share_circle_ll, "field 'layoutShareCircleLl'", LinearLayout.class);
        circleLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_share_qq_ll, "field 'layoutShareQqLl' and method 'onViewClicked'");
        target.layoutShareQqLl = Utils.castView(view, R.id.layout_share_qq_ll, "field 'layoutShareQqLl'", LinearLayout.class);
        qqLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_share_webo_ll, "field 'layoutShareWeboLl' and method 'onViewClicked'");
        target.layoutShareWeboLl = Utils.castView(view, R.id.layout_share_webo_ll, "field 'layoutShareWeboLl'", LinearLayout.class);
        weboLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ScoreShareActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the activity drop its references to the bound views.
        target.mCloseIv = null;
        target.mPlayer = null;
        target.mShareImageBlurbg = null;
        target.mShareUserAvatarIv = null;
        target.mComposePhoto = null;
        target.mShareUserName = null;
        target.mShareMovieName = null;
        target.mShareScoreLevelTip = null;
        target.mQrCode = null;
        target.mExpressionIcon = null;
        target.mShareImageRL = null;
        target.mShareLL = null;
        target.layoutShareWechatLl = null;
        target.layoutShareCircleLl = null;
        target.layoutShareQqLl = null;
        target.layoutShareWeboLl = null;

        // Each anonymous listener holds target, so removing the listeners stops the views from
        // keeping the activity reachable.
        closeIvView.setOnClickListener(null);
        closeIvView = null;
        wechatLlView.setOnClickListener(null);
        wechatLlView = null;
        circleLlView.setOnClickListener(null);
        circleLlView = null;
        qqLlView.setOnClickListener(null);
        qqLlView = null;
        weboLlView.setOnClickListener(null);
        weboLlView = null;
    }
}
