/*
 * Defines string constants whose values are the exact, case-sensitive field names expected in JSON
 * payloads about login results, device details, device capabilities and accounts. The class has no
 * state or methods, and every value is a compile-time constant, so Java copies it into each class
 * that reads it; changing a value therefore means recompiling those classes too.
 */
package com.velveza.libraryasustorlogin.login;

public class JSONDefine {

    /**
     * Keys for an identity check: admin flags, result, whether a verification code is needed,
     * message, the session values sid and token, and errno; IS_ADMIN_GROUP is camel-cased while
     * its neighbours are lower-case, and lookups must match that spelling exactly.
     */
    public static final String IS_ADMINISTRATORS = "isadministrators";
    public static final String IS_ADMIN_GROUP = "isAdminGroup";
    public static final String IDENTIFY_RESULT = "result";
    public static final String NEED_VERIFY_CODE = "need-verify-code";
    public static final String IDENTIFY_MESSAGE = "message";
    public static final String USER_NAME = "username";
    public static final String SID = "sid";
    public static final String TOKEN = "token";
    public static final String ERRNO = "errno";
    public static final String PASSWORD = "password";
    public static final String SUCCESS = "success";


    /**
     * Keys describing a device: serial, hardware and port counts, model, version, HTTP and HTTPS
     * ports, network interfaces and several identifiers.
     */
    public static final String IS_FROM_LOCAL = "isfromlocal";
    public static final String SERIAL = "serial";
    public static final String OSBIT = "osbit";
    public static final String HOST_NAME = "hostname";
    public static final String IDENTIFY = "identify";
    public static final String LAN_PORT = "lanport";
    public static final String SATA_PORT = "sataport";
    public static final String SATA_BAY = "satabay";
    public static final String MODEL = "model";
    public static final String PLATFORM = "platform";
    public static final String VERSION = "version";
    public static final String HTTP_PORT = "http_port";
    public static final String HTTPS_PORT = "https_port";
    public static final String HTTPS_ENABLE = "https_enable";
    public static final String DEV = "dev";
    public static final String NETIF = "netif";
    public static final String HOST_ID = "hostid";
    public static final String CLOUD_ID = "cloud_id";
    public static final String DEVICE_ID = "device_id";
    public static final String DEVICES = "devices";
    public static final String IP = "ip";
    public static final String PASSPORT = "passport";



    /**
     * Capability flags; HAS_MY_ARCHIVE and HASMYARCHIVE hold the same string "hasmyarchive", so
     * either name reads the same field.
     */
    public static final String HAS_LAST_STATE = "haslaststate";
    public static final String HAS_LCM = "haslcm";
    public static final String HAS_MY_ARCHIVE = "hasmyarchive";
    public static final String HAS_OT_BACKUP = "hasotbackup";
    public static final String CAN_HOT_PLUG = "canhotplug";
    public static final String CAN_SUSPEND = "cansuspend";
    public static final String ACTIVE = "active";
    public static final String ENABLED = "enabled";
    public static final String CAN_WOL = "canwol";
    public static final String HAS_HDMI = "hashdmi";
    public static final String CAN_WOW = "canwow";
    public static final String HASMYARCHIVE = "hasmyarchive";
    public static final String HASWORM = "hasworm";
    public static final String CHASSIS = "chassis";


    /**
     * Keys for item lists, account and user objects, and error replies that use error_code and
     * error_msg rather than errno.
     */
    public static final String ITEMS = "items";
    public static final String ACCOUNT = "account";
    public static final String USER = "user";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    public static final String MSG = "msg";


    /**
     * Camel-cased key, unlike the lower-case or underscore style of the other keys.
     */
    public static final String API_RESPONSE_ERROR = "apiResponseError";
}
