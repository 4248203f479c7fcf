/*
 * Turns a numeric login or connection error code into a localized message from the library's
 * string resources. The single static method switches on the code and maps several codes onto one
 * shared message. For 9203, 9204 and 9205 it inserts the service name from
 * UtilTool.getAdmServiceName into the message. Any code without a case, including declared ones
 * such as 5034, 9200 or 110, gets the generic unknown-error text.
 */
package com.velveza.libraryasustorlogin.login;

import android.content.Context;

import com.velveza.libraryasustorlogin.R;
import com.velveza.libraryasustorlogin.utilities.UtilTool;

public class LoginErrorHandleHelper {
    /**
     * Each constant is named after its own value, so the name adds nothing beyond the number;
     * being static final ints, they can serve as switch case labels below.
     */
    public static final int ERROR_CODE_5000 = 5000;
    public static final int ERROR_CODE_5001 = 5001;
    public static final int ERROR_CODE_5002 = 5002;
    public static final int ERROR_CODE_5003 = 5003;
    public static final int ERROR_CODE_5006 = 5006;
    public static final int ERROR_CODE_5034 = 5034;
    public static final int ERROR_CODE_5301 = 5301;
    public static final int ERROR_CODE_5302 = 5302;
    public static final int ERROR_CODE_5303 = 5303;
    public static final int ERROR_CODE_5620 = 5620;
    public static final int ERROR_CODE_5621 = 5621;
    public static final int ERROR_CODE_6200 = 6200;
    public static final int ERROR_CODE_3001 = 3001;
    public static final int ERROR_CODE_110 = 110;

    public static final int ERROR_CODE_9000 = 9000;
    public static final int ERROR_CODE_9001 = 9001;
    public static final int ERROR_CODE_9002 = 9002;

    public static final int ERROR_CODE_9200 = 9200;
    public static final int ERROR_CODE_9201 = 9201;
    public static final int ERROR_CODE_9202 = 9202;
    public static final int ERROR_CODE_9203 = 9203;
    public static final int ERROR_CODE_9204 = 9204;
    public static final int ERROR_CODE_9205 = 9205;
    public static final int ERROR_CODE_9206 = 9206;
    public static final int ERROR_CODE_9207 = 9207;
    public static final int ERROR_CODE_9208 = 9208;
    public static final int ERROR_CODE_9209 = 9209;
    public static final int ERROR_CODE_9210 = 9210;
    public static final int ERROR_CODE_9211 = 9211;
    public static final int ERROR_CODE_9212 = 9212;
    public static final int ERROR_CODE_9213 = 9213;
    public static final int ERROR_CODE_9214 = 9214;
    public static final int ERROR_CODE_9215 = 9215;
    public static final int ERROR_CODE_9216 = 9216;
    public static final int ERROR_CODE_9217 = 9217;
    public static final int ERROR_CODE_9218 = 9218;
    public static final int ERROR_CODE_9219 = 9219;

    public static final int ERROR_CODE_9220 = 9220;
    public static final int ERROR_CODE_9221 = 9221;
    public static final int ERROR_CODE_9222 = 9222;
    public static final int ERROR_CODE_9223 = 9223;
    
    public static final int ERROR_CODE_9224 = 9224;
    public static final int ERROR_CODE_9225 = 9225;
    
    public static final int ERROR_CODE_126 = 126;
    public static final int ERROR_CODE_61 = 61;
    public static final int ERROR_CODE_13 = 13;
    
    /**
     * Private constructor keeps the class from being instantiated; it is used only through its
     * static method.
     */
    private LoginErrorHandleHelper(){}

    /**
     * Returns a string and never throws for an unlisted code. For example, getErrorMessage(ctx,
     * 5003) falls through with 5002 to account_error_message, and getErrorMessage(ctx, 13) reaches
     * default and returns unknown_error.
     */
    public static String getErrorMessage(Context context, int err_code){
        // Resources cannot be read without a Context, so a null context yields an empty string
        // rather than a NullPointerException.
        if(context == null)
            return "";

        // Codes stacked on consecutive case labels fall through to one shared return; adding a
        // code between them changes which message it gets.
        switch (err_code) {
             case ERROR_CODE_3001:
             case ERROR_CODE_5006:
                 return context.getString(R.string.CONFIG_ERROR);

             case ERROR_CODE_5001:
                 return context.getString(R.string.ACCOUNT_PASSWORD_ERROR);

             case ERROR_CODE_5002:
             case ERROR_CODE_5003:
                return context.getString(R.string.account_error_message);

             case ERROR_CODE_5000:
                 return context.getString(R.string.SESSION_TIMEOUT);

             case ERROR_CODE_6200:
                 return context.getString(R.string.error_two_step_authentication_failed);

             case ERROR_CODE_5620:
             case ERROR_CODE_5621:
                 return context.getString(R.string.error_password_expired_proceed_in_adm);

             case ERROR_CODE_5303:
             case ERROR_CODE_5302:
                 return context.getString(R.string.INCORRECT_PARAMETER);


            // The 9000-range codes appear to be raised on the client side rather than returned by
            // the server, and 9001 and 9002 share the try-later message.
            case ERROR_CODE_9000:
                return context.getString(R.string.NETWORK_ERROR);
            case ERROR_CODE_9001:
            case ERROR_CODE_9002:
                return context.getString(R.string.try_later);


            case ERROR_CODE_9202:
                return context.getString(R.string.UNABLE_USE_AIMASTER_BY_USER_ACCOUNT);
            case ERROR_CODE_9203:
                // Context.getString with arguments formats like String.format, so the service name
                // fills a placeholder in the resource; any argument beyond the resource's
                // placeholders is ignored.
                return context.getString(R.string.APP_PRIVILEGE_REQUIRED, UtilTool.getAdmServiceName(context));
            case ERROR_CODE_9204:
                return context.getString(R.string.app_enable,  UtilTool.getAdmServiceName(context));
            case ERROR_CODE_9205:
                return context.getString(R.string.app_exist_check,  UtilTool.getAdmServiceName(context));
            case ERROR_CODE_9211:
                return context.getString(R.string.ip_address_format_is_invalid);
            case ERROR_CODE_9208:
            case ERROR_CODE_9209:
            // 9225 is grouped with 9208 and 9209 although it is declared separately, so all three
            // show the cloud-ID message.
            case ERROR_CODE_9225:
                return context.getString(R.string.cloud_id_error_message);
            case ERROR_CODE_9210:
                return context.getString(R.string.NOTE_DEVICE_PORT_CONFLICT);

            case ERROR_CODE_9224:
                return context.getString(R.string.error_connection_not_secure);

            // Catches every code not listed, both undeclared ones and declared ones without a case
            // such as 9200 or 126.
            default:
                return context.getString(R.string.unknown_error);
        }
    }
}
