package com.velveza.libraryasustorlogin.login;

/**
 * Android package names of companion apps. PACKAGE_NAME_PHOTOGALLERY ("com.velveza.aifoto") is a
 * prefix of PACKAGE_NAME_AIFOTO3, so only exact comparison tells the two apart.
 */
public class LoginDefine {
    public static final String PACKAGE_NAME_AIMASTER        = "as.arc.aicontrol" ;
    public static final String PACKAGE_NAME_AIDATA          = "com.velveza.aidata.plus";
    public static final String PACKAGE_NAME_AIMUSIC         = "com.velveza.aimusics";
    public static final String PACKAGE_NAME_AIFOTO3         = "com.velveza.aifoto.plus";
    public static final String PACKAGE_NAME_PHOTOGALLERY    = "com.velveza.aifoto";
    public static final String PACKAGE_NAME_AISECURE        = "com.velveza.aisecure.plus";
    public static final String PACKAGE_NAME_AIDOWNLOAD      = "com.velveza.aidownload";
    public static final String PACKAGE_NAME_AIVIDEO         = "com.velveza.aivideo";
    public static final String PACKAGE_NAME_AIVIDEOS_TV     = "com.velveza.aivideostv";
    public static final String PACKAGE_NAME_AIREMOTE        = "com.velveza.airemote";

}
