/*
 * Shows the publish layout under a toolbar whose title is blanked and whose menu_slider button
 * closes the screen.
 */
package com.zaldeza.connector;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

public class Publications extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.mainToolbar);
        setSupportActionBar(toolbar);
        // Called after setSupportActionBar, so the empty title replaces the label the action bar
        // would otherwise show.
        setTitle("");
        ImageButton back = (ImageButton) toolbar.findViewById(R.id.menu_slider);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
