/*
 * Exercises the side-menu Overview screen, which groups the phone-book connections by industry,
 * and the Publications screen reached from the same menu. Accounts are made through the stub
 * backend, some are given a skill, and all are put in the phone book; the home screen then loads
 * them before the menu is used. The fromMenu and industry helpers wrap opening a menu item and
 * opening one industry row, and rows are compared as the field strings that ConnectionsTest.rows
 * returns, with fields joined by bars.
 */
package com.zaldeza.connector;

import static com.zaldeza.connector.ConnectionsTest.book;
import static com.zaldeza.connector.ConnectionsTest.count;
import static com.zaldeza.connector.ConnectionsTest.grantContacts;
import static com.zaldeza.connector.ConnectionsTest.newMobile;
import static com.zaldeza.connector.ConnectionsTest.rows;
import static com.zaldeza.connector.ConnectionsTest.skill;
import static com.zaldeza.connector.ConnectionsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zaldeza.connector.homesliding.SlidingMainActivity;
import com.zaldeza.connector.utility.AllStaticVariables;

import org.junit.Test;

import java.util.List;

import stub.backend.StubBackend.Account;

/** The overview of stored connections by industry, and the publications page, from the side menu. */
public class OverviewTest extends JobTestBase {

    /**
     * Starts the sliding menu directly instead of going through home, clicks the item and returns
     * the activity that next gives back for that click, so it suits screens that need no loaded
     * connections.
     */
    private static Activity fromMenu(int item) {
        SlidingMainActivity menu = start(SlidingMainActivity.class);
        click(menu, item);
        return next(menu);
    }

    /** Opens industry row i; checks the title; returns the people it lists. */
    private static List<String> industry(Activity overview, int i, String title) {
        // tapRow gives back the intent a row click sends, so the list screen is started with that
        // row's extras.
        Activity list = start(OverviewListItems.class, tapRow(overview, R.id.overview_recycler_view, i));
        assertEquals(title, ((TextView) list.findViewById(R.id.peopleTitle)).getText().toString());
        return rows(list, R.id.peopleRecyclerview);
    }

    @Test
    public void industriesCountedAndOpened() throws Exception {
        // Ira is signed in last and is not put in the phone book, so only these four accounts are
        // counted as connections.
        Account asha = signedIn("Asha", newMobile()), bala = signedIn("Bala", newMobile()),
                chitra = signedIn("Chitra", newMobile()), deepa = signedIn("Deepa", newMobile());
        signedIn("Ira", newMobile());
        // Deepa gets no skill, which is what puts her in the None row.
        skill(asha, "Information Technology", "Engineer", "Infotech");
        skill(bala, "Information Technology", "Manager", "Softworks");
        skill(chitra, "Healthcare", "Doctor", "Care Clinic");
        book("Asha", asha.mobile, "Bala", bala.mobile, "Chitra", chitra.mobile, "Deepa", deepa.mobile);
        grantContacts();
        BottomViewMainActivity home = start(BottomViewMainActivity.class);
        // Waits until home shows all four booked contacts, so the overview works from a fully
        // loaded set.
        waitFor(() -> count(home) == 4);

        // Side menu, Overview: one row per industry with its count and share; Deepa has none.
        click(home, R.id.menu_slider);
        Activity menu = next(home);
        click(menu, R.id.menuOverview);
        Activity overview = next(menu);
        // Shares are taken over the four connections: 2 of 4 gives 50% and 1 of 4 gives 25%.
        assertEquals(List.of("Information Technology|2|(50%)", "Healthcare|1|(25%)", "None|1|(25%)"),
                rows(overview, R.id.overview_recycler_view));

        // The list title repeats the industry with its count, e.g. Information Technology (2).
        assertEquals(List.of("Asha|Engineer at Infotech|1", "Bala|Manager at Softworks|1"),
                industry(overview, 0, "Information Technology (2)"));
        assertEquals(List.of("Chitra|Doctor at Care Clinic|1"), industry(overview, 1, "Healthcare (1)"));
        // The "None" row lists the connection whose industry is empty.
        assertEquals(List.of("Deepa|1"), industry(overview, 2, "None (1)"));

        // A person opens the profile as the connections list does.
        Activity list = start(OverviewListItems.class, tapRow(overview, R.id.overview_recycler_view, 2));
        // The profile intent is only read, not started, so its target class and extras can be
        // checked.
        Intent profile = tapRow(list, R.id.peopleRecyclerview, 0);
        assertEquals(OthersProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(deepa.id, profile.getStringExtra(AllStaticVariables.otherProfile.connection_id));
        assertEquals("fromConnectionPage", profile.getStringExtra(AllStaticVariables.otherProfile.clicked_event));
        assertEquals("skill", profile.getStringExtra(AllStaticVariables.otherProfile.clicked_list));
    }

    @Test
    public void noConnectionsAndPublications() {
        Activity overview = fromMenu(R.id.menuOverview);
        // With nobody booked, the overview shows its empty message and no rows, and its close
        // button finishes it.
        assertEquals("No records found!", screen(overview.findViewById(R.id.overview_no_record)).trim());
        assertEquals(List.of(), rows(overview, R.id.overview_recycler_view));
        click(overview, R.id.close_overview);
        assertTrue(overview.isFinishing());

        // Publications is reached through a fresh menu; on this screen the menu_slider button
        // closes it instead of opening the menu.
        Activity publications = fromMenu(R.id.menuPublications);
        assertTrue(publications instanceof Publications);
        click(publications, R.id.menu_slider);
        assertTrue(publications.isFinishing());
    }
}
