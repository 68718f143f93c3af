/*
 * Loads a channel's video listing over HTTP and shows it in a vertical list. onViewCreated
 * prepares the RecyclerView and a progress dialog, then calls getYouTubeVideos. That method shows
 * the dialog and sends a Volley GET. On success it parses the JSON string with Gson into
 * HomeYoutubeVideosPOJO and installs a YouTubeVideoAdapter. The success path and the error path
 * each dismiss the dialog.
 */
package com.peldalix.music.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.peldalix.music.Pojo.youtube.HomeYoutubeVideosPOJO;
import com.peldalix.music.Pojo.youtube.Item;
import com.peldalix.music.R;
import com.peldalix.music.adapter.YouTubeVideoAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Video extends Fragment {
    RecyclerView rv_video_list;
    /**
     * The query asks for snippet and id parts, newest first (order=date), with at most 50 results
     * in one page.
     */
    String youtube_list_url = "https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&channelId=YOUR_CHANNEL_ID&part=snippet,id&order=date&maxResults=50";
    List<Item> videoList = new ArrayList<>();
    /**
     * After a successful load this field and videoList refer to the same list object from the
     * response, so the adapter receives one list twice.
     */
    List<Item> seachVideoList = new ArrayList<>();
    YouTubeVideoAdapter adapter;
    ProgressDialog dialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_video, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_video_list = view.findViewById(R.id.rv_youtube_videos);
        rv_video_list.setHasFixedSize(true);
        rv_video_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The dialog must be built here, before getYouTubeVideos, because that method calls show
        // on it straight away.
        dialog=new ProgressDialog(getActivity());
        dialog.setMessage("Loading videos...");
        getYouTubeVideos();
    }


    public void getYouTubeVideos() {
        dialog.show();
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, youtube_list_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissing first closes the dialog even when the parsing below
                            // throws, since the catch only logs.
                            dialog.dismiss();
                            Log.d("VideoResponse", response);
                            HomeYoutubeVideosPOJO homeYoutubeVideosPOJO = new Gson().fromJson(response, HomeYoutubeVideosPOJO.class);
                            // A null items list throws here and is swallowed by the catch. An
                            // empty list instead shows the raw response body as a toast.
                            if (homeYoutubeVideosPOJO.getItems().size() > 0) {
                                videoList = homeYoutubeVideosPOJO.getItems();
                                seachVideoList = homeYoutubeVideosPOJO.getItems();
                                // Each successful call builds a fresh adapter, replacing any
                                // earlier one.
                                adapter = new YouTubeVideoAdapter(getActivity(), videoList, seachVideoList);
                                rv_video_list.setAdapter(adapter);
                            } else {
                                Toast.makeText(getActivity(), response, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.d("VollyError",error.toString());
            }
        });
        // A new request queue is created on every call rather than reusing one.
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }


}
