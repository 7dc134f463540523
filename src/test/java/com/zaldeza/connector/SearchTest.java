/*
 * Exercises the search screen, which looks up the connections' stored profiles by name, skill,
 * sell/rent category, matrimony, education and blood group. The user helper signs an account in
 * and posts its skill, school, ad, matrimony details and blood group to the stub backend through
 * as, which puts the account's id and login code before every request. searchScreen books three
 * accounts but opens only two profiles, so the tests show that most categories match only profiles
 * opened on the device, while blood group comes from the connection list itself. The remaining
 * helpers type into the box, read suggestions, cards and messages, and tap cards to check the
 * profile intent.
 */
package com.zaldeza.connector;

import static com.zaldeza.connector.ConnectionsTest.newMobile;
import static com.zaldeza.connector.ConnectionsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldeza.connector.searchdetails.MainSearchActivity;
import com.zaldeza.connector.utility.AllStaticVariables;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stub.backend.StubBackend.Account;

/** Search the stored profiles of connections by skill, sell/rent, matrimony, education and blood group. */
public class SearchTest extends JobTestBase {

    /**
     * Builds the flat key/value array with userid and login_code first, then the caller's pairs;
     * two extra pairs give eight strings.
     */
    private static void as(Account a, String file, String... kv) throws Exception {
        String[] all = new String[kv.length + 4];
        System.arraycopy(new String[] {"userid", a.id, "login_code", a.loginCode}, 0, all, 0, 4);
        System.arraycopy(kv, 0, all, 4, kv.length);
        post(file, all);
    }

    /** A user with a primary skill, a school, an ad, matrimony details and a blood group. */
    private Account user(String name, String industry, String skills, String school, String adCat, String ad,
            String candidate, String blood) throws Exception {
        Account a = signedIn(name, newMobile());
        // Only the text fields carry meaning here; the ids are all 0.
        as(a, "setNewUserSkill.php?action=setNewSkillInfo", "type", "1", "cat_id", "0", "industry_val", industry,
                "subcat_id", "0", "skills_val", skills, "designation", "0", "designation_val", "Lead", "company_name", "Acme");
        // Education goes up as a JSON array holding one school entry with year and description.
        as(a, "setUserEducation.php?action=setUserEducation", "education",
                "[{\"uname\":\"" + school + "\",\"year\":\"2010\",\"description\":\"Degree\"}]");
        // adCat is sent as the category id; Asha's 2 shows up later as Cars on her sell card.
        as(a, "addSellRent.php?action=addSellRent", "act", "Add", "sell_cat_id", adCat, "title", ad, "product", ad,
                "price", "100", "currency", "INR", "type", "1");
        as(a, "addMatrimony.php?action=addMatrimony", "type", "1", "name", candidate, "religion_id", "1",
                "division_id", "1", "profession_id", "1", "education", "MBA");
        as(a, "profileSetting.php?action=bloodgrp", "bloodgrp", blood);
        return a;
    }

    /**
     * Set by searchScreen, so a test reads them only after calling it.
     */
    private Account asha, bharat, chandra;

    /** Asha and Bharat are in the phone book; their profiles are opened. Chandra's never is. */
    private MainSearchActivity searchScreen() throws Exception {
        asha = user("Asha", "Information Technology", "Java,Android", "IIT Bombay", "2", "Family hatchback", "Ravi Kumar", "O+");
        bharat = user("Bharat", "Healthcare", "Surgery,Java", "AIIMS Delhi", "1", "Sea view flat", "Sita Rao", "AB+");
        chandra = user("Chandra", "Banking", "Java", "IIM Calcutta", "1", "Office flat", "Sita Das", "B+");
        // Meera is signed in last and is not booked; the three others make up the phone book.
        signedIn("Meera", newMobile());
        ConnectionsTest.book("Asha", asha.mobile, "Bharat", bharat.mobile, "Chandra", chandra.mobile);
        ConnectionsTest.grantContacts();
        BottomViewMainActivity home = start(BottomViewMainActivity.class);
        waitFor(() -> ConnectionsTest.count(home) == 3);
        // Only the first two rows, Asha and Bharat, are opened, so Chandra's profile is never
        // fetched; each wait holds until the profile scroll is visible and the like button has a
        // listener, meaning the profile has loaded.
        for (int i = 0; i < 2; i++) {
            OthersProfileActivity p = start(OthersProfileActivity.class,
                    ConnectionsTest.tapRow(home, R.id.connectionRecyclerview, i));
            waitFor(() -> p.findViewById(R.id.profileScroll).getVisibility() == View.VISIBLE
                    && p.findViewById(R.id.imvLike).hasOnClickListeners());
        }
        click(home, R.id.action_search);
        return (MainSearchActivity) next(home);
    }

    /** The suggestions shown under the box. */
    private static List<String> suggestions(Activity a) {
        // Runs pending work first so the list reflects the text typed last.
        idle();
        ListView l = a.findViewById(R.id.autosuggest_list);
        List<String> out = new ArrayList<>();
        // A hidden list counts as no suggestions even when its adapter still holds items; each row
        // view is built fresh and its text read.
        for (int i = 0; l.getVisibility() == View.VISIBLE && i < l.getAdapter().getCount(); i++) {
            out.add(screen(l.getAdapter().getView(i, null, l)).trim());
        }
        return out;
    }

    /** Types the text and taps its suggestion. */
    private static void search(Activity a, String text, String suggestion) {
        type(a, R.id.sreach_edittext, text);
        ListView l = a.findViewById(R.id.autosuggest_list);
        // The suggestion is found by its text, then its mainView is clicked as a user's tap would
        // be.
        l.getAdapter().getView(suggestions(a).indexOf(suggestion), null, l).findViewById(R.id.mainView).performClick();
        idle();
    }

    private static List<String> cards(Activity a) {
        return rows(a, R.id.search_recycler_view);
    }

    /** Taps card i, or the first nested row of its list, and checks whom and which section it opens. */
    private static void opens(Activity a, int card, int nestedList, Account who, String section) {
        // getChildAt counts laid-out children, so a card index must be one that is on screen.
        View v = ((RecyclerView) a.findViewById(R.id.search_recycler_view)).getChildAt(card);
        (nestedList == 0 ? v : ((RecyclerView) v.findViewById(nestedList)).getChildAt(0)).performClick();
        Intent i = nextIntent(a);
        assertEquals(OthersProfileActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(who.id, i.getStringExtra(AllStaticVariables.otherProfile.connection_id));
        assertEquals(section, i.getStringExtra(AllStaticVariables.otherProfile.clicked_list));
    }

    private static String message(Activity a) {
        TextView t = a.findViewById(R.id.txtSearchNoRecord);
        // Returns an empty string while the message view is hidden, so a leftover text is not
        // counted.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    @Test
    public void searchEachCategoryAndOpenProfiles() throws Exception {
        MainSearchActivity s = searchScreen();
        // Skills: Chandra has Java too, but his profile was never opened.
        type(s, R.id.sreach_edittext, "Java");
        // Both opened profiles list Java, and the suggestion appears only once.
        assertEquals(List.of("Java"), suggestions(s));
        search(s, "Java", "Java");
        assertEquals(List.of("1|Asha|" + asha.mobile + "|Asha@mail.test|Lead|Industry : Information Technology|Skills : Java, Android",
                "1|Bharat|" + bharat.mobile + "|Bharat@mail.test|Lead|Industry : Healthcare|Skills : Surgery, Java"), cards(s));
        opens(s, 1, 0, bharat, "skill");
        opens(s, 0, R.id.adapter_child_recyclerview, asha, "skill");

        // Sell/rent, by the category's name.
        click(s, R.id.radioButton_Sell);
        // Typing Car suggests the category name Cars, so sell/rent is matched by category and not
        // by the ad's title.
        search(s, "Car", "Cars");
        assertEquals(1, cards(s).size());
        // Only the card's start is fixed; the message shows the whole card if it differs.
        assertTrue(cards(s).get(0), cards(s).get(0).startsWith("1|Asha|" + asha.mobile + "|Asha@mail.test|Sell/Rent Info:|Sell : Cars , |Family hatchback|Price : 100 INR|"));
        opens(s, 0, R.id.adapter_child_recyclerview, asha, "sell_rent");

        // Matrimony: both candidates studied MBA; the card and its rows open the matrimony section.
        click(s, R.id.radioButton_Matrimony);
        search(s, "MB", "MBA");
        List<String> both = cards(s);
        assertEquals(2, both.size());
        assertTrue(both.get(0), both.get(0).startsWith("1|Asha|" + asha.mobile + "|Asha@mail.test|Matrimonial Info:| :Hindu, Brahmin|Ravi Kumar|"));
        assertTrue(both.get(1), both.get(1).startsWith("1|Bharat|" + bharat.mobile + "|Bharat@mail.test|Matrimonial Info:| :Hindu, Brahmin|Sita Rao|"));
        // Card 0 itself and card 1's nested row both open the matrimony section.
        opens(s, 0, 0, asha, "matrimony");
        opens(s, 1, R.id.adapter_child_recyclerview, bharat, "matrimony");

        // Education: Chandra's school is not stored.
        click(s, R.id.radioButton_education);
        type(s, R.id.sreach_edittext, "II");
        // Both stored schools contain II; IIM Calcutta is missing because Chandra's profile was
        // never opened.
        assertEquals(List.of("IIT Bombay", "AIIMS Delhi"), suggestions(s));
        search(s, "II", "IIT Bombay");
        assertEquals(List.of("1|Asha|" + asha.mobile + "|Asha@mail.test|Education List:|IIT Bombay|Degree|2010"), cards(s));
        opens(s, 0, 0, asha, "education");
        opens(s, 0, R.id.adapter_child_recyclerview, asha, "education");

        // Blood group: the connection list holds everyone's; no suggestions, the cards at once.
        click(s, R.id.radioButton_Other);
        // Typing alone lists the cards here, and a + matches all three groups, Chandra's included.
        type(s, R.id.sreach_edittext, "+");
        assertEquals(List.of("1|Asha|" + asha.mobile + "|Blood Group: |O+", "1|Bharat|" + bharat.mobile + "|Blood Group: |AB+",
                "1|Chandra|" + chandra.mobile + "|Blood Group: |B+"), cards(s));
        type(s, R.id.sreach_edittext, "O");
        // O narrows the list to the single O+ card.
        assertEquals(List.of("1|Asha|" + asha.mobile + "|Blood Group: |O+"), cards(s));
        opens(s, 0, 0, asha, "personal");
    }

    @Test
    public void shortUnknownSpacesClearAndSearchKey() throws Exception {
        // A single connection, booked under the longer name Dev Sharma, with blood group A+.
        Account dev = signedIn("Dev", newMobile());
        as(dev, "profileSetting.php?action=bloodgrp", "bloodgrp", "A+");
        signedIn("Isha", newMobile());
        ConnectionsTest.book("Dev Sharma", dev.mobile);
        ConnectionsTest.grantContacts();
        BottomViewMainActivity home = start(BottomViewMainActivity.class);
        waitFor(() -> ConnectionsTest.count(home) == 1);
        click(home, R.id.action_search);
        MainSearchActivity s = (MainSearchActivity) next(home);
        EditText box = s.findViewById(R.id.sreach_edittext);

        // One character is too short; two that match nothing find nothing; leading spaces go.
        type(s, R.id.sreach_edittext, "D");
        assertEquals("Searched keyword is too short", message(s));
        assertEquals(View.VISIBLE, s.findViewById(R.id.btndeleteTxt).getVisibility());
        assertEquals(List.of(), suggestions(s));
        type(s, R.id.sreach_edittext, "zq");
        assertEquals("No records found!", message(s));
        // The leading spaces are removed from the box itself, and the booked name then matches on
        // Sharma.
        type(s, R.id.sreach_edittext, "  Sharma");
        assertEquals("Sharma", box.getText().toString());
        assertEquals(List.of("Dev Sharma"), suggestions(s));

        // The keyboard offers a search key; it lists the suggestions again over the cards.
        search(s, "Sha", "Dev Sharma");
        assertEquals(List.of("1|Dev Sharma|" + dev.mobile + "|Dev@mail.test"), cards(s));
        // The box's IME action bits name the search action.
        assertEquals(EditorInfo.IME_ACTION_SEARCH, box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // Firing that action brings the suggestion list back over the cards.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("Dev Sharma"), suggestions(s));

        // Blood group takes one character, and a new category re-runs the text.
        type(s, R.id.sreach_edittext, "A");
        click(s, R.id.radioButton_Other);
        assertEquals(List.of("1|Dev Sharma|" + dev.mobile + "|Blood Group: |A+"), cards(s));
        // B matches no stored blood group.
        type(s, R.id.sreach_edittext, "B");
        assertEquals("No records found!", message(s));

        // The clear button empties the box.
        type(s, R.id.sreach_edittext, "A+");
        // After clearing, the box is empty and the screen shows no cards and the no-records
        // message.
        click(s, R.id.btndeleteTxt);
        assertEquals("", box.getText().toString());
        assertEquals("No records found!", message(s));
        assertEquals(List.of(), cards(s));
    }
}
