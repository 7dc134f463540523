/*
 * Drives the connections tab of BottomViewMainActivity against the test server. Accounts and
 * server-side data come from signedIn and post, the Contacts provider serves the phone book, and
 * rows, count and empty read the list back. Each test creates its accounts and book and sets
 * READ_CONTACTS before starting the activity. The account named me is the user whose synced
 * numbers appear in me.phonebook.
 */
package com.zaldeza.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.utility.AllStaticVariables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.backend.StubBackend;
import stub.backend.StubBackend.Account;

/** The connections tab syncs the phone book, lists connections and favourites, opens profiles. */
public class ConnectionsTest extends JobTestBase {
    /**
     * Added to the time part so that two calls within the same microsecond still differ.
     */
    private static int seq;

    static String newMobile() {
        // Example: nanoTime/1000 = 1234567890123 with seq 0 leaves 67890123 after the modulo,
        // giving 9767890123; %08d pads, so the result always has ten digits.
        return "97" + String.format("%08d", (System.nanoTime() / 1000 + seq++) % 100000000);
    }

    /** A primary skill: the account's industry, designation and company. */
    static void skill(Account a, String industry, String designation, String company) throws Exception {
        // The designation and company set here appear in the list row as "Doctor at City
        // Hospital".
        post("setNewUserSkill.php?action=setNewSkillInfo", "userid", a.id, "login_code", a.loginCode, "type", "1",
                "cat_id", "0", "industry_val", industry, "subcat_id", "0", "skills_val", "Java", "designation", "0",
                "designation_val", designation, "company_name", company);
    }

    /** The phone's contacts over the last book(name, number, ...): phone rows, and lookups by number. */
    public static class Contacts extends ContentProvider {
        /**
         * Holds name, number pairs in a flat array; its length must be even because query reads
         * book[i + 1].
         */
        static String[] book = {};

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // A phone_lookup uri keeps only the entries whose number equals the uri's last segment
            // once StubBackend.norm is applied to both; any other uri returns the whole book.
            boolean lookup = u.getPathSegments().get(0).equals("phone_lookup");
            // Without a projection the cursor gets the NUMBER and DISPLAY_NAME columns; rows fill
            // only those two.
            MatrixCursor c = new MatrixCursor(p != null ? p : new String[] {Phone.NUMBER, Phone.DISPLAY_NAME});
            for (int i = 0; i < book.length; i += 2) {
                if (!lookup || StubBackend.norm(book[i + 1]).equals(StubBackend.norm(u.getLastPathSegment()))) {
                    c.newRow().add(Phone.NUMBER, book[i + 1]).add(Phone.DISPLAY_NAME, book[i]);
                }
            }
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static void book(String... nameNumber) {
        Contacts.book = nameNumber;
        // Registers the provider under the contacts authority so the app's contact queries reach
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    static void grantContacts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /** The shown rows' texts, one string per row ("|" between texts), after the list has a layout. */
    static List<String> rows(Activity a, int listId) {
        // Lets pending main-looper work such as adapter updates finish before the list is read.
        idle();
        RecyclerView rv = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        if (rv.getVisibility() != View.VISIBLE || rv.getAdapter() == null) {
            return out;
        }
        // A RecyclerView creates child views only once it is laid out; at 1080x4000 only the rows
        // fitting that height are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Example row: "Dr Arjun|Doctor at City Hospital|1", which is the name, the
            // designation line and the level.
            out.add(screen(rv.getChildAt(i)).trim().replace('\n', '|'));
        }
        return out;
    }

    /** Taps row i and returns the intent it starts. */
    static Intent tapRow(Activity a, int listId, int i) {
        // Lays the list out first so that child i exists to be clicked.
        rows(a, listId);
        ((RecyclerView) a.findViewById(listId)).getChildAt(i).performClick();
        return nextIntent(a);
    }

    static int count(Activity a) {
        RecyclerView rv = a.findViewById(R.id.connectionRecyclerview);
        // Returns -1 while the list or its adapter is missing, so a waitFor on the count keeps
        // polling instead of throwing.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static String empty(Activity a) {
        View t = a.findViewById(R.id.connectionNoRecord);
        // Returns an empty string when the no-record text is hidden or absent.
        return t != null && t.getVisibility() == View.VISIBLE ? screen(t).trim() : "";
    }

    @Test
    public void syncListOpenAndFavourite() throws Exception {
        Account zoya = signedIn("Zoya", newMobile()), arjun = signedIn("Arjun", newMobile()),
                kabir = signedIn("Kabir", newMobile()), me = signedIn("Meera", newMobile());
        skill(arjun, "Healthcare", "Doctor", "City Hospital");
        // Three users (one written with its country code and spaces, one twice) and two numbers of nobody.
        String spaced = "+91 " + zoya.mobile.substring(0, 5) + " " + zoya.mobile.substring(5);
        book("Zoya School", spaced, "Dr Arjun", arjun.mobile, "kabir", kabir.mobile, "Arjun 2", arjun.mobile,
                "Plumber", newMobile(), "Gym", newMobile());
        grantContacts();

        // Level-1 rows carry the phone book's names, sorted ignoring case.
        BottomViewMainActivity home = start(BottomViewMainActivity.class);
        waitFor(() -> count(home) == 3);
        // Six book entries reach the server as five numbers, because Arjun's number is listed
        // twice.
        assertEquals(5, me.phonebook.size());
        // Plumber and Gym are nobody's numbers and get no row. Arjun's two entries make one row
        // named "Dr Arjun". The rows sort as Dr, kabir, Zoya, ignoring case.
        assertEquals(List.of("Dr Arjun|Doctor at City Hospital|1", "kabir|1", "Zoya School|1"),
                rows(home, R.id.connectionRecyclerview));

        Intent profile = tapRow(home, R.id.connectionRecyclerview, 0);
        assertEquals(OthersProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(arjun.id, profile.getStringExtra(AllStaticVariables.otherProfile.connection_id));
        assertEquals("fromConnectionPage", profile.getStringExtra(AllStaticVariables.otherProfile.clicked_event));
        assertEquals("skill", profile.getStringExtra(AllStaticVariables.otherProfile.clicked_list));
        assertEquals("", profile.getStringExtra(AllStaticVariables.otherProfile.searchText));

        // Marked a favourite on the profile screen.
        OthersProfileActivity other = start(OthersProfileActivity.class, profile);
        // Waits until the latest dialog has closed before tapping the favourite icon.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(other, R.id.imvFavourite);
        assertEquals("Added to favourite", dialog());

        // The toolbar's star lists the favourites; a row there says so to the profile.
        click(home, R.id.settingIv);
        assertEquals(List.of("Dr Arjun|Doctor at City Hospital|1"), rows(home, R.id.connectionRecyclerview));
        Intent fav = tapRow(home, R.id.connectionRecyclerview, 0);
        assertEquals(arjun.id, fav.getStringExtra(AllStaticVariables.otherProfile.connection_id));
        assertEquals("favItemClicked", fav.getStringExtra(AllStaticVariables.otherProfile.clicked_event));
        assertEquals("skill", fav.getStringExtra(AllStaticVariables.otherProfile.clicked_list));
    }

    @Test
    public void permissionPrivacyBlockAndEmptyBook() throws Exception {
        Account ravi = signedIn("Ravi", newMobile()), tara = signedIn("Tara", newMobile()),
                dev = signedIn("Dev", newMobile()), me = signedIn("Nila", newMobile());
        book("Ravi", ravi.mobile, "Tara", tara.mobile);
        // Dev is in Ravi's phone book only: the user sees Dev at level 2, under his own name.
        post("usersyncMobileNos.php?action=syncMobileNos", "userid", ravi.id, "login_code", ravi.loginCode,
                "list_of_contact", dev.mobile);

        // Without READ_CONTACTS the tab asks for it and sends nothing; the grant starts the sync.
        BottomViewMainActivity home = start(BottomViewMainActivity.class);
        assertEquals("No connections found", empty(home));
        assertTrue(me.phonebook.isEmpty());
        PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.READ_CONTACTS), List.of(asked.requestedPermissions));
        grantContacts();
        // Robolectric does not call this callback after a grant, so the test passes back the same
        // request code and permissions the activity asked with.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        waitFor(() -> count(home) == 3);
        // Dev's row shows the name the server holds ("Dev Test") at level 2, since the user's book
        // has no entry for him.
        assertEquals(List.of("Dev Test|2", "Ravi|1", "Tara|1"), rows(home, R.id.connectionRecyclerview));

        // A favourite, marked as the profile screen marks it, outlives the next sync.
        SQLiteDB db = new SQLiteDB(home);
        db.open();
        // ravi.id with "1" goes into both the favourites and the connection list, so the next sync
        // has a favourite to keep.
        db.addToFavourite(ravi.id, "1");
        db.updateConnectionList(ravi.id, "1");
        db.close();
        // Tara blocks the user's number; Dev lets no level-2 user see him: both leave the list.
        post("profileSetting.php?action=blocknumber", "userid", tara.id, "login_code", tara.loginCode,
                "mobileno", me.mobile, "cn_code", "+91");
        post("profileSetting.php?action=levelstatus", "userid", dev.id, "login_code", dev.loginCode,
                "level", "2", "levelstatus", "0");
        // Tapping the tab again starts a fresh sync, which picks up the block and the level
        // setting.
        click(home, R.id.tab_connection);
        waitFor(() -> count(home) == 1);
        assertEquals(List.of("Ravi|1"), rows(home, R.id.connectionRecyclerview));
        click(home, R.id.settingIv);
        // Ravi also stays in the favourites view.
        assertEquals(List.of("Ravi|1"), rows(home, R.id.connectionRecyclerview));

        // An empty phone book empties both lists.
        book();
        click(home, R.id.menuBack);
        waitFor(() -> "No connections found".equals(empty(home)));
        assertTrue(me.phonebook.isEmpty());
        click(home, R.id.settingIv);
        assertEquals("No favourites found", empty(home));
    }
}
