/*
 * Wraps one on-device SQLite file that holds connections, favourites, per-user skill, education,
 * sell/rent and matrimony records, notifications, invitations, accepted contacts and two skill
 * pick lists. A caller builds SQLiteDB with a Context, calls open() so the shared db handle
 * exists, runs queries, and calls close() when done. The nested DatabaseHelper creates the schema
 * on first open. Writers map arguments to columns through ContentValues, while readers run SELECT
 * * and copy columns by position, so their indexes must follow the column order in onCreate.
 * Search runs in two stages: matching ids first, then full rows fetched through an IN list built
 * by makePlaceholders.
 */
package com.zaldeza.connector.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.zaldeza.connector.invite.FriendModelForInvite;
import com.zaldeza.connector.model.SpinnerSubCategory;
import com.zaldeza.connector.pushnotification.NotificationModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;

public class SQLiteDB {
	private static final String TAG = "DBAdapter";

	private static final String DATABASE_NAME = "SQLiteDB.db";
	/**
	 * Raising this number makes DatabaseHelper.onUpgrade run on the next open, and that drops
	 * every table and recreates it empty; a stored version above this number makes onDowngrade
	 * throw.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Table names are spliced into SQL text rather than bound, because SQLite placeholders can
	 * stand only for values; deleteAll, onCreate and onUpgrade each handle all thirteen of these
	 * constants.
	 */
	private static final String TABLE_CONNECTIONLIST = "connectionlist";
	private static final String TABLE_INVITATION = "invite";
	private static final String TABLE_FAVOURITE = "connectionfavourite";
	private static final String TABLE_PRIMARY_SKILL_INFO = "primaryskillinfo";
	private static final String TABLE_SECONDARY_SKILL_INFO = "secondaryskillinfo";
	private static final String TABLE_EDUCATION_INFO = "othereducationinfo";
	private static final String TABLE_SELLRENT_INFO = "othersellrentinfo";
	private static final String TABLE_MATRIMONY_INFO = "matrimonyinfo";
	private static final String TABLE_PRIVACY_BLOCK_UNBLOCK = "privacy_unblock_level";
	private static final String TABLE_NOTIFICATION = "notification";
	private static final String TABLE_ADD_ALL_SKILLS = "skill";
	private static final String TABLE_ADD_ALL_SKILLS_FOR_SECONDARY = "skill_secondary";
	private static final String TABLE_ADD_ACCEPT_CONTACT = "insert_contact";

	private final Context context;
	/**
	 * Null until open() runs; every query and update method dereferences it, so open() has to come
	 * first.
	 */
	private SQLiteDatabase db;
	private DatabaseHelper DBHelper;

	/**
	 * Creating the helper neither opens nor creates the file; that happens on the first
	 * getWritableDatabase call in open().
	 */
	public SQLiteDB(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	// ---opens the database---
	public SQLiteDB open() throws SQLException {
		// getWritableDatabase creates the file and runs DatabaseHelper.onCreate the first time, or
		// onUpgrade when the stored version is below DATABASE_VERSION; returning this lets a
		// caller write new SQLiteDB(ctx).open() in one expression.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		// Closing the helper closes the handle it gave to db; the field keeps that reference, so a
		// later query needs another open() first.
		DBHelper.close();
	}

	/**
	 * Empties all thirteen tables but keeps their schema, so onCreate is not re-run on the next
	 * open; DELETE leaves the AUTOINCREMENT counters in sqlite_sequence as they were, so new ids
	 * continue after the old ones.
	 */
	public void deleteAll() {

		db.delete(TABLE_CONNECTIONLIST, null, null);
		db.delete(TABLE_FAVOURITE, null, null);
		db.delete(TABLE_PRIMARY_SKILL_INFO, null, null);
		db.delete(TABLE_SECONDARY_SKILL_INFO, null, null);
		db.delete(TABLE_EDUCATION_INFO, null, null);
		db.delete(TABLE_SELLRENT_INFO, null, null);
		db.delete(TABLE_MATRIMONY_INFO, null, null);
		db.delete(TABLE_PRIVACY_BLOCK_UNBLOCK, null, null);
		db.delete(TABLE_NOTIFICATION, null, null);
		db.delete(TABLE_INVITATION, null, null);
		db.delete(TABLE_ADD_ACCEPT_CONTACT, null, null);
		db.delete(TABLE_ADD_ALL_SKILLS, null, null);
		db.delete(TABLE_ADD_ALL_SKILLS_FOR_SECONDARY, null, null);
	}

	/**
	 * Reports whether at least one connectionlist row has this connected_userid, judged only by
	 * the cursor's row count. String.valueOf turns a null argument into the text "null", so a null
	 * id matches only a row that holds that literal.
	 */
	public boolean CheckIsConnectionIDAlreadyInDBorNot(String Identity) {
		boolean flag = false;
		String Query = "Select * from " + TABLE_CONNECTIONLIST
				+ " WHERE connected_userid = ? ";
		Cursor cursor = db.rawQuery(Query, new String[] { String.valueOf(Identity) });
		if (cursor.getCount() <= 0) {
			flag = false;
		} else {
			flag = true;
		}
		cursor.close();
		return flag;
	}

	// ---insert a connection into the database---
	public long AddConnectionList(String Label, String Name, String mobileNo,
			String Email, String type, String distance, String address,
			String like, String pathOfImage, String favourite,
			String userIdOfConnection, String noOfTotalConnection,
			String userLike, String active, String city, String skillSummary,
			String industry, String skill, String mutual1, String mutual2,
			String invitationStatus, String company, String designation,
			String mutual1_cnt, String mutual2_cnt, String conCode,
			String bloodgroup, String url) {
		// Each argument lands in the column listed beside it, and insert returns the new row id or
		// -1 when SQLite rejects the row. No uniqueness is enforced on connected_userid, so two
		// calls for one connection store two rows; CheckIsConnectionIDAlreadyInDBorNot tells
		// whether a row already exists, and updateConnectionsInMainTable then changes it in place.
		ContentValues initialValues = new ContentValues();
		initialValues.put("label", Label);
		initialValues.put("name", Name);
		initialValues.put("mobile", mobileNo);
		initialValues.put("email", Email);
		initialValues.put("type", type);
		initialValues.put("distance", distance);
		initialValues.put("address", address);
		initialValues.put("like", like);
		initialValues.put("path", pathOfImage);
		initialValues.put("favourite", favourite);
		initialValues.put("connected_userid", userIdOfConnection);
		initialValues.put("noOfConnection", noOfTotalConnection);
		initialValues.put("user_like", userLike);
		initialValues.put("active", active);
		initialValues.put("city", city);
		initialValues.put("skill_summary", skillSummary);
		initialValues.put("industry", industry);
		initialValues.put("skill", skill);
		initialValues.put("mutual1", mutual1);
		initialValues.put("mutual2", mutual2);
		initialValues.put("invitation_status", invitationStatus);
		initialValues.put("company", company);
		initialValues.put("designation", designation);
		initialValues.put("mutual1_cnt", mutual1_cnt);
		initialValues.put("mutual2_cnt", mutual2_cnt);
		initialValues.put("con_code", conCode);
		initialValues.put("bloodgroup", bloodgroup);
		initialValues.put("url", url);

		return db.insert(TABLE_CONNECTIONLIST, null, initialValues);
	}

	/**
	 * Overwrites the listed columns on every row whose connected_userid matches, and returns true
	 * when at least one row changed. favourite, mutual1, mutual2 and the two mutual counts are not
	 * in the ContentValues, so they keep their stored values; updateConnectionList and
	 * updateMutuals write those.
	 */
	public boolean updateConnectionsInMainTable(String Label, String Name,
			String mobileNo, String Email, String type, String distance,
			String address, String like, String pathOfImage,
			String userIdOfConnection, String noOfTotalConnection,
			String userLike, String active, String city, String skillSummary,
			String industry, String skill, String invitationStatus,
			String company, String designation, String conCode,
			String bloodgroup, String url) {
		String where = "connected_userid = ?";
		String[] whereArgs = { userIdOfConnection };

		ContentValues initialValues = new ContentValues();
		initialValues.put("label", Label);
		initialValues.put("name", Name);
		initialValues.put("mobile", mobileNo);
		initialValues.put("email", Email);
		initialValues.put("type", type);
		initialValues.put("distance", distance);
		initialValues.put("address", address);
		initialValues.put("like", like);
		initialValues.put("path", pathOfImage);
		initialValues.put("connected_userid", userIdOfConnection);
		initialValues.put("noOfConnection", noOfTotalConnection);
		initialValues.put("user_like", userLike);
		initialValues.put("active", active);
		initialValues.put("city", city);
		initialValues.put("skill_summary", skillSummary);
		initialValues.put("industry", industry);
		initialValues.put("skill", skill);
		initialValues.put("invitation_status", invitationStatus);
		initialValues.put("company", company);
		initialValues.put("designation", designation);
		initialValues.put("con_code", conCode);
		initialValues.put("bloodgroup", bloodgroup);
		initialValues.put("url", url);
		return db.update(TABLE_CONNECTIONLIST, initialValues, where, whereArgs) > 0;
	}

	/**
	 * Stores one skill entry for user_id. A user can have many rows, each told apart by the
	 * AUTOINCREMENT id that getAllPrimarySkillList and retrieveAllPrimarylistId hand back as the
	 * row id.
	 */
	public long AddPrimarySkillInfo(String user_id, String mobile, String name,
			String skill_type, String cat_name, String subcat_name,
			String skill_description, String url, String file, String company,
			String designation, String city) {

		ContentValues initialValues = new ContentValues();
		initialValues.put("user_id", user_id);
		initialValues.put("mobile", mobile);
		initialValues.put("name", name);
		initialValues.put("skill_type", skill_type);
		initialValues.put("cat_name", cat_name);
		initialValues.put("subcat_name", subcat_name);
		initialValues.put("skill_description", skill_description);
		initialValues.put("url", url);
		initialValues.put("file", file);
		initialValues.put("company", company);
		initialValues.put("designation", designation);
		initialValues.put("city", city);

		return db.insert(TABLE_PRIMARY_SKILL_INFO, null, initialValues);
	}

	// ---deletes all rows of a user from the given table---
	public void deleteTableRows(String tableName, String user_id){
		// tableName is concatenated into the statement while user_id is bound, so this works only
		// on tables that have a user_id column: favourite, the two skill-info tables, education,
		// sell/rent, matrimony and notification. The privacy table calls its column userid, so it
		// cannot be cleared this way.
		db.execSQL("delete from " + tableName + " where user_id = ?",
				new Object[] { String.valueOf(user_id) });
	}

	/**
	 * Same columns as AddPrimarySkillInfo but written to secondaryskillinfo, which
	 * getAllSecondarySkillList and the secondary search methods read.
	 */
	public long AddSecondarySkillInfo(String user_id, String mobile,
			String name, String skill_type, String cat_name,
			String subcat_name, String skill_description, String url,
			String file, String company, String designation, String city) {

		ContentValues initialValues = new ContentValues();
		initialValues.put("user_id", user_id);
		initialValues.put("mobile", mobile);
		initialValues.put("name", name);
		initialValues.put("skill_type", skill_type);
		initialValues.put("cat_name", cat_name);
		initialValues.put("subcat_name", subcat_name);
		initialValues.put("skill_description", skill_description);
		initialValues.put("url", url);
		initialValues.put("file", file);
		initialValues.put("company", company);
		initialValues.put("designation", designation);
		initialValues.put("city", city);

		return db.insert(TABLE_SECONDARY_SKILL_INFO, null, initialValues);
	}

	public long AddOtherEducationInfo(String user_id, String mobile,
			String name, String edu_name, String edu_year,
			String edu_description) {

		// No duplicate check is made, so repeating a call adds another education row for the same
		// user_id.
		ContentValues initialValues = new ContentValues();
		initialValues.put("user_id", user_id);
		initialValues.put("mobile", mobile);
		initialValues.put("name", name);
		initialValues.put("edu_name", edu_name);
		initialValues.put("edu_year", edu_year);
		initialValues.put("edu_description", edu_description);

		return db.insert(TABLE_EDUCATION_INFO, null, initialValues);
	}

	public long AddOtherSellRentInfo(String user_id, String mobile,
			String name, String product_type, String cat_name, String cat_id,
			String product_name, String description, String price,
			String currency_code, String file1, String file2, String file3,
			String file4, String sell_subcat_id, String sell_subcat_name,
			String sell_sub_subcat_id, String sell_sub_subcat_name,
			String bedrooms, String bathrooms, String furnishing, String area,
			String model, String registration,String year, String kms, String location, String jobTime
			,String salFrom,String salTo,String title) {

		// Several argument names differ from their columns: sell_subcat_name goes to subname,
		// sell_sub_subcat_id to sell_sub_subcatid, sell_sub_subcat_name to subsubname, and salFrom
		// and salTo to sal_from and sal_to. The search queries and readers use the column names,
		// so any change must keep both sides in step.
		ContentValues initialValues = new ContentValues();
		initialValues.put("user_id", user_id);
		initialValues.put("mobile", mobile);
		initialValues.put("name", name);
		initialValues.put("product_type", product_type);
		initialValues.put("cat_name", cat_name);
		initialValues.put("cat_id", cat_id);
		initialValues.put("product_name", product_name);
		initialValues.put("description", description);
		initialValues.put("price", price);
		initialValues.put("currency_code", currency_code);
		initialValues.put("file1", file1);
		initialValues.put("file2", file2);
		initialValues.put("file3", file3);
		initialValues.put("file4", file4);
		initialValues.put("sell_subcat_id", sell_subcat_id);
		initialValues.put("subname", sell_subcat_name);
		initialValues.put("sell_sub_subcatid", sell_sub_subcat_id);
		initialValues.put("subsubname", sell_sub_subcat_name);
		initialValues.put("bedrooms", bedrooms);
		initialValues.put("bathrooms", bathrooms);
		initialValues.put("furnishing", furnishing);
		initialValues.put("area", area);
		initialValues.put("model", model);
		initialValues.put("registration", registration);
		initialValues.put("year", year);
		initialValues.put("kms", kms);
		initialValues.put("location", location);
		initialValues.put("jobTime", jobTime);
		initialValues.put("sal_from", salFrom);
		initialValues.put("sal_to", salTo);
		initialValues.put("title", title);
		
		
		return db.insert(TABLE_SELLRENT_INFO, null, initialValues);
	}

	public long AddMatrimonyInfo(String user_id, String mobile, String name,
			String candidate_type, String candidate_name,
			String candidate_age, String candidate_height,
			String candidate_religion, String candidate_division,
			String candidate_profession, String candidate_education,
			String candidate_martial_status, String candidate_body_type,
			String candidate_created_for, String candidate_description,
			String candidate_url1, String candidate_url2, String candidate_url3,
			String candidate_pic1, String candidate_pic2,
			String candidate_pic3, String candidate_pic4,
			String candidate_url4, String candidate_url5,
			String candidate_education_in, String country, String state,
			String city, String working_with, String working_as,
			String annual_income, String email, String looking_for) {

		// candidate_education_in is stored as specialization, working_with as workwith, working_as
		// as workas, annual_income as income and looking_for as lookingfor; getConnectionUserId
		// and retrieveAllMatrimonylistId search these column names.
		ContentValues initialValues = new ContentValues();
		initialValues.put("user_id", user_id);
		initialValues.put("mobile", mobile);
		initialValues.put("name", name);
		initialValues.put("candidate_type", candidate_type);
		initialValues.put("candidate_name", candidate_name);
		initialValues.put("candidate_age", candidate_age);
		initialValues.put("candidate_height", candidate_height);
		initialValues.put("candidate_religion", candidate_religion);
		initialValues.put("candidate_division", candidate_division);
		initialValues.put("candidate_profession", candidate_profession);
		initialValues.put("candidate_education", candidate_education);
		initialValues
				.put("candidate_martial_status", candidate_martial_status);
		initialValues.put("candidate_body_type", candidate_body_type);
		initialValues.put("candidate_created_for", candidate_created_for);
		initialValues.put("candidate_description", candidate_description);
		initialValues.put("candidate_url1", candidate_url1);
		initialValues.put("candidate_url2", candidate_url2);
		initialValues.put("candidate_url3", candidate_url3);
		initialValues.put("candidate_pic1", candidate_pic1);
		initialValues.put("candidate_pic2", candidate_pic2);
		initialValues.put("candidate_pic3", candidate_pic3);
		initialValues.put("candidate_pic4", candidate_pic4);
		initialValues.put("specialization", candidate_education_in);
		initialValues.put("country", country);
		initialValues.put("state", state);
		initialValues.put("city", city);
		initialValues.put("workwith", working_with);
		initialValues.put("workas", working_as);
		initialValues.put("income", annual_income);
		initialValues.put("candidate_url4", candidate_url4);
		initialValues.put("candidate_url5", candidate_url5);
		initialValues.put("email", email);
		initialValues.put("lookingfor", looking_for);

		return db.insert(TABLE_MATRIMONY_INFO, null, initialValues);
	}

	public long AddNotificationInfo(String user_id, String Sender_id,
			String noto_type, String noto_id, String user_name,
			String image_path, String level, String email, String mobile,
			String desigantion, String city, int read_status, String message,
			int message_read, long date) {

		// The spellings desigantion and meassage_read match the columns created in onCreate, so
		// new queries must use them as written. read_status and message_read go in as ints that
		// getNotoCountStatus and updateNotoReadHighlightMessage later filter or change.
		ContentValues initialValues = new ContentValues();
		initialValues.put("user_id", user_id);
		initialValues.put("sender_id", Sender_id);
		initialValues.put("noto_type", noto_type);
		initialValues.put("noto_id", noto_id);
		initialValues.put("name", user_name);
		initialValues.put("image_path", image_path);
		initialValues.put("level", level);
		initialValues.put("email", email);
		initialValues.put("mobile", mobile);
		initialValues.put("desigantion", desigantion);
		initialValues.put("city", city);
		initialValues.put("read_status", read_status);
		initialValues.put("message", message);
		initialValues.put("meassage_read", message_read);
		initialValues.put("date", date);

		return db.insert(TABLE_NOTIFICATION, null, initialValues);
	}

	public long insertIntoInvitationInfo(String username, String number,
			int status, int checked) {
		// No check for an existing invite_number is made here, although
		// getNumberExcludingSentItems and updateShareStatus both look rows up by that column.
		ContentValues initialValues = new ContentValues();
		initialValues.put("invite_username", username);
		initialValues.put("invite_number", number);
		initialValues.put("invite_status", status);
		initialValues.put("invite_checked", checked);
		return db.insert(TABLE_INVITATION, null, initialValues);
	}

	public long insertIntoAcceptContactInfo(String contact_name,
			String contact_number, String contact_level,
			String contact_noto_type) {
		// getAllAcceptedMobileList reads these back by position: contact_name at 1, contact_number
		// at 2, contact_level at 3 and contact_noto_type at 4, after the id at 0.
		ContentValues initialValues = new ContentValues();
		initialValues.put("contact_name", contact_name);
		initialValues.put("contact_number", contact_number);
		initialValues.put("contact_level", contact_level);
		initialValues.put("contact_noto_type", contact_noto_type);

		return db.insert(TABLE_ADD_ACCEPT_CONTACT, null, initialValues);
	}

	/**
	 * The skill table has no id column, so getAllSkillSets reads skill_name at 0, skill_id at 1
	 * and skill_status at 2. A repeated skill_id adds a second row, and deleteSkillFromTable later
	 * removes every row with that id.
	 */
	public long AddSkillSet(String skill_name, String skill_id, int status) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("skill_name", skill_name);
		initialValues.put("skill_id", skill_id);
		initialValues.put("skill_status", status);

		return db.insert(TABLE_ADD_ALL_SKILLS, null, initialValues);
	}

	/**
	 * Same layout as AddSkillSet, written to the table read by getAllSecondarySkillSets and
	 * cleared by deleteSecondarySkillFromTable.
	 */
	public long AddSecondarySkillSet(String skill_name, String skill_id,
			int status) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("skill_name", skill_name);
		initialValues.put("skill_id", skill_id);
		initialValues.put("skill_status", status);

		return db.insert(TABLE_ADD_ALL_SKILLS_FOR_SECONDARY, null,
				initialValues);
	}

	public void deleteSkillFromTable(String skill_id) {
		// Removes every row with this skill_id, including any duplicates AddSkillSet stored.
		db.execSQL("delete from "+ TABLE_ADD_ALL_SKILLS + " where skill_id = ?",
				new Object[] { String.valueOf(skill_id) });
	}

	public void deleteSecondarySkillFromTable(String skill_id) {
		db.execSQL("delete from " + TABLE_ADD_ALL_SKILLS_FOR_SECONDARY
				+ " where skill_id = ?", new Object[] { String.valueOf(skill_id) });
	}

	/**
	 * Matches on the pair sender_id plus noto_type, the same key CheckIsIDAlreadyInDBorNot and
	 * deleteEntry use, and rewrites every column including read_status, meassage_read and date.
	 * Returns true when at least one row matched.
	 */
	public boolean updateNotificationStatus(String user_id, String Sender_id,
			String noto_type, String noto_id, String user_name,
			String image_path, String level, String email, String mobile,
			String desigantion, String city, int read_status, String message,
			int message_read, long date) {
		String where = "sender_id = ? AND noto_type = ?";
		String[] whereArgs = { Sender_id, noto_type };

		ContentValues initialValues = new ContentValues();
		initialValues.put("user_id", user_id);
		initialValues.put("sender_id", Sender_id);
		initialValues.put("noto_type", noto_type);
		initialValues.put("noto_id", noto_id);
		initialValues.put("name", user_name);
		initialValues.put("image_path", image_path);
		initialValues.put("level", level);
		initialValues.put("email", email);
		initialValues.put("mobile", mobile);
		initialValues.put("desigantion", desigantion);
		initialValues.put("city", city);
		initialValues.put("read_status", read_status);
		initialValues.put("message", message);
		initialValues.put("meassage_read", message_read);
		initialValues.put("date", date);
		return db.update(TABLE_NOTIFICATION, initialValues, where, whereArgs) > 0;
	}

	/**
	 * Matches on sender_id alone, so every notification type from that sender receives the new
	 * profile fields; noto_type, noto_id, read_status, message, meassage_read and date stay as
	 * stored.
	 */
	public boolean updateAllFieldByUniqueId(String user_id, String Sender_id,
			String user_name, String image_path, String level, String email,
			String mobile, String desigantion, String city) {
		String where = "sender_id = ?";
		String[] whereArgs = { Sender_id };

		ContentValues initialValues = new ContentValues();
		initialValues.put("user_id", user_id);
		initialValues.put("sender_id", Sender_id);
		initialValues.put("name", user_name);
		initialValues.put("image_path", image_path);
		initialValues.put("level", level);
		initialValues.put("email", email);
		initialValues.put("mobile", mobile);
		initialValues.put("desigantion", desigantion);
		initialValues.put("city", city);
		return db.update(TABLE_NOTIFICATION, initialValues, where, whereArgs) > 0;
	}

	/**
	 * Writes picId into the bloodgroup column, which the connection readers return through
	 * setBloodgrp, together with con_code and url, on every row with this connected_userid.
	 */
	public boolean updateConCode(String userIdOfConnection, String conCode,
			String picId, String url) {
		String where = "connected_userid = ?";
		String[] whereArgs = { userIdOfConnection };

		ContentValues initialValues = new ContentValues();
		initialValues.put("con_code", conCode);
		initialValues.put("bloodgroup", picId);
		initialValues.put("url", url);

		return db.update(TABLE_CONNECTIONLIST, initialValues, where, whereArgs) > 0;
	}

	/**
	 * Sets read_status on every notification of the user at once. Example: three rows with
	 * read_status 0 become 1, so getNotoCountStatus for status 0 drops from 3 to 0 and for status
	 * 1 rises by 3.
	 */
	public boolean updateNotoReadStatus(String user_id, int read_status) {
		String where = "user_id = ?";
		String[] whereArgs = { user_id };

		ContentValues initialValues = new ContentValues();
		initialValues.put("user_id", user_id);
		initialValues.put("read_status", read_status);
		return db.update(TABLE_NOTIFICATION, initialValues, where, whereArgs) > 0;
	}

	/**
	 * Targets rows by noto_id rather than by sender, so only notifications carrying that id change
	 * their meassage_read flag.
	 */
	public boolean updateNotoReadHighlightMessage(String noto_id,
			int message_read) {
		String where = "noto_id = ?";
		String[] whereArgs = { noto_id };

		ContentValues initialValues = new ContentValues();
		initialValues.put("noto_id", noto_id);
		initialValues.put("meassage_read", message_read);

		return db.update(TABLE_NOTIFICATION, initialValues, where, whereArgs) > 0;
	}

	/**
	 * Matches the argument against invite_number, not invite_username, and returns invite_status
	 * from the first matching row.
	 */
	public int getNumberExcludingSentItems(String username) {
		int status = 0;
		String buildSQL = "SELECT invite_status from " + TABLE_INVITATION
				+ " WHERE invite_number = ? ";
		Cursor cursor = db.rawQuery(buildSQL, new String[] { String.valueOf(username) });
		if (cursor != null) {
			cursor.moveToFirst();
			status = cursor.getInt(0);
			cursor.close();
		}
		return status;
	}

	/**
	 * Keyed by invite_number, like getNumberExcludingSentItems; writing status 1 makes the number
	 * appear in getShareStatusUserNameList.
	 */
	public boolean updateShareStatus(String username, int status, int checked) {
		String where = "invite_number = ?";
		String[] whereArgs = { username };

		ContentValues initialValues = new ContentValues();
		initialValues.put("invite_number", username);
		initialValues.put("invite_status", status);
		initialValues.put("invite_checked", checked);

		return db.update(TABLE_INVITATION, initialValues, where, whereArgs) > 0;
	}

	/**
	 * COUNT(*) returns exactly one row, so the zero fallbacks are reached only when moveToFirst
	 * fails. readStatus is bound as text, but read_status was declared INTEGER, so SQLite applies
	 * numeric affinity and "1" equals a stored 1. Example: user rows with read_status 0, 0 and 1
	 * give 2 for readStatus 0.
	 */
	public int getNotoCountStatus(String userid, int readStatus)
			throws SQLException {
		int count = 0;
		String query = "SELECT COUNT(*) FROM " + TABLE_NOTIFICATION
				+ " WHERE user_id = ? AND read_status = ? ";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(userid),
				String.valueOf(readStatus) });
		if (cursor.moveToFirst()) {
			if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
				count = cursor.getInt(0);
				cursor.close();
				return count;
			}
			cursor.close();
		}
		return 0;
	}

	/**
	 * True when a notification with this sender_id and noto_type exists, which is the key that
	 * separates the AddNotificationInfo and updateNotificationStatus cases.
	 */
	public boolean CheckIsIDAlreadyInDBorNot(String senderId, String notoType) {
		boolean flag = false;
		String id = senderId;
		String type = notoType;
		String Query = "Select * from " + TABLE_NOTIFICATION
				+ " WHERE sender_id = ? AND noto_type = ? ";
		Cursor cursor = db.rawQuery(Query, new String[] { String.valueOf(id),
				String.valueOf(type) });
		if (cursor.getCount() <= 0) {
			flag = false;
		} else {
			flag = true;
		}
		cursor.close();
		return flag;
	}

	/**
	 * Removes every notification matching the sender_id and noto_type pair; rows of other types
	 * from the same sender remain, unlike with deleteSenderID.
	 */
	public void deleteEntry(String Identity, String noto_type) {

		String where = "sender_id = ? AND noto_type = ?";
		String[] whereArgs = { Identity, noto_type };
		db.delete(TABLE_NOTIFICATION, where, whereArgs);

	}

	/**
	 * Same test as CheckIsIDAlreadyInDBorNot but ignoring noto_type, so a notification of any type
	 * from the sender counts.
	 */
	public boolean CheckIsSenderIDAlreadyInDBorNot(String senderId) {
		boolean flag = false;
		String Query = "Select * from " + TABLE_NOTIFICATION
				+ " WHERE sender_id = ? ";
		Cursor cursor = db.rawQuery(Query, new String[] { String.valueOf(senderId) });
		if (cursor.getCount() <= 0) {
			flag = false;
		} else {
			flag = true;
		}
		cursor.close();
		return flag;
	}

	public void deleteSenderID(String SenderId) {

		// Removes all notification rows from this sender regardless of noto_type.
		String where = "sender_id =?";
		String[] whereArgs = { SenderId };
		db.delete(TABLE_NOTIFICATION, where, whereArgs);
	}

	/**
	 * Returns whether the sender has any notification row, the same result as
	 * CheckIsSenderIDAlreadyInDBorNot.
	 */
	public boolean hasNotificationFrom(String senderId) {
		boolean flag = false;
		String Query = "Select * from " + TABLE_NOTIFICATION
				+ " WHERE sender_id = ? ";
		Cursor cursor = db.rawQuery(Query, new String[] { String.valueOf(senderId) });
		if (cursor.getCount() <= 0) {
			flag = false;
		} else {
			flag = true;
		}
		cursor.close();
		return flag;
	}

	/**
	 * Returns null, not an empty list, when the table has no rows, so callers must test for null;
	 * otherwise one SpinnerSubCategory per row in the order the query yields them.
	 */
	public ArrayList<SpinnerSubCategory> getAllSkillSets() {
		ArrayList<SpinnerSubCategory> addskilllist = new ArrayList<SpinnerSubCategory>();
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_ADD_ALL_SKILLS,
				null);
		if (cursor.moveToFirst()) {
			do {
				SpinnerSubCategory sharelist = new SpinnerSubCategory();
				sharelist.setSubCatName(cursor.getString(0));
				sharelist.setSubCatId(cursor.getString(1));
				sharelist.setStatus(cursor.getInt(2));

				addskilllist.add(sharelist);
			} while (cursor.moveToNext());
			cursor.close();
			return addskilllist;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Same mapping and null-on-empty rule as getAllSkillSets, read from the secondary skill table.
	 */
	public ArrayList<SpinnerSubCategory> getAllSecondarySkillSets() {
		ArrayList<SpinnerSubCategory> addSecondaryskilllist = new ArrayList<SpinnerSubCategory>();
		Cursor cursor = db.rawQuery("SELECT * FROM "
				+ TABLE_ADD_ALL_SKILLS_FOR_SECONDARY, null);
		if (cursor.moveToFirst()) {
			do {
				SpinnerSubCategory sharelist = new SpinnerSubCategory();
				sharelist.setSubCatName(cursor.getString(0));
				sharelist.setSubCatId(cursor.getString(1));
				sharelist.setStatus(cursor.getInt(2));

				addSecondaryskilllist.add(sharelist);
			} while (cursor.moveToNext());
			cursor.close();
			return addSecondaryskilllist;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Maps contact_name to the model's name, contact_number to mobile, contact_level to label and
	 * contact_noto_type to type; null when the table is empty.
	 */
	public ArrayList<ConnectorModel> getAllAcceptedMobileList() {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		Cursor cursor = db.rawQuery("SELECT * FROM "
				+ TABLE_ADD_ACCEPT_CONTACT, null);
		if (cursor.moveToFirst()) {
			do {
				ConnectorModel mlist = new ConnectorModel();
				mlist.setName(cursor.getString(1));
				mlist.setMobile(cursor.getString(2));
				mlist.setLabel(cursor.getString(3));
				mlist.setType(cursor.getString(4));
				disList.add(mlist);
			} while (cursor.moveToNext());
			cursor.close();
			return disList;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Orders by the AUTOINCREMENT id descending, so the most recently inserted notification comes
	 * first whatever its date value. Indexes 1 to 15 follow the notification schema order; null
	 * when the user has none.
	 */
	public ArrayList<NotificationModel> retrieveNotificationList(String user_id) {
		ArrayList<NotificationModel> addNotoList = new ArrayList<NotificationModel>();
		String query = "SELECT * FROM " + TABLE_NOTIFICATION
				+ " WHERE user_id = ? order by id DESC";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(user_id) });
		if (cursor.moveToFirst()) {
			do {
				NotificationModel notoList = new NotificationModel();
				notoList.setUserId(cursor.getString(1));
				notoList.setSenderId(cursor.getString(2));
				notoList.setNoto_type(cursor.getString(3));
				notoList.setNoto_id(cursor.getString(4));
				notoList.setUser_name(cursor.getString(5));
				notoList.setImage_path(cursor.getString(6));
				notoList.setLevel(cursor.getString(7));
				notoList.setEmail(cursor.getString(8));
				notoList.setMobile(cursor.getString(9));
				notoList.setDesignation(cursor.getString(10));
				notoList.setCity(cursor.getString(11));
				notoList.setRead_status(cursor.getInt(12));
				notoList.setMessage(cursor.getString(13));
				notoList.setMessage_read(cursor.getInt(14));
				notoList.setDate(cursor.getLong(15));
				addNotoList.add(notoList);
			} while (cursor.moveToNext());
			cursor.close();
			return addNotoList;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Sorted by invite_username under SQLite's default BINARY collation, so uppercase names sort
	 * before lowercase ones; invite_checked at index 4 becomes the select flag. Null when the
	 * table is empty.
	 */
	public ArrayList<FriendModelForInvite> getAllUserInvitaionList() {
		ArrayList<FriendModelForInvite> disList = new ArrayList<FriendModelForInvite>();
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_INVITATION
				+ " order by invite_username ASC", null);
		if (cursor.moveToFirst()) {
			do {
				FriendModelForInvite mlist = new FriendModelForInvite();
				mlist.setInv_username(cursor.getString(1));
				mlist.setInv_usermobile(cursor.getString(2));
				mlist.setInv_status(cursor.getInt(3));
				mlist.setInvFndSelect(cursor.getInt(4));
				disList.add(mlist);
			} while (cursor.moveToNext());
			cursor.close();
			return disList;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Copies columns 1 to 28 by position and skips id at 0; adding or reordering a column in
	 * onCreate shifts these indexes and those of every reader that repeats this mapping. Null when
	 * the table is empty.
	 */
	public ArrayList<ConnectorModel> getConnectionList() {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_CONNECTIONLIST,
				null);
		if (cursor.moveToFirst()) {
			do {
				ConnectorModel mlist = new ConnectorModel();
				mlist.setLabel(cursor.getString(1));
				mlist.setName(cursor.getString(2));
				mlist.setMobile(cursor.getString(3));
				mlist.setEmail(cursor.getString(4));
				mlist.setType(cursor.getString(5));
				mlist.setDistance(cursor.getString(6));
				mlist.setAddress(cursor.getString(7));
				mlist.setLike(cursor.getString(8));
				mlist.setImage(cursor.getString(9));
				mlist.setFavourite(cursor.getString(10));
				mlist.setConnected_userid(cursor.getString(11));
				mlist.setTotal_connections(cursor.getString(12));
				mlist.setUser_liked(cursor.getString(13));
				mlist.setActive(cursor.getString(14));
				mlist.setCity(cursor.getString(15));
				mlist.setSkill_summary(cursor.getString(16));
				mlist.setIndustry(cursor.getString(17));
				mlist.setSkills(cursor.getString(18));
				mlist.setMutual1(cursor.getString(19));
				mlist.setMutual2(cursor.getString(20));
				mlist.setInvitation_status(cursor.getString(21));
				mlist.setCompany(cursor.getString(22));
				mlist.setDesignation(cursor.getString(23));
				mlist.setMutual1_cnt(cursor.getString(24));
				mlist.setMutual2_cnt(cursor.getString(25));
				mlist.setCon_code(cursor.getString(26));
				mlist.setBloodgrp(cursor.getString(27));
				mlist.setPersonal_url(cursor.getString(28));
				disList.add(mlist);
			} while (cursor.moveToNext());
			cursor.close();
			return disList;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Same mapping as getConnectionList limited to one connected_userid, giving one entry per
	 * stored row with that id, or null when there is none.
	 */
	public ArrayList<ConnectorModel> getMutualInfos(String connectedUserID) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		String query = "SELECT * FROM " + TABLE_CONNECTIONLIST
				+ " WHERE connected_userid = ? ";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(connectedUserID) });
		if (cursor.moveToFirst()) {
			do {
				ConnectorModel mlist = new ConnectorModel();
				mlist.setLabel(cursor.getString(1));
				mlist.setName(cursor.getString(2));
				mlist.setMobile(cursor.getString(3));
				mlist.setEmail(cursor.getString(4));
				mlist.setType(cursor.getString(5));
				mlist.setDistance(cursor.getString(6));
				mlist.setAddress(cursor.getString(7));
				mlist.setLike(cursor.getString(8));
				mlist.setImage(cursor.getString(9));
				mlist.setFavourite(cursor.getString(10));
				mlist.setConnected_userid(cursor.getString(11));
				mlist.setTotal_connections(cursor.getString(12));
				mlist.setUser_liked(cursor.getString(13));
				mlist.setActive(cursor.getString(14));
				mlist.setCity(cursor.getString(15));
				mlist.setSkill_summary(cursor.getString(16));
				mlist.setIndustry(cursor.getString(17));
				mlist.setSkills(cursor.getString(18));
				mlist.setMutual1(cursor.getString(19));
				mlist.setMutual2(cursor.getString(20));
				mlist.setInvitation_status(cursor.getString(21));
				mlist.setCompany(cursor.getString(22));
				mlist.setDesignation(cursor.getString(23));
				mlist.setMutual1_cnt(cursor.getString(24));
				mlist.setMutual2_cnt(cursor.getString(25));
				mlist.setCon_code(cursor.getString(26));
				mlist.setBloodgrp(cursor.getString(27));
				mlist.setPersonal_url(cursor.getString(28));
				disList.add(mlist);
			} while (cursor.moveToNext());
			cursor.close();
			return disList;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Same query and mapping as getMutualInfos; returns null when the id is not stored.
	 */
	public ArrayList<ConnectorModel> retrieveSingleConnectionInfo(
			String connected_id) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		String query = "SELECT * FROM " + TABLE_CONNECTIONLIST
				+ " WHERE connected_userid = ? ";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(connected_id) });
		if (cursor.moveToFirst()) {
			do {
				ConnectorModel mlist = new ConnectorModel();
				mlist.setLabel(cursor.getString(1));
				mlist.setName(cursor.getString(2));
				mlist.setMobile(cursor.getString(3));
				mlist.setEmail(cursor.getString(4));
				mlist.setType(cursor.getString(5));
				mlist.setDistance(cursor.getString(6));
				mlist.setAddress(cursor.getString(7));
				mlist.setLike(cursor.getString(8));
				mlist.setImage(cursor.getString(9));
				mlist.setFavourite(cursor.getString(10));
				mlist.setConnected_userid(cursor.getString(11));
				mlist.setTotal_connections(cursor.getString(12));
				mlist.setUser_liked(cursor.getString(13));
				mlist.setActive(cursor.getString(14));
				mlist.setCity(cursor.getString(15));
				mlist.setSkill_summary(cursor.getString(16));
				mlist.setIndustry(cursor.getString(17));
				mlist.setSkills(cursor.getString(18));
				mlist.setMutual1(cursor.getString(19));
				mlist.setMutual2(cursor.getString(20));
				mlist.setInvitation_status(cursor.getString(21));
				mlist.setCompany(cursor.getString(22));
				mlist.setDesignation(cursor.getString(23));
				mlist.setMutual1_cnt(cursor.getString(24));
				mlist.setMutual2_cnt(cursor.getString(25));
				mlist.setCon_code(cursor.getString(26));
				mlist.setBloodgrp(cursor.getString(27));
				mlist.setPersonal_url(cursor.getString(28));
				disList.add(mlist);
			} while (cursor.moveToNext());
			cursor.close();
			return disList;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Filters on both user_id and skill_type, and unlike the connection readers keeps column 0 as
	 * the row id so a caller can address one entry.
	 */
	public ArrayList<ConnectorModel> getAllPrimarySkillList(String user_id,
			String skill_type) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		String query = "SELECT * FROM " + TABLE_PRIMARY_SKILL_INFO
				+ " WHERE user_id = ? and skill_type = ? ";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(user_id),
				String.valueOf(skill_type) });
		if (cursor.moveToFirst()) {
			do {
				ConnectorModel mlist = new ConnectorModel();
				mlist.setRowID(cursor.getInt(0));
				mlist.setUserid(cursor.getString(1));
				mlist.setMobile(cursor.getString(2));
				mlist.setName(cursor.getString(3));
				mlist.setSkill_type(cursor.getString(4));
				mlist.setCat_name(cursor.getString(5));
				mlist.setSubcat_name(cursor.getString(6));
				mlist.setSkill_description(cursor.getString(7));
				mlist.setUrl(cursor.getString(8));
				mlist.setFile(cursor.getString(9));
				mlist.setCompany(cursor.getString(10));
				mlist.setDesignation(cursor.getString(11));
				mlist.setCity(cursor.getString(12));

				disList.add(mlist);
			} while (cursor.moveToNext());
			cursor.close();
			return disList;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Same filter and mapping as getAllPrimarySkillList, reading secondaryskillinfo.
	 */
	public ArrayList<ConnectorModel> getAllSecondarySkillList(String user_id,
			String skill_type) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		String query = "SELECT * FROM " + TABLE_SECONDARY_SKILL_INFO
				+ " WHERE user_id = ? and skill_type = ? ";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(user_id),
				String.valueOf(skill_type) });
		if (cursor.moveToFirst()) {
			do {
				ConnectorModel mlist = new ConnectorModel();
				mlist.setRowID(cursor.getInt(0));
				mlist.setUserid(cursor.getString(1));
				mlist.setMobile(cursor.getString(2));
				mlist.setName(cursor.getString(3));
				mlist.setSkill_type(cursor.getString(4));
				mlist.setCat_name(cursor.getString(5));
				mlist.setSubcat_name(cursor.getString(6));
				mlist.setSkill_description(cursor.getString(7));
				mlist.setUrl(cursor.getString(8));
				mlist.setFile(cursor.getString(9));
				mlist.setCompany(cursor.getString(10));
				mlist.setDesignation(cursor.getString(11));
				mlist.setCity(cursor.getString(12));

				disList.add(mlist);
			} while (cursor.moveToNext());
			cursor.close();
			return disList;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Does not copy column 0, so these models carry no row id; retrieveAllEdulist is the education
	 * reader that sets it.
	 */
	public ArrayList<ConnectorModel> getAllEducationList(String user_id) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		String query = "SELECT * FROM " + TABLE_EDUCATION_INFO
				+ " WHERE user_id = ? ";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(user_id) });
		if (cursor.moveToFirst()) {
			do {
				ConnectorModel mlist = new ConnectorModel();
				mlist.setUserid(cursor.getString(1));
				mlist.setMobile(cursor.getString(2));
				mlist.setName(cursor.getString(3));
				mlist.setEdu_name(cursor.getString(4));
				mlist.setEdu_year(cursor.getString(5));
				mlist.setEdu_description(cursor.getString(6));
				disList.add(mlist);
			} while (cursor.moveToNext());
			cursor.close();
			return disList;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Reads column 6 (cat_id) into the category id and column 5 (cat_name) into the category name,
	 * the reverse of their stored order; from index 7 on the columns map in order up to title at
	 * 31.
	 */
	public ArrayList<ConnectorModel> getAllSellRentList(String user_id) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		String query = "SELECT * FROM " + TABLE_SELLRENT_INFO
				+ " WHERE user_id = ? ";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(user_id) });
		if (cursor.moveToFirst()) {
			do {
				ConnectorModel mlist = new ConnectorModel();
				mlist.setRowID(cursor.getInt(0));
				mlist.setUserid(cursor.getString(1));
				mlist.setMobile(cursor.getString(2));
				mlist.setName(cursor.getString(3));
				mlist.setType(cursor.getString(4));
				mlist.setSell_cat_id(cursor.getString(6));
				mlist.setSell_catname(cursor.getString(5));
				mlist.setPrdt_name(cursor.getString(7));
				mlist.setDescription(cursor.getString(8));
				mlist.setPrice(cursor.getString(9));
				mlist.setCurrency_code(cursor.getString(10));
				mlist.setImage1(cursor.getString(11));
				mlist.setImage2(cursor.getString(12));
				mlist.setImage3(cursor.getString(13));
				mlist.setImage4(cursor.getString(14));
				mlist.setSell_subcat_id(cursor.getString(15));
				mlist.setSubname(cursor.getString(16));
				mlist.setSell_sub_subcatid(cursor.getString(17));
				mlist.setSubsubname(cursor.getString(18));
				mlist.setBedrooms(cursor.getString(19));
				mlist.setBathrooms(cursor.getString(20));
				mlist.setFurnishing(cursor.getString(21));
				mlist.setArea(cursor.getString(22));
				mlist.setModel(cursor.getString(23));
				mlist.setRegistration(cursor.getString(24));
				mlist.setYear(cursor.getString(25));
				mlist.setKms(cursor.getString(26));
				mlist.setLocation(cursor.getString(27));
				mlist.setJob_time(cursor.getString(28));
				mlist.setSal_from(cursor.getString(29));
				mlist.setSal_to(cursor.getString(30));
				mlist.setTitle(cursor.getString(31));
				disList.add(mlist);
			} while (cursor.moveToNext());
			cursor.close();
			return disList;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Column 6 holds candidate_age and is passed to setDob, and column 23 holds specialization and
	 * goes to setEducation_in; the rest follow the schema order up to lookingfor at 33.
	 */
	public ArrayList<ConnectorModel> getAllMatrimonyList(String user_id) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		String query = "SELECT * FROM " + TABLE_MATRIMONY_INFO
				+ " WHERE user_id = ? ";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(user_id) });
		if (cursor.moveToFirst()) {
			do {
				ConnectorModel mlist = new ConnectorModel();
				mlist.setRowID(cursor.getInt(0));
				mlist.setUserid(cursor.getString(1));
				mlist.setMobile(cursor.getString(2));
				mlist.setName(cursor.getString(3));
				mlist.setCandidate_type(cursor.getString(4));
				mlist.setCandidate_name(cursor.getString(5));
				mlist.setDob(cursor.getString(6));
				mlist.setCandidate_height(cursor.getString(7));
				mlist.setReligion(cursor.getString(8));
				mlist.setDivision(cursor.getString(9));
				mlist.setProfession(cursor.getString(10));
				mlist.setEducation(cursor.getString(11));
				mlist.setMartial_status(cursor.getString(12));
				mlist.setBody_type(cursor.getString(13));
				mlist.setCreated_for(cursor.getString(14));
				mlist.setDescription(cursor.getString(15));
				mlist.setUrl1(cursor.getString(16));
				mlist.setUrl2(cursor.getString(17));
				mlist.setUrl3(cursor.getString(18));
				mlist.setPic1(cursor.getString(19));
				mlist.setPic2(cursor.getString(20));
				mlist.setPic3(cursor.getString(21));
				mlist.setPic4(cursor.getString(22));
				mlist.setEducation_in(cursor.getString(23));
				mlist.setCountry(cursor.getString(24));
				mlist.setState(cursor.getString(25));
				mlist.setCity(cursor.getString(26));
				mlist.setWorking_with(cursor.getString(27));
				mlist.setWorking_as(cursor.getString(28));
				mlist.setAnnual_income(cursor.getString(29));
				mlist.setUrl4(cursor.getString(30));
				mlist.setUrl5(cursor.getString(31));
				mlist.setEmail(cursor.getString(32));
				mlist.setLooking_for(cursor.getString(33));

				disList.add(mlist);
			} while (cursor.moveToNext());
			cursor.close();
			return disList;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Compares favourite with the text '1', so only rows stored with that exact string count. This
	 * mapping stops at con_code (index 26) and leaves blood group and url unset; null when nothing
	 * matches.
	 */
	public ArrayList<ConnectorModel> getAllfavConnectionList() {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_CONNECTIONLIST
				+ " WHERE favourite = '1'", null);
		if (cursor.moveToFirst()) {
			do {
				ConnectorModel mlist = new ConnectorModel();
				mlist.setLabel(cursor.getString(1));
				mlist.setName(cursor.getString(2));
				mlist.setMobile(cursor.getString(3));
				mlist.setEmail(cursor.getString(4));
				mlist.setType(cursor.getString(5));
				mlist.setDistance(cursor.getString(6));
				mlist.setAddress(cursor.getString(7));
				mlist.setLike(cursor.getString(8));
				mlist.setImage(cursor.getString(9));
				mlist.setFavourite(cursor.getString(10));
				mlist.setConnected_userid(cursor.getString(11));
				mlist.setTotal_connections(cursor.getString(12));
				mlist.setUser_liked(cursor.getString(13));
				mlist.setActive(cursor.getString(14));
				mlist.setCity(cursor.getString(15));
				mlist.setSkill_summary(cursor.getString(16));
				mlist.setIndustry(cursor.getString(17));
				mlist.setSkills(cursor.getString(18));
				mlist.setMutual1(cursor.getString(19));
				mlist.setMutual2(cursor.getString(20));
				mlist.setInvitation_status(cursor.getString(21));
				mlist.setCompany(cursor.getString(22));
				mlist.setDesignation(cursor.getString(23));
				mlist.setMutual1_cnt(cursor.getString(24));
				mlist.setMutual2_cnt(cursor.getString(25));
				mlist.setCon_code(cursor.getString(26));
				disList.add(mlist);
			} while (cursor.moveToNext());
			cursor.close();
			return disList;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Counts by running SELECT * and taking getCount, which gives 0 for an empty table.
	 */
	public int connectionRowCount() {
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_CONNECTIONLIST,
				null);

		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Sets the favourite flag in connectionlist only; the separate connectionfavourite table
	 * changes through addToFavourite and deleteMobileFromFavourite, so keeping the two in step is
	 * left to the caller.
	 */
	public boolean updateConnectionList(String userIdOfConnection,
			String favourite) {
		String where = "connected_userid = ?";
		String[] whereArgs = { userIdOfConnection };

		ContentValues initialValues = new ContentValues();
		initialValues.put("connected_userid", userIdOfConnection);
		initialValues.put("favourite", favourite);

		return db.update(TABLE_CONNECTIONLIST, initialValues, where, whereArgs) > 0;
	}

	/**
	 * like is the value getTotalLikes reads back, and user_like reaches the model as user_liked in
	 * the readers.
	 */
	public boolean updateConnectionLikes(String userIdOfConnection,
			String likes, String user_like) {
		String where = "connected_userid = ?";
		String[] whereArgs = { userIdOfConnection };

		ContentValues initialValues = new ContentValues();
		initialValues.put("connected_userid", userIdOfConnection);
		initialValues.put("like", likes);
		initialValues.put("user_like", user_like);

		return db.update(TABLE_CONNECTIONLIST, initialValues, where, whereArgs) > 0;
	}

	/**
	 * Touches only invitation_status; the readers return it at index 21.
	 */
	public boolean updateInvitationStatus(String userIdOfConnection,
			String invitationStatus) {
		String where = "connected_userid = ?";
		String[] whereArgs = { userIdOfConnection };

		ContentValues initialValues = new ContentValues();
		initialValues.put("connected_userid", userIdOfConnection);
		initialValues.put("invitation_status", invitationStatus);

		return db.update(TABLE_CONNECTIONLIST, initialValues, where, whereArgs) > 0;
	}

	/**
	 * Writes the noOfConnection column, which the readers return as total_connections from index
	 * 12.
	 */
	public boolean updateTotalConnections(String userIdOfConnection,
			String totalConnections) {
		String where = "connected_userid = ?";
		String[] whereArgs = { userIdOfConnection };

		ContentValues initialValues = new ContentValues();
		initialValues.put("connected_userid", userIdOfConnection);
		initialValues.put("noOfConnection", totalConnections);

		return db.update(TABLE_CONNECTIONLIST, initialValues, where, whereArgs) > 0;
	}

	/**
	 * Together with AddConnectionList, the only writer of mutual1, mutual2 and their counts;
	 * updateConnectionsInMainTable leaves them as stored.
	 */
	public boolean updateMutuals(String userIdOfConnection, String mutual1,
			String mutual2, String mutual1_cnt, String mutual2_cnt) {
		String where = "connected_userid = ?";
		String[] whereArgs = { userIdOfConnection };

		ContentValues initialValues = new ContentValues();
		initialValues.put("mutual1", mutual1);
		initialValues.put("mutual2", mutual2);
		initialValues.put("mutual1_cnt", mutual1_cnt);
		initialValues.put("mutual2_cnt", mutual2_cnt);

		return db.update(TABLE_CONNECTIONLIST, initialValues, where, whereArgs) > 0;
	}

	/**
	 * The requested columns are connected_userid and like, so index 1 is like. Returns null when
	 * no row matches mobNum.
	 */
	public String getTotalLikes(String mobNum) throws SQLException {
		// When several rows share the id, the first row the query returns supplies the value.
		String likes = null;
		String[] columns = new String[] { "connected_userid", "like" };
		Cursor c = db.query(TABLE_CONNECTIONLIST, columns,
				"connected_userid=?", new String[] { String.valueOf(mobNum) }, null, null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				likes = c.getString(1);
			}
			c.close();
		}
		return likes;
	}

	/**
	 * Returns the user_id column of connectionfavourite as plain strings, or null when that table
	 * is empty.
	 */
	public ArrayList<String> getConnectionfavMobNoList() {
		ArrayList<String> disList = new ArrayList<String>();
		Cursor cursor = db.rawQuery("SELECT user_id FROM "
				+ TABLE_FAVOURITE, null);
		if (cursor.moveToFirst()) {
			do {
				disList.add(cursor.getString(0));
			} while (cursor.moveToNext());
			cursor.close();
			return disList;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Returns invite_number values, not usernames, for rows whose invite_status is 1; the text '1'
	 * equals the stored integer because of the column's INTEGER affinity. Null when none match.
	 */
	public ArrayList<String> getShareStatusUserNameList() {
		ArrayList<String> disList = new ArrayList<String>();
		Cursor cursor = db
				.rawQuery("SELECT invite_number FROM "
						+ TABLE_INVITATION
						+ " WHERE invite_status  = '1'", null);
		if (cursor.moveToFirst()) {
			do {
				disList.add(cursor.getString(0));
			} while (cursor.moveToNext());
			cursor.close();
			return disList;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Reads column 2, which onCreate defines as name, from the first connectionlist row with this
	 * connected_userid, and logs the SQL under the tag union.
	 */
	public String getMutualNameList(String id) throws SQLException {
		String mutualInfos = null;
		String buildSQL = "Select * from " + TABLE_CONNECTIONLIST
				+ " WHERE connected_userid = ?";
		Log.w("union", buildSQL);
		Cursor c = db.rawQuery(buildSQL, new String[] { String.valueOf(id) });
		if (c != null) {
			c.moveToFirst();
			mutualInfos = c.getString(2);
			c.close();
		}
		return mutualInfos;
	}

	/**
	 * Collects column 3 (mobile) of every connection whose label equals roleLabel; the loop runs
	 * getCount times from the first row, so no match yields an empty list rather than null.
	 */
	public ArrayList<String> getMobileList(String roleLabel) {
		ArrayList<String> disList = new ArrayList<String>();
		String query = "Select * from " + TABLE_CONNECTIONLIST
				+ " WHERE label = ? ";
		Log.w("union", query);
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(roleLabel) });
		if (cursor != null) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				disList.add(cursor.getString(3));
				cursor.moveToNext();
			}
			cursor.close();
		}
		return disList;
	}

	/**
	 * Accumulator shared by getSearchlist, getConnectionUserId and isUserIdAdded. getSearchlist
	 * replaces it with a new list for each search and returns this same object; the other two
	 * dereference it, so they depend on that call having run first.
	 */
	ArrayList<ConnectorModel> searchResults;

	// Adds the user ids matching the value in the given category to searchResults
	public void getConnectionUserId(String value, String category) {
		// Chooses one SQL text per category, compared ignoring case, binds the same pattern to
		// every placeholder through likeArgs, and appends each returned id that is not already
		// present. Every query except bldgrp also unions in connectionlist rows whose name, email
		// or mobile match, so such a hit counts in any category. Example: education with value sam
		// binds seven copies of %sam%.
		String query = "";
		if ("primary_secondary".equalsIgnoreCase(category)) {
			query = "select distinct user_id from primaryskillinfo where name LIKE ?"
					+ " OR cat_name LIKE ?"
					+ " OR subcat_name LIKE ?"
					+ " OR company LIKE ?"
					+ " OR designation LIKE ?"
					+ " OR city LIKE ?"
					+ " OR skill_description LIKE ?"
					+ " UNION select distinct user_id from secondaryskillinfo where name LIKE ?"
					+ " OR cat_name LIKE ?"
					+ " OR subcat_name LIKE ?"
					+ " OR company LIKE ?"
					+ " OR designation LIKE ?"
					+ " OR city LIKE ?"
					+ " OR skill_description LIKE ?"
					+ " UNION select distinct connected_userid from connectionlist where name LIKE ?"
					+ " OR email LIKE ?"
					+ " OR mobile LIKE ?";
		} else if ("sell_rent".equalsIgnoreCase(category)) {
			query = "select distinct user_id from othersellrentinfo where name LIKE ?"
					+ " OR cat_name LIKE ?"
					+ " OR furnishing LIKE ?"
					+ " OR subsubname LIKE ?"
					+ " OR model LIKE ?"
					+ " OR jobTime LIKE ?"
					+ " OR title LIKE ?"
					+ " OR subname LIKE ?"
					+ " OR description LIKE ?"
					+ " UNION select distinct connected_userid from connectionlist where name LIKE ?"
					+ " OR email LIKE ?"
					+ " OR mobile LIKE ?";
		} else if ("matrimony".equalsIgnoreCase(category)) {
			query = "select distinct user_id from matrimonyinfo where name LIKE ?"
					+ " OR candidate_name LIKE ?"
					+ " OR candidate_religion LIKE ?"
					+ " OR candidate_division LIKE ?"
					+ " OR specialization LIKE ?"
					+ " OR candidate_education LIKE ?"
					+ " OR candidate_description LIKE ?"
					+ " OR candidate_created_for LIKE ?"
					+ " OR country LIKE ?"
					+ " OR workas LIKE ?"
					+ " OR candidate_martial_status LIKE ?"
					+ " OR income LIKE ?"
					+ " OR workwith LIKE ?"
					+ " OR state LIKE ?"
					+ " OR city LIKE ?"
					+ " OR lookingfor LIKE ?"
					+ " OR email LIKE ?"
					+ " UNION select distinct connected_userid from connectionlist where name LIKE ?"
					+ " OR email LIKE ?"
					+ " OR mobile LIKE ?";
		} else if ("education".equalsIgnoreCase(category)) {
			query = "select distinct user_id from othereducationinfo where name LIKE ?"
					+ " OR edu_name LIKE ?"
					+ " OR edu_year LIKE ?"
					+ " OR edu_description LIKE ?"
					+ " UNION select distinct connected_userid from connectionlist where name LIKE ?"
					+ " OR email LIKE ?"
					+ " OR mobile LIKE ?";
		} else if ("bldgrp".equalsIgnoreCase(category)) {
			query = "select distinct connected_userid from connectionlist where bloodgroup LIKE ?";
		}
		Log.w("union", query);
		// likeArgs sizes the argument array from the chosen SQL, so each category gets exactly as
		// many bound values as it has placeholders: 17 for primary_secondary, 12 for sell_rent, 20
		// for matrimony, 7 for education and 1 for bldgrp.
		Cursor cursor = db.rawQuery(query, likeArgs(query, value));
		if (cursor != null) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				// Column 0 is user_id or connected_userid depending on the UNION branch; UNION
				// already removes duplicates inside one query, and this check removes them across
				// the repeated calls getSearchlist makes.
				if (!isUserIdAdded(cursor.getString(0))) {
					ConnectorModel model = new ConnectorModel();
					model.setUserid(cursor.getString(0));
					searchResults.add(model);
				}
				cursor.moveToNext();
			}
			cursor.close();
		}
	}

	/**
	 * Counts '?' in the SQL, not in value, so the array length equals the placeholder count; every
	 * slot gets value wrapped in % so LIKE matches it anywhere in a column. Example: a query with
	 * five ? and value rao yields five copies of %rao%. A % or _ inside value still acts as a LIKE
	 * wildcard, and SQLite's LIKE ignores ASCII case.
	 */
	private static String[] likeArgs(String query, String value) {
		int count = 0;
		for (int i = 0; i < query.length(); i++) {
			if (query.charAt(i) == '?') {
				count++;
			}
		}
		String[] args = new String[count];
		Arrays.fill(args, "%" + value + "%");
		return args;
	}

	/**
	 * Linear scan comparing ignoring case, so ids that differ only in letter case are treated as
	 * the same.
	 */
	public boolean isUserIdAdded(String uid) {
		for (int i = 0; i < searchResults.size(); i++) {
			if (searchResults.get(i).getUserid().equalsIgnoreCase(uid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts a fresh result list and strips apostrophes before querying. Only the exact string
	 * bldgrp takes the single-pass branch; any other category runs a second pass with every
	 * character in regEx removed, or repeats cleanValue when stripping leaves nothing. Example:
	 * C++ dev's searches C++ devs, then C devs; ++ searches ++ twice, the second pass adding no
	 * ids. Because getConnectionUserId compares categories ignoring case, BLDGRP reaches the
	 * blood-group query on both passes.
	 */
	public ArrayList<ConnectorModel> getSearchlist(String value, String category) {
		searchResults = new ArrayList<ConnectorModel>();
		String cleanValue = value.replaceAll("'", "");
		if ("bldgrp".equals(category)) {
			getConnectionUserId(cleanValue, category);
		} else {
			getConnectionUserId(cleanValue, category);
			// search again with special characters stripped from the value
			String regEx= "[|?*<\":;#@&$()>+\\[\\]/']";
			String cleanValue1 = value.replaceAll(regEx, "");
			if(cleanValue1.equalsIgnoreCase("")){
				getConnectionUserId(cleanValue, category);
			}else{
				getConnectionUserId(cleanValue1, category);
			}
			

		}
		return searchResults;
	}

	/**
	 * First stage of a per-user skill search. likeArgs fills all seven placeholders with the
	 * pattern, then args[0] is overwritten with user_id because user_id = ? is the first
	 * placeholder; moving that condition would bind the wrong values. The models hold only row
	 * ids, the key retrieveAllPrimarylist matches. Unlike getConnectionUserId, name is not
	 * searched here. Any exception is printed and the list built so far returned.
	 */
	public ArrayList<ConnectorModel> retrieveAllPrimarylistId(String user_id,
			String value) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		try {
			String query = "select id from primaryskillinfo where user_id = ?"
					+ " AND ( cat_name LIKE ?"
					+ " OR subcat_name LIKE ?"
					+ " OR company LIKE ?"
					+ " OR designation LIKE ?"
					+ " OR city LIKE ?"
					+ " OR skill_description LIKE ?)";
			String[] args = likeArgs(query, value);
			args[0] = String.valueOf(user_id);
			Cursor cursor = db.rawQuery(query, args);
			Log.w("search", query);
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					ConnectorModel mlist = new ConnectorModel();
					mlist.setRowID(cursor.getInt(0));
					System.out.println("rowiddddd == " + cursor.getInt(0));
					disList.add(mlist);
					cursor.moveToNext();
				}
				cursor.close();
			}
			return disList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return disList;
	}

	/**
	 * Binds each id to one placeholder in an IN list. An empty Ids array makes makePlaceholders
	 * throw, and the catch turns that into an empty list. Rows come back in SQLite's order, not
	 * the order of Ids, and this mapping leaves the row id unset.
	 */
	public ArrayList<ConnectorModel> retrieveAllPrimarylist(String[] Ids) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		try {
			String queryString = "SELECT * FROM " + TABLE_PRIMARY_SKILL_INFO
					+ " WHERE id IN (" + makePlaceholders(Ids.length) + ")";
			Cursor cursor = db.rawQuery(queryString, Ids);
			Log.w("search list", queryString);
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					ConnectorModel mlist = new ConnectorModel();
					mlist.setUserid(cursor.getString(1));
					mlist.setMobile(cursor.getString(2));
					mlist.setName(cursor.getString(3));
					mlist.setSkill_type(cursor.getString(4));
					mlist.setCat_name(cursor.getString(5));
					mlist.setSubcat_name(cursor.getString(6));
					mlist.setSkill_description(cursor.getString(7));
					mlist.setUrl(cursor.getString(8));
					mlist.setFile(cursor.getString(9));
					mlist.setCompany(cursor.getString(10));
					mlist.setDesignation(cursor.getString(11));
					mlist.setCity(cursor.getString(12));
					disList.add(mlist);
					cursor.moveToNext();
				}
				cursor.close();
			}
			return disList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return disList;
	}

	/**
	 * Same two-stage pattern as retrieveAllPrimarylistId: seven placeholders, the first replaced
	 * by user_id, returning only row ids.
	 */
	public ArrayList<ConnectorModel> retrieveAllSecondarylistId(String user_id,
			String value) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		try {
			String query = "select id from secondaryskillinfo where user_id = ?"
					+ " AND ( cat_name LIKE ?"
					+ " OR subcat_name LIKE ?"
					+ " OR company LIKE ?"
					+ " OR designation LIKE ?"
					+ " OR city LIKE ?"
					+ " OR skill_description LIKE ?)";
			String[] args = likeArgs(query, value);
			args[0] = String.valueOf(user_id);
			Cursor cursor = db.rawQuery(query, args);
			Log.w("search", query);
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					ConnectorModel mlist = new ConnectorModel();
					mlist.setRowID(cursor.getInt(0));
					disList.add(mlist);
					cursor.moveToNext();
				}
				cursor.close();
			}
			return disList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return disList;
	}

	/**
	 * Same IN lookup as retrieveAllPrimarylist but this mapping also keeps column 0 as the row id;
	 * an empty Ids array likewise yields an empty list.
	 */
	public ArrayList<ConnectorModel> retrieveAllSecondarylist(String[] Ids) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		try {
			String queryString = "SELECT * FROM "
					+ TABLE_SECONDARY_SKILL_INFO + " WHERE id IN ("
					+ makePlaceholders(Ids.length) + ")";
			Cursor cursor = db.rawQuery(queryString, Ids);
			Log.w("search list", queryString);
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					ConnectorModel mlist = new ConnectorModel();
					mlist.setRowID(cursor.getInt(0));
					mlist.setUserid(cursor.getString(1));
					mlist.setMobile(cursor.getString(2));
					mlist.setName(cursor.getString(3));
					mlist.setSkill_type(cursor.getString(4));
					mlist.setCat_name(cursor.getString(5));
					mlist.setSubcat_name(cursor.getString(6));
					mlist.setSkill_description(cursor.getString(7));
					mlist.setUrl(cursor.getString(8));
					mlist.setFile(cursor.getString(9));
					mlist.setCompany(cursor.getString(10));
					mlist.setDesignation(cursor.getString(11));
					mlist.setCity(cursor.getString(12));
					disList.add(mlist);
					cursor.moveToNext();
				}
				cursor.close();
			}
			return disList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return disList;
	}

	/**
	 * Nine placeholders: the first is replaced by user_id and the other eight carry the pattern
	 * across the sell/rent text columns.
	 */
	public ArrayList<ConnectorModel> retrieveAllSellRentlistId(String user_id,
			String value) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		try {

			String query = "select id from othersellrentinfo where user_id = ?"
					+ " AND ( cat_name LIKE ?"
					+ " OR furnishing LIKE ?"
					+ " OR subsubname LIKE ?"
					+ " OR model LIKE ?"
					+ " OR jobTime LIKE ?"
					+ " OR title LIKE ?"
					+ " OR subname LIKE ?"
					+ " OR description LIKE ?)";
			String[] args = likeArgs(query, value);
			args[0] = String.valueOf(user_id);
			Cursor cursor = db.rawQuery(query, args);
			Log.w("search", query);
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					ConnectorModel mlist = new ConnectorModel();
					mlist.setRowID(cursor.getInt(0));
					disList.add(mlist);
					cursor.moveToNext();
				}
				cursor.close();
			}
			return disList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return disList;
	}

	/**
	 * Same column mapping as getAllSellRentList, including the swapped reads of columns 5 and 6;
	 * an empty Ids array yields an empty list through the catch.
	 */
	public ArrayList<ConnectorModel> retrieveAllSellRentlist(String[] Ids) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		try {
			String queryString = "SELECT * FROM " + TABLE_SELLRENT_INFO
					+ " WHERE id IN (" + makePlaceholders(Ids.length) + ")";
			Cursor cursor = db.rawQuery(queryString, Ids);
			Log.w("search list", queryString);
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					ConnectorModel mlist = new ConnectorModel();
					mlist.setRowID(cursor.getInt(0));
					mlist.setUserid(cursor.getString(1));
					mlist.setMobile(cursor.getString(2));
					mlist.setName(cursor.getString(3));
					mlist.setType(cursor.getString(4));
					mlist.setSell_cat_id(cursor.getString(6));
					mlist.setSell_catname(cursor.getString(5));
					mlist.setPrdt_name(cursor.getString(7));
					mlist.setDescription(cursor.getString(8));
					mlist.setPrice(cursor.getString(9));
					mlist.setCurrency_code(cursor.getString(10));
					mlist.setImage1(cursor.getString(11));
					mlist.setImage2(cursor.getString(12));
					mlist.setImage3(cursor.getString(13));
					mlist.setImage4(cursor.getString(14));
					mlist.setSell_subcat_id(cursor.getString(15));
					mlist.setSubname(cursor.getString(16));
					mlist.setSell_sub_subcatid(cursor.getString(17));
					mlist.setSubsubname(cursor.getString(18));
					mlist.setBedrooms(cursor.getString(19));
					mlist.setBathrooms(cursor.getString(20));
					mlist.setFurnishing(cursor.getString(21));
					mlist.setArea(cursor.getString(22));
					mlist.setModel(cursor.getString(23));
					mlist.setRegistration(cursor.getString(24));
					mlist.setYear(cursor.getString(25));
					mlist.setKms(cursor.getString(26));
					mlist.setLocation(cursor.getString(27));
					mlist.setJob_time(cursor.getString(28));
					mlist.setSal_from(cursor.getString(29));
					mlist.setSal_to(cursor.getString(30));
					mlist.setTitle(cursor.getString(31));
					disList.add(mlist);
					cursor.moveToNext();
				}
				cursor.close();
			}
			return disList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return disList;
	}

	/**
	 * Seventeen placeholders: args[0] becomes user_id and the remaining sixteen carry the pattern
	 * across the matrimony text columns, including email.
	 */
	public ArrayList<ConnectorModel> retrieveAllMatrimonylistId(String user_id,
			String value) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		try {
			String query = "select id from matrimonyinfo where user_id = ?"
					+ " AND (candidate_name LIKE ?"
					+ " OR candidate_religion LIKE ?"
					+ " OR candidate_division LIKE ?"
					+ " OR specialization LIKE ?"
					+ " OR candidate_education LIKE ?"
					+ " OR candidate_description LIKE ?"
					+ " OR workwith LIKE ?"
					+ " OR workas LIKE ?"
					+ " OR candidate_created_for LIKE ?"
					+ " OR income LIKE ? OR country LIKE ?"
					+ " OR state LIKE ?"
					+ " OR city LIKE ?"
					+ " OR candidate_martial_status LIKE ?"
					+ " OR lookingfor LIKE ?"
					+ " OR email LIKE ?)";
			String[] args = likeArgs(query, value);
			args[0] = String.valueOf(user_id);
			Cursor cursor = db.rawQuery(query, args);
			Log.w("search ids", query);
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					ConnectorModel mlist = new ConnectorModel();
					mlist.setRowID(cursor.getInt(0));
					disList.add(mlist);
					cursor.moveToNext();
				}
				cursor.close();
			}
			return disList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return disList;
	}

	/**
	 * Same column mapping as getAllMatrimonyList; an empty Ids array yields an empty list through
	 * the catch.
	 */
	public ArrayList<ConnectorModel> retrieveAllMatrimonylist(String[] Ids) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		try {
			String queryString = "SELECT * FROM " + TABLE_MATRIMONY_INFO
					+ " WHERE id IN (" + makePlaceholders(Ids.length) + ")";
			Cursor cursor = db.rawQuery(queryString, Ids);
			Log.w("search list", queryString);
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					ConnectorModel mlist = new ConnectorModel();
					mlist.setRowID(cursor.getInt(0));
					mlist.setUserid(cursor.getString(1));
					mlist.setMobile(cursor.getString(2));
					mlist.setName(cursor.getString(3));
					mlist.setCandidate_type(cursor.getString(4));
					mlist.setCandidate_name(cursor.getString(5));
					mlist.setDob(cursor.getString(6));
					mlist.setCandidate_height(cursor.getString(7));
					mlist.setReligion(cursor.getString(8));
					mlist.setDivision(cursor.getString(9));
					mlist.setProfession(cursor.getString(10));
					mlist.setEducation(cursor.getString(11));
					mlist.setMartial_status(cursor.getString(12));
					mlist.setBody_type(cursor.getString(13));
					mlist.setCreated_for(cursor.getString(14));
					mlist.setDescription(cursor.getString(15));
					mlist.setUrl1(cursor.getString(16));
					mlist.setUrl2(cursor.getString(17));
					mlist.setUrl3(cursor.getString(18));
					mlist.setPic1(cursor.getString(19));
					mlist.setPic2(cursor.getString(20));
					mlist.setPic3(cursor.getString(21));
					mlist.setPic4(cursor.getString(22));
					mlist.setEducation_in(cursor.getString(23));
					mlist.setCountry(cursor.getString(24));
					mlist.setState(cursor.getString(25));
					mlist.setCity(cursor.getString(26));
					mlist.setWorking_with(cursor.getString(27));
					mlist.setWorking_as(cursor.getString(28));
					mlist.setAnnual_income(cursor.getString(29));
					mlist.setUrl4(cursor.getString(30));
					mlist.setUrl5(cursor.getString(31));
					mlist.setEmail(cursor.getString(32));
					mlist.setLooking_for(cursor.getString(33));
					disList.add(mlist);
					cursor.moveToNext();
				}
				cursor.close();
			}
			return disList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return disList;
	}

	/**
	 * Five placeholders, the first replaced by user_id; unlike the skill id searches this one also
	 * tests name.
	 */
	public ArrayList<ConnectorModel> retrieveAllEducationlistId(String user_id,
			String value) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		try {
			String query = "select id from othereducationinfo where user_id = ?"
					+ " AND ( name LIKE ?"
					+ " OR edu_name LIKE ?"
					+ " OR edu_year LIKE ?"
					+ " OR edu_description LIKE ?)";
			String[] args = likeArgs(query, value);
			args[0] = String.valueOf(user_id);
			Cursor cursor = db.rawQuery(query, args);
			Log.w("search", query);
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					ConnectorModel mlist = new ConnectorModel();
					mlist.setRowID(cursor.getInt(0));
					disList.add(mlist);
					cursor.moveToNext();
				}
				cursor.close();
			}
			return disList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return disList;
	}

	/**
	 * Keeps the row id, unlike getAllEducationList, and logs the SQL under the tag edu query=.
	 */
	public ArrayList<ConnectorModel> retrieveAllEdulist(String[] Ids) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		try {
			String queryString = "SELECT * FROM " + TABLE_EDUCATION_INFO
					+ " WHERE id IN (" + makePlaceholders(Ids.length) + ")";
			Cursor cursor = db.rawQuery(queryString, Ids);
			Log.w("edu query=", queryString);
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					ConnectorModel mlist = new ConnectorModel();
					mlist.setRowID(cursor.getInt(0));
					mlist.setUserid(cursor.getString(1));
					mlist.setMobile(cursor.getString(2));
					mlist.setName(cursor.getString(3));
					mlist.setEdu_name(cursor.getString(4));
					mlist.setEdu_year(cursor.getString(5));
					mlist.setEdu_description(cursor.getString(6));
					disList.add(mlist);
					cursor.moveToNext();
				}
				cursor.close();
			}
			return disList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return disList;
	}

	/**
	 * Fetches full connection rows for a set of connected_userid values; IN matches them exactly,
	 * so the case-insensitive dedup in isUserIdAdded does not carry over. Same column mapping as
	 * getConnectionList.
	 */
	public ArrayList<ConnectorModel> retrieveAllSearchlist(String[] Ids) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		try {

			String queryString = "SELECT * FROM " + TABLE_CONNECTIONLIST
					+ " WHERE connected_userid IN (" + makePlaceholders(Ids.length) + ")";
			Cursor cursor = db.rawQuery(queryString, Ids);
			Log.w("search", queryString);
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					ConnectorModel mlist = new ConnectorModel();
					mlist.setLabel(cursor.getString(1));
					mlist.setName(cursor.getString(2));
					mlist.setMobile(cursor.getString(3));
					mlist.setEmail(cursor.getString(4));
					mlist.setType(cursor.getString(5));
					mlist.setDistance(cursor.getString(6));
					mlist.setAddress(cursor.getString(7));
					mlist.setLike(cursor.getString(8));
					mlist.setImage(cursor.getString(9));
					mlist.setFavourite(cursor.getString(10));
					mlist.setConnected_userid(cursor.getString(11));
					mlist.setTotal_connections(cursor.getString(12));
					mlist.setUser_liked(cursor.getString(13));
					mlist.setActive(cursor.getString(14));
					mlist.setCity(cursor.getString(15));
					mlist.setSkill_summary(cursor.getString(16));
					mlist.setIndustry(cursor.getString(17));
					mlist.setSkills(cursor.getString(18));
					mlist.setMutual1(cursor.getString(19));
					mlist.setMutual2(cursor.getString(20));
					mlist.setInvitation_status(cursor.getString(21));
					mlist.setCompany(cursor.getString(22));
					mlist.setDesignation(cursor.getString(23));
					mlist.setMutual1_cnt(cursor.getString(24));
					mlist.setMutual2_cnt(cursor.getString(25));
					mlist.setCon_code(cursor.getString(26));
					mlist.setBloodgrp(cursor.getString(27));
					mlist.setPersonal_url(cursor.getString(28));
					disList.add(mlist);
					cursor.moveToNext();
				}
				cursor.close();
			}
			return disList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return disList;
	}

	/**
	 * Restricts the IN lookup to favourite '1', and the mapping stops at designation (index 23),
	 * leaving mutual counts, con_code, blood group and url unset.
	 */
	public ArrayList<ConnectorModel> retrieveFavSearchlist(String[] Ids) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		try {

			String queryString = "SELECT * FROM " + TABLE_CONNECTIONLIST
					+ " WHERE connected_userid IN ("
					+ makePlaceholders(Ids.length) + ") AND favourite = '1'";
			Cursor cursor = db.rawQuery(queryString, Ids);
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					ConnectorModel mlist = new ConnectorModel();
					mlist.setLabel(cursor.getString(1));
					mlist.setName(cursor.getString(2));
					mlist.setMobile(cursor.getString(3));
					mlist.setEmail(cursor.getString(4));
					mlist.setType(cursor.getString(5));
					mlist.setDistance(cursor.getString(6));
					mlist.setAddress(cursor.getString(7));
					mlist.setLike(cursor.getString(8));
					mlist.setImage(cursor.getString(9));
					mlist.setFavourite(cursor.getString(10));
					mlist.setConnected_userid(cursor.getString(11));
					mlist.setTotal_connections(cursor.getString(12));
					mlist.setUser_liked(cursor.getString(13));
					mlist.setActive(cursor.getString(14));
					mlist.setCity(cursor.getString(15));
					mlist.setSkill_summary(cursor.getString(16));
					mlist.setIndustry(cursor.getString(17));
					mlist.setSkills(cursor.getString(18));
					mlist.setMutual1(cursor.getString(19));
					mlist.setMutual2(cursor.getString(20));
					mlist.setInvitation_status(cursor.getString(21));
					mlist.setCompany(cursor.getString(22));
					mlist.setDesignation(cursor.getString(23));

					disList.add(mlist);
					cursor.moveToNext();
				}
				cursor.close();
			}
			return disList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return disList;
	}

	/**
	 * Make a comma-separated list of "?" placeholders for use in SQL queries.
	 */
	String makePlaceholders(int len) {
		// Example: len 3 gives ?,?,? with the builder sized 3*2-1 = 5 characters up front. len 0
		// throws, so no caller builds an IN list with nothing inside it.
		if (len < 1) {
			// It will lead to an invalid query anyway ..
			throw new RuntimeException("No placeholders");
		} else {
			StringBuilder sb = new StringBuilder(len * 2 - 1);
			sb.append("?");
			for (int i = 1; i < len; i++) {
				sb.append(",?");
			}
			return sb.toString();
		}
	}

	/**
	 * Add a connection's favourite status
	 * 
	 * @return rowId or -1 if failed
	 */
	public long addToFavourite(String userid, String fav_status) {
		// The favourite table has no key, so repeated calls for one user_id store duplicate rows;
		// deleteMobileFromFavourite removes all of them.
		ContentValues initialValues = new ContentValues();
		initialValues.put("user_id", userid);
		initialValues.put("fav_status", fav_status);

		return db.insert(TABLE_FAVOURITE, null, initialValues);
	}

	// ---retrieves all the favourite statuses---
	public Cursor getAllFavouriteConnectionStatus() {
		// Returns the open cursor itself; the caller owns it and must close it.
		return db.query(TABLE_FAVOURITE, new String[] { "user_id", "fav_status" },
				null, null, null, null, null);
	}

	/**
	 * Returns fav_status, column 1 of the two requested, from the first row matching user_id.
	 */
	public String getFavouriteStatus(String mobNum) throws SQLException {
		String favNum = null;
		String[] columns = new String[] { "user_id", "fav_status" };
		Cursor c = db.query(TABLE_FAVOURITE, columns, "user_id=?",
				new String[] { String.valueOf(mobNum) }, null, null, null);
		if (c != null) {
			c.moveToFirst();
			favNum = c.getString(1);
			c.close();
		}
		return favNum;
	}

	public void deleteMobileFromFavourite(String userid) {

		String where = "user_id =?";
		String[] whereArgs = { String.valueOf(userid) };
		// Removes every favourite row for this user, including duplicates.
		db.delete(TABLE_FAVOURITE, where, whereArgs);
	}

	public void deleteRejectNotoData(String noto_id) {
		// Removes every notification whose noto_id matches, across all senders and users.
		db.delete(TABLE_NOTIFICATION, " noto_id = ?", new String[] { String.valueOf(noto_id) });
	}

	/**
	 * Counts favourite rows by materializing SELECT * and taking getCount.
	 */
	public int favouriteRowCount() {
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_FAVOURITE, null);

		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Groups connections by industry and returns each name with its count of distinct ids.
	 * Ordering uses count(industry), which skips NULLs, so the group with no industry sorts as 0
	 * and lands last while its COUNT(distinct id) still reports the real size. Example: IT x3, Law
	 * x1, null x2 comes out IT 3, Law 1, null 2. Null when the table is empty.
	 */
	public ArrayList<ConnectorModel> getAllSubCatList() {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		Cursor cursor = db
				.rawQuery(
						"SELECT industry, COUNT(distinct id) FROM "
								+ TABLE_CONNECTIONLIST
								+ " GROUP BY industry ORDER BY count(industry) DESC",
						null);
		if (cursor.moveToFirst()) {
			do {
				ConnectorModel mlist = new ConnectorModel();
				mlist.setCat_name(cursor.getString(0));
				mlist.setSubcatCount(cursor.getInt(1));

				disList.add(mlist);
			} while (cursor.moveToNext());
			cursor.close();
			return disList;
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Exact industry match sorted by label; the mapping stops at con_code like
	 * getAllfavConnectionList. Null when no connection has that industry.
	 */
	public ArrayList<ConnectorModel> getOverviewOnSpecificIndustry(
			String industryName) {
		ArrayList<ConnectorModel> disList = new ArrayList<ConnectorModel>();
		String query = "SELECT * FROM " + TABLE_CONNECTIONLIST
				+ " WHERE industry = ? ORDER BY label ASC";
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(industryName) });
		if (cursor.moveToFirst()) {
			do {
				ConnectorModel mlist = new ConnectorModel();
				mlist.setLabel(cursor.getString(1));
				mlist.setName(cursor.getString(2));
				mlist.setMobile(cursor.getString(3));
				mlist.setEmail(cursor.getString(4));
				mlist.setType(cursor.getString(5));
				mlist.setDistance(cursor.getString(6));
				mlist.setAddress(cursor.getString(7));
				mlist.setLike(cursor.getString(8));
				mlist.setImage(cursor.getString(9));
				mlist.setFavourite(cursor.getString(10));
				mlist.setConnected_userid(cursor.getString(11));
				mlist.setTotal_connections(cursor.getString(12));
				mlist.setUser_liked(cursor.getString(13));
				mlist.setActive(cursor.getString(14));
				mlist.setCity(cursor.getString(15));
				mlist.setSkill_summary(cursor.getString(16));
				mlist.setIndustry(cursor.getString(17));
				mlist.setSkills(cursor.getString(18));
				mlist.setMutual1(cursor.getString(19));
				mlist.setMutual2(cursor.getString(20));
				mlist.setInvitation_status(cursor.getString(21));
				mlist.setCompany(cursor.getString(22));
				mlist.setDesignation(cursor.getString(23));
				mlist.setMutual1_cnt(cursor.getString(24));
				mlist.setMutual2_cnt(cursor.getString(25));
				mlist.setCon_code(cursor.getString(26));
				disList.add(mlist);
			} while (cursor.moveToNext());
			cursor.close();
			return disList;
		} else {
			cursor.close();
			return null;
		}
	}
	
	/**
	 * This table names its user column userid, not user_id, so deleteTableRows cannot clear it;
	 * deleteAll or deleteTable can.
	 */
	public long addToPrivacy(String user_id, String unblock_level,
			String unblock_status) {

		ContentValues initialValues = new ContentValues();
		initialValues.put("userid", user_id);
		initialValues.put("unblock_level", unblock_level);
		initialValues.put("unblock_status", unblock_status);

		return db.insert(TABLE_PRIVACY_BLOCK_UNBLOCK, null, initialValues);
	}

	// ---deletes all rows---
	public void deleteTable(String tableName) {
		// Removes all rows but keeps the table; tableName goes straight into the statement.
		db.delete(tableName, null, null);
	}

	/**
	 * Starts from true and flips only when COUNT(*) is non-zero, so a cursor that fails
	 * moveToFirst also reports empty.
	 */
	public boolean isTableEmpty(String tableName) {
		boolean empty = true;
		String sql = "SELECT COUNT(*) FROM " + tableName;
		Cursor ct = db.rawQuery(sql, null);
		if (null != ct && ct.moveToFirst()) {
			int count = ct.getInt(0);

			if (count != 0) {
				empty = false;
			}
			ct.close();
		}
		return empty;
	}

	/**
	 * A null name returns false before any query is built.
	 */
	public boolean tableExists(String tableName) {
		boolean table_exist = false;
		if (tableName == null) {
			return false;
		}

		// Type and name are bound as parameters, and the name comparison is exact text equality,
		// so a name differing only in letter case from the stored one reports false.
		String query = "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?";
		Cursor c = db.rawQuery(query, new String[] { "table", tableName });
		if (!c.moveToFirst()) {
			c.close();
			return false;
		}
		int count = c.getInt(0);
		c.close();
		if (count > 0) {
			table_exist = true;
		}

		return table_exist;
	}

	/**
	 * Export database
	 */
	public static void exportDatabse(Context context) {

		// Copies the raw database file to pb/Connector.db under external storage when that storage
		// is writable and the file exists. java.io.File collapses the doubled slashes in the
		// source path built under Environment.getDataDirectory(). transferFrom copies src.size()
		// bytes starting at destination position 0. Any failure, such as a missing pb folder, is
		// printed and otherwise ignored.
		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();

			if (sd.canWrite()) {
				String currentDBPath = "//data//" + context.getPackageName()
						+ "//databases//" + DATABASE_NAME;
				File currentDB = new File(data, currentDBPath);
				File destFile = new File(sd, "pb/Connector.db");

				if (currentDB.exists()) {

					FileChannel src = new FileInputStream(currentDB)
							.getChannel();
					FileChannel dst = new FileOutputStream(destFile).getChannel();
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					System.out
							.println("exportDatabse success to Download/Connector.db");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * SQLiteOpenHelper calls onCreate, onUpgrade or onDowngrade from getWritableDatabase according
	 * to the version stored in the file compared with DATABASE_VERSION.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// IF NOT EXISTS lets each statement pass over tables already present. All statements
			// share one try, so an SQLException skips the statements after it and is only printed.
			// Column order here fixes the positions every SELECT * reader in SQLiteDB relies on.
			try {
				// Columns run from id at 0 to url at 28; getConnectionList and the other
				// connection readers use exactly these positions.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CONNECTIONLIST + "( "
						+ "id  INTEGER PRIMARY KEY AUTOINCREMENT ," + "label TEXT ,"
						+ "name TEXT ," + "mobile TEXT ," + "email TEXT ,"
						+ "type TEXT ," + "distance TEXT ," + "address TEXT ,"
						+ "like TEXT ," + "path TEXT ," + 
						"favourite TEXT ,"+
						"connected_userid TEXT ,"
						+ "noOfConnection TEXT ," + "user_like TEXT ,"
						+ "active TEXT ," + "city TEXT ," + "skill_summary TEXT ,"
						+ "industry TEXT ," + "skill TEXT ," + "mutual1 TEXT ,"
						+ "mutual2 TEXT ," + "invitation_status TEXT ,"
						+ "company TEXT ," + "designation TEXT ,"
						+ "mutual1_cnt TEXT ," + "mutual2_cnt TEXT ,"
						+ "con_code TEXT ," + "bloodgroup TEXT ," + "url TEXT )");

				// No primary key, so duplicate user_id rows are possible and readers take the
				// first match.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FAVOURITE + "("
						+ "user_id TEXT ," + "fav_status TEXT" + ")");

				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PRIMARY_SKILL_INFO
						+ "( id INTEGER PRIMARY KEY AUTOINCREMENT ,"
						+ "user_id TEXT ," + "mobile TEXT ," + "name TEXT ,"
						+ "skill_type TEXT ," + "cat_name TEXT ,"
						+ "subcat_name TEXT ," + "skill_description TEXT ,"
						+ "url TEXT ," + "file TEXT ," + "company TEXT ,"
						+ "designation TEXT ," + "city TEXT" + ")");

				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SECONDARY_SKILL_INFO
						+ "( id INTEGER PRIMARY KEY AUTOINCREMENT ,"
						+ "user_id TEXT ," + "mobile TEXT ," + "name TEXT ,"
						+ "skill_type TEXT ," + "cat_name TEXT ,"
						+ "subcat_name TEXT ," + "skill_description TEXT ,"
						+ "url TEXT ," + "file TEXT ," + "company TEXT ,"
						+ "designation TEXT ," + "city TEXT" + ")");

				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_EDUCATION_INFO
						+ "( id INTEGER PRIMARY KEY AUTOINCREMENT ,"
						+ "user_id TEXT ," + "mobile TEXT ," + "name TEXT ,"
						+ "edu_name TEXT ," + "edu_year TEXT ,"
						+ "edu_description TEXT" + ")");

				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SELLRENT_INFO + "( "
						+ "id INTEGER PRIMARY KEY AUTOINCREMENT ,"
						+ "user_id TEXT ," + "mobile TEXT ," + "name TEXT ,"
						+ "product_type TEXT ," + "cat_name TEXT ,"
						+ "cat_id TEXT ," + "product_name TEXT ,"
						+ "description TEXT ," + "price TEXT ,"
						+ "currency_code TEXT ," + "file1 TEXT ," + "file2 TEXT ,"
						+ "file3 TEXT ," + "file4 TEXT ,"
						+ "sell_subcat_id TEXT," + "subname TEXT,"
						+ "sell_sub_subcatid TEXT," + "subsubname TEXT,"
						+ "bedrooms TEXT," + "bathrooms TEXT," + "furnishing TEXT,"
						+ "area TEXT," + "model TEXT,"
						+ "registration TEXT," + "year TEXT," + "kms TEXT,"
						+ "location TEXT," + "jobTime TEXT," + "sal_from TEXT,"
						+ "sal_to TEXT," + "title TEXT" + ")");

				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MATRIMONY_INFO
						+ "( id INTEGER PRIMARY KEY AUTOINCREMENT ,"
						+ "user_id TEXT ," + "mobile TEXT ," + "name TEXT ,"
						+ "candidate_type TEXT ," + "candidate_name TEXT ,"
						+ "candidate_age TEXT ," + "candidate_height TEXT ,"
						+ "candidate_religion TEXT ,"
						+ "candidate_division TEXT ," + "candidate_profession TEXT ,"
						+ "candidate_education TEXT ,"
						+ "candidate_martial_status TEXT ,"
						+ "candidate_body_type TEXT ,"
						+ "candidate_created_for TEXT ,"
						+ "candidate_description TEXT ," + "candidate_url1 TEXT ,"
						+ "candidate_url2 TEXT ," + "candidate_url3 TEXT ,"
						+ "candidate_pic1 TEXT ," + "candidate_pic2 TEXT ,"
						+ "candidate_pic3 TEXT ," + "candidate_pic4 TEXT ,"
						+ "specialization TEXT ," + "country TEXT ," + "state TEXT ,"
						+ "city TEXT ," + "workwith TEXT ," + "workas TEXT ,"
						+ "income TEXT ," + "candidate_url4 TEXT ,"
						+ "candidate_url5 TEXT ," + "email TEXT ,"
						+ "lookingfor TEXT" + ")");

				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PRIVACY_BLOCK_UNBLOCK
						+ "(" + "userid TEXT ," + "unblock_level TEXT ,"
						+ "unblock_status TEXT" + ")");

				// Positions 0 id to 15 date, the order retrieveNotificationList reads; read_status
				// and meassage_read are INTEGER, which drives the numeric comparisons in the count
				// and share queries.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION + "( "
						+ "id INTEGER PRIMARY KEY AUTOINCREMENT ,"
						+ "user_id TEXT ," + "sender_id TEXT ," + "noto_type TEXT ,"
						+ "noto_id TEXT ," + "name TEXT ," + "image_path TEXT ,"
						+ "level TEXT ," + "email TEXT ," + "mobile TEXT ,"
						+ "desigantion TEXT ," + "city TEXT ," + "read_status INTEGER ,"
						+ "message TEXT ," + "meassage_read INTEGER ," + "date LONG" + ")");

				// invite_status and invite_checked are INTEGER, so the text '1' and bound strings
				// used against them compare numerically.
				db.execSQL(" CREATE TABLE IF NOT EXISTS " + TABLE_INVITATION + "( "
						+ "id INTEGER PRIMARY KEY AUTOINCREMENT ,"
						+ "invite_username TEXT ," + "invite_number TEXT ,"
						+ "invite_status INTEGER ," + "invite_checked INTEGER " + ")");

				db.execSQL(" CREATE TABLE IF NOT EXISTS " + TABLE_ADD_ACCEPT_CONTACT
						+ "( " + "id INTEGER PRIMARY KEY AUTOINCREMENT ,"
						+ "contact_name TEXT ," + "contact_number TEXT ,"
						+ "contact_level TEXT ," + "contact_noto_type TEXT" + ")");

				// Both skill pick-list tables lack an id column, so their readers start at index 0
				// with skill_name.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ADD_ALL_SKILLS + "("
						+ "skill_name TEXT ," + "skill_id TEXT ,"
						+ "skill_status INTEGER )");

				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ TABLE_ADD_ALL_SKILLS_FOR_SECONDARY + "(" + "skill_name TEXT ,"
						+ "skill_id TEXT ," + "skill_status INTEGER )");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops all thirteen tables and rebuilds them through onCreate, so any version
			// increase discards every stored row.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONNECTIONLIST);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRIMARY_SKILL_INFO);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_SECONDARY_SKILL_INFO);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_EDUCATION_INFO);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_SELLRENT_INFO);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_MATRIMONY_INFO);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRIVACY_BLOCK_UNBLOCK);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_INVITATION);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADD_ACCEPT_CONTACT);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADD_ALL_SKILLS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADD_ALL_SKILLS_FOR_SECONDARY);

			onCreate(db);
		}

		/**
		 * Throwing here makes getWritableDatabase fail, so open() raises an SQLiteException
		 * whenever the file's version is above DATABASE_VERSION.
		 */
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			throw new SQLiteException("Can't downgrade database from version "
					+ oldVersion + " to " + newVersion);
		}
	}
}
