/*
 * Retrofit service with one form-encoded POST to the path also used by
 * ApiClient.new_getProfileDetails, sending userid, login_code and type and returning the raw body.
 */
package com.zaldeza.connector.utility;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("getUserProfileInfoNew.php?action=getUserAllInfo")
    Call<ResponseBody> getProfileDetails(@Field("userid") String userid, @Field("login_code") String login_code, @Field("type") String type);

}
