/*
 * Shows a non-cancelable loading dialog whose image view plays an animated GIF from resources.
 * onCreate inflates the layout, registers the dialog as its own cancel listener and starts the GIF
 * from its first frame. stopLoading stops and recycles the GIF. onCancel passes cancel events on
 * to a CancelListener when one is held.
 */
package com.dravenix.lookface.ui.expressionscore.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;

import com.dravenix.lookface.R;

import pl.droidsonroids.gif.GifDrawable;

public class LoadingDialog2 extends Dialog implements DialogInterface.OnCancelListener {

    private ImageView icon;

    private GifDrawable loader;

    public LoadingDialog2(Context context) {
        super(context, R.style.LoadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_expression_score_loading);
        icon = (ImageView) findViewById(R.id.dialog_loading_icon_iv);
        setOnCancelListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        startLoading();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void startLoading() {
        try {
            loader = new GifDrawable(this.getContext().getResources(), R.drawable.base_loading);
            loader.seekTo(0);
            this.icon.setImageDrawable(loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopLoading() {
        if (loader != null) {
            loader.stop();
            // recycle releases the GIF's decoded data, so the drawable is not meant to be drawn
            // afterwards.
            loader.recycle();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    private CancelListener cancelListener;

    public interface CancelListener {
        void onCancel(DialogInterface dialogInterface);
    }
}
