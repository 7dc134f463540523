/*
 * Tests sign-up, its field checks in order, and the OTP screens. The SIM country set through the
 * TelephonyManager shadow chooses the country code shown, and fill types a valid form with a given
 * mobile. Each account is then looked up in the stub backend by mobile to check what the server
 * stored and whether it is verified. OTPs reach the screens as a replayed SMS, are typed from
 * backend.lastOtp, or are made wrong on purpose. Outcomes are read from preferences, dialog text,
 * field errors and the next started activity.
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
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.zaldeza.connector.settings.PrivacyActivity;
import com.zaldeza.connector.utility.AllStaticVariables;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.StubBackend.Account;

/** Sign up from the sign-in screen, the OTP check and resend, the OTP read from the SMS. */
public class SignUpTest extends JobTestBase {
    /**
     * Added to the timestamp so that two calls within the same microsecond still give different
     * numbers.
     */
    private static int seq;

    static String newMobile() {
        // Keeps the last eight digits of microseconds plus seq, zero-padded: for 1234567890123 µs
        // and seq 0 the remainder is 67890123, giving 9867890123; a remainder of 4521 gives
        // 9800004521, so the result is always ten digits.
        return "98" + String.format("%08d", (System.nanoTime() / 1000 + seq++) % 100000000);
    }

    private static void sim(String iso) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso(iso);
    }

    private static SignUpActivity openSignUp() {
        SignInActivity in = start(SignInActivity.class);
        // Reaches sign-up through the sign-in screen's link, as a user does.
        click(in, R.id.createAccount_txt);
        return (SignUpActivity) next(in);
    }

    /**
     * Fills every field with values that pass validation; callers set the SIM first because the
     * country code is checked on submit.
     */
    private static void fill(Activity a, String mobile) {
        type(a, R.id.first_nameEt, "Asha");
        type(a, R.id.last_nameEt, "Rao");
        type(a, R.id.emailEt, "asha@example.com");
        type(a, R.id.mobileEt, mobile);
        type(a, R.id.passwordEt, "secret123");
        type(a, R.id.confirm_passwordEt, "secret123");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signUpTwoAccountsAndVerify() {
        // First account: the code comes from the SIM, the OTP from the SMS.
        sim("in");
        String m1 = newMobile(), m2 = newMobile();
        SignUpActivity up = openSignUp();
        // SIM country in shows +91.
        assertEquals("+91", text(up, R.id.countryCode));
        fill(up, m1);
        click(up, R.id.btnsignup);
        OtpActivity otp = (OtpActivity) next(up);
        Account a1 = backend.byMobile(m1);
        // The user id is stored as soon as sign-up succeeds, before the OTP is checked.
        assertEquals(a1.id, pref(AllStaticVariables.mySharedpreference.userid));
        sms("XX-CONCTR", backend.lastSms(m1));
        // The replayed SMS puts exactly the backend's OTP into the field.
        assertEquals(backend.lastOtp(m1), text(otp, R.id.OtpEt));
        click(otp, R.id.btnverify);
        Intent skills = nextIntent(otp);
        assertEquals(AddSkillActivity.class.getName(), skills.getComponent().getClassName());
        assertEquals("from_otp", skills.getStringExtra("intent_type"));
        assertEquals("yes", pref(AllStaticVariables.mySharedpreference.isLogin));
        assertTrue(a1.verified);
        // The OTP reply's privacy levels are stored, so privacy shows both on at once.
        PrivacyActivity privacy = start(PrivacyActivity.class);
        assertTrue(((Switch) privacy.findViewById(R.id.switch_level2)).isChecked());
        assertTrue(((Switch) privacy.findViewById(R.id.switch_level3)).isChecked());

        // Second account: no SIM country, the code picked in the dialog by search; the OTP resent.
        sim("");
        up = openSignUp();
        // Without a SIM country the code label shows the +Code placeholder until one is picked.
        assertEquals("+Code", text(up, R.id.countryCode));
        click(up, R.id.linkCountryCode);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.search_edittext)).setText("canada");
        ListView list = d.findViewById(R.id.dialoglv);
        // Search filtering runs asynchronously; the test waits until it leaves a single row, which
        // is then clicked.
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        assertEquals("+1", text(up, R.id.countryCode));
        fill(up, m2);
        click(up, R.id.btnsignup);
        otp = (OtpActivity) next(up);
        Account a2 = backend.byMobile(m2);
        // The code picked in the dialog is what the backend stores for the account.
        assertEquals("+1", a2.cnCode);
        click(otp, R.id.resendTv);
        // Resend shows a message starting "A new OTP", and the code typed next is the resent one
        // from lastOtp.
        waitFor(() -> dialog().startsWith("A new OTP"));
        type(otp, R.id.OtpEt, backend.lastOtp(m2));
        click(otp, R.id.btnverify);
        assertEquals(AddSkillActivity.class.getName(), nextIntent(otp).getComponent().getClassName());
        assertTrue(a2.verified);
        assertEquals(a2.id, pref(AllStaticVariables.mySharedpreference.userid));

        // The second mobile again: the server refuses, the screen stays.
        sim("in");
        up = openSignUp();
        fill(up, m2);
        click(up, R.id.btnsignup);
        // Signing up again with an already verified mobile is refused by the server, and the
        // screen stays.
        waitFor(() -> dialog().equals("This mobile number is already registered."));
        assertNull(shadowOf(up).getNextStartedActivity());
    }

    @Test
    public void signUpChecksInOrder() {
        sim("");
        SignUpActivity up = openSignUp();
        // Listed in the order the validation checks them; each step below relies on that order.
        int[] fields = {R.id.first_nameEt, R.id.last_nameEt, R.id.emailEt, R.id.mobileEt, R.id.passwordEt, R.id.confirm_passwordEt};
        // A single space makes every field start out invalid.
        for (int f : fields) type(up, f, " ");
        String m = newMobile();
        // Field, wrong value, its error, then the right value; all later fields are still wrong
        // (a blank password keeps the button disabled, so the check is called as the button does).
        Object[][] steps = {
                {R.id.first_nameEt, " ", R.string.error_name, "Asha"},
                {R.id.last_nameEt, " ", R.string.error_last_name, "Rao"},
                {R.id.emailEt, " ", R.string.error_email, null},
                {R.id.emailEt, "asha@", R.string.error_email2, "asha@example.com"},
                {R.id.mobileEt, " ", R.string.error_mobile, null},
                {R.id.mobileEt, "12345", R.string.error_mobile2, m},
                {R.id.passwordEt, " ", R.string.error_password, null},
                {R.id.passwordEt, "abcdefgh", R.string.err_msg_password_strength, "secret123"},
                {R.id.confirm_passwordEt, " ", R.string.error_cnf_password, null},
                {R.id.confirm_passwordEt, "secret124", R.string.error_match_password, "secret123"}};
        for (Object[] s : steps) {
            type(up, (int) s[0], (String) s[1]);
            // Clears earlier errors so that only the error set by this call is seen.
            for (int f : fields) ((EditText) up.findViewById(f)).setError(null);
            up.signUpValidation();
            for (int f : fields) {
                CharSequence err = ((EditText) up.findViewById(f)).getError();
                // Only the stepped field may carry an error; the later fields still hold wrong
                // values, so this also proves the check stops at the first failing field.
                assertEquals(f == (int) s[0] ? up.getString((int) s[2]) : null, err == null ? null : err.toString());
            }
            if (s[3] != null) type(up, (int) s[0], (String) s[3]);
        }
        // With all fields valid but no country code (empty SIM), submit shows error_con_code and
        // no account is created.
        click(up, R.id.btnsignup);
        assertEquals(up.getString(R.string.error_con_code), dialog());
        assertNull(backend.byMobile(m));
        // An empty field disables the button.
        type(up, R.id.last_nameEt, "");
        assertFalse(up.findViewById(R.id.btnsignup).isEnabled());
    }

    @Test
    public void otpRefusalsAndEmpty() {
        sim("in");
        String m = newMobile();
        SignUpActivity up = openSignUp();
        fill(up, m);
        click(up, R.id.btnsignup);
        OtpActivity otp = (OtpActivity) next(up);
        // An empty OTP disables verify, so otpValidation is called directly to see its err_otp
        // dialog.
        assertFalse(otp.findViewById(R.id.btnverify).isEnabled());
        otp.otpValidation();
        assertEquals(otp.getString(R.string.err_otp), dialog());
        String right = backend.lastOtp(m);
        // Same trick as in SignInTest: the typed code always differs from the real one.
        type(otp, R.id.OtpEt, right.equals("1111") ? "2222" : "1111");
        click(otp, R.id.btnverify);
        waitFor(() -> dialog().equals("Invalid OTP. Please try again."));
        // A wrong OTP leaves the account unverified and starts no screen.
        assertFalse(backend.byMobile(m).verified);
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void otpSmsFillsEveryOtpScreen() {
        // Each of the five OTP screens must react the same way to incoming SMS.
        Class<?>[] screens = {OtpActivity.class, OtpActivity2.class, ReLoginOtpActivity.class,
                DeleteAccountOtpActivity.class, ChangeNumberOtpActivity.class};
        for (Class<?> c : screens) {
            Activity a = start(c.asSubclass(Activity.class));
            // The first SMS comes from a different sender and the second holds no code; neither
            // may touch the field, and the class name in the assertion message shows which screen
            // failed.
            sms("XX-OTHERS", "Your code is-9876.");
            sms("XX-CONCTR", "No code here.");
            assertEquals(c.getSimpleName(), "", text(a, R.id.OtpEt));
            sms("XX-CONCTR", "Your Connector verification code is-4321.");
            // A message from the expected sender fills in 4321.
            assertEquals(c.getSimpleName(), "4321", text(a, R.id.OtpEt));
        }
    }
}
