/*
 * Lets RequestMicListDialog act as SmartTabLayout's tab provider. Each request for a tab view goes
 * unchanged to the dialog's createTabView, so the dialog alone decides how each tab looks, and
 * create is the only way to build one.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

final class RequestMicTabViewCreator implements SmartTabLayout.TabProvider {
    private final RequestMicListDialog dialog;

    private RequestMicTabViewCreator(RequestMicListDialog dialog) {
        this.dialog = dialog;
    }

    public static SmartTabLayout.TabProvider create(RequestMicListDialog dialog) {
        return new RequestMicTabViewCreator(dialog);
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        return dialog.createTabView(container, position, adapter);
    }
}
