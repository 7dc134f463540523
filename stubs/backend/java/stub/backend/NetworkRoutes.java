/*
 * Stand-in for the backend's connection files: usersyncMobileNos.php (phone book sync),
 * userConnectedMobileNo.php and totalNosOfConnectionListBlock.php (connection lists),
 * getIOSNotification.php (new notifications) and profileSetting.php's privacy actions
 * (levelstatus, blocknumber (keeps the posted cn_code for numbers of no account), acceptnumber, blocklist, acceptlist, deletefromlist).
 */
package stub.backend;

import stub.backend.StubBackend.Account;
import stub.backend.StubBackend.Json;
import stub.backend.StubBackend.Notification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.backend.StubBackend.*;

class NetworkRoutes {

    static void register(StubBackend b) {
        // list_of_contact: the numbers in any form (comma list, JSON...): every run of 7+ digits counts.
        b.route("usersyncMobileNos.php", null, r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            syncBook(a, r.p("list_of_contact"));
            if (!r.p("latitude").isEmpty()) {
                a.latitude = r.p("latitude");
                a.longitude = r.p("longitude");
                a.city = r.p("city");
            }
            return connections(b, a, "Contacts synced.");
        });
        b.route("userConnectedMobileNo.php", null, r -> {
            Account a = b.session(r);
            return a == null ? expired() : connections(b, a, "Connections.");
        });
        b.route("totalNosOfConnectionListBlock.php", null, r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            if (r.has("item")) syncBook(a, r.p("item"));
            return connections(b, a, "Connections.");
        });

        // Notifications not fetched before; userid is the sender, recv_userid the signed-in user.
        b.route("getIOSNotification.php", null, r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            List<Json> data = new ArrayList<>();
            for (Notification n : a.notifications) {
                Account s = b.account(n.senderId);
                if (n.delivered || s == null) continue;
                n.delivered = true;
                data.add(new Json().put("notify_id", n.id).put("userid", s.id).put("recv_userid", a.id)
                        .put("type", n.type).put("level", n.level).put("name", s.name()).put("image", s.image)
                        .put("designation", s.designation).put("city", s.city).put("mobile", s.mobile)
                        .put("email", s.email).put("message", n.message).put("msg", n.message));
            }
            return ok(data.isEmpty() ? "No new notifications." : data.size() + " new notifications.").put("data", data);
        });

        b.route("profileSetting.php", "levelstatus", r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            String v = r.p("levelstatus").equals("1") ? "1" : "0";
            if (r.p("level").equals("2")) a.level2 = v;
            else if (r.p("level").equals("3")) a.level3 = v;
            else return fail("Invalid level.");
            return ok("Users at level " + r.p("level") + (v.equals("1") ? " can now see you." : " can no longer see you."))
                    .put("unblock_level2", a.level2).put("unblock_level3", a.level3);
        });
        b.route("profileSetting.php", "blocknumber", r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            String n = r.p("mobileno").replaceAll("\\D", "");
            if (n.length() < 10 || n.length() > 12) return fail("Please enter a valid mobile number.");
            if (norm(n).equals(norm(a.mobile))) return fail("You cannot block your own number.");
            if (!a.blocked.add(norm(n))) return fail("This number is already blocked.");
            a.profile.put("cn_code " + norm(n), r.p("cn_code"));
            a.accepted.remove(norm(n));
            return ok("The number has been blocked.");
        });
        // Accepting an invitation: the inviter's number may see the user whatever the level switches say.
        b.route("profileSetting.php", "acceptnumber", r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            String n = norm(r.p("mobileno"));
            if (n.length() < 10) return fail("Please enter a valid mobile number.");
            a.accepted.add(n);
            a.blocked.remove(n);
            Account inviter = b.byMobile(n);
            if (inviter != null) {
                inviter.invited.remove(a.id);
                b.notify(inviter, a, "6", a.name() + " accepted your invitation.");
            }
            return ok("Invitation accepted.");
        });
        b.route("profileSetting.php", "blocklist", r -> numberList(b, r.p("userid"), r.p("login_code"), true));
        b.route("profileSetting.php", "acceptlist", r -> numberList(b, r.p("userid"), r.p("login_code"), false));
        b.route("profileSetting.php", "deletefromlist", r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            Set<String> list = "accept".equals(r.p("from")) ? a.accepted : a.blocked;
            if (!list.remove(norm(r.p("ids")))) return fail("This number is not in the list.");
            return ok("The number has been removed from the list.");
        });
    }

    static void syncBook(Account a, String list) {
        a.phonebook.clear();
        for (String t : list.split("[^0-9+\\-() ]+")) {
            String n = norm(t);
            if (t.replaceAll("\\D", "").length() >= 7 && !n.equals(norm(a.mobile))) a.phonebook.add(n);
        }
    }

    /** Everyone the user sees, with level, as "connection" entries. */
    static Json connections(StubBackend b, Account a, String msg) {
        List<Json> list = new ArrayList<>();
        for (Map.Entry<Account, Integer> e : b.network(a).entrySet()) list.add(b.connectionJson(a, e.getKey(), e.getValue()));
        return ok(msg).put("total", String.valueOf(list.size())).put("connection", list);
    }

    /** data[] of ids, mobileno, image, name, cn_code; status 0 when the list is empty. */
    static Json numberList(StubBackend b, String userid, String loginCode, boolean blocked) {
        Account a = b.account(userid);
        if (a == null || !a.loginCode.equals(loginCode)) return expired();
        List<Json> data = new ArrayList<>();
        for (String n : blocked ? a.blocked : a.accepted) {
            Account x = b.byMobile(n);
            data.add(new Json().put("ids", n).put("mobileno", n).put("image", x == null ? "" : x.image)
                    .put("name", x == null ? "" : x.name()).put("cn_code", x == null ? str(a.profile.get("cn_code " + n)) : x.cnCode));
        }
        if (data.isEmpty()) return fail(blocked ? "You haven't blocked any phone number yet." : "You haven't allowed any phone number yet.").put("data", data);
        return ok(data.size() + " numbers.").put("data", data);
    }
}
