/*
 * A footer whose finished-loading hint is replaced by the app's loading_more string.
 */
package com.dravenix.lookface.view;

import android.content.Context;

import com.dravenix.lookface.R;

public class LoadingMoreFooter extends com.jcodecraeer.xrecyclerview.LoadingMoreFooter {


    public LoadingMoreFooter(Context context) {
        super(context);
        setLoadingDoneHint(getContext().getString(R.string.loading_more));
    }


}
