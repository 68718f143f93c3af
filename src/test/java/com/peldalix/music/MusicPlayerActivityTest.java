/*
 * Checks the path from the mini player to MusicPlayerActivity: a trending song is played from the
 * Music home, a tap on the mini player must start the full player with slide-up animations, and
 * that player's button must pause and resume the same static MediaPlayer.
 */
package com.peldalix.music;

import static com.peldalix.music.MainActivityTest.startOnHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.peldalix.music.activity.MusicPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

    @Before
    public void setUp() {
        TestHost.setUp();
    }

    @Test
    public void tappingTheMiniPlayerOfTheFirstSongOpensTheFullPlayerThatPausesAndResumes() {
        MainActivity activity = startOnHome();
        TestHost.tapRow(activity, R.id.rv_trending_songs, 0, R.id.iv_song_pics);
        TestHost.waitFor(() -> PlayAudioManager.mediaPlayer != null && PlayAudioManager.mediaPlayer.isPlaying());

        // Clears anything started so far, so the next started activity can only come from the
        // mini-player tap.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.fl_player).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(R.anim.slide_in_up, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_up, shadowOf(activity).getPendingTransitionExitAnimationResourceId());

        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, started).setup().get();
        // The full player is expected to control the MediaPlayer the mini player started, which is
        // held in PlayAudioManager's static field.
        MediaPlayer mediaPlayer = PlayAudioManager.mediaPlayer;
        player.findViewById(R.id.iv_player_play_pause).performClick();
        assertFalse(mediaPlayer.isPlaying());
        player.findViewById(R.id.iv_player_play_pause).performClick();
        assertTrue(mediaPlayer.isPlaying());
        // Back must finish the full player.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
