/*
 * Runs the app's home screen: a bottom navigation bar swaps tab fragments into the home_page
 * container, and a mini player bar streams the song picked in a fragment or sent by broadcast. A
 * picked song arrives through playSong or the song broadcast receiver. Both build a song URL and
 * an image URL, save them in SONGS_URL and IMAGE_URL, and call openSongsPlayer, which stops the
 * previous playback and starts a new PlayAudioManager with this activity attached. The SongPlayer
 * callbacks (onSongDownloading, afterSongPrepared, onSongCompleted) switch between the loader and
 * the play button and start a Handler loop that refreshes the seek bar and time labels every
 * second. Playback state is shared through PlayAudioManager's static mediaPlayer. At startup the
 * activity also fetches the Firebase token, stores it and posts it to a signup endpoint, and
 * requests storage and phone-state permissions; with no network it shows a retry screen instead.
 */
package com.peldalix.music;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.peldalix.music.Pojo.AlbumSongPOJO;
import com.peldalix.music.Pojo.homesongspojo.SongsPOJO;
import com.peldalix.music.activity.MusicPlayerActivity;
import com.peldalix.music.controls.TaskCanceler;
import com.peldalix.music.fragment.Favourite;
import com.peldalix.music.fragment.Music;
import com.peldalix.music.fragment.Photo;
import com.peldalix.music.fragment.Profile;
import com.peldalix.music.fragment.Video;
import com.peldalix.music.interfaces.SongPlayer;
import com.peldalix.music.offline.OfflineSongs;
import com.peldalix.music.utils.Constants;
import com.peldalix.music.utils.NotificationUtils;
import com.peldalix.music.utils.SessionManager;
import com.peldalix.music.utils.UtilityFunction;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The same instance is passed to Music, Favourite and PlayAudioManager, so their callbacks all
 * land in this activity.
 */
public class MainActivity extends AppCompatActivity implements Music.PlaySong,
        SongPlayer, Favourite.PlayFavouriteSong {
    private static final String TAG = MainActivity.class.getSimpleName();
    private TextView mTextMessage;
    /**
     * True while Video, Profile or Photo is shown. Those tabs are pushed on the back stack, and
     * onBackPressed reads this flag to bring Music back.
     */
    public boolean is_anotherfragment = false;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    public BottomNavigationView navigation;
    ProgressBar songLoader;
    ImageView iv_songPics, iv_song_play;
    SeekBar seekBar;
    TextView tv_song_title, tv_playing_duration, tv_song_duration;
    FrameLayout fl_player;
    SessionManager sessionManager;
    /**
     * Request code that checkPermissions passes to requestPermissions.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;

    OfflineSongs offlineSongs;


    /**
     * Music and Favourite replace the container without a back stack entry and clear the flag.
     * Video, Profile and Photo add an unnamed back stack entry and set it. Returning true marks
     * the item as selected; any other id returns false, so the selection does not move.
     */
    BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_music:
                    is_anotherfragment = false;
                    getSupportFragmentManager().beginTransaction().replace(R.id.home_page,
                            new Music(MainActivity.this)).commit();
                    return true;
                case R.id.navigation_favourite:
                    is_anotherfragment = false;
                    getSupportFragmentManager().beginTransaction().replace(R.id.home_page, new Favourite(MainActivity.this)).commit();
                    return true;
                case R.id.navigation_video:
                    is_anotherfragment = true;
                    getSupportFragmentManager().beginTransaction().replace(R.id.home_page,
                            new Video()).addToBackStack("").commit();
                    return true;
                case R.id.navigation_profile:
                    is_anotherfragment = true;
                    getSupportFragmentManager().beginTransaction().replace(R.id.home_page,
                            new Profile()).addToBackStack("").commit();
                    return true;
                case R.id.navigation_images:
                    is_anotherfragment = true;
                    getSupportFragmentManager().beginTransaction().replace(R.id.home_page,
                            new Photo()).addToBackStack("").commit();
                    return true;
            }
            return false;
        }
    };

    /**
     * Checked on every onCreate; only the permissions not yet granted are requested.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // The views, sessionManager and navigation are assigned only in this online branch, so the
        // player and navigation methods below rely on the activity having started with a network.
        if (UtilityFunction.isNetworkAvailable(this)) {
            setContentView(R.layout.activity_main);
            offlineSongs = new OfflineSongs(this);
            fl_player = findViewById(R.id.fl_player);
            iv_songPics = findViewById(R.id.iv_music_photo);
            seekBar = findViewById(R.id.seekBar);
            tv_song_title = findViewById(R.id.song_title);
            iv_song_play = findViewById(R.id.iv_play_pause);
            tv_playing_duration = findViewById(R.id.tv_song_playing_duration);
            tv_song_duration = findViewById(R.id.tv_song_duration);
            songLoader = findViewById(R.id.progressSong);
            navigation = findViewById(R.id.navigation);
            navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
            sessionManager = new SessionManager(this);

// get reg token
            try {


                // Handles the local "registrationComplete" and "pushNotification" broadcasts; it
                // is registered for both in onResume. On registration it subscribes to the
                // "global" topic and logs the token extra. The intent's action must be non-null,
                // because equals is called on it.
                mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        if (intent.getAction().equals("registrationComplete")) {

                            FirebaseMessaging.getInstance().subscribeToTopic("global");

                            String token = intent.getStringExtra("token");
                            Log.d("RefreshToken", token);

                            displayFirebaseRegId();

                        } else if (intent.getAction().equals("pushNotification")) {
                            intent.getStringExtra("message");
                        }
                    }
                };
                // Fetches the token asynchronously. On success it is saved under FCM_TOKEN and
                // posted by sendRegistrationToServer; on failure it is only logged and nothing is
                // sent.
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                                if (!task.isSuccessful()) {
                                    Log.w(TAG, "getInstanceId failed", task.getException());
                                    return;
                                }

                                // Get new Instance ID token
                                String token = task.getResult().getToken();
                                sessionManager.savePrefrences("FCM_TOKEN", token);

                                Log.d(TAG + "153", token);
                                sendRegistrationToServer(token);

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // IS_LOGIN works as a one-shot flag: it is reset here, so a later creation of the
            // activity opens Music instead of Profile. The flag is set to true because Profile is
            // not the Music tab, which lets back return to Music.
            if (Constants.IS_LOGIN) {
                getSupportFragmentManager().beginTransaction().add(R.id.home_page, new Profile()).commit();
                Constants.IS_LOGIN = false;
                navigation.setSelectedItemId(R.id.navigation_profile);
                is_anotherfragment = true;
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.home_page, new Music(this)).commit();
            }
        } else {
            setContentView(R.layout.layout_no_internet_connection);
            // Starts a fresh MainActivity and closes this task's activities, so the network check
            // runs again in a new onCreate.
            findViewById(R.id.btn_retry).setOnClickListener(v -> {
                startActivity(new Intent(this, MainActivity.class));
                finishAffinity();
            });
        }
        // Runs in both the online and the offline branch.
        checkPermissions();

    }

    /**
     * The last song received by the broadcast receiver. Which field gets filled depends on
     * Constants.IS_ALBUM_SONGS_LIST at the moment of receipt.
     */
    AlbumSongPOJO albumSongPOJO;
    SongsPOJO songsPOJO;

    /**
     * Returns true only when all three permissions are granted. Otherwise it requests just the
     * missing ones and returns false; for example, if only READ_PHONE_STATE is denied, the dialog
     * asks for that one alone.
     */
    private boolean checkPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Handles new push notification
     */
    private void handleNotification(String message) {
        // When the app is in the foreground, the message is rebroadcast locally as
        // "pushNotification", which mRegistrationBroadcastReceiver listens for, and a sound plays.
        // In the background nothing happens here.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
            // play notification sound
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.playNotificationSound();
        }
    }

    /**
     * Sends a form-encoded POST with the single parameter "token". Success and error are only
     * logged, and each call builds a new RequestQueue.
     */
    private void sendRegistrationToServer(final String token) {
        Log.e(TAG, "sendRegistrationToServer: " + token);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://media.example/api/signup.php",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.d("Response", response);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters
                params.put("token", token);
                Log.d("PostData", params.toString());

                //Returning parameters
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * super runs first and pops the back stack. When a non-music tab was showing, Music is put
     * back in the container, the bar is shown, the music item is selected and the flag is cleared.
     * After Music or Favourite the flag is false, so back keeps its default behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (is_anotherfragment) {
            navigation.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.home_page, new Music(this)).addToBackStack("").commit();
            navigation.setSelectedItemId(R.id.navigation_music);
            is_anotherfragment = false;
        }
    }

    /**
     * Only reads "regId" from the "ah_firebase" preferences. A null or empty value shows a toast;
     * a present value is just logged.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        Log.e(TAG, "Firebase reg id: " + regId);

        if (!TextUtils.isEmpty(regId)) {
            Log.d("TokenId", regId);

        } else Toast.makeText(this, "Token not found.", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so song broadcasts reach the player only while
        // the activity is resumed. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(
                "songRecieverFromAllSongList"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // One receiver object is registered for two actions; the single unregister in onPause
        // removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // registering the receiver for new notification
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }


    @Override
    protected void onDestroy() {
        // Stops the one-second refresh loop so it no longer reposts after the activity is gone.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);

        unregisterReceiver(receiver);
        super.onPause();
    }

    /**
     * Expects a Serializable "SongPojo" extra whose type must match the IS_ALBUM_SONGS_LIST flag,
     * or the cast fails. It builds the song and image URLs, saves them for later restarts and
     * starts the player.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String songUrl, imageUrl;

            if (Constants.IS_ALBUM_SONGS_LIST) {
                albumSongPOJO = (AlbumSongPOJO) intent.getSerializableExtra("SongPojo");
                tv_song_title.setText(albumSongPOJO.getSong());
                imageUrl = "http://media.example/images/" + albumSongPOJO.getSongImg();
                // Album songs are addressed by album folder and file name, for example album "A"
                // with song "b.mp3" gives .../album/A/b.mp3. Other songs join the base URL carried
                // in the POJO with the song name.
                songUrl = "http://media.example/album/" + albumSongPOJO.getAlbumName() + "/" + albumSongPOJO.getSong();
            } else {
                songsPOJO = (SongsPOJO) intent.getSerializableExtra("SongPojo");
                tv_song_title.setText(songsPOJO.getSongName());
                // Context.getDrawable(int) exists only from API 21, so the placeholder is set only
                // there. openSongsPlayer loads the same image again with Picasso.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Glide.with(MainActivity.this).load("http://media.example/images/" + songsPOJO.getSongImg()).into(iv_songPics).onLoadStarted(getDrawable(R.drawable.ic_place_holder));
                } else {
                    Glide.with(MainActivity.this).load("http://media.example/images/" + songsPOJO.getSongImg()).into(iv_songPics);
                }
                songUrl = songsPOJO.getSongBaseUrl() + songsPOJO.getSong();
                imageUrl = "http://media.example/images/" + songsPOJO.getSongImg();
            }
            // Saved so the click and seek handlers set in afterSongPrepared can restart the same
            // song after its player is released.
            SONGS_URL = songUrl;
            IMAGE_URL = imageUrl;
            openSongsPlayer(songUrl, imageUrl);

        }
    };

    PlayAudioManager audioManager;
    Handler mHandler = new Handler();
    Runnable runnable;

    /**
     * Shows the bar and loads a 100x100 thumbnail with a placeholder. Tapping the bar opens
     * MusicPlayerActivity with a slide-up transition. It then stops any previous playback and
     * starts a new PlayAudioManager, passing this activity, whose SongPlayer callbacks are below.
     */
    public void openSongsPlayer(final String songUrl, String imageUrl) {

        fl_player.setVisibility(View.VISIBLE);

        Picasso.with(this).load(imageUrl).resize(100, 100).placeholder(R.drawable.ic_place_holder).into(iv_songPics);

        fl_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MusicPlayerActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        try {
            // All teardown steps sit in one try, so an exception skips the steps after it. On the
            // first call audioManager is still null, so only cancel fails; the kill and the loop
            // removal have already run, and a new manager is still created below.
            PlayAudioManager.killMediaPlayer();
            mHandler.removeCallbacks(runnable);
            audioManager.cancel(true);
            TaskCanceler taskCanceler = new TaskCanceler(audioManager);

        } catch (Exception e) {
            e.printStackTrace();
        }


        audioManager = new PlayAudioManager(this, songUrl, this);

        audioManager.execute();

    }


    /**
     * Empty until the first song is chosen, then set by playSong and the receiver.
     */
    String SONGS_URL = "", IMAGE_URL = "";

    /**
     * Plays through the static PlayAudioManager.playAudio instead of starting a new manager. The
     * views are looked up again into locals that hide the fields of the same names.
     */
    public void openSongsPlayer(final String songUrl, SongsPOJO songsPOJO) {
        fl_player = findViewById(R.id.fl_player);
        fl_player.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fl_player.setVisibility(View.VISIBLE);
        ImageView iv_songPics = findViewById(R.id.iv_music_photo);
        SeekBar seekBar = findViewById(R.id.seekBar);
        TextView tv_song_title = findViewById(R.id.song_title);
        ImageView iv_song_play = findViewById(R.id.iv_play_pause);
        TextView tv_playing_duration = findViewById(R.id.tv_song_playing_duration);
        TextView tv_song_duration = findViewById(R.id.tv_song_duration);
        tv_song_title.setText(songsPOJO.getSongName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Glide.with(this).load("http://media.example/images/" + songsPOJO.getSongImg()).into(iv_songPics).onLoadStarted(getDrawable(R.drawable.ic_place_holder));
        } else {
            Glide.with(this).load("http://media.example/images/" + songsPOJO.getSongImg()).into(iv_songPics);
        }

        try {
            // Stops the player if it is playing. With no player, isPlaying throws and the catch
            // lets the flow reach the null check below.
            try {
                if (PlayAudioManager.mediaPlayer.isPlaying())
                    PlayAudioManager.killMediaPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both branches end by setting the pause icon (meaning "now playing") and calling
            // playAudio for songUrl. A player that is not null is killed first.
            if (PlayAudioManager.mediaPlayer == null) {
                iv_song_play.setImageResource(R.drawable.ic_pause_song);
                try {
                    PlayAudioManager.playAudio(this, songUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (PlayAudioManager.mediaPlayer != null) {
                iv_song_play.setImageResource(R.drawable.ic_play_song);
                PlayAudioManager.killMediaPlayer();
                iv_song_play.setImageResource(R.drawable.ic_pause_song);
                try {
                    PlayAudioManager.playAudio(this, songUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // If the player exists and is playing, it is killed rather than paused. If there is no
        // player, playback starts again from the beginning of songUrl. A player that exists but is
        // not playing is left as it is.
        iv_song_play.setOnClickListener((View v) -> {

            if (PlayAudioManager.mediaPlayer != null) {
                if (PlayAudioManager.mediaPlayer.isPlaying()) {
                    iv_song_play.setImageResource(R.drawable.ic_play_song);
                    PlayAudioManager.killMediaPlayer();
                }
            } else {
                iv_song_play.setImageResource(R.drawable.ic_pause_song);
                try {
                    PlayAudioManager.playAudio(MainActivity.this, songUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        try {

            mHandler.removeCallbacks(runnable);
            // runOnUiThread runs the loop at once when already on the UI thread. It then reposts
            // itself every 1000 ms through whatever mHandler holds, and keeps looping while no
            // player exists, until removeCallbacks is called.
            MainActivity.this.runOnUiThread(runnable = new Runnable() {
                @Override
                public void run() {
                    if (PlayAudioManager.mediaPlayer != null) {
                        // Positions are whole seconds, and the seek bar's max is the duration in
                        // seconds, so one unit of progress is one second.
                        int mCurrentPosition = PlayAudioManager.mediaPlayer.getCurrentPosition() / 1000;
                        int musicDuration = PlayAudioManager.mediaPlayer.getDuration() / 1000;

                        seekBar.setProgress(mCurrentPosition);
                        seekBar.setMax(musicDuration);

                        int minute = musicDuration / 60;
                        int second = musicDuration % 60;
                        int mCurrentMinute = mCurrentPosition / 60;
                        int mCurrentSecond = mCurrentPosition % 60;

                        // Position 7 gives "00:07" and 42 gives "00:42". Position 75 gives minute
                        // 1, second 15, so "01:15"; 605 gives "10:05".
                        if (mCurrentPosition < 10) {
                            tv_playing_duration.setText("00:" + "0" + mCurrentPosition);
                        } else if (mCurrentPosition < 60) {
                            tv_playing_duration.setText("00:" + mCurrentPosition);
                        } else if (mCurrentMinute < 10 && mCurrentSecond < 10) {
                            tv_playing_duration.setText("0" + mCurrentMinute + ":" + "0" + mCurrentSecond);
                        } else if (mCurrentMinute < 10 && mCurrentSecond >= 10) {
                            tv_playing_duration.setText("0" + mCurrentMinute + ":" + mCurrentSecond);
                        } else if (mCurrentMinute >= 10 && mCurrentSecond < 10) {
                            tv_playing_duration.setText(mCurrentMinute + ":" + "0" + mCurrentSecond);
                        } else if (mCurrentMinute >= 10 && mCurrentSecond >= 10) {
                            tv_playing_duration.setText(mCurrentMinute + ":" + mCurrentSecond);
                        }

                        // A duration of 185 seconds is minute 3, second 5, so "03:05".
                        if (minute < 10 && second < 10) {
                            tv_song_duration.setText("0" + minute + ":" + "0" + second);
                        } else if (minute < 10 && second > 9) {
                            tv_song_duration.setText("0" + minute + ":" + second);
                        } else if (minute >= 10 && second < 10) {
                            tv_song_duration.setText(minute + ":" + "0" + second);
                        } else if (minute >= 10 && second > 9) {
                            tv_song_duration.setText(minute + ":" + second);
                        }

                        // The end is detected when the truncated seconds are equal; for a
                        // 185-second track, a reading of 185 kills the player and resets the bar
                        // and the icon.
                        if (mCurrentPosition == musicDuration) {
                            PlayAudioManager.killMediaPlayer();
                            iv_song_play.setImageResource(R.drawable.ic_play_song);
                            seekBar.setProgress(0);

                        }
                    }

                    mHandler.postDelayed(this, 1000);
                }
            });
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // fromUser keeps the loop's own setProgress calls from seeking. Progress is in
                    // seconds, so 90 seeks to 90000 ms.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    BroadcastReceiver songPlayReciever = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Attaches the prepared and completion listeners to the current static player, which
            // must be non-null when the broadcast arrives.
            PlayAudioManager.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    songLoader.setVisibility(View.GONE);
                    iv_song_play.setVisibility(View.VISIBLE);
                    iv_song_play.setImageResource(R.drawable.ic_pause_song);

                }
            });

            PlayAudioManager.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    PlayAudioManager.killMediaPlayer();
                    seekBar.setProgress(0);
                    iv_song_play.setImageResource(R.drawable.ic_play_song);
                }
            });
        }
    };

    @Override
    public void playSong(String url, SongsPOJO songsPOJO) {
        // The loader replaces the play button until afterSongPrepared swaps them back. The URLs
        // are saved before playback starts so the restart paths can reuse them.
        tv_song_title.setText(songsPOJO.getSongName());
        SONGS_URL = url;
        IMAGE_URL = "http://media.example/images/" + songsPOJO.getSongImg();
        songLoader.setVisibility(View.VISIBLE);
        iv_song_play.setVisibility(View.GONE);
        openSongsPlayer(url, "http://media.example/images/" + songsPOJO.getSongImg());
    }

    @Override
    public void afterSongPrepared(MediaPlayer mediaPlayer) {
        songLoader.setVisibility(View.GONE);
        iv_song_play.setVisibility(View.VISIBLE);
        iv_song_play.setImageResource(R.drawable.ic_pause_song);
        iv_song_play.setOnClickListener(view -> {

            // onSongCompleted sets progress to 0 and kills the player, so progress 0 with a null
            // static player means the song ended; the saved URLs then start it again. Otherwise
            // the captured player is paused or resumed, which keeps its position, unlike the kill
            // in the other click handler.
            if (seekBar.getProgress() == 0) {
                try {
                    if (PlayAudioManager.mediaPlayer == null) {
                        MainActivity.this.openSongsPlayer(SONGS_URL, IMAGE_URL);
                    } else {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            iv_song_play.setImageResource(R.drawable.ic_play_song);
                        } else {
                            mediaPlayer.start();
                            iv_song_play.setImageResource(R.drawable.ic_pause_song);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    iv_song_play.setImageResource(R.drawable.ic_play_song);
                } else {
                    mediaPlayer.start();
                    iv_song_play.setImageResource(R.drawable.ic_pause_song);
                }
            }


        });


        try {

            // The loop reposts through the mHandler field as read on each run.
            mHandler = new Handler();
            runOnUiThread(runnable = new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {

                        try {
                            // Writes the field mCurrentPosition, not a local.
                            mCurrentPosition = mediaPlayer.getCurrentPosition() / 1000;

                            int musicDuration = mediaPlayer.getDuration() / 1000;
                            // The animated setProgress(int, boolean) exists from API 24.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                seekBar.setProgress(mCurrentPosition, true);
                            } else {
                                seekBar.setProgress(mCurrentPosition);
                            }
                            seekBar.setMax(musicDuration);

                            int minute = musicDuration / 60;
                            int second = musicDuration % 60;
                            int mCurrentMinute = mCurrentPosition / 60;
                            int mCurrentSecond = mCurrentPosition % 60;

                            // Same formatting as in openSongsPlayer: 75 seconds shows "01:15", 605
                            // shows "10:05".
                            if (mCurrentPosition < 10) {
                                tv_playing_duration.setText("00:" + "0" + mCurrentPosition);
                            } else if (mCurrentPosition < 60) {
                                tv_playing_duration.setText("00:" + mCurrentPosition);
                            } else if (mCurrentMinute < 10 && mCurrentSecond < 10) {
                                tv_playing_duration.setText("0" + mCurrentMinute + ":" + "0" + mCurrentSecond);
                            } else if (mCurrentMinute < 10 && mCurrentSecond >= 10) {
                                tv_playing_duration.setText("0" + mCurrentMinute + ":" + mCurrentSecond);
                            } else if (mCurrentMinute >= 10 && mCurrentSecond < 10) {
                                tv_playing_duration.setText(mCurrentMinute + ":" + "0" + mCurrentSecond);
                            } else if (mCurrentMinute >= 10 && mCurrentSecond >= 10) {
                                tv_playing_duration.setText(mCurrentMinute + ":" + mCurrentSecond);
                            }

                            if (minute < 10 && second < 10) {
                                tv_song_duration.setText("0" + minute + ":" + "0" + second);
                            } else if (minute < 10 && second > 9) {
                                tv_song_duration.setText("0" + minute + ":" + second);
                            } else if (minute >= 10 && second < 10) {
                                tv_song_duration.setText(minute + ":" + "0" + second);
                            } else if (minute >= 10 && second > 9) {
                                tv_song_duration.setText(minute + ":" + second);
                            }

                        } catch (IllegalStateException ex) {
                            ex.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    mHandler.postDelayed(this, 1000);
                }
            });
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    try {
                        if (mediaPlayer != null && fromUser) {
                            // 90 units of progress seek to 90000 ms. If the captured player is no
                            // longer usable, the IllegalStateException handler restarts the song
                            // from the saved URLs.
                            mediaPlayer.seekTo(progress * 1000);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        MainActivity.this.openSongsPlayer(SONGS_URL, IMAGE_URL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows the loader while the stream buffers and the play button when buffering ends.
        // Returning false leaves other info events unhandled.
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        songLoader.setVisibility(View.VISIBLE);
                        iv_song_play.setVisibility(View.GONE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        songLoader.setVisibility(View.GONE);
                        iv_song_play.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    public void resetAudio(MediaPlayer mediaPlayer) {
        try {
            // Resets and then releases the given player, so it cannot be used again; any failure
            // is only printed.
            mediaPlayer.reset();
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last position in whole seconds, written by the refresh loop in afterSongPrepared.
     */
    int mCurrentPosition = 0;

    @Override
    public void onSongDownloading() {
        // The loader replaces the play button while the song downloads.
        songLoader.setVisibility(View.VISIBLE);
        iv_song_play.setVisibility(View.GONE);
    }

    @Override
    public void onSongCompleted(MediaPlayer mp) {
        // Shows the play icon with "00:00" and progress 0, kills the player, stops the refresh
        // loop and cancels the manager. The progress of 0 is what afterSongPrepared's click
        // handler uses to restart the song. The steps share one try, so a failure skips the steps
        // after it.
        try {
            tv_playing_duration.setText("00:00");
            iv_song_play.setImageResource(R.drawable.ic_play_song);
            seekBar.setProgress(0);
            PlayAudioManager.killMediaPlayer();
            mHandler.removeCallbacks(runnable);
            audioManager.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
