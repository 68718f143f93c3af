/*
 * Holds only the thumbnail stored under the high key.
 */
package com.peldalix.music.Pojo.youtube;

import java.io.Serializable;

public class Thumbnails implements Serializable {

    private Thumbnail high;

    public Thumbnail getHigh() {
        return high;
    }
}
