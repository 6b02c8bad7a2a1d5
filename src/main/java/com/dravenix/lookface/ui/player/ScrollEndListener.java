/*
 * A one-shot scroll-end callback from reattachCurrent: it restores fast scroll speed, then posts
 * replayCurrent so the item is reattached after layout.
 */
package com.dravenix.lookface.ui.player;

class ScrollEndListener implements ScrollSpeedLinearLayoutManager.ScrollCallback {

    final ListPlayLogic listPlayLogic;

    ScrollEndListener(ListPlayLogic listPlayLogic) {
        this.listPlayLogic = listPlayLogic;
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollEnd() {
        listPlayLogic.getLinearLayoutManager().setFastScrollSpeed();
        listPlayLogic.recyclerView.post(() -> replayAfterScroll());
    }

    final void replayAfterScroll() {
        listPlayLogic.replayCurrent();
    }
}
