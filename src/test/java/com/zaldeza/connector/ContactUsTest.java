/*
 * Opens ContactUsActivity from SlidingMainActivity's menu and checks the company details, the call
 * and location tabs, the feedback form and the offline behaviour. The property
 * stub.backend.contact.cname sets the company name the server returns, and the @After method
 * clears it between tests. Sent feedback is read back from backend.feedback. offline() removes the
 * active network so the app sees no connection.
 */
package com.zaldeza.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.zaldeza.connector.homesliding.SlidingMainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.Random;

import stub.backend.StubBackend.Account;

/** Contact us from the side menu: the company's details (online, then cached), call, map, feedback. */
public class ContactUsTest extends JobTestBase {
    private static final Random RANDOM = new Random();

    @After
    public void defaultDetails() {
        System.clearProperty("stub.backend.contact.cname");
    }

    private static ContactUsActivity open() {
        SlidingMainActivity menu = start(SlidingMainActivity.class);
        click(menu, R.id.menuContactUs);
        // next returns the activity started by the menu click.
        return (ContactUsActivity) next(menu);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        // Returns null when the field shows no error, so assertNull can check that no error is
        // set.
        return e == null ? null : e.toString();
    }

    private static void offline() {
        // With no active network info, NetworkConnection.isConnectingToInternet returns false.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private Map<String, String> feedbackFrom(String email) {
        // Reads under backend's lock and returns the first feedback entry with that e-mail, or
        // null.
        synchronized (backend) {
            for (Map<String, String> f : backend.feedback) if (f.get("email").equals(email)) return f;
        }
        return null;
    }

    @Test
    public void detailsTabsAndFeedbackThenCachedOffline() throws Exception {
        // The random mobile keeps the account, e-mail and company name apart from earlier runs
        // against the same server. Example: nextInt 23456789 gives "9123456789"; the sum always
        // has nine digits.
        String mobile = "9" + (100000000 + RANDOM.nextInt(899999999)), email = "meera" + mobile + "@mail.test";
        Account me = signedIn("Meera", mobile);
        System.setProperty("stub.backend.contact.cname", "Connector Help " + mobile);
        ContactUsActivity a = open();
        // Waits for the server's per-run company name to arrive.
        waitFor(() -> text(a, R.id.company_name).equals("Connector Help " + mobile));
        assertEquals("12 Residency Road, Bengaluru 560025, India", text(a, R.id.company_address));
        assertNotNull(a.findViewById(R.id.feedbackName));

        // Call tab: number, address, e-mail; "Call" opens the dialer.
        click(a, R.id.callbtn);
        assertEquals("+918012345678", text(a, R.id.callPhone));
        assertEquals("support@connector.example", text(a, R.id.callEmail));
        a.findViewById(R.id.callNowBtn).performClick();
        Intent dial = nextIntent(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+918012345678", dial.getDataString());

        // Location tab.
        click(a, R.id.locbtn);
        assertEquals("Connector Help " + mobile, text(a, R.id.mapPlaceName));
        assertEquals("12.9682, 77.6000", text(a, R.id.mapPlacePosition));

        // Feedback: an empty comment is refused by the form; a full one reaches the server.
        click(a, R.id.emailbtn);
        type(a, R.id.feedbackName, "Meera");
        type(a, R.id.feedbackEmail, email);
        click(a, R.id.feedbackSend);
        assertEquals("Please enter your comment", error(a, R.id.feedbackComment));
        assertNull(feedbackFrom(email));
        type(a, R.id.feedbackComment, "The invite list works well.");
        click(a, R.id.feedbackSend);
        waitFor(() -> dialog().equals("Thank you for your feedback."));
        Map<String, String> f = feedbackFrom(email);
        assertEquals(me.id, f.get("userid"));
        assertEquals("Meera", f.get("name"));
        assertEquals("The invite list works well.", f.get("comment"));
        // A sent feedback also clears the comment field.
        assertEquals("", text(a, R.id.feedbackComment));

        // Offline: the message, then the details cached by the last visit (not the server's new name).
        System.setProperty("stub.backend.contact.cname", "Renamed");
        offline();
        // A fresh fetch would show "Renamed"; offline, the name must come from the cache.
        ContactUsActivity b = open();
        assertEquals(b.getString(R.string.internet_error), dialog());
        assertEquals("Connector Help " + mobile, text(b, R.id.company_name));
        click(b, R.id.callbtn);
        assertEquals("+918012345678", text(b, R.id.callPhone));
    }

    @Test
    public void feedbackChecksAndOfflineWithoutCache() {
        // Offline with nothing cached: the message and the feedback form only.
        offline();
        ContactUsActivity a = open();
        assertEquals(a.getString(R.string.internet_error), dialog());
        assertEquals("", text(a, R.id.company_name));
        assertNotNull(a.findViewById(R.id.feedbackName));

        // The form's checks in order, then the offline message; nothing is sent.
        click(a, R.id.feedbackSend);
        assertEquals(a.getString(R.string.error_name), error(a, R.id.feedbackName));
        type(a, R.id.feedbackName, "Omar");
        click(a, R.id.feedbackSend);
        assertEquals(a.getString(R.string.error_email), error(a, R.id.feedbackEmail));
        type(a, R.id.feedbackEmail, "omar@mail");
        click(a, R.id.feedbackSend);
        assertEquals(a.getString(R.string.error_email2), error(a, R.id.feedbackEmail));
        type(a, R.id.feedbackEmail, "omar.offline@mail.test");
        type(a, R.id.feedbackComment, "Hello");
        // Keeps the current latest dialog so the check can show that the send opened a new one.
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        click(a, R.id.feedbackSend);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertEquals(a.getString(R.string.internet_error), dialog());
        assertNull(feedbackFrom("omar.offline@mail.test"));
    }
}
