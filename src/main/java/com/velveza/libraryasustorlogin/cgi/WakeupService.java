/*
 * Retrofit interface for a wake-up web service. wakeup, getStatus and login send form-encoded POST
 * bodies built from a map of fields. wakeupDevice and getDevice pass a caller-supplied
 * Authorization header instead. All paths are relative and resolve against the base URL of the
 * Retrofit instance.
 */
package com.velveza.libraryasustorlogin.cgi;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface WakeupService {

    String VELVEZA_WOW_BASE = "https://api.vendor.example/";
    String API_WOW_WAKEUP = "v2/wow/wakeup/";
    String API_WOW_STATUS = "v2/wow/status/";
    String API_WOW = "wow/";
    String API_LOGIN = "api/v1/member/login/";
    String API_DEVICE = "api/v1/device/";

    String KA = "ka";
    String SN = "sn";
    String WUP = "wup";
    String USERNAME = "username";
    String PASSWORD = "password";
    String AUTHORIZATION = "Authorization";
    String TOKEN = "Token";

    /**
     * Every map entry becomes one form field; for example, a map holding sn=A1 and ka=B2 posts
     * sn=A1&ka=B2, in the map's iteration order.
     */
    @FormUrlEncoded
    @POST(API_WOW_WAKEUP)
    Call<ResponseBody> wakeup(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST(API_WOW_STATUS)
    Call<ResponseBody> getStatus(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST(API_LOGIN)
    Call<ResponseBody> login(@FieldMap HashMap<String, String> param);

    /**
     * The token string is sent unchanged as the Authorization header value, so any scheme prefix
     * it needs must already be part of it.
     */
    @PUT(API_WOW)
    Call<ResponseBody> wakeupDevice(@Header(AUTHORIZATION) String token, @Body RequestBody body);

    @GET(API_DEVICE)
    Call<ResponseBody> getDevice(@Header(AUTHORIZATION) String token);
}
