/*
 * Serializable song record with a getter and a setter for each field: two ids, a name, the song
 * string, its image, a base URL, the album name and a favourite flag.
 */
package com.peldalix.music.Pojo.homesongspojo;

import java.io.Serializable;

public class SongsPOJO implements Serializable {

    /**
     * A boxed Integer, so it can be null, unlike songId, whose default is 0.
     */
    private Integer ID;
    private int songId;
    private String songName;
    private String song;
    private String songImg;
    private String songBaseUrl;
    private String albumName;
    /**
     * A boxed Boolean: getFavourite returns null when the flag was never set, and unboxing that
     * null into a boolean throws NullPointerException.
     */
    private Boolean favourite;

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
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

    public String getSongBaseUrl() {
        return songBaseUrl;
    }

    public void setSongBaseUrl(String songBaseUrl) {
        this.songBaseUrl = songBaseUrl;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public Boolean getFavourite() {
        return favourite;
    }

    public void setFavourite(Boolean favourite) {
        this.favourite = favourite;
    }
}
