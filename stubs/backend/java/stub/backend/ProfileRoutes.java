/*
 * Backend stand-in: the profile-data endpoints (profile info, skills, education, sell/rent, matrimony,
 * likes, invites, mutual connections, photo, blood group and web links), kept on StubBackend's accounts.
 * getReligion.php answers religion[{religion_id, religion_name}], division[{division_id, division_name,
 * religion_id}], profession[{profession_id, profession_name}]; addMatrimony.php takes the matrimony_info keys.
 * A user whom the viewer reaches but whose level switch hides them answers active "0" with the
 * invitation status (inviteUser.php; accepting clears the switch for the inviter).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import stub.backend.StubBackend;

class ProfileRoutes {
    static final String[] INDUSTRIES;
    static final String[] SKILLS;
    static final String[] DESIGNATIONS;
    static final String[] SELL;
    static final String[] RELIGIONS;
    static final String[] PROFESSIONS;
    static final String[] MATRIMONY_KEYS;
    static final List<StubBackend.Json> SELL_CATS;
    static final List<StubBackend.Json> RELIGION;
    static final List<StubBackend.Json> DIVISION;
    static final List<StubBackend.Json> PROFESSION;
    static final Map<String, StubBackend.Json> SELL_DETAILS;
    static final Map<String, String> SELL_NAMES;
    static final Map<String, String> DOC_TYPES = Map.of("pdf", "application/pdf", "doc", "application/(msword|doc)",
            "docx", "application/vnd\\.openxmlformats-officedocument\\.wordprocessingml\\.document");

    ProfileRoutes() {
    }

    static StubBackend.Json item(int[] nArray, String string, String string2) {
        int n = nArray[0];
        nArray[0] = n + 1;
        String string3 = String.valueOf(n);
        SELL_NAMES.put(string3, string2);
        return new StubBackend.Json().put(string + "_id", string3).put(string + "_name", string2);
    }

    static void register(StubBackend stubBackend) {
        int[] nArray = new int[]{1};
        Supplier<String> supplier = () -> {
            int n = nArray[0];
            nArray[0] = n + 1;
            return String.valueOf(n);
        };
        List<String[]> list = ProfileRoutes.seed(INDUSTRIES);
        List<String[]> list2 = ProfileRoutes.seed(SKILLS);
        List<String[]> list3 = ProfileRoutes.seed(DESIGNATIONS);
        stubBackend.route("getUserProfileInfoNew.php", null, req -> {
            if ("1".equals(req.p("type"))) {
                StubBackend.Account account = stubBackend.session(req);
                return account == null ? StubBackend.expired() : ProfileRoutes.profile(stubBackend, account, account, 0);
            }
            StubBackend.Account account = stubBackend.account(req.p("userid"));
            StubBackend.Account account2 = stubBackend.account(req.p("dest_userid"));
            if (account == null) {
                return StubBackend.expired();
            }
            if (account2 == null) {
                return StubBackend.fail("This user is no longer on Connector.");
            }
            int level = stubBackend.level(account, account2);
            Integer hidden = level == 0 ? stubBackend.network(account, false).get(account2) : null;
            StubBackend.Json j = ProfileRoutes.profile(stubBackend, account, account2, hidden == null ? level : hidden);
            // Hidden by account2's level switch: an inactive entry, photo and number masked, that account can invite.
            if (hidden != null) ((StubBackend.Json) ((List<?>) j.map.get("profile_info")).get(0)).put("active", "0").put("image", "")
                    .put("mobile", account2.mobile.replaceAll("\\d(?=\\d{2})", "*")).put("email", "*****");
            return j;
        });
        stubBackend.route("getallcatsubcat.php", null, req -> StubBackend.ok("Categories.").put("catdata", ProfileRoutes.rows(list, "cat_id", "cat_name")).put("subcatdata", ProfileRoutes.rows(list2, "subcat_id", "subcat_name")).put("designation", ProfileRoutes.rows(list3, "did", "dname")));
        stubBackend.route("setNewUserSkill.php", null, req -> {
            StubBackend.Json json;
            Object object;
            StubBackend.Account account = stubBackend.session(req);
            if (account == null) {
                return StubBackend.expired();
            }
            String string = req.p("type");
            if (!string.equals("1") && !string.equals("2")) {
                return StubBackend.fail("Invalid skill type.");
            }
            String[] stringArray = ProfileRoutes.pick(list, req.p("cat_id"), req.p("industry_val"));
            if (stringArray == null) {
                return StubBackend.fail("Please add your industry!");
            }
            String[] stringArray2 = req.p("subcat_id").split(",");
            String[] stringArray3 = req.p("skills_val").split(",");
            ArrayList<StubBackend.Json> arrayList = new ArrayList<StubBackend.Json>();
            for (int i = 0; i < stringArray3.length; ++i) {
                String[] picked = ProfileRoutes.pick(list2, i < stringArray2.length ? stringArray2[i].trim() : "", stringArray3[i]);
                if (picked == null) continue;
                arrayList.add(new StubBackend.Json().put("sname", picked[1]).put("sub_id", picked[0]));
            }
            if (arrayList.isEmpty()) {
                return StubBackend.fail("Please add your skill!");
            }
            String[] stringArray4 = ProfileRoutes.pick(list3, req.p("designation"), req.p("designation_val"));
            if (string.equals("1") && stringArray4 == null) {
                return StubBackend.fail("Please add your designation!");
            }
            List<StubBackend.Json> skills = ProfileRoutes.list(account, string.equals("1") ? "primary" : "secondary");
            boolean bl = !req.p("sid").isEmpty();
            StubBackend.Json json2 = json = bl ? ProfileRoutes.find(skills, "sid", req.p("sid")) : new StubBackend.Json().put("sid", supplier.get());
            if (json == null) {
                return StubBackend.fail("This skill no longer exists.");
            }
            if (!bl) {
                skills.add(json);
            }
            json.put("skill_type", string).put("cat_id", stringArray[0]).put("cat_name", stringArray[1]).put("subcat_name", arrayList).put("description", req.p("description")).put("url", req.p("url"));
            if (req.files.containsKey("file") || !bl) {
                json.put("file", StubBackend.str(req.files.get("file")));
            }
            if (string.equals("1")) {
                json.put("company_name", req.p("company_name")).put("city_name", req.p("city")).put("designation", stringArray4[1]).put("designation_id", stringArray4[0]).put("other_name", req.p("others"));
            }
            ProfileRoutes.summary(account);
            return StubBackend.ok(bl ? "Your skill has been updated." : "Your skill has been added.");
        });
        stubBackend.route("setUserEducation.php", "setUserEducation", req -> {
            StubBackend.Json json;
            Object object;
            StubBackend.Account account = stubBackend.session(req);
            if (account == null) {
                return StubBackend.expired();
            }
            try {
                object = ProfileRoutes.parse(req.p("education"), new int[]{0});
            }
            catch (RuntimeException runtimeException) {
                object = null;
            }
            if (!(object instanceof List) || ((List)object).isEmpty()) {
                return StubBackend.fail("Invalid education details.");
            }
            List<StubBackend.Json> entries = ProfileRoutes.list(account, "education");
            StubBackend.Json json2 = json = req.p("eid").isEmpty() ? null : ProfileRoutes.find(entries, "eid", req.p("eid"));
            if (!req.p("eid").isEmpty() && json == null) {
                return StubBackend.fail("This education entry no longer exists.");
            }
            for (Object e : (List)object) {
                Map map = (Map)e;
                if (StubBackend.str(map.get("uname")).trim().isEmpty()) {
                    return StubBackend.fail("Please enter your school or college name.");
                }
                StubBackend.Json json3 = json;
                if (json3 == null) {
                    json3 = new StubBackend.Json().put("eid", supplier.get());
                    entries.add(json3);
                }
                json3.put("uname", StubBackend.str(map.get("uname")).trim()).put("year", StubBackend.str(map.get("year")).trim()).put("description", StubBackend.str(map.get("description")).trim());
            }
            return StubBackend.ok(json == null ? "Your education has been added." : "Your education has been updated.");
        });
        stubBackend.route("setUserEducation.php", "deleteUserEducation", req -> {
            StubBackend.Account account = stubBackend.session(req);
            if (account == null) {
                return StubBackend.expired();
            }
            return ProfileRoutes.list(account, "education").remove(ProfileRoutes.find(ProfileRoutes.list(account, "education"), "eid", req.p("eid"))) ? StubBackend.ok("Education deleted.") : StubBackend.fail("This education entry no longer exists.");
        });
        stubBackend.route("deleteSellSkillMatrimony.php", null, req -> {
            String[] stringArray;
            StubBackend.Account account = stubBackend.session(req);
            if (account == null) {
                return StubBackend.expired();
            }
            String string = req.p("type");
            if (string.equals("1")) {
                String[] stringArray2 = new String[3];
                stringArray2[0] = "sell";
                stringArray2[1] = "sid";
                stringArray = stringArray2;
                stringArray2[2] = "sid";
            } else if (string.equals("3")) {
                String[] stringArray3 = new String[3];
                stringArray3[0] = "matrimony";
                stringArray3[1] = "mid";
                stringArray = stringArray3;
                stringArray3[2] = "mid";
            } else {
                String[] stringArray4 = new String[3];
                stringArray4[0] = "1".equals(req.p("skill_type")) ? "primary" : "secondary";
                stringArray4[1] = "sid";
                stringArray = stringArray4;
                stringArray4[2] = "skill_id";
            }
            String[] stringArray5 = stringArray;
            if (!ProfileRoutes.list(account, stringArray5[0]).remove(ProfileRoutes.find(ProfileRoutes.list(account, stringArray5[0]), stringArray5[1], req.p(stringArray5[2])))) {
                return StubBackend.fail("This entry no longer exists.");
            }
            ProfileRoutes.summary(account);
            return StubBackend.ok("Deleted successfully.");
        });
        stubBackend.route("getSellCategoryData.php", null, req -> stubBackend.session(req) == null ? StubBackend.expired() : StubBackend.ok("Categories.").put("data", SELL_CATS));
        stubBackend.route("getSellRentDetailsData.php", null, req -> {
            StubBackend.Json json = SELL_DETAILS.get(req.p("cat_id"));
            if (json == null) {
                return StubBackend.fail("Please select a category.");
            }
            StubBackend.Json json2 = StubBackend.ok("Details.");
            json2.map.putAll(json.map);
            return json2;
        });
        stubBackend.route("addSellRent.php", null, req -> {
            StubBackend.Json json;
            StubBackend.Account account = stubBackend.session(req);
            if (account == null) {
                return StubBackend.expired();
            }
            StubBackend.Json json2 = ProfileRoutes.find(SELL_CATS, "cid", req.p("sell_cat_id"));
            if (json2 == null) {
                return StubBackend.fail("Please select one product category!");
            }
            if (req.p("title").isEmpty()) {
                return StubBackend.fail("Please add your product title!");
            }
            // A job ad's document must declare the type of its extension (a part with no type passes).
            String doc = StubBackend.str(req.files.get("file1")).toLowerCase(), docType = req.types.get("file1");
            if (req.p("sell_cat_id").equals("5") && docType != null && !docType.matches(DOC_TYPES.getOrDefault(doc.substring(doc.lastIndexOf('.') + 1), "-"))) {
                return StubBackend.fail("Please attach a pdf, doc or docx file!");
            }
            List<StubBackend.Json> ads = ProfileRoutes.list(account, "sell");
            boolean bl = "Edit".equalsIgnoreCase(req.p("act"));
            StubBackend.Json json3 = json = bl ? ProfileRoutes.find(ads, "sid", req.p("sid")) : new StubBackend.Json().put("sid", supplier.get());
            if (json == null) {
                return StubBackend.fail("This ad no longer exists.");
            }
            if (!bl) {
                ads.add(json);
            }
            String string = req.p("sell_cat_id");
            String string2 = req.p("sell_subcat_id");
            String string3 = req.p("sell_sub_subcatid");
            String[] stringArray = string.equals("5") ? ProfileRoutes.find(list, string2) : null;
            json.put("cat_id", string).put("cat_name", ProfileRoutes.g(json2, "cat_name")).put("product_name", req.p("product")).put("price", req.p("price")).put("currency_code", req.p("currency")).put("type", req.p("type")).put("description", req.p("description"));
            for (int i = 1; i <= 4; ++i) {
                String file = req.files.get("file" + i);
                if (file == null && bl && !req.has("image" + i)) continue;
                json.put("file" + i, StubBackend.str(file));
            }
            StubBackend.Json json4 = new StubBackend.Json().put("sell_cat_id", string).put("sell_catname", ProfileRoutes.g(json2, "cat_name")).put("sell_subcat_id", string2).put("subname", string.equals("5") ? (stringArray == null ? "" : stringArray[1]) : StubBackend.str(SELL_NAMES.get(string2))).put("sell_sub_subcatid", string3).put("subsubname", !string.equals("5") ? StubBackend.str(SELL_NAMES.get(string3)) : (string3.equals("0") ? "Offering Jobs" : (string3.equals("1") ? "Seeking Jobs" : "")));
            for (String string4 : "bedrooms,bathrooms,furnishing,area,model,registration,year,kms,location,job_type,sal_from,sal_to".split(",")) {
                json4.put(string4, req.p(string4));
            }
            json.put("title", req.p("title")).put("extraArr", Collections.singletonList(json4));
            return StubBackend.ok(bl ? "Your ad has been updated." : "Your ad has been posted.");
        });
        stubBackend.route("getReligion.php", null, req -> stubBackend.session(req) == null ? StubBackend.expired() : StubBackend.ok("Matrimony details.").put("religion", RELIGION).put("division", DIVISION).put("profession", PROFESSION));
        stubBackend.route("addMatrimony.php", null, req -> {
            StubBackend.Json json;
            StubBackend.Account account = stubBackend.session(req);
            if (account == null) {
                return StubBackend.expired();
            }
            if (req.p("name").isEmpty()) {
                return StubBackend.fail("Please enter the candidate's name!");
            }
            List<StubBackend.Json> entries = ProfileRoutes.list(account, "matrimony");
            boolean bl = !req.p("mid").isEmpty();
            StubBackend.Json json2 = json = bl ? ProfileRoutes.find(entries, "mid", req.p("mid")) : new StubBackend.Json().put("mid", supplier.get());
            if (json == null) {
                return StubBackend.fail("These matrimony details no longer exist.");
            }
            if (!bl) {
                entries.add(json);
            }
            json.put("candidate_type", req.p("type"));
            // An edit keeps what it does not send.
            for (String string : MATRIMONY_KEYS) {
                if (!bl || req.has(string)) json.put(string, req.p(string));
            }
            if (!bl || req.has("religion_id")) json.put("religion_id", req.p("religion_id")).put("religon_name", ProfileRoutes.name(RELIGION, "religion", req.p("religion_id")));
            if (!bl || req.has("division_id")) json.put("division_id", req.p("division_id")).put("division_name", ProfileRoutes.name(DIVISION, "division", req.p("division_id")));
            if (!bl || req.has("profession_id")) json.put("profession_id", req.p("profession_id")).put("profession_name", ProfileRoutes.name(PROFESSION, "profession", req.p("profession_id")));
            for (int i = 1; i <= 4; ++i) {
                if (!req.has("image" + i) && bl) continue;
                json.put("image" + i, req.p("image" + i));
            }
            return StubBackend.ok(bl ? "Matrimony details updated." : "Matrimony details added.");
        });
        stubBackend.route("userLike.php", null, req -> {
            StubBackend.Account account = stubBackend.session(req);
            if (account == null) {
                return StubBackend.expired();
            }
            StubBackend.Account account2 = stubBackend.account(req.p("liked_userid"));
            if (account2 == null) {
                return StubBackend.fail("This user is no longer on Connector.");
            }
            if ("1".equals(req.p("like"))) {
                if (!account2.likedBy.add(account.id)) {
                    return StubBackend.fail("You already like this profile.");
                }
                stubBackend.notify(account2, account, "4", account.name() + " liked your profile.");
            } else if (!account2.likedBy.remove(account.id)) {
                return StubBackend.fail("You have not liked this profile.");
            }
            return StubBackend.ok("1".equals(req.p("like")) ? "Liked." : "Like removed.").put("total_like", String.valueOf(account2.likedBy.size()));
        });
        stubBackend.route("inviteUser.php", "invite", req -> {
            StubBackend.Account account = stubBackend.session(req);
            if (account == null) {
                return StubBackend.expired();
            }
            StubBackend.Account account2 = stubBackend.account(req.p("invite_userid"));
            if (account2 == null) {
                return StubBackend.fail("This user is no longer on Connector.");
            }
            if (!account.invited.add(account2.id)) {
                return StubBackend.fail("You have already invited " + account2.name() + ".");
            }
            String string = req.p("notification_type");
            stubBackend.notify(account2, account, string.isEmpty() ? String.valueOf(stubBackend.level(account, account2)) : string, account.name() + " wants to connect with you.");
            return StubBackend.ok("Invitation sent to " + account2.name() + ".");
        });
        stubBackend.route("getMutualConnection.php", null, req -> {
            StubBackend.Account account = stubBackend.session(req);
            if (account == null) {
                return StubBackend.expired();
            }
            StubBackend.Account account2 = stubBackend.account(req.p("clientid"));
            if (account2 == null) {
                return StubBackend.fail("This user is no longer on Connector.");
            }
            String string = StubBackend.str(stubBackend.connectionJson((StubBackend.Account)account, (StubBackend.Account)account2, (int)stubBackend.level((StubBackend.Account)account, (StubBackend.Account)account2)).map.get("2".equals(req.p("level")) ? "mutual2" : "mutual1"));
            ArrayList<StubBackend.Json> arrayList = new ArrayList<StubBackend.Json>();
            for (String string2 : string.split(",")) {
                StubBackend.Account account3 = stubBackend.account(string2);
                if (account3 == null) continue;
                arrayList.add(stubBackend.connectionJson(account, account3, stubBackend.level(account, account3)));
            }
            return (arrayList.isEmpty() ? StubBackend.fail("No mutual connections found.") : StubBackend.ok(arrayList.size() + " mutual connections.")).put("data", arrayList);
        });
        stubBackend.route("editContactInfo.php", null, req -> {
            StubBackend.Account account = stubBackend.account(req.p("userid"));
            if (account == null) {
                return StubBackend.expired();
            }
            if ("2".equals(req.p("type"))) {
                account.image = "";
                return new StubBackend.Json().put("status", "2").put("msg", "Your profile photo has been removed.").put("image", "");
            }
            if (!req.files.containsKey("file")) {
                return StubBackend.fail("Please choose a photo.");
            }
            account.image = req.files.get("file");
            return StubBackend.ok("Your profile photo has been updated.").put("image", account.image);
        });
        stubBackend.route("profileSetting.php", "bloodgrp", req -> {
            StubBackend.Account account = stubBackend.session(req);
            if (account == null) {
                return StubBackend.expired();
            }
            if (req.p("bloodgrp").isEmpty()) {
                return StubBackend.fail("Please select your blood group.");
            }
            account.bloodgrp = req.p("bloodgrp");
            return StubBackend.ok("Your blood group has been updated.");
        });
        stubBackend.route("profileSetting.php", "userurl", req -> {
            StubBackend.Account account = stubBackend.session(req);
            if (account == null) {
                return StubBackend.expired();
            }
            account.url = req.p("url");
            return StubBackend.ok("Your web links have been updated.");
        });
    }

    static StubBackend.Json profile(StubBackend stubBackend, StubBackend.Account account, StubBackend.Account account2, int n) {
        StubBackend.Json json = new StubBackend.Json();
        for (String string : new String[]{"primary", "secondary"}) {
            if (ProfileRoutes.list(account2, string).isEmpty()) continue;
            json.put(string, ProfileRoutes.list(account2, string));
        }
        StubBackend.Json json2 = StubBackend.ok("Profile details.").put("profile_info", Collections.singletonList(stubBackend.connectionJson(account, account2, n))).put("skill_info", Collections.singletonList(json));
        for (String[] stringArray : new String[][]{{"sell", "sell_info"}, {"matrimony", "matrimony_info"}, {"education", "edu_info"}}) {
            if (ProfileRoutes.list(account2, stringArray[0]).isEmpty()) continue;
            json2.put(stringArray[1], ProfileRoutes.list(account2, stringArray[0]));
        }
        return json2;
    }

    static void summary(StubBackend.Account account) {
        List<StubBackend.Json> list = ProfileRoutes.list(account, "primary");
        StubBackend.Json json = list.isEmpty() ? new StubBackend.Json() : list.get(0);
        account.designation = "Others".equalsIgnoreCase(ProfileRoutes.g(json, "designation")) && !ProfileRoutes.g(json, "other_name").isEmpty() ? ProfileRoutes.g(json, "other_name") : ProfileRoutes.g(json, "designation");
        account.company = ProfileRoutes.g(json, "company_name");
        ArrayList<String> arrayList = new ArrayList<String>();
        if (json.map.get("subcat_name") != null) {
            for (Object e : (List)json.map.get("subcat_name")) {
                arrayList.add(ProfileRoutes.g((StubBackend.Json)e, "sname"));
            }
        }
        account.profile.put("description", ProfileRoutes.g(json, "description"));
        account.profile.put("cat_name", ProfileRoutes.g(json, "cat_name"));
        account.profile.put("subcat_name", String.join((CharSequence)", ", arrayList));
    }

    static List<StubBackend.Json> list(StubBackend.Account account, String string2) {
        return (List)account.profile.computeIfAbsent(string2, string -> new ArrayList());
    }

    static String g(StubBackend.Json json, String string) {
        return StubBackend.str(json.map.get(string));
    }

    static StubBackend.Json find(List<StubBackend.Json> list, String string, String string2) {
        for (StubBackend.Json json : list) {
            if (!ProfileRoutes.g(json, string).equals(string2)) continue;
            return json;
        }
        return null;
    }

    static String[] find(List<String[]> list, String string) {
        for (String[] stringArray : list) {
            if (!stringArray[0].equals(string)) continue;
            return stringArray;
        }
        return null;
    }

    static String name(List<StubBackend.Json> list, String string, String string2) {
        StubBackend.Json json = ProfileRoutes.find(list, string + "_id", string2);
        return json == null ? string2 : ProfileRoutes.g(json, string + "_name");
    }

    static List<String[]> seed(String[] stringArray) {
        ArrayList<String[]> arrayList = new ArrayList<String[]>();
        for (String string : stringArray) {
            arrayList.add(new String[]{String.valueOf(arrayList.size() + 1), string});
        }
        return arrayList;
    }

    static List<StubBackend.Json> rows(List<String[]> list, String string, String string2) {
        ArrayList<StubBackend.Json> arrayList = new ArrayList<StubBackend.Json>();
        for (String[] stringArray : list) {
            arrayList.add(new StubBackend.Json().put(string, stringArray[0]).put(string2, stringArray[1]));
        }
        return arrayList;
    }

    static String[] pick(List<String[]> list, String string, String string2) {
        String[] stringArray = ProfileRoutes.find(list, string);
        if (stringArray != null) {
            return stringArray;
        }
        for (String[] stringArray2 : list) {
            if (!stringArray2[1].equalsIgnoreCase(string2.trim())) continue;
            return stringArray2;
        }
        if (string2.trim().isEmpty()) {
            return null;
        }
        stringArray = new String[]{String.valueOf(list.size() + 1), string2.trim()};
        list.add(stringArray);
        return stringArray;
    }

    static Object parse(String string, int[] nArray) {
        ProfileRoutes.ws(string, nArray);
        char c = string.charAt(nArray[0]);
        if (c == '{' || c == '[') {
            LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<String, Object>();
            ArrayList<Object> arrayList = new ArrayList<Object>();
            nArray[0] = nArray[0] + 1;
            while (true) {
                ProfileRoutes.ws(string, nArray);
                char c2 = string.charAt(nArray[0]);
                if (c2 == '}' || c2 == ']') {
                    nArray[0] = nArray[0] + 1;
                    return c == '{' ? linkedHashMap : arrayList;
                }
                if (c2 == ',') {
                    nArray[0] = nArray[0] + 1;
                    continue;
                }
                Object object = ProfileRoutes.parse(string, nArray);
                if (c == '[') {
                    arrayList.add(object);
                    continue;
                }
                ProfileRoutes.ws(string, nArray);
                nArray[0] = nArray[0] + 1;
                linkedHashMap.put(String.valueOf(object), ProfileRoutes.parse(string, nArray));
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (c == '\"') {
            nArray[0] = nArray[0] + 1;
            while (true) {
                int n = nArray[0];
                nArray[0] = n + 1;
                c = string.charAt(n);
                if (c == '\"') break;
                if (c == '\\') {
                    int n2 = nArray[0];
                    nArray[0] = n2 + 1;
                    c = string.charAt(n2);
                    if (c == 'u') {
                        c = (char)Integer.parseInt(string.substring(nArray[0], nArray[0] + 4), 16);
                        nArray[0] = nArray[0] + 4;
                    } else if ("nrtbf".indexOf(c) >= 0) {
                        c = "\n\r\t\b\f".charAt("nrtbf".indexOf(c));
                    }
                }
                stringBuilder.append(c);
            }
            return stringBuilder.toString();
        }
        while (nArray[0] < string.length() && ",]} \t\r\n".indexOf(string.charAt(nArray[0])) < 0) {
            int n = nArray[0];
            nArray[0] = n + 1;
            stringBuilder.append(string.charAt(n));
        }
        return stringBuilder.toString();
    }

    static void ws(String string, int[] nArray) {
        while (Character.isWhitespace(string.charAt(nArray[0]))) {
            nArray[0] = nArray[0] + 1;
        }
    }

    static {
        Object object;
        String[] stringArray;
        INDUSTRIES = new String[]{"Information Technology", "Healthcare", "Education", "Finance & Banking", "Construction", "Manufacturing", "Retail", "Hospitality", "Media & Entertainment", "Legal Services"};
        SKILLS = new String[]{"Java", "Android", "Python", "Web Design", "Project Management", "Accounting", "Nursing", "Teaching", "Plumbing", "Carpentry", "Electrical Wiring", "Photography", "Graphic Design", "Sales", "Marketing", "Data Analysis", "Cooking", "Civil Engineering", "Tax Filing", "Legal Advice"};
        DESIGNATIONS = new String[]{"Software Engineer", "Manager", "Consultant", "Teacher", "Doctor", "Accountant", "Engineer", "Designer", "Sales Executive", "Business Owner", "Student", "Others"};
        SELL = new String[]{"1|Property|Houses, flats, plots and offices to sell or rent|Apartment,Independent House,Villa,Plot,Office Space|For Sale,For Rent", "2|Cars|Used and new cars|Hatchback,Sedan,SUV,MUV|Maruti Suzuki,Hyundai,Honda,Toyota,Tata", "3|Electronics|TVs, laptops, cameras and appliances|Television,Laptop,Camera,Refrigerator,Washing Machine|", "4|Furniture|Home and office furniture|Sofa,Bed,Dining Table,Wardrobe,Office Chair|", "5|Jobs|Jobs offered and sought||", "6|Mobiles|Phones, tablets and accessories|Smartphone:Samsung/Apple/Xiaomi/OnePlus,Tablet:Apple/Samsung/Lenovo,Accessories:boAt/JBL/Sony|", "7|Bikes|Motorcycles, scooters and bicycles|Motorcycle:Hero/Bajaj/Royal Enfield/TVS,Scooter:Honda/TVS/Suzuki,Bicycle:Hero/Firefox|", "8|Books, Sports & Hobbies|Books, sports gear and instruments|Books,Sports Equipment,Musical Instruments,Gym & Fitness|", "9|Fashion|Clothes, shoes and accessories|Men:Clothing/Footwear/Watches,Women:Clothing/Footwear/Jewellery,Kids:Clothing/Toys|", "10|Pets|Pets and pet supplies|Dogs,Cats,Fish & Aquarium,Pet Food & Accessories|", "11|Services|Local services|Education & Classes,Repairs,Home Cleaning,Events,Packers & Movers|"};
        RELIGIONS = new String[]{"Hindu:Brahmin/Kshatriya/Vaishya/Maratha/Nair/Reddy", "Muslim:Sunni/Shia", "Christian:Catholic/Protestant/Orthodox", "Sikh:Jat/Khatri/Ramgarhia", "Buddhist:Mahayana/Theravada", "Jain:Digambar/Shwetambar", "Parsi", "Jewish", "Other"};
        PROFESSIONS = new String[]{"Software Professional", "Doctor", "Engineer", "Teacher", "Business", "Government Service", "Lawyer", "Chartered Accountant", "Not Working"};
        MATRIMONY_KEYS = new String[]{"name", "age", "dob", "height", "education", "maretial_status", "body_type", "created_by", "country", "state", "city", "email", "looking_for", "working_with", "working_as", "annual_income", "education_in", "description", "url1", "url2", "url3", "url4", "url5"};
        SELL_CATS = new ArrayList<StubBackend.Json>();
        RELIGION = new ArrayList<StubBackend.Json>();
        DIVISION = new ArrayList<StubBackend.Json>();
        PROFESSION = new ArrayList<StubBackend.Json>();
        SELL_DETAILS = new HashMap<String, StubBackend.Json>();
        SELL_NAMES = new HashMap<String, String>();
        int[] nArray = new int[]{101};
        for (String string : SELL) {
            stringArray = string.split("\\|", -1);
            SELL_CATS.add(new StubBackend.Json().put("cid", stringArray[0]).put("cat_name", stringArray[1]).put("description", stringArray[2]));
            ArrayList<StubBackend.Json> subcats = new ArrayList<>();
            ArrayList<StubBackend.Json> types = new ArrayList<>();
            for (String string2 : stringArray[3].isEmpty() ? new String[]{} : stringArray[3].split(",")) {
                String[] stringArray3 = string2.split(":");
                ArrayList<StubBackend.Json> arrayList = new ArrayList<StubBackend.Json>();
                if (stringArray3.length > 1) {
                    for (String string3 : stringArray3[1].split("/")) {
                        arrayList.add(ProfileRoutes.item(nArray, "brand", string3));
                    }
                }
                subcats.add(ProfileRoutes.item(nArray, "subcat", stringArray3[0]).put("brand", arrayList));
            }
            for (String string2 : stringArray[4].isEmpty() ? new String[]{} : stringArray[4].split(",")) {
                types.add(ProfileRoutes.item(nArray, stringArray[0].equals("2") ? "brand" : "type", string2));
            }
            StubBackend.Json json = new StubBackend.Json().put("subcat_array", subcats);
            if (!types.isEmpty()) {
                json.put(stringArray[0].equals("2") ? "car_array" : "type_array", types);
            }
            SELL_DETAILS.put(stringArray[0], json);
        }
        for (String string : RELIGIONS) {
            stringArray = string.split(":");
            object = String.valueOf(RELIGION.size() + 1);
            RELIGION.add(new StubBackend.Json().put("religion_id", object).put("religion_name", stringArray[0]));
            if (stringArray.length <= 1) continue;
            for (String string4 : stringArray[1].split("/")) {
                DIVISION.add(new StubBackend.Json().put("division_id", String.valueOf(DIVISION.size() + 1)).put("division_name", string4).put("religion_id", object));
            }
        }
        for (String string : PROFESSIONS) {
            PROFESSION.add(new StubBackend.Json().put("profession_id", String.valueOf(PROFESSION.size() + 1)).put("profession_name", string));
        }
    }
}
