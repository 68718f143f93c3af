/*
 * Loads the intent's URL into a WebView with JavaScript turned on.
 */
package com.peldalix.music.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.peldalix.music.R;

/**
 * Opens the page given by the "URL" extra inside the app.
 */
public class WebActivity extends AppCompatActivity {
    WebView wv_web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        wv_web = findViewById(R.id.wv_web);
        wv_web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        wv_web.setWebViewClient(new WebViewClient());
        wv_web.loadUrl(getIntent().getStringExtra("URL"));
    }
}
