/*
 * onCreate reads both extras, fills the title and file name, starts the Glide preview, then wires
 * Back to finish() and Open to an ACTION_VIEW intent.
 */
package com.zaldeza.connector.myprofile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zaldeza.connector.R;

/**
 * Shows an attached file (extra KEY_ATTACHMENT, its URL) under its category (extra KEY_CAT): a
 * picture is previewed, any other file shows the document icon; "Open" hands the URL to the
 * phone's viewer.
 */
public class AttachmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attachment_view_page);
        // KEY_ATTACHMENT must be present, since a null value fails at the substring below. The
        // file name is the text after the last '/', e.g. "docs/a b.pdf" gives "a b.pdf"; with no
        // '/', lastIndexOf is -1 and the whole string shows.
        final String attachment = getIntent().getStringExtra("KEY_ATTACHMENT");
        ((TextView) findViewById(R.id.attachmentTitle)).setText(getIntent().getStringExtra("KEY_CAT"));
        ((TextView) findViewById(R.id.attachmentName)).setText(attachment.substring(attachment.lastIndexOf('/') + 1));
        // Spaces become %20 before loading, e.g. "docs/a b.pdf" loads as "docs/a%20b.pdf"; error()
        // puts the pdf icon in place whenever the load fails, as it does for a non-image file.
        Glide.with(this).load(attachment.replace(" ", "%20"))
                .error(R.mipmap.pdf)
                .into((ImageView) findViewById(R.id.attachmentPreview));
        findViewById(R.id.attachmentBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.attachmentOpen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no app able to handle the URI, startActivity throws
                // ActivityNotFoundException; the catch turns that into a toast instead of a crash.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(attachment.replace(" ", "%20"))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AttachmentActivity.this, "No app can open this file", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
