package com.velveza.libraryasustorlogin.utilities;

import java.util.regex.Pattern;

/**
 * All string splitting tools
 */

public class ParsingTool {

    private static final String strSeparator = "__,__";

    /**
     * Convert String array to string {@link #strSeparator}
     * @param arr String array
     * @return all String in array merge to one
     */
    public static String convertArrayToString(String[] arr) {

        if (arr == null || arr.length == 0) {
            return "";
        }

        return convertArrayToString(arr, strSeparator);
    }

    /**
     * Convert String array to string
     * @param arr String array
     * @param splitChar String split character
     * @return all String in array merge to one
     */
    public static String convertArrayToString(String[] arr, String splitChar) {

        if (arr == null || arr.length == 0) {
            return "";
        }

        final StringBuilder stringBuilder = new StringBuilder();

        for (String s : arr) {
            stringBuilder.append(s).append(splitChar);
        }

        return stringBuilder.substring(0, stringBuilder.length() - splitChar.length());
    }

    /**
     * Convert string to String array {@link #strSeparator}
     * @param str String value
     * @return split to all String
     */
    public static String[] convertStringToArray(String str) {
        if (str == null || str.equalsIgnoreCase("")) {
            return new String[0];
        }

        return convertStringToArray(str, strSeparator);
    }

    /**
     * Convert string to String array
     * @param str String value
     * @param splitChar String split character
     * @return split to all String
     */
    public static String[] convertStringToArray(String str, String splitChar) {
        if (str == null || str.equalsIgnoreCase("")) {
            return new String[0];
        }

        if (str.contains(splitChar)) {
            return str.split(Pattern.quote(splitChar), -1);
        } else {
            return new String[]{str};
        }
    }
}
