package com.peldalix.music;

import static com.peldalix.music.MainActivityTest.drawableOf;
import static com.peldalix.music.MainActivityTest.home;
import static com.peldalix.music.MainActivityTest.startOnHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.music.Pojo.homesongspojo.SongsPOJO;
import com.peldalix.music.fragment.AllSongsListFragment;
import com.peldalix.music.fragment.Music;
import com.peldalix.music.offline.OfflineSongs;
import com.peldalix.music.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongListsTest {

    MainActivity activity;

    @Before
    public void setUp() {
        TestHost.setUp();
        activity = startOnHome();
    }

    void tap(int listId, int position, int viewId) {
        TestHost.tapRow(activity, listId, position, viewId);
    }

    View row(int position, int viewId) {
        RecyclerView list = activity.findViewById(R.id.rv_all_songs);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    List<String> songList() {
        return TestHost.texts(activity.findViewById(R.id.rv_all_songs), R.id.tv_song_title);
    }

    String title() {
        return ((TextView) activity.findViewById(R.id.tv_tool_title)).getText().toString();
    }

    void openAlbum(int position) {
        tap(R.id.rv_music_album, position, R.id.cardView);
        TestHost.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_all_songs)).getAdapter() != null);
    }

    void waitUntilPlaying(String address) {
        TestHost.waitFor(() -> PlayAudioManager.mediaPlayer != null && PlayAudioManager.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(address), shadowOf(PlayAudioManager.mediaPlayer).getDataSource());
    }

    @Test
    public void seeAllShowsTheListWithoutNavigationAndBackBringsTheHomeBack() {
        activity.findViewById(R.id.tv_see_all_remix).performClick();
        assertTrue(home(activity) instanceof AllSongsListFragment);
        assertEquals("Latest Release", title());
        assertEquals(Arrays.asList("Sunrise (Club Mix)", "Rain Dance (Dub)", "Open Road (Night Edit)"), songList());
        assertEquals(View.GONE, activity.navigation.getVisibility());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(home(activity) instanceof Music);
        assertEquals(View.VISIBLE, activity.navigation.getVisibility());

        activity.findViewById(R.id.tv_see_all_trending).performClick();
        home(activity);
        assertEquals("Trending Songs", title());
        assertEquals(Arrays.asList("City Lights", "Rain Dance", "Blue Hour"), songList());
        activity.onBackPressed();
        assertTrue(home(activity) instanceof Music);
        assertEquals(View.VISIBLE, activity.navigation.getVisibility());

        activity.findViewById(R.id.tv_see_all_new_songs).performClick();
        home(activity);
        assertEquals("Originals", title());
        assertEquals(Arrays.asList("Sunrise", "Open Road", "Paper Boats"), songList());
    }

    @Test
    public void anAlbumCardOpensOnlyThatAlbumsSongs() {
        openAlbum(0);
        assertEquals("Horizons", title());
        assertEquals(Arrays.asList("first_light.mp3", "far_shore.mp3"), songList());
        activity.onBackPressed();
        home(activity);

        openAlbum(1);
        assertEquals("Lanterns", title());
        assertEquals(Collections.emptyList(), songList());
    }

    /** Puts another screen over the list and returns to it, so the list's view is made anew. */
    void returnThroughTheBackStack() {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.home_page, new Fragment())
                .addToBackStack(null).commit();
        home(activity);
        activity.getSupportFragmentManager().popBackStack();
        home(activity);
    }

    @Test
    public void aSongListAndAnAlbumComeBackWithTheirSongsFromTheBackStack() {
        activity.findViewById(R.id.tv_see_all_new_songs).performClick();
        home(activity);
        returnThroughTheBackStack();
        assertEquals(Arrays.asList("Sunrise", "Open Road", "Paper Boats"), songList());
        activity.onBackPressed();
        home(activity);

        openAlbum(0);
        returnThroughTheBackStack();
        TestHost.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_all_songs)).getAdapter() != null);
        assertEquals(Arrays.asList("first_light.mp3", "far_shore.mp3"), songList());
    }

    @Test
    public void tappingASongInAListPlaysItInTheMiniPlayer() {
        activity.findViewById(R.id.tv_see_all_trending).performClick();
        tap(R.id.rv_all_songs, 1, R.id.ll_playsong);
        assertEquals("Rain Dance", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());
        waitUntilPlaying("http://media-host.example/TrendingSong/rain_dance.mp3");
        activity.onBackPressed();
        home(activity);

        openAlbum(0);
        tap(R.id.rv_all_songs, 1, R.id.ll_playsong);
        assertEquals("far_shore.mp3", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());
        waitUntilPlaying("http://media.example/album/Horizons/far_shore.mp3");
    }

    @Test
    public void theHeartStoresAndRemovesTheSongAndAStoredSongShowsLiked() {
        OfflineSongs offlineSongs = new OfflineSongs(activity);
        activity.findViewById(R.id.tv_see_all_new_songs).performClick();
        tap(R.id.rv_all_songs, 1, R.id.iv_like);
        assertEquals(R.drawable.ic_favorite, drawableOf((ImageView) row(1, R.id.iv_like)));
        assertEquals(Arrays.asList("Open Road"), names(offlineSongs.getAllRecord()));

        tap(R.id.rv_all_songs, 1, R.id.iv_like);
        assertEquals(R.drawable.ic_unfavourite, drawableOf((ImageView) row(1, R.id.iv_like)));
        assertEquals(Collections.emptyList(), names(offlineSongs.getAllRecord()));

        tap(R.id.rv_all_songs, 2, R.id.iv_like);
        activity.onBackPressed();
        home(activity);
        forgetFavouriteFlags();
        activity.findViewById(R.id.tv_see_all_new_songs).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.drawable.ic_favorite, drawableOf((ImageView) row(2, R.id.iv_like)));
    }

    @Test
    public void aRecycledRowShowsTheHeartOfItsNewSong() {
        activity.findViewById(R.id.tv_see_all_new_songs).performClick();
        tap(R.id.rv_all_songs, 0, R.id.iv_like);
        RecyclerView list = activity.findViewById(R.id.rv_all_songs);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals(R.drawable.ic_unfavourite, drawableOf((ImageView) holder.itemView.findViewById(R.id.iv_like)));
    }

    /** Forgets the flags the home's song objects carry, so only the stored favourites count. */
    static void forgetFavouriteFlags() {
        for (SongsPOJO song : Constants.homeSongPOJO.getNewsongsPOJO()) {
            song.setFavourite(null);
        }
    }

    static List<String> names(List<SongsPOJO> songs) {
        List<String> names = new ArrayList<>();
        for (SongsPOJO song : songs) {
            names.add(song.getSongName());
        }
        return names;
    }

    @Test
    public void theFavouriteTabListsTheStoredSongsAndPlaysTheOneTapped() {
        activity.findViewById(R.id.tv_see_all_new_songs).performClick();
        tap(R.id.rv_all_songs, 0, R.id.iv_like);
        tap(R.id.rv_all_songs, 2, R.id.iv_like);
        activity.onBackPressed();
        activity.navigation.setSelectedItemId(R.id.navigation_favourite);
        home(activity);

        assertEquals(Arrays.asList("Sunrise", "Paper Boats"),
                TestHost.texts(activity.findViewById(R.id.rv_favourite_song), R.id.tv_song_title));
        tap(R.id.rv_favourite_song, 1, R.id.ll_playsong);
        assertEquals("Paper Boats", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());
        waitUntilPlaying("http://media-host.example/newsong/paper_boats.mp3");
    }

    @Test
    public void downloadIconsLogTheSongOrHandItsAddressToAViewer() {
        ShadowLog.clear();
        activity.findViewById(R.id.tv_see_all_remix).performClick();
        tap(R.id.rv_all_songs, 0, R.id.iv_download);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("Song ")) {
                logged.add(item.tag + ": " + item.msg);
            }
        }
        assertEquals(Arrays.asList("Song Url: http://media-host.example/remixe/sunrise_club_mix.mp3",
                "Song Name: sunrise_club_mix.mp3"), logged);
        activity.onBackPressed();
        home(activity);

        openAlbum(0);
        tap(R.id.rv_all_songs, 0, R.id.iv_download);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://media.example/album/Horizons/first_light.mp3", viewer.getDataString());
    }
}
