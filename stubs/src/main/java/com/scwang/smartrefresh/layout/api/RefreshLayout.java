/* Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served). */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void finishLoadMore();
}
