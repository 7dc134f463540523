/*
 * Gathers static helpers for server access and local state. It provides a lazily built Retrofit
 * instance rooted at host_url and endpoint URL strings formed by appending script paths and action
 * queries to host_url. It also has get and put helpers for the private "connector_user"
 * SharedPreferences file and a one-button message dialog. The endpoint strings are fixed when the
 * class initializes, so the system property must be set before first use; later changes to
 * host_url do not reach them.
 */
package com.zaldeza.connector.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zaldeza.connector.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {



    /**
     * Null until the first getClient call, then reused by every later call.
     */
    private static Retrofit retrofit = null;
    /**
     * Read once from the system property "connector.host_url". The default ends with "/", which
     * Retrofit's baseUrl requires, so an override must end with "/" too.
     */
    public static String host_url=System.getProperty("connector.host_url", "https://www.service.example/admin/api/v1/");
    /**
     * Not built from host_url, so overriding the property leaves this address unchanged.
     */
    public static String google_keywords="http://suggestqueries.google.com/complete/search";
    public static String signup=host_url+"userSignup.php?action=signup";
    public static String signin=host_url+"userSignIn.php?action=signin";
    public static String social_signin=host_url+"usersocialsignin.php?action=socialsignin";
    public static String forgotpwd=host_url+"userforgetPass.php?action=forgetPass";
    public static String otp=host_url+"userVerifyOtp.php?action=verifiotp";
    public static String device_otp=host_url+"deviceOtpVerification.php?action=verifiotp";
    public static String re_otp=host_url+"userResendOTP.php?action=resendotp";
    public static String phonebook_sync=host_url+"usersyncMobileNos.php?action=syncMobileNos";
    public static String location_update=host_url+"userlocationInfo.php?action=userLocationInfo";
    /**
     * Uses the same script as blocking_connection_list but without an action query. getcat_Subcat,
     * contactUsInfo, sellCategory, mutual_list and sell_rent_sub_catgory likewise carry no query.
     */
    public static String connection_info=host_url+"userConnectedMobileNo.php";
    public static String getcat_Subcat=host_url+"getallcatsubcat.php";
    public static String change_pwd=host_url+"userChnagePass.php?action=chnagePass";
    public static String blocking_connection_api=host_url+"totalNosOfConnectionListBlock.php?action=totalNosOfCoonection";
    public static String blocking_connection_list=host_url+"userConnectedMobileNo.php?action=getConnectionInfo";
    public static String add_skills=host_url+"setUserSkill.php?action=setSkillInfo";
    public static String add_new_skills=host_url+"setNewUserSkill.php?action=setNewSkillInfo";
    public static String getProfileDetails=host_url+"getUserProfileInfo.php?action=getUserAllInfo";
    public static String new_getProfileDetails=host_url+"getUserProfileInfoNew.php?action=getUserAllInfo";
    public static String upload_edit_profile=host_url+"editContactInfo.php?action=contactInfo";
    public static String add_education=host_url+"setUserEducation.php?action=setUserEducation";
    public static String other_profile=host_url+"getIndividualUserProfileInfo.php?action=getIndividualUserAllInfo";
    public static String other_profile_all_details=host_url+"getAllUserSkills.php?action=getAllUserSkills";
    public static String other_connection_details=host_url+"getNewAllUserSkills.php?action=getAllUserSkills";
    public static String send_feedback=host_url+"contactus.php?action=setcontactusinfo";
    public static String setLike = host_url+"userLike.php?action=setUserLike";
    public static String contactUsInfo = host_url+"getContactInfo.php";
    public static String sellCategory = host_url+"getSellCategoryData.php";
    public static String add_sell_rent = host_url+"addSellRent.php?action=addSellRent";
    public static String matrimony_info = host_url+"getReligion.php?action=getReligionData";
    public static String matrimonyAPI = host_url+"addMatrimony.php?action=addMatrimony";
    public static String delete_profile_data = host_url+"deleteSellSkillMatrimony.php?action=deleteSellSkillMatrimony";
    public static String check_primary_skill = host_url + "checkSkillsAfterLogin.php?action=checkSkillsAfterLogin";
    /**
     * profileSetting.php serves many entries below, told apart only by the text of the action
     * query.
     */
    public static String privacy_blk_unblk = host_url + "profileSetting.php?action=levelstatus";
    public static String block_mobile = host_url + "profileSetting.php?action=blocknumber";
    public static String unblock_mobile = host_url + "profileSetting.php?action=acceptnumber";
    public static String bloodgrp = host_url + "profileSetting.php?action=bloodgrp";
    public static String userurl = host_url + "profileSetting.php?action=userurl";
    public static String deviceupdate = host_url + "userDeviceInfo.php?action=deviceinfo";
    public static String update_notification = host_url + "getIOSNotification.php?action=notification";
    public static String blocked_user_list = host_url + "profileSetting.php?action=blocklist";
    public static String allow_user_list = host_url + "profileSetting.php?action=acceptlist";
    public static String delete_blocked_contact = host_url + "profileSetting.php?action=deletefromlist";
    public static String token_register = host_url + "tokenUpdate.php?action=tokenUpdate";
    public static String delete_education= host_url + "setUserEducation.php?action=deleteUserEducation";
    public static String invitation_api= host_url + "inviteUser.php?action=invite";
    public static String all_noto_list= host_url + "inviteUser.php?action=invitelist";
    public static String deleteaccount= host_url + "profileSetting.php?action=deleteaccount";
    public static String changenumber= host_url + "profileSetting.php?action=changenumber";
    public static String changenumberverify= host_url + "profileSetting.php?action=changenumberverify";
    public static String deleteaccountverify= host_url + "profileSetting.php?action=deleteaccountverify";
    public static String changepassword= host_url + "profileSetting.php?action=changepassword";
    public static String mutual_list= host_url + "getMutualConnection.php";
    public static String send_link= host_url + "inviteNewuser.php?action=invitenew";
    public static String logout= host_url + "userLogout.php?action=logout";
    public static String sell_rent_sub_catgory=host_url + "getSellRentDetailsData.php";
    public static String manageApp=host_url + "manageApp.php?action=manageApp";

    public static Retrofit getClient() {
        // The first call fixes the base URL to host_url's value at that moment; reassigning
        // host_url afterwards does not affect the cached client.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(host_url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }//This method is used for saving user's data on shared preferences
    /**
     * apply updates the in-memory value at once, so getDataFromKey sees it immediately, while the
     * disk write finishes in the background.
     */
    public static void saveDataWithKeyAndValue(Context context,String key,String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences("connector_user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
    //This method is used for fetching user's data stored on shared preferences
    public static String getDataFromKey(Context context,String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences("connector_user", Context.MODE_PRIVATE);
        // A missing key comes back as "0", so a stored "0" and an absent key look the same. A key
        // written by saveCurrentTimeKeyAndValue holds a long and makes getString throw
        // ClassCastException.
        return sharedPreferences.getString(key, "0");
    }
    //This method is used for saving time stamp(last updated at) that  is stored on shared preferences
    public static void saveCurrentTimeKeyAndValue(Context context, String key, Long value){
        SharedPreferences sharedPreferences = context.getSharedPreferences("connector_user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null Long is unboxed here and throws NullPointerException before anything is stored.
        editor.putLong(key, value);
        editor.apply();
    }
    //This method is used for fetching time stamp(last updated at) that  is stored on shared preferences
    public static String getCurrentTimeFromKey(Context context,String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences("connector_user", Context.MODE_PRIVATE);
        // Returns the long as decimal text, or "0" when the key is absent. A key saved with
        // saveDataWithKeyAndValue holds a String and makes getLong throw ClassCastException.
        return String.valueOf(sharedPreferences.getLong(key, 0L));
    }

    /*This method is use to generate dialog and display to demanded part
     context: Here send the activity context in which want to display message
     message: Here send the message which to be displayed
     */
    public static void showDialog(Context context,String message){

        // Both fonts are loaded from assets on every call, and a missing font file makes
        // createFromAsset throw.
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Light.ttf");
        final Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");
        final Dialog dialog;
        // The Material alert theme exists only from API 21, so older devices get the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog= new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);

        } else {
            dialog= new Dialog(context);

        }

        // Must come before setContentView, since Android rejects window feature requests once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With this off, back presses and outside touches do not close the dialog, so the OK
        // button is the only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_for_all_message);
        dialog.setCancelable(false);
        // Both lookups expect the layout to contain btnOK and message; if either is absent, the
        // calls below throw NullPointerException.
        Button dialogButton = (Button) dialog.findViewById(R.id.btnOK);
        TextView messageAlert = (TextView) dialog.findViewById(R.id.message);
        messageAlert.setText(message);
        messageAlert.setTypeface(typeface);
        dialogButton.setTypeface(typefaceBold);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        // show returns at once and does not block the caller until OK is pressed.
        dialog.show();
    }

}
