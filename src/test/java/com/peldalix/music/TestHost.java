package com.peldalix.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.music.utils.Constants;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/**
 * The host's part for the tests and the start: runs the stand-in server, gives Robolectric's
 * ShadowMediaPlayer the media info of the stand-in's songs, clears the app's process-wide caches
 * between tests, and idles the main looper until an answer has arrived.
 */
public final class TestHost {

    private TestHost() {
    }

    public static void setUp() {
        StandInServer.start();
        for (Map.Entry<String, Integer> song : StandInServer.songAddresses().entrySet()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getKey()),
                    new ShadowMediaPlayer.MediaInfo(song.getValue(), 0));
        }
        Constants.homeSongPOJO = null;
        Constants.imagesPOJOList = new ArrayList<>();
        Constants.albumPOJOList = new ArrayList<>();
        Constants.IS_ALBUM_SONGS_LIST = false;
        PlayAudioManager.mediaPlayer = null;
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, Duration.ZERO);
    }

    /** Waits with the clock moving on by clockStep each round, for work that background loopers delay. */
    public static void waitFor(BooleanSupplier condition, Duration clockStep) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of a row that the list on the screen has laid out. */
    public static void tapRow(Activity activity, int listId, int position, int viewId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds every row of the list through its adapter and returns the text of textId in each. */
    public static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            texts.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
