/*
 * Covers what follows sign-in: a launch from the landing screen reaches the location screen, and a
 * simulated GPS fix is turned into an address. That address is stored in preferences and on the
 * backend account, and the home screen's tabs, toolbar search, side menu and logout are then
 * exercised. Setup before each test makes the activity manager report a task with the location
 * screen on top, grants the contacts permissions and empties the geocoder's place list. Place
 * lookups go through PlaceGeocoder, a Robolectric shadow for Geocoder that answers from that list.
 * Other tests cover providers off, a fix with no known place, a replaced session, offline, skip,
 * denied permission, tab choice by intent extras, the double-back exit and a refused logout.
 */
package com.zaldeza.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.TextView;

import com.zaldeza.connector.fragment.ConnectionFragment;
import com.zaldeza.connector.fragment.EducationFragment;
import com.zaldeza.connector.fragment.MyProfile;
import com.zaldeza.connector.fragment.NotificationsFragment;
import com.zaldeza.connector.homesliding.SlidingMainActivity;
import com.zaldeza.connector.invite.InviteActivity;
import com.zaldeza.connector.searchdetails.MainSearchActivity;
import com.zaldeza.connector.settings.SettingActivity;
import com.zaldeza.connector.utility.AllStaticVariables;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stub.backend.StubBackend.Account;

/** The location step, the home screen's tabs, the side menu and logout. */
@Config(shadows = HomeTest.PlaceGeocoder.class)
public class HomeTest extends JobTestBase {
    /**
     * Shared counter added to the clock so each signed-in account gets a distinct mobile number.
     */
    private static int seq;

    /** The device's geocoder: it knows the places put here. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static, so entries added in one test would leak into the next; device() clears it before
         * each test.
         */
        static final List<Address> places = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns the same list whatever the coordinates or maxResults, so an empty list means
            // no place is known for any fix.
            return places;
        }
    }

    /** The phone: the app's task runs, contacts may be read. */
    @Before
    public void device() {
        Context app = RuntimeEnvironment.getApplication();
        // A running-task entry whose top activity is the location screen, for any code that asks
        // the activity manager what is in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, LocationManagerActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        PlaceGeocoder.places.clear();
    }

    private Account signedIn() throws Exception {
        // "97" plus eight digits from the microsecond clock and seq; a sum ending in 42 gives
        // "9700000042".
        return signedIn("Hema", "97" + String.format("%08d", (System.nanoTime() / 1000 + seq++) % 100000000));
    }

    private static Activity launch() {
        // Marks the image slide as already seen, so the landing screen moves straight on to the
        // next screen.
        pref("imageslide_first_time", "yes");
        LandingActivity landing = start(LandingActivity.class);
        // Two seconds of main-looper time let the landing screen's timed start run before next()
        // reads the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(landing);
    }

    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void place(String line, String city) {
        Address a = new Address(Locale.US);
        a.setAddressLine(0, line);
        a.setLocality(city);
        a.setAdminArea("Karnataka");
        a.setCountryName("India");
        PlaceGeocoder.places.add(a);
    }

    private static void fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // The fix is stamped with the current elapsed-realtime clock, then pushed to listeners
        // through the shadow LocationManager, and idle() runs what it triggers.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(l);
        idle();
    }

    private static String title(Activity home) {
        return ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static String opens(Activity from, int id) {
        click(from, id);
        // Returns the class name of the activity the click started, which lets a single assertion
        // check where a button leads.
        return nextIntent(from).getComponent().getClassName();
    }

    @Test
    public void locationThenHomeTabsMenuAndLogout() throws Exception {
        Account a = signedIn();
        grantLocation();
        place("12 MG Road, Bengaluru", "Bengaluru");
        LocationManagerActivity loc = (LocationManagerActivity) launch();
        idle();
        // The fix is geocoded to the one known place, saved, sent to the server, and the screen
        // then opens home.
        fix(12.97, 77.59);
        BottomViewMainActivity home = (BottomViewMainActivity) next(loc);
        assertEquals("12.97", pref(AllStaticVariables.mySharedpreference.latitude));
        assertEquals("77.59", pref(AllStaticVariables.mySharedpreference.longitude));
        assertEquals("12 MG Road, Bengaluru", pref(AllStaticVariables.mySharedpreference.address));
        assertEquals("Bengaluru", pref(AllStaticVariables.mySharedpreference.city));
        // The account on the backend holds the same latitude, longitude and city that were saved
        // locally.
        assertEquals("12.97|77.59|Bengaluru", a.latitude + "|" + a.longitude + "|" + a.city);

        // Connections first, then each tab; the toolbar's search.
        assertEquals("CONNECTIONS", title(home));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ConnectionFragment);
        click(home, R.id.tab_profile);
        assertEquals("MY PROFILE", title(home));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyProfile);
        // The profile tab fills its inner container after a delay, so the wait keeps the tab
        // switch below from racing that load.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container_view_profile) != null);
        click(home, R.id.tab_notification);
        assertEquals("NOTIFICATIONS", title(home));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NotificationsFragment);
        click(home, R.id.tab_connection);
        assertEquals(MainSearchActivity.class.getName(), opens(home, R.id.action_search));

        // The side menu: each entry opens its screen; logout signs out.
        Class<?>[] screens = {SettingActivity.class, InviteActivity.class, ContactUsActivity.class, Overview.class, Publications.class};
        int[] entries = {R.id.menuSettings, R.id.menuInvite, R.id.menuContactUs, R.id.menuOverview, R.id.menuPublications};
        for (int i = 0; i < entries.length; i++) {
            // The side menu is opened again for each entry because choosing one finishes it, as
            // the next assertion checks.
            click(home, R.id.menu_slider);
            SlidingMainActivity menu = (SlidingMainActivity) next(home);
            assertEquals(screens[i].getName(), opens(menu, entries[i]));
            assertTrue(menu.isFinishing());
        }
        // Kept so the check below can show logout changed the server's login code for this
        // account.
        String session = a.loginCode;
        click(home, R.id.menu_slider);
        SlidingMainActivity menu = (SlidingMainActivity) next(home);
        click(menu, R.id.menuLogout);
        Intent out = nextIntent(menu);
        assertEquals(SignInActivity.class.getName(), out.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK on the sign-in intent removes the home screen from the back
        // stack.
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("no", pref(AllStaticVariables.mySharedpreference.isLogin));
        assertNotEquals(session, a.loginCode);
        // A fresh start opens sign-in.
        assertTrue(launch() instanceof SignInActivity);
    }

    private static void assertZerosAndHome(Activity loc) {
        for (String k : new String[] {AllStaticVariables.mySharedpreference.latitude, AllStaticVariables.mySharedpreference.longitude,
                AllStaticVariables.mySharedpreference.address, AllStaticVariables.mySharedpreference.city})
            assertEquals("0", pref(k));
        assertEquals("1", pref("updateLocation"));
        List<ComponentName> started = new ArrayList<>();
        // Drains every started intent, since the location screen may start more than one, and
        // keeps their components so home can be found among them.
        for (Intent x; (x = shadowOf(loc).getNextStartedActivity()) != null; ) started.add(x.getComponent());
        assertTrue(started.contains(new ComponentName(loc, BottomViewMainActivity.class)));
        assertTrue(loc.isFinishing());
    }

    @Test
    public void locationRefusalUnknownPlaceStaleSessionOfflineSkipAndNoPermission() throws Exception {
        Account a = signedIn();
        grantLocation();
        Activity loc;
        // Location off: the settings screen is asked for; refusing it stores zeros and goes home.
        pref(AllStaticVariables.mySharedpreference.city, "Pune");
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // With both the GPS and network providers off, the screen asks for the location settings
        // screen with request code 1.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        loc = launch();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(loc).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(1, settings.requestCode);
        // Returning RESULT_CANCELED from that settings screen is the refusal.
        shadowOf(loc).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertZerosAndHome(loc);
        // GPS is turned back on so the next launch can get a fix.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // A fix for which the geocoder knows no place: stored, not sent, the screen waits for the next fix.
        loc = launch();
        idle();
        fix(18.52, 73.85);
        assertEquals("18.52", pref(AllStaticVariables.mySharedpreference.latitude));
        // No place known: latitude is stored but no activity starts, so the screen stays waiting.
        assertNull(shadowOf(loc).getNextStartedActivity());
        // Signed in again elsewhere: the server refuses the old session's location, back to sign-in.
        post("userSignIn.php", "mobile", a.mobile, "password", "secret123", "device_id", "d1");
        // Now the geocoder knows a place, so the repeated fix is sent with the old code and
        // refused.
        place("FC Road", "Pune");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        fix(18.52, 73.85);
        assertEquals(SignInActivity.class.getName(), nextIntent(loc).getComponent().getClassName());
        assertEquals("no", pref(AllStaticVariables.mySharedpreference.isLogin));
        // The refused update leaves the backend city empty, while the app has signed out locally.
        assertEquals("", a.city);

        // Offline with the permissions granted: the message, and home at once without a fix.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        loc = start(LocationManagerActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.internet_error), toast());
        assertEquals(BottomViewMainActivity.class.getName(), nextIntent(loc).getComponent().getClassName());

        // Skip: zeros, home, nothing sent.
        loc = start(LocationManagerActivity.class);
        click(loc, R.id.skip);
        assertZerosAndHome(loc);
        // Skip sends nothing: the backend latitude stays empty while local preferences hold zeros.
        assertEquals("", a.latitude);

        // Permissions refused: the dialog explains, OK opens the app's settings page.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        loc = start(LocationManagerActivity.class);
        // With location permission denied, the screen's own dialog appears at once; its OK opens
        // this app's details page in Settings.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.location_permission_dialog),
                ((TextView) d.findViewById(R.id.message)).getText().toString());
        d.findViewById(R.id.btnOk).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextIntent(loc).getAction());
    }

    @Test
    public void extrasPickTheTabAndBackReturnsOrLeaves() throws Exception {
        signedIn();
        // Each start copies this base intent with new Intent(i), so extras from one start do not
        // carry into the next.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BottomViewMainActivity.class);
        // position 1 with ARG_ACTION "profile" and ARG_TYPE "education" opens the profile tab with
        // the education fragment in its inner container.
        BottomViewMainActivity home = start(BottomViewMainActivity.class,
                new Intent(i).putExtra("position", 1).putExtra("ARG_ACTION", "profile").putExtra("ARG_TYPE", "education"));
        assertEquals("MY PROFILE", title(home));
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container_view_profile) instanceof EducationFragment);
        // Back elsewhere returns to the connections list; there, a second back within two seconds leaves.
        home.onBackPressed();
        assertEquals("CONNECTIONS", title(home));
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", toast());
        // 2.1 s passes, longer than the two-second window, so the next back is treated as a first
        // press again and only toasts, as the assertion after it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // This second press comes at once after the one before, inside the window, so the activity
        // finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());

        BottomViewMainActivity noto = start(BottomViewMainActivity.class, new Intent(i).putExtra("position", 2));
        assertEquals("NOTIFICATIONS", title(noto));
        assertTrue(noto.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NotificationsFragment);
        // ARG_ACTION "favourite" opens the favourites list; menuBack returns to connections and
        // settingIv opens favourites again.
        BottomViewMainActivity fav = start(BottomViewMainActivity.class, new Intent(i).putExtra("ARG_ACTION", "favourite"));
        assertEquals("FAVOURITES", title(fav));
        click(fav, R.id.menuBack);
        assertEquals("CONNECTIONS", title(fav));
        click(fav, R.id.settingIv);
        assertEquals("FAVOURITES", title(fav));
    }

    @Test
    public void logoutAfterASkillDelete_refusedSession() throws Exception {
        Account a = signedIn();
        // Adds a skill directly on the server with type "1", which the profile shows under
        // ARG_TYPE "1" and stores in the account's "primary" list.
        post("setNewUserSkill.php", "userid", a.id, "login_code", a.loginCode, "type", "1", "cat_id", "1", "subcat_id", "1",
                "skills_val", "Java", "designation", "1", "description", "Builds apps", "company_name", "Acme", "city", "Pune");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BottomViewMainActivity.class);
        BottomViewMainActivity home = start(BottomViewMainActivity.class, i.putExtra("position", 1).putExtra("ARG_TYPE", "1"));
        waitFor(() -> home.findViewById(R.id.deleteSkill) != null);
        home.findViewById(R.id.deleteSkill).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the backend list, so the delete is known to have reached the server before
        // logout.
        waitFor(() -> ((List<?>) a.profile.get("primary")).isEmpty());

        // After the delete, logout still sends the user's id under its key: signed out.
        String session = a.loginCode;
        click(home, R.id.menu_slider);
        SlidingMainActivity menu = (SlidingMainActivity) next(home);
        click(menu, R.id.menuLogout);
        assertEquals(SignInActivity.class.getName(), nextIntent(menu).getComponent().getClassName());
        assertNotEquals(session, a.loginCode);
        // The old session again: the server's message, the user stays signed in.
        pref(AllStaticVariables.mySharedpreference.isLogin, "yes");
        menu = start(SlidingMainActivity.class);
        click(menu, R.id.menuLogout);
        waitFor(() -> "Invalid user.".equals(dialog()));
        assertEquals("yes", pref(AllStaticVariables.mySharedpreference.isLogin));
        // The refused logout opens no screen and keeps the local sign-in.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
