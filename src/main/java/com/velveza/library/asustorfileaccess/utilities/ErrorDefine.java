/*
 * Holds numeric error codes and their English messages, plus two delay constants. getErrorMessage
 * turns a code into display text through a switch. Each constant's value equals the number in its
 * name, so callers can compare these fields against raw integers from elsewhere.
 */
package com.velveza.library.asustorfileaccess.utilities;

public class ErrorDefine {
    /**
     * The codes fall into groups: 5000 to 5605 have trailing notes about connection, permission,
     * quota and volume conditions, 9000 to 9200 about client-side faults, plus 8888 and 9999. The
     * trailing notes and the returned messages are worded differently. For example, 5045 is noted
     * as "Storage Quota Insufficient" but maps to "Quota full".
     */
    public static final int ERROR_CODE_5000 = 5000;/* Invalid Connection */
    public static final int ERROR_CODE_5022 = 5022;/* Database is Busy */
    public static final int ERROR_CODE_5025 = 5025;/* None Permission */
    public static final int ERROR_CODE_5028 = 5028;/* Source File Doesn't Exist */
    public static final int ERROR_CODE_5045 = 5045;/* Storage Quota Insufficient */
    public static final int ERROR_CODE_5053 = 5053;/* Connect forbidden */
    public static final int ERROR_CODE_5605 = 5605;/* Volume Full */

    public static final int ERROR_CODE_9000 = 9000;/* connection fail*/
    public static final int ERROR_CODE_9001 = 9001;/* Json exception */
    public static final int ERROR_CODE_9002 = 9002;/* IO exception */
    public static final int ERROR_CODE_9003 = 9003;/* Can't find server in database*/
    public static final int ERROR_CODE_9004 = 9004;/* target file lost or destroy*/    //local storage error
    public static final int ERROR_CODE_9005 = 9005;/* source file miss*/ // original file missing
    public static final int ERROR_CODE_9006 = 9006;/* storage not enough */
    public static final int ERROR_CODE_9007 = 9007;/* login fail after retry */
    public static final int ERROR_CODE_9008 = 9008;/* lose the network connection*/
    public static final int ERROR_CODE_9009 = 9009;/* no permission */
    /**
     * Codes 9010 and 9011 have no case in getErrorMessage, so they produce an empty string.
     */
    public static final int ERROR_CODE_9010 = 9010;
    public static final int ERROR_CODE_9011 = 9011;
    /**
     * Code 9015 has no trailing note here, but getErrorMessage maps it to "Storage path not
     * exist".
     */
    public static final int ERROR_CODE_9015 = 9015;
    public static final int ERROR_CODE_9200 = 9200;
    public static final int ERROR_CODE_8888 = 8888;

    public static final int ERROR_CODE_9999 = 9999;/* Nas is Busy*/
    /**
     * These two values share no case with the switch below, and no unit is stated for them.
     */
    public static final int ERROR_DELAY_TIME = 5000;
    public static final int ERROR_LONG_DELAY_TIME = 300000;

    /**
     * The message is chosen by exact match on the code. For example, 9999 gives "NAS is busy" and
     * 5605 gives "Volume full". Any code not listed, including 9010, 9011 or an unknown value such
     * as 1234, falls to the default and returns "", never null.
     */
    public static String getErrorMessage(int errorCode){
        String message = "";
        switch(errorCode){
            case ERROR_CODE_5000:
                message = "Connect invalid";
                break;
            case ERROR_CODE_5022:
                message = "Database is busy";
                break;
            case ERROR_CODE_5025:
                message = "None Permission";
                break;
            case ERROR_CODE_5028:
                message = "Source file miss";
                break;
            case ERROR_CODE_5045:
                message = "Quota full";
                break;
            case ERROR_CODE_5053:
                message = "Connect forbidden";
                break;
            case ERROR_CODE_5605:
                message = "Volume full";
                break;
            case ERROR_CODE_9000:
                message = "Connection failed";
                break;
            case ERROR_CODE_9001:
                message = "Json Exception";
                break;
            case ERROR_CODE_9002:
                message = "IO Exception";
                break;
            case ERROR_CODE_9003:
                message = "Server not found in database";
                break;
            case ERROR_CODE_9004:
                message = "Target file lost or destroy";
                break;
            case ERROR_CODE_9005:
                message = "Source file not found";
                break;
            case ERROR_CODE_9006:
                message = "Not enough storage";
                break;
            case ERROR_CODE_9007:
                message = "Login fail after retry";
                break;
            case ERROR_CODE_9008:
                message = "Lose network";
                break;
            case ERROR_CODE_9009:
                message = "Hasn't permission";
                break;
            case ERROR_CODE_9015:
                message = "Storage path not exist";
                break;
            case ERROR_CODE_9200:
                message = "error";
                break;
            case ERROR_CODE_8888:
                message = "Network error";
                break;
            case ERROR_CODE_9999:
                message = "NAS is busy";
                break;
            default:
                break;
        }
        return message;
    }
}
