/*
 * Shows photo albums in a two-column grid. The album list is fetched from a web service on the
 * first view, kept in Constants.albumPOJOList, and reused on later views instead of being fetched
 * again.
 */
package com.peldalix.music.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.music.Pojo.ImageAlbumPOJO;
import com.peldalix.music.R;
import com.peldalix.music.adapter.ImageAlbumAdapter;
import com.peldalix.music.adapter.NewsAdapter;
import com.peldalix.music.utils.Constants;
import com.peldalix.music.webservices.GetDataFromApi;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Photo extends Fragment {
    RecyclerView rv_photo_album;
    TextView tv_news;
    ImageAlbumAdapter albumAdapter;
    NewsAdapter newsAdapter;
    List<ImageAlbumPOJO> imageAlbumPOJOS = new ArrayList<>();

    public Photo() {
        // Required empty public constructor
    }

    /**
     * Only inflates the layout. The view lookups and data loading happen in onViewCreated, once
     * the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_photo_album = view.findViewById(R.id.rv_photo_album);
        rv_photo_album.setHasFixedSize(true);
        rv_photo_album.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Calling size() requires Constants.albumPOJOList to be non-null. An empty cache,
        // including one left by a response whose "data" array was empty, leads to a fetch.
        if (Constants.albumPOJOList.size() == 0) {
            getDataofAlbum();
        } else {
            albumAdapter = new ImageAlbumAdapter(getActivity(), Constants.albumPOJOList);
            rv_photo_album.setAdapter(albumAdapter);
        }

    }

    /**
     * Fetches the album list asynchronously, then fills the grid from the callback.
     */
    public void getDataofAlbum() {
        GetDataFromApi callDataFromApi = new GetDataFromApi(getActivity(), "http://media-host.example/api/image_folder.php", result -> {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // The "data" array is parsed twice, so the field and the cache hold separate
                // fixed-size lists from Arrays.asList.
                imageAlbumPOJOS = Arrays.asList(new Gson().fromJson(jsonArray.toString(), ImageAlbumPOJO[].class));
                Constants.albumPOJOList = Arrays.asList(new Gson().fromJson(jsonArray.toString(), ImageAlbumPOJO[].class));
                albumAdapter = new ImageAlbumAdapter(getActivity(), imageAlbumPOJOS);
                rv_photo_album.setAdapter(albumAdapter);
            } catch (Exception ex) {
                // A response that is not a JSON object with a "data" array is only printed here,
                // and the grid stays without an adapter.
                ex.printStackTrace();
            }
        }, true);
        callDataFromApi.execute();
    }

}
