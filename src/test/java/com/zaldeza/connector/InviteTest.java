/*
 * Exercises the invite screen opened from the side menu. PhoneBook is a content provider
 * registered under the contacts authority; it answers the Phone query with rows added through the
 * content resolver. The screen lists those contacts minus the user's own number, numbers already
 * stored as connections and contacts with no number, and sends the checked numbers to the backend,
 * where the account records them in invitedNumbers. Numbers are saved in different formats
 * ("+91-", "+91 ", a leading "0", bare), and the expected lists show each format still matching.
 * Helpers read rows as a name with " sent" added for invited ones, and the invite button's label,
 * or "" when it is hidden.
 */
package com.zaldeza.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.homesliding.SlidingMainActivity;
import com.zaldeza.connector.invite.InviteActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import stub.backend.StubBackend.Account;

/** Invite phone contacts from the side menu; search, select all, the "sent" marks. */
public class InviteTest extends JobTestBase {
    /**
     * Each test draws new random mobile numbers, so invite marks kept for one run's numbers don't
     * show up in another.
     */
    private static final Random RANDOM = new Random();

    /** The phone book: Robolectric has no contacts provider, so this one answers the Phone query. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Package-visible, so tests can rename, replace or clear contacts directly before
         * reopening the screen.
         */
        final List<String[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
            // Ignores the projection, selection and sort arguments; contact ids are the 1-based
            // row index, and any ordering on screen comes from the app.
            MatrixCursor c = new MatrixCursor(new String[] {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER});
            for (int i = 0; i < rows.size(); i++) c.addRow(new Object[] {i + 1, rows.get(i)[0], rows.get(i)[1]});
            return c;
        }

        @Override public Uri insert(Uri uri, ContentValues v) {
            // A missing number is kept as null, which is the no-number case the first test adds.
            rows.add(new String[] {v.getAsString(Phone.DISPLAY_NAME), v.getAsString(Phone.NUMBER)});
            // The returned Uri ends in the new row count, so the first insert returns ".../1".
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }

    private final PhoneBook book = new PhoneBook();
    private String me, asha, bala, chitra, dev;

    private static String newMobile() {
        // nextInt(899999999) gives 0 to 899999998, so the added value spans 100000000 to 999999998
        // and the result is always ten digits starting with 9; a draw of 0 gives "9100000000".
        return "9" + (100000000 + RANDOM.nextInt(899999999));
    }

    private void contact(String name, String number) {
        ContentValues v = new ContentValues();
        v.put(Phone.DISPLAY_NAME, name);
        v.put(Phone.NUMBER, number);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, v);
    }

    /** Signed in as me; Asha is a stored connection; the phone book holds me, Asha, Bala, Chitra and Dev. */
    @Before
    public void phoneBook() throws Exception {
        // Must be registered before any contact() call, since inserts go through the resolver to
        // this provider.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, book);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        me = newMobile(); asha = newMobile(); bala = newMobile(); chitra = newMobile(); dev = newMobile();
        signedIn("Ravi", me);
        SQLiteDB db = new SQLiteDB(RuntimeEnvironment.getApplication());
        db.open();
        // Stores Asha's bare number as a connection; her phone-book row carries "+91 ", yet she is
        // not listed.
        db.AddConnectionList("1", "Asha", asha, "", "", "", "", "0", "", "0", "7", "", "", "1", "", "", "", "", "0", "0", "", "", "", "0", "0", "+91", "", "");
        db.close();
        contact("Dev", "+91-" + dev);
        contact("Chitra", chitra);
        contact("Asha", "+91 " + asha);
        // The user's own number is in the phone book too; the three-row lists below show it is not
        // offered.
        contact("Me", "+91 " + me);
        contact("Bala", "0" + bala);
    }

    private static InviteActivity open() {
        SlidingMainActivity menu = start(SlidingMainActivity.class);
        click(menu, R.id.menuInvite);
        return (InviteActivity) next(menu);
    }

    private static RecyclerView list(InviteActivity a) {
        return a.findViewById(R.id.invite_recyclerview);
    }

    /** The rows shown: "name", or "name sent" for an invited one. */
    private static List<String> rows(InviteActivity a) {
        // Runs 50 ms of main-looper work so filtering and binding have finished before rows are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        RecyclerView rv = list(a);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            String name = ((TextView) r.findViewById(R.id.invite_nameTv)).getText().toString();
            out.add(r.findViewById(R.id.txtAlreadySent).getVisibility() == View.VISIBLE ? name + " sent" : name);
        }
        return out;
    }

    /**
     * Taps the checkbox of the first laid-out row whose name matches; a name not on screen fails
     * the test instead of being skipped.
     */
    private static void check(InviteActivity a, String name) {
        RecyclerView rv = list(a);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            if (((TextView) r.findViewById(R.id.invite_nameTv)).getText().toString().equals(name)) {
                r.findViewById(R.id.fnd_select).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String button(InviteActivity a) {
        TextView b = a.findViewById(R.id.btn_invite_fnd);
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
    }

    private Account meAccount() {
        return backend.byMobile(me);
    }

    private void send(InviteActivity a, String msg) {
        click(a, R.id.btn_invite_fnd);
        // Waits for the exact dialog text, so the count and the singular or plural wording are
        // checked too.
        waitFor(() -> msg.equals(dialog()));
    }

    @Test
    public void inviteTwoThenAThirdFoundBySearch() {
        // A contact saved without a number is left out.
        contact("No Number", null);
        InviteActivity a = open();
        // Five numbered contacts minus the user and a stored connection leave three rows, listed
        // by name in order even though they were inserted in another order.
        waitFor(() -> list(a).getChildCount() == 3);
        assertEquals(Arrays.asList("Bala", "Chitra", "Dev"), rows(a));
        check(a, "Bala");
        check(a, "Chitra");
        assertEquals("Send Invites(2)", button(a));
        send(a, "Invitation sent to 2 contacts.");
        // invitedNumbers keeps the numbers in sending order, without the prefixes stored in the
        // phone book.
        assertEquals(Arrays.asList(bala, chitra), new ArrayList<>(meAccount().invitedNumbers));
        assertEquals(Arrays.asList("Bala sent", "Chitra sent", "Dev"), rows(a));
        // After sending, the checks are cleared, so the button hides.
        assertEquals("", button(a));

        // The third, found by search: only its number goes out (the earlier checks were cleared).
        type(a, R.id.sreach_edittext, "de");
        waitFor(() -> rows(a).equals(Arrays.asList("Dev")));
        check(a, "Dev");
        // One checked row gives "Send Invite(1)", two give "Send Invites(2)".
        assertEquals("Send Invite(1)", button(a));
        send(a, "Invitation sent to 1 contact.");
        assertEquals(Arrays.asList(bala, chitra, dev), new ArrayList<>(meAccount().invitedNumbers));
        assertEquals(Arrays.asList("Bala sent", "Chitra sent", "Dev sent"), rows(a));
    }

    @Test
    public void searchAndSelectAll() {
        InviteActivity a = open();
        waitFor(() -> list(a).getChildCount() == 3);
        // Search starts at two characters; by name (any case) or by number; the clear button restores the list.
        type(a, R.id.sreach_edittext, "c");
        // A single character leaves all three rows.
        assertEquals(3, rows(a).size());
        type(a, R.id.sreach_edittext, "CH");
        waitFor(() -> rows(a).equals(Arrays.asList("Chitra")));
        // Five digits from the middle of the number match that contact alone.
        type(a, R.id.sreach_edittext, dev.substring(3, 8));
        waitFor(() -> rows(a).equals(Arrays.asList("Dev")));
        type(a, R.id.sreach_edittext, "zz");
        waitFor(() -> a.findViewById(R.id.txtInviteNoData).getVisibility() == View.VISIBLE);
        assertEquals("No connection found", ((TextView) a.findViewById(R.id.txtInviteNoData)).getText().toString());
        // The clear button empties the search and brings back the full list.
        click(a, R.id.btndeleteTxt);
        assertEquals(Arrays.asList("Bala", "Chitra", "Dev"), rows(a));

        // Select all leaves out the sent rows; unselecting hides the button.
        check(a, "Bala");
        // Once that row is sent, select all only checks the two unsent rows, giving a count of
        // two.
        send(a, "Invitation sent to 1 contact.");
        click(a, R.id.chk_select_all);
        assertEquals("Send Invites(2)", button(a));
        // A second select-all click unchecks everything and hides the button; a third checks the
        // two unsent rows again.
        click(a, R.id.chk_select_all);
        assertEquals("", button(a));
        click(a, R.id.chk_select_all);
        send(a, "Invitation sent to 2 contacts.");
        assertEquals(Arrays.asList(bala, chitra, dev), new ArrayList<>(meAccount().invitedNumbers));
    }

    @Test
    public void sentMarkFollowsTheNumber() {
        InviteActivity a = open();
        waitFor(() -> list(a).getChildCount() == 3);
        check(a, "Bala");
        check(a, "Chitra");
        send(a, "Invitation sent to 2 contacts.");
        // Bala renamed, same number: still sent. Chitra with a new number: not invited yet.
        book.rows.removeIf(r -> r[0].equals("Bala") || r[0].equals("Chitra"));
        contact("Bala K", "0" + bala);
        contact("Chitra", newMobile());
        InviteActivity again = open();
        waitFor(() -> list(again).getChildCount() == 3);
        assertEquals(Arrays.asList("Bala K sent", "Chitra", "Dev"), rows(again));
    }

    @Test
    public void noPermissionOfflineAndRefusal() {
        // Without the contacts permission: the code's dialog, whose button opens the app's settings.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        InviteActivity a = open();
        Dialog d = ShadowDialog.getLatestDialog();
        // Without READ_CONTACTS, the screen shows its explanation dialog and an on-screen notice,
        // and the dialog's OK opens this app's Settings page by package URI.
        assertTrue(((TextView) d.findViewById(R.id.message)).getText().toString().startsWith("Connector wants to access your contacts"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_allow_mesg).getVisibility());
        d.findViewById(R.id.btnOk).performClick();
        Intent settings = nextIntent(a);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.zaldeza.connector", settings.getDataString());

        // Offline: the code's message, nothing sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        InviteActivity b = open();
        waitFor(() -> list(b).getChildCount() == 3);
        check(b, "Dev");
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // The active network is set to null only for this send, then restored so the server can be
        // reached again.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(b, R.id.btn_invite_fnd);
        assertEquals(b.getString(R.string.internet_error), dialog());
        shadowOf(cm).setActiveNetworkInfo(online);

        // The server refuses an expired session: its message, the row stays unsent.
        pref(com.zaldeza.connector.utility.AllStaticVariables.mySharedpreference.login_code, "old");
        InviteActivity c = open();
        waitFor(() -> list(c).getChildCount() == 3);
        check(c, "Dev");
        send(c, "Your session has expired. Please sign in again.");
        assertEquals(Arrays.asList("Bala", "Chitra", "Dev"), rows(c));
        assertTrue(meAccount().invitedNumbers.isEmpty());

        // An empty phone book.
        book.rows.clear();
        InviteActivity e = open();
        waitFor(() -> e.findViewById(R.id.txtInviteNoData).getVisibility() == View.VISIBLE);
        assertEquals("No contacts found", ((TextView) e.findViewById(R.id.txtInviteNoData)).getText().toString());
    }
}
