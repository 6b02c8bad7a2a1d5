/*
 * Builds the ratio row from RATIO_IDS, so a view's array index is the ratio index sent to the
 * listener, and passes rotate and mirror taps straight to the PictureEditCallback. A ratio choice
 * goes through selectRatio, which highlights and notifies, while showSelected and resetRatio only
 * highlight.
 */
package com.dravenix.lookface.ui.beautify;

import android.os.Bundle;
import android.view.View;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceFragment;

/**
 * Crop tab of the photo editor: the frame ratios (0 original, 1 1:1, 2 4:3, 3 3:4, 4 16:9, the
 * indexes the photo edit engine takes), rotate by 90 degrees and mirror. With key_lock_ratio set
 * (an avatar), only the ratio key_lock_ratio_size can be chosen.
 */
public class PictureToolsFragment extends BaseLookFaceFragment implements View.OnClickListener {

    public interface PictureEditCallback {
        void onRatioChanged(int ratioIndex);

        void onRotate();

        void onMirror();
    }

    /**
     * The order matters: position i must match ratio index i of the editor.
     */
    private static final int[] RATIO_IDS = {R.id.frag_picture_tools_ratio_original_tv, R.id.frag_picture_tools_ratio_1_1_tv,
            R.id.frag_picture_tools_ratio_4_3_tv, R.id.frag_picture_tools_ratio_3_4_tv, R.id.frag_picture_tools_ratio_16_9_tv};

    private PictureEditCallback listener;
    private final View[] ratioViews = new View[RATIO_IDS.length];
    private boolean lockRatio;
    /**
     * Read only when lockRatio is true; it is 0 (original) when the argument is missing.
     */
    private int lockedRatio;
    private int selectedRatio;

    public void setListener(PictureEditCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_picture_tools;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            lockRatio = args.getBoolean("key_lock_ratio", false);
            lockedRatio = args.getInt("key_lock_ratio_size", 0);
        }
        for (int i = 0; i < RATIO_IDS.length; i++) {
            ratioViews[i] = view.findViewById(RATIO_IDS[i]);
            // With the lock on, only the locked ratio stays enabled; for example,
            // key_lock_ratio_size 1 leaves just the 1:1 view usable.
            ratioViews[i].setEnabled(!lockRatio || i == lockedRatio);
        }
        view.findViewById(R.id.frag_picture_tools_rotate_tv).setOnClickListener(this);
        view.findViewById(R.id.frag_picture_tools_mirror_tv).setOnClickListener(this);
        if (lockRatio) {
            // The locked ratio is sent to the listener at once, so it reaches the editor only if
            // setListener was called before the view was built; the unlocked start of 0 is not
            // sent.
            selectRatio(lockedRatio);
        } else {
            showSelected(0);
        }
    }

    @Override
    protected void initListener() {
        for (View ratioView : ratioViews) {
            ratioView.setOnClickListener(this);
        }
    }

    /** Back to the ratio the tab starts with (the locked one, or the original frame), without telling the listener. */
    public void resetRatio() {
        showSelected(lockRatio ? lockedRatio : 0);
    }

    private void selectRatio(int index) {
        showSelected(index);
        if (listener != null) {
            listener.onRatioChanged(index);
        }
    }

    private void showSelected(int index) {
        selectedRatio = index;
        for (int i = 0; i < ratioViews.length; i++) {
            // The views are null before initView, so a resetRatio call made that early only stores
            // the index.
            if (ratioViews[i] != null) {
                ratioViews[i].setSelected(i == selectedRatio);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.frag_picture_tools_rotate_tv) {
            if (listener != null) {
                listener.onRotate();
            }
        } else if (id == R.id.frag_picture_tools_mirror_tv) {
            if (listener != null) {
                listener.onMirror();
            }
        } else {
            for (int i = 0; i < RATIO_IDS.length; i++) {
                // The lock is checked here as well, not only through the disabled views.
                if (RATIO_IDS[i] == id && (!lockRatio || i == lockedRatio)) {
                    selectRatio(i);
                }
            }
        }
    }
}
