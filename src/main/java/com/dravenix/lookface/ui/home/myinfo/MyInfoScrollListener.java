/*
 * Forwards each scroll offset and header height from ScrollableLayout to
 * MyInfoFragment.updateHeaderAlpha, which fades the toolbar.
 */
package com.dravenix.lookface.ui.home.myinfo;

import com.dravenix.lookface.view.scroll.ScrollableLayout;

final class MyInfoScrollListener implements ScrollableLayout.OnScrollListener {

    private final MyInfoFragment myInfoFragment;

    private MyInfoScrollListener(MyInfoFragment myInfoFragment) {
        this.myInfoFragment = myInfoFragment;
    }

    /**
     * initListener obtains the listener through this factory, since the constructor is private.
     */
    public static ScrollableLayout.OnScrollListener create(MyInfoFragment myInfoFragment) {
        return new MyInfoScrollListener(myInfoFragment);
    }

    @Override
    public void onScroll(int y, int h) {
        myInfoFragment.updateHeaderAlpha(y, h);
    }
}
