/*
 * Stand-in for the backend's account files: userSignup.php (signup and social signup),
 * userVerifyOtp.php, userResendOTP.php, userSignIn.php, deviceOtpVerification.php,
 * usersocialsignin.php, userforgetPass.php, userChnagePass.php, userlocationInfo.php and
 * userLogout.php.
 */
package stub.backend;

import stub.backend.StubBackend.Account;

import static stub.backend.StubBackend.*;

class AuthRoutes {

    static void register(StubBackend b) {
        // signup and social_signup post to the same URL; the social one carries oauth_provider/oauth_uid.
        b.route("userSignup.php", null, r -> {
            String mobile = r.p("mobile");
            if (r.p("first_name").isEmpty() || r.p("email").isEmpty() || norm(mobile).length() < 10 || r.p("con_code").isEmpty())
                return fail("Please fill in your name, email, mobile number and country code.");
            boolean social = !r.p("oauth_provider").isEmpty();
            if (!social && r.p("password").isEmpty()) return fail("Please enter a password.");
            if (b.byMobile(mobile) != null) return fail("This mobile number is already registered.");
            Account a = b.newAccount();
            a.fname = r.p("first_name");
            a.lname = r.p("last_name");
            a.email = r.p("email");
            a.mobile = mobile;
            a.cnCode = r.p("con_code");
            a.password = r.p("password");
            if (social) a.oauth.put(r.p("oauth_provider"), r.p("oauth_uid"));
            if (!r.p("device_id").isEmpty()) a.devices.add(r.p("device_id"));
            b.sendOtp(a, "signup", mobile);
            return accountJson(a, "An OTP has been sent to your mobile number.");
        });

        // OtpActivity (sign up) and OtpActivity2 (forgot password) verify here.
        b.route("userVerifyOtp.php", null, r -> {
            Account a = b.session(r);
            if (a == null) return fail("Invalid user.");
            String msg;
            if (b.checkOtp(a, "signup", r.p("otp"))) { a.verified = true; msg = "Your mobile number has been verified."; }
            else if (b.checkOtp(a, "reset", r.p("otp"))) { a.resetAllowed = true; msg = "OTP verified. Please set a new password."; }
            else return fail("Invalid OTP. Please try again.");
            return ok(msg).put("userid", a.id).put("login_code", a.loginCode)
                    .put("unblock_level2", a.level2).put("unblock_level3", a.level3);
        });

        // type "1": the pending OTP again (sign up, device, reset); type "2": the delete-account OTP.
        b.route("userResendOTP.php", null, r -> {
            Account a = b.session(r);
            if (a == null) return fail("Invalid user.");
            String type = r.p("type");
            if (!type.equals("1") && !type.equals("2")) return fail("Invalid request.");
            String purpose = type.equals("2") ? "delete" : a.otpFor == null || a.otpFor.equals("delete") ? "signup" : a.otpFor;
            b.sendOtp(a, purpose, purpose.equals("number") ? a.pendingNumber : a.mobile);
            return ok("A new OTP has been sent to your mobile number.").put("userid", a.id).put("login_code", a.loginCode);
        });

        // Status 1 signed in, 2 not verified (OTP sent), 3 new device (OTP sent), 0 wrong number or password.
        b.route("userSignIn.php", null, r -> {
            Account a = b.byMobile(r.p("mobile"));
            if (a == null || a.password.isEmpty() || !a.password.equals(r.p("password")))
                return fail("Invalid mobile number or password.");
            a.hidden = false;
            a.loginCode = b.token();
            if (!r.p("location").isEmpty()) a.address = r.p("location");
            if (!a.verified) {
                b.sendOtp(a, "signup", a.mobile);
                return accountJson(a, "Your account is not verified. An OTP has been sent to your mobile number.").put("status", "2");
            }
            if (!a.devices.contains(r.p("device_id"))) {
                a.pendingDevice = r.p("device_id");
                b.sendOtp(a, "device", a.mobile);
                return accountJson(a, "You are signing in from a new device. An OTP has been sent to your mobile number.").put("status", "3");
            }
            return accountJson(a, "Signed in successfully.");
        });

        b.route("deviceOtpVerification.php", null, r -> {
            Account a = b.byMobile(r.p("mobile"));
            if (a == null || !a.loginCode.equals(r.p("login_code"))) return fail("Invalid user.");
            if (!b.checkOtp(a, "device", r.p("otp"))) return fail("Invalid OTP. Please try again.");
            a.devices.add(a.pendingDevice);
            return accountJson(a, "Your device has been verified.");
        });

        // Status 1 a known, verified social account; anything else sends the app to registration.
        b.route("usersocialsignin.php", null, r -> {
            for (Account a : b.accounts.values())
                if (a.verified && !r.p("oauth_uid").isEmpty() && r.p("oauth_uid").equals(a.oauth.get(r.p("oauth_provider")))) {
                    a.hidden = false;
                    a.loginCode = b.token();
                    a.devices.add(r.p("device_id"));
                    return accountJson(a, "Signed in successfully.");
                }
            return fail("No account is registered with this " + r.p("oauth_provider") + " account.");
        });

        // The OTP goes by SMS only; the reply's otp key, which the app reads and drops, stays empty.
        b.route("userforgetPass.php", null, r -> {
            Account a = b.byMobile(r.p("mobile"));
            if (a == null) return fail("This mobile number is not registered.");
            b.sendOtp(a, "reset", a.mobile);
            return ok("An OTP has been sent to your mobile number.").put("user_id", a.id).put("mobile", a.mobile)
                    .put("login_code", a.loginCode).put("otp", "");
        });

        // Allowed once after the forgot-password OTP was verified.
        b.route("userChnagePass.php", null, r -> {
            Account a = b.account(r.p("userid"));
            if (a == null || !a.resetAllowed) return fail("Please verify the OTP first.");
            if (r.p("password").isEmpty()) return fail("Please enter a password.");
            a.password = r.p("password");
            a.resetAllowed = false;
            return ok("Your password has been changed. Please sign in.").put("userid", a.id);
        });

        b.route("userlocationInfo.php", null, r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            a.latitude = r.p("latitude");
            a.longitude = r.p("longitude");
            a.city = r.p("city");
            return ok("Location updated.").put("login_code", a.loginCode);
        });

        // The app posts the id as user_id here.
        b.route("userLogout.php", null, r -> {
            Account a = b.account(r.p("user_id"));
            if (a == null || !a.loginCode.equals(r.p("login_code"))) return fail("Invalid user.");
            a.loginCode = b.token();
            return ok("Signed out successfully.");
        });
    }
}
