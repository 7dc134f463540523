/*
 * Exercises the privacy screen's blocked-number and allowed-number lists against the stub backend,
 * reusing SettingsTest's static helpers to make accounts, sign in and open a settings row. list
 * waits for the list request to answer and lays out the RecyclerView so its rows can be read.
 * typeNumber, block and removeFirstRow drive the add dialog and the removal of a row with its
 * confirmation. Backend levels taken before and after each change check that blocking a number
 * cuts a phonebook link and removing the block restores it.
 */
package com.zaldeza.connector.settings;

import static com.zaldeza.connector.settings.SettingsTest.fromSettings;
import static com.zaldeza.connector.settings.SettingsTest.newMobile;
import static com.zaldeza.connector.settings.SettingsTest.signIn;
import static com.zaldeza.connector.settings.SettingsTest.signUp;
import static com.zaldeza.connector.settings.SettingsTest.sim;
import static com.zaldeza.connector.settings.SettingsTest.str;
import static com.zaldeza.connector.settings.SettingsTest.waitDialog;
import static com.zaldeza.connector.settings.SettingsTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stub.backend.StubBackend.norm;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldeza.connector.JobTestBase;
import com.zaldeza.connector.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stub.backend.StubBackend.Account;

/** The blocked and allowed number lists from the privacy screen. */
public class BlockListTest extends JobTestBase {

    /** The rows' texts, or the empty-list text, once the list request has answered. */
    private static String list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recycler_view_);
        TextView none = a.findViewById(R.id.no_record);
        // Either the adapter gets set or the empty-list text gets filled; the wait ends on
        // whichever the answer produces.
        waitFor(() -> rv.getAdapter() != null || none.getText().length() > 0);
        // A fixed 1000 by 2000 measure and layout makes the RecyclerView create its row views
        // before screen reads them; without a layout pass it has no children to read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.getAdapter() != null ? screen(rv) : none.getText().toString();
    }

    /** Opens the add dialog and types the number; returns the dialog. */
    private static Dialog typeNumber(Activity blocked, String number) {
        click(blocked, R.id.menu_add_user);
        // The add dialog is taken as whatever dialog was created last, so this must follow the
        // menu click directly.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etOldPhn)).setText(number);
        return d;
    }

    private static Activity block(Activity blocked, String number) {
        typeNumber(blocked, number).findViewById(R.id.btnAdd).performClick();
        // The caller continues with the activity next reports after the add, and reads the list
        // from that one.
        return next(blocked);
    }

    private static Activity removeFirstRow(Activity a) {
        // Waiting for the list first gives row 0 a view holder to click.
        list(a);
        ((RecyclerView) a.findViewById(R.id.recycler_view_)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Confirms the removal in the alert dialog that the row click opens.
        yes();
        return next(a);
    }

    @Test
    public void blockTwoNumbersRemoveOne() throws Exception {
        sim("in");
        String m = newMobile(), other = newMobile();
        Account a = signUp(m, "first123"), b = signUp(newMobile(), "pass1234");
        // b's phonebook holding a's number gives level(b, a) of 1 before anything is blocked.
        b.phonebook.add(norm(m));
        signIn(m, "first123");
        assertEquals(1, backend.level(b, a));

        Activity privacy = fromSettings(R.id.privacyRelative);
        click(privacy, R.id.blockRelative);
        Activity blocked = next(privacy);
        assertEquals("You haven't blocked any phone number yet.", list(blocked));

        // sim("in") makes the dialog's code field read +91.
        Dialog add = typeNumber(blocked, b.mobile);
        assertEquals("+91", ((TextView) add.findViewById(R.id.etOldCode)).getText().toString());
        add.findViewById(R.id.btnAdd).performClick();
        blocked = next(blocked);
        blocked = block(blocked, other);
        // A registered number is listed with its account's name above it, an unregistered one by
        // its number alone; blocking b drops its level to a to 0.
        assertEquals("Ravi Kumar\n+91 " + b.mobile + "\n+91 " + other + "\n", list(blocked));
        assertEquals(0, backend.level(b, a));

        // Row 0 is b's entry, so removing it leaves only the unregistered number and restores
        // level 1.
        blocked = removeFirstRow(blocked);
        assertEquals("+91 " + other + "\n", list(blocked));
        assertEquals(Collections.singleton(other), a.blocked);
        assertEquals(1, backend.level(b, a));
    }

    @Test
    public void allowedNumberListedAndRemoved() throws Exception {
        String m = newMobile();
        Account inviter = signUp(newMobile(), "pass1234"), a = signUp(m, "first123");
        // acceptnumber puts the inviter's number on a's allowed list through the backend directly.
        assertEquals("1", post("profileSetting.php?action=acceptnumber", "userid", a.id,
                "login_code", a.loginCode, "mobileno", inviter.mobile).getString("status"));
        signIn(m, "first123");

        Activity privacy = fromSettings(R.id.privacyRelative);
        click(privacy, R.id.unblockRelative);
        Activity allowed = next(privacy);
        assertEquals("Ravi Kumar\n+91 " + inviter.mobile + "\n", list(allowed));
        allowed = removeFirstRow(allowed);
        // With no rows left the screen shows the allowed list's empty text.
        assertEquals("You haven't allowed any phone number yet.", list(allowed));
        assertTrue(a.accepted.isEmpty());
    }

    @Test
    public void addDialogChecksAndRefusal() throws Exception {
        // A gb SIM makes the dialog default to +44.
        sim("gb");
        String m = newMobile();
        Account a = signUp(m, "first123");
        signIn(m, "first123");
        Activity blocked = fromSettings(R.id.privacyRelative);
        click(blocked, R.id.blockRelative);
        blocked = next(blocked);
        list(blocked);

        Dialog add = typeNumber(blocked, "98765");
        EditText phone = add.findViewById(R.id.etOldPhn);
        assertEquals("+44", ((TextView) add.findViewById(R.id.etOldCode)).getText().toString());
        // The number is checked as it is typed, so the error and the disabled button appear before
        // any click.
        assertEquals(str(R.string.error_mobile2), phone.getError().toString());
        assertFalse(add.findViewById(R.id.btnAdd).isEnabled());
        phone.setText("");
        assertEquals(str(R.string.error_mobile), phone.getError().toString());
        assertFalse(add.findViewById(R.id.btnAdd).isEnabled());
        // The user's own number passes the local checks; only the server refuses it.
        phone.setText(m);
        assertTrue(add.findViewById(R.id.btnAdd).isEnabled());
        add.findViewById(R.id.btnAdd).performClick();
        waitDialog("You cannot block your own number.");
        // The refusal leaves a's blocked set empty.
        assertTrue(a.blocked.isEmpty());
    }
}
