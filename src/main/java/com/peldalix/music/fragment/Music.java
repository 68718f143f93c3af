/*
 * Builds a music home screen with horizontal rows of new, trending and remix songs, a row of
 * albums, and an auto-scrolling banner pager. The song data is fetched from a web service the
 * first time; the response is stored in Constants.homeSongPOJO, and later view creations rebuild
 * the rows from that copy. A tapped song goes to the PlaySong listener, which comes from the
 * constructor or from the host activity in onAttach. A tapped album or a "see all" link swaps the
 * home_page container for an AllSongsListFragment and passes it the data in a Bundle.
 * openMusicController shows a bottom player dialog that drives the shared PlayAudioManager player
 * and refreshes a seek bar and time labels once a second through mHandler, which onDestroy clears.
 */
package com.peldalix.music.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.music.PlayAudioManager;
import com.peldalix.music.Pojo.AlbumHomePOJO;
import com.peldalix.music.Pojo.ImagesPOJO;
import com.peldalix.music.Pojo.homesongspojo.HomeSongPOJO;
import com.peldalix.music.Pojo.homesongspojo.SongsPOJO;
import com.peldalix.music.R;
import com.peldalix.music.adapter.AlbumSongHomeAdapter;
import com.peldalix.music.adapter.CustomPagerAdapter;
import com.peldalix.music.adapter.SongsAdapter;
import com.peldalix.music.utils.Constants;
import com.peldalix.music.utils.UtilityFunction;
import com.peldalix.music.viewpager.AutoScrollViewPager;
import com.peldalix.music.webservices.GetDataFromApi;
import com.peldalix.music.webservices.NetworkManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every adapter it creates, so song taps arrive in onItemClick and
 * album taps arrive in albumItemClick.
 */
public class Music extends Fragment implements SongsAdapter.OnitemClickListener, AlbumSongHomeAdapter.AlbumItemClick {

    RecyclerView rv_remix, rv_trending_songs, rv_new_songs, rv_music_album;
    TextView tv_seeAll_trending, tv_seeAll_newSongs, tv_seeAll_remix;
    ImageView iv_show_dialog;
    CustomPagerAdapter pagerAdapter;
    AutoScrollViewPager viewPager;

    /**
     * The adapters are rebuilt whenever data is set, by getSongsList or setSongsInList, and each
     * is bound to the list it was built with.
     */
    SongsAdapter newSongsAdapter, remixAdapter, trendingSongsAdapter;
    AlbumSongHomeAdapter musicAlbumAdapter;
    GetDataFromApi callDataApi;

    /**
     * The lists start empty, so a "see all" tap before the data arrives passes an empty list on.
     * They are replaced by the lists taken from the response or from the cache.
     */
    List<SongsPOJO> newSongList = new ArrayList<>();
    List<AlbumHomePOJO> music_album = new ArrayList<>();
    List<SongsPOJO> trendingSongs = new ArrayList<>();
    List<SongsPOJO> remixSongList = new ArrayList<>();
    List<ImagesPOJO> imagesPOJOS = new ArrayList<>();

    ProgressDialog dialog;
    MediaPlayer mediaPlayer;
    Dialog musicDialog;
    ImageView iv_player_show;

    PlaySong playSong;
    /**
     * runnable holds the progress loop that reposts itself once a second. It is kept in a field so
     * it can be removed before a new loop starts and in onDestroy.
     */
    Handler mHandler = new Handler();
    Runnable runnable;

    public Music() {
        // Required empty public constructor: the framework recreates the fragment with it.
    }

    /**
     * The listener is a plain field. When a Music is built with the empty constructor, onAttach
     * fills it from the host context instead.
     */
    public Music(PlaySong playSong) {
        this.playSong = playSong;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A fragment that the framework recreated has no listener yet: its host plays the songs.
        if (playSong == null) {
            // The cast throws ClassCastException if the host does not implement PlaySong, so any
            // activity that hosts a listener-less Music must implement it.
            playSong = (PlaySong) context;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the once-a-second progress updates, so they are no longer posted against the
        // dialog views after the fragment is destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Callback that receives the full song address and the song object when a song row item is
     * tapped.
     */
    public interface PlaySong {
        void playSong(String url, SongsPOJO songsPOJO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_music, container, false);

        rv_remix = view.findViewById(R.id.rv_musicList);
        rv_trending_songs = view.findViewById(R.id.rv_trending_songs);
        rv_new_songs = view.findViewById(R.id.rv_new_songs);
        rv_music_album = view.findViewById(R.id.rv_music_album);
        iv_show_dialog = view.findViewById(R.id.iv_player_show);

        viewPager = view.findViewById(R.id.view_flipper);
        // Auto-scroll starts before any adapter is set. The banner advances every 3000 ms, wraps
        // from the last page back to the first, and pauses while touched.
        viewPager.startAutoScroll();
        viewPager.setInterval(3000);
        viewPager.setCycle(true);
        viewPager.setStopScrollWhenTouch(true);

        tv_seeAll_remix = view.findViewById(R.id.tv_see_all_remix);
        tv_seeAll_trending = view.findViewById(R.id.tv_see_all_trending);
        tv_seeAll_newSongs = view.findViewById(R.id.tv_see_all_new_songs);

        // Copies the current remix list into an ArrayList, because putSerializable needs a
        // Serializable value. The screen replaces home_page and goes on the back stack, so Back
        // returns here and onCreateView rebuilds the rows from the cached response without
        // fetching again.
        tv_seeAll_remix.setOnClickListener(view1
                ->
        {
            // Set to false on every "see all" path and to true in albumItemClick, so that it
            // matches whether the Bundle carries "SongsList" or "ALBUMPOJO".
            Constants.IS_ALBUM_SONGS_LIST = false;
            ArrayList<SongsPOJO> songsPOJOList = new ArrayList<>();
            songsPOJOList.addAll(remixSongList);

            AllSongsListFragment allSongsListFragment = new AllSongsListFragment();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putSerializable("SongsList", songsPOJOList);
            bundle.putString("URL", "http://media-host.example/remixe/");
            bundle.putString("title", "Latest Release");
            allSongsListFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.home_page
                    , allSongsListFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        });

        // Same flow as the remix link, using the trending list, its own address and title, and an
        // open transition.
        tv_seeAll_trending.setOnClickListener(view12 ->
        {
            Constants.IS_ALBUM_SONGS_LIST = false;
            ArrayList<SongsPOJO> songsPOJOList = new ArrayList<>();
            songsPOJOList.addAll(trendingSongs);

            AllSongsListFragment allSongsListFragment = new AllSongsListFragment();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            Bundle bundle = new Bundle();
            bundle.putSerializable("SongsList", songsPOJOList);
            bundle.putString("URL", "http://media-host.example/api/all_trending_songs.php");
            bundle.putString("title", "Trending Songs");
            allSongsListFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.home_page
                    , allSongsListFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        });

        // Same flow again for the new-songs list, with the "Originals" title.
        tv_seeAll_newSongs.setOnClickListener(view13 ->
        {
            Constants.IS_ALBUM_SONGS_LIST = false;
            ArrayList<SongsPOJO> songsPOJOList = new ArrayList<>();
            songsPOJOList.addAll(newSongList);
            AllSongsListFragment allSongsListFragment = new AllSongsListFragment();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            Bundle bundle = new Bundle();
            bundle.putSerializable("SongsList", songsPOJOList);
            bundle.putString("URL", "http://media-host.example/api/all_new_song.php");
            bundle.putString("title", "Originals");
            allSongsListFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.home_page
                    , allSongsListFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        });

        // All four rows use a horizontal linear layout, and each is marked fixed-size because its
        // size does not depend on its adapter contents.
        rv_remix.setHasFixedSize(true);
        rv_remix.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_trending_songs.setHasFixedSize(true);
        rv_trending_songs.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_new_songs.setHasFixedSize(true);
        rv_new_songs.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_music_album.setHasFixedSize(true);
        rv_music_album.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // The dialog cannot be cancelled, so it blocks the screen from getSongsList's show until
        // one of the Retrofit callbacks dismisses it.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait.");
        dialog.setCancelable(false);

        // Only the first creation fetches from the network. Once Constants.homeSongPOJO is set, a
        // later creation, such as after Back from a list screen, reuses it.
        if (Constants.homeSongPOJO == null) {
            getSongsList();
        } else
            setSongsInList();

        return view;
    }

    /**
     * When no network is available, it shows a toast and fetches nothing, so the rows stay without
     * adapters. Otherwise it queues the request asynchronously, and Retrofit runs the callbacks on
     * the main thread, where touching the views is allowed.
     */
    public void getSongsList() {
        if (UtilityFunction.isNetworkAvailable(getActivity())) {
            dialog.show();
            NetworkManager.getInstance()
                    .getApiServices()
                    .getHomeSongs("application/json", "http://media-host.example/api/all_songs.php")
                    .enqueue(new Callback<HomeSongPOJO>() {
                        @Override
                        public void onResponse(Call<HomeSongPOJO> call, Response<HomeSongPOJO> response) {
                            try {
                                if (response.isSuccessful()) {
                                    HomeSongPOJO homeSongPOJO = response.body();
                                    // Caching the body here is what lets onCreateView skip the
                                    // fetch next time. The cache is set before the lists are read,
                                    // so a failure below still leaves it set.
                                    Constants.homeSongPOJO = response.body();
                                    newSongList = homeSongPOJO.getNewsongsPOJO();
                                    trendingSongs = homeSongPOJO.getTrendingSong();
                                    remixSongList = homeSongPOJO.getRemixSong();
                                    music_album = homeSongPOJO.getAlbumSongs();

                                    // Tags each song with the base address of its category. The
                                    // loops only touch the three song lists, not the albums.
                                    for (int size = 0; size < newSongList.size(); size++) {
                                        newSongList.get(size).setSongBaseUrl("http://media-host.example/newsong/");
                                    }
                                    for (int size = 0; size < remixSongList.size(); size++) {
                                        remixSongList.get(size).setSongBaseUrl("http://media-host.example/remixe/");
                                    }
                                    for (int size = 0; size < trendingSongs.size(); size++) {
                                        trendingSongs.get(size).setSongBaseUrl("http://media-host.example/TrendingSong/");
                                    }

                                    // Each row gets a new adapter bound to the list just read,
                                    // with this fragment as the click listener.
                                    newSongsAdapter = new SongsAdapter(getActivity(), newSongList, Music.this);
                                    remixAdapter = new SongsAdapter(getActivity(), remixSongList, Music.this);
                                    trendingSongsAdapter = new SongsAdapter(getActivity(), trendingSongs, Music.this);
                                    musicAlbumAdapter = new AlbumSongHomeAdapter(getActivity(), music_album, Music.this);
                                    rv_music_album.setAdapter(musicAlbumAdapter);
                                    rv_new_songs.setAdapter(newSongsAdapter);
                                    rv_remix.setAdapter(remixAdapter);
                                    rv_trending_songs.setAdapter(trendingSongsAdapter);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // These run after both success and an unsuccessful HTTP status, so the
                            // banner request follows any server response. onFailure does not run
                            // them.
                            dialog.dismiss();
                            getViewFlipperImages();
                        }

                        @Override
                        public void onFailure(Call<HomeSongPOJO> call, Throwable t) {
                            // On a network or parsing failure only the toast is shown, and no
                            // banner request is made.
                            dialog.dismiss();
                            Toast.makeText(getActivity(), "Something went wrong.\nPlease retry after some time.", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else
            Toast.makeText(getActivity(), "Network is not available.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Mirrors the success path of getSongsList, but reads from the cache and takes the banners
     * from Constants.imagesPOJOList instead of requesting them. Setting the base addresses again
     * is harmless because each song gets the same value every time.
     */
    public void setSongsInList() {
        newSongList = Constants.homeSongPOJO.getNewsongsPOJO();
        trendingSongs = Constants.homeSongPOJO.getTrendingSong();
        remixSongList = Constants.homeSongPOJO.getRemixSong();
        music_album = Constants.homeSongPOJO.getAlbumSongs();

        for (int size = 0; size < newSongList.size(); size++) {
            newSongList.get(size).setSongBaseUrl("http://media-host.example/newsong/");
        }
        for (int size = 0; size < remixSongList.size(); size++) {
            remixSongList.get(size).setSongBaseUrl("http://media-host.example/remixe/");
        }
        for (int size = 0; size < trendingSongs.size(); size++) {
            trendingSongs.get(size).setSongBaseUrl("http://media-host.example/TrendingSong/");
        }
        newSongsAdapter = new SongsAdapter(getActivity(), newSongList, Music.this);
        remixAdapter = new SongsAdapter(getActivity(), remixSongList, Music.this);
        trendingSongsAdapter = new SongsAdapter(getActivity(), trendingSongs, Music.this);
        musicAlbumAdapter = new AlbumSongHomeAdapter(getActivity(), music_album, Music.this);
        rv_music_album.setAdapter(musicAlbumAdapter);
        rv_new_songs.setAdapter(newSongsAdapter);
        rv_remix.setAdapter(remixAdapter);
        rv_trending_songs.setAdapter(trendingSongsAdapter);
        pagerAdapter = new CustomPagerAdapter(getActivity(), Constants.imagesPOJOList);
        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * Requests the banner list, then parses its "data" array into ImagesPOJO objects and shows
     * them in the pager.
     */
    public void getViewFlipperImages() {
        callDataApi = new GetDataFromApi(getActivity(), "http://media-host.example/api/banner.php", taskCompleted -> {
            try {
                JSONObject jsonObject = new JSONObject(taskCompleted);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Arrays.asList returns a fixed-size list. The array is parsed twice, so the field
                // and the Constants copy are separate lists built from the same JSON.
                imagesPOJOS = Arrays.asList(new Gson().fromJson(jsonArray.toString(), ImagesPOJO[].class));
                Constants.imagesPOJOList = Arrays.asList(new Gson().fromJson(jsonArray.toString(), ImagesPOJO[].class));
                pagerAdapter = new CustomPagerAdapter(getActivity(), imagesPOJOS);
                viewPager.setAdapter(pagerAdapter);

            } catch (Exception ex) {
                ex.printStackTrace();
                // Reached when the text is not a JSON object with a "data" array, or when parsing
                // fails. The toast appends the raw response text.
                Toast.makeText(getActivity(), "Something went wrong." + taskCompleted, Toast.LENGTH_SHORT).show();
            }
        }, true);
        callDataApi.execute();
    }

    /**
     * Builds a new dialog on every call and shows it anchored to the bottom, full width. It then
     * starts the given url on the shared player and wires the play button, the seek bar and the
     * once-a-second progress loop to that dialog's views.
     */
    public void openMusicController(String url, SongsPOJO songsPOJO) {
        musicDialog = new Dialog(getActivity(), R.style.MyCustomTheme);
        musicDialog.setContentView(R.layout.inflate_music_player_dialog);
        ImageView iv_music = musicDialog.findViewById(R.id.iv_music_photo);
        ImageView iv_play = musicDialog.findViewById(R.id.iv_play_pause);
        TextView tv_title = musicDialog.findViewById(R.id.tv_song_title);
        TextView tv_song_playing_duration = musicDialog.findViewById(R.id.tv_song_playing_duration);
        TextView tv_song_duration = musicDialog.findViewById(R.id.tv_song_duration);
        SeekBar seekBar = musicDialog.findViewById(R.id.seekBar);
        tv_title.setText(songsPOJO.getSongName());
        Picasso.with(getActivity()).load("http://media-host.example/images/" + songsPOJO.getSongImg()).placeholder(R.drawable.ic_place_holder).into(iv_music);
        musicDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = musicDialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the player undimmed. The transparent
        // background drawable above lets the layout's own shape show.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Width fills the screen, and the height stays whatever the window attributes already
        // hold.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, wlp.height);
        window.setAttributes(wlp);
        musicDialog.show();
        try {
            if (PlayAudioManager.mediaPlayer.isPlaying()) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // If no player exists, the song starts directly. If one exists, it is released first,
            // so the new url replaces whatever was playing on the shared static player. Both paths
            // end with the pause icon, meaning playing.
            if (PlayAudioManager.mediaPlayer == null) {
                iv_play.setImageResource(R.drawable.ic_pause_song);
                try {
                    PlayAudioManager.playAudio(getActivity(), url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (PlayAudioManager.mediaPlayer != null) {
                iv_play.setImageResource(R.drawable.ic_play_song);
                PlayAudioManager.killMediaPlayer();
                iv_play.setImageResource(R.drawable.ic_pause_song);
                try {
                    PlayAudioManager.playAudio(getActivity(), url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Tapping while playing releases the player and shows the play icon. Tapping while no
        // player exists starts the same url again. A player that exists but is not playing is left
        // as it is.
        iv_play.setOnClickListener(view -> {
            if (PlayAudioManager.mediaPlayer != null) {
                if (PlayAudioManager.mediaPlayer.isPlaying()) {
                    iv_play.setImageResource(R.drawable.ic_play_song);
                    PlayAudioManager.killMediaPlayer();
                }
            } else {
                iv_play.setImageResource(R.drawable.ic_pause_song);
                try {
                    PlayAudioManager.playAudio(getActivity(), url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            // Removing the previous loop first keeps a second controller from running two update
            // loops against different dialogs.
            mHandler.removeCallbacks(runnable);
            // runOnUiThread runs the runnable at once when called on the main thread. The runnable
            // then reposts itself through mHandler every 1000 ms, even while no player exists,
            // until it is removed.
            getActivity().runOnUiThread(runnable = new Runnable() {
                @Override
                public void run() {
                    if (PlayAudioManager.mediaPlayer != null) {
                        // Both values are whole seconds, so the seek bar's range and position are
                        // in seconds. That is why the seek listener multiplies by 1000.
                        int progress = PlayAudioManager.mediaPlayer.getCurrentPosition() / 1000; //time in second
                        int duration = PlayAudioManager.mediaPlayer.getDuration() / 1000;
                        seekBar.setProgress(progress);
                        seekBar.setMax(duration);
                        int durationMin = duration / 60;
                        int durationSec = duration % 60;
                        int min;
                        int sec;
                        // Elapsed time as mm:ss. For example, 7 s shows "00:07", 42 s shows
                        // "00:42", 75 s gives min 1 and sec 15 and shows "01:15", and 605 s gives
                        // min 10 and sec 5 and shows "10:05".
                        if (progress < 10) {
                            tv_song_playing_duration.setText("00:0" + progress);
                        } else if (progress < 60) {
                            tv_song_playing_duration.setText("00:" + progress);
                        } else if (progress >= 60) {
                            min = progress / 60;
                            sec = progress % 60;
                            if (min < 10) {
                                tv_song_playing_duration.setText("0" + min + ":" + (sec < 10 ? "0" : "") + sec);
                            } else
                                tv_song_playing_duration.setText(min + ":" + (sec < 10 ? "0" : "") + sec);
                        }

                        // Total time with the same padding. For example, a duration of 185 s gives
                        // durationMin 3 and durationSec 5 and shows "03:05".
                        if (durationMin < 10 && durationSec < 10)
                            tv_song_duration.setText("0" + durationMin + ":0" + durationSec);
                        else if (durationMin < 10 && durationSec > 9)
                            tv_song_duration.setText("0" + durationMin + ":" + durationSec);
                        else if (durationMin >= 10 && durationSec < 10)
                            tv_song_duration.setText(durationMin + ":0" + durationSec);
                        else if (durationMin >= 10 && durationSec > 9)
                            tv_song_duration.setText(durationMin + ":" + durationSec);
                    }


                    mHandler.postDelayed(this, 1000);
                }
            });

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The fromUser check means only drags by the user seek the player. The loop's
                    // own setProgress calls do not feed back into seekTo.
                    if (PlayAudioManager.mediaPlayer != null && fromUser)
                        PlayAudioManager.mediaPlayer.seekTo(progress * 1000);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The listener is set again on every call, so it always reopens the latest dialog. It
        // hides the icon it was tapped on.
        iv_show_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicDialog.show();
                iv_show_dialog.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Only builds the address, by appending the song's file name to the address the adapter
     * supplies. Playback is left entirely to the PlaySong listener.
     */
    @Override
    public void onItemClick(int itemPosition, SongsPOJO songsPOJO, String URL) {
        playSong.playSong(URL + songsPOJO.getSong(), songsPOJO);
    }

    /**
     * Sets the shared flag to true and passes the whole album object under "ALBUMPOJO", with no
     * song list. Back returns to this screen as with the "see all" links.
     */
    @Override
    public void albumItemClick(AlbumHomePOJO albumSongs) {
        Constants.IS_ALBUM_SONGS_LIST = true;
        AllSongsListFragment allSongsListFragment = new AllSongsListFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ALBUMPOJO", albumSongs);
        bundle.putString("title", "New Songs");
        allSongsListFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.home_page
                , allSongsListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


}
