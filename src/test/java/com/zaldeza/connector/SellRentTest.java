/*
 * Exercises adding, editing, listing and deleting sell/rent ads from the skills tab of the
 * profile, against the stub backend. Tests start from sellRentGroup, which opens the profile tab,
 * the skills area and the sell/rent group; the form of AddActivitySellRent is then filled with
 * pick, currency, photo and the picker helpers, save submits it and answers the result dialog, and
 * listed waits for the reopened profile to show the ad. Results are checked on screen through
 * cards and tap, and in the account's stored sell list through ad and extra. Real spinner
 * selection is switched on before each test and off after it, so pick waits for spinner layout
 * before selecting.
 */
package com.zaldeza.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zaldeza.connector.myprofile.AttachmentActivity;
import com.zaldeza.connector.myprofile.PictureEnlargeActivity;
import com.zaldeza.connector.sellrent.AddActivitySellRent;
import com.zaldeza.connector.utility.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import stub.backend.StubBackend.Account;
import stub.backend.StubBackend.Json;

/** Sell/rent ads added, edited, listed and deleted from the profile's skills tab. */
@Config(qualifiers = "h2000dp")
public class SellRentTest extends JobTestBase {
    /**
     * The text the screen shows both for an unreachable server and for a reply that is not JSON.
     */
    private static final String TIMEOUT = "The connection timed out. Please try again.";
    /**
     * Signed in anew before each test; its profile map holds the ads the backend stored.
     */
    private Account me;

    /** What the profile and the photo picker ask for is granted. */
    static void grant() {
        // Granted up front so no permission request interrupts the camera, gallery or document
        // flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Spinners report a pick after their layout, with the picked row's view, as on a phone. */
    @Before
    public void realSpinners() throws Exception {
        // Set before the test starts any activity, and cleared after it so other test classes keep
        // the default spinner behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        grant();
        me = signedIn("Sana", ConnectionsTest.newMobile());
    }

    @After
    public void shadowSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Runs the main looper for a moment, so views are laid out. */
    private static void settle() {
        // 50 ms of main-looper time lets posted layout and spinner-selection callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Home, profile tab, skills tab, one group open (2 Sell/Rent, 3 Matrimonial Info). */
    static BottomViewMainActivity skillGroup(int group) {
        BottomViewMainActivity home = start(BottomViewMainActivity.class);
        click(home, R.id.tab_profile);
        // The profile loads into container_view_profile; the skill area is clicked only once that
        // container has a child.
        waitFor(() -> ((android.view.ViewGroup) home.findViewById(R.id.container_view_profile)).getChildCount() > 0);
        click(home, R.id.skill_area);
        ExpandableListView l = home.findViewById(R.id.me_list);
        // Clicks the group header at its flat list position so the list's own click handling
        // expands it, e.g. group 2 for Sell/Rent.
        l.performItemClick(l.getExpandableListAdapter().getGroupView(group, false, null, l),
                l.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        idle();
        // Drains every started-activity intent so that later next calls see only what the test
        // itself triggers.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the contacts prompt of the connections tab is left unanswered
        }
        return home;
    }

    private static BottomViewMainActivity sellRentGroup() {
        return skillGroup(2);
    }

    private static AddActivitySellRent open(Activity from) {
        AddActivitySellRent add = (AddActivitySellRent) next(from);
        // The category spinner is filled from the backend; more than one entry means the list has
        // arrived.
        waitFor(() -> ((Spinner) add.findViewById(R.id.spinnerCategory)).getCount() > 1);
        return add;
    }

    private static void pick(Activity a, int id, String item) {
        Spinner s = a.findViewById(id);
        // A one-element array lets the lambda store the position it finds.
        int[] at = {-1};
        waitFor(() -> {
            settle();
            // Scans every item and keeps the position of the last match.
            for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).toString().equals(item)) at[0] = i;
            // Selects only once the item exists and the spinner has laid out a selected view,
            // because real selection reports a pick only after layout.
            return at[0] >= 0 && s.getSelectedView() != null;
        });
        s.setSelection(at[0]);
        settle();
    }

    /** Opens the currency list of a field, searches it and picks the first match. */
    private static void currency(Activity a, int id, String search) {
        // The field opens a dialog with a searchable list; the search text filters it until
        // exactly one currency is left, and that row is clicked.
        click(a, id);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.search_edittext)).setText(search);
        waitFor(() -> ((ListView) d.findViewById(R.id.dialoglv)).getCount() == 1);
        ((ListView) d.findViewById(R.id.dialoglv)).performItemClick(null, 0, 0);
        idle();
    }

    /** A file the gallery or the document picker hands back. */
    static Uri file(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(f)) {
            // A .png name gets a 40 by 30 bitmap encoded as PNG; any other name, such as CV.PDF or
            // cv.docx, gets a short text with a PDF header.
            if (name.endsWith(".png")) Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            else out.write("%PDF-1.4 curriculum vitae".getBytes());
        }
        return Uri.fromFile(f);
    }

    /** The picker the screen opened hands back a file. */
    static void picked(Activity a, Uri uri) {
        // Takes the pending for-result start to know which request to answer, then drops the same
        // start from the plain list so later next calls do not return the picker.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity(); // the picker, done with
        // Answers RESULT_OK with the file's uri as data, as a picker would.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** A photo from the gallery into a slot. */
    private static void photo(Activity add, int slot, String name) throws Exception {
        // The slot opens a chooser dialog, and its gallery button starts the picker that picked
        // then answers.
        click(add, slot);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        idle();
        picked(add, file(add, name));
    }

    /** Saves, answers the result dialog and returns its "title: message". */
    private static String save(Activity add) {
        click(add, R.id.menu_save);
        Dialog[] d = new Dialog[1];
        // Waits for a showing dialog that has an OK button, which tells the result dialog apart
        // from the currency and chooser dialogs.
        waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing() && d[0].findViewById(R.id.btnOk) != null);
        // Joins title and message, e.g. Success: Your ad has been posted.
        String out = ((TextView) d[0].findViewById(R.id.title)).getText() + ": " + ((TextView) d[0].findViewById(R.id.message)).getText();
        // OK is pressed so the app moves on, which after a success opens the profile and after a
        // failed edit opens the form again.
        d[0].findViewById(R.id.btnOk).performClick();
        idle();
        return out;
    }

    /** The profile the app opens after a save, once the ad is listed. */
    private static BottomViewMainActivity listed(Activity add, String text) {
        BottomViewMainActivity back = (BottomViewMainActivity) next(add);
        waitFor(() -> cards(back).contains(text));
        return back;
    }

    /** The texts of the open group's cards. */
    static String cards(Activity a) {
        settle();
        RecyclerView rv = a.findViewById(R.id.main_profile_recyclerview);
        // Returns an empty string when the group's list is not on screen.
        return rv == null ? "" : screen(rv);
    }

    private static void tap(Activity a, int card, int id) {
        ((RecyclerView) a.findViewById(R.id.main_profile_recyclerview)).getChildAt(card).findViewById(id).performClick();
        idle();
    }

    private Json ad(int i) {
        // Reads the stub backend's stored sell list for the signed-in account, so checks see what
        // was saved, not what is shown.
        return (Json) ((List<?>) me.profile.get("sell")).get(i);
    }

    private static String extra(Json ad, String key) {
        // The first entry of the ad's extraArr holds its category-specific fields, such as year or
        // job_type.
        return String.valueOf(((Json) ((List<?>) ad.map.get("extraArr")).get(0)).map.get(key));
    }

    private static AddActivitySellRent property(Activity from) throws Exception {
        // Fills every field of a property ad for sale without saving; the caller adds photos and
        // saves.
        click(from, R.id.me_row_add_new);
        AddActivitySellRent add = open(from);
        type(add, R.id.etTitle, "Sea view flat");
        pick(add, R.id.spinnerCategory, "Property");
        pick(add, R.id.spnrPrdtSrvc, "Apartment");
        pick(add, R.id.spnrPrdtSrvc2, "For Sale");
        type(add, R.id.etPropertyCost, "5000000");
        currency(add, R.id.etPropertyCurrency, "inr");
        pick(add, R.id.spnrBedrooms, "2");
        pick(add, R.id.spnrBathroom, "2");
        pick(add, R.id.spnrFurnishing, "Furnished");
        type(add, R.id.etArea, "120");
        type(add, R.id.descEt, "Two rooms by the beach");
        return add;
    }

    @Test
    public void propertyAdPostedEditedAndDeleted() throws Exception {
        AddActivitySellRent add = property(sellRentGroup());
        photo(add, R.id.image1, "front.png");
        photo(add, R.id.image2, "hall.png");
        assertEquals("Success: Your ad has been posted.", save(add));
        BottomViewMainActivity profile = listed(add, "Sea view flat");
        // The card shows category, title, description, price, room details and area on separate
        // lines.
        assertEquals("Property : Apartment , For Sale\nSea view flat\nTwo rooms by the beach\nPrice : 5000000 INR\n"
                + "Bedrooms : 2, Bathrooms : 2, Furnishing : Furnished\nArea(sq mt) :120\n", cards(profile));

        // The second photo opens enlarged under the product's name.
        tap(profile, 0, R.id.img2);
        Intent big = nextIntent(profile);
        assertEquals(PictureEnlargeActivity.class.getName(), big.getComponent().getClassName());
        // The enlarged screen gets the stored path of the second photo and the ad's title.
        assertEquals(ad(0).map.get("file2"), big.getStringExtra("KEY_PIC"));
        assertEquals("Sea view flat", big.getStringExtra("KEY_TITLE"));

        // Edit: the form comes back filled; a new price is saved, the photos stay.
        tap(profile, 0, R.id.edit_sell_rent);
        AddActivitySellRent edit = open(profile);
        // Picking For Sale again also waits for the edit form's spinners to be laid out before the
        // filled fields are checked.
        pick(edit, R.id.spnrPrdtSrvc2, "For Sale");
        assertEquals("Edit Sell/Rent", ((TextView) edit.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("INR", ((TextView) edit.findViewById(R.id.etPropertyCurrency)).getText().toString());
        type(edit, R.id.etPropertyCost, "4800000");
        assertEquals("Success: Your ad has been updated.", save(edit));
        BottomViewMainActivity after = listed(edit, "Price : 4800000 INR");
        // The second photo still ends with its original file name after an edit that sent no new
        // photo.
        assertTrue(String.valueOf(ad(0).map.get("file2")).endsWith("hall.png"));

        // Delete, after the question.
        tap(after, 0, R.id.delete_sell_rent);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion is confirmed by a dialog text, after which the card list and the stored list
        // are both empty.
        waitFor(() -> dialog().equals("Deleted successfully."));
        assertEquals("", cards(after));
        assertTrue(((List<?>) me.profile.get("sell")).isEmpty());
    }

    @Test
    public void carAdChecksAndFailures() throws Exception {
        BottomViewMainActivity home = sellRentGroup();
        click(home, R.id.me_row_add_new);
        AddActivitySellRent add = open(home);
        pick(add, R.id.spinnerCategory, "Cars");
        // Saving with no title stops at the title check.
        click(add, R.id.menu_save);
        assertEquals("Please add your product title!", dialog());
        type(add, R.id.etTitle, "Family sedan");
        pick(add, R.id.spnrSubCatType, "Sedan");
        pick(add, R.id.spnrSubSubCattype, "Honda");
        type(add, R.id.etCarCost, "650000");
        type(add, R.id.etCarModel, "City VX");
        type(add, R.id.etRegYr, "2019");
        type(add, R.id.etKms, "42000");
        type(add, R.id.etLocation, "Pune");
        type(add, R.id.descEt, "One owner");
        photo(add, R.id.image1, "car.png");
        click(add, R.id.menu_save);
        // With everything else filled, the missing currency is the next check.
        assertEquals("Please select your currency code!", dialog());
        currency(add, R.id.etCarCurrency, "inr");

        // A network failure and a reply that is not JSON are told on the screen, which stays.
        String url = ApiClient.add_sell_rent;
        try {
            // Port 1 on the local host refuses the connection, which makes the save fail at the
            // network.
            ApiClient.add_sell_rent = "http://127.0.0.1:1/addSellRent.php";
            click(add, R.id.menu_save);
            waitFor(() -> dialog().equals(TIMEOUT));
            // A missing file under the backend's files URL answers with something that is not
            // JSON; both failures show the same timeout text and leave the form open.
            ApiClient.add_sell_rent = backend.filesUrl + "none";
            click(add, R.id.menu_save);
            waitFor(() -> dialog().equals(TIMEOUT));
        } finally {
            // Restored in finally so a failed wait does not leave later tests pointed at the
            // failing URL.
            ApiClient.add_sell_rent = url;
        }
        assertEquals("Success: Your ad has been posted.", save(add));
        BottomViewMainActivity posted = listed(add, "Family sedan");
        assertTrue(cards(posted), cards(posted).startsWith("Sell : Cars , Sedan , Honda\nFamily sedan\nOne owner\n"
                + "Price : 650000 INR\nModel : City VX, KMs Driven : 42000, Registration Year : 2019\nLocation  :Pune\n"));
        assertEquals("Family sedan", ad(0).map.get("product_name"));
        // A newly posted car ad is stored with type 0.
        assertEquals("0", ad(0).map.get("type"));

        // An edit keeps the ad's type and year (set on the site); one of an ad removed meanwhile fails
        // and reopens as that edit.
        ad(0).put("type", "1");
        ((Json) ((List<?>) ad(0).map.get("extraArr")).get(0)).put("year", "2018");
        // The stored ad was changed straight in the backend to type 1 and year 2018, so the
        // profile is reopened to make the edit form load those values.
        BottomViewMainActivity profile = sellRentGroup();
        waitFor(() -> cards(profile).contains("Family sedan"));
        tap(profile, 0, R.id.edit_sell_rent);
        AddActivitySellRent edit = open(profile);
        pick(edit, R.id.spnrSubSubCattype, "Honda");
        type(edit, R.id.etKms, "43000");
        assertEquals("Success: Your ad has been updated.", save(edit));
        BottomViewMainActivity again = listed(edit, "KMs Driven : 43000");
        assertEquals("1", ad(0).map.get("type"));
        // Type and year read back as set in the backend, not as the form had them.
        assertEquals("2018", extra(ad(0), "year"));
        tap(again, 0, R.id.edit_sell_rent);
        AddActivitySellRent stale = open(again);
        // The ad is deleted in the backend while its edit form is still open.
        post("deleteSellSkillMatrimony.php?action=deleteSellSkillMatrimony", "userid", me.id,
                "login_code", me.loginCode, "type", "1", "sid", String.valueOf(ad(0).map.get("sid")));
        pick(stale, R.id.spnrSubSubCattype, "Honda");
        assertEquals("Failed: This ad no longer exists.", save(stale));
        // After OK the form opens again, still titled as an edit and with the title field filled.
        AddActivitySellRent reopened = open(stale);
        assertEquals("Edit Sell/Rent", ((TextView) reopened.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Family sedan", ((TextView) reopened.findViewById(R.id.etTitle)).getText().toString());
    }

    @Test
    public void jobAdsWithDocuments() throws Exception {
        BottomViewMainActivity home = sellRentGroup();
        // Each pair is the attachment name and the job type: one offering ad, then one seeking ad.
        String[][] docs = {{"CV.PDF", "Offering Jobs"}, {"cv.docx", "Seeking Jobs"}};
        for (String[] doc : docs) {
            click(home, R.id.me_row_add_new);
            AddActivitySellRent add = open(home);
            type(add, R.id.etTitle, "Android developer");
            // Cars first: its brand list stays on the hidden brand spinner, untouched by the job form.
            pick(add, R.id.spinnerCategory, "Cars");
            pick(add, R.id.spnrSubSubCattype, "Honda");
            SpinnerAdapter brands = ((Spinner) add.findViewById(R.id.spnrSubSubCattype)).getAdapter();
            pick(add, R.id.spinnerCategory, "Jobs");
            pick(add, R.id.spnrJobType, doc[1]);
            pick(add, R.id.spnrSubCatType, "Information Technology");
            // The same adapter object must still be there, which shows the job form left the brand
            // spinner's list alone.
            assertSame(brands, ((Spinner) add.findViewById(R.id.spnrSubSubCattype)).getAdapter());
            // Only the offering ad takes a job time, a salary range and a currency.
            if (doc[1].startsWith("Offering")) {
                pick(add, R.id.spnrJobTime, "Full Time");
                type(add, R.id.etFrom, "30000");
                type(add, R.id.etTo, "50000");
                currency(add, R.id.etSalCurrency, "inr");
            }
            type(add, R.id.descEt, "Kotlin and Java");
            click(add, R.id.browsebtn);
            picked(add, file(add, doc[0]));
            assertEquals(doc[0], ((TextView) add.findViewById(R.id.fileTv)).getText().toString());
            assertEquals("Success: Your ad has been posted.", save(add));
            // home becomes the profile each save opens, so the next round starts from it.
            home = listed(add, doc[1]);
        }
        // Card 0 is the offering ad, posted first.
        assertTrue(cards(home), cards(home).startsWith("Jobs : Offering Jobs\nAndroid developer\nKotlin and Java\n"
                + "Industry : Information Technology\nMonthly Salary : 30000 - 50000 INR\n"));
        // The job ad stores 0 as its brand id although Honda was picked under Cars.
        assertEquals("0", extra(ad(0), "sell_sub_subcatid"));
        assertEquals("Full Time", extra(ad(0), "job_type"));

        // The document opens in the attachment screen.
        tap(home, 1, R.id.img1);
        Intent open = nextIntent(home);
        assertEquals(AttachmentActivity.class.getName(), open.getComponent().getClassName());
        // The stored attachment name ends with an underscore and the picked name, with its case
        // kept.
        assertTrue(open.getStringExtra("KEY_ATTACHMENT"), open.getStringExtra("KEY_ATTACHMENT").endsWith("_cv.docx"));
        tap(home, 0, R.id.img1);
        assertTrue(nextIntent(home).getStringExtra("KEY_ATTACHMENT").endsWith("_CV.PDF"));

        // Edit: with the attachment deleted the save asks for one; a new one replaces it.
        tap(home, 0, R.id.edit_sell_rent);
        AddActivitySellRent edit = open(home);
        // Removing the attachment in the form makes the next save fail its attachment check.
        click(edit, R.id.imageDelete);
        click(edit, R.id.menu_save);
        assertEquals("Please add attachment file!", dialog());
        click(edit, R.id.browsebtn);
        picked(edit, file(edit, "new.pdf"));
        assertEquals("Success: Your ad has been updated.", save(edit));
        // The stored first file now ends with the new document's name.
        assertTrue(String.valueOf(ad(0).map.get("file1")).endsWith("new.pdf"));
    }
}
