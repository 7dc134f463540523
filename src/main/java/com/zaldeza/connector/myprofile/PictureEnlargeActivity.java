/*
 * onCreate fills the title, shows the picture or a fallback image, and makes the close button
 * finish the screen.
 */
package com.zaldeza.connector.myprofile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldeza.connector.R;

/**
 * Shows one picture (extra KEY_PIC, its URL) full size under its title (extra KEY_TITLE, may be
 * empty).
 */
public class PictureEnlargeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_enlarge_page);
        String pic = getIntent().getStringExtra("KEY_PIC");
        ((TextView) findViewById(R.id.enlargeTitle)).setText(getIntent().getStringExtra("KEY_TITLE"));
        ImageView enlargedPic = (ImageView) findViewById(R.id.enlargedPic);
        // A null or empty KEY_PIC skips Glide and shows the no-image resource directly, since
        // there is no URL to load.
        if (TextUtils.isEmpty(pic)) {
            enlargedPic.setImageResource(R.mipmap.profile_no_img);
        } else {
            // Spaces become %20 first; the no-image resource shows while loading (placeholder) and
            // stays if the load fails (error).
            Glide.with(this).load(pic.replace(" ", "%20"))
                    .placeholder(R.mipmap.profile_no_img)
                    .error(R.mipmap.profile_no_img)
                    .into(enlargedPic);
        }
        findViewById(R.id.enlargeClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
