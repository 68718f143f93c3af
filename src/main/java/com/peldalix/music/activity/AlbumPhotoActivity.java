/*
 * onCreate sets up a three-column grid and a title, then getAlbumPhotos requests ALBUM_PHOTO_URL
 * with the album id appended. When the answer arrives, the data array is parsed with Gson into
 * AlbumPhotoPOJO objects and a new AlbumPhotoAdapter over them is installed, so each load replaces
 * the list and adapter outright.
 */
package com.peldalix.music.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peldalix.music.Pojo.AlbumPhotoPOJO;
import com.peldalix.music.R;
import com.peldalix.music.adapter.AlbumPhotoAdapter;
import com.peldalix.music.utils.StringUtils;
import com.peldalix.music.webservices.GetDataFromApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Grid of the photos of one album, given by the "ID" and "title" extras.
 */
public class AlbumPhotoActivity extends AppCompatActivity {
    TextView tv_title;
    RecyclerView rv_album_photo;
    AlbumPhotoAdapter albumPhotoAdapter;
    List<AlbumPhotoPOJO> albumPhotoPOJOS = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_photo);
        tv_title = findViewById(R.id.tv_album_photo_title);
        rv_album_photo = findViewById(R.id.rv_album_photo);
        // The grid's own size does not depend on its contents, which lets RecyclerView skip a
        // relayout when items change.
        rv_album_photo.setHasFixedSize(true);
        rv_album_photo.setLayoutManager(new GridLayoutManager(this, 3));

        tv_title.setText(getIntent().getStringExtra("title"));
        // A missing ID extra is appended as the text "null", because string concatenation turns
        // null into that word.
        getAlbumPhotos(getIntent().getStringExtra("ID"));
    }

    public void getAlbumPhotos(String id) {
        GetDataFromApi callDataFromApi = new GetDataFromApi(this, StringUtils.ALBUM_PHOTO_URL + id, result -> {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Arrays.asList returns a fixed-size list backed by the array, so adding or
                // removing items later throws UnsupportedOperationException.
                albumPhotoPOJOS = Arrays.asList(new Gson().fromJson(jsonArray.toString(), AlbumPhotoPOJO[].class));
                albumPhotoAdapter = new AlbumPhotoAdapter(this, albumPhotoPOJOS);
                rv_album_photo.setAdapter(albumPhotoAdapter);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, true);
        callDataFromApi.execute();
    }
}
