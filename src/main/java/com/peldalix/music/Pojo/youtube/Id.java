/*
 * Wraps a videoId string, which YouTubeVideoPlayer appends to the embed address.
 */
package com.peldalix.music.Pojo.youtube;

import java.io.Serializable;

public class Id implements Serializable {

    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
