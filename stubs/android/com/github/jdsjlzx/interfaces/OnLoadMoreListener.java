// Stand-in for LRecyclerView's OnLoadMoreListener (com.github.jdsjlzx), which no registry here serves;
// written from the app's callers.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
