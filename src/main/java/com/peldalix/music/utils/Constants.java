/*
 * Holds app-wide static state shared between screens: the Facebook login trackers and profile, the
 * login and album-list flags, and the image and album lists, which start empty rather than null.
 */
package com.peldalix.music.utils;

import com.peldalix.music.Pojo.ImageAlbumPOJO;
import com.peldalix.music.Pojo.ImagesPOJO;
import com.peldalix.music.Pojo.homesongspojo.HomeSongPOJO;
import com.facebook.AccessTokenTracker;
import com.facebook.Profile;
import com.facebook.ProfileTracker;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public static ProfileTracker profileTracker;
    public static AccessTokenTracker accessTokenTracker;
    public static Boolean IS_LOGIN = false;
    public static Profile Facebook_Profile;
    public static Boolean IS_ALBUM_SONGS_LIST=false;
    public static List<ImagesPOJO> imagesPOJOList=new ArrayList<>();
    public static List<ImageAlbumPOJO> albumPOJOList = new ArrayList<>();
    /**
     * Null until some screen assigns it, so readers must check before use.
     */
    public static HomeSongPOJO homeSongPOJO;

}
