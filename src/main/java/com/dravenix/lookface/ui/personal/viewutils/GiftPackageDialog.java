/*
 * A modal dialog with a close image and a get image: close dismisses it, and get opens a promo
 * link through SchemeHandler and then dismisses. onCreate sets the layout before ButterKnife.bind,
 * so the views exist when they are looked up, and attaches the listeners only after binding.
 */
package com.dravenix.lookface.ui.personal.viewutils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.user.ApiUrls;

/**
 * 礼包弹窗
 */

public class GiftPackageDialog extends Dialog {
    /**
     * Kept so the get click can pass it to SchemeHandler.openUrl.
     */
    private Context context;

    @BindView(R.id.gift_package_get_view_close_iv)
    ImageView mCloseIv;

    @BindView(R.id.gift_package_get_view_get_iv)
    ImageView mGetIv;

    public GiftPackageDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.gift_package_get_view);
        // With neither outside touches nor the back key closing it, the two images are the only
        // ways to dismiss the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        ButterKnife.bind(this);
        initListeners();
    }

    private void initListeners() {
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftPackageDialog.this.dismiss();
            }
        });

        mGetIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link goes through ApiUrls.route before it is opened.
                SchemeHandler.openUrl(context, ApiUrls.route("http://promo.example/newbiegift"));
                GiftPackageDialog.this.dismiss();
            }
        });
    }
}
