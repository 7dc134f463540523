package com.zaldeza.connector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;

/**
 * The launcher: shows the landing layout with its title in the light Lato font, then opens
 * OnboardActivity until the slides have been shown, LocationManagerActivity for a signed-in user,
 * else SignInActivity.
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
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Class<?> next = !"yes".equals(ApiClient.getDataFromKey(LandingActivity.this, "imageslide_first_time")) ? OnboardActivity.class
                        : "yes".equals(ApiClient.getDataFromKey(LandingActivity.this, AllStaticVariables.mySharedpreference.isLogin)) ? LocationManagerActivity.class : SignInActivity.class;
                startActivity(new Intent(LandingActivity.this, next));
                finish();
            }
        }, 1500);
    }
}
