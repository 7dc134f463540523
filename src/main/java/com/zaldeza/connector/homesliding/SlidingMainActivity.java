/*
 * Side menu whose entries each start their screen and close the menu. Logout is the exception: it
 * first calls the logout API, and only when online. On success it marks the user signed out and
 * restarts at sign-in with the task cleared. Any other clicked view, the close button among them,
 * just finishes with a slide animation.
 */
package com.zaldeza.connector.homesliding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zaldeza.connector.ContactUsActivity;
import com.zaldeza.connector.Overview;
import com.zaldeza.connector.Publications;
import com.zaldeza.connector.R;
import com.zaldeza.connector.SignInActivity;
import com.zaldeza.connector.invite.InviteActivity;
import com.zaldeza.connector.settings.SettingActivity;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;
import com.zaldeza.connector.utility.ApiHelper;
import com.zaldeza.connector.utility.NetworkConnection;

import org.json.JSONObject;

/**
 * The side menu: settings, invite, contact us, overview, publications and logout. An entry
 * closes the menu and opens its screen.
 */
public class SlidingMainActivity extends AppCompatActivity implements View.OnClickListener {

    private NetworkConnection networkConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sliding_menu_page);
        networkConnection = new NetworkConnection(this);
        // All seven views share this activity as listener, and onClick tells them apart by id.
        int[] ids = {R.id.menuClose, R.id.menuSettings, R.id.menuInvite, R.id.menuContactUs,
                R.id.menuOverview, R.id.menuPublications, R.id.menuLogout};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuSettings:
                open(SettingActivity.class);
                break;
            case R.id.menuInvite:
                open(InviteActivity.class);
                break;
            case R.id.menuContactUs:
                open(ContactUsActivity.class);
                break;
            case R.id.menuOverview:
                open(Overview.class);
                break;
            case R.id.menuPublications:
                open(Publications.class);
                break;
            case R.id.menuLogout:
                // Offline, a dialog shows the internet error and the menu stays open.
                if (networkConnection.isConnectingToInternet()) {
                    new ApiHelper(this, AllStaticVariables.apiAction.logout, logoutListener).execute();
                } else {
                    ApiClient.showDialog(this, getResources().getString(R.string.internet_error));
                }
                break;
            // menuClose reaches this branch, since it has no case of its own.
            default:
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * The menu finishes after starting the screen, so going back from that screen skips it.
     */
    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }

    /**
     * Status "1" (or "3", a session the server no longer knows) signs out to SignInActivity;
     * another status shows msg.
     */
    private ApiHelper.TaskDelegate logoutListener = new ApiHelper.TaskDelegate() {
        @Override
        public void onTaskFisnishGettingData(Object result) {
            // A null result does nothing and leaves the menu open.
            if (result != null) {
                try {
                    JSONObject jsonObj = (JSONObject) result;
                    String status = jsonObj.getString("status");
                    if ("1".equalsIgnoreCase(status) || "3".equalsIgnoreCase(status)) {
                        // isLogin is saved as "no" before leaving, so the stored state shows
                        // signed out.
                        ApiClient.saveDataWithKeyAndValue(SlidingMainActivity.this, AllStaticVariables.mySharedpreference.isLogin, "no");
                        Intent intent = new Intent(SlidingMainActivity.this, SignInActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity of the task, so
                        // back cannot return to signed-in screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other status keeps the user signed in and shows the server's msg
                        // text.
                        ApiClient.showDialog(SlidingMainActivity.this, jsonObj.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
