/*
 * A video's title and its thumbnail set; YouTubeVideoPlayer shows the title as its heading.
 */
package com.peldalix.music.Pojo.youtube;

import java.io.Serializable;

public class Snippet implements Serializable {

    private String title;
    private Thumbnails thumbnails;

    public String getTitle() {
        return title;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }
}
