/*
 * Drives the matrimony form through the app's own screens and checks the results on the rendered
 * cards and in the stub backend's stored profile. One test adds details with two photos, opens a
 * photo enlarged, edits the entry, views it as a second user and deletes it. The other checks the
 * order of save-time checks, religion-dependent divisions, a connection failure, and the refusal
 * shown for details deleted meanwhile. Both tests sign in a fresh account with signedIn and reach
 * the profile's matrimony group through SellRentTest's helpers.
 */
package com.zaldeza.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldeza.connector.matrimony.MatrimonyActivity;
import com.zaldeza.connector.myprofile.PictureEnlargeActivity;
import com.zaldeza.connector.utility.AllStaticVariables;
import com.zaldeza.connector.utility.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stub.backend.StubBackend.Account;
import stub.backend.StubBackend.Json;

/** Matrimony details added, edited, listed, seen by another user and deleted. */
@Config(qualifiers = "h2000dp")
public class MatrimonyTest extends JobTestBase {
    /**
     * The account that owns the details. details reads its profile map from the backend, so each
     * test sets it first.
     */
    private Account me;

    @Before
    public void granted() {
        SellRentTest.grant();
    }

    private static BottomViewMainActivity matrimonyGroup() {
        // The same 3 is sent as "type" when the second test deletes matrimony details directly.
        return SellRentTest.skillGroup(3);
    }

    private static String cards(Activity a) {
        return SellRentTest.cards(a);
    }

    /**
     * Clicks inside the first row of the profile list, which holds the only card in these tests;
     * if that row is not laid out yet, this throws NullPointerException.
     */
    private static void tap(Activity a, int id) {
        ((RecyclerView) a.findViewById(R.id.main_profile_recyclerview)).getChildAt(0).findViewById(id).performClick();
        idle();
    }

    /** Picks an item of a picker's list (the religion lists come once getMatrimonyInfo has answered). */
    private static void choose(Activity a, int id, String item) {
        // at[0] carries the item's index out of the lambda; -1 means the item was not found.
        int[] at = {-1};
        waitFor(() -> {
            // Each pass opens the picker anew, because its list only holds the item once the info
            // request has answered.
            click(a, id);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            at[0] = Arrays.asList(shadowOf(d).getItems()).indexOf(item);
            // A picker without the item is dismissed, so the next pass opens a fresh one instead
            // of stacking dialogs.
            if (at[0] < 0) d.dismiss();
            return at[0] >= 0;
        });
        // The latest dialog is the one the last pass left open, which holds the item at at[0].
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(at[0]);
        idle();
    }

    private static List<CharSequence> choices(Activity a, int id) {
        click(a, id);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissed before reading; the shadow still reports the items the list was built with.
        d.dismiss();
        return Arrays.asList(shadowOf(d).getItems());
    }

    private static void height(Activity a, String search) {
        click(a, R.id.matHeight);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.search_edittext)).setText(search);
        // The search must narrow the list to exactly one row, or the wait times out. "5 ft 4"
        // leaves the entry the card later shows as "5 ft 4 in".
        waitFor(() -> ((ListView) d.findViewById(R.id.dialoglv)).getCount() == 1);
        ((ListView) d.findViewById(R.id.dialoglv)).performItemClick(null, 0, 0);
        idle();
    }

    private static void photo(Activity a, int slot, String name) throws Exception {
        click(a, slot);
        // The slot is clicked first, so the picked file goes to that slot.
        SellRentTest.picked(a, SellRentTest.file(a, name));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Priya's card as the profile lists it. */
    private static String card(String name, String height) {
        // The card's lines in display order, where only name and height vary; "Groom :" must keep
        // its exact spacing.
        return "Groom :Hindu, Brahmin\n" + name + "\nDOB : 15-08-1995\nEducation : MBBS in Medicine\nHeight : " + height
                + "\nLoves music\nCreated by : Daughter\nLocation : Kochi, Kerala, India\nEmail : priya@mail.test\n"
                + "Working As : Surgeon\nWorking With : Government\nAnnual Income : 12 lakh\nMarital Status : Never Married\n"
                + "www.priya.example\n";
    }

    private Json details() {
        // The first entry of the stored "matrimony" list; both tests keep at most one.
        return (Json) ((List<?>) me.profile.get("matrimony")).get(0);
    }

    /**
     * Switches only the user id and login code in preferences; mobile and isLogin stay as the last
     * signedIn left them.
     */
    private static void as(Account a) {
        pref(AllStaticVariables.mySharedpreference.userid, a.id);
        pref(AllStaticVariables.mySharedpreference.login_code, a.loginCode);
    }

    @Test
    public void detailsAddedEditedSeenAndDeleted() throws Exception {
        // A fresh account with no details, so the group starts with no cards.
        me = signedIn("Ravi", ConnectionsTest.newMobile());
        BottomViewMainActivity home = matrimonyGroup();
        assertTrue(cards(home).isEmpty());
        click(home, R.id.me_row_add_new);
        MatrimonyActivity add = (MatrimonyActivity) next(home);
        type(add, R.id.matCandName, "Priya Sharma");
        choose(add, R.id.matLookingFor, "Groom");
        choose(add, R.id.matCreatedFor, "Daughter");
        type(add, R.id.matDob, "15-08-1995");
        height(add, "5 ft 4");
        choose(add, R.id.matReligion, "Hindu");
        choose(add, R.id.matDivision, "Brahmin");
        choose(add, R.id.matProfession, "Doctor");
        choose(add, R.id.matMaritalStatus, "Never Married");
        choose(add, R.id.matBodyType, "Slim");
        choose(add, R.id.matWorkingWith, "Government");
        type(add, R.id.matWorkingAs, "Surgeon");
        type(add, R.id.matEducation, "MBBS");
        type(add, R.id.matEducationIn, "Medicine");
        type(add, R.id.matIncome, "12 lakh");
        type(add, R.id.matCountry, "India");
        type(add, R.id.matState, "Kerala");
        type(add, R.id.matCity, "Kochi");
        type(add, R.id.matEmail, "priya@mail.test");
        type(add, R.id.matDescription, "Loves music");
        type(add, R.id.matUrl1, "www.priya.example");
        photo(add, R.id.matPic1, "one.png");
        photo(add, R.id.matPic2, "two.png");
        click(add, R.id.matSave);
        BottomViewMainActivity profile = (BottomViewMainActivity) next(add);
        // The toast comes before the list has reloaded, so the card is waited for on the next
        // line.
        assertEquals("Matrimony details added.", toast());
        waitFor(() -> cards(profile).contains("Priya Sharma"));
        // The height picked with the search "5 ft 4" is printed as "5 ft 4 in".
        assertEquals(card("Priya Sharma", "5 ft 4 in"), cards(profile));

        // The second photo opens enlarged under the candidate's name.
        tap(profile, R.id.img2);
        // The enlarge intent is only inspected, not started.
        Intent big = nextIntent(profile);
        assertEquals(PictureEnlargeActivity.class.getName(), big.getComponent().getClassName());
        // The photo passed is the backend's stored second image, and the title is the candidate's
        // name.
        assertEquals(details().map.get("image2"), big.getStringExtra("KEY_PIC"));
        assertEquals("Priya Sharma", big.getStringExtra("KEY_TITLE"));

        // Edit: the form comes back filled; what the card does not carry (looking for, profession) is kept.
        tap(profile, R.id.edit_matrimony);
        MatrimonyActivity edit = (MatrimonyActivity) next(profile);
        // Date and division come back from the saved entry.
        assertEquals("15-08-1995", text(edit, R.id.matDob));
        assertEquals("Brahmin", text(edit, R.id.matDivision));
        type(edit, R.id.matCandName, "Priya S. Sharma");
        height(edit, "5 ft 5");
        click(edit, R.id.matSave);
        BottomViewMainActivity after = (BottomViewMainActivity) next(edit);
        waitFor(() -> cards(after).contains("Priya S. Sharma"));
        assertEquals(card("Priya S. Sharma", "5 ft 5 in"), cards(after));
        // Profession was not picked again in the edit, yet the backend still holds "Doctor".
        assertEquals("Doctor", details().map.get("profession_name"));

        // Another user sees the details on the profile, without edit and delete.
        Account anil = signedIn("Anil", ConnectionsTest.newMobile());
        // Anil's contact sync lists Ravi's mobile before Ravi's profile is opened.
        post("usersyncMobileNos.php?action=syncMobileNos", "userid", anil.id, "login_code", anil.loginCode,
                "list_of_contact", me.mobile);
        // The extras say whose profile to show and which list to open; the event and search text
        // are empty.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OthersProfileActivity.class);
        i.putExtra(AllStaticVariables.otherProfile.connection_id, me.id);
        i.putExtra(AllStaticVariables.otherProfile.clicked_event, "");
        i.putExtra(AllStaticVariables.otherProfile.clicked_list, "matrimony");
        i.putExtra(AllStaticVariables.otherProfile.searchText, "");
        OthersProfileActivity other = start(OthersProfileActivity.class, i);
        waitFor(() -> cards(other).contains("Priya S. Sharma"));
        assertEquals(card("Priya S. Sharma", "5 ft 5 in"), cards(other));
        // For a visitor, the card's edit control is hidden.
        assertEquals(View.GONE, ((RecyclerView) other.findViewById(R.id.main_profile_recyclerview)).getChildAt(0)
                .findViewById(R.id.edit_matrimony).getVisibility());

        // Deleted, after the question.
        as(me);
        // signedIn for Anil overwrote the id and login code, so as(me) runs first, and the group
        // then loads Ravi's own entry.
        BottomViewMainActivity mine = matrimonyGroup();
        waitFor(() -> cards(mine).contains("Priya S. Sharma"));
        tap(mine, R.id.delete_matrimony);
        // Confirms the delete question.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialog().equals("Deleted successfully."));
        assertEquals("", cards(mine));
        // The backend's list is empty too, not only the screen.
        assertTrue(((List<?>) me.profile.get("matrimony")).isEmpty());
    }

    @Test
    public void checksChoicesAndRefusals() throws Exception {
        me = signedIn("Meena", ConnectionsTest.newMobile());
        BottomViewMainActivity home = matrimonyGroup();
        click(home, R.id.me_row_add_new);
        MatrimonyActivity add = (MatrimonyActivity) next(home);
        // Saving checks, in order, the name, the date of birth, the height and the religion, and
        // stops at the first one that fails with its message.
        click(add, R.id.matSave);
        assertEquals("Please enter the candidate's name!", dialog());
        type(add, R.id.matCandName, "Arun Nair");
        // 31 February does not exist, so this well-formed string is still refused.
        type(add, R.id.matDob, "31-02-1990");
        click(add, R.id.matSave);
        assertEquals("Please enter the date of birth as DD-MM-YYYY!", dialog());
        // Born on this day in a leap year: the birthday has come, so the age is whole years.
        Calendar today = Calendar.getInstance();
        // Today's day and month with year 2000, zero-padded as DD-MM-YYYY; the age asserted later
        // is therefore the current year minus 2000.
        type(add, R.id.matDob, String.format("%02d-%02d-2000", today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH) + 1));
        click(add, R.id.matSave);
        assertEquals("Please select the height!", dialog());
        height(add, "6 ft 0");
        click(add, R.id.matSave);
        assertEquals("Please select the religion!", dialog());

        // Divisions are the picked religion's.
        choose(add, R.id.matReligion, "Muslim");
        // After Muslim, the division picker offers only Sunni and Shia.
        assertEquals(List.of("Sunni", "Shia"), choices(add, R.id.matDivision));
        choose(add, R.id.matDivision, "Shia");

        // A network failure is told and the screen stays.
        String url = ApiClient.matrimonyAPI;
        try {
            // Port 1 on the loopback address refuses the connection, so the save fails without
            // reaching the backend, and the app shows its timeout message.
            ApiClient.matrimonyAPI = "http://127.0.0.1:1/addMatrimony.php";
            click(add, R.id.matSave);
            waitFor(() -> dialog().equals("The connection timed out. Please try again."));
        } finally {
            // Restored in finally, so the next save and later tests sharing this static field use
            // the real endpoint.
            ApiClient.matrimonyAPI = url;
        }
        // The form stayed open with its values, so saving again succeeds.
        click(add, R.id.matSave);
        BottomViewMainActivity profile = (BottomViewMainActivity) next(add);
        waitFor(() -> cards(profile).contains("Arun Nair"));
        assertEquals("Shia", details().map.get("division_name"));
        assertEquals(String.valueOf(today.get(Calendar.YEAR) - 2000), details().map.get("age"));

        // An edit to another religion clears the division.
        tap(profile, R.id.edit_matrimony);
        MatrimonyActivity edit = (MatrimonyActivity) next(profile);
        // The edit form shows the stored division before the religion changes.
        assertEquals("Shia", text(edit, R.id.matDivision));
        choose(edit, R.id.matReligion, "Christian");
        // Choosing another religion empties the division field, so the saved entry ends with an
        // empty division_name.
        assertEquals("", text(edit, R.id.matDivision));
        assertEquals(List.of("Catholic", "Protestant", "Orthodox"), choices(edit, R.id.matDivision));
        click(edit, R.id.matSave);
        BottomViewMainActivity after = (BottomViewMainActivity) next(edit);
        waitFor(() -> cards(after).contains("Christian"));
        assertEquals("", details().map.get("division_name"));

        // Editing details removed meanwhile: the server's refusal is shown.
        tap(after, R.id.edit_matrimony);
        MatrimonyActivity stale = (MatrimonyActivity) next(after);
        // The entry is deleted through the endpoint, by its stored mid, while the edit screen is
        // still open.
        post("deleteSellSkillMatrimony.php?action=deleteSellSkillMatrimony", "userid", me.id,
                "login_code", me.loginCode, "type", "3", "mid", String.valueOf(details().map.get("mid")));
        // Save is pressed only after the religion field carries a tag; the wait that follows then
        // expects the backend's refusal for the deleted entry.
        waitFor(() -> stale.findViewById(R.id.matReligion).getTag() != null);
        click(stale, R.id.matSave);
        waitFor(() -> dialog().equals("These matrimony details no longer exist."));
    }
}
