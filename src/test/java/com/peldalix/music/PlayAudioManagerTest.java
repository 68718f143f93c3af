/*
 * Tests PlayAudioManager, an AsyncTask that prepares a MediaPlayer for a URL and reports to a
 * SongPlayer, together with its static playAudio and killMediaPlayer helpers. The SongPlayer here
 * appends each callback to calls, so tests can assert the order and number of callbacks.
 */
package com.peldalix.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Looper;

import com.peldalix.music.interfaces.SongPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayAudioManagerTest {

    static final String SONG = "http://media-host.example/newsong/sunrise.mp3";
    /**
     * JUnit makes a new test instance for each test method, so each test starts with an empty
     * list.
     */
    final List<String> calls = new ArrayList<>();
    final SongPlayer songPlayer = new SongPlayer() {
        @Override
        public void afterSongPrepared(MediaPlayer mediaPlayer) {
            // Records whether playback had already started when the song was reported as prepared.
            calls.add("prepared, playing " + mediaPlayer.isPlaying());
        }

        @Override
        public void onSongDownloading() {
            calls.add("downloading");
        }

        @Override
        public void onSongCompleted(MediaPlayer mediaPlayer) {
            calls.add("completed");
        }
    };

    @Before
    public void setUp() {
        TestHost.setUp();
    }

    @Test
    public void callsBackWhileLoadingWhenPlayingAndAtTheEndOfTheSong() {
        new PlayAudioManager(RuntimeEnvironment.getApplication(), SONG, songPlayer).execute();
        // onSongDownloading must be reported during execute itself, before any background work
        // finishes.
        assertEquals(Arrays.asList("downloading"), calls);

        TestHost.waitFor(() -> calls.size() == 2);
        assertEquals("prepared, playing true", calls.get(1));
        // Moving the clock by the song's duration lets the player reach its end and report
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlayAudioManager.mediaPlayer.getDuration()));
        assertEquals(Arrays.asList("downloading", "prepared, playing true", "completed"), calls);
    }

    @Test
    public void aSongThatCannotBePreparedIsNeverReportedPrepared() {
        // ShadowMediaPlayer makes preparing this data source throw; the task must still finish but
        // never call afterSongPrepared.
        ShadowMediaPlayer.addException(DataSource.toDataSource(SONG), new IOException("unreachable"));
        PlayAudioManager task = new PlayAudioManager(RuntimeEnvironment.getApplication(), SONG, songPlayer);
        task.execute();

        TestHost.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(Arrays.asList("downloading"), calls);
    }

    @Test
    public void killMediaPlayerReleasesThePlayerAndForgetsIt() throws Exception {
        // playAudio must set the static player and start it playing.
        PlayAudioManager.playAudio(RuntimeEnvironment.getApplication(), SONG);
        MediaPlayer player = PlayAudioManager.mediaPlayer;
        assertTrue(player.isPlaying());

        PlayAudioManager.killMediaPlayer();
        assertNull(PlayAudioManager.mediaPlayer);
        // END is the state MediaPlayer enters once release() has been called.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // A second call, with no player left, must leave the field null without throwing.
        PlayAudioManager.killMediaPlayer();
        assertNull(PlayAudioManager.mediaPlayer);
    }
}
