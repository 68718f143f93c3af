package com.peldalix.music.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peldalix.music.R;

/**
 * Shows the artist's biography (the text is in the layout).
 */
public class BiographyActivity extends AppCompatActivity {

    /**
     * No intent extras are read, so any Intent can open this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biography);
    }
}
