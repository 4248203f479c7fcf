/*
 * Holds the integer error codes that the connection and download code reports through feedback and
 * status listeners, and maps some of them to fixed English messages. VelvezaCallback and the
 * parser strategies send these codes with either this table's text or an exception's message. A
 * JSON failure reply that carries no error_msg of its own also takes its text from this table.
 */
package com.velveza.connection;

public class BaseErrorCode {
    /**
     * Reported by VelvezaCallback when the call itself fails with a throwable. Its text is
     * "Network Error".
     */
    public static final int ERROR_CODE_8888 = 8888;
    /**
     * Sent by BaseParserStrategy when parsing hits a NullPointerException, including a response
     * with neither body nor error body. DownloadStrategy sends it when a connection fails without
     * a user cancel. getErrorMessage has no case for it.
     */
    public static final int ERROR_CODE_9000 = 9000;
    // JSON Error
    public static final int ERROR_CODE_9001 = 9001;
    // IO Error
    public static final int ERROR_CODE_9002 = 9002;
    // Can't not find Server from database
    public static final int ERROR_CODE_9003 = 9003;
    // Can't not find the target file
    public static final int ERROR_CODE_9004 = 9004;
    // Can't not find the source file
    public static final int ERROR_CODE_9005 = 9005;
    // Storage not enough
    public static final int ERROR_CODE_9006 = 9006;
    // Login fail after retry
    public static final int ERROR_CODE_9007 = 9007;
    // Lose network
    public static final int ERROR_CODE_9008 = 9008;
    // Params Error
    public static final int ERROR_CODE_9009 = 9009;
    // Over receiver limit
    public static final int ERROR_CODE_9010 = 9010;
    // Can not find NAS
    public static final int ERROR_CODE_9011 = 9011;
    /**
     * Codes 9012 to 9020 have no case in getErrorMessage, so their text comes back empty.
     */
    public static final int ERROR_CODE_9012 = 9012;
    public static final int ERROR_CODE_9013 = 9013;
    public static final int ERROR_CODE_9014 = 9014;
    public static final int ERROR_CODE_9015 = 9015;
    public static final int ERROR_CODE_9016 = 9016;
    public static final int ERROR_CODE_9017 = 9017;
    public static final int ERROR_CODE_9018 = 9018;
    public static final int ERROR_CODE_9019 = 9019;
    public static final int ERROR_CODE_9020 = 9020;
    /**
     * Default code when a failure reply has no error_code, and when a call ends with neither a
     * body nor a throwable.
     */
    public static final int ERROR_CODE_9999 = 9999;

    /**
     * Looks up the message with a switch. Any code without a case, such as 9000 or 9012, keeps the
     * initial empty string, so callers get an empty message rather than null.
     */
    public static String getErrorMessage(int errorCode) {
        String errorMsg = "";
        switch (errorCode) {
            case ERROR_CODE_9999:
                errorMsg = "NAS is busy";
                break;
            case ERROR_CODE_9001:
                errorMsg = "JSON error";
                break;
            case ERROR_CODE_9002:
                errorMsg = "I/O error";
                break;
            case ERROR_CODE_9003:
                errorMsg = "Can not find Server from database";
                break;
            case ERROR_CODE_9004:
                errorMsg = "The target file lost or destroy";
                break;
            case ERROR_CODE_9005:
                errorMsg = "The source file not found";
                break;
            case ERROR_CODE_9006:
                errorMsg = "Storage not enough";
                break;
            case ERROR_CODE_9007:
                errorMsg = "Login fail after retry";
                break;
            case ERROR_CODE_9008:
                errorMsg = "Lose network";
                break;
            case ERROR_CODE_9009:
                errorMsg = "Params Error";
                break;
            case ERROR_CODE_9010:
                errorMsg = "Over receiver limit";
                break;
            case ERROR_CODE_9011:
                errorMsg = "Can not find NAS";
                break;
            case ERROR_CODE_8888:
                errorMsg = "Network Error";
                break;
        }
        return errorMsg;
    }
}
