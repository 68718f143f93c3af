package com.peldalix.music;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): MainActivity under Robolectric with the stand-in server running;
 * prints what the first screen shows. Run with mvn test -Dtest=Start (left out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        TestHost.setUp();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager banner = activity.findViewById(R.id.view_flipper);
        TestHost.waitFor(() -> banner.getAdapter() != null);
        System.out.println("\nMainActivity: " + activity.navigation.getMenu().findItem(activity.navigation.getSelectedItemId()).getTitle() + " home");
        print(activity, "Originals (new songs)", R.id.rv_new_songs, R.id.tv_song_title);
        print(activity, "Trending Songs", R.id.rv_trending_songs, R.id.tv_song_title);
        print(activity, "Latest Release (remix)", R.id.rv_musicList, R.id.tv_song_title);
        print(activity, "Albums", R.id.rv_music_album, R.id.tv_song_title);
        System.out.println("Banner: " + banner.getAdapter().getCount() + " pages, auto-scrolling\n");
    }

    private static void print(MainActivity activity, String title, int listId, int textId) {
        System.out.println(title + ": " + String.join(", ", TestHost.texts(activity.findViewById(listId), textId)));
    }
}
