/*
 * Gives empty bodies for the three NetworkProgressListener callbacks, so a subclass overrides only
 * the ones it needs; StickerDownloader ignores progress.
 */
package com.dravenix.lookface.ui.beautify.api;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;

public abstract class ProgressListenerAdapter<T> implements NetworkManager.NetworkProgressListener<T> {

    @Override
    public void onProgress(float percent, long size, long total) {

    }

    @Override
    public void onSuccess(T t, String msg) {

    }

    @Override
    public void onFailure(NetworkException<T> e, String msg) {

    }
}
