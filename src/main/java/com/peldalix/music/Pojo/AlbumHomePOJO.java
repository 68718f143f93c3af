/*
 * Album summary with an id, a name and an image string, exposed only through getters;
 * Serializable, so it can be put in an Intent or Bundle.
 */
package com.peldalix.music.Pojo;

import java.io.Serializable;

public class AlbumHomePOJO implements Serializable {

    private String id;
    private String albumName;
    private String albumImg;

    public String getId() {
        return id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumImg() {
        return albumImg;
    }
}
