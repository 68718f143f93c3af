/*
 * Callback that receives one result of type T when a task finishes.
 */
package com.peldalix.music.webservices;

public interface OnTaskCompleted<T> {
    void onTaskCompleted(T response);
}
