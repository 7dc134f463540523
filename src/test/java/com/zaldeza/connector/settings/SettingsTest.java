/*
 * Walks the settings screens reached from the side menu: privacy switches, password change, mobile
 * number change, hiding and deleting the account, and the help pages. The static helpers are
 * shared with BlockListTest: accounts are signed up and verified through the backend endpoints
 * under one device id, then signed in through SignInActivity so the app stores its session
 * preferences, and fromSettings opens one settings row. Most tests first type invalid input to
 * reach each local or server refusal, then the valid input, and finally check both the stub
 * backend's account and the stored preferences. waitDialog and yes handle the message and
 * confirmation dialogs these screens open.
 */
package com.zaldeza.connector.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.backend.StubBackend.norm;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.zaldeza.connector.BottomViewMainActivity;
import com.zaldeza.connector.ChangeNumberOtpActivity;
import com.zaldeza.connector.DeleteAccountOtpActivity;
import com.zaldeza.connector.JobTestBase;
import com.zaldeza.connector.R;
import com.zaldeza.connector.SignInActivity;
import com.zaldeza.connector.database.SQLiteDB;
import com.zaldeza.connector.homesliding.SlidingMainActivity;
import com.zaldeza.connector.model.CountryObject;
import com.zaldeza.connector.utility.AllStaticVariables.mySharedpreference;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

import stub.backend.StubBackend;
import stub.backend.StubBackend.Account;

/** Settings from the side menu: privacy levels, password, mobile number, hide/delete, help. */
public class SettingsTest extends JobTestBase {
    /**
     * Used both as device_id at sign-up and as ANDROID_ID at sign-in, so both sides report the
     * same device.
     */
    static final String DEVICE = "settings-device";
    private static final Random random = new Random();

    static String newMobile() {
        // %08d pads the draw to eight digits, so the number is always ten digits starting with 93;
        // a draw of 42 gives 9300000042.
        return "93" + String.format("%08d", random.nextInt(100000000));
    }

    static void sim(String iso) {
        // The screens take their default country code from this ISO: in gives +91, gb gives +44,
        // and an empty one leaves no dial code.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso(iso);
    }

    /** A verified account on this device, made through userSignup.php and userVerifyOtp.php. */
    static Account signUp(String mobile, String password) throws Exception {
        JSONObject r = post("userSignup.php", "first_name", "Ravi", "last_name", "Kumar", "email", "ravi@example.com",
                "mobile", mobile, "con_code", "+91", "password", password, "device_id", DEVICE);
        // Status 1 means the sign-up was accepted; anything else fails here before the OTP is
        // posted.
        assertEquals("1", r.getString("status"));
        // A static method has no backend field, so the stub is reached through StubBackend.start()
        // for the last OTP and for the account.
        post("userVerifyOtp.php", "userid", r.getString("userid"), "login_code", r.getString("login_code"),
                "otp", StubBackend.start().lastOtp(mobile));
        return StubBackend.start().byMobile(mobile);
    }

    /** Signs in through SignInActivity, which stores the signed-in preferences. */
    static void signIn(String mobile, String password) {
        // Must be set before the screen starts, so that sign-in sends the same device id that
        // sign-up used.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        SignInActivity in = start(SignInActivity.class);
        type(in, R.id.usernameEt, mobile);
        type(in, R.id.passwordEt, password);
        click(in, R.id.btnsignin);
        // The sign-in must lead to BottomViewMainActivity; any other outcome fails the calling
        // test.
        assertEquals(BottomViewMainActivity.class.getName(), nextIntent(in).getComponent().getClassName());
    }

    /** Waits until ApiClient.showDialog shows the message, and closes that dialog. */
    static void waitDialog(String msg) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView t = d == null ? null : (TextView) d.findViewById(R.id.message);
            // Matches only a showing dialog whose message view holds exactly this text; dialogs
            // without R.id.message are passed over.
            return t != null && d.isShowing() && msg.equals(t.getText().toString());
        });
        // Dismissing it means a later wait for the same text needs a new dialog.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /**
     * Presses the positive button of the latest dialog, which must be an AlertDialog or the cast
     * fails, then lets the result run.
     */
    static void yes() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens a row of the settings screen, started as the side menu starts it. */
    static Activity fromSettings(int row) {
        // The explicit intent mirrors how the side menu starts the screen.
        SettingActivity s = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        click(s, row);
        return next(s);
    }

    @Test
    public void privacyLevelsFromTheMenu() throws Exception {
        String m = newMobile();
        Account a = signUp(m, "first123"), b = signUp(newMobile(), "pass1234"), c = signUp(newMobile(), "pass1234");
        // b knows c and c knows a, so b reaches a through c at level 2.
        b.phonebook.add(norm(c.mobile));
        c.phonebook.add(norm(m));
        signIn(m, "first123");

        SlidingMainActivity menu = start(SlidingMainActivity.class);
        click(menu, R.id.menuSettings);
        SettingActivity s = (SettingActivity) next(menu);
        assertTrue(screen(s.getWindow().getDecorView()).contains("Ravi Kumar"));
        click(s, R.id.privacyRelative);
        PrivacyActivity p = (PrivacyActivity) next(s);
        Switch l2 = p.findViewById(R.id.switch_level2), l3 = p.findViewById(R.id.switch_level3);
        // Both levels start switched on for a new account.
        assertTrue(l2.isChecked() && l3.isChecked());
        assertEquals(2, backend.level(b, a));

        l2.performClick();
        // The preference turns 0 only when the reply arrives, so the level is checked after that.
        waitFor(() -> "0".equals(pref(mySharedpreference.unblock_level2)));
        waitDialog("Users at level 2 can no longer see you.");
        // With level 2 off, a is hidden from b and the level drops to 0; switching it back
        // restores 2.
        assertEquals(0, backend.level(b, a));
        l2.performClick();
        waitFor(() -> "1".equals(pref(mySharedpreference.unblock_level2)));
        assertEquals(2, backend.level(b, a));

        l3.performClick();
        waitFor(() -> "0".equals(pref(mySharedpreference.unblock_level3)));
        // Level 3 is checked on the account's stored flag rather than through a phonebook path.
        assertEquals("0", a.level3);
        l3.performClick();
        waitFor(() -> "1".equals(pref(mySharedpreference.unblock_level3)));
        assertEquals("1", a.level3);
        assertTrue(l2.isChecked() && l3.isChecked());
    }

    @Test
    public void privacySwitchOfflineRefusedAndBothAtOnce() throws Exception {
        String m = newMobile();
        Account a = signUp(m, "first123");
        signIn(m, "first123");
        PrivacyActivity p = (PrivacyActivity) fromSettings(R.id.privacyRelative);
        Switch l2 = p.findViewById(R.id.switch_level2), l3 = p.findViewById(R.id.switch_level3);

        // Both switches turned off before either reply: each reply writes its own level.
        l2.performClick();
        l3.performClick();
        // Waiting for both preferences shows that neither reply overwrote the other's level.
        waitFor(() -> "0".equals(pref(mySharedpreference.unblock_level2)) && "0".equals(pref(mySharedpreference.unblock_level3)));
        assertEquals("0", a.level2);
        assertEquals("0", a.level3);
        assertFalse(l2.isChecked() || l3.isChecked());

        // Offline: the switch flips back and nothing is sent.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored after the offline check.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        l2.performClick();
        waitDialog(str(R.string.internet_error));
        // Level 2 was off, so the click is undone and the switch stays off.
        assertFalse(l2.isChecked());
        shadowOf(cm).setActiveNetworkInfo(online);

        // The server refuses (the session has ended): the switch shows the stored value again.
        pref(mySharedpreference.login_code, "ended");
        // Reopening reads the stored preferences, so level 3 shows off before the click.
        p = (PrivacyActivity) fromSettings(R.id.privacyRelative);
        l3 = p.findViewById(R.id.switch_level3);
        l3.performClick();
        // The switch flips at once, before the server replies.
        assertTrue(l3.isChecked());
        waitDialog("Your session has expired. Please sign in again.");
        assertFalse(l3.isChecked());
        // The preference and the account both keep 0.
        assertEquals("0", pref(mySharedpreference.unblock_level3));
        assertEquals("0", a.level3);
    }

    @Test
    public void changePasswordChecksThenSignInWithTheNewOne() throws Exception {
        String m = newMobile();
        Account a = signUp(m, "first123");
        signIn(m, "first123");
        ResetPassword r = (ResetPassword) fromSettings(R.id.chnagePwdRelative);
        EditText newPwd = r.findViewById(R.id.etNewPwd), cfPwd = r.findViewById(R.id.etCfPwd);
        // Proceed starts disabled while the fields are empty.
        assertFalse(r.findViewById(R.id.btnProceed).isEnabled());

        type(r, R.id.etOldPwd, "first123");
        type(r, R.id.etNewPwd, "abcdefgh");
        type(r, R.id.etCfPwd, "abcdefgh");
        click(r, R.id.btnProceed);
        // Eight letters without a digit fail the strength check, reported on the new-password
        // field.
        assertEquals(str(R.string.err_msg_password_strength), newPwd.getError().toString());

        type(r, R.id.etNewPwd, "second123");
        type(r, R.id.etCfPwd, "second124");
        click(r, R.id.btnProceed);
        assertEquals(str(R.string.error_match_password), cfPwd.getError().toString());
        // The local refusals send nothing, so the stored password is unchanged.
        assertEquals("first123", a.password);

        type(r, R.id.etOldPwd, "wrong1234");
        type(r, R.id.etCfPwd, "second123");
        click(r, R.id.btnProceed);
        // Only the server knows the old password, so this refusal comes back in a dialog.
        waitDialog("Your old password is incorrect.");

        type(r, R.id.etOldPwd, "first123");
        click(r, R.id.btnProceed);
        Intent out = nextIntent(r);
        assertEquals(SignInActivity.class.getName(), out.getComponent().getClassName());
        // The clear-task flag drops the settings screens from the back stack, and isLogin is set
        // to no.
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("no", pref(mySharedpreference.isLogin));

        SignInActivity in = start(SignInActivity.class, out);
        type(in, R.id.usernameEt, m);
        type(in, R.id.passwordEt, "first123");
        click(in, R.id.btnsignin);
        // The old password is now refused.
        waitDialog("Invalid mobile number or password.");
        signIn(m, "second123");
        assertEquals("yes", pref(mySharedpreference.isLogin));
    }

    @Test
    public void changeNumberChecksOtpAndPickedCode() throws Exception {
        sim("");
        String m = newMobile(), taken = newMobile(), fresh = newMobile();
        Account a = signUp(m, "first123");
        signUp(taken, "pass1234");
        signIn(m, "first123");

        // No SIM country: the code is still "code".
        ChangeNumberActivity c = (ChangeNumberActivity) fromSettings(R.id.chnageMobileRelative);
        assertFalse(c.findViewById(R.id.btnProceed).isEnabled());
        type(c, R.id.etNewPhn, fresh);
        click(c, R.id.btnProceed);
        // Proceeding with no dial code reports error_cncode.
        waitDialog(str(R.string.error_cncode));

        sim("in");
        c = (ChangeNumberActivity) fromSettings(R.id.chnageMobileRelative);
        assertEquals("+91", ((TextView) c.findViewById(R.id.etNewCode)).getText().toString());
        type(c, R.id.etNewPhn, "98765");
        click(c, R.id.btnProceed);
        // Five digits give error_mobile2, the account's own number gives error_mobile3, and a
        // number held by another account is refused by the server.
        waitDialog(str(R.string.error_mobile2));
        type(c, R.id.etNewPhn, m);
        click(c, R.id.btnProceed);
        waitDialog(str(R.string.error_mobile3));
        type(c, R.id.etNewPhn, taken);
        click(c, R.id.btnProceed);
        waitDialog("This mobile number is already registered.");

        // Another code from the picker; it reaches changenumberverify.
        click(c, R.id.etNewCode);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialoglv);
        // Scans for the +44 row; a list without it runs past the end and fails.
        int gb = 0;
        while (!"+44".equals(((CountryObject) list.getItemAtPosition(gb)).getCountryDialCode())) gb++;
        // The position selects the country; the item id passed is just 0.
        list.performItemClick(null, gb, 0);
        type(c, R.id.etNewPhn, fresh);
        click(c, R.id.btnProceed);
        Intent toOtp = nextIntent(c);
        assertEquals("An OTP has been sent to +44 " + fresh + ".", toast());
        // isLogin is no while the new number awaits its OTP.
        assertEquals("no", pref(mySharedpreference.isLogin));
        ChangeNumberOtpActivity otp = start(ChangeNumberOtpActivity.class, toOtp);
        // Types whichever of 1111 and 2222 differs from the real OTP, so this code is sure to be
        // wrong.
        type(otp, R.id.OtpEt, backend.lastOtp(fresh).equals("1111") ? "2222" : "1111");
        click(otp, R.id.btnverify);
        waitDialog("Invalid OTP. Please try again.");
        type(otp, R.id.OtpEt, backend.lastOtp(fresh));
        click(otp, R.id.btnverify);
        assertEquals(SignInActivity.class.getName(), nextIntent(otp).getComponent().getClassName());
        // After the OTP the account holds the new number and code, and the app stores that code.
        assertEquals(fresh, a.mobile);
        assertEquals("+44", a.cnCode);
        assertEquals("+44", pref(mySharedpreference.con_code));

        signIn(fresh, "first123");
        // Signing in again keeps +44 from the account although the SIM now gives +91.
        assertEquals("+44", pref(mySharedpreference.con_code));
    }

    @Test
    public void hideSignInAgainThenDelete() throws Exception {
        String m = newMobile();
        Account a = signUp(m, "first123"), b = signUp(newMobile(), "pass1234");
        b.phonebook.add(norm(m));
        signIn(m, "first123");

        DeleteAccountActivity d = (DeleteAccountActivity) fromSettings(R.id.deleteAccountRelative);
        // The screen shows the signed-in number.
        assertEquals(m, ((TextView) d.findViewById(R.id.etOldPhn)).getText().toString());
        click(d, R.id.btnHide);
        yes();
        assertEquals(SignInActivity.class.getName(), nextIntent(d).getComponent().getClassName());
        // Hiding sets the flag and drops b's view of a to level 0; signing in again clears it and
        // restores level 1.
        assertTrue(a.hidden);
        assertEquals(0, backend.level(b, a));
        signIn(m, "first123");
        assertFalse(a.hidden);
        assertEquals(1, backend.level(b, a));

        // A favourite is added to the local database so the deletion can be seen clearing it.
        SQLiteDB db = new SQLiteDB(RuntimeEnvironment.getApplication());
        db.open();
        db.addToFavourite(b.id, "1");
        assertEquals(1, db.getConnectionfavMobNoList().size());
        d = (DeleteAccountActivity) fromSettings(R.id.deleteAccountRelative);
        click(d, R.id.btnDelete);
        yes();
        DeleteAccountOtpActivity otp = (DeleteAccountOtpActivity) next(d);
        // Again a code that differs from the real OTP, to reach the refusal first.
        type(otp, R.id.OtpEt, backend.lastOtp(m).equals("1111") ? "2222" : "1111");
        click(otp, R.id.btnverify);
        waitDialog("Invalid OTP. Please try again.");
        type(otp, R.id.OtpEt, backend.lastOtp(m));
        click(otp, R.id.btnverify);
        assertEquals(SignInActivity.class.getName(), nextIntent(otp).getComponent().getClassName());
        assertNull(backend.byMobile(m));
        // Deletion removes the account from the backend and leaves no favourite list locally.
        assertNull(db.getConnectionfavMobNoList());
        db.close();
        // The freed number can be signed up again, here without last name or device id.
        assertEquals("1", post("userSignup.php", "first_name", "Ravi", "email", "ravi@example.com", "mobile", m,
                "con_code", "+91", "password", "again123").getString("status"));
    }

    @Test
    public void helpPagesAndAppInfo() {
        HelpActivity h = (HelpActivity) fromSettings(R.id.helpRelative);
        // Each help row opens a page that shows a dialog and loads an https URL in its WebView.
        for (int row : new int[] {R.id.faqRelative, R.id.termsRelative, R.id.policyRelative}) {
            click(h, row);
            Activity page = next(h);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl().startsWith("https://"));
        }
        click(h, R.id.appInfoRelative);
        // The app info row opens a screen whose version text reads Version 1.0.
        assertEquals("Version 1.0", ((TextView) next(h).findViewById(R.id.versionTv)).getText().toString());
    }
}
