/*
 * Robolectric tests of the notifications tab on the main screen, run against a stub backend. Each
 * test first builds server state: it signs up accounts, syncs contact books and posts likes,
 * invites, accepts or blocks. It then starts BottomViewMainActivity, waits until the tab badge
 * shows the fetched count, and opens the tab. Rows are read by forcing a layout on the
 * RecyclerView and flattening each child's text, so assertions compare whole rows as strings. The
 * WRITE_CONTACTS request is answered by calling onRequestPermissionsResult directly, and contact
 * writes are read back from the shadow content resolver. The helpers run in order: people, then
 * open, then list and tap.
 */
package com.zaldeza.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldeza.connector.database.ConnectorModel;
import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.fragment.ConnectionFragment;
import com.zaldeza.connector.utility.AllStaticVariables;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stub.backend.StubBackend.Account;

/** Notifications fetched at start, counted on the tab, listed; accept, block, reject, delete, open. */
public class NotificationsTest extends JobTestBase {
    /**
     * Shared by the tests for permission grants, system services and the database path, and by
     * contactWrites for the shadow resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs up the names, the last one being the phone's user; all meet at level 2 through one friend. */
    private Account[] people(String... names) throws Exception {
        // Each named account syncs only Xavi's number inside the loop. Xavi syncs the full book
        // only after the loop, once every account exists.
        Account x = signedIn("Xavi", ConnectionsTest.newMobile());
        Account[] a = new Account[names.length];
        StringBuilder book = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            a[i] = signedIn(names[i], ConnectionsTest.newMobile());
            // The book keeps a trailing comma, e.g. "m1,m2,"; the endpoint receives it as is.
            book.append(a[i].mobile).append(',');
            sync(a[i], x.mobile);
        }
        sync(x, book.toString());
        return a;
    }

    private static void sync(Account a, String book) throws Exception {
        // The comma-separated numbers are sent as the account's contact list, authenticated with
        // its id and login code.
        post("usersyncMobileNos.php", "userid", a.id, "login_code", a.loginCode, "list_of_contact", book);
    }

    private static void invite(Account from, Account to) throws Exception {
        // Notification type 2 is the invitation kind; the tests later see it as a row with Accept,
        // Reject and Block.
        post("inviteUser.php?action=invite", "userid", from.id, "login_code", from.loginCode,
                "invite_userid", to.id, "notification_type", "2");
    }

    /** Starts the main screen, waits for the fetched count on the tab, opens the notifications tab. */
    private static BottomViewMainActivity open(int count) {
        ConnectionsTest.grantContacts(); // answered when the connections tab first asked
        BottomViewMainActivity home = start(BottomViewMainActivity.class);
        // The tab's text reads as lines: the label, then the badge. For count 3 that is
        // "Notifications\n3\n", and seeing it means the fetch at start has finished.
        waitFor(() -> screen(home.findViewById(R.id.tab_notification)).equals("Notifications\n" + count + "\n"));
        click(home, R.id.tab_notification);
        // Opening the tab clears the badge, so only the label line is left.
        assertEquals("Notifications\n", screen(home.findViewById(R.id.tab_notification)));
        return home;
    }

    /** The rows' texts after a layout, "|" between the texts of a row. */
    private static List<String> rows(RecyclerView rv) {
        // idle lets pending adapter updates arrive. The fixed 1080x4000 measure and layout then
        // create the child views, so they can be read without a real screen pass.
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        // Each child's text is trimmed and its line breaks become "|", so an invitation reads
        // "2|Bala Test|Accept|Reject|Block".
        for (int i = 0; i < rv.getChildCount(); i++) out.add(screen(rv.getChildAt(i)).trim().replace('\n', '|'));
        return out;
    }

    private static RecyclerView list(BottomViewMainActivity home) {
        return home.findViewById(R.id.notoRecyclerview);
    }

    private static void tap(RecyclerView rv, int row, int id) {
        // Called only for its layout side effect, so the child at that index exists. Rows are
        // counted from the top of the laid-out children.
        rows(rv);
        rv.getChildAt(row).findViewById(id).performClick();
    }

    private PermissionsRequest contactsAsked(BottomViewMainActivity home) {
        PermissionsRequest[] r = new PermissionsRequest[1];
        // Polls until the last request asks for WRITE_CONTACTS first. The one-slot array carries
        // the match out of the lambda, whose captured locals must be effectively final.
        waitFor(() -> (r[0] = shadowOf(home).getLastRequestedPermission()) != null
                && Manifest.permission.WRITE_CONTACTS.equals(r[0].requestedPermissions[0]));
        return r[0];
    }

    private List<ContentProviderOperation> contactWrites() {
        // Operations that the code applied to the contacts authority through the shadow resolver;
        // an empty list means nothing was written to the phone book.
        return shadowOf(app.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
    }

    @Test
    public void fetchListAcceptBlockOpenLikeAndClear() throws Exception {
        // Me is the last name. The like is posted before the two invites, and the expected rows
        // come in reverse order of creation: Bala, then Arun, then Chitra's like.
        Account[] p = people("Chitra", "Arun", "Bala", "Mani");
        Account chitra = p[0], arun = p[1], bala = p[2], me = p[3];
        post("userLike.php?action=setUserLike", "userid", chitra.id, "login_code", chitra.loginCode,
                "liked_userid", me.id, "like", "1");
        invite(arun, me);
        invite(bala, me);

        BottomViewMainActivity home = open(3);
        RecyclerView rv = list(home);
        String balaRow = "2|Bala Test|Accept|Reject|Block", arunRow = "2|Arun Test|Accept|Reject|Block";
        String likeRow = "2|Chitra Test|Chitra Test liked your profile.";
        assertEquals(List.of(balaRow, arunRow, likeRow), rows(rv));

        // Accept: the server lets Bala see me, the phone asks to write contacts, then saves Bala and shows the connections.
        tap(rv, 0, R.id.accept_btn);
        // The dialog and the server's accepted list are checked while the permission is still
        // unanswered, so no contact write may exist yet.
        PermissionsRequest asked = contactsAsked(home);
        assertEquals("Invitation accepted.", dialog());
        assertTrue(me.accepted.contains(bala.mobile));
        assertTrue(contactWrites().isEmpty());
        // The grant goes into the shadow before the result call, so a permission check made during
        // the callback also sees it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        List<ContentProviderOperation> ops = contactWrites();
        // A fake result for the first operation, the raw contact insert, lets the later operations
        // resolve their back reference with one result available. Operation 1 carries the name and
        // operation 2 the number.
        ContentProviderResult[] raw = {new ContentProviderResult(Uri.parse("content://com.android.contacts/raw_contacts/7"))};
        assertEquals("Bala Test", ops.get(1).resolveValueBackReferences(raw, 1).getAsString(StructuredName.DISPLAY_NAME));
        assertEquals(bala.mobile, ops.get(2).resolveValueBackReferences(raw, 1).getAsString(Phone.NUMBER));
        // The accepted row is gone, and the container now holds the connections fragment.
        assertEquals(List.of(arunRow, likeRow), rows(rv));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ConnectionFragment);

        // Block Arun from the list opened again.
        click(home, R.id.tab_notification);
        // The view is looked up again after the tab is reopened, since the earlier one may have
        // been replaced.
        rv = list(home);
        assertEquals(List.of(arunRow, likeRow), rows(rv));
        tap(rv, 0, R.id.block_btn);
        // The block reply comes from the server later, so the test polls rather than reading the
        // dialog at once.
        waitFor(() -> "The number has been blocked.".equals(dialog()));
        assertTrue(me.blocked.contains(arun.mobile));
        assertEquals(List.of(likeRow), rows(rv));

        // The like opens Chitra's profile; deleting it leaves none.
        click(home, R.id.tab_notification);
        rv = list(home);
        // A tap on a like row's body opens the liker's profile; the noto_type extra carries "4"
        // for this row.
        tap(rv, 0, R.id.noto_main_layout);
        Intent profile = nextIntent(home);
        assertEquals(OthersProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(chitra.id, profile.getStringExtra(AllStaticVariables.otherProfile.connection_id));
        assertEquals("notification", profile.getStringExtra(AllStaticVariables.otherProfile.clicked_event));
        assertEquals("4", profile.getStringExtra(AllStaticVariables.otherProfile.noto_type));
        tap(rv, 0, R.id.ibDelete);
        // Delete asks for confirmation first; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(List.of(), rows(rv));
        // With no rows left, the list is hidden and the empty notice shows; reopening the tab
        // keeps the notice visible.
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals("No notifications found", screen(home.findViewById(R.id.noRecord)).trim());
        click(home, R.id.tab_notification);
        assertEquals(View.VISIBLE, home.findViewById(R.id.noRecord).getVisibility());
    }

    /** The inviter's phone: an accepted invitation is a message from its entry and its contact is kept; type 7 opens my profile. */
    @Test
    public void acceptedInvitationAndOwnProfileMessages() throws Exception {
        Account[] p = people("Bala", "Mani");
        Account bala = p[0], me = p[1];
        // Me invites Bala, and Bala accepts by me's number. The backend then adds a type 7 message
        // from me to me, so two notifications are fetched.
        invite(me, bala);
        post("profileSetting.php?action=acceptnumber", "userid", bala.id, "login_code", bala.loginCode,
                "mobileno", me.mobile);
        backend.notify(me, me, "7", "Your profile is complete.");

        // Truncated to whole seconds in milliseconds, e.g. 1234567 becomes 1234000. A date stored
        // at second precision during the fetch then still compares as not earlier.
        long fetched = System.currentTimeMillis() / 1000 * 1000;
        BottomViewMainActivity home = open(2);
        assertEquals(List.of("Mani Test|Your profile is complete.", "2|Bala Test|Bala Test accepted your invitation."),
                rows(list(home)));
        // Each row keeps the time it was fetched.
        SQLiteDatabase stored = SQLiteDatabase.openDatabase(app.getDatabasePath("SQLiteDB.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // min over all rows, so every stored notification must carry a date from this fetch.
        Cursor dates = stored.rawQuery("SELECT min(date) FROM notification", null);
        dates.moveToFirst();
        assertTrue(dates.getLong(0) >= fetched);
        dates.close();
        stored.close();
        // The accepted invitation also leaves Bala in the phone's accepted list with label 2 and
        // type 6.
        SQLiteDB db = new SQLiteDB(app);
        db.open();
        ConnectorModel kept = db.getAllAcceptedMobileList().get(0);
        db.close();
        assertEquals("Bala Test|" + bala.mobile + "|2|6", kept.getName() + "|" + kept.getMobile() + "|" + kept.getLabel() + "|" + kept.getType());

        // Row 0 is the type 7 message. It reopens the main screen at position 1 with the profile
        // action.
        tap(list(home), 0, R.id.noto_main_layout);
        Intent mine = nextIntent(home);
        assertEquals(BottomViewMainActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(1, mine.getIntExtra("position", 0));
        assertEquals("profile", mine.getStringExtra("ARG_ACTION"));
    }

    /** A refused block and an offline accept keep the row; reject is local; a denied contact write still lets the row go. */
    @Test
    public void refusedOfflineRejectAndContactsDenied() throws Exception {
        Account[] p = people("Arun", "Bala", "Mani");
        Account arun = p[0], bala = p[1], me = p[2];
        invite(arun, me);
        invite(bala, me);
        // Me has already blocked Bala on the server, so blocking Bala's row later gets the
        // server's refusal.
        post("profileSetting.php?action=blocknumber", "userid", me.id, "login_code", me.loginCode,
                "mobileno", bala.mobile);
        BottomViewMainActivity home = open(2);
        RecyclerView rv = list(home);
        String balaRow = "2|Bala Test|Accept|Reject|Block", arunRow = "2|Arun Test|Accept|Reject|Block";

        // Row 0 is Bala, the newest invitation; the refusal keeps both rows.
        tap(rv, 0, R.id.block_btn);
        waitFor(() -> "This number is already blocked.".equals(dialog()));
        assertEquals(List.of(balaRow, arunRow), rows(rv));

        ConnectivityManager net = app.getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored for the final accept.
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the app treat the phone as offline.
        shadowOf(net).setActiveNetworkInfo(null);
        tap(rv, 1, R.id.accept_btn);
        assertEquals(app.getString(R.string.internet_error), dialog());
        // Reject works with the network still off and removes only Arun's row. The server's lists
        // for Arun are left unchanged.
        tap(rv, 1, R.id.reject_btn);
        assertEquals(List.of(balaRow), rows(rv));
        assertEquals(View.GONE, home.findViewById(R.id.noRecord).getVisibility());
        assertFalse(me.accepted.contains(arun.mobile) || me.blocked.contains(arun.mobile));

        shadowOf(net).setActiveNetworkInfo(online);
        // Back online, Bala is accepted on the server. The denied contact write only shows the
        // notice, yet the row is still removed.
        tap(rv, 0, R.id.accept_btn);
        PermissionsRequest asked = contactsAsked(home);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("Until you grant the permission, we can not add this contact to your phone book", dialog());
        assertTrue(contactWrites().isEmpty());
        assertEquals(List.of(), rows(rv));
        // The accept also clears the earlier block of Bala on the server.
        assertTrue(me.accepted.contains(bala.mobile) && !me.blocked.contains(bala.mobile));
    }
}
