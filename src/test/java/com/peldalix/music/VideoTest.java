package com.peldalix.music;

import static com.peldalix.music.ImagesTest.loaded;
import static com.peldalix.music.ImagesTest.tap;
import static com.peldalix.music.MainActivityTest.startOnHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.music.activity.YouTubeVideoPlayer;
import com.peldalix.music.adapter.YouTubeVideoAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    MainActivity activity;

    @Before
    public void setUp() {
        TestHost.setUp();
        activity = startOnHome();
        activity.navigation.setSelectedItemId(R.id.navigation_video);
    }

    @Test
    public void theVideoTabListsTheChannelsVideosNewestFirst() {
        assertEquals(Arrays.asList("City Lights (Live)", "Sunrise (Official Video)"),
                TestHost.texts(loaded(activity, R.id.rv_youtube_videos), R.id.tv_videos_title));
    }

    @Test
    public void filteringByTitleNarrowsTheListShown() {
        RecyclerView list = loaded(activity, R.id.rv_youtube_videos);
        ((YouTubeVideoAdapter) list.getAdapter()).getFilter().filter("LIVE");
        TestHost.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("City Lights (Live)"), TestHost.texts(list, R.id.tv_videos_title));
    }

    @Test
    public void aVideoOpensThePlayerOnItsEmbedAddress() {
        Intent video = tap(activity, R.id.rv_youtube_videos, 0, R.id.cardView);
        assertEquals(YouTubeVideoPlayer.class.getName(), video.getComponent().getClassName());

        YouTubeVideoPlayer player = Robolectric.buildActivity(YouTubeVideoPlayer.class, video).setup().get();
        assertEquals("City Lights (Live)", ((TextView) player.findViewById(R.id.tv_youtube_title)).getText().toString());
        assertEquals("https://www.youtube.com/embed/vid0000002",
                shadowOf((WebView) player.findViewById(R.id.wv_youtube)).getLastLoadedUrl());
    }
}
