/*
 * Declares a Retrofit GET endpoint that fetches up to twenty search results for one channel,
 * newest first.
 */
package com.peldalix.music.webservices;

import com.peldalix.music.Pojo.youtube.HomeYoutubeVideosPOJO;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {

    @GET("search?key=YOUR_API_KEY&channelId=YOUR_CHANNEL_ID&part=snippet,id&order=date&maxResults=20")
    Call<HomeYoutubeVideosPOJO> getYouTubeVideos();
}
