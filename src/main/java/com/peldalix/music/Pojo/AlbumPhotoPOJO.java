package com.peldalix.music.Pojo;

import java.io.Serializable;

/**
 * One album photo as Gson builds it in AlbumPhotoActivity; only its image string is readable.
 */
public class AlbumPhotoPOJO implements Serializable {

    private String id;
    private String image;

    public String getImage() {
        return image;
    }
}
