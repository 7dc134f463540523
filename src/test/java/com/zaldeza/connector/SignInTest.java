/*
 * Drives the sign-in, new-device OTP and forgot-password screens end to end against the stub
 * backend, using the helpers inherited from JobTestBase. Each test gets a fresh mobile from
 * SignUpTest.newMobile and an account from signedIn. It then sets the Android ID that stands as
 * the device and signs in through signIn, which types both fields, taps the button and returns the
 * intent of the next screen. Results are read from shared preferences, the backend's Account, the
 * shown dialog text and the next started activity. A screen reached by intent is started with that
 * intent so its OTP step can run.
 */
package com.zaldeza.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.zaldeza.connector.utility.AllStaticVariables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.backend.StubBackend.Account;

/** Sign in (own device, new device, unverified account), forgot password. */
public class SignInTest extends JobTestBase {

    /**
     * Writes the emulated Android ID. Verifying an OTP adds it to Account.devices, and while the
     * ID is missing from that set, sign-in leads to the OTP step instead of home (d2 and d9
     * below).
     */
    private static void device(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** Signs in from the sign-in screen and gives the screen it starts. */
    private static Intent signIn(String mobile, String password) {
        SignInActivity in = start(SignInActivity.class);
        type(in, R.id.usernameEt, mobile);
        type(in, R.id.passwordEt, password);
        click(in, R.id.btnsignin);
        // nextIntent gives the intent the sign-in screen started, so callers either check its
        // target with assertOpens or start that screen with it.
        return nextIntent(in);
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares the class name of the intent's component, so the intent must name an explicit
        // component; otherwise getComponent returns null and this line throws.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void signInOnOwnAndNewDevice() throws Exception {
        String m = SignUpTest.newMobile();
        Account a = signedIn("Ravi", m);
        // Marks the app signed out so that the sign-in below has to set isLogin back to yes by
        // itself.
        pref(AllStaticVariables.mySharedpreference.isLogin, "no");
        device("d1");
        // From d1 the test expects sign-in to go straight home and copy the login code and full
        // name into preferences.
        assertOpens(BottomViewMainActivity.class, signIn(m, "secret123"));
        assertEquals("yes", pref(AllStaticVariables.mySharedpreference.isLogin));
        assertEquals(a.loginCode, pref(AllStaticVariables.mySharedpreference.login_code));
        assertEquals("Ravi Test", pref(AllStaticVariables.mySharedpreference.username));

        // A new device: the OTP screen, filled from the SMS, then home.
        pref(AllStaticVariables.mySharedpreference.isLogin, "no");
        device("d2");
        // Sign-in from the unseen d2 must lead to ReLoginOtpActivity; starting it with that same
        // intent gives it the extras the sign-in screen set.
        ReLoginOtpActivity otp = (ReLoginOtpActivity) start(ReLoginOtpActivity.class, signIn(m, "secret123"));
        // Until the OTP passes, the user stays signed out.
        assertEquals("no", pref(AllStaticVariables.mySharedpreference.isLogin));
        // Replaying the backend's last SMS fills the OTP field, so verify can be tapped without
        // typing.
        sms("XX-CONCTR", backend.lastSms(m));
        click(otp, R.id.btnverify);
        assertOpens(BottomViewMainActivity.class, nextIntent(otp));
        assertEquals("yes", pref(AllStaticVariables.mySharedpreference.isLogin));
        // Verifying records d2 on the account, which is why the third sign-in skips the OTP.
        assertTrue(a.devices.contains("d2"));
        // Known now: straight home.
        assertOpens(BottomViewMainActivity.class, signIn(m, "secret123"));
    }

    @Test
    public void signInRefusalsAndUnverifiedAccount() throws Exception {
        String m = SignUpTest.newMobile(), other = SignUpTest.newMobile();
        Account a = signedIn("Mira", m);
        device("d1");
        // A turned screen comes back with its own saved state.
        assertFalse(Robolectric.buildActivity(SignInActivity.class).setup().recreate().get().isFinishing());
        // The button waits for both fields; a wrong password gets the server's msg.
        SignInActivity in = start(SignInActivity.class);
        type(in, R.id.usernameEt, m);
        // With only the mobile typed, the button stays disabled.
        assertFalse(in.findViewById(R.id.btnsignin).isEnabled());
        type(in, R.id.passwordEt, "wrong1234");
        assertTrue(in.findViewById(R.id.btnsignin).isEnabled());
        click(in, R.id.btnsignin);
        waitFor(() -> dialog().equals("Invalid mobile number or password."));
        // After the refusal no screen is started.
        assertNull(shadowOf(in).getNextStartedActivity());

        // A new device with a wrong OTP: the server's msg, no way home.
        device("d9");
        ReLoginOtpActivity re = (ReLoginOtpActivity) start(ReLoginOtpActivity.class, signIn(m, "secret123"));
        // Types a code that cannot match: if the backend's last OTP is 1111 it types 2222,
        // otherwise 1111.
        type(re, R.id.OtpEt, backend.lastOtp(m).equals("1111") ? "2222" : "1111");
        click(re, R.id.btnverify);
        waitFor(() -> dialog().equals("Invalid OTP. Please try again."));
        assertNull(shadowOf(re).getNextStartedActivity());
        // A failed OTP leaves d9 off the account's device list.
        assertFalse(a.devices.contains("d9"));

        // An unverified account, while the prefs still hold the other account: its OTP verifies it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("in");
        SignUpActivity up = start(SignUpActivity.class, new Intent().putExtra("loginType", "normal"));
        type(up, R.id.first_nameEt, "Nina");
        type(up, R.id.last_nameEt, "Roy");
        type(up, R.id.emailEt, "nina@example.com");
        type(up, R.id.mobileEt, other);
        type(up, R.id.passwordEt, "secret123");
        type(up, R.id.confirm_passwordEt, "secret123");
        click(up, R.id.btnsignup);
        // Consumes the intent for the sign-up OTP screen without starting it, so account b stays
        // unverified.
        nextIntent(up);
        Account b = backend.byMobile(other);
        // Preferences still hold account a's id and login code; the last assertion shows that
        // verifying b replaces them.
        pref(AllStaticVariables.mySharedpreference.userid, a.id);
        pref(AllStaticVariables.mySharedpreference.login_code, a.loginCode);
        Intent toOtp = signIn(other, "secret123");
        // An unverified account is sent to the sign-up OTP screen, not the re-login one.
        assertOpens(OtpActivity.class, toOtp);
        OtpActivity otp = (OtpActivity) start(OtpActivity.class, toOtp);
        type(otp, R.id.OtpEt, backend.lastOtp(other));
        click(otp, R.id.btnverify);
        assertOpens(AddSkillActivity.class, nextIntent(otp));
        assertTrue(b.verified);
        assertEquals(b.id, pref(AllStaticVariables.mySharedpreference.userid));
    }

    @Test
    public void forgotPasswordThenSignInWithTheNewOne() throws Exception {
        String m = SignUpTest.newMobile();
        signedIn("Omar", m);
        device("d1");
        SignInActivity in = start(SignInActivity.class);
        click(in, R.id.forgotPassword);
        ForgotPasswordActivity forgot = (ForgotPasswordActivity) next(in);
        assertFalse(forgot.findViewById(R.id.forgotpasBtn).isEnabled());
        // Five digits fail the field check, and error_mobile2 is set on the field itself.
        type(forgot, R.id.mobileEt, "98765");
        click(forgot, R.id.forgotpasBtn);
        assertEquals(forgot.getString(R.string.error_mobile2), ((EditText) forgot.findViewById(R.id.mobileEt)).getError().toString());
        // A fresh, unregistered number passes the field check, but the server refuses it and the
        // screen stays.
        type(forgot, R.id.mobileEt, SignUpTest.newMobile());
        click(forgot, R.id.forgotpasBtn);
        waitFor(() -> dialog().equals("This mobile number is not registered."));
        assertNull(shadowOf(forgot).getNextStartedActivity());
        type(forgot, R.id.mobileEt, m);
        click(forgot, R.id.forgotpasBtn);
        OtpActivity2 otp = (OtpActivity2) next(forgot);
        // Resend posts type "1": a new OTP comes by SMS.
        click(otp, R.id.resendTv);
        waitFor(() -> dialog().equals("A new OTP has been sent to your mobile number."));
        sms("XX-CONCTR", backend.lastSms(m));
        // The resent code reaches the field through the replayed SMS.
        assertEquals(backend.lastOtp(m), ((EditText) otp.findViewById(R.id.OtpEt)).getText().toString());
        click(otp, R.id.btnverify);
        Activity change = next(otp);
        assertTrue(change instanceof ChangePasswordActivity);
        type(change, R.id.newPwdEt, "newpass99");
        type(change, R.id.confirmPwdEt, "newpass99");
        click(change, R.id.newPwdBtn);
        // Saving the new password returns to the sign-in screen.
        assertOpens(SignInActivity.class, nextIntent(change));

        // The old password is refused now, and the new one leads home.
        SignInActivity old = start(SignInActivity.class);
        type(old, R.id.usernameEt, m);
        type(old, R.id.passwordEt, "secret123");
        click(old, R.id.btnsignin);
        waitFor(() -> dialog().equals("Invalid mobile number or password."));
        assertOpens(BottomViewMainActivity.class, signIn(m, "newpass99"));
    }
}
