/*
 * Stand-in for the backend's settings files: profileSetting.php's account actions (changepassword,
 * changenumber, changenumberverify, deleteaccount, deleteaccountverify), getContactInfo.php and
 * contactus.php (contact us, feedback), inviteNewuser.php (invite contacts by SMS link), and the
 * city suggestions PlaceAPI asks for (GET connector.places_url?input=text).
 */
package stub.backend;

import stub.backend.StubBackend.Account;
import stub.backend.StubBackend.Json;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.backend.StubBackend.*;

class SettingsRoutes {

    /** Contact-us details: system property stub.backend.contact.<key> or this default. */
    static final String[][] CONTACT = {
            {"id", "1"}, {"cname", "Connector Support"}, {"address", "12 Residency Road, Bengaluru 560025, India"},
            {"emailid", "support@connector.example"}, {"phoneno", "+918012345678"},
            {"latitude", "12.9682"}, {"longitude", "77.6000"},
            {"description", "Questions about your account or connections? Call or write to us."}};

    static final String[] CITIES = {"Ahmedabad, Gujarat, India", "Bengaluru, Karnataka, India", "Bhopal, Madhya Pradesh, India",
            "Chandigarh, India", "Chennai, Tamil Nadu, India", "Delhi, India", "Hyderabad, Telangana, India",
            "Jaipur, Rajasthan, India", "Kochi, Kerala, India", "Kolkata, West Bengal, India", "Lucknow, Uttar Pradesh, India",
            "Mumbai, Maharashtra, India", "Mysuru, Karnataka, India", "Nagpur, Maharashtra, India", "Pune, Maharashtra, India",
            "Surat, Gujarat, India", "Dubai, United Arab Emirates", "London, United Kingdom", "New York, NY, USA",
            "Singapore", "Sydney, NSW, Australia", "Toronto, ON, Canada"};

    static void register(StubBackend b) {
        // Status 1: the app signs out; only the new password works afterwards.
        b.route("profileSetting.php", "changepassword", r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            if (!a.password.equals(r.p("oldpassword"))) return fail("Your old password is incorrect.");
            if (r.p("newpassword").isEmpty()) return fail("Please enter a new password.");
            a.password = r.p("newpassword");
            a.loginCode = b.token();
            return ok("Your password has been changed. Please sign in again.");
        });
        // The OTP goes to the new number; the number changes at changenumberverify.
        b.route("profileSetting.php", "changenumber", r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            String n = r.p("newnumber");
            if (norm(n).length() < 10 || r.p("cn_code").isEmpty()) return fail("Please enter a valid mobile number and country code.");
            if (norm(n).equals(norm(a.mobile))) return fail("This is your current mobile number.");
            if (b.byMobile(n) != null) return fail("This mobile number is already registered.");
            a.pendingNumber = n;
            b.sendOtp(a, "number", n);
            return ok("An OTP has been sent to " + r.p("cn_code") + " " + n + ".").put("newnumber", n);
        });
        b.route("profileSetting.php", "changenumberverify", r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            if (a.pendingNumber == null || !norm(a.pendingNumber).equals(norm(r.p("newnumber")))) return fail("Please request the number change again.");
            if (r.p("cn_code").isEmpty()) return fail("The country code is missing.");
            if (!b.checkOtp(a, "number", r.p("otp"))) return fail("Invalid OTP. Please try again.");
            a.mobile = a.pendingNumber;
            a.cnCode = r.p("cn_code");
            a.pendingNumber = null;
            a.loginCode = b.token();
            return ok("Your mobile number has been changed. Please sign in with your new number.")
                    .put("mobile", a.mobile).put("con_code", a.cnCode);
        });
        // type "1" hides the account until its next sign in; type "0" sends the OTP that deletes it.
        b.route("profileSetting.php", "deleteaccount", r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            if (r.p("type").equals("1")) {
                a.hidden = true;
                a.loginCode = b.token();
                return ok("Your account is hidden. Sign in again to show it.");
            }
            if (!r.p("type").equals("0")) return fail("Invalid request.");
            b.sendOtp(a, "delete", a.mobile);
            return ok("An OTP has been sent to your mobile number.").put("userid", a.id).put("login_code", a.loginCode);
        });
        b.route("profileSetting.php", "deleteaccountverify", r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            if (!b.checkOtp(a, "delete", r.p("del_otp"))) return fail("Invalid OTP. Please try again.");
            b.accounts.remove(a.id);
            for (Account x : b.accounts.values()) {
                x.likedBy.remove(a.id);
                x.invited.remove(a.id);
            }
            return ok("Your account has been deleted.");
        });

        b.route("getContactInfo.php", null, r -> {
            Json j = ok("Contact details.");
            for (String[] kv : CONTACT) j.put(kv[0], System.getProperty("stub.backend.contact." + kv[0], kv[1]));
            return j;
        });
        b.route("contactus.php", null, r -> {
            if (r.p("name").isEmpty() || !r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || r.p("comment").isEmpty())
                return fail("Please enter your name, a valid email and your comment.");
            Map<String, String> f = new LinkedHashMap<>();
            for (String k : new String[]{"userid", "name", "email", "comment"}) f.put(k, r.p(k));
            b.feedback.add(f);
            return ok("Thank you for your feedback.");
        });

        b.route("inviteNewuser.php", null, r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            List<String> sent = new ArrayList<>();
            for (String t : r.p("mobileno").split(",")) if (norm(t).length() >= 7) sent.add(norm(t));
            if (sent.isEmpty()) return fail("Please select a contact to invite.");
            for (String t : sent) {
                a.invitedNumbers.add(t);
                System.out.println("SMS " + t + " " + a.name() + " invites you to Connector.");
            }
            return ok("Invitation sent to " + sent.size() + (sent.size() == 1 ? " contact." : " contacts."));
        });

        // Google Places autocomplete shape: predictions[].description, cities with a word starting with the text.
        b.route("places", null, r -> {
            String q = r.p("input").toLowerCase(Locale.ROOT);
            List<Json> p = new ArrayList<>();
            for (String c : CITIES) if (!q.isEmpty() && (" " + c.toLowerCase(Locale.ROOT)).contains(" " + q)) p.add(new Json().put("description", c));
            // Each prediction here carries only a description drawn from the fixed CITIES list.
            // The Google Places Autocomplete service also gives every prediction a place_id, the
            // matched substrings, terms and structured formatting.
            return new Json().put("status", p.isEmpty() ? "ZERO_RESULTS" : "OK").put("predictions", p);
        });
    }
}
