/*
 * Drives MainActivity through Robolectric: starting with and without a network, bottom navigation
 * and the back key, the Music home's lists and banner, server failures and timeouts, the mini
 * player backed by PlayAudioManager, recreation, and push-token registration. Server behaviour is
 * switched and observed through StandInServer; tests that stop it restart it in a finally block so
 * later tests find it running. The static helpers start the activity on a loaded home screen and
 * read the fragment in the home_page container, and the other test classes reuse them.
 */
package com.peldalix.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.music.fragment.Favourite;
import com.peldalix.music.fragment.Music;
import com.peldalix.music.fragment.Photo;
import com.peldalix.music.fragment.Profile;
import com.peldalix.music.fragment.Video;
import com.peldalix.music.utils.SessionManager;
import com.peldalix.music.viewpager.AutoScrollViewPager;
import com.peldalix.music.webservices.GetDataFromApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestHost.setUp();
    }

    static Fragment home(MainActivity activity) {
        // Runs pending main-looper work first, so a fragment transaction committed by a tab change
        // is applied before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_page);
    }

    /** Starts MainActivity and waits until the Music home has its lists and banner. */
    static MainActivity startOnHome() {
        return onHome(Robolectric.setupActivity(MainActivity.class));
    }

    /**
     * A banner that has an adapter is taken as the sign that the home data has arrived; tests that
     * build the activity through a controller call this instead of startOnHome.
     */
    static MainActivity onHome(MainActivity activity) {
        AutoScrollViewPager banner = activity.findViewById(R.id.view_flipper);
        TestHost.waitFor(() -> banner.getAdapter() != null);
        return activity;
    }

    static int drawableOf(ImageView view) {
        // Gives the resource id Robolectric recorded when the drawable was created, so icons can
        // be compared by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startOpensTheMusicHomeAndAsksForPermissions() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertTrue(home(activity) instanceof Music);
        assertEquals(View.VISIBLE, activity.navigation.getVisibility());
        assertEquals(R.id.navigation_music, activity.navigation.getSelectedItemId());
        // The permission request must name exactly these three, in this order.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void withoutNetworkTheRetryButtonStartsMainActivityAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity must show a layout without the navigation bar but
        // with a retry button.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertNull(activity.findViewById(R.id.navigation));
        activity.findViewById(R.id.btn_retry).performClick();

        // Retry must both launch a fresh MainActivity and finish this one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bottomNavigationSwitchesTabsAndTheBackKeyReturnsToMusic() {
        MainActivity activity = startOnHome();
        // Each row pairs a menu item id with the fragment class that tab must show.
        Object[][] tabs = {{R.id.navigation_favourite, Favourite.class}, {R.id.navigation_video, Video.class},
                {R.id.navigation_images, Photo.class}, {R.id.navigation_profile, Profile.class}};
        for (Object[] tab : tabs) {
            activity.navigation.setSelectedItemId((Integer) tab[0]);
            assertEquals(tab[1], home(activity).getClass());
            // Back is not pressed on Favourite; from every other tab it must return to Music and
            // select its menu item instead of finishing the activity.
            if (tab[1] != Favourite.class) {
                activity.onBackPressed();
                assertTrue(home(activity) instanceof Music);
                assertFalse(activity.isFinishing());
                assertEquals(R.id.navigation_music, activity.navigation.getSelectedItemId());
            }
        }
    }

    @Test
    public void musicHomeFillsItsListsAndBannerThenUsesTheCachedLists() {
        MainActivity activity = startOnHome();

        assertEquals(Arrays.asList("Sunrise", "Open Road", "Paper Boats"),
                TestHost.texts(activity.findViewById(R.id.rv_new_songs), R.id.tv_song_title));
        assertEquals(Arrays.asList("City Lights", "Rain Dance", "Blue Hour"),
                TestHost.texts(activity.findViewById(R.id.rv_trending_songs), R.id.tv_song_title));
        assertEquals(Arrays.asList("Sunrise (Club Mix)", "Rain Dance (Dub)", "Open Road (Night Edit)"),
                TestHost.texts(activity.findViewById(R.id.rv_musicList), R.id.tv_song_title));
        assertEquals(Arrays.asList("Horizons", "Lanterns", "Seasons"),
                TestHost.texts(activity.findViewById(R.id.rv_music_album), R.id.tv_song_title));
        AutoScrollViewPager banner = activity.findViewById(R.id.view_flipper);
        // The banner has two pages; after 3000 ms it must have moved exactly once, to page 1.
        assertEquals(2, banner.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, banner.getCurrentItem());

        // With the server stopped, returning to Music must still fill the lists and banner, so
        // they cannot come from a new request.
        StandInServer.stop();
        try {
            activity.navigation.setSelectedItemId(R.id.navigation_favourite);
            activity.navigation.setSelectedItemId(R.id.navigation_music);
            home(activity);
            assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_new_songs)).getAdapter().getItemCount());
            assertEquals(2, ((AutoScrollViewPager) activity.findViewById(R.id.view_flipper)).getAdapter().getCount());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void musicHomeShowsItsToastWhenTheServerFails() {
        StandInServer.stop();
        try {
            Robolectric.setupActivity(MainActivity.class);
            // The toast appears only after the failed request, so the test first waits for any
            // toast and then checks its text.
            TestHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Something went wrong.\nPlease retry after some time.", ShadowToast.getTextOfLatestToast());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void aRequestToAServerThatNeverAnswersEndsAfterItsTimeout() throws Exception {
        // Port 0 lets the system pick a free port; nothing accepts or answers on this socket, so
        // the request can only end by timing out.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            List<String> answers = new ArrayList<>();
            // The callback collects every answer, and the one expected on timeout is "Data not
            // found.".
            new GetDataFromApi(RuntimeEnvironment.getApplication(), "http://localhost:" + silent.getLocalPort() + "/api/banner.php",
                    answers::add, false).execute();
            TestHost.waitFor(() -> !answers.isEmpty());
            assertEquals(Arrays.asList("Data not found."), answers);
        }
    }

    @Test
    public void tappingASongPlaysItInTheMiniPlayer() {
        MainActivity activity = startOnHome();
        TestHost.tapRow(activity, R.id.rv_new_songs, 0, R.id.iv_song_pics);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_player).getVisibility());
        assertEquals("Sunrise", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());
        // Preparing runs in the background, so the test waits until the static player exists and
        // is playing.
        TestHost.waitFor(() -> PlayAudioManager.mediaPlayer != null && PlayAudioManager.mediaPlayer.isPlaying());
        MediaPlayer player = PlayAudioManager.mediaPlayer;
        assertEquals(DataSource.toDataSource("http://media-host.example/newsong/sunrise.mp3"), shadowOf(player).getDataSource());
        ImageView playPause = activity.findViewById(R.id.iv_play_pause);
        // Once the song plays, progressSong is hidden and the button shows the pause icon.
        assertEquals(View.GONE, activity.findViewById(R.id.progressSong).getVisibility());
        assertEquals(R.drawable.ic_pause_song, drawableOf(playPause));

        playPause.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play_song, drawableOf(playPause));
        playPause.performClick();
        assertTrue(player.isPlaying());

        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // The seek listener is called directly as if the user had dragged to 60; the expected
        // position of 60000 ms means one unit of progress is one second.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, player.getCurrentPosition());

        // Moving the clock by the whole duration lets the song finish, and completion must release
        // the player, clear the static field, reset the bar to 0 and show the play icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(player.getDuration()));
        assertNull(PlayAudioManager.mediaPlayer);
        assertEquals(0, seekBar.getProgress());
        assertEquals(R.drawable.ic_play_song, drawableOf(playPause));
    }

    @Test
    public void aSecondSongCancelsTheFirstOnesPreparingAndDestroyStopsTheProgressUpdates() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = onHome(controller.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView songs = activity.findViewById(R.id.rv_new_songs);
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_song_pics).performClick();
        PlayAudioManager first = activity.audioManager;
        // The second tap arrives while the first song is still preparing, so the first
        // PlayAudioManager task must be cancelled.
        songs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_song_pics).performClick();
        assertTrue(first.isCancelled());
        TestHost.waitFor(() -> PlayAudioManager.mediaPlayer != null && PlayAudioManager.mediaPlayer.isPlaying());
        // While a song plays, the activity keeps its runnable posted on mHandler; destroying the
        // activity must remove it.
        assertTrue(activity.mHandler.hasCallbacks(activity.runnable));

        controller.pause().stop().destroy();
        assertFalse(activity.mHandler.hasCallbacks(activity.runnable));
    }

    @Test
    public void theMusicHomeAndTheFavouriteTabComeBackWhenTheActivityIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        onHome(controller.get());
        controller.recreate();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After recreation the fragment is taken from the restored fragment manager, and a tap in
        // its song list must still reach the activity's mini player.
        Fragment restored = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView songs = restored.requireView().findViewById(R.id.rv_new_songs);
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_song_pics).performClick();
        assertEquals("Sunrise", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());

        activity.navigation.setSelectedItemId(R.id.navigation_favourite);
        home(activity);
        // A second recreation while on Favourite must bring back Favourite rather than the Music
        // home.
        controller.recreate();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().get(0) instanceof Favourite);
    }

    @Test
    public void pushRegistrationSavesTheTokenAndPostsItToSignup() {
        MainActivity activity = startOnHome();

        // Start-up must store a non-empty token in SessionManager and then post that same token,
        // which StandInServer lists in tokens().
        String token = new SessionManager(activity).getFCM_TOKEN();
        assertFalse(token.isEmpty());
        TestHost.waitFor(() -> StandInServer.tokens().contains(token));
    }
}
