// Replacement for the playerbase library: the usual receiver collection, made for one context.
package com.kk.taurus.playerbase.cover;

import android.content.Context;

import com.kk.taurus.playerbase.cover.base.BaseReceiverCollections;

public class DefaultReceiverCollections extends BaseReceiverCollections {

    private final Context context;

    public DefaultReceiverCollections(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
