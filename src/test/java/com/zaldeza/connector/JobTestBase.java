/*
 * Shared base for Robolectric tests that drive the app's screens against a stub backend reached
 * over real HTTP. Tests set up data by calling endpoints directly through post, as signedIn does,
 * or press views with type and click. They then wait with waitFor, next or nextIntent, polling the
 * main looper while requests run on background threads. Readers such as screen, dialog and toast
 * turn what the app shows into plain strings for assertions, and sms delivers a text message as a
 * system broadcast.
 */
package com.zaldeza.connector;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldeza.connector.utility.ApiClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stub.backend.StubBackend;

/** Helpers that the job tests share: the backend, waiting for requests, moving between screens. */
@RunWith(BackendRunner.class)
public abstract class JobTestBase {
    /**
     * A fresh stub backend per test instance, because JUnit builds a new instance for each test
     * method.
     */
    protected final StubBackend backend = StubBackend.start();

    /** An installed app is signed; SignInActivity prints its key hash when it starts. */
    @Before
    public void signPackage() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Gives the package one signature before each test, so the signature lookup at sign-in
        // start has something to hash.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("0a0b0c")};
    }

    protected static void idle() {
        // Runs the main-looper tasks already due; delayed ones wait for idleFor, as LauncherTest
        // uses.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests run on real background threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 seconds of wall time. Each pass checks the condition first, then
        // idles the looper and sleeps 20 ms so background threads can post their results.
        long end = System.currentTimeMillis() + 15000;
        // done holds the last check, so a condition that only turns true after the deadline still
        // fails the assertion.
        boolean done;
        while (!(done = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again rather than dropped, and polling goes on until
                // the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs callbacks posted by the result that made the condition true, so the
        // caller sees the updated screen.
        idle();
        assertTrue("timed out waiting", done);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives create, start and resume and makes the activity visible, so its views are
        // laid out and clickable on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Waits until the activity starts another one, and starts it. */
    @SuppressWarnings("unchecked")
    protected static Activity next(Activity from) {
        // A one-slot array lets the lambda hand the intent out, since a lambda cannot assign a
        // local.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's queue, so each call of next or
        // nextIntent consumes one started activity.
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            // The component's class is loaded and started with the same intent, so the new screen
            // receives the extras the app sent.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent[0].getComponent().getClassName());
            return start(type, intent[0]);
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test rather than forcing callers to handle a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    protected static Intent nextIntent(Activity from) {
        Intent[] intent = new Intent[1];
        // Same wait as next, but the intent is returned unstarted, for targets the test only
        // inspects.
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void pref(String key, String value) {
        // Goes through the app's own preference helper, so the app reads the same store the test
        // writes.
        ApiClient.saveDataWithKeyAndValue(org.robolectric.RuntimeEnvironment.getApplication(), key, value);
    }

    protected static String pref(String key) {
        return ApiClient.getDataFromKey(org.robolectric.RuntimeEnvironment.getApplication(), key);
    }

    /** A verified account made through the sign-up and OTP endpoints, stored in prefs as sign-in stores it. */
    protected stub.backend.StubBackend.Account signedIn(String first, String mobile) throws Exception {
        // Sign-up sends device_id "d1" and password "secret123"; other tests sign in with exactly
        // these values.
        post("userSignup.php", "first_name", first, "last_name", "Test", "email", first + "@mail.test", "mobile", mobile,
                "con_code", "+91", "password", "secret123", "device_id", "d1");
        stub.backend.StubBackend.Account a = backend.byMobile(mobile);
        // The OTP is read back from the backend, and the id and login code come from its record
        // for this mobile.
        post("userVerifyOtp.php", "otp", backend.lastOtp(mobile), "userid", a.id, "login_code", a.loginCode);
        // The four preferences are written directly, so later screens open as this user without
        // passing the sign-in screen.
        pref(com.zaldeza.connector.utility.AllStaticVariables.mySharedpreference.userid, a.id);
        pref(com.zaldeza.connector.utility.AllStaticVariables.mySharedpreference.login_code, a.loginCode);
        pref(com.zaldeza.connector.utility.AllStaticVariables.mySharedpreference.mobile, mobile);
        pref(com.zaldeza.connector.utility.AllStaticVariables.mySharedpreference.isLogin, "yes");
        return a;
    }

    /** POSTs a form (key, value, ...) to a backend file, as ServiceHandler does; the JSON reply. */
    protected static JSONObject post(String file, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // Arguments are read as key then value; an odd count throws
        // ArrayIndexOutOfBoundsException. Only values are URL-encoded: ("otp", "12 3") gives
        // "otp=12+3".
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // file is appended to host_url as is, so it may carry a query string such as
        // "?action=userurl".
        HttpURLConnection c = (HttpURLConnection) new URL(ApiClient.host_url + file).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // An error status makes getInputStream throw, and a reply that is not JSON throws
        // JSONException.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * Sets the text directly with no key events, so only listeners that react to text changes see
     * it.
     */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs main-thread work posted by the click; requests on background threads still
        // need waitFor.
        idle();
    }

    /** The texts that the screen shows, one per line. */
    public static String screen(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field reports its hint instead, so unfilled form fields appear as their
            // prompts. Buttons and EditTexts are TextViews and count too.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                out.append(s).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are visited depth first in order, so lines follow the layout order.
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The message of the latest ApiClient.showDialog dialog. */
    protected static String dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Only the latest dialog is read; no dialog, or one without an R.id.message view, gives
        // "".
        TextView m = d == null ? null : d.findViewById(R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    /** Delivers an SMS as the phone does: an SMS_RECEIVED broadcast with one GSM 7-bit PDU. */
    protected static void sms(String sender, String body) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        byte[] from = pack7(sender), text = pack7(body);
        pdu.write(0); // no service centre
        pdu.write(4); // SMS-DELIVER
        // Sender length in semi-octets, ceil(7n/4) for n characters: a four-character sender gives
        // (28 + 3) / 4 = 7.
        pdu.write((sender.length() * 7 + 3) / 4);
        pdu.write(0xD0); // alphanumeric sender
        pdu.write(from, 0, from.length);
        pdu.write(0); // protocol
        pdu.write(0); // GSM 7-bit
        pdu.write(new byte[] {0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0}, 0, 7); // time stamp
        // The user-data length counts septets, which for 7-bit text is the number of characters.
        pdu.write(body.length());
        pdu.write(text, 0, text.length);
        Intent i = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // "pdus" holds an array with this single PDU, and "format" names the 3GPP encoding; these
        // are the two extras SMS receivers read.
        i.putExtra("pdus", new Object[] {pdu.toByteArray()});
        i.putExtra("format", "3gpp");
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(i);
        // Idling lets receivers on the main thread handle the broadcast before the method returns.
        idle();
    }

    private static byte[] pack7(String s) {
        // Each character takes 7 bits, so the buffer is ceil(7n/8) bytes: for "hi", (14 + 7) / 8 =
        // 2.
        byte[] out = new byte[(s.length() * 7 + 7) / 8];
        for (int i = 0, bit = 0; i < s.length(); i++, bit += 7) {
            // The character's low bits go into the byte holding bit offset 7i, shifted to its
            // position there; the byte cast drops whatever does not fit.
            out[bit / 8] |= (byte) (s.charAt(i) << (bit % 8));
            // From offset 2 onward the 7 bits cross into the next byte, which gets the high part.
            // For example, at i = 1 (offset 7), bit 0 lands in bit 7 of byte 0, and the rest,
            // shifted right by 1, goes into byte 1.
            if (bit % 8 > 1) out[bit / 8 + 1] |= (byte) (s.charAt(i) >> (8 - bit % 8));
        }
        return out;
    }
}
