// Replacement for the SmartRefreshLayout library: called when the user pulls up the footer at the end of the content, or scrolls to its end.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
