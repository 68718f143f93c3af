/*
 * Reads an Item from the intent, shows its snippet title, and loads the embed page for its video
 * id in a WebView with JavaScript turned on.
 */
package com.peldalix.music.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peldalix.music.Pojo.youtube.Item;
import com.peldalix.music.R;

/**
 * Plays the video of the "VideoInfo" item in its YouTube embed page.
 */
public class YouTubeVideoPlayer extends AppCompatActivity {
    TextView tv_video_title;
    WebView wv_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_video_player);
        tv_video_title = findViewById(R.id.tv_youtube_title);
        wv_video = findViewById(R.id.wv_youtube);

        // The extra must be an Item with a non-null snippet and id; a missing extra or a null part
        // throws NullPointerException in the lines below.
        Item item = (Item) getIntent().getSerializableExtra("VideoInfo");
        tv_video_title.setText(item.getSnippet().getTitle());
        wv_video.getSettings().setJavaScriptEnabled(true);
        wv_video.setWebViewClient(new WebViewClient());
        // The video id is appended straight after the embed path, with no escaping.
        wv_video.loadUrl("https://www.youtube.com/embed/" + item.getId().getVideoId());
    }
}
