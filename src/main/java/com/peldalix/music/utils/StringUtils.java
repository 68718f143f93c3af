/*
 * Derives every server endpoint by concatenating a path onto one base address, so changing
 * BASE_URL moves all of them. It groups the API script URLs, the folder prefixes for song and
 * image files, and a few key strings.
 */
package com.peldalix.music.utils;

public class StringUtils {
    public final static String BASE_URL="https://music-host.example/";
    public final static String NEW_SONGS_URL=BASE_URL+"api/all_new_song.php";
    public final static String TRENDING_SONGS_URL=BASE_URL+"api/all_trending_songs.php";
    public final static String ALL_SONGS_URL=BASE_URL+"api/all_songs.php";
    public final static String REMIX_SONGS_URL=BASE_URL+"api/all_remix_songs.php";
    public final static String LOGIN_URL=BASE_URL+"api/login.php";
    public final static String ALL_ALBUM_URL=BASE_URL+"api/image_folder.php";
    /**
     * Ends with the folder_id parameter name, so callers append an id to complete the request.
     */
    public final static String ALBUM_PHOTO_URL=BASE_URL+"api/folder_image.php?folder_id=";
    /**
     * Folder prefixes: appending a file name after the trailing slash gives that file's full
     * address.
     */
    public static final String NEW_SONGS_BASE_URL = BASE_URL+"newsong/";
    public static final String REMIX_SONGS_BASE_URL = BASE_URL+"remixe/";
    public static final String ALBUM_SONGS_BASE_URL=BASE_URL+"album/";
    public static final String TRENDING_SONGS_BASE_URL=BASE_URL+"TrendingSong/";
    public static final String IMAGES_BASE_URL=BASE_URL+"images/";
    public static final String BOOKING_REQUEST_URL =BASE_URL+"api/contact_us.php";
    public static final String SIGN_UP_URL =BASE_URL+"api/signup.php";
    public static final String FLIPPER_IMAGES_URL =BASE_URL+"api/banner.php";
    public static final String EVENT_DETAILS_URL =BASE_URL+"api/Events.php";
    public static final String NEWS_URL =BASE_URL+"api/News.php";
    public static final String ALBUM_SONGS_URL=BASE_URL+"api/album_song.php";
    /**
     * Unlike its neighbours this field is not final; callers append an album id after album_id=.
     */
    public static String ALBUM_SONGS_BY_ID_URL=ALBUM_SONGS_URL+"?album_id=";
    public static final String EMAIL="email";
    public static final String songReciever="songRecieverFromAllSongList";
}
