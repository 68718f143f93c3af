/*
 * One video made of its Id and its Snippet; Serializable, so YouTubeVideoPlayer can receive it as
 * the VideoInfo extra.
 */
package com.peldalix.music.Pojo.youtube;

import java.io.Serializable;

public class Item implements Serializable {

    private Id id;
    private Snippet snippet;

    public Id getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }
}
