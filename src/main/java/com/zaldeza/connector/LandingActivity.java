package com.zaldeza.connector;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the landing layout and applies the light Lato font to its title. This screen does not
 * navigate anywhere.
 */
public class LandingActivity extends Activity {

    private TextView connectorTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landing_page);
        connectorTv = (TextView) findViewById(R.id.connectorTv);
        Typeface lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + "Lato-Light.ttf");
        connectorTv.setTypeface(lightTypeface);
    }
}
