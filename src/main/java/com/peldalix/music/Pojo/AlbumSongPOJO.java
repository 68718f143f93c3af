/*
 * Serializable song record inside an album. The name, image and album name can be both read and
 * written. songId and songBaseUrl have setters only.
 */
package com.peldalix.music.Pojo;

import java.io.Serializable;

public class AlbumSongPOJO implements Serializable {

    private int songId;
    private String song;
    private String songImg;
    private String albumName;
    private String songBaseUrl;

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getSongImg() {
        return songImg;
    }

    public void setSongImg(String songImg) {
        this.songImg = songImg;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setSongBaseUrl(String songBaseUrl) {
        this.songBaseUrl = songBaseUrl;
    }
}
