/*
 * Groups the home screen's lists: new, trending and remix songs as SongsPOJO, and albums as
 * AlbumHomePOJO. Each getter returns its list as held, without copying, and returns null if the
 * list was never set.
 */
package com.peldalix.music.Pojo.homesongspojo;

import com.peldalix.music.Pojo.AlbumHomePOJO;

import java.util.List;

public class HomeSongPOJO {

    private List<SongsPOJO> newSongs;
    private List<SongsPOJO> trendingSongs;
    private List<SongsPOJO> remixSongs;
    private List<AlbumHomePOJO> albums;

    public List<SongsPOJO> getNewsongsPOJO() {
        return newSongs;
    }

    public List<SongsPOJO> getTrendingSong() {
        return trendingSongs;
    }

    public List<SongsPOJO> getRemixSong() {
        return remixSongs;
    }

    public List<AlbumHomePOJO> getAlbumSongs() {
        return albums;
    }
}
