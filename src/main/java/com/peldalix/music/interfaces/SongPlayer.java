/*
 * Three playback callbacks; afterSongPrepared and onSongCompleted receive the MediaPlayer,
 * onSongDownloading takes none.
 */
package com.peldalix.music.interfaces;

import android.media.MediaPlayer;

public interface SongPlayer<T> {
    void afterSongPrepared(MediaPlayer mediaPlayer);
    void onSongDownloading();
    void onSongCompleted(MediaPlayer mediaPlayer);
}
