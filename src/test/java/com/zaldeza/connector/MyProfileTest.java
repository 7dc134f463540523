/*
 * Drives the signed-in profile tab after a real pass through SignInActivity: web links added,
 * edited, deleted and opened, blood group changes, and the profile photo. The photo is chosen from
 * the gallery or taken with the camera, cropped in the crop library's activity, uploaded, enlarged
 * and deleted. Refusals are checked too: bad links, missing permissions, an unreadable file and no
 * network. signIn creates the account over the backend's endpoints and types the credentials in,
 * profile opens the tab, and results are compared on screen, in the app's dialogs, in the
 * backend's account record and in preferences. Gallery, camera and crop results are handed back by
 * hand through the shadow activity.
 */
package com.zaldeza.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zaldeza.connector.myprofile.AddEducationActivity;
import com.zaldeza.connector.myprofile.PictureEnlargeActivity;
import com.zaldeza.connector.utility.AllStaticVariables;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.StubBackend.Account;

/** My profile's contact tab (web links, blood group), the profile photo, and its education tab. */
@Config(qualifiers = "h1000dp")
public class MyProfileTest extends JobTestBase {
    /**
     * Bumped on each call, so two numbers made in the same microsecond still differ.
     */
    private static int seq;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The current test's account, set by signIn.
     */
    private Account me;

    private static String newMobile() {
        // "96" plus eight digits: microseconds plus seq, kept to eight digits by mod 100000000 and
        // zero-padded. For example, 123456789012 µs with seq 0 gives 56789012, so "9656789012".
        return "96" + String.format("%08d", (System.nanoTime() / 1000 + seq++) % 100000000);
    }

    /** Meera, whose profile has two web links, signed in on the sign-in screen: the home screen. */
    private BottomViewMainActivity signIn() throws Exception {
        me = signedIn("Meera", newMobile());
        // The backend gets two comma-joined web links before the app loads the profile.
        post("profileSetting.php?action=userurl", "userid", me.id, "login_code", me.loginCode, "url", "https://a.example,www.b.example");
        // ANDROID_ID is set to the "d1" that signedIn sent as device_id at sign-up.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d1");
        // Marks the slides as seen, the same key LauncherTest routes by.
        pref("imageslide_first_time", "yes");
        SignInActivity in = start(SignInActivity.class);
        type(in, R.id.usernameEt, me.mobile);
        // The same password signedIn used at sign-up.
        type(in, R.id.passwordEt, "secret123");
        click(in, R.id.btnsignin);
        return (BottomViewMainActivity) next(in);
    }

    /** The home screen's profile tab, once the profile has loaded. */
    private BottomViewMainActivity profile() throws Exception {
        BottomViewMainActivity home = signIn();
        click(home, R.id.tab_profile);
        // The link list view only exists once the profile tab's layout is in place, so its
        // presence marks that the tab has loaded.
        waitFor(() -> home.findViewById(R.id.urlListview) != null);
        return home;
    }

    /** FileProvider keeps the roots it first read in a static cache; each test has its own data folder. */
    @Before
    public void freshFileProvider() throws Exception {
        // Reflection on a private static field, so get(null) reads it; clearing it makes
        // FileProvider read its roots again from this test's data folder.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    private void offline() {
        // With no active network, the app shows its offline messages without sending anything.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The web links the contact tab lists. */
    private static List<String> links(Activity a) {
        // 50 ms of looper time lets pending layout passes run before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView rv = a.findViewById(R.id.urlListview);
        List<String> out = new ArrayList<>();
        // A hidden list gives an empty result, and only rows already laid out are read.
        for (int i = 0; rv.getVisibility() == View.VISIBLE && i < rv.getChildCount(); i++)
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.etUrl)).getText().toString());
        return out;
    }

    /**
     * Clicks the view id inside the row at index, then idles so its follow-up runs.
     */
    private static void row(Activity a, int index, int id) {
        ((RecyclerView) a.findViewById(R.id.urlListview)).getChildAt(index).findViewById(id).performClick();
        idle();
    }

    /** Types into the open web-link dialog and presses add; returns the dialog. */
    private static Dialog enterLink(String url) {
        // Takes the latest dialog to be the web-link dialog, so that dialog must already be open.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.urlEt)).setText(url);
        d.findViewById(R.id.btnAddNow).performClick();
        idle();
        // Returned whether or not it closed, so callers can check whether it is still showing.
        return d;
    }

    private static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void bloodGroup(Activity a, int position) {
        click(a, R.id.editBldGrp);
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.dialoglv);
        // position is both the list index and the row id: 4 gives "AB+", 7 gives "O-", and 0 is
        // used offline.
        lv.performItemClick(null, position, position);
        idle();
    }

    /** Chooses an entry of the photo menu (Delete Photo, Take Photo, Choose Photo, Cancel). */
    private static void photoMenu(Activity a, String item) {
        click(a, R.id.imvAddImage);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Items are matched by text; a name absent from the menu clicks nothing.
        CharSequence[] items = shadowOf(menu).getItems();
        for (int i = 0; i < items.length; i++)
            if (items[i].toString().equals(item)) shadowOf(menu).clickOnItem(i);
        idle();
    }

    /** A photo file; its uri, or "gone" when it was removed before anything could read it. */
    private static File photo(Activity a, String name, boolean gone) throws Exception {
        // Granting here lets the photo menu open; photoRefusals opens the menu before any grant to
        // reach the permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File png = new File(a.getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(png)) {
            // A 40 by 30 image written as PNG at full quality.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With gone, the file is deleted at once, but the same File is still returned so its path
        // can be handed to the app.
        if (gone) png.delete();
        return png;
    }

    /** Choose Photo: the gallery returns the file; then the crop screen's result is handed back. */
    private static void chooseAndCrop(BottomViewMainActivity home, File png) {
        photoMenu(home, "Choose Photo");
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        // The result carries the file's uri as data, in the way a gallery answers.
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        crop(home);
    }

    private static void crop(BottomViewMainActivity home) {
        // The crop intent is the next one the app started for a result after the picked photo.
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen runs fully and sets its result; receiveResult then hands that code and
        // intent back to the home screen.
        CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(home).receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        idle();
    }

    /** The phone's media store, holding the one picture the camera took. */
    public static class Camera extends ContentProvider {
        /**
         * Must be set before query or openFile is called, since both read it.
         */
        File picture;

        @Override public boolean onCreate() { return true; }
        /**
         * Any insert returns the given uri plus "/1".
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return Uri.withAppendedPath(uri, "1"); }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every query answers one row whose DATA column holds the picture's path, whatever was
            // asked.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {picture.getPath()});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the real file read-only, so reading through the uri yields the PNG that photo
            // wrote.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Updates and deletes change nothing.
         */
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return "image/png"; }
    }

    @Test
    public void contactLinksBloodGroupAndPhoto() throws Exception {
        BottomViewMainActivity home = profile();
        assertEquals("Meera Test", text(home, R.id.profile_name));
        assertEquals("+91 " + me.mobile, text(home, R.id.txtMobile));
        // The two links set in signIn are listed in their stored order.
        assertEquals("[https://a.example, www.b.example]", links(home).toString());

        // A third link, then the first one removed; the contact tab opened again lists what was stored.
        click(home, R.id.addURL);
        enterLink("http://c.example");
        waitFor(() -> dialog().equals("Your web links have been updated."));
        // me.url is the backend's record: the links joined by commas, with the new one last.
        assertEquals("https://a.example,www.b.example,http://c.example", me.url);
        assertEquals(me.url, pref(AllStaticVariables.mySharedpreference.personal_url));
        // Opening the contact tab again rebuilds the list from the stored links.
        click(home, R.id.contact_info);
        assertEquals("[https://a.example, www.b.example, http://c.example]", links(home).toString());
        row(home, 0, R.id.deleteURL);
        yes();
        waitFor(() -> dialog().equals("Deleted successfully"));
        assertEquals("www.b.example,http://c.example", me.url);
        click(home, R.id.contact_info);
        assertEquals("[www.b.example, http://c.example]", links(home).toString());

        // Blood group set, then changed.
        assertEquals("--", text(home, R.id.etBloodGrp));
        // Position 4 sets "AB+", confirmed by the dialog.
        bloodGroup(home, 4);
        waitFor(() -> dialog().equals("Your blood group has been updated."));
        assertEquals("AB+", text(home, R.id.etBloodGrp));
        bloodGroup(home, 7);
        // For the second change the field is waited for rather than the dialog, whose text would
        // match the first change's.
        waitFor(() -> text(home, R.id.etBloodGrp).equals("O-"));
        assertEquals("O-", me.bloodgrp);
        assertEquals("O-", pref(AllStaticVariables.mySharedpreference.blood_grp));

        // The photo: none yet; chosen, cropped and uploaded; changed; shown large; deleted.
        click(home, R.id.cmvProfile);
        // With no photo set, tapping it shows this message instead of the enlarged view.
        assertEquals("There is no image to view", dialog());
        chooseAndCrop(home, photo(home, "chosen.png", false));
        waitFor(() -> dialog().equals("Your profile photo has been updated."));
        String chosen = me.image;
        // The upload is stored as a URL under the backend's files URL.
        assertTrue(chosen.startsWith(backend.filesUrl));
        // Changed: a photo taken with the camera replaces it.
        Camera camera = new Camera();
        camera.picture = photo(home, "taken.png", false);
        // Registering under the media store's authority routes the app's media-store calls to this
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, camera);
        // The previous dialog has the same "updated" text, so the wait below also needs a dialog
        // newer than this one.
        Dialog shown = ShadowDialog.getLatestDialog();
        photoMenu(home, "Take Photo");
        ShadowActivity.IntentForResult shot = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera result carries no data, so the app has to find the picture through the media
        // store provider.
        shadowOf(home).receiveResult(shot.intent, Activity.RESULT_OK, null);
        idle();
        crop(home);
        waitFor(() -> ShadowDialog.getLatestDialog() != shown && dialog().equals("Your profile photo has been updated."));
        // The new upload replaced the chosen photo.
        assertTrue(me.image.startsWith(backend.filesUrl) && !me.image.equals(chosen));
        assertEquals(me.image, pref(AllStaticVariables.mySharedpreference.profileImage));
        click(home, R.id.cmvProfile);
        PictureEnlargeActivity big = (PictureEnlargeActivity) next(home);
        assertEquals(me.image, big.getIntent().getStringExtra("KEY_PIC"));
        assertEquals("MY PROFILE PHOTO", text(big, R.id.enlargeTitle));
        photoMenu(home, "Delete Photo");
        yes();
        waitFor(() -> dialog().equals("Your profile photo has been removed."));
        // Removal empties the image both in the backend and in preferences.
        assertEquals("", me.image);
        assertEquals("", pref(AllStaticVariables.mySharedpreference.profileImage));
        click(home, R.id.cmvProfile);
        assertEquals("There is no image to view", dialog());
    }

    @Test
    public void contactTabChecksEditsAndOffline() throws Exception {
        BottomViewMainActivity home = profile();
        // Refused links: the dialog stays open with the field's error; nothing is sent.
        click(home, R.id.addURL);
        for (String bad : new String[] {"", "example.com"}) {
            Dialog d = enterLink(bad);
            assertTrue(d.isShowing());
            assertEquals("Please enter a valid URL", ((TextView) d.findViewById(R.id.urlEt)).getError().toString());
        }
        // Cancel closes the dialog, and the backend's links are unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertEquals("https://a.example,www.b.example", me.url);

        // Edit a link; tap one to open it in the browser.
        row(home, 0, R.id.editURL);
        // The edit dialog opens filled with the row's link.
        assertEquals("https://a.example", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.urlEt)).getText().toString());
        enterLink("https://a2.example");
        waitFor(() -> dialog().equals("Your web links have been updated."));
        assertEquals("https://a2.example,www.b.example", me.url);
        ((RecyclerView) home.findViewById(R.id.urlListview)).getChildAt(1).performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.b.example", browser.getDataString());

        // Offline: a link and a blood group are not sent.
        offline();
        click(home, R.id.addURL);
        enterLink("http://d.example");
        // The offline message appears at once, with no request sent.
        assertEquals(app.getString(R.string.internet_error), dialog());
        bloodGroup(home, 0);
        assertEquals(app.getString(R.string.internet_error), dialog());
        assertEquals("[https://a2.example, www.b.example]", links(home).toString());
        // Joined with "|" so that one assertion checks the backend links, the shown blood group
        // "--" and the backend's empty blood group.
        assertEquals("https://a2.example,www.b.example|--|", me.url + "|" + text(home, R.id.etBloodGrp) + "|" + me.bloodgrp);
    }

    @Test
    public void photoRefusals() throws Exception {
        BottomViewMainActivity home = profile();
        // Camera and storage not allowed: the dialog explains, its OK opens the app's settings page.
        click(home, R.id.imvAddImage);
        // Before any grant, tapping the photo button shows the permission dialog instead of the
        // menu.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.camera_permission), ((TextView) d.findViewById(R.id.message)).getText().toString());
        d.findViewById(R.id.btnOk).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opens for this package's own details.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // A photo the crop cannot read uploads nothing.
        chooseAndCrop(home, photo(home, "gone.png", true));
        // photo grants the permissions and then deletes the file, so the crop gets a path it
        // cannot read; the timeout message appears and nothing is uploaded.
        assertEquals(app.getString(R.string.timeout_connection), dialog());

        offline();
        click(home, R.id.imvAddImage);
        // Offline, the photo button shows its own message instead of the menu, and the image stays
        // empty.
        assertEquals(app.getString(R.string.internet_error_add_photo), dialog());
        assertEquals("", me.image);
    }

    /** The education tab opens before the profile has loaded. */
    @Test
    public void educationTabBeforeProfileLoaded() throws Exception {
        BottomViewMainActivity home = signIn();
        // The executor drops every AsyncTask, so the tabs must render without profile data.
        ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the profile request never answers
        click(home, R.id.tab_profile);
        click(home, R.id.education);
        // screen gathers every visible text in the profile container, so the empty-state line is
        // found wherever it sits.
        assertTrue(screen(home.findViewById(R.id.container_view_profile)).contains("No Education Found"));
        click(home, R.id.me_row_add_new);
        // The add button still opens the add-education screen.
        assertEquals(AddEducationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
