/*
 * Robolectric tests of OthersProfileActivity, the screen showing another user's profile, run
 * against a stub backend. people builds a fixed contact graph of five accounts through the sync
 * endpoint. It then fills one account through the skill, education, sell/rent, matrimony and photo
 * endpoints. Tests open the profile either from an Intent carrying the otherProfile extras or by
 * tapping a row on another screen. shown holds each test back until the profile is loaded.
 * Assertions read the whole window's text, the server-side lists on the Account objects, the
 * phone's SQLite store and the intents the activity started.
 */
package com.zaldeza.connector;

import static com.zaldeza.connector.ConnectionsTest.newMobile;
import static com.zaldeza.connector.ConnectionsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.zaldeza.connector.database.ConnectorModel;
import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.myprofile.PictureEnlargeActivity;
import com.zaldeza.connector.searchdetails.MatrimonyParentAdapter;
import com.zaldeza.connector.searchdetails.SearchModel;
import com.zaldeza.connector.utility.AllStaticVariables;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stub.backend.StubBackend.Account;
import stub.backend.StubBackend.Json;

/** Another user's profile: sections, like, invite, favourite, mutual connections. */
public class OthersProfileTest extends JobTestBase {
    /**
     * fill posts this endpoint twice, once with type 1 and once with type 2, giving the profile
     * two skill entries.
     */
    private static final String SKILL = "setNewUserSkill.php?action=setNewSkillInfo";

    private static void as(Account a, String file, String... kv) throws Exception {
        // The account's userid and login_code pairs come before kv, so kv must alternate keys and
        // values. For example, as(a, f, "level", "2") posts userid, a.id, login_code, a.loginCode,
        // level, 2.
        String[] all = new String[kv.length + 4];
        System.arraycopy(new String[] {"userid", a.id, "login_code", a.loginCode}, 0, all, 0, 4);
        System.arraycopy(kv, 0, all, 4, kv.length);
        post(file, all);
    }

    private static void knows(Account a, String numbers) throws Exception {
        // The numbers are comma-separated and become the account's contact list; the links between
        // accounts come from these syncs.
        as(a, "usersyncMobileNos.php?action=syncMobileNos", "list_of_contact", numbers);
    }

    /** Skills, education, a car ad, matrimony details and a photo, through the profile endpoints. */
    private void fill(Account c) throws Exception {
        // Type 1 supplies the header line "Software Engineer at Acme" and the skill text the first
        // test reads. City "Pune, Maharashtra" shows only as "Pune".
        as(c, SKILL, "type", "1", "cat_id", "0", "industry_val", "Information Technology", "subcat_id", "0",
                "skills_val", "Java,Android", "designation", "0", "designation_val", "Software Engineer",
                "company_name", "Acme", "city", "Pune, Maharashtra", "description", "Builds apps");
        as(c, SKILL, "type", "2", "cat_id", "0", "industry_val", "Hospitality", "subcat_id", "0", "skills_val", "Cooking",
                "description", "Weekend chef");
        // The education value is a JSON array holding a single entry.
        as(c, "setUserEducation.php?action=setUserEducation", "education",
                "[{\"uname\":\"IIT Bombay\",\"year\":\"2010\",\"description\":\"B.Tech\"}]");
        // The sell category id sent here is the one the profile later shows as "Sell : Cars". The
        // price, model and kms become the ad's details.
        as(c, "addSellRent.php?action=addSellRent", "act", "Add", "sell_cat_id", "2", "title", "Family hatchback",
                "product", "Swift", "price", "300000", "currency", "INR", "type", "1", "model", "VXi", "kms", "42000");
        as(c, "addMatrimony.php?action=addMatrimony", "type", "1", "name", "Ravi Kumar", "religion_id", "1",
                "division_id", "1", "profession_id", "1", "education", "MBA");
        // The photo is uploaded as a hand-built multipart body with boundary "b". It holds a
        // userid field and a file part named me.jpg whose body is four ASCII bytes.
        HttpURLConnection h = (HttpURLConnection) new URL(backend.hostUrl + "editContactInfo.php").openConnection();
        h.setDoOutput(true);
        h.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        h.getOutputStream().write(("--b\r\nContent-Disposition: form-data; name=\"userid\"\r\n\r\n" + c.id
                + "\r\n--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"me.jpg\"\r\n\r\nJPEG\r\n--b--\r\n").getBytes());
        // getInputStream sends the request and waits for the reply. Reading the reply through
        // means the upload is stored before the tests go on.
        h.getInputStream().readAllBytes();
    }

    /** Anil (signed in) sees Bina and Bala at level 1, Chitra (filled) at level 2 through both, Deepa at level 3. */
    private Account[] people() throws Exception {
        Account bina = signedIn("Bina", newMobile()), bala = signedIn("Bala", newMobile()),
                chitra = signedIn("Chitra", newMobile()), deepa = signedIn("Deepa", newMobile()),
                me = signedIn("Anil", newMobile());
        // Anil knows Bina and Bala directly. Both of them know Chitra, so Chitra has two mutual
        // connections. Only Chitra knows Deepa.
        knows(me, bina.mobile + "," + bala.mobile);
        knows(bina, chitra.mobile);
        knows(bala, chitra.mobile);
        knows(chitra, deepa.mobile);
        // fill runs after the syncs and fills only Chitra.
        fill(chitra);
        return new Account[] {me, bina, bala, chitra, deepa};
    }

    /** The profile as a search result or a notification opens it. */
    private static OthersProfileActivity open(String id, String event, String list) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OthersProfileActivity.class);
        i.putExtra(AllStaticVariables.otherProfile.connection_id, id);
        i.putExtra(AllStaticVariables.otherProfile.clicked_event, event);
        i.putExtra(AllStaticVariables.otherProfile.clicked_list, list);
        // searchText is empty here; the level-3 test checks that the same empty value is passed on
        // to the next profile.
        i.putExtra(AllStaticVariables.otherProfile.searchText, "");
        return shown(start(OthersProfileActivity.class, i));
    }

    private static OthersProfileActivity shown(OthersProfileActivity p) {
        // Both conditions are the signal that the load has finished: the scroll view is visible
        // and the like button has a listener. Without this wait, clicks could land before the
        // handlers exist.
        waitFor(() -> p.findViewById(R.id.profileScroll).getVisibility() == View.VISIBLE
                && p.findViewById(R.id.imvLike).hasOnClickListeners());
        return p;
    }

    private static String all(Activity a) {
        // idle flushes pending work, so the decor view's text includes the latest changes.
        idle();
        return screen(a.getWindow().getDecorView());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the header of skill group g. */
    private static void group(Activity a, int g) {
        ExpandableListView l = a.findViewById(R.id.me_list);
        // Clicks the header through the list's own item click, with its flat position, so
        // expansion toggles as a user tap would.
        l.performItemClick(l.getExpandableListAdapter().getGroupView(g, false, null, l),
                l.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
        idle();
    }

    @Test
    public void viewLikeFavouriteAndMutualsFromConnectionRow() throws Exception {
        Account[] u = people();
        Account me = u[0], chitra = u[3];
        // The phone book names Bina "Bina at school"; her profile opened later must show this
        // name, not the server's.
        ConnectionsTest.book("Bina at school", u[1].mobile, "Bala", u[2].mobile);
        ConnectionsTest.grantContacts();
        BottomViewMainActivity home = start(BottomViewMainActivity.class);
        // Four connection rows in total; row 2 is Chitra, with her level as the last field.
        waitFor(() -> ConnectionsTest.count(home) == 4);
        assertEquals("Chitra Test|Software Engineer at Acme|2", rows(home, R.id.connectionRecyclerview).get(2));
        // tapRow gives the intent that the row tap started, and the profile is started from it.
        OthersProfileActivity p = shown(start(OthersProfileActivity.class,
                ConnectionsTest.tapRow(home, R.id.connectionRecyclerview, 2)));

        // Header, the mutual badge, and the skills section with its primary skill open.
        assertTrue(all(p), all(p).startsWith("CONNECTION DETAILS\nChitra Test\nSoftware Engineer at Acme\n2\n"));
        assertEquals("2", text(p, R.id.totalCount1));
        assertTrue(all(p).contains("Industry: Information Technology\nSkills: Java, Android\nPune\nBuilds apps"));
        // Groups 1, 2 and 3 hold the second skill, the sell ad and the matrimony details.
        group(p, 1);
        assertTrue(all(p), all(p).contains("Cooking"));
        group(p, 2);
        assertTrue(all(p), all(p).contains("Sell : Cars") && all(p).contains("Family hatchback"));
        group(p, 3);
        assertTrue(all(p), all(p).contains("Ravi Kumar"));
        click(p, R.id.education);
        assertTrue(all(p).contains("IIT Bombay"));
        click(p, R.id.contact_info);
        assertTrue(all(p), all(p).contains("+91 " + chitra.mobile));
        // Each header opens its section, whichever was open before.
        click(p, R.id.education);
        click(p, R.id.skill_area);
        click(p, R.id.education);
        // After the three header clicks, first_view is checked as visible.
        assertEquals(View.VISIBLE, p.findViewById(R.id.first_view).getVisibility());

        // Like, then unlike: the server's list and the count follow.
        click(p, R.id.imvLike);
        waitFor(() -> "Liked".equals(toast()));
        assertTrue(chitra.likedBy.contains(me.id));
        // After one like the count reads "1". After the unlike, the server's list is empty and the
        // count view is hidden.
        assertEquals("1", text(p, R.id.profile_like));
        click(p, R.id.imvLike);
        waitFor(() -> "Disliked".equals(toast()));
        assertTrue(chitra.likedBy.isEmpty());
        assertEquals(View.GONE, p.findViewById(R.id.profile_like).getVisibility());

        // Favourite: kept on the phone only.
        click(p, R.id.imvFavourite);
        assertEquals("Added to favourite", dialog());
        // The favourite exists only in the local SQLite store, keyed by Chitra's id.
        SQLiteDB db = new SQLiteDB(p).open();
        assertTrue(db.getConnectionfavMobNoList().contains(chitra.id));
        db.close();

        // The photo opens full size.
        click(p, R.id.iv);
        Intent pic = shadowOf(p).getNextStartedActivity();
        assertEquals(PictureEnlargeActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals(chitra.image, pic.getStringExtra("KEY_PIC"));
        assertEquals("Chitra Test", pic.getStringExtra("KEY_TITLE"));

        // The badge lists the two mutual connections; one opens: level 1, the phone book's name, no education.
        click(p, R.id.mutual_cnt_main_layout_2);
        // The badge starts MutualListActivity, which lists both level-1 mutuals.
        MutualListActivity mutual = (MutualListActivity) next(p);
        waitFor(() -> rows(mutual, R.id.peopleRecyclerview).size() == 2);
        assertEquals(List.of("Bina Test|1", "Bala Test|1"), rows(mutual, R.id.peopleRecyclerview));
        OthersProfileActivity bina = shown((OthersProfileActivity) start(OthersProfileActivity.class,
                ConnectionsTest.tapRow(mutual, R.id.peopleRecyclerview, 0)));
        assertTrue(all(bina), all(bina).startsWith("CONNECTION DETAILS\nBina at school\n1\n"));
        // A level-1 profile hides the mutual section; with no education posted for Bina, the
        // section shows its empty text.
        assertEquals(View.GONE, bina.findViewById(R.id.merge_main_mutual).getVisibility());
        click(bina, R.id.education);
        assertTrue(all(bina).contains("No Education Found"));

        // Back after a like rebuilds the connections tab.
        click(p, R.id.menuBack);
        Intent back = shadowOf(p).getNextStartedActivity();
        assertEquals(BottomViewMainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("connection", back.getStringExtra("ARG_ACTION"));
    }

    @Test
    public void inviteRefusalsSessionAndOffline() throws Exception {
        Account[] u = people();
        Account me = u[0], chitra = u[3];
        // Chitra hides from level 2: her entry turns inactive, with a masked number, and can be invited.
        as(chitra, "profileSetting.php?action=levelstatus", "level", "2", "levelstatus", "0");
        // The event favItemClicked decides where back leads; the test checks it leads to the
        // favourite action.
        OthersProfileActivity p = open(chitra.id, "favItemClicked", "skill");
        assertEquals("Invite", text(p, R.id.btn_invite));
        click(p, R.id.contact_info);
        assertEquals(View.INVISIBLE, p.findViewById(R.id.action_call).getVisibility());
        click(p, R.id.btn_invite);
        waitFor(() -> "Invitation Sent".equals(text(p, R.id.btn_invite)));
        // The invite reaches Chitra's server list as a type 2 notification from me; a second tap
        // gets the server's refusal.
        assertEquals("2", chitra.notifications.get(0).type);
        assertEquals(me.id, chitra.notifications.get(0).senderId);
        click(p, R.id.btn_invite);
        waitFor(() -> dialog().equals("You have already invited Chitra Test."));
        click(p, R.id.menuBack);
        assertEquals("favourite", shadowOf(p).getNextStartedActivity().getStringExtra("ARG_ACTION"));
        // Opened again it shows the invitation as sent, and a tap sends nothing.
        OthersProfileActivity again = open(chitra.id, "", "skill");
        assertEquals("Invitation Sent", text(again, R.id.btn_invite));
        Dialog last = ShadowDialog.getLatestDialog();
        click(again, R.id.btn_invite);
        // The pause and idle give any request a chance to arrive before the test checks that none
        // did.
        Thread.sleep(300);
        idle();
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals(1, chitra.notifications.size());

        // A like the server already has is refused with its message.
        OthersProfileActivity d = open(u[4].id, "", "skill");
        // The like is placed on the server after the profile loaded, so the screen's tap is the
        // one refused. The button stays clickable afterwards.
        as(me, "userLike.php?action=setUserLike", "liked_userid", u[4].id, "like", "1");
        click(d, R.id.imvLike);
        waitFor(() -> dialog().equals("You already like this profile."));
        assertTrue(d.findViewById(R.id.imvLike).isClickable());

        // An unknown user: the server's message, and OK closes the screen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OthersProfileActivity.class);
        // No account exists with this id in the stub, so the server reports the user as gone.
        i.putExtra(AllStaticVariables.otherProfile.connection_id, "999999");
        i.putExtra(AllStaticVariables.otherProfile.clicked_list, "skill");
        OthersProfileActivity gone = start(OthersProfileActivity.class, i);
        waitFor(() -> dialog().equals("This user is no longer on Connector."));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(gone.isFinishing());

        // An expired session signs the user out on a like.
        pref(AllStaticVariables.mySharedpreference.login_code, "stale");
        OthersProfileActivity b = open(u[1].id, "", "skill");
        click(b, R.id.imvLike);
        assertEquals(SignInActivity.class.getName(), nextIntent(b).getComponent().getClassName());
        assertEquals("no", pref(AllStaticVariables.mySharedpreference.isLogin));

        // Offline: the stored profile under a notice; a like only repeats the notice.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // p's original intent is reused while offline. The notice appears, but the profile,
        // including level 2, is still shown from what was stored earlier.
        OthersProfileActivity off = start(OthersProfileActivity.class, new Intent(p.getIntent()));
        String noNet = p.getString(R.string.internet_error);
        assertEquals(noNet, dialog());
        assertTrue(all(off).contains("Chitra Test"));
        assertEquals("2", text(off, R.id.profile_level));
        last = ShadowDialog.getLatestDialog();
        click(off, R.id.imvLike);
        // A like offline opens a new dialog rather than reusing the old one, with the same notice.
        assertNotSame(last, ShadowDialog.getLatestDialog());
        assertEquals(noNet, dialog());
    }

    @Test
    public void adExtrasSearchRowsAndLevel3Mutual() throws Exception {
        Account[] u = people();
        Account chitra = u[3];
        // The ad carries a second set of details (another model).
        Json ad = (Json) ((List<?>) chitra.profile.get("sell")).get(0);
        Json first = (Json) ((List<?>) ad.map.get("extraArr")).get(0), second = new Json();
        second.map.putAll(first.map);
        ad.put("extraArr", List.of(first, second.put("model", "ZXi")));

        // Opened from a search result (no stored row): the mutual count is stored and shown.
        OthersProfileActivity p = open(chitra.id, "", "second_skill");
        assertEquals("2", text(p, R.id.totalCount1));
        ExpandableListView l = p.findViewById(R.id.me_list);
        assertTrue(l.isGroupExpanded(1));
        assertFalse(l.isGroupExpanded(0));
        group(p, 2);
        assertTrue(all(p), all(p).contains("Model : VXi") && all(p).contains("Model : ZXi"));
        SQLiteDB db = new SQLiteDB(p).open();
        // One sell-rent id is stored per detail set, so Cars holds two for Chitra.
        assertEquals(2, db.retrieveAllSellRentlistId(chitra.id, "Cars").size());
        db.close();

        // A matrimony search row opens the matrimony group.
        ArrayList<ConnectorModel> none = new ArrayList<>();
        // One matrimony search row for Chitra; its click starts a profile intent, started here
        // through nextIntent.
        MatrimonyParentAdapter m = new MatrimonyParentAdapter(p, new ArrayList<>(List.of(new SearchModel("2",
                "Chitra Test", chitra.mobile, chitra.email, "", chitra.id, "", none, none))), "");
        MatrimonyParentAdapter.MyViewHolder h = m.onCreateViewHolder(new FrameLayout(p), 0);
        m.onBindViewHolder(h, 0);
        h.itemView.performClick();
        OthersProfileActivity mat = shown((OthersProfileActivity) start(OthersProfileActivity.class, nextIntent(p)));
        assertTrue(((ExpandableListView) mat.findViewById(R.id.me_list)).isGroupExpanded(3));

        // Level 3: Deepa's one level-2 mutual (Chitra) shows as a picture that opens her profile.
        OthersProfileActivity d = open(u[4].id, "", "skill");
        // totalCount_of_mutual is checked to read "2" on Deepa's profile.
        assertEquals("2", text(d, R.id.totalCount_of_mutual));
        click(d, R.id.layout_profile_level_2);
        Intent i = nextIntent(d);
        assertEquals(chitra.id, i.getStringExtra(AllStaticVariables.otherProfile.connection_id));
        // The level-2 picture passes Chitra's id and an empty searchText to the next profile.
        assertEquals("", i.getStringExtra(AllStaticVariables.otherProfile.searchText));
    }

    /** The mutual picture comes from the connections that the home screen listed. */
    @Test
    public void mutualPictureFromTheConnections() throws Exception {
        Account[] u = people();
        ConnectionsTest.book("Bina", u[1].mobile, "Bala", u[2].mobile);
        ConnectionsTest.grantContacts();
        // The home screen must first list the four connections, since the picture comes from them.
        BottomViewMainActivity home = start(BottomViewMainActivity.class);
        waitFor(() -> ConnectionsTest.count(home) == 4);
        ImageView chitra = open(u[4].id, "", "skill").findViewById(R.id.con_user_pic_2);
        // The picture counts as loaded once Glide has set its drawable on the view.
        waitFor(() -> chitra.getDrawable() instanceof GlideDrawable);
    }
}
