/*
 * One thumbnail, reduced to its image url string.
 */
package com.peldalix.music.Pojo.youtube;

import java.io.Serializable;

public class Thumbnail implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
