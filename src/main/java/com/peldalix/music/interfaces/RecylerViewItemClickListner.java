/*
 * Generic callback that passes a clicked item of type T to onItemClick.
 */
package com.peldalix.music.interfaces;

public interface RecylerViewItemClickListner<T>{
    void onItemClick(T t);
}
