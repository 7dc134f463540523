/*
 * Tests the primary and secondary skill forms through the profile's skills tab against the stub
 * backend. Helpers drive the UI where Robolectric does not do so on its own. pick types into an
 * autocomplete field, waits for filtered suggestions and taps one. chips and row force layout so
 * RecyclerView and ExpandableListView rows exist. save, result and refused tap the toolbar save
 * and wait for a dialog newer than the one shown before. What the server kept is read from the
 * running test's account in me through stored, skills and uploaded, so a test assigns me before
 * calling them.
 */
package com.zaldeza.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldeza.connector.myprofile.AddEducationActivity;
import com.zaldeza.connector.myprofile.AttachmentActivity;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import stub.backend.StubBackend.Account;
import stub.backend.StubBackend.Json;

/** Primary and secondary skills added, edited, listed and deleted from the profile's skills tab. */
@Config(qualifiers = "h1000dp")
public class SkillsTest extends JobTestBase {
    /**
     * A counter separate from SignUpTest's, playing the same role in newMobile.
     */
    private static int seq;
    /**
     * The account of the running test; stored reads its profile, so a test must assign it before
     * checking stored data.
     */
    private Account me;

    private static String newMobile() {
        // Same scheme as SignUpTest.newMobile but with prefix 93, for example 9312345678, so these
        // numbers never begin like the sign-up ones.
        return "93" + String.format("%08d", (System.nanoTime() / 1000 + seq++) % 100000000);
    }

    /** The home screen with the profile tab and its skills tab open, once the profile has loaded. */
    private BottomViewMainActivity skillsTab() {
        BottomViewMainActivity home = start(BottomViewMainActivity.class);
        click(home, R.id.tab_profile);
        // The profile loads asynchronously, so the skills tab is clicked only once
        // profile_main_layout exists and is visible.
        waitFor(() -> home.findViewById(R.id.profile_main_layout) != null
                && home.findViewById(R.id.profile_main_layout).getVisibility() == View.VISIBLE);
        click(home, R.id.skill_area);
        return home;
    }

    /** Types into an autocomplete field and, once its suggestions are in, taps the one with that name. */
    private static void pick(Activity a, int id, String typed, String name) {
        AutoCompleteTextView f = a.findViewById(id);
        f.requestFocus();
        f.setText(typed);
        // Waits until every suggestion contains the typed text; items are lowercased before the
        // check, so typed must be given in lower case.
        waitFor(() -> filtered(f.getAdapter(), typed));
        // Robolectric's windows are never app-visible, so the filter result cannot open the dropdown itself.
        f.showDropDown();
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        int i = 0;
        while (!list.getAdapter().getItem(i).toString().equals(name)) i++;
        // Passes a freshly built row view, its position and its id, as the popup would on a real
        // tap.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
        // Runs the work the click posted, such as showing the pick in the field.
        idle();
    }

    /** The form once its suggestion lists have loaded. */
    private static <T extends Activity> T loaded(T form, int field) {
        // A form counts as loaded once the given field has an adapter, which it gets when its
        // suggestion list arrives.
        waitFor(() -> ((AutoCompleteTextView) form.findViewById(field)).getAdapter() != null);
        return form;
    }

    /** Whether the suggestions are only those containing the typed text. */
    private static boolean filtered(ListAdapter suggestions, String typed) {
        try {
            for (int i = 0; i < suggestions.getCount(); i++)
                if (!suggestions.getItem(i).toString().toLowerCase().contains(typed)) return false;
            // An empty list counts as not yet filtered, so pick never goes on with no suggestions.
            return suggestions.getCount() > 0;
        } catch (NullPointerException e) {
            return false; // the city adapter before its first answer
        }
    }

    /** The skill chips the form shows. */
    private static String chips(Activity a) {
        RecyclerView rv = a.findViewById(R.id.skill_recycler_view);
        // Robolectric never draws the screen, so measure and layout are forced here; without them
        // getChildCount stays 0.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++)
            s.append(i == 0 ? "" : ",").append(((TextView) rv.getChildAt(i).findViewById(R.id.checkedTextView)).getText());
        return s.toString();
    }

    /** Saves from the toolbar and returns the result dialog (Success or Failed). */
    private static Dialog save(Activity a) {
        // Keeps the dialog shown before the click, so that result can wait for a different one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, R.id.menu_save);
        return result(before);
    }

    private static Dialog result(Dialog before) {
        Dialog[] d = new Dialog[1];
        // The one-slot array lets the lambda hand back the dialog; a progress dialog has no btnOk
        // and is skipped.
        waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != before && d[0].findViewById(R.id.btnOk) != null);
        return d[0];
    }

    /** Saves from the toolbar and returns the message of the dialog that refuses it. */
    private static String refused(Activity a) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, R.id.menu_save);
        // Waits for a newer dialog whose text, as read by dialog, is not empty.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !dialog().isEmpty());
        return dialog();
    }

    private static String text(Dialog d) {
        // Gives "Title: Message", for example "Success: Your skill has been added."
        return ((TextView) d.findViewById(R.id.title)).getText() + ": " + ((TextView) d.findViewById(R.id.message)).getText();
    }

    private static void layout() {
        // Advances the main looper's clock by 100 ms, running everything posted in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts of the first row in the skills tab's open group (0 primary, 1 secondary). */
    private static String row(Activity home, int group) {
        View[] row = new View[1];
        waitFor(() -> {
            // Lays out on every poll so that newly expanded rows get created.
            layout();
            ExpandableListView groups = home.findViewById(R.id.me_list);
            // With only the asked group open, its row sits right after its header: at index 1 for
            // group 0, and at index 2 for group 1 (headers at 0 and 1).
            View child = groups == null || !groups.isGroupExpanded(group) ? null : groups.getChildAt(group + 1);
            return child != null && (row[0] = ((RecyclerView) child.findViewById(R.id.main_profile_recyclerview)).getChildAt(0)) != null;
        });
        return screen(row[0]);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The skills stored on an entry: name#id, space separated. */
    private static String skills(Json entry) {
        StringBuilder s = new StringBuilder();
        for (Object o : (List<?>) entry.map.get("subcat_name"))
            s.append(s.length() == 0 ? "" : " ").append(((Json) o).map.get("sname")).append('#').append(((Json) o).map.get("sub_id"));
        return s.toString();
    }

    @SuppressWarnings("unchecked")
    private List<Json> stored(String kind) {
        // Null when the profile has no entry for that kind, which formChecksStopBadInput asserts.
        return (List<Json>) me.profile.get(kind);
    }

    private byte[] uploaded(String url) throws Exception {
        // Turns a stored URL into the backend's file by removing the files URL prefix: filesUrl +
        // "a/b.pdf" is read from filesDir/a/b.pdf.
        return Files.readAllBytes(new File(backend.filesDir, url.substring(backend.filesUrl.length())).toPath());
    }

    @Test
    public void addEditListAndDeleteSkills() throws Exception {
        me = signedIn("Ravi", newMobile());
        BottomViewMainActivity home = skillsTab();
        // A new account's tab shows the empty-state text.
        assertTrue(screen(home.findViewById(R.id.me_list)).contains("No Primary Skill Found"));
        click(home, R.id.me_row_add_new);
        AddSkillActivity add = loaded((AddSkillActivity) next(home), R.id.skillAutocomplete);
        pick(add, R.id.designationAutocomplete, "soft", "Software Engineer");
        type(add, R.id.etCompany, "Acme Labs");
        pick(add, R.id.autocomplete, "beng", "Bengaluru, Karnataka, India");
        pick(add, R.id.industryAutocomplete, "inform", "Information Technology");
        pick(add, R.id.skillAutocomplete, "jav", "Java");
        pick(add, R.id.skillAutocomplete, "andr", "Android");
        // A skill typed rather than picked becomes a chip through the plus button.
        type(add, R.id.skillAutocomplete, "Kotlin");
        click(add, R.id.btnPlus);
        assertEquals("Java,Android,Kotlin", chips(add));
        type(add, R.id.descEt, "Apps for small shops");
        type(add, R.id.urlEt, "https://ravi.example");
        File cv = new File(add.getCacheDir(), "resume.pdf");
        // 4000 zero bytes; the same count must come back as the uploaded file's length.
        Files.write(cv.toPath(), new byte[4000]);
        // With the storage permission granted, browse starts the file chooser instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(add, R.id.browsebtn);
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        // Answers the chooser with the file's Uri, as a picker would.
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cv)));
        idle();
        assertEquals("resume.pdf", ((TextView) add.findViewById(R.id.fileTv)).getText().toString());

        Dialog done = save(add);
        assertEquals("Success: Your skill has been added.", text(done));
        Json skill = stored("primary").get(0);
        // Picked skills keep their known ids, while typed Kotlin gets some new positive id; the
        // skill list doubles as the failure message.
        assertTrue(skills(skill), skills(skill).matches("Java#1 Android#2 Kotlin#[1-9]\\d*"));
        String file = (String) skill.map.get("file");
        // Only the city part of the picked "Bengaluru, Karnataka, India" is stored.
        assertEquals("Acme Labs Bengaluru Software Engineer Information Technology https://ravi.example 4000",
                skill.map.get("company_name") + " " + skill.map.get("city_name") + " " + skill.map.get("designation") + " "
                        + skill.map.get("cat_name") + " " + skill.map.get("url") + " " + uploaded(file).length);

        // OK opens the profile's skills tab, which lists the skill; its attachment opens the attachment screen.
        done.findViewById(R.id.btnOk).performClick();
        home = (BottomViewMainActivity) next(add);
        String row = row(home, 0);
        assertTrue(row, row.startsWith("Software Engineer at Acme Labs\nIndustry: Information Technology\n"
                + "Skills: Java, Android, Kotlin\nBengaluru\nApps for small shops\nhttps://ravi.example"));
        click(home, R.id.me_row_attachment);
        AttachmentActivity attachment = (AttachmentActivity) next(home);
        // The attachment screen names the file by the last path segment of the stored URL.
        assertEquals(file.substring(file.lastIndexOf('/') + 1), text(attachment, R.id.attachmentName));

        // Edit: one chip removed, the company changed; the file stays.
        click(home, R.id.editSkill);
        AddSkillActivity edit = loaded((AddSkillActivity) next(home), R.id.skillAutocomplete);
        assertEquals("Java,Android,Kotlin", chips(edit));
        ((RecyclerView) edit.findViewById(R.id.skill_recycler_view)).getChildAt(1).findViewById(R.id.checkedTextView).performClick();
        type(edit, R.id.etCompany, "Acme Systems");
        done = save(edit);
        assertEquals("Success: Your skill has been updated.", text(done));
        assertTrue(skills(skill), skills(skill).matches("Java#1 Kotlin#[1-9]\\d*"));
        // The edit keeps the stored file unchanged.
        assertEquals("Acme Systems " + file, skill.map.get("company_name") + " " + skill.map.get("file"));
        done.findViewById(R.id.btnOk).performClick();
        home = (BottomViewMainActivity) next(edit);
        assertTrue(row(home, 0).startsWith("Software Engineer at Acme Systems\nIndustry: Information Technology\nSkills: Java, Kotlin\n"));

        // A secondary skill added from the second group, then deleted.
        ExpandableListView groups = home.findViewById(R.id.me_list);
        // Opens the secondary group by clicking the item at position 2, its header, then lays out
        // before tapping that header's add button.
        groups.performItemClick(groups.getChildAt(2), 2, groups.getItemIdAtPosition(2));
        layout();
        groups.getChildAt(2).findViewById(R.id.me_row_add_new).performClick();
        AddSecondarySkillActivity second = loaded((AddSecondarySkillActivity) next(home), R.id.subCategoryAutocomplete);
        pick(second, R.id.categoryAutocomplete, "health", "Healthcare");
        pick(second, R.id.subCategoryAutocomplete, "nurs", "Nursing");
        type(second, R.id.descEt, "Night shifts");
        done = save(second);
        assertEquals("Success: Your skill has been added.", text(done));
        done.findViewById(R.id.btnOk).performClick();
        home = (BottomViewMainActivity) next(second);
        assertTrue(row(home, 1).startsWith("Healthcare, Nursing\nNight shifts\n"));
        click(home, R.id.deleteSkill);
        // Confirms the delete in the alert before the server's message appears.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialog().equals("Deleted successfully."));
        assertEquals(0, stored("secondary").size());
        // Deleting the secondary skill leaves the primary one.
        assertEquals(1, stored("primary").size());
    }

    /** The add form as the skills tab opens it (primary) or as ProfileAdapter opens the secondary one. */
    private static Intent addForm(Class<?> screen, String type) {
        // The extras these forms are opened with from the profile; type 1 is the primary form and
        // 2 the secondary.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("skillType", type)
                .putExtra("KEY_EVENT", "add").putExtra("intent_type", "from_profile");
    }

    @Test
    public void formChecksStopBadInput() throws Exception {
        me = signedIn("Lata", newMobile());
        AddSkillActivity add = loaded(start(AddSkillActivity.class, addForm(AddSkillActivity.class, "1")), R.id.skillAutocomplete);
        assertEquals("Please add your designation!", refused(add));
        pick(add, R.id.designationAutocomplete, "oth", "Others");
        // Choosing Others reveals the field for typing a custom designation.
        assertEquals(View.VISIBLE, add.findViewById(R.id.other_et).getVisibility());
        assertEquals("Please type your designation!", refused(add));
        type(add, R.id.other_et, "Chief Tinkerer");
        type(add, R.id.autocomplete, "Pune");
        // Typed city text without a picked suggestion still counts as no location.
        assertEquals("Please add your location!", refused(add));
        pick(add, R.id.autocomplete, "pun", "Pune, Maharashtra, India");
        assertEquals("Please add your industry!", refused(add));
        // A typed industry is accepted, since the next refusal is about the skill.
        type(add, R.id.industryAutocomplete, "Beekeeping");
        assertEquals("Please add your skill!", refused(add));
        click(add, R.id.btnPlus);
        // The plus button with an empty skill field shows its own dialog without any save.
        assertEquals("Please enter your skill!", dialog());
        // A trailing comma turns the text into a chip.
        type(add, R.id.skillAutocomplete, "Hive care,");
        assertEquals("Hive care", chips(add));
        type(add, R.id.urlEt, "example.com");
        assertEquals("Please add a valid url!", refused(add));
        // Removes the active network so that the save, once the www URL passes its check, stops at
        // the connectivity check.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        type(add, R.id.urlEt, "www.example.com");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.internet_error), refused(add));
        // Nothing reached the server.
        assertNull(stored("primary"));

        // The secondary form's own checks.
        AddSecondarySkillActivity second = start(AddSecondarySkillActivity.class, addForm(AddSecondarySkillActivity.class, "2"));
        // With the network still off, the secondary form shows the internet error as soon as it
        // starts, so it is not passed through loaded.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.internet_error), dialog());
        assertEquals("Please add your industry!", refused(second));
        type(second, R.id.categoryAutocomplete, "Beekeeping");
        assertEquals("Please add your skill!", refused(second));
        type(second, R.id.subCategoryAutocomplete, "Hive care,");
        assertEquals("Please enter summary!", refused(second));
        type(second, R.id.descEt, "Forty hives");
        type(second, R.id.urlEt, "example.com");
        assertEquals("Please enter a valid url!", refused(second));
        assertNull(stored("secondary"));
    }

    /** AddSkillActivity as OtpActivity opens it after the first OTP. */
    private static Intent afterOtp() {
        return new Intent(RuntimeEnvironment.getApplication(), AddSkillActivity.class)
                .putExtra("intent_type", "from_otp").putExtra("KEY_EVENT", "otp");
    }

    @Test
    public void onboardingTipsAndSkip() {
        pref(AllStaticVariables.mySharedpreference.action_close_showcase, "yes");
        AddSkillActivity add = start(AddSkillActivity.class, afterOtp());
        assertTrue(screen(add.getWindow().getDecorView()).contains("Your Skills!"));
        assertEquals(View.GONE, add.findViewById(R.id.menu_slider).getVisibility());
        add.onBackPressed();
        assertFalse(add.isFinishing());
        click(add, R.id.toolbarSkip);
        Intent next = nextIntent(add);
        assertEquals(AddEducationActivity.class.getName() + " from_skill add", next.getComponent().getClassName() + " "
                + next.getStringExtra("intent_type") + " " + next.getStringExtra("KEY_EDIT"));
        assertEquals("yes", pref(AllStaticVariables.mySharedpreference.isOpenedPrimaryPage));
    }

    /** A failed save shows its dialog, and a retry sends the skill lists once. */
    @Test
    public void saveRetriedAfterNetworkAndReplyErrors() throws Exception {
        me = signedIn("Uma", newMobile());
        AddSkillActivity add = loaded(start(AddSkillActivity.class, afterOtp()), R.id.skillAutocomplete);
        pick(add, R.id.designationAutocomplete, "teach", "Teacher");
        pick(add, R.id.autocomplete, "chen", "Chennai, Tamil Nadu, India");
        pick(add, R.id.industryAutocomplete, "educ", "Education");
        pick(add, R.id.skillAutocomplete, "teach", "Teaching");
        type(add, R.id.skillAutocomplete, "Maths,");
        // Keeps the real endpoint so the finally block can restore it for the retry and for later
        // tests.
        String timeout = add.getString(R.string.timeout_connection), url = ApiClient.add_new_skills;
        // Binding to port 0 takes a free port, and closing it at once leaves a port where
        // connections are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        try {
            ApiClient.add_new_skills = "http://127.0.0.1:" + closed.getLocalPort() + "/setNewUserSkill.php"; // unreachable
            assertEquals(timeout, refused(add));
            ApiClient.add_new_skills = backend.filesUrl + "none"; // answers a page that is not JSON
            // A connection failure and a reply that is not JSON both give the timeout message.
            assertEquals(timeout, refused(add));
        } finally {
            ApiClient.add_new_skills = url;
        }
        Dialog done = save(add);
        assertEquals("Success: Your skill has been added.", text(done));
        // The retry stores one entry; Teaching keeps its known id 8, and Maths gets a new one.
        assertTrue(skills(stored("primary").get(0)), skills(stored("primary").get(0)).matches("Teaching#8 Maths#[1-9]\\d*"));
        done.findViewById(R.id.btnOk).performClick();
        Intent next = nextIntent(add);
        // After the from-OTP form, OK leads on to AddEducationActivity.
        assertEquals(AddEducationActivity.class.getName() + " from_skill", next.getComponent().getClassName() + " "
                + next.getStringExtra("intent_type"));
    }

    /** A skill edited into the "Others" designation saves the other designation just typed. */
    @Test
    public void editIntoOtherDesignation() throws Exception {
        me = signedIn("Noor", newMobile());
        // Creates a skill directly through the backend with designation 2, which the tab shows as
        // Manager.
        post("setNewUserSkill.php", "type", "1", "userid", me.id, "login_code", me.loginCode, "cat_id", "1", "subcat_id", "3",
                "skills_val", "Python", "designation", "2", "company_name", "Acme", "city", "Pune", "description", "", "url", "");
        BottomViewMainActivity home = skillsTab();
        assertTrue(row(home, 0).startsWith("Manager at Acme\n"));
        click(home, R.id.editSkill);
        AddSkillActivity edit = loaded((AddSkillActivity) next(home), R.id.skillAutocomplete);
        pick(edit, R.id.designationAutocomplete, "oth", "Others");
        type(edit, R.id.other_et, "Chief Tinkerer");
        // Leaving asks to save the change; OK saves it.
        Dialog before = ShadowDialog.getLatestDialog();
        edit.onBackPressed();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog done = result(before);
        assertEquals("Success: Your skill has been updated.", text(done));
        Json skill = stored("primary").get(0);
        // The designation is stored as Others, with the typed text in other_name, and the skill
        // list is untouched.
        assertEquals("Others Chief Tinkerer Python#3", skill.map.get("designation") + " " + skill.map.get("other_name") + " " + skills(skill));
        done.findViewById(R.id.btnOk).performClick();
        // The tab shows the typed designation in place of Others.
        assertTrue(row(next(edit), 0).startsWith("Chief Tinkerer at Acme\n"));
    }

    /** Changing only the city still asks to save on leaving, and saves the new city. */
    @Test
    public void editOnlyTheCity() throws Exception {
        me = signedIn("Ira", newMobile());
        post("setNewUserSkill.php", "type", "1", "userid", me.id, "login_code", me.loginCode, "cat_id", "1", "subcat_id", "3",
                "skills_val", "Python", "designation", "2", "company_name", "Acme", "city", "Pune", "description", "", "url", "");
        BottomViewMainActivity home = skillsTab();
        click(home, R.id.editSkill);
        AddSkillActivity edit = loaded((AddSkillActivity) next(home), R.id.skillAutocomplete);
        pick(edit, R.id.autocomplete, "chen", "Chennai, Tamil Nadu, India");
        Dialog before = ShadowDialog.getLatestDialog();
        edit.onBackPressed();
        // The screen stays open while asking whether to save.
        assertFalse(edit.isFinishing());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Success: Your skill has been updated.", text(result(before)));
        // Only the city part of the new suggestion is stored.
        assertEquals("Chennai", stored("primary").get(0).map.get("city_name"));
    }
}
