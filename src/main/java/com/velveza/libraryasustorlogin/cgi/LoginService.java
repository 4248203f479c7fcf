/*
 * Retrofit interface for HTTP GET calls to CGI endpoints under a portal/ path on the NAS, plus one
 * call addressed by cloud ID. The string constants are used both as relative paths and as query
 * parameter names. Each request URL is therefore the Retrofit base URL plus a path plus query
 * pairs built from the method's arguments. Most session calls take an act value that selects the
 * operation and an sid obtained from an earlier login. Each method returns a Call that sends
 * nothing until it is executed or enqueued.
 */
package com.velveza.libraryasustorlogin.cgi;

import com.velveza.libraryasustorlogin.login.bean.P2PObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

@Deprecated
public interface LoginService {

    String EZ_CONNECT_SERVER_URL = "https://api.vendor.example/v2/ez_connect/";

    String PING_CGI = "portal/";
    String LOGIN_CGI = "portal/apis/login.cgi";
    String APP_CENTRAL_CGI = "portal/apis/appCentral/appcentral.cgi";
    String APP_CENTRAL_PRIVILEGE_CGI = "portal/apis/appCentral/privilege.cgi";
    String SETTING_GENERAL_CGI = "portal/apis/settings/general.cgi";
    String SETTING_CLOUD_ID_CGI = "portal/apis/settings/cloudid.cgi";
    String SETTING_WOW_CGI = "portal/apis/settings/wow.cgi";
    String SETTING_DDNS_CGI = "portal/apis/settings/ddns.cgi";

    /**
     * ACT, SID, MESSAGE, ACCOUNT, PASSWORD, TWO_STEP_AUTH, VERIFYCODE, STAY, PASSPORT, TAB, NAME
     * and APP appear below as query parameter names, so renaming one changes the request the
     * server receives.
     */
    String CHECK_STATUS = "check-status";
    String MESSAGE = "message";
    String LOGIN = "login";
    String ACCOUNT = "account";
    String PASSWORD = "password";
    String TWO_STEP_AUTH = "two-step-auth";
    String VERIFYCODE = "verifycode";
    String STAY = "stay";
    String PASSPORT = "passport";
    String ACT = "act";
    String SID = "sid";
    String REVIVE = "revive";
    String LOGOUT = "logout";
    String APP = "app";
    String TAB = "tab";
    String GET = "get";
    String WOW = "wow";
    String NAME = "name";
    String CHECK_AVAIL = "check_avail";
    String IDENTIFY = "identify";
    String GET_CLOUD_ID = "get_cloud_id";
    String WAN_IP = "wan_ip";
    String CHK_APP_ACCESSIBLE = "chk-app-accessible";

    /**
     * Requests portal/ with no parameters and returns the body unparsed, so callers must read and
     * interpret the ResponseBody themselves.
     */
    @GET(LoginService.PING_CGI)
    Call<ResponseBody> pingNas();

    /**
     * reviveSession, checkNas, loginNas and logoutNas all request the same login.cgi path and
     * differ only in the act value and the extra parameters they send.
     */
    @GET(LoginService.LOGIN_CGI)
    Call<ResponseBody> reviveSession(@Query(LoginService.ACT) String act,
                                     @Query(LoginService.SID) String sid);

    @GET(LOGIN_CGI)
    Call<ResponseBody> checkNas(@Query(ACT) String act,
                                @Query(MESSAGE) String message);

    /**
     * Retrofit leaves out a query pair whose argument is null, so a call such as loginNas("login",
     * "u", "p", null, null, "1", null) requests
     * portal/apis/login.cgi?act=login&account=u&password=p&stay=1. Values are URL-encoded, and the
     * password travels in the query string.
     */
    @GET(LoginService.LOGIN_CGI)
    Call<ResponseBody> loginNas(@Query(LoginService.ACT) String act,
                                @Query(LoginService.ACCOUNT) String account,
                                @Query(LoginService.PASSWORD) String password,
                                @Query(LoginService.TWO_STEP_AUTH) String twoStepAuth,
                                @Query(LoginService.VERIFYCODE) String verifycode,
                                @Query(LoginService.STAY) String stay,
                                @Query(LoginService.PASSPORT) String passport);

    /**
     * The whole relative path is the cloudID argument, URL-encoded into the {cloudId} slot and
     * resolved against the base URL. The body is converted to P2PObject by whichever converter the
     * Retrofit instance was built with.
     */
    @GET("{cloudId}")
    Call<P2PObject> connectToNasApiServer(@Path("cloudId") String cloudID);

    @GET(LoginService.SETTING_GENERAL_CGI)
    Call<ResponseBody> getGeneral(@Query(LoginService.ACT) String act,
                                  @Query(LoginService.SID) String sid);

    @GET(LoginService.SETTING_CLOUD_ID_CGI)
    Call<ResponseBody> getCloudId(@Query(LoginService.ACT) String act,
                                  @Query(LoginService.SID) String sid);

    /**
     * Sends a third query pair, tab, after act and sid.
     */
    @GET(SETTING_WOW_CGI)
    Call<ResponseBody> getWOW(@Query(ACT) String act, @Query(SID) String sid, @Query(TAB) String tab);

    @GET(SETTING_DDNS_CGI)
    Call<ResponseBody> getDdnsInfo(@Query(ACT) String act, @Query(SID) String sid);


    @GET(LOGIN_CGI)
    Call<ResponseBody> logoutNas(@Query(ACT) String act,
                                 @Query(SID) String sid);


    /**
     * The app name is sent as the name query parameter.
     */
    @GET(APP_CENTRAL_CGI)
    Call<ResponseBody> checkAppInstalled(@Query(ACT) String act, @Query(SID) String sid, @Query(NAME) String appName);

    @GET(APP_CENTRAL_PRIVILEGE_CGI)
    Call<ResponseBody> checkUserAuthorized(@Query(ACT) String act, @Query(SID) String sid, @Query(APP) String app);

}
