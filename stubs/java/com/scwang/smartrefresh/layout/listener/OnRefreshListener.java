// Replacement for the SmartRefreshLayout library: called when the user pulls the header far enough (or autoRefresh is called).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
