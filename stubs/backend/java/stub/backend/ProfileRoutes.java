/*
 * Stand-in for the backend's profile-data files: getUserProfileInfoNew.php (profile info), getallcatsubcat.php and
 * setNewUserSkill.php (skills), setUserEducation.php (education), getSellCategoryData.php, getSellRentDetailsData.php
 * and addSellRent.php (sell/rent), getReligion.php and addMatrimony.php (matrimony), deleteSellSkillMatrimony.php,
 * userLike.php, inviteUser.php, getMutualConnection.php, editContactInfo.php (photo) and profileSetting.php's
 * bloodgrp and userurl; the data is kept on StubBackend's accounts.
 * getReligion.php answers religion[{religion_id, religion_name}], division[{division_id, division_name,
 * religion_id}], profession[{profession_id, profession_name}]; addMatrimony.php takes the matrimony_info keys.
 * A user whom the viewer reaches but whose level switch hides them answers active "0" with the
 * invitation status (inviteUser.php; accepting clears the switch for the inviter).
 */
package stub.backend;

import stub.backend.StubBackend.Account;
import stub.backend.StubBackend.Json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import static stub.backend.StubBackend.*;

class ProfileRoutes {

    static final String[] INDUSTRIES = {"Information Technology", "Healthcare", "Education", "Finance & Banking", "Construction",
            "Manufacturing", "Retail", "Hospitality", "Media & Entertainment", "Legal Services"};
    static final String[] SKILLS = {"Java", "Android", "Python", "Web Design", "Project Management", "Accounting", "Nursing",
            "Teaching", "Plumbing", "Carpentry", "Electrical Wiring", "Photography", "Graphic Design", "Sales", "Marketing",
            "Data Analysis", "Cooking", "Civil Engineering", "Tax Filing", "Legal Advice"};
    static final String[] DESIGNATIONS = {"Software Engineer", "Manager", "Consultant", "Teacher", "Doctor", "Accountant",
            "Engineer", "Designer", "Sales Executive", "Business Owner", "Student", "Others"};
    /** Sell/rent categories: id|name|description|subcategories (name or name:brand/brand)|types (brands for cars). */
    static final String[] SELL = {"1|Property|Houses, flats, plots and offices to sell or rent|Apartment,Independent House,Villa,Plot,Office Space|For Sale,For Rent",
            "2|Cars|Used and new cars|Hatchback,Sedan,SUV,MUV|Maruti Suzuki,Hyundai,Honda,Toyota,Tata",
            "3|Electronics|TVs, laptops, cameras and appliances|Television,Laptop,Camera,Refrigerator,Washing Machine|",
            "4|Furniture|Home and office furniture|Sofa,Bed,Dining Table,Wardrobe,Office Chair|",
            "5|Jobs|Jobs offered and sought||",
            "6|Mobiles|Phones, tablets and accessories|Smartphone:Samsung/Apple/Xiaomi/OnePlus,Tablet:Apple/Samsung/Lenovo,Accessories:boAt/JBL/Sony|",
            "7|Bikes|Motorcycles, scooters and bicycles|Motorcycle:Hero/Bajaj/Royal Enfield/TVS,Scooter:Honda/TVS/Suzuki,Bicycle:Hero/Firefox|",
            "8|Books, Sports & Hobbies|Books, sports gear and instruments|Books,Sports Equipment,Musical Instruments,Gym & Fitness|",
            "9|Fashion|Clothes, shoes and accessories|Men:Clothing/Footwear/Watches,Women:Clothing/Footwear/Jewellery,Kids:Clothing/Toys|",
            "10|Pets|Pets and pet supplies|Dogs,Cats,Fish & Aquarium,Pet Food & Accessories|",
            "11|Services|Local services|Education & Classes,Repairs,Home Cleaning,Events,Packers & Movers|"};
    /** religion:division/division... */
    static final String[] RELIGIONS = {"Hindu:Brahmin/Kshatriya/Vaishya/Maratha/Nair/Reddy", "Muslim:Sunni/Shia",
            "Christian:Catholic/Protestant/Orthodox", "Sikh:Jat/Khatri/Ramgarhia", "Buddhist:Mahayana/Theravada",
            "Jain:Digambar/Shwetambar", "Parsi", "Jewish", "Other"};
    static final String[] PROFESSIONS = {"Software Professional", "Doctor", "Engineer", "Teacher", "Business", "Government Service",
            "Lawyer", "Chartered Accountant", "Not Working"};
    static final String[] MATRIMONY_KEYS = {"name", "age", "dob", "height", "education", "maretial_status", "body_type", "created_by",
            "country", "state", "city", "email", "looking_for", "working_with", "working_as", "annual_income", "education_in",
            "description", "url1", "url2", "url3", "url4", "url5"};
    static final List<Json> SELL_CATS = new ArrayList<>(), RELIGION = new ArrayList<>(), DIVISION = new ArrayList<>(),
            PROFESSION = new ArrayList<>();
    /** Sell category id -> its getSellRentDetailsData.php keys. */
    static final Map<String, Json> SELL_DETAILS = new HashMap<>();
    /** Subcategory, brand and type id -> name. */
    static final Map<String, String> SELL_NAMES = new HashMap<>();
    static final Map<String, String> DOC_TYPES = Map.of("pdf", "application/pdf", "doc", "application/(msword|doc)",
            "docx", "application/vnd\\.openxmlformats-officedocument\\.wordprocessingml\\.document");

    static {
        int[] nextId = {101};
        for (String line : SELL) {
            String[] f = line.split("\\|", -1);
            String cid = f[0];
            SELL_CATS.add(new Json().put("cid", cid).put("cat_name", f[1]).put("description", f[2]));
            List<Json> subcats = new ArrayList<>(), types = new ArrayList<>();
            for (String sub : f[3].isEmpty() ? new String[]{} : f[3].split(",")) {
                String[] nameBrands = sub.split(":");
                List<Json> brands = new ArrayList<>();
                if (nameBrands.length > 1) for (String brand : nameBrands[1].split("/")) brands.add(item(nextId, "brand", brand));
                subcats.add(item(nextId, "subcat", nameBrands[0]).put("brand", brands));
            }
            for (String type : f[4].isEmpty() ? new String[]{} : f[4].split(","))
                types.add(item(nextId, cid.equals("2") ? "brand" : "type", type));
            Json details = new Json().put("subcat_array", subcats);
            if (!types.isEmpty()) details.put(cid.equals("2") ? "car_array" : "type_array", types);
            SELL_DETAILS.put(cid, details);
        }
        for (String line : RELIGIONS) {
            String[] f = line.split(":");
            String id = String.valueOf(RELIGION.size() + 1);
            RELIGION.add(new Json().put("religion_id", id).put("religion_name", f[0]));
            if (f.length > 1) for (String division : f[1].split("/"))
                DIVISION.add(new Json().put("division_id", String.valueOf(DIVISION.size() + 1)).put("division_name", division).put("religion_id", id));
        }
        for (String p : PROFESSIONS)
            PROFESSION.add(new Json().put("profession_id", String.valueOf(PROFESSION.size() + 1)).put("profession_name", p));
    }

    /** A {kind_id, kind_name} entry numbered from nextId; SELL_NAMES keeps its name. */
    static Json item(int[] nextId, String kind, String name) {
        String id = String.valueOf(nextId[0]++);
        SELL_NAMES.put(id, name);
        return new Json().put(kind + "_id", id).put(kind + "_name", name);
    }

    static void register(StubBackend b) {
        // Ids of skills, education entries, ads and matrimony details, one sequence for all.
        int[] lastId = {1};
        Supplier<String> newId = () -> String.valueOf(lastId[0]++);
        List<String[]> industries = seed(INDUSTRIES), skills = seed(SKILLS), designations = seed(DESIGNATIONS);

        // type "1": the signed-in user's own profile; otherwise userid views dest_userid.
        b.route("getUserProfileInfoNew.php", null, r -> {
            if ("1".equals(r.p("type"))) {
                Account a = b.session(r);
                return a == null ? expired() : profile(b, a, a, 0);
            }
            Account a = b.account(r.p("userid")), x = b.account(r.p("dest_userid"));
            if (a == null) return expired();
            if (x == null) return fail("This user is no longer on Connector.");
            int level = b.level(a, x);
            Integer hidden = level == 0 ? b.network(a, false).get(x) : null;
            Json j = profile(b, a, x, hidden == null ? level : hidden);
            // Hidden by x's level switch: an inactive entry, photo and number masked, that a can invite.
            if (hidden != null) ((Json) ((List<?>) j.map.get("profile_info")).get(0)).put("active", "0").put("image", "")
                    .put("mobile", x.mobile.replaceAll("\\d(?=\\d{2})", "*")).put("email", "*****");
            return j;
        });
        b.route("getallcatsubcat.php", null, r -> ok("Categories.").put("catdata", rows(industries, "cat_id", "cat_name"))
                .put("subcatdata", rows(skills, "subcat_id", "subcat_name")).put("designation", rows(designations, "did", "dname")));

        // type "1" primary (needs a designation), "2" secondary; an empty sid adds. Unknown names join the lists.
        b.route("setNewUserSkill.php", null, r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            String type = r.p("type");
            if (!type.equals("1") && !type.equals("2")) return fail("Invalid skill type.");
            String[] industry = pick(industries, r.p("cat_id"), r.p("industry_val"));
            if (industry == null) return fail("Please add your industry!");
            String[] ids = r.p("subcat_id").split(","), names = r.p("skills_val").split(",");
            List<Json> picked = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                String[] skill = pick(skills, i < ids.length ? ids[i].trim() : "", names[i]);
                if (skill != null) picked.add(new Json().put("sname", skill[1]).put("sub_id", skill[0]));
            }
            if (picked.isEmpty()) return fail("Please add your skill!");
            String[] designation = pick(designations, r.p("designation"), r.p("designation_val"));
            if (type.equals("1") && designation == null) return fail("Please add your designation!");
            List<Json> entries = list(a, type.equals("1") ? "primary" : "secondary");
            boolean edit = !r.p("sid").isEmpty();
            Json e = edit ? find(entries, "sid", r.p("sid")) : new Json().put("sid", newId.get());
            if (e == null) return fail("This skill no longer exists.");
            if (!edit) entries.add(e);
            e.put("skill_type", type).put("cat_id", industry[0]).put("cat_name", industry[1]).put("subcat_name", picked)
                    .put("description", r.p("description")).put("url", r.p("url"));
            if (r.files.containsKey("file") || !edit) e.put("file", str(r.files.get("file")));
            if (type.equals("1")) e.put("company_name", r.p("company_name")).put("city_name", r.p("city"))
                    .put("designation", designation[1]).put("designation_id", designation[0]).put("other_name", r.p("others"));
            summary(a);
            return ok(edit ? "Your skill has been updated." : "Your skill has been added.");
        });

        // education: a JSON list of {uname, year, description}; each item is added, or with an eid overwrites that entry.
        b.route("setUserEducation.php", "setUserEducation", r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            Object items;
            try {
                items = parse(r.p("education"), new int[]{0});
            } catch (RuntimeException ex) {
                items = null;
            }
            if (!(items instanceof List) || ((List<?>) items).isEmpty()) return fail("Invalid education details.");
            List<Json> entries = list(a, "education");
            Json edited = r.p("eid").isEmpty() ? null : find(entries, "eid", r.p("eid"));
            if (!r.p("eid").isEmpty() && edited == null) return fail("This education entry no longer exists.");
            for (Object item : (List<?>) items) {
                Map<?, ?> m = (Map<?, ?>) item;
                if (str(m.get("uname")).trim().isEmpty()) return fail("Please enter your school or college name.");
                Json e = edited;
                if (e == null) {
                    e = new Json().put("eid", newId.get());
                    entries.add(e);
                }
                e.put("uname", str(m.get("uname")).trim()).put("year", str(m.get("year")).trim()).put("description", str(m.get("description")).trim());
            }
            return ok(edited == null ? "Your education has been added." : "Your education has been updated.");
        });
        b.route("setUserEducation.php", "deleteUserEducation", r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            List<Json> entries = list(a, "education");
            return entries.remove(find(entries, "eid", r.p("eid"))) ? ok("Education deleted.") : fail("This education entry no longer exists.");
        });

        // type "1" an ad (sid), "3" matrimony details (mid), else a skill (skill_id; skill_type "1" primary).
        b.route("deleteSellSkillMatrimony.php", null, r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            String type = r.p("type");
            String[] kindKeyParam = type.equals("1") ? new String[]{"sell", "sid", "sid"}
                    : type.equals("3") ? new String[]{"matrimony", "mid", "mid"}
                    : new String[]{"1".equals(r.p("skill_type")) ? "primary" : "secondary", "sid", "skill_id"};
            List<Json> entries = list(a, kindKeyParam[0]);
            if (!entries.remove(find(entries, kindKeyParam[1], r.p(kindKeyParam[2])))) return fail("This entry no longer exists.");
            summary(a);
            return ok("Deleted successfully.");
        });

        b.route("getSellCategoryData.php", null, r -> b.session(r) == null ? expired() : ok("Categories.").put("data", SELL_CATS));
        b.route("getSellRentDetailsData.php", null, r -> {
            Json details = SELL_DETAILS.get(r.p("cat_id"));
            if (details == null) return fail("Please select a category.");
            Json j = ok("Details.");
            j.map.putAll(details.map);
            return j;
        });
        // act "Edit" edits ad sid. Jobs (category 5) take an industry id as subcategory and 0/1 (offering/seeking) below it.
        b.route("addSellRent.php", null, r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            Json cat = find(SELL_CATS, "cid", r.p("sell_cat_id"));
            if (cat == null) return fail("Please select one product category!");
            if (r.p("title").isEmpty()) return fail("Please add your product title!");
            // A job ad's document must declare the type of its extension (a part with no type passes).
            String doc = str(r.files.get("file1")).toLowerCase(), docType = r.types.get("file1");
            if (r.p("sell_cat_id").equals("5") && docType != null && !docType.matches(DOC_TYPES.getOrDefault(doc.substring(doc.lastIndexOf('.') + 1), "-")))
                return fail("Please attach a pdf, doc or docx file!");
            List<Json> ads = list(a, "sell");
            boolean edit = "Edit".equalsIgnoreCase(r.p("act"));
            Json ad = edit ? find(ads, "sid", r.p("sid")) : new Json().put("sid", newId.get());
            if (ad == null) return fail("This ad no longer exists.");
            if (!edit) ads.add(ad);
            String catId = r.p("sell_cat_id"), subId = r.p("sell_subcat_id"), subSubId = r.p("sell_sub_subcatid");
            boolean job = catId.equals("5");
            String[] industry = job ? find(industries, subId) : null;
            ad.put("cat_id", catId).put("cat_name", g(cat, "cat_name")).put("product_name", r.p("product")).put("price", r.p("price"))
                    .put("currency_code", r.p("currency")).put("type", r.p("type")).put("description", r.p("description"));
            // An edit keeps a photo it neither uploads nor names (imageN).
            for (int i = 1; i <= 4; i++) {
                String file = r.files.get("file" + i);
                if (file != null || !edit || r.has("image" + i)) ad.put("file" + i, str(file));
            }
            Json extra = new Json().put("sell_cat_id", catId).put("sell_catname", g(cat, "cat_name")).put("sell_subcat_id", subId)
                    .put("subname", job ? (industry == null ? "" : industry[1]) : str(SELL_NAMES.get(subId))).put("sell_sub_subcatid", subSubId)
                    .put("subsubname", !job ? str(SELL_NAMES.get(subSubId)) : subSubId.equals("0") ? "Offering Jobs" : subSubId.equals("1") ? "Seeking Jobs" : "");
            for (String k : "bedrooms,bathrooms,furnishing,area,model,registration,year,kms,location,job_type,sal_from,sal_to".split(","))
                extra.put(k, r.p(k));
            ad.put("title", r.p("title")).put("extraArr", Collections.singletonList(extra));
            return ok(edit ? "Your ad has been updated." : "Your ad has been posted.");
        });

        b.route("getReligion.php", null, r -> b.session(r) == null ? expired()
                : ok("Matrimony details.").put("religion", RELIGION).put("division", DIVISION).put("profession", PROFESSION));
        // An empty mid adds; an edit keeps what it does not send. Religion, division and profession names come from the ids.
        b.route("addMatrimony.php", null, r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            if (r.p("name").isEmpty()) return fail("Please enter the candidate's name!");
            List<Json> entries = list(a, "matrimony");
            boolean edit = !r.p("mid").isEmpty();
            Json m = edit ? find(entries, "mid", r.p("mid")) : new Json().put("mid", newId.get());
            if (m == null) return fail("These matrimony details no longer exist.");
            if (!edit) entries.add(m);
            m.put("candidate_type", r.p("type"));
            for (String k : MATRIMONY_KEYS) if (!edit || r.has(k)) m.put(k, r.p(k));
            if (!edit || r.has("religion_id")) m.put("religion_id", r.p("religion_id")).put("religon_name", name(RELIGION, "religion", r.p("religion_id")));
            if (!edit || r.has("division_id")) m.put("division_id", r.p("division_id")).put("division_name", name(DIVISION, "division", r.p("division_id")));
            if (!edit || r.has("profession_id")) m.put("profession_id", r.p("profession_id")).put("profession_name", name(PROFESSION, "profession", r.p("profession_id")));
            for (int i = 1; i <= 4; i++) if (!edit || r.has("image" + i)) m.put("image" + i, r.p("image" + i));
            return ok(edit ? "Matrimony details updated." : "Matrimony details added.");
        });

        // like "1" likes (the liked user gets a type "4" notification), anything else unlikes.
        b.route("userLike.php", null, r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            Account x = b.account(r.p("liked_userid"));
            if (x == null) return fail("This user is no longer on Connector.");
            boolean like = "1".equals(r.p("like"));
            if (like) {
                if (!x.likedBy.add(a.id)) return fail("You already like this profile.");
                b.notify(x, a, "4", a.name() + " liked your profile.");
            } else if (!x.likedBy.remove(a.id)) return fail("You have not liked this profile.");
            return ok(like ? "Liked." : "Like removed.").put("total_like", String.valueOf(x.likedBy.size()));
        });
        // The notification type, when not posted, is the level between the two users.
        b.route("inviteUser.php", "invite", r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            Account x = b.account(r.p("invite_userid"));
            if (x == null) return fail("This user is no longer on Connector.");
            if (!a.invited.add(x.id)) return fail("You have already invited " + x.name() + ".");
            String type = r.p("notification_type");
            b.notify(x, a, type.isEmpty() ? String.valueOf(b.level(a, x)) : type, a.name() + " wants to connect with you.");
            return ok("Invitation sent to " + x.name() + ".");
        });
        // level "2": the mutual2 ids of connectionJson, else mutual1.
        b.route("getMutualConnection.php", null, r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            Account x = b.account(r.p("clientid"));
            if (x == null) return fail("This user is no longer on Connector.");
            String ids = str(b.connectionJson(a, x, b.level(a, x)).map.get("2".equals(r.p("level")) ? "mutual2" : "mutual1"));
            List<Json> data = new ArrayList<>();
            for (String id : ids.split(",")) {
                Account m = b.account(id);
                if (m != null) data.add(b.connectionJson(a, m, b.level(a, m)));
            }
            return (data.isEmpty() ? fail("No mutual connections found.") : ok(data.size() + " mutual connections.")).put("data", data);
        });

        // By userid alone (no session check). type "2" removes the photo (status "2"), else file becomes it.
        b.route("editContactInfo.php", null, r -> {
            Account a = b.account(r.p("userid"));
            if (a == null) return expired();
            if ("2".equals(r.p("type"))) {
                a.image = "";
                return new Json().put("status", "2").put("msg", "Your profile photo has been removed.").put("image", "");
            }
            if (!r.files.containsKey("file")) return fail("Please choose a photo.");
            a.image = r.files.get("file");
            return ok("Your profile photo has been updated.").put("image", a.image);
        });
        b.route("profileSetting.php", "bloodgrp", r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            if (r.p("bloodgrp").isEmpty()) return fail("Please select your blood group.");
            a.bloodgrp = r.p("bloodgrp");
            return ok("Your blood group has been updated.");
        });
        b.route("profileSetting.php", "userurl", r -> {
            Account a = b.session(r);
            if (a == null) return expired();
            a.url = r.p("url");
            return ok("Your web links have been updated.");
        });
    }

    /** x's profile as the viewer sees it at that level, with x's skills, ads, matrimony details and education. */
    static Json profile(StubBackend b, Account viewer, Account x, int level) {
        Json skills = new Json();
        for (String k : new String[]{"primary", "secondary"}) if (!list(x, k).isEmpty()) skills.put(k, list(x, k));
        Json j = ok("Profile details.").put("profile_info", Collections.singletonList(b.connectionJson(viewer, x, level)))
                .put("skill_info", Collections.singletonList(skills));
        for (String[] kv : new String[][]{{"sell", "sell_info"}, {"matrimony", "matrimony_info"}, {"education", "edu_info"}})
            if (!list(x, kv[0]).isEmpty()) j.put(kv[1], list(x, kv[0]));
        return j;
    }

    /** Copies the first primary skill into the account fields that connection lists show. */
    static void summary(Account a) {
        List<Json> primary = list(a, "primary");
        Json s = primary.isEmpty() ? new Json() : primary.get(0);
        a.designation = "Others".equalsIgnoreCase(g(s, "designation")) && !g(s, "other_name").isEmpty() ? g(s, "other_name") : g(s, "designation");
        a.company = g(s, "company_name");
        List<String> names = new ArrayList<>();
        if (s.map.get("subcat_name") != null) for (Object n : (List<?>) s.map.get("subcat_name")) names.add(g((Json) n, "sname"));
        a.profile.put("description", g(s, "description"));
        a.profile.put("cat_name", g(s, "cat_name"));
        a.profile.put("subcat_name", String.join(", ", names));
    }

    /** The account's entries of that kind (primary, secondary, education, sell, matrimony). */
    @SuppressWarnings("unchecked")
    static List<Json> list(Account a, String kind) {
        return (List<Json>) a.profile.computeIfAbsent(kind, k -> new ArrayList<Json>());
    }

    static String g(Json j, String key) { return str(j.map.get(key)); }

    static Json find(List<Json> list, String key, String value) {
        for (Json j : list) if (g(j, key).equals(value)) return j;
        return null;
    }

    /** The {id, name} row with that id. */
    static String[] find(List<String[]> rows, String id) {
        for (String[] row : rows) if (row[0].equals(id)) return row;
        return null;
    }

    /** The kind_name for that kind_id; the id itself when unknown. */
    static String name(List<Json> list, String kind, String id) {
        Json j = find(list, kind + "_id", id);
        return j == null ? id : g(j, kind + "_name");
    }

    /** {id, name} rows numbered from 1. */
    static List<String[]> seed(String[] names) {
        List<String[]> rows = new ArrayList<>();
        for (String n : names) rows.add(new String[]{String.valueOf(rows.size() + 1), n});
        return rows;
    }

    static List<Json> rows(List<String[]> rows, String idKey, String nameKey) {
        List<Json> out = new ArrayList<>();
        for (String[] row : rows) out.add(new Json().put(idKey, row[0]).put(nameKey, row[1]));
        return out;
    }

    /** The row with that id, else the one with that name (any case), else a new row for it; null for no name. */
    static String[] pick(List<String[]> rows, String id, String name) {
        String[] row = find(rows, id);
        if (row != null) return row;
        name = name.trim();
        for (String[] known : rows) if (known[1].equalsIgnoreCase(name)) return known;
        if (name.isEmpty()) return null;
        row = new String[]{String.valueOf(rows.size() + 1), name};
        rows.add(row);
        return row;
    }

    /** A small JSON reader from pos[0]: objects to Maps, arrays to Lists, any other value to its text. */
    static Object parse(String s, int[] pos) {
        ws(s, pos);
        char open = s.charAt(pos[0]);
        if (open == '{' || open == '[') {
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            pos[0]++;
            while (true) {
                ws(s, pos);
                char c = s.charAt(pos[0]);
                if (c == '}' || c == ']') {
                    pos[0]++;
                    return open == '{' ? map : list;
                }
                if (c == ',') {
                    pos[0]++;
                    continue;
                }
                Object v = parse(s, pos);
                if (open == '[') {
                    list.add(v);
                    continue;
                }
                ws(s, pos);
                pos[0]++; // the ':'
                map.put(String.valueOf(v), parse(s, pos));
            }
        }
        StringBuilder sb = new StringBuilder();
        if (open == '"') {
            pos[0]++;
            char c;
            while ((c = s.charAt(pos[0]++)) != '"') {
                if (c == '\\') {
                    c = s.charAt(pos[0]++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(pos[0], pos[0] + 4), 16);
                        pos[0] += 4;
                    } else if ("nrtbf".indexOf(c) >= 0) c = "\n\r\t\b\f".charAt("nrtbf".indexOf(c));
                }
                sb.append(c);
            }
            return sb.toString();
        }
        while (pos[0] < s.length() && ",]} \t\r\n".indexOf(s.charAt(pos[0])) < 0) sb.append(s.charAt(pos[0]++));
        return sb.toString();
    }

    static void ws(String s, int[] pos) {
        while (Character.isWhitespace(s.charAt(pos[0]))) pos[0]++;
    }
}
