/*
 * Declares a Retrofit GET call whose full URL and Content-Type header each caller passes, with the
 * body parsed into HomeSongPOJO.
 */
package com.peldalix.music.webservices;

import com.peldalix.music.Pojo.homesongspojo.HomeSongPOJO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface ApiService {


    @GET
    Call<HomeSongPOJO> getHomeSongs(@Header("Content-Type") String type, @Url String url);


}
