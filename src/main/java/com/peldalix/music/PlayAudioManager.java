/*
 * Prepares and starts streaming one audio URL off the main thread, keeping a single MediaPlayer in
 * the static mediaPlayer field that other screens read and control. onPreExecute tells the
 * SongPlayer a download is starting. doInBackground releases any earlier player, then builds and
 * prepares a new one. onPostExecute, back on the main thread, starts it and hands it to the
 * SongPlayer only if preparing succeeded and the task was not cancelled. killMediaPlayer and
 * playAudio work on the same field.
 */
package com.peldalix.music;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

import com.peldalix.music.interfaces.SongPlayer;

public class PlayAudioManager extends AsyncTask<Void, Void, Boolean> {

    private static final String TAG = PlayAudioManager.class.getSimpleName();

    /**
     * Shared by every instance and by the static methods; null when no player exists.
     */
    public static MediaPlayer mediaPlayer;

    Context context;
    String url;
    SongPlayer songPlayer;

    public PlayAudioManager(Context context, String url, SongPlayer songPlayer) {
        this.context = context;
        this.url = url;
        this.songPlayer = songPlayer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        songPlayer.onSongDownloading();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            killMediaPlayer();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
            mediaPlayer.setDataSource(url);
            // prepare() blocks until the stream is ready, which is why it runs here; any exception
            // makes the result false, so nothing plays.
            mediaPlayer.prepare();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "prepare failed: " + url, e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean prepared) {
        super.onPostExecute(prepared);
        if (prepared && !isCancelled()) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    songPlayer.onSongCompleted(mp);
                }
            });
            mediaPlayer.start();
            songPlayer.afterSongPrepared(mediaPlayer);
        }
    }

    public static void killMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                // Errors from reset or release are swallowed so that the field is still cleared
                // below.
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
    }

    public static void playAudio(Context context, String url) throws Exception {
        killMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepare();
        mediaPlayer.start();
    }
}
