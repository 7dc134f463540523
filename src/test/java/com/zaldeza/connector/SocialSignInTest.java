/*
 * Drives the sign-in screen's four provider buttons end to end under Robolectric, with each
 * provider's answer set through one system property per provider and the accounts held by the stub
 * backend. A provider account the backend does not know leads to SocialRegistrationActivity, whose
 * fields are checked before the sign-up is posted. A known account leads to BottomViewMainActivity
 * with the session stored in preferences. The before and after hooks save and restore those
 * properties, so each test starts with no provider account set. The private helpers press a
 * provider button and feed back its result, pick a country, or make a verified account directly
 * through the backend's endpoints.
 */
package com.zaldeza.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldeza.connector.model.CountryObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import stub.backend.StubBackend.Account;

/** Sign in with Facebook, Google, Twitter and LinkedIn; social registration and its checks. */
public class SocialSignInTest extends JobTestBase {
    /**
     * Each name is the suffix of a property key connector.signin.<name>; the hooks touch exactly
     * these four keys.
     */
    private static final String[] PROVIDERS = {"facebook", "google", "twitter", "linkedin"};
    private static final Random RANDOM = new Random();
    /**
     * Property values found before a test, keyed by provider; a null entry means the property was
     * absent.
     */
    private final Map<String, String> saved = new HashMap<>();

    @Before
    public void clearAccounts() {
        // Clearing every key means no provider account answers unless a test sets one with
        // account().
        for (String p : PROVIDERS) {
            saved.put(p, System.getProperty("connector.signin." + p));
            System.clearProperty("connector.signin." + p);
        }
    }

    @After
    public void restoreAccounts() {
        for (String p : PROVIDERS) {
            // System.setProperty throws on a null value, so a property that was absent is restored
            // by clearing it instead.
            if (saved.get(p) == null) System.clearProperty("connector.signin." + p);
            else System.setProperty("connector.signin." + p, saved.get(p));
        }
    }

    private static String newMobile() {
        // nextInt(899999999) yields 0 to 899999998, so the sum stays nine digits (100000000 to
        // 999999998) and the result is always ten digits starting with 9; a draw of 0 gives
        // 9100000000. A fresh number per call lets several accounts coexist in one test.
        return "9" + (100000000 + RANDOM.nextInt(899999999));
    }

    private static void account(String provider, String id, String first, String last, String email) {
        // The value joins the four fields with '|', so an empty email leaves a trailing separator,
        // as in id|first|last| .
        System.setProperty("connector.signin." + provider, id + "|" + first + "|" + last + "|" + email);
    }

    /** Taps a provider button; the provider screen answers with its result, as the provider's app would. */
    private static void signIn(Activity a, int button, int requestCode) {
        click(a, button);
        // The button must have started an activity for result; the request code shows which
        // provider flow was launched (100, 64206, 140 or 3672 in these tests).
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The same launch is also queued as a plain started activity; taking it here leaves the
        // queue holding only what the result leads to, which next and nextIntent then read.
        shadowOf(a).getNextStartedActivity();
        // The result carries no extras, so these tests vary the outcome only through the provider
        // properties.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void pickCountry(Activity reg, String name) {
        click(reg, R.id.linkCountryCode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.dialoglv);
        // Every row whose name matches is clicked, with its position also passed as the item id;
        // there is no break, so a duplicate name would be clicked twice.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((CountryObject) list.getAdapter().getItem(i)).getCountryName().equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
        // The dialog closes only after a row matched, so an unknown country name fails here.
        assertFalse(dialog.isShowing());
    }

    private static void register(Activity reg) {
        // Fails the test when the button is disabled instead of clicking it.
        assertTrue(reg.findViewById(R.id.socialRegisterBtn).isEnabled());
        click(reg, R.id.socialRegisterBtn);
    }

    /** A verified account made through the backend's sign-up and OTP endpoints. */
    private Account registered(String mobile, String provider, String uid) throws Exception {
        // Signs up as a provider account with the given provider and uid, an empty password, +91
        // as country code and device id d1.
        post("userSignup.php", "first_name", "Fred", "last_name", "Ray", "email", "fred@mail.test", "mobile", mobile,
                "con_code", "+91", "password", "", "oauth_provider", provider, "oauth_uid", uid, "device_id", "d1");
        Account a = backend.byMobile(mobile);
        // Posts the last OTP the backend issued for this mobile, with the id and login code read
        // from the stored account.
        post("userVerifyOtp.php", "otp", backend.lastOtp(mobile), "userid", a.id, "login_code", a.loginCode);
        return a;
    }

    @Test
    public void newGoogleAccountRegistersVerifiesAndSignsInHome_knownFacebookAccountGoesHome() throws Exception {
        // The provider id is derived from the mobile, so each run's id is as fresh as its number.
        String mobile = newMobile(), googleId = "g" + mobile;
        account("google", googleId, "Gina", "Lopez", "gina" + mobile + "@mail.test");
        SignInActivity signIn = start(SignInActivity.class);
        // No account is known for this provider id yet, so the registration screen follows the
        // result.
        signIn(signIn, R.id.gplusiv, 100);
        Activity reg = next(signIn);
        assertTrue(reg instanceof SocialRegistrationActivity);
        assertEquals("Google Registration", text(reg, R.id.toolbar_title));
        // The email arrives from the provider; the mobile number and country code must be entered
        // by hand.
        assertEquals("gina" + mobile + "@mail.test", text(reg, R.id.emailEt));
        type(reg, R.id.mobileEt, mobile);
        pickCountry(reg, "India");
        assertEquals("+91", text(reg, R.id.countryCode));
        register(reg);
        Activity otp = next(reg);
        assertTrue(otp instanceof OtpActivity);
        // The sign-up reached the backend before the OTP screen: the account joins first and last
        // name and maps the provider to its id.
        Account a = backend.byMobile(mobile);
        assertEquals("Gina Lopez", a.name());
        assertEquals(googleId, a.oauth.get("google"));
        type(otp, R.id.OtpEt, backend.lastOtp(mobile));
        click(otp, R.id.btnverify);
        // A correct OTP leads a new account to AddSkillActivity rather than the home screen.
        assertEquals(AddSkillActivity.class.getName(), nextIntent(otp).getComponent().getClassName());
        assertTrue(a.verified);

        // Resetting userid to 0 ends the stored session, so the second sign-in must find the
        // account again.
        pref("userid", "0");
        SignInActivity again = start(SignInActivity.class);
        signIn(again, R.id.gplusiv, 100);
        // The provider id is now known, so sign-in skips registration and stores this account's id
        // with isLogin yes.
        assertEquals(BottomViewMainActivity.class.getName(), nextIntent(again).getComponent().getClassName());
        assertEquals(a.id, pref("userid"));
        assertEquals("yes", pref("isLogin"));

        String fbMobile = newMobile();
        // This account is made through the backend directly, then the provider property is given
        // the same id so the button finds it.
        Account fb = registered(fbMobile, "facebook", "fb" + fbMobile);
        account("facebook", "fb" + fbMobile, "Fred", "Ray", "fred@mail.test");
        SignInActivity third = start(SignInActivity.class);
        signIn(third, R.id.facebookiv, 64206);
        assertEquals(BottomViewMainActivity.class.getName(), nextIntent(third).getComponent().getClassName());
        assertEquals(fb.id, pref("userid"));
        // Username, userid and mobile preferences are filled from the stored account.
        assertEquals("Fred Ray", pref("username"));
        assertEquals(fbMobile, pref("mobile"));
    }

    @Test
    public void unknownTwitterAndLinkedInAccountsOpenRegistrationWithTheirDetails() {
        // Prefixing 7 gives an eleven-digit numeric id, for example 79100000000.
        String tid = "7" + newMobile();
        // A first name with a space and an empty email show that the fields reach the registration
        // intent unchanged.
        account("twitter", tid, "Mary Ann", "Lee", "");
        SignInActivity signIn = start(SignInActivity.class);
        signIn(signIn, R.id.twitteriv, 140);
        // Only the intent is read here: its extras carry the provider's names and email, the
        // provider name, its id and loginType social.
        Intent reg = nextIntent(signIn);
        assertEquals(SocialRegistrationActivity.class.getName(), reg.getComponent().getClassName());
        assertEquals("Mary Ann", reg.getStringExtra("fname"));
        assertEquals("Lee", reg.getStringExtra("lname"));
        assertEquals("", reg.getStringExtra("email"));
        assertEquals("twitter", reg.getStringExtra("provider"));
        assertEquals(tid, reg.getStringExtra("id"));
        assertEquals("social", reg.getStringExtra("loginType"));

        String lid = "li" + newMobile();
        account("linkedin", lid, "Lin", "Kay", "lin@mail.test");
        SignInActivity second = start(SignInActivity.class);
        signIn(second, R.id.linkediniv, 3672);
        reg = nextIntent(second);
        assertEquals("linkedin", reg.getStringExtra("provider"));
        assertEquals(lid, reg.getStringExtra("id"));
        assertEquals("Lin", reg.getStringExtra("fname"));
        assertEquals("lin@mail.test", reg.getStringExtra("email"));
        // The latest dialog is no longer showing once the result has been handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Starting the registration screen from this intent shows a title built from the provider
        // name.
        assertEquals("Linkedin Registration", text(start(SocialRegistrationActivity.class, reg), R.id.toolbar_title));
    }

    @Test
    public void cancelledSignInsStayOnTheSignInScreen() {
        // No provider property is set, so every provider result finds no account.
        SignInActivity signIn = start(SignInActivity.class);
        signIn(signIn, R.id.gplusiv, 100);
        signIn(signIn, R.id.facebookiv, 64206);
        signIn(signIn, R.id.linkediniv, 3672);
        // After three flows that found no account, the latest dialog is a ProgressDialog that has
        // been hidden again.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof android.app.ProgressDialog);
        assertFalse(progress.isShowing());
        signIn(signIn, R.id.twitteriv, 140);
        // The twitteriv flow with no account shows a dialog whose text includes
        // dialog_twitter_install.
        assertTrue(screen(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(signIn.getString(R.string.dialog_twitter_install)));
        // No screen was started, the sign-in screen stays open and userid is still 0.
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertFalse(signIn.isFinishing());
        assertEquals("0", pref("userid"));
    }

    @Test
    public void registrationChecksEmailMobileAndCodeAndShowsServerRefusal() throws Exception {
        String taken = newMobile();
        // This mobile already belongs to a verified account, so the final sign-up is refused by
        // the server.
        registered(taken, "google", "g" + taken);
        // An empty provider email leaves the email field blank, which the first checks rely on.
        account("facebook", "fb" + newMobile(), "Nora", "Diaz", "");
        SignInActivity signIn = start(SignInActivity.class);
        signIn(signIn, R.id.facebookiv, 64206);
        Activity reg = next(signIn);
        assertEquals("Facebook Registration", text(reg, R.id.toolbar_title));
        TextView email = reg.findViewById(R.id.emailEt), mobile = reg.findViewById(R.id.mobileEt);
        // With email and mobile both empty the register button starts disabled.
        assertFalse(reg.findViewById(R.id.socialRegisterBtn).isEnabled());

        // Typing a mobile enables the button; the empty email is then reported first.
        type(reg, R.id.mobileEt, taken);
        register(reg);
        assertEquals(reg.getString(R.string.error_email), email.getError().toString());
        // A value with @ but no domain suffix gets the second email error instead.
        type(reg, R.id.emailEt, "nora.diaz@mail");
        register(reg);
        assertEquals(reg.getString(R.string.error_email2), email.getError().toString());

        // Checks run in the order email, mobile, country code: once the email is valid, the empty
        // mobile is reported.
        type(reg, R.id.mobileEt, "");
        type(reg, R.id.emailEt, "nora@mail.test");
        register(reg);
        assertEquals(reg.getString(R.string.error_mobile), mobile.getError().toString());
        // A five-digit number gets error_mobile2.
        type(reg, R.id.mobileEt, "12345");
        register(reg);
        assertEquals(reg.getString(R.string.error_mobile2), mobile.getError().toString());
        type(reg, R.id.mobileEt, taken);
        register(reg);
        // Every field passes but no country code was picked, so a toast reports error_con_code.
        assertEquals(reg.getString(R.string.error_con_code), toast());

        pickCountry(reg, "India");
        register(reg);
        // The server's refusal arrives in a dialog, so waitFor polls until its text contains
        // "already registered".
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && screen(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("already registered"));
        // The refusal starts no screen and leaves userid at 0.
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertEquals("0", pref("userid"));
    }
}
