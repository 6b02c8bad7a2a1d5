/*
 * Declares the events a player view reports to its host: user actions such as retry, share, buy,
 * previous or next, and picking a section or definition, plus playback changes such as progress,
 * buffering, seeking, volume, errors, completion and lock or full-screen switches.
 */
package com.dravenix.localplayer;

import com.dravenix.localplayer.bean.DefinitionItem;
import com.dravenix.localplayer.bean.SectionItem;

public interface PlayerCallback {
    void onRetry();

    void onDismiss();

    void onSectionSelected(SectionItem section);

    void onDefinitionSelected(DefinitionItem definition);

    void onShare();

    void onBack();

    void onPlayPause();

    void onStop();

    /**
     * Receives the section being left, the section replacing it, and a long value passed as
     * record.
     */
    void onSectionChanged(SectionItem old, SectionItem newest, long record);

    void onError(int whatError, String extra);

    void onComplete();

    void onLockChanged(boolean isLock);

    void onBufferProgress(int position, int mCurrentBufferPercentage);

    void onSeek(int newProgress, int last);

    void onVolumeChanged(int percent);

    void onFullScreenChanged(boolean is);

    void onSectionPrepared(SectionItem item);

    void onProgress(int newProgress);

    void onPlayStart();

    void onBuy(SectionItem section);

    void onPrev();

    void onReplay();

    void onCollect();

    void onDownload();

    void onNext();
}
