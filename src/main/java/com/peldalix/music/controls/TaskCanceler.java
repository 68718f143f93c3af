/*
 * A Runnable that cancels the wrapped AsyncTask, interrupting its thread, but only if the task is
 * still RUNNING when it runs.
 */
package com.peldalix.music.controls;

import android.os.AsyncTask;

public class TaskCanceler implements Runnable {

    private AsyncTask task;

    public TaskCanceler(AsyncTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }
}
