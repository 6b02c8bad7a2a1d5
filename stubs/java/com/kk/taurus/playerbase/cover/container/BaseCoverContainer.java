// Replacement for the playerbase library: holds covers in a FrameLayout; subclasses may make level layers (initLevelContainers) and place each cover themselves.
package com.kk.taurus.playerbase.cover.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.cover.base.BaseCover;
import com.kk.taurus.playerbase.inter.ICoverContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaseCoverContainer implements ICoverContainer {

    private final FrameLayout mContainer;
    private final List<BaseCover> mCovers = new ArrayList<>();
    private boolean mHasLevels;

    public BaseCoverContainer(Context context) {
        mContainer = new FrameLayout(context);
        initLevelContainers(context);
        mHasLevels = mContainer.getChildCount() > 0;
    }

    /** Hook: add the level layers here with addLevelContainerView; with none, covers go straight in, by level. */
    protected void initLevelContainers(Context context) {
    }

    protected void addLevelContainerView(View view, ViewGroup.LayoutParams params) {
        mContainer.addView(view, params != null ? params
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getContainerView() {
        return mContainer;
    }

    public List<BaseCover> getCovers() {
        return mCovers;
    }

    @Override
    public final void addCover(BaseCover cover) {
        if (mCovers.contains(cover)) {
            return;
        }
        mCovers.add(cover);
        onCoverAdd(cover);
        cover.attachToContainer(mContainer.getWidth());
    }

    @Override
    public final void removeCover(BaseCover cover) {
        if (mCovers.remove(cover)) {
            onCoverRemove(cover);
        }
    }

    @Override
    public final void removeAllCovers() {
        onCoversRemoveAll();
        mCovers.clear();
    }

    /** Places a new cover; without level layers it goes in the container, above lower levels. */
    protected void onCoverAdd(BaseCover cover) {
        if (mHasLevels) {
            return;
        }
        View view = cover.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        List<BaseCover> sorted = new ArrayList<>(mCovers);
        Collections.sort(sorted, new Comparator<BaseCover>() {
            @Override
            public int compare(BaseCover a, BaseCover b) {
                return Integer.compare(a.getCoverLevel(), b.getCoverLevel());
            }
        });
        int index = 0;
        for (BaseCover c : sorted) {
            if (c == cover) {
                break;
            }
            if (c.getView().getParent() == mContainer) {
                index++;
            }
        }
        mContainer.addView(view, Math.min(index, mContainer.getChildCount()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void onCoverRemove(BaseCover cover) {
        if (!mHasLevels) {
            mContainer.removeView(cover.getView());
        }
    }

    protected void onCoversRemoveAll() {
        if (!mHasLevels) {
            for (BaseCover c : mCovers) {
                mContainer.removeView(c.getView());
            }
        }
    }
}
