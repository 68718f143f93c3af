/*
 * Shows songs in a RecyclerView: either one album's tracks, fetched by album id, or a plain song
 * list taken from the arguments bundle or fetched from a URL argument. When its view is created,
 * it hides the host activity's bottom navigation and chooses the album or plain path from a shared
 * static flag or an "ALBUMPOJO" argument. Fetched JSON has its "data" array parsed by Gson into
 * the list behind a new adapter. A tap broadcasts the chosen song under one intent action and sets
 * the shared album flag to match the type of object sent. Back pops the fragment and restores the
 * navigation.
 */
package com.peldalix.music.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.music.MainActivity;
import com.peldalix.music.Pojo.AlbumHomePOJO;
import com.peldalix.music.Pojo.AlbumSongPOJO;
import com.peldalix.music.Pojo.homesongspojo.SongsPOJO;
import com.peldalix.music.R;
import com.peldalix.music.adapter.AlbumSongAdapter;
import com.peldalix.music.adapter.SongsListAdapter;
import com.peldalix.music.utils.Constants;
import com.peldalix.music.utils.StringUtils;
import com.peldalix.music.webservices.GetDataFromApi;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllSongsListFragment extends Fragment implements SongsListAdapter.OnSongsItemClick, AlbumSongAdapter.OnAlbumSongsItemClick {

    SongsListAdapter adapter;
    AlbumSongAdapter albumSongAdapter;
    String title = "Songs";
    String SONGSList_URL = "";
    RecyclerView rv_songsList;
    SongsPOJO songsPOJO;
    /**
     * Starts empty so a list passed in the arguments is copied in only once; the fetch path
     * replaces it with a fixed-size list from Arrays.asList.
     */
    List<SongsPOJO> songsPOJOList = new ArrayList<>();
    List<AlbumSongPOJO> albumSongPOJOList = new ArrayList<>();
    ImageView iv_back;
    TextView tv_title;
    FrameLayout fl_player;
    AlbumHomePOJO albumHomePOJO;

    public AllSongsListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all_songs_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_back = view.findViewById(R.id.iv_back);
        tv_title = view.findViewById(R.id.tv_tool_title);
        rv_songsList = view.findViewById(R.id.rv_all_songs);
        rv_songsList.setHasFixedSize(true);
        rv_songsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        Bundle bundle = getArguments();
        // The cast requires the host to be MainActivity; it runs outside the try block, so another
        // host throws ClassCastException here.
        MainActivity activity = (MainActivity) getActivity();
        activity.is_anotherfragment = true;
        activity.navigation.setVisibility(View.GONE);
        try {
            // The album path runs if an earlier album tap left the static flag true or the
            // arguments hold an album. A null bundle throws NullPointerException on either path;
            // the catch below only logs it and leaves the list empty.
            if (Constants.IS_ALBUM_SONGS_LIST || bundle.containsKey("ALBUMPOJO")) {
                tv_title.setText(bundle.getString("title"));
                albumHomePOJO = (AlbumHomePOJO) bundle.getSerializable("ALBUMPOJO");
                // callAlbumList replaces the title just set with the album's own name.
                callAlbumList();
            } else {
                SONGSList_URL = bundle.getString("URL");
                tv_title.setText(bundle.getString("title"));
                ArrayList<SongsPOJO> songsPOJOArrayList = (ArrayList<SongsPOJO>) bundle.getSerializable("SongsList");
                // No list in the arguments means the songs must be fetched from the "URL"
                // argument.
                if (songsPOJOArrayList == null) {
                    callOtherSongsList();
                } else {
                    // Keeps the same songs from being appended twice when the view is recreated
                    // but this fragment instance, and its field list, survive.
                    if (songsPOJOList.size() == 0) {
                        songsPOJOList.addAll(songsPOJOArrayList);
                    }
                    adapter = new SongsListAdapter(getActivity(), songsPOJOList, this);
                    rv_songsList.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        iv_back.setOnClickListener(view1 -> {
            getFragmentManager().popBackStack();
            activity.navigation.setVisibility(View.VISIBLE);
        });
        // Clears the shared flag after it has been read, so the next opening takes the plain path
        // unless an album is passed again or an album tap sets it.
        Constants.IS_ALBUM_SONGS_LIST = false;
    }

    public void callOtherSongsList() {
        // The callback receives the response body as a string. A parse failure is only logged and
        // leaves the previous adapter in place.
        new GetDataFromApi(getActivity(), SONGSList_URL, (json) -> {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Arrays.asList returns a fixed-size list, so later add or remove calls on
                // songsPOJOList would throw UnsupportedOperationException.
                songsPOJOList = Arrays.asList(new Gson().fromJson(jsonArray.toString(), SongsPOJO[].class));
                adapter = new SongsListAdapter(getActivity(), songsPOJOList, this);
                rv_songsList.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, true).execute();
    }

    public void callAlbumList() {
        try {
            tv_title.setText(albumHomePOJO.getAlbumName());
            // The request URL is the album-songs base URL with the album id appended.
            new GetDataFromApi(getActivity(), StringUtils.ALBUM_SONGS_BY_ID_URL + albumHomePOJO.getId(), (json) -> {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    albumSongPOJOList = Arrays.asList(new Gson().fromJson(jsonArray.toString(), AlbumSongPOJO[].class));
                    // Stamps the album name on each track so a track sent in a click broadcast
                    // carries it.
                    for (AlbumSongPOJO songsPOJO : albumSongPOJOList) {
                        songsPOJO.setAlbumName(albumHomePOJO.getAlbumName());
                    }
                    albumSongAdapter = new AlbumSongAdapter(getActivity(), albumSongPOJOList, this);
                    rv_songsList.setAdapter(albumSongAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, true).execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSongsClick(SongsPOJO songsPOJO) {
        // A plain song is being sent, so the shared flag goes back to false.
        Constants.IS_ALBUM_SONGS_LIST = false;
        Intent intent = new Intent("songRecieverFromAllSongList");
        intent.putExtra("SongPojo", songsPOJO);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onAlbumSongsClick(AlbumSongPOJO albumSongPOJO) {
        // Marks that the broadcast carries an AlbumSongPOJO; the album name is copied again in
        // case this object lacks it.
        Constants.IS_ALBUM_SONGS_LIST = true;
        albumSongPOJO.setAlbumName(albumHomePOJO.getAlbumName());
        Intent intent = new Intent("songRecieverFromAllSongList");
        intent.putExtra("SongPojo", albumSongPOJO);
        getActivity().sendBroadcast(intent);
    }
}
