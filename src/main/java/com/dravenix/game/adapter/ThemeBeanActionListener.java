/*
 * Ties one GameThemeViewBean to a click: on click it calls GameThemeAdapter.onThemeMatch with that
 * bean and the clicked view, so the bean handled is always the one fixed when the listener was
 * created.
 */
package com.dravenix.game.adapter;

import android.view.View;

import com.dravenix.game.viewbean.GameThemeViewBean;

final class ThemeBeanActionListener implements View.OnClickListener {
    private final GameThemeAdapter adapter;
    private final GameThemeViewBean bean;

    private ThemeBeanActionListener(GameThemeAdapter adapter, GameThemeViewBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(GameThemeAdapter adapter, GameThemeViewBean bean) {
        return new ThemeBeanActionListener(adapter, bean);
    }

    @Override
    public void onClick(View view) {
        adapter.onThemeMatch(bean, view);
    }
}
