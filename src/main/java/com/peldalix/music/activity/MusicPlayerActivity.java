/*
 * Controls the shared PlayAudioManager.mediaPlayer with a play/pause button and a seek bar. Once a
 * second, a Handler loop started in onCreate and stopped in onDestroy refreshes the bar and the
 * elapsed and total time labels. The seek bar works in whole seconds: updateProgress divides the
 * duration and position by 1000, and a drag is multiplied back into milliseconds. Each handler
 * checks for a null player first, because killMediaPlayer can clear the field at any time.
 */
package com.peldalix.music.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peldalix.music.PlayAudioManager;
import com.peldalix.music.R;

import java.util.Locale;

/**
 * Full-screen controls for the song that is playing now, working on PlayAudioManager.mediaPlayer.
 */
public class MusicPlayerActivity extends AppCompatActivity {
    ImageView iv_play_pause;
    SeekBar seekBar;
    TextView tv_playing_duration, tv_song_duration;
    /**
     * The no-argument constructor binds this Handler to the main thread's looper, because the
     * field is created there, so the runnable can safely touch views.
     */
    Handler mHandler = new Handler();
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        iv_play_pause = findViewById(R.id.iv_player_play_pause);
        seekBar = findViewById(R.id.sb_player);
        tv_playing_duration = findViewById(R.id.tv_player_elapsed);
        tv_song_duration = findViewById(R.id.tv_player_total);

        // Sets the icon once for the state at opening time; after that it changes only on taps,
        // not when playback ends by itself.
        if (PlayAudioManager.mediaPlayer != null && PlayAudioManager.mediaPlayer.isPlaying()) {
            iv_play_pause.setImageResource(R.drawable.ic_pause_song);
        } else {
            iv_play_pause.setImageResource(R.drawable.ic_play_song);
        }

        iv_play_pause.setOnClickListener(v -> {
            // With no player there is nothing to toggle, so a tap does nothing.
            if (PlayAudioManager.mediaPlayer == null) {
                return;
            }
            try {
                if (PlayAudioManager.mediaPlayer.isPlaying()) {
                    PlayAudioManager.mediaPlayer.pause();
                    iv_play_pause.setImageResource(R.drawable.ic_play_song);
                } else {
                    // The icon flips to pause only if start returns without throwing.
                    PlayAudioManager.mediaPlayer.start();
                    iv_play_pause.setImageResource(R.drawable.ic_pause_song);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // The fromUser check filters out the setProgress calls made by updateProgress,
                    // which would otherwise seek the player to where it already is every second.
                    if (PlayAudioManager.mediaPlayer != null && fromUser) {
                        // Progress is in seconds, so dragging to 75 seeks to 75000 ms.
                        PlayAudioManager.mediaPlayer.seekTo(progress * 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        runnable = new Runnable() {
            @Override
            public void run() {
                updateProgress();
                // Reposts itself, giving a one-second refresh loop that lasts until onDestroy
                // removes it.
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.post(runnable);
    }

    private void updateProgress() {
        if (PlayAudioManager.mediaPlayer == null) {
            return;
        }
        try {
            // Integer division truncates, so 61999 ms becomes 61 s.
            int mCurrentPosition = PlayAudioManager.mediaPlayer.getCurrentPosition() / 1000;
            int musicDuration = PlayAudioManager.mediaPlayer.getDuration() / 1000;
            // Setting the max on every tick keeps the bar correct if the player has been replaced
            // by another song.
            seekBar.setMax(musicDuration);
            seekBar.setProgress(mCurrentPosition);
            tv_playing_duration.setText(formatTime(mCurrentPosition));
            tv_song_duration.setText(formatTime(musicDuration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String formatTime(int seconds) {
        // Minutes are not capped at 59, so 3725 s shows as 62:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback ends the loop, so it stops running and no longer holds this
        // activity after it is destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
