/*
 * Holds short text values as public static String fields, some at top level and the rest in static
 * nested classes grouped by name. Almost every field holds its own name as text. The exceptions
 * are profileSkills.primary and secondary ("1" and "2"), otherProfile.other_user_designation and
 * blockingConnections.list_of_contact, so read the value, not the name. No field is final, so none
 * is a compile-time constant and none can label a switch case. Any assignment at runtime changes
 * the text for every reader in the process.
 */
package com.zaldeza.connector.utility;

public class AllStaticVariables {
    /**
     * action holds "action", the same text as otherProfile.action.
     */
    public static String action = "action";
    public static String cat_id="cat_id";
    public static String level="level";
    public static String del_otp="del_otp";
    public static String newpassword="newpassword";
    public static String oldpassword="oldpassword";
    /**
     * mobile, mobileno, number and newnumber are four different texts, so swapping one for another
     * changes the key that is sent or read.
     */
    public static String mobile="mobile";
    public static String token_id="token_id";
    public static String device_type="device_type";
    /**
     * user_id yields "user_id" while userid below yields "userid"; the two are not
     * interchangeable.
     */
    public static String user_id="user_id";
    public static String dest_userid="dest_userid";
    public static String clientid="clientid";
    /**
     * Same text "otp" as jsonObject.otp and apiAction.otp. ApiClient.otp, by contrast, holds a
     * full URL, not this short text.
     */
    public static String otp="otp";
    public static String login_code="login_code";
    public static String mode="mode";
    public static String number="number";
    public static String newnumber="newnumber";
    public static String mobileno="mobileno";
    /**
     * clinetlevel is a separate text from level, which also appears with the text "level" as
     * privacy.level and otherProfile.level.
     */
    public static String clinetlevel="clinetlevel";
    public static String userid="userid";
    public static String data="data";
    public static String type="type";
    public static String cn_code="cn_code";
    public static String device_update="device_update";
    public static String location="location";
    public static String notification_type="notification_type";
    public static String password="password";
    public static String version="version";
    public static String invite_userid="invite_userid";
    public static String from="from";
    public static String liked_userid="liked_userid";
    public static String like="like";
    public static String ids="ids";
    public static String item="item";
    /**
     * Gives "list_of_contact", whereas blockingConnections.list_of_contact gives "item", the same
     * text as the top-level item field.
     */
    public static String list_of_contact="list_of_contact";
    public static String model="model";
    public static String designation="designation";
    /**
     * jsonObject repeats designation and otp with the same texts as the top-level fields, so
     * either reference yields an equal string.
     */
    public static class jsonObject{

        public static String designation="designation";
        public static String status="status";
        public static String msg="msg";
        public static String subcatdata="subcatdata";
        public static String catdata="catdata";
        public static String connection="connection";
        public static String otp="otp";

    }

    /**
     * profileSkills mixes name-valued keys with two coded values, so comparing primary or
     * secondary against their own names fails.
     */
    public static class profileSkills{
        public static String url="url";
        public static String skills_val="skills_val";
        public static String cat_id="cat_id";
        public static String file="file";
        public static String type="type";
        public static String city="city";
        public static String subcat_id="subcat_id";
        public static String description="description";
        public static String userid="userid";
        public static String others="others";
        public static String skillType="skillType";
        public static String designation="designation";
        public static String company_name="company_name";
        public static String sid="sid";
        /**
         * primary is "1" and secondary is "2"; these are the only numeric texts in the whole
         * table.
         */
        public static String primary="1";
        public static String secondary="2";
        public static String login_code="login_code";
        public static String designation_val="designation_val";
        public static String industry_val="industry_val";




    }

    /**
     * myProfile holds only name-valued keys. Its sid, cat_id and subcat_id have the same texts as
     * the profileSkills fields of the same names, and mid matches matrimony_info.mid.
     */
    public static class myProfile{
        public static String sid = "sid";
        public static String cat_name = "cat_name";
        public static String cat_id= "cat_id";
        public static String subcat_name= "subcat_name";
        public static String subcat_id= "subcat_id";
        public static String subcat= "subcat";
        public static String mid="mid";
        public static String skill_id= "skill_id";
        public static String skill_type= "skill_type";
        public static String type= "type";




    }


    public static class otherProfile{

        /**
         * Holds "other_profile_designation", not "other_user_designation", so the name and value
         * differ; refer to the field rather than retyping its text.
         */
        public static String other_user_designation="other_profile_designation";
        public static String other_user_mobile="other_user_mobile";
        public static String other_user_address="other_user_address";
        public static String other_user_name="other_user_name";
        public static String profile_email="profile_email";
        public static String profile_level="profile_level";
        public static String is_i_liked="is_i_liked";
        public static String total_likes="total_likes";
        public static String profile_image="profile_image";
        public static String level="level";
        public static String connection_id="connection_id";
        public static String noto_city="noto_city";
        public static String noto_name="noto_name";
        public static String noto_level="noto_level";
        public static String noto_type="noto_type";
        public static String action="action";
        public static String noto_designation="noto_designation";
        public static String searchText="searchText";
        public static String clicked_list="clicked_list";
        public static String clicked_level="clicked_level";
        public static String clicked_event="clicked_event";

        /**
         * Both hold their exact names, so any comparison against them depends on this spelling and
         * capitalisation.
         */
        public static String fromfavouritePage="fromfavouritePage";
        public static String fromConnectionPage="fromConnectionPage";
    }

    /**
     * These texts equal their names. If one is passed to ApiClient.getDataFromKey before anything
     * is saved under it, the result is "0". If it was saved with saveCurrentTimeKeyAndValue,
     * getDataFromKey throws, because the stored value is a long rather than a String.
     */
    public static class mySharedpreference{

        public static String login_code="login_code";
        public static String longitude="longitude";
        public static String address="address";
        public static String city="city";
        public static String profileImage="profileImage";
        public static String useremail="useremail";
        public static String username="username";
        public static String latitude="latitude";
        public static String userid="userid";
        public static String isOpenedPrimaryPage="isOpenedPrimaryPage";
        public static String isLogin="isLogin";
        public static String tokenId="tokenId";
        public static String phonebook="phonebook";
        public static String action_close_showcase="action_close_showcase";
        public static String blood_grp="blood_grp";
        public static String personal_url="personal_url";
        public static String con_code="con_code";
        public static String mobile="mobile";
        public static String profile_pic="profile_pic";
        public static String isOpenedPrimaryDialog="isOpenedPrimaryDialog";
        public static String unblock_level2="unblock_level2";
        public static String unblock_level3="unblock_level3";
        public static String openTabLike="openTabLike";
        public static String isLocationClicked="isLocationClicked";
    }

    /**
     * Holds the same texts as locationUpdate plus list_of_contact.
     */
    public static class blockingConnections{
        public static String userid="userid";
        public static String latitude="latitude";
        public static String longitude="longitude";
        /**
         * Holds "item", not "list_of_contact". It equals the top-level item field and differs from
         * the top-level list_of_contact.
         */
        public static String list_of_contact="item";
        public static String device_type="device_type";
        public static String login_code="login_code";
        public static String city="city";
        public static String device_id="device_id";
    }

    /**
     * Has the same seven texts as blockingConnections apart from list_of_contact: city, device_id,
     * latitude, login_code, device_type, userid and longitude.
     */
    public static class locationUpdate{
        public static String city="city";
        public static String device_id="device_id";
        public static String latitude="latitude";
        public static String login_code="login_code";
        public static String device_type="device_type";
        public static String userid="userid";
        public static String longitude="longitude";

    }

    /**
     * levelstatus here is a bare key text. ApiClient.privacy_blk_unblk is a URL whose action query
     * carries the same word.
     */
    public static class privacy{
        public static String level="level";
        public static String levelstatus="levelstatus";
        public static String mobileno="mobileno";

    }
    /**
     * Uses mobileno, not mobile, and keeps alt_mobile_no as a separate text.
     */
    public static class editProfileInfo{
        public static String mobileno="mobileno";
        public static String alt_mobile_no="alt_mobile_no";
        public static String address="address";
        public static String education="education";
        public static String city="city";
        public static String userid="userid";
        public static String email="email";
        public static String type="type";
        public static String eid="eid";
        public static String file="file";

    }

    /**
     * name and email also appear with identical texts in matrimony_info and loginVariable, and
     * email also appears in several other groups.
     */
    public static class contactUsInfo{
        public static String name="name";
        public static String comment="comment";
        public static String email="email";


    }

    /**
     * The numbered keys image1 to image4 and file1 to file4 give eight distinct texts. cat_id and
     * sell_cat_id are also distinct, as are type and job_type, so the right one must be picked.
     */
    public static class sell_rent_info{
        public static String sell_cat_id="sell_cat_id";
        public static String sell_subcat_id="sell_subcat_id";
        public static String sell_sub_subcatid="sell_sub_subcatid";
        public static String login_code="login_code";
        public static String type="type";
        public static String price="price";
        public static String currency="currency";
        /**
         * act has the same text "act" as matrimony_info.act.
         */
        public static String act="act";
        public static String model="model";
        public static String year="year";
        public static String kms="kms";
        public static String registration="registration";
        public static String title="title";
        public static String description="description";
        public static String image1="image1";
        public static String image2="image2";
        public static String image3="image3";
        public static String image4="image4";
        public static String file1="file1";
        public static String file2="file2";
        public static String file3="file3";
        public static String file4="file4";
        public static String area="area";
        public static String bedrooms="bedrooms";
        public static String bathrooms="bathrooms";
        public static String furnishing="furnishing";
        public static String product="product";
        public static String location="location";
        public static String userid="userid";
        public static String cat_id="cat_id";
        public static String job_type="job_type";
        public static String sal_from="sal_from";
        public static String sal_to="sal_to";
        public static String INR="INR";



    }
    /**
     * Has five numbered url keys, url1 to url5, one more than the four image and four file keys in
     * sell_rent_info.
     */
    public static class matrimony_info{
        public static String mid="mid";
        public static String name="name";
        public static String maretial_status="maretial_status";
        public static String religion_id="religion_id";
        public static String profession_id="profession_id";
        public static String looking_for="looking_for";
        public static String age="age";
        public static String dob="dob";
        public static String login_code="login_code";
        public static String country="country";
        public static String state="state";
        public static String height="height";
        public static String url1="url1";
        public static String url2="url2";
        public static String url3="url3";
        public static String url4="url4";
        public static String url5="url5";
        public static String city="city";
        public static String education="education";
        public static String working_as="working_as";
        public static String working_with="working_with";
        public static String annual_income="annual_income";
        public static String description="description";
        public static String act="act";
        public static String body_type="body_type";
        public static String education_in="education_in";
        public static String email="email";
        public static String created_by="created_by";
        public static String division_id="division_id";
        public static String userid="userid";
        public static String type="type";
    }

    /**
     * Holds every text in signupVariable plus oauth_uid and oauth_provider. Both classes also hold
     * the plain values "normal" and "Android".
     */
    public static class social_signupVariable{
        public static String login_type="login_type";
        public static String device_type="device_type";
        public static String device_id="device_id";
        public static String email="email";
        public static String mobile="mobile";
        public static String oauth_uid="oauth_uid";
        public static String oauth_provider="oauth_provider";
        public static String first_name="first_name";
        public static String last_name="last_name";
        public static String con_code="con_code";
        public static String normal="normal";
        public static String Android="Android";
        public static String password="password";

    }

    public static class signupVariable{
        public static String login_type="login_type";
        public static String password="password";
        public static String device_type="device_type";
        public static String device_id="device_id";
        public static String email="email";
        public static String mobile="mobile";
        public static String last_name="last_name";
        public static String first_name="first_name";
        public static String con_code="con_code";
        public static String normal="normal";
        public static String Android="Android";
    }
    /**
     * Unlike the signup classes, it has mobileno instead of mobile, name instead of first_name and
     * last_name, and no login_type. It also holds "sociallogin", "facebook", "google" and "login".
     */
    public static class loginVariable{
        public static String sociallogin="sociallogin";
        public static String facebook="facebook";
        public static String google="google";
        public static String Android="Android";
        public static String normal="normal";
        public static String login="login";
        public static String device_type="device_type";
        public static String device_id="device_id";
        public static String email="email";
        public static String mobileno="mobileno";
        public static String oauth_uid="oauth_uid";
        public static String oauth_provider="oauth_provider";
        public static String name="name";
        public static String password="password";

    }

    /**
     * Every field holds its own name, so apiAction.x is the text "x". These are bare names, unlike
     * the same-named ApiClient fields such as signup, signin, otp, re_otp and logout, which hold
     * full URLs.
     */
    public static class apiAction{
        public static String connection_mobile_list="connection_mobile_list";
        public static String edit_contact_info="edit_contact_info";
        public static String typedetails="typedetails";
        public static String setLike="setLike";
        public static String unblocked_user_list="unblocked_user_list";
        public static String bloodgrp="bloodgrp";
        public static String add_url="add_url";


        public static String notolist="notolist";
        public static String reset_password="reset_password";
        public static String forgetpass="forgetpass";
        public static String logout="logout";
        public static String send_link="send_link";
        public static String add_education="add_education";
        public static String mutual_list="mutual_list";
        public static String upGradeApp="upGradeApp";
        public static String changenumberverify="changenumberverify";
        public static String deleteaccount="deleteaccount";
        public static String deleteaccountverify="deleteaccountverify";
        public static String changenumber="changenumber";
        public static String feedback="feedback";
        public static String invitaion="invitaion";
        public static String tokenregister="tokenregister";
        public static String add_bloodgrp="add_bloodgrp";
        public static String edit_education="edit_education";
        public static String block_number="block_number";
        public static String unblock_number="unblock_number";
        public static String blocked_user_list="blocked_user_list";
        public static String delete_blocked_contact="delete_blocked_contact";
        public static String delete_unblocked_contact="delete_unblocked_contact";
        public static String delete_education="delete_education";
        public static String check_primary_skill="check_primary_skill";
        public static String contact_sync="contact_sync";
        public static String location_update="location_update";
        public static String getCatSubcat="getCatSubcat";
        public static String change_pwd="change_pwd";
        public static String getOtherProfileDetails="getOtherProfileDetails";
        /**
         * otp and re_otp give "otp" and "re_otp", while the URL in ApiClient.re_otp uses the
         * action "resendotp".
         */
        public static String otp="otp";
        public static String re_otp="re_otp";
        public static String getMatrimonyInfo="getMatrimonyInfo";
        public static String getProfileDetailsinsideNoto="getProfileDetailsinsideNoto";
        public static String getOtherProfileInfo="getOtherProfileInfo";
        public static String getProfileDetails="getProfileDetails";
        public static String getSellCategoryData="getSellCategoryData";
        public static String delete_primary_skill="delete_primary_skill";
        public static String getMyProfileDetails="getMyProfileDetails";
        public static String getAll="getAll";
        public static String contactus_details="contactus_details";
        public static String fetch_noto="fetch_noto";
        public static String delete_matrimony="delete_matrimony";
        public static String url="url";
        public static String signup="signup";
        public static String signin="signin";
        public static String social_signup="social_signup";
        public static String removeLike="removeLike";
        public static String getLikeProfileDetailsInsideNoto="getLikeProfileDetailsInsideNoto";
        public static String delete_sell_rent="delete_sell_rent";
        /**
         * ApiClient.device_otp points at deviceOtpVerification.php, but its action query is
         * "verifiotp", not this text.
         */
        public static String deviceOtpVerification="deviceOtpVerification";
        public static String switch_on="switch_on";
        public static String switch_off="switch_off";
        public static String delete_photo="delete_photo";





    }
}
