/*
 * Single-method callback: onLoadMore takes no arguments and returns nothing.
 */
package com.peldalix.music.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
