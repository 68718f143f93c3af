package com.peldalix.music.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peldalix.music.R;

/**
 * Shows how to reach the artist (the texts are in the layout).
 */
public class GetInTouchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_in_touch);
    }
}
