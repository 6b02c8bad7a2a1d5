/*
 * Connects the views of an ExpressionScoreActivity layout to the activity's fields, and sends
 * clicks from seven of them to the activity's single onViewClicked handler. The constructor finds
 * each view by id inside the given source view and casts it to the field's type. For each
 * clickable view it also keeps its own reference, so unbind can later detach the listener it
 * installed. unbind works once per binding: it clears the activity's fields and each stored
 * listener, and a second call throws IllegalStateException.
 */
package com.dravenix.lookface.ui.expressionscore;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.expressionscore.view.CircleButton;
import com.dravenix.lookface.ui.expressionscore.view.VerticalSeek;
import com.dravenix.player.core.LFPlayer;

/**
 * Holds the target activity and one View reference per click-bound widget; a non-null target also
 * marks the binding as still active, which unbind checks.
 */
public class ExpressionScoreActivity_ViewBinding implements Unbinder {
    private ExpressionScoreActivity target;

    /**
     * These references exist only so unbind can remove its listeners, because unbind nulls the
     * activity fields holding the same views before it reaches them.
     */
    private View backView;
    private View beautifyStateView;
    private View okView;
    private View cameraToggleView;
    private View faceShowStateView;
    private View openStateView;
    private View resetView;

    /**
     * A required lookup fails with an exception, worded from the description string, when the id
     * is absent from source or the view has the wrong type. The layout and this binding must
     * therefore change together.
     */
    public ExpressionScoreActivity_ViewBinding(final ExpressionScoreActivity target, View source) {
        this.target = target;

        View view;
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.act_expression_score_root, "field 'mRoot'", RelativeLayout.class);
        target.mScoreSeek = Utils.findRequiredViewAsType(source, R.id.act_expression_score_vertical_seek, "field 'mScoreSeek'", VerticalSeek.class);
        // The view is fetched untyped first so the same instance can both receive the click
        // listener and be cast into the ImageView field; the description names both uses for error
        // messages.
        view = Utils.findRequiredView(source, R.id.act_expression_score_back_iv, "field 'mBackIv' and method 'onViewClicked'");
        target.mBackIv = Utils.castView(view, R.id.act_expression_score_back_iv, "field 'mBackIv'", ImageView.class);
        backView = view;
        // Every clickable view shares this pattern, and onViewClicked receives the clicked view,
        // so the activity must tell the buttons apart by v's id; the debouncing base class
        // collapses rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_expression_score_open_state, "field 'mScoreOpenState' and method 'onViewClicked'");
        target.mScoreOpenState = Utils.castView(view, R.id.act_expression_score_open_state, "field 'mScoreOpenState'", ImageView.class);
        openStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_expression_score_camera_toggle, "field 'mCameraToggle' and method 'onViewClicked'");
        target.mCameraToggle = Utils.castView(view, R.id.act_expression_score_camera_toggle, "field 'mCameraToggle'", ImageView.class);
        cameraToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_expression_score_face_show_state, "field 'mScoreFaceShowState' and method 'onViewClicked'");
        target.mScoreFaceShowState = Utils.castView(view, R.id.act_expression_score_face_show_state, "field 'mScoreFaceShowState'", ImageView.class);
        faceShowStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_expression_score_beautify_show_state, "field 'mScoreBeautifyState' and method 'onViewClicked'");
        target.mScoreBeautifyState = Utils.castView(view, R.id.act_expression_score_beautify_show_state, "field 'mScoreBeautifyState'", ImageView.class);
        beautifyStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mCircleButton gets no listener here, so no View reference is stored for it and unbind
        // only nulls its field; the same holds for the four lookups at the end.
        target.mCircleButton = Utils.findRequiredViewAsType(source, R.id.act_expression_score_start, "field 'mCircleButton'", CircleButton.class);
        view = Utils.findRequiredView(source, R.id.act_expression_score_reset, "field 'mScoreReset' and method 'onViewClicked'");
        target.mScoreReset = Utils.castView(view, R.id.act_expression_score_reset, "field 'mScoreReset'", ImageView.class);
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_expression_score_ok, "field 'mScoreOk' and method 'onViewClicked'");
        target.mScoreOk = Utils.castView(view, R.id.act_expression_score_ok, "field 'mScoreOk'", ImageView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRenderContainer = Utils.findRequiredViewAsType(source, R.id.act_expression_score_render_container, "field 'mRenderContainer'", FrameLayout.class);
        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.act_expression_score_record_player, "field 'mPlayer'", LFPlayer.class);
        target.mScreenShotDisplay = Utils.findRequiredViewAsType(source, R.id.act_expression_score_screen_shot_display, "field 'mScreenShotDisplay'", ImageView.class);
        // Bound as a plain View, so this lookup applies no cast and no type check.
        target.mScreenShotContainer = Utils.findRequiredView(source, R.id.act_expression_score_screen_shot_container, "field 'mScreenShotContainer'");
    }

    /**
     * The target is copied and nulled before any field is cleared, so a repeated call reaches the
     * guard instead of touching fields again.
     */
    @Override
    public void unbind() {
        ExpressionScoreActivity target = this.target;
        // This is the only check that unbind has run before; a second call throws here rather than
        // dereferencing the already-nulled stored views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.mScoreSeek = null;
        target.mBackIv = null;
        target.mScoreOpenState = null;
        target.mCameraToggle = null;
        target.mScoreFaceShowState = null;
        target.mScoreBeautifyState = null;
        target.mCircleButton = null;
        target.mScoreReset = null;
        target.mScoreOk = null;
        target.mRenderContainer = null;
        target.mPlayer = null;
        target.mScreenShotDisplay = null;
        target.mScreenShotContainer = null;

        // Listeners are cleared through the stored View references because the matching activity
        // fields are already null; removing them drops each anonymous listener's hold on the old
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        openStateView.setOnClickListener(null);
        openStateView = null;
        cameraToggleView.setOnClickListener(null);
        cameraToggleView = null;
        faceShowStateView.setOnClickListener(null);
        faceShowStateView = null;
        beautifyStateView.setOnClickListener(null);
        beautifyStateView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
