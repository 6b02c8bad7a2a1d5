/*
 * Abstract PlayerCallback that implements every callback as an empty method. A subclass overrides
 * only the player events it needs, and the rest are silently ignored. It holds no state and is
 * abstract, so it must be subclassed before it can be passed to a player.
 */
package com.dravenix.lookface.ui.room.film;

import com.dravenix.localplayer.PlayerCallback;
import com.dravenix.localplayer.bean.DefinitionItem;
import com.dravenix.localplayer.bean.SectionItem;

public abstract class FilmRoomPlayerListenerAdapter implements PlayerCallback {
    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayPause() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onReplay() {
    }

    @Override
    public void onNext() {
    }

    @Override
    public void onPrev() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
    }

    @Override
    public void onShare() {
    }

    @Override
    public void onDefinitionSelected(DefinitionItem definitionItem) {
    }

    @Override
    public void onDownload() {
    }

    /**
     * Empty by default; a subclass that overrides this receives the seek target together with the
     * total, and here both are dropped.
     */
    @Override
    public void onSeek(int seekTo, int total) {
    }

    @Override
    public void onVolumeChanged(int volume) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onBufferProgress(int pos, int duration) {
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Empty by default, so a subclass that does not override onError gets no notice of the error
     * code or description through this callback.
     */
    @Override
    public void onError(int errCode, String errDesc) {
    }

    @Override
    public void onSectionSelected(SectionItem sectionItem) {
    }

    @Override
    public void onLockChanged(boolean isLocked) {
    }

    @Override
    public void onSectionPrepared(SectionItem sectionItem) {
    }

    @Override
    public void onCollect() {
    }

    /**
     * Empty by default; an override receives the previous section, the new section and a position,
     * and here all three are ignored.
     */
    @Override
    public void onSectionChanged(SectionItem lastSection, SectionItem currentSection, long position) {
    }

    @Override
    public void onBuy(SectionItem sectionItem) {
    }
}
