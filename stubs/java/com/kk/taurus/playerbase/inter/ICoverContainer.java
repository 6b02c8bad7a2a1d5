// Replacement for the playerbase library: the view that holds the covers of a player, in layers.
package com.kk.taurus.playerbase.inter;

import android.view.View;

import com.kk.taurus.playerbase.cover.base.BaseCover;

public interface ICoverContainer {
    View getContainerView();

    void addCover(BaseCover cover);

    void removeCover(BaseCover cover);

    void removeAllCovers();
}
