/*
 * Read-only image album summary holding an id, a name, a cover image, the create_date string and
 * an integer count, each exposed through a getter with no setters.
 */
package com.peldalix.music.Pojo;

public class ImageAlbumPOJO {

    private String id;
    private String albumName;
    private String albumImg;
    private String create_date;
    private int count;

    public String getId() {
        return id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public String getCreate_date() {
        return create_date;
    }

    public int getCount() {
        return count;
    }
}
