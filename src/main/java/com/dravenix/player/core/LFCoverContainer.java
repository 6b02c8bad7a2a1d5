/*
 * Splits the playerbase cover area into five transparent FrameLayout layers, registered with the
 * base container in order 0 to 4. Each added cover's view goes, filling its layer, into the layer
 * matching its level. Removing one cover searches all five layers, and removing every cover
 * empties them all. The layers are only created in initLevelContainers, so that must have run
 * before any cover is added or removed.
 */
package com.dravenix.player.core;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Covers are sorted into five FrameLayouts by the index returned from cover.getCoverLevel().
 */
public class LFCoverContainer extends com.kk.taurus.playerbase.cover.container.BaseCoverContainer {
    private FrameLayout layer0;
    private FrameLayout layer1;
    private FrameLayout layer2;
    private FrameLayout layer3;
    private FrameLayout layer4;

    public LFCoverContainer(Context context) {
        super(context);
    }

    @Override
    protected void initLevelContainers(Context context) {
        layer0 = new FrameLayout(context);
        layer0.setBackgroundColor(Color.TRANSPARENT);
        addLevelContainerView(layer0, null);

        layer1 = new FrameLayout(context);
        layer1.setBackgroundColor(Color.TRANSPARENT);
        addLevelContainerView(layer1, null);

        layer2 = new FrameLayout(context);
        layer2.setBackgroundColor(Color.TRANSPARENT);
        addLevelContainerView(layer2, null);

        layer3 = new FrameLayout(context);
        layer3.setBackgroundColor(Color.TRANSPARENT);
        addLevelContainerView(layer3, null);

        layer4 = new FrameLayout(context);
        layer4.setBackgroundColor(Color.TRANSPARENT);
        addLevelContainerView(layer4, null);
    }

    @Override
    protected void onCoverAdd(com.kk.taurus.playerbase.cover.base.BaseCover cover) {
        super.onCoverAdd(cover);
        // A level outside 0 to 4 matches no case: the base class has still been told of the cover,
        // but its view is attached to no layer.
        switch (cover.getCoverLevel()) {
            case 0:
                layer0.addView(cover.getView(), createLayoutParams());
                break;
            case 1:
                layer1.addView(cover.getView(), createLayoutParams());
                break;
            case 2:
                layer2.addView(cover.getView(), createLayoutParams());
                break;
            case 3:
                layer3.addView(cover.getView(), createLayoutParams());
                break;
            case 4:
                layer4.addView(cover.getView(), createLayoutParams());
                break;
        }
    }

    @Override
    protected void onCoverRemove(com.kk.taurus.playerbase.cover.base.BaseCover cover) {
        super.onCoverRemove(cover);
        // The cover's level is not consulted here; every layer is asked to remove the view, and a
        // ViewGroup that does not hold it stays unchanged.
        layer0.removeView(cover.getView());
        layer1.removeView(cover.getView());
        layer2.removeView(cover.getView());
        layer3.removeView(cover.getView());
        layer4.removeView(cover.getView());
    }

    @Override
    protected void onCoversRemoveAll() {
        super.onCoversRemoveAll();
        layer0.removeAllViews();
        layer1.removeAllViews();
        layer2.removeAllViews();
        layer3.removeAllViews();
        layer4.removeAllViews();
    }

    private ViewGroup.LayoutParams createLayoutParams() {
        // A new params object for each cover, matching the parent both ways, so each cover fills
        // its whole layer.
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
