/*
 * Drives the profile's education tab end to end under Robolectric. Each test signs in a new
 * account, then opens either the home screen's profile tab or the add/edit form directly, types
 * into the form and saves. It then checks both the rows the list shows and the entries the backend
 * account keeps under "education". educationTab opens the list and fill types the three fields;
 * save presses save, confirms the "Success" dialog and restarts the home screen from the intent
 * the form sends back. rows and stored both turn data into "school|year|description" strings, so
 * whole lists compare as one string.
 */
package com.zaldeza.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldeza.connector.myprofile.AddEducationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.StubBackend.Account;
import stub.backend.StubBackend.Json;

/** Education entries added, edited and deleted from my profile's education tab. */
@Config(qualifiers = "h1000dp")
public class EducationTest extends JobTestBase {
    /**
     * Shared by every instance and added to the microsecond clock, so two accounts made in the
     * same microsecond still get different mobile numbers.
     */
    private static int seq;
    private final Context app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager net = app.getSystemService(ConnectivityManager.class);
    /**
     * Taken while the device is still online, so a test that sets the active network to null can
     * put this back before it needs the server again.
     */
    private final NetworkInfo online = net.getActiveNetworkInfo();
    private Account me;

    @Before
    public void account() throws Exception {
        // The number is "95" plus eight digits: the clock in microseconds plus seq, modulo
        // 100000000, zero-padded. A sum ending in 1234 gives "9500001234".
        me = signedIn("Ravi", "95" + String.format("%08d", (System.nanoTime() / 1000 + seq++) % 100000000));
    }

    /** The home screen's profile tab, its education header tapped once the profile has loaded. */
    private static BottomViewMainActivity educationTab() {
        BottomViewMainActivity home = start(BottomViewMainActivity.class);
        click(home, R.id.tab_profile);
        // The education header is only tapped after the profile's list view exists; without this
        // wait the click below could look for a view that is not there yet.
        waitFor(() -> home.findViewById(R.id.urlListview) != null);
        click(home, R.id.education);
        return home;
    }

    /** The education rows shown: "school|year|description". */
    private static List<String> rows(Activity home) {
        // Runs 50 ms of main-looper work first, so adapter binding and layout from the last action
        // are done before the children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView rv = home.findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        // A hidden list reads as empty, and only laid-out children are counted; the class's tall
        // h1000dp screen leaves room for every row to be laid out.
        for (int i = 0; rv.getVisibility() == View.VISIBLE && i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            out.add(text(r, R.id.academic) + "|" + text(r, R.id.yearTv) + "|" + text(r, R.id.description));
        }
        return out;
    }

    private static String text(View v, int id) {
        // Assumes each id is a TextView inside the row; a missing id or another view type throws
        // instead of returning text.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * index counts laid-out children of the list, which matches adapter order here because every
     * row fits on the tall screen.
     */
    private static void rowClick(Activity home, int index, int id) {
        ((RecyclerView) home.findViewById(R.id.recyclerView)).getChildAt(index).findViewById(id).performClick();
        idle();
    }

    /**
     * All three fields are always typed, so passing "" leaves the description empty rather than
     * keeping its earlier text.
     */
    private static void fill(AddEducationActivity form, String school, String year, String description) {
        type(form, R.id.etAcademic, school);
        type(form, R.id.etPassingStart, year);
        type(form, R.id.etDescription, description);
    }

    /** Saves the form; once the success dialog shows, its OK opens the profile again (the education tab). */
    private static BottomViewMainActivity save(AddEducationActivity form) {
        click(form, R.id.menu_save);
        waitFor(() -> "Success".equals(title()));
        // The OK on the success dialog is what sends the result intent; nextIntent below reads it,
        // so the click must come first.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Intent back = nextIntent(form);
        // Defaulting to 0 makes a missing "position" extra fail here; 1 is the profile tab the
        // home screen is reopened on.
        assertEquals(1, back.getIntExtra("position", 0));
        assertEquals("education", back.getStringExtra("ARG_TYPE"));
        assertTrue(form.isFinishing());
        // Starting the home screen with the returned intent is what reopens the profile on its
        // education tab, so the rows can be read from the result.
        BottomViewMainActivity home = start(BottomViewMainActivity.class, back);
        waitFor(() -> home.findViewById(R.id.recyclerView) != null);
        return home;
    }

    /** The title of the latest save-result dialog. */
    private static String title() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when there is no dialog yet or it has no title view, so the waitFor checks
        // keep polling instead of throwing.
        TextView t = d == null ? null : d.findViewById(R.id.title);
        return t == null ? "" : t.getText().toString();
    }

    @SuppressWarnings("unchecked")
    private List<Json> entries() {
        Object l = me.profile.get("education");
        // An account with no education saved yet has no key, and that reads as an empty list;
        // otherwise the stored list is cast to Json entries.
        return l == null ? new ArrayList<>() : (List<Json>) l;
    }

    /** What the stand-in stored: "school|year|description". */
    private List<String> stored() {
        List<String> out = new ArrayList<>();
        // Reads the entry's "uname", "year" and "description" keys, so a form's school field is
        // stored under "uname".
        for (Json j : entries()) out.add(j.map.get("uname") + "|" + j.map.get("year") + "|" + j.map.get("description"));
        return out;
    }

    @Test
    public void addEditAndDeleteSchools() {
        BottomViewMainActivity home = educationTab();
        // Before any entry exists the tab shows the no-record message from the app's strings.
        assertEquals(app.getString(R.string.no_edu_record), ((TextView) home.findViewById(R.id.no_edu_data)).getText().toString());

        click(home, R.id.me_row_add_new);
        AddEducationActivity form = (AddEducationActivity) next(home);
        assertEquals("Add Education", ((TextView) form.findViewById(R.id.toolbar_title)).getText().toString());
        fill(form, "St. Mary's School", "2008", "Science");
        home = save(form);
        click(home, R.id.me_row_add_new);
        // The new form is assigned inside the call, so the next line saves this second form.
        fill(form = (AddEducationActivity) next(home), "IIT Bombay", "2012", "B.Tech");
        home = save(form);
        // The rows come back in the order they were added.
        assertEquals("[St. Mary's School|2008|Science, IIT Bombay|2012|B.Tech]", rows(home).toString());

        // Edit the second: the form opens filled in.
        rowClick(home, 1, R.id.editEdu);
        form = (AddEducationActivity) next(home);
        assertEquals("Edit Education", ((TextView) form.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("IIT Bombay", ((TextView) form.findViewById(R.id.etAcademic)).getText().toString());
        assertEquals("2012", ((TextView) form.findViewById(R.id.etPassingStart)).getText().toString());
        type(form, R.id.etPassingStart, "2013");
        type(form, R.id.etDescription, "B.Tech, Civil");
        home = save(form);
        assertEquals("[St. Mary's School|2008|Science, IIT Bombay|2013|B.Tech, Civil]", rows(home).toString());

        // Delete the first, after a question.
        rowClick(home, 0, R.id.deleteEdu);
        // The positive button of the confirmation dialog is what sends the delete; the row only
        // goes after the "Education deleted." message below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialog().equals("Education deleted."));
        assertEquals("[IIT Bombay|2013|B.Tech, Civil]", rows(home).toString());
        // Comparing stored data shows the server removed the entry too, not only the list on
        // screen.
        assertEquals("[IIT Bombay|2013|B.Tech, Civil]", stored().toString());

        // Deleting the last one brings the empty message back.
        rowClick(home, 0, R.id.deleteEdu);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits on the stored data rather than on a dialog, then checks that the empty-state
        // message is visible again.
        waitFor(() -> stored().isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_edu_data).getVisibility());
    }

    /**
     * Types the school and year with an empty description, presses save and expects the given
     * message; the year doubles as the assertion message, so a failure names the input.
     */
    private void refused(AddEducationActivity form, String school, String year, int message) {
        fill(form, school, year, "");
        click(form, R.id.menu_save);
        assertEquals(year, app.getString(message), dialog());
    }

    @Test
    public void schoolAndYearChecksAndUnsavedChanges() {
        AddEducationActivity form = start(AddEducationActivity.class);
        // One form takes all five inputs in turn, each fill overwriting the last: empty school, a
        // two-digit year, a far-future year, a non-numeric year, then a valid entry while offline.
        refused(form, "", "2010", R.string.enter_school_name);
        refused(form, "IIT Delhi", "99", R.string.enter_passing_start_yr);
        refused(form, "IIT Delhi", "2999", R.string.enter_passing_yr_error);
        refused(form, "IIT Delhi", "abcd", R.string.enter_passing_start_yr);
        shadowOf(net).setActiveNetworkInfo(null);
        // With both fields valid, the only refusal left is the connectivity check.
        refused(form, "IIT Delhi", "2010", R.string.internet_error);
        assertTrue(stored().isEmpty());

        // Leaving with changes asks first: Cancel leaves, OK saves.
        shadowOf(net).setActiveNetworkInfo(online);
        // On the form, menu_slider is the leave button; with typed text still present it asks
        // before leaving.
        click(form, R.id.menu_slider);
        AlertDialog unsaved = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save the changes", shadowOf(unsaved).getMessage().toString());
        // The negative button leaves without saving, so nothing is stored.
        unsaved.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
        assertTrue(stored().isEmpty());
        form = start(AddEducationActivity.class);
        fill(form, "IIT Delhi", "2010", "M.Tech");
        // Back with changes shows the same question; its positive button saves instead.
        form.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Success".equals(title()));
        assertEquals("[IIT Delhi|2010|M.Tech]", stored().toString());

        // Unchanged, back leaves at once.
        form = start(AddEducationActivity.class);
        // A new form with nothing typed counts as unchanged, so back finishes without a dialog.
        form.onBackPressed();
        assertTrue(form.isFinishing());
    }

    @Test
    public void refusedEditAndTheSkillStep() throws Exception {
        BottomViewMainActivity home = educationTab();
        click(home, R.id.me_row_add_new);
        AddEducationActivity form = (AddEducationActivity) next(home);
        fill(form, "BITS Pilani", "2015", "");
        home = save(form);
        rowClick(home, 0, R.id.editEdu);
        form = (AddEducationActivity) next(home);
        // Deleted meanwhile on another phone: the server refuses the edit and the form stays.
        post("setUserEducation.php?action=deleteUserEducation", "userid", me.id, "login_code", me.loginCode,
                "eid", "" + entries().get(0).map.get("eid"));
        type(form, R.id.etAcademic, "BITS Goa");
        click(form, R.id.menu_save);
        waitFor(() -> "Fail".equals(title()));
        assertEquals("This education entry no longer exists.", dialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // After the "Fail" dialog's OK the form stays open, so the user can change it or leave.
        assertFalse(form.isFinishing());
        assertTrue(stored().isEmpty());

        // From the skill step: skip, or save, leads to the profile (ARG_TYPE "0").
        Intent fromSkill = new Intent(app, AddEducationActivity.class).putExtra("intent_type", "from_skill").putExtra("KEY_EDIT", "add");
        form = start(AddEducationActivity.class, fromSkill);
        assertEquals(View.GONE, form.findViewById(R.id.menu_slider).getVisibility());
        click(form, R.id.toolbarSkip);
        // Skip's intent carries ARG_TYPE "0"; the test then keeps using the same form object to
        // check the save path.
        assertEquals("0", nextIntent(form).getStringExtra("ARG_TYPE"));
        fill(form, "BITS Goa", "2016", "");
        click(form, R.id.menu_save);
        waitFor(() -> "Success".equals(title()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Intent profile = nextIntent(form);
        assertEquals(BottomViewMainActivity.class.getName(), profile.getComponent().getClassName());
        // After a save from the skill step, the success OK opens the home screen with ARG_TYPE "0"
        // rather than the education tab.
        assertEquals("0", profile.getStringExtra("ARG_TYPE"));
        assertEquals("[BITS Goa|2016|]", stored().toString());
    }
}
