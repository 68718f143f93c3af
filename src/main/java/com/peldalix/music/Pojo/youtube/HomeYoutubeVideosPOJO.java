/*
 * Wraps a list of video Item entries and returns the list as held.
 */
package com.peldalix.music.Pojo.youtube;

import java.util.List;

public class HomeYoutubeVideosPOJO {

    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
