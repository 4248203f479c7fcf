/*
 * Static logging facade: d, e, i, v and w each forward a one-letter level, the tag and the message
 * to showLog, whose body is empty. addIgnoreTag adds tags to a list that is created on first use,
 * and ignoreLoginLog registers a fixed set of class-name tags; showLog does not read the list.
 */
package com.velveza.libraryasustorlogin.log;

import java.util.ArrayList;

public class LogTool
{
	/**
	 * Stays null until the first addIgnoreTag call; duplicates are kept, so calling ignoreLoginLog
	 * twice adds each of its tags twice.
	 */
	private static ArrayList<String> mIgnoreList = null;
	
    public static void showLog(final String level, final String tag, final String msg)
    {
    }

    public static void d(String tag, String msg) {
        showLog("d", tag, msg);
    }

    public static void e(String tag, String msg) {
        showLog("e", tag, msg);
    }

    public static void i(String tag, String msg) {
        showLog("i", tag, msg);
    }

    public static void v(String tag, String msg) {
        showLog("v", tag, msg);
    }

    public static void w(String tag, String msg) {
        showLog("w", tag, msg);
    }
    
    public static void addIgnoreTag(String ignoreTag) {
		if(mIgnoreList==null){
			mIgnoreList = new ArrayList<>();
		}
		mIgnoreList.add(ignoreTag);
    }
    
    /**
     * Registers twelve tags in one call, each through addIgnoreTag, so the list is created here if
     * it does not exist yet.
     */
    public static void ignoreLoginLog() {
    	addIgnoreTag("AbstractAsyncTask");
    	addIgnoreTag("AutoScanHelper");
    	addIgnoreTag("UtilTwoStepAuth");
		addIgnoreTag("ShareDatabaseHelper");
		addIgnoreTag("DatabaseController");
		addIgnoreTag("LoginInfoContentObserver");
		addIgnoreTag("LoginInfoContentProvider");
		addIgnoreTag("DatabaseImporter");
		addIgnoreTag("DatabaseManager");
		addIgnoreTag("DatabaseMerger");
		addIgnoreTag("DatabasePorter");
		addIgnoreTag("DatabaseSharer");
    }
}
