/*
 * Holds the shared string constants for the login library: the provider URI pieces, broadcast
 * actions, preference names, and the SQLite table and column names that ShareLoginDatabase builds
 * its schema from. It also holds the per-app show-flag format, a comma-separated list of "0"/"1"
 * entries with a 16-entry default. getFlagIndex maps a package name to its slot in that list, and
 * getPackageNameByFlagIndex maps a slot back to a package name.
 */
package com.velveza.libraryasustorlogin.share.database;

import androidx.annotation.StringDef;

public class ShareDatabaseDefine {
    //Uri
    public static final String CONTENT_URI = "content://";
    /**
     * CONTENT_URI is only the scheme prefix and PROVIDER_URI begins with a dot, so neither forms a
     * complete provider URI on its own.
     */
    public static final String PROVIDER_URI = ".login.provider";

    //Broadcast
    public static final String BROADCAST_ACTION_SYNC_CHANGED = "BROADCAST_ACTION_SYNC_CHANGED";
    public static final String BROADCAST_ACTION_MERGE_DONE = "BROADCAST_ACTION_MERGE_DONE";

    //SharedPreferences
    public static final String PREF_NAME_MERGED_SETTING = "PREF_NAME_MERGED_SETTING";
    public static final String PREF_KEY_MERGED = "PREF_KEY_MERGED";
    public static final String PREF_KEY_MERGED_NAS_LOGIN_INFO = "PREF_KEY_MERGED_NAS_LOGIN_INFO";

    //SQLite
    public static final String TABLE_NAME_LOGIN = "login";
    public static final String TABLE_NAME_SYNC_SETTING = "sync";
    public static final String TABLE_NAME_NAS_LOGIN_INFO = "nas_login_info";

    //General login
    public static final String HOST = "host";
    /**
     * These values are the real column names used in onCreate and in the version 1 to 2 rebuild.
     * Changing one renames the column only for newly built tables, because no upgrade step renames
     * columns in an existing database.
     */
    public static final String ACCOUNT = "account";
    public static final String PASSWORD = "password";
    public static final String PORT = "port";
    public static final String DESCRIPTION = "description";
    public static final String IS_USE_HTTPS = "isUseHttps";
    public static final String IDENTIFY_MESSAGE = "identifyMessage";
    public static final String IDENTIFY_PASSPORT = "identifyPassport";
    public static final String PASSPORT = "passport";

    //encrypt login
    public static final String CLOUD_ID = "cloudId";
    public static final String DDNS = "ddns";
    public static final String HOST_ID = "hostId";
    public static final String PORT_HTTP = "portHttp";
    public static final String PORT_HTTPS = "portHttps";
    public static final String MAC_ARRAY = "macArray";
    public static final String IP_ARRAY = "ipArray";
    public static final String WAN_IP = "wanIp";

    //check login info
    public static final String SERVER_NAME = "serverName";
    public static final String IS_ADMINISTRATORS = "isAdministrators";
    public static final String IS_ADMIN_GROUP = "isAdminGroup";
    public static final String OS_BIT = "osbit";
    public static final String CAN_HOT_PLUG = "canHotPlug";
    public static final String CAN_SUSPEND = "canSuspend";
    public static final String HAS_LAST_STATE = "hasLastState";
    public static final String HAS_LCM = "hasLcm";
    public static final String HAS_MY_ARCHIVE = "hasMyArchive";
    public static final String HAS_OT_BACKUP = "hasOtBackup";

    //IdentifyHost
    public static final String MODEL = "model";
    public static final String SERIAL = "serial";
    public static final String VERSION = "version";
    public static final String PLATFORM = "platform";
    public static final String LAN_PORT = "lanPort";
    public static final String SATA_PORT = "sataPort";
    public static final String SATA_BAY = "sataBay";
    public static final String IS_FROM_LOCAL = "isFromLocal";
    public static final String IS_LOCAL = "isLocal";
    public static final String CHASSIS = "chassis";

    //wol
    public static final String WOW_USER_NAME = "wowUserName";
    public static final String WOW_PWD = "wowPwd";
    public static final String WOW_DEVICES = "wowDevices";
    public static final String ENABLE_WOW = "enableWow";

    //per-app show flags, 0 no show 1 show
    public static final String SHOW_FLAG = "showFlag";

    /**
     * The deprecated hide value "2" is a third state beside the two hold values below.
     */
    @Deprecated
    public static final String FLAG_STATUS_HIDE = "2";
    /**
     * Status values are strings, not ints, so compare them with equals against "1" or "0".
     */
    public static final String FLAG_STATUS_HOLD = "1";//hold
    public static final String FLAG_STATUS_NO_HELD = "0";//no hold

    public static final String STATUS = "status";
    /**
     * Holds sixteen zeros, one per slot. getFlagIndex yields only 0 to 8, so it addresses the
     * first nine. For example, showing "com.velveza.aifoto.plus" (index 2) gives
     * "0,0,1,0,0,0,0,0,0,0,0,0,0,0,0,0".
     */
    public static final String DEFAULT_SHOW_FLAG = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
    /**
     * Splitting DEFAULT_SHOW_FLAG on this divider gives 16 entries, and entry i is the flag for
     * getFlagIndex's slot i.
     */
    public static final String DEFINE_SHOW_FLAG_DIVIDE = ",";

    public static final String NAS_LOGIN_INFO = "nasLoginInfo";

    //==============
    //Sync Setting
    //==============
    public static final String SYNC_SETTING = "syncSetting";

    public static final String SYNC_SETTING_ENABLE = "enable";
    public static final String SYNC_SETTING_DISABLE = "disable";
    public static final String SYNC_SETTING_NO_DEFINE = "noDefine";

    @StringDef({SYNC_SETTING_ENABLE, SYNC_SETTING_DISABLE, SYNC_SETTING_NO_DEFINE})
    public @interface SyncSetting {
    }

    /**
     * Matches exact, case-sensitive package names. A null packageName throws NullPointerException,
     * as switching on a null String does.
     */
    public static int getFlagIndex(String packageName) {

        switch (packageName) {
            case "com.velveza.aidata.plus":
                return 0;
            case "as.arc.aicontrol":
                return 1;
            case "com.velveza.aifoto.plus":
                return 2;
            case "com.velveza.aivideo":
                return 3;
            case "com.velveza.airemote":
                return 4;
            case "com.velveza.aidownload":
                return 5;
            case "com.velveza.aimusics":
                return 6;
            case "com.velveza.aisecure.plus":
                return 7;

            // Any unlisted package shares slot 8. getPackageNameByFlagIndex(8) returns null, so
            // only the eight listed names survive a round trip.
            default:
                return 8;
        }
    }

    /**
     * Inverse of getFlagIndex for slots 0 to 7.
     */
    public static String getPackageNameByFlagIndex(int flagIndex) {

        switch (flagIndex) {
            case 0:
                return "com.velveza.aidata.plus";
            case 1:
                return "as.arc.aicontrol";
            case 2:
                return "com.velveza.aifoto.plus";
            case 3:
                return "com.velveza.aivideo";
            case 4:
                return "com.velveza.airemote";
            case 5:
                return "com.velveza.aidownload";
            case 6:
                return "com.velveza.aimusics";
            case 7:
                return "com.velveza.aisecure.plus";

            // Every other index, including the shared slot 8 and negatives, gives null, so callers
            // must check the result.
            default:
                return null;
        }
    }
}
