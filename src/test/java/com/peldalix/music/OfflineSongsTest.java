/*
 * Covers the two stores of OfflineSongs: the records an instance manages through addRecord,
 * getAllRecord and deleteRecord, and the static list that SaveOffline keeps in preferences, which
 * GetOfflineSongs reads back and removeFavourite prunes.
 */
package com.peldalix.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.peldalix.music.Pojo.homesongspojo.SongsPOJO;
import com.peldalix.music.offline.OfflineSongs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfflineSongsTest {

    /**
     * Every field is derived from the file name, so each value's round trip can be checked; the
     * album name may be null.
     */
    static SongsPOJO song(int songId, String song, String albumName) {
        SongsPOJO songsPOJO = new SongsPOJO();
        songsPOJO.setSongId(songId);
        songsPOJO.setSongName("Name of " + song);
        songsPOJO.setSong(song);
        songsPOJO.setSongImg(song + ".png");
        songsPOJO.setSongBaseUrl("http://media-host.example/newsong/");
        songsPOJO.setAlbumName(albumName);
        return songsPOJO;
    }

    @Test
    public void recordsKeepEveryFieldAndGetTheirOwnIds() {
        OfflineSongs offlineSongs = new OfflineSongs(RuntimeEnvironment.getApplication());
        offlineSongs.addRecord(song(1, "a.mp3", null));
        offlineSongs.addRecord(song(2, "b.mp3", "Horizons"));

        List<SongsPOJO> stored = offlineSongs.getAllRecord();
        // Row ids are assigned on insert and start at 1.
        assertEquals(Arrays.asList(1, 2), Arrays.asList(stored.get(0).getID(), stored.get(1).getID()));
        assertEquals(2, stored.get(1).getSongId());
        assertEquals("Name of b.mp3", stored.get(1).getSongName());
        assertEquals("b.mp3", stored.get(1).getSong());
        assertEquals("b.mp3.png", stored.get(1).getSongImg());
        assertEquals("http://media-host.example/newsong/", stored.get(1).getSongBaseUrl());
        assertEquals("Horizons", stored.get(1).getAlbumName());
        // A null album name must come back as null.
        assertNull(stored.get(0).getAlbumName());
    }

    @Test
    public void deleteRecordRemovesOnlyTheRowWithTheSameSongIdAndSong() {
        OfflineSongs offlineSongs = new OfflineSongs(RuntimeEnvironment.getApplication());
        offlineSongs.addRecord(song(1, "a.mp3", null));
        offlineSongs.addRecord(song(1, "b.mp3", null));
        offlineSongs.addRecord(song(2, "c.mp3", null));
        SongsPOJO second = offlineSongs.getAllRecord().get(1);

        SongsPOJO otherSong = song(1, "other.mp3", null);
        otherSong.setID(second.getID());
        // Same song id and same row id but a different file name: nothing is deleted, so the match
        // needs the file name as well.
        offlineSongs.deleteRecord(otherSong);
        assertEquals(3, offlineSongs.getAllRecord().size());

        second.setSong("B.MP3");
        // A file name that differs only in case still deletes the second row, so the file-name
        // comparison ignores case.
        offlineSongs.deleteRecord(second);
        List<SongsPOJO> left = offlineSongs.getAllRecord();
        assertEquals(Arrays.asList("a.mp3", "c.mp3"), Arrays.asList(left.get(0).getSong(), left.get(1).getSong()));

        // A new object with no row id set still deletes c.mp3, so the row id is not what the
        // delete matches on.
        offlineSongs.deleteRecord(song(2, "c.mp3", null));
        assertEquals(Arrays.asList("Name of a.mp3"), SongListsTest.names(offlineSongs.getAllRecord()));
    }

    @Test
    public void songsSavedInPreferencesOutliveARestartUntilRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        OfflineSongs.SaveOffline(context, song(1, "a.mp3", null));
        // Clearing the static in-memory list imitates a restart, yet the list read back must still
        // hold both songs in the order they were saved.
        OfflineSongs.songsPOJOS.clear();
        OfflineSongs.SaveOffline(context, song(2, "b.mp3", null));
        assertEquals(Arrays.asList("Name of a.mp3", "Name of b.mp3"), SongListsTest.names(OfflineSongs.GetOfflineSongs(context)));

        // Removal is done with a new but equal object, not the instance that was saved.
        OfflineSongs.removeFavourite(context, song(1, "a.mp3", null));
        assertEquals(Arrays.asList("Name of b.mp3"), SongListsTest.names(OfflineSongs.GetOfflineSongs(context)));
    }
}
