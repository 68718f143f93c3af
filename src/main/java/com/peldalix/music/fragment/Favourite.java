/*
 * Lists the songs kept in the offline store and plays a tapped one by broadcasting it under the
 * same action that AllSongsListFragment uses. A song without an album name is sent as it is, with
 * the shared album flag cleared. A song with an album name is copied into an AlbumSongPOJO and
 * sent with the flag set.
 */
package com.peldalix.music.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.music.Pojo.AlbumSongPOJO;
import com.peldalix.music.Pojo.homesongspojo.SongsPOJO;
import com.peldalix.music.R;
import com.peldalix.music.adapter.FavouriteSongAdapter;
import com.peldalix.music.adapter.SongsListAdapter;
import com.peldalix.music.offline.OfflineSongs;
import com.peldalix.music.utils.Constants;

public class Favourite extends Fragment implements SongsListAdapter.OnSongsItemClick {

    FavouriteSongAdapter adapter;
    OfflineSongs offlineSongs;
    RecyclerView rv_favourite_song;
    PlayFavouriteSong playSong;

    public Favourite() {
        // Required empty public constructor: the framework recreates the fragment with it.
    }

    /**
     * Only this constructor stores a playback callback; an instance recreated through the empty
     * constructor has none.
     */
    public Favourite(PlayFavouriteSong playSong) {
        this.playSong = playSong;
    }


    /**
     * Callback contract for playing a favourite from its URL together with its song data.
     */
    public interface PlayFavouriteSong {
        void playSong(String url, SongsPOJO songsPOJO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_favourite_song = view.findViewById(R.id.rv_favourite_song);
        rv_favourite_song.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The offline store is opened again each time the view is created and read in full. If
        // that fails, the error is only logged and the list stays without an adapter.
        offlineSongs = new OfflineSongs(getActivity());
        try {
            // The fragment itself is passed as the click listener, so taps arrive in onSongsClick
            // below.
            adapter = new FavouriteSongAdapter(getActivity(), offlineSongs.getAllRecord(),this);
            rv_favourite_song.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSongsClick(SongsPOJO songsPOJO) {
        try {
            // The album name chooses the type: null means a plain song, anything else is rebuilt
            // as an album track.
            if (songsPOJO.getAlbumName() == null) {
                Constants.IS_ALBUM_SONGS_LIST = false;
                Intent intent = new Intent("songRecieverFromAllSongList");
                intent.putExtra("SongPojo", songsPOJO);
                getActivity().sendBroadcast(intent);
            } else {
                Constants.IS_ALBUM_SONGS_LIST = true;
                // Only album name, image, song, id and base URL are copied, so any other fields of
                // the SongsPOJO are not sent.
                AlbumSongPOJO albumSongPOJO = new AlbumSongPOJO();
                albumSongPOJO.setAlbumName(songsPOJO.getAlbumName());
                albumSongPOJO.setSongImg(songsPOJO.getSongImg());
                albumSongPOJO.setSong(songsPOJO.getSong());
                albumSongPOJO.setSongId(songsPOJO.getSongId());
                albumSongPOJO.setSongBaseUrl(songsPOJO.getSongBaseUrl());
                Intent intent = new Intent("songRecieverFromAllSongList");
                intent.putExtra("SongPojo", albumSongPOJO);
                getActivity().sendBroadcast(intent);
            }
        } catch (Exception e) {
            // Errors are only logged; for example, a detached fragment's null activity makes the
            // broadcast throw here.
            e.printStackTrace();
        }

    }
}
