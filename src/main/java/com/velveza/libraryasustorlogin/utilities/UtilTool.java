/*
 * Static helpers for an Android app that map the device locale to a language code, derive labels
 * and identifiers from the running package name, compare version strings, validate cloud IDs and
 * IP hosts, measure the screen, show or hide the soft keyboard and detect dark mode. No state is
 * shared; each method works only from its arguments, the given context and platform services. The
 * package-name lookups repeat one list of packages across several methods, and getAdmServiceName
 * also knows two packages the others do not. checkHost delegates to isIpv4 and isIpv6,
 * getDeviceInch relies on getScreenWidth and getScreenHeight, and getAppName falls back to
 * getApplicationName.
 */
package com.velveza.libraryasustorlogin.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.Locale;
import java.util.regex.Pattern;

public class UtilTool {

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private UtilTool(){

    }
    /**
     * 取得語系
     *
     * @return 語言代碼 String
     */
    public static String getLanguage() {
        // Locale.toString() gives forms such as "zh_TW" or "en_US", so after lowercasing, "zh_TW"
        // becomes "zh_tw" and matches by prefix. A bare language with no region (for example "de")
        // has no underscore and falls through to "en".
        String tmDefault = Locale.getDefault().toString();
        tmDefault = tmDefault.toLowerCase();
        tmDefault = tmDefault.toLowerCase();

        // Chinese is split by region: Taiwan, Hong Kong and Macau map to "zh_tw", mainland China
        // to "zh_cn", and any other Chinese region to "en".
        if (tmDefault.startsWith("zh_")) {
            if (tmDefault.startsWith("zh_tw")) {
                return "zh_tw";
            } else if (tmDefault.startsWith("zh_hk") || tmDefault.startsWith("zh_mo")) {
                return "zh_tw";
            } else if (tmDefault.startsWith("zh_cn")) {
                return "zh_cn";
            }
            return "en";
        } else if (tmDefault.startsWith("en_")) {
            return "en";
        } else if (tmDefault.startsWith("cs_")) {
            return "cs";
        } else if (tmDefault.startsWith("es_")) {
            return "es";
        } else if (tmDefault.startsWith("de_")) {
            // Several languages return three-letter codes rather than the two-letter locale code,
            // for example German gives "ger" and Japanese gives "jpn"; callers depend on these
            // exact strings.
            return "ger";
        } else if (tmDefault.startsWith("ko_")) {
            return "kor";
        } else if (tmDefault.startsWith("fr_")) {
            return "fre";
        } else if (tmDefault.startsWith("it_")) {
            return "ita";
        } else if (tmDefault.startsWith("tr_")) {
            return "tr";
        } else if (tmDefault.startsWith("ja_")) {
            return "jpn";
        } else if (tmDefault.startsWith("nl_")) {
            return "dut";
        } else if (tmDefault.startsWith("ru_")) {
            return "rus";
        }
        // Any locale not listed above defaults to English.
        return "en";
    }

    /**
     * Compares the package name case-insensitively and returns a server-side app key, which is
     * empty for the two general-purpose packages and for unknown ones. One package gets a
     * comma-separated pair of keys ("nvr,webnvr").
     */
    public static String getRelativeADMAppName(Context context) {
        if (context.getPackageName().equalsIgnoreCase("as.arc.aicontrol")) {
            return "";
        } else if (context.getPackageName().equalsIgnoreCase("com.velveza.aidata.plus")) {
            return "";
        }else if (context.getPackageName().equalsIgnoreCase("com.velveza.aidownload")) {
            return "download-center";
        } else if (context.getPackageName().equalsIgnoreCase("com.velveza.aimusics")) {
            return "soundsgood";
        } else if (context.getPackageName().equalsIgnoreCase("com.velveza.aifoto")) {
            return "photo-gallery";
        } else if (context.getPackageName().equalsIgnoreCase("com.velveza.aisecure.plus")) {
            return "nvr,webnvr";
        } else if (context.getPackageName().equalsIgnoreCase("com.velveza.aivideo")) {
            return "looksgood";
        } else if (context.getPackageName().equalsIgnoreCase("com.velveza.aifoto.plus")) {
            return "photogallery";
        } else {
            return "";
        }
    }

    public static String getTwoStepUserAgentID(Context context) {
        // A null context yields an empty string instead of a user agent.
        if (context == null)
            return "";

        String result;

        String packageName = context.getPackageName();

        String productName;
        // Unlike the other lookups, this switch compares package names case-sensitively; the
        // default gives the same product label as the first case.
        switch (packageName) {
            case "as.arc.aicontrol":
                productName = "AiMaster/Android";
                break;
            case "com.velveza.aidata.plus":
                productName = "AiData/Android";
                break;
            case "com.velveza.aidownload":
                productName = "AiDownload/Android";
                break;
            case "com.velveza.aimusics":
                productName = "AiMusic/Android";
                break;
            case "com.velveza.aifoto":
                productName = "AiFoto/Android";
                break;
            case "com.velveza.aisecure.plus":
                productName = "AiSecure/Android";
                break;
            case "com.velveza.aivideo":
                productName = "AiVideo/Android";
                break;
            case "com.velveza.aifoto.plus":
                productName = "AiFoto3/Android";
                break;
            default:
                productName = "AiMaster/Android";
                break;
        }

        StringBuilder equipIdentification = new StringBuilder();
        equipIdentification.append(UtilMobileDeviceInfo.getAndroidID(context));
        // The result has the form fixed prefix, space, product label, space, Android ID, so the
        // value differs per device as well as per app.
        result = "Velveza " + productName + " " + equipIdentification.toString();
        return result;
    }

    /**
     * 取得APP名稱
     * @param context
     * @return String
     */
    @Deprecated
    public static String getAppName(Context context){
        // Case-insensitive lookup of a display name; packages not listed take the label from the
        // application manifest.
        final String pk=context.getPackageName();
        if(pk.equalsIgnoreCase("as.arc.aicontrol"))
            return "AiMaster";
        else if(pk.equalsIgnoreCase("com.velveza.aidownload"))
            return "AiDownload";
        else if(pk.equalsIgnoreCase("com.velveza.aidata.plus"))
            return "AiData";
        else if(pk.equalsIgnoreCase("com.velveza.aifoto"))
            return "AiFoto";
        else if(pk.equalsIgnoreCase("com.velveza.aimusics"))
            return "AiMusic";
        else if(pk.equalsIgnoreCase("com.velveza.aisecure.plus"))
            return "AiSecure";
        else if(pk.equalsIgnoreCase("com.velveza.aivideo"))
            return "AiVideos";
        else if(pk.equalsIgnoreCase("com.velveza.aifoto.plus"))
            return "AiFoto 3";

        return getApplicationName(context);
    }

    public static String getApplicationName(Context context) {
        try{
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            // A labelRes of 0 means the manifest label is a literal string, so nonLocalizedLabel
            // is used; if that is also null, toString throws and the catch below handles it.
            return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        }catch(Exception e){
            e.printStackTrace();
        }

        // Reached only when reading the label threw; returns a fixed brand name.
        return "VELVEZA";
    }

    /**
     * Maps the package to the name of the server-side service it talks to, defaulting to "ADM" for
     * unknown packages.
     */
    public static String getAdmServiceName(Context context){
        final String pk=context.getPackageName();
        if(pk.equalsIgnoreCase("as.arc.aicontrol"))
            return "ADM";
        else if(pk.equalsIgnoreCase("com.velveza.aidownload"))
            return "Download Center";
        else if(pk.equalsIgnoreCase("com.velveza.aidata.plus"))
            return "ADM";
        else if(pk.equalsIgnoreCase("com.velveza.aifoto"))
            return "Photo Gallery";
        else if(pk.equalsIgnoreCase("com.velveza.aimusics"))
            return "SoundsGood";
        else if(pk.equalsIgnoreCase("com.velveza.aisecure.plus"))
            return "Surveillance Center";
        else if(pk.equalsIgnoreCase("com.velveza.aivideo") || pk.equalsIgnoreCase("com.velveza.aivideostv"))
            return "Looksgood";
        else if(pk.equalsIgnoreCase("com.velveza.aifoto.plus"))
            return "Photo Gallery 3";
        else if(pk.equalsIgnoreCase("com.velveza.airemote"))
            return "VELVEZA Portal";
        else
            return "ADM";
    }

    public static boolean isNasAppVersionValid(String mNasAppVersion, String mLeastNasAppVersion){
        String[] mNasAppVersionCodes = mNasAppVersion.replace("r","").split("\\.");
        String[] mLeastAppVersionCodes = mLeastNasAppVersion.replace("r","").split("\\.");

        return isNasAppVersionValid(mNasAppVersionCodes, mLeastAppVersionCodes);
    }

    /**
     * Returns false unless both versions have exactly four parts. The comparison runs part by part
     * from the most significant.
     */
    private static boolean isNasAppVersionValid(String[] mNasAppVersionCodes, String[] mLeastAppVersionCodes){
        boolean isValid = false;

        if(mNasAppVersionCodes != null && mLeastAppVersionCodes != null && mNasAppVersionCodes.length == 4 && mLeastAppVersionCodes.length == 4) {
            int[] mNasVersionCodeArray = new int[4];
            mNasVersionCodeArray[0] = Integer.parseInt(mNasAppVersionCodes[0]);
            mNasVersionCodeArray[1] = Integer.parseInt(mNasAppVersionCodes[1]);
            mNasVersionCodeArray[2] = Integer.parseInt(mNasAppVersionCodes[2]);
            mNasVersionCodeArray[3] = Integer.parseInt(mNasAppVersionCodes[3]);

            int[] mLeastVersionCodeArray = new int[4];
            mLeastVersionCodeArray[0] = Integer.parseInt(mLeastAppVersionCodes[0]);
            mLeastVersionCodeArray[1] = Integer.parseInt(mLeastAppVersionCodes[1]);
            mLeastVersionCodeArray[2] = Integer.parseInt(mLeastAppVersionCodes[2]);
            mLeastVersionCodeArray[3] = Integer.parseInt(mLeastAppVersionCodes[3]);

            if(mNasVersionCodeArray[0] > mLeastVersionCodeArray[0]) {
                isValid = true;
            } else if(mNasVersionCodeArray[0] == mLeastVersionCodeArray[0]) {
                if(mNasVersionCodeArray[1] > mLeastVersionCodeArray[1]) {
                    isValid = true;
                }else if(mNasVersionCodeArray[1] == mLeastVersionCodeArray[1]) {
                    if(mNasVersionCodeArray[2] > mLeastVersionCodeArray[2]) {
                        isValid = true;
                    }else if(mNasVersionCodeArray[2] == mLeastVersionCodeArray[2]) {
                        // The last part uses >=, so a version equal to the minimum is valid.
                        if(mNasVersionCodeArray[3] >= mLeastVersionCodeArray[3]) {
                            isValid = true;
                        }
                    }
                }
            }
        }

        return isValid;
    }

    /**
     * Rejects null, empty or colon-containing IDs before matching the pattern.
     */
    public static boolean checkCloudId(String cloudID) {
        String patternStr;

        if ((cloudID != null) && !cloudID.isEmpty() && !cloudID.contains(":")) {
            // The pattern needs at least two word characters ([A-Za-z0-9_]) and allows hyphens
            // only inside. "my-nas" matches, while "-nas", "nas-" and the single character "a" do
            // not.
            patternStr = "^[\\w]{1,}[\\w\\-]*[\\w]$";
            Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
            return pattern.matcher(cloudID).matches();
        } else {
            return false;
        }
    }

    /**
     * A URL-like host is reduced to its bare address before the IP checks; other input is checked
     * as given. A null host throws here.
     */
    public static boolean checkHost(String host) {
        if(host.startsWith("http")) {
            host = host.substring(host.indexOf("://")+3);
            if(host.lastIndexOf(":") > host.lastIndexOf("]")) {
                host = host.substring(0, host.lastIndexOf(":"));
            }
            // Removes a trailing slash left when there was no port.
            if(host.endsWith("/")) {
                host = host.substring(0, host.lastIndexOf("/"));
            }
            // Strips the IPv6 brackets, so "[fe80::1]" becomes "fe80::1".
            if(host.startsWith("[")) {
                host = host.substring(1, host.lastIndexOf("]"));
            }
        }
        return isIpv4(host) || isIpv6(host);
    }

    public static boolean isIpv4(String host) {
        String ipv4Regex = "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$";
        return Pattern.compile(ipv4Regex).matcher(host).matches();
    }

    public static boolean isIpv6(String host) {
        // Counts colons first, because a valid address has at most seven, and the count selects
        // which pattern applies below.
        int length = 0;
        for (int i = 0; i < host.length(); i++) {
            if ((host.charAt(i) == ':')) {
                length++;
            }
        }
        if (length > 7) {
            return false;
        }

        // The full form has eight groups of one to four hex digits and no "::".
        String regex = "^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$";
        if (Pattern.compile(regex).matcher(host).matches()) {
            return true;
        }

        // With seven colons and no full match, a "::" is present, so only "::" followed by six
        // groups or six groups followed by "::" are accepted.
        if (length == 7) {
            regex = "^(::(?:[0-9A-Fa-f]{1,4})(?::[0-9A-Fa-f]{1,4}){5})|((?:[0-9A-Fa-f]{1,4})(?::[0-9A-Fa-f]{1,4}){5}::)$";
            return Pattern.compile(regex).matcher(host).matches();
        }

        // Any other compressed form has one "::" with optional groups on each side. "fe80::1" and
        // "::" both match, but addresses containing dots never do, because the pattern has no dot.
        regex = "^((?:[0-9A-Fa-f]{1,4}(:[0-9A-Fa-f]{1,4})*)?)::((?:([0-9A-Fa-f]{1,4}:)*[0-9A-Fa-f]{1,4})?)$";

        return Pattern.compile(regex).matcher(host).matches();
    }

    /**
     * Returns true only when mCurrentVersion is strictly newer than mTargetVersion, so equal
     * versions give false. Any parse or index failure is caught and also gives false.
     */
    public static boolean isValidAdmVersion(String mTargetVersion, String mCurrentVersion){
        boolean isUpdated = false;

        if(mCurrentVersion != null && mTargetVersion != null) {
            try {
                // Everything before the last dot is split into numeric parts, and at least three
                // are needed, or the array access throws and the result stays false.
                String mCurrentVersionFront = mCurrentVersion.substring(0, mCurrentVersion.lastIndexOf(".")).replace(".",",");
                String mTargetVersionFront = mTargetVersion.substring(0, mTargetVersion.lastIndexOf(".")).replace(".",",");
                // The tail is always the last three characters, whatever the dot positions, and is
                // compared by character code, so '9' sorts below 'A'.
                String mCurrentVersionTail = mCurrentVersion.substring(mCurrentVersion.length()-3);
                String mTargetVersionTail = mTargetVersion.substring(mTargetVersion.length()-3);

                String[] mCurrentVersionArr = mCurrentVersionFront.split(",");
                String[] mTargetVersionArr = mTargetVersionFront.split(",");

                if(Integer.parseInt(mCurrentVersionArr[0]) > Integer.parseInt(mTargetVersionArr[0])) {
                    isUpdated = true;
                }else if(Integer.parseInt(mCurrentVersionArr[0]) == Integer.parseInt(mTargetVersionArr[0])){
                    if(Integer.parseInt(mCurrentVersionArr[1]) > Integer.parseInt(mTargetVersionArr[1])) {
                        isUpdated = true;
                    }else if(Integer.parseInt(mCurrentVersionArr[1]) == Integer.parseInt(mTargetVersionArr[1])){
                        if(Integer.parseInt(mCurrentVersionArr[2]) > Integer.parseInt(mTargetVersionArr[2])) {
                            isUpdated = true;
                        }else if(Integer.parseInt(mCurrentVersionArr[2]) == Integer.parseInt(mTargetVersionArr[2])){
                            // Worked case: target "4.0.5.R1A" and current "4.0.5.R1B" have equal
                            // numeric parts and tails "R1A" and "R1B". The first two characters
                            // match, and 'B' > 'A' gives true.
                            if(mCurrentVersionTail.charAt(0) > mTargetVersionTail.charAt(0)) {
                                isUpdated = true;
                            }else if(mCurrentVersionTail.charAt(0) == mTargetVersionTail.charAt(0)){
                                if(mCurrentVersionTail.charAt(1) > mTargetVersionTail.charAt(1)) {
                                    isUpdated = true;
                                }else if(mCurrentVersionTail.charAt(1) == mTargetVersionTail.charAt(1)){
                                    if(mCurrentVersionTail.charAt(2) > mTargetVersionTail.charAt(2)) {
                                        isUpdated = true;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        return isUpdated;
    }

    /**
     * Estimates the physical screen diagonal in inches from pixel size and per-axis dpi.
     */
    public static double getDeviceInch(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // fill the metrics so that the dpi values are not zero
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        float x, y, mPixelHeight, mPixelWidth;
        float mDpiX, mDpiY;

        mDpiX = dm.xdpi;
        mDpiY = dm.ydpi;

        mPixelWidth = getScreenWidth(context);
        mPixelHeight = getScreenHeight(context);

        // Pixels divided by dots per inch gives inches per axis. For 1080 x 2340 px at 420 dpi,
        // this is about 2.57 by 5.57, and the square root of the sum of squares is about 6.13.
        x = mPixelWidth / mDpiX;
        y = mPixelHeight / mDpiY;

        return Math.sqrt(x * x + y * y);
    }

    /**
     * Returns the default display height in pixels, which swaps with the width when orientation
     * changes. The diagonal in getDeviceInch is unaffected by that swap.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    public static void showKeyboard(Context context, View view){
        try{
            // Focus is requested first because the soft keyboard is shown for the view passed to
            // showSoftInput; SHOW_IMPLICIT marks the request as not explicitly made by the user.
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null activity; any exception is printed rather than thrown.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            if(activity != null){
                InputMethodManager inputMgr = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputMgr != null){
                    View focusedView = activity.getCurrentFocus();
                    // When nothing has focus, a new View stands in; it is attached to no window,
                    // so its window token is null.
                    if (null == focusedView) {
                        focusedView = new View(activity);
                    }
                    inputMgr.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if either argument is null.
     */
    public static void hideKeyboard(Context context, View focusedView) {
        if(context != null && focusedView != null){
            try {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null)
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Method for checking whether Dark Mode is enabled
     *
     * @return boolean value indicating whether Dark Mode is enabled or disabled
     */
    public static boolean isUseDarkMode(Context context) {
        int theme;
        theme = AppCompatDelegate.getDefaultNightMode();
        // Uses the app-wide default set through AppCompatDelegate: explicit NO and YES settings
        // override the system, while follow-system and any other value, such as unspecified, read
        // the system setting.
        switch (theme) {
            case AppCompatDelegate.MODE_NIGHT_NO: {
                return false;
            }
            case AppCompatDelegate.MODE_NIGHT_YES: {
                return true;
            }
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM: {
                return isSystemDarkMode(context);
            }
            default:
                return isSystemDarkMode(context);
        }
    }

    /**
     * Method for checking system dark mode
     *
     * @return boolean value indicating whether system has enabled dark mode support
     */
    public static boolean isSystemDarkMode(Context context) {
        // Masks the night bits of the uiMode from the given context's current resource
        // configuration.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
