/*
 * Loads the image string from the intent into one ImageView with Picasso, showing
 * image_placeholder until the picture arrives.
 */
package com.peldalix.music.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.peldalix.music.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the picture at the "image" extra full size.
 */
public class ImageShowActivity extends AppCompatActivity {
    ImageView iv_show_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        iv_show_image = findViewById(R.id.iv_show_image);
        String image = getIntent().getStringExtra("image");
        // Picasso.load can throw on a bad path, such as an empty string; the catch keeps the
        // screen open with no picture instead of crashing.
        try {
            Picasso.with(this).load(image).placeholder(R.drawable.image_placeholder).into(iv_show_image);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
