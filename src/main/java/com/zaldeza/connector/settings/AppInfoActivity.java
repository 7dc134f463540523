package com.zaldeza.connector.settings;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.zaldeza.connector.R;

public class AppInfoActivity extends AppCompatActivity {
    Typeface lightTypeface, boldTypeface;
    private Toolbar toolbar;
    private TextView versionTv,copyrightTv,txt3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_info_layout);

        versionTv= (TextView) findViewById(R.id.versionTv);
        copyrightTv= (TextView) findViewById(R.id.copyrightTv);

        lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Light.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        copyrightTv.setTypeface(lightTypeface);

        // The version name is read from the package manager for this app's own package. If the
        // lookup fails, the version text stays as the layout set it and only a stack trace is
        // printed.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionTv.setText("Version "+version);
            versionTv.setTypeface(lightTypeface);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
}
