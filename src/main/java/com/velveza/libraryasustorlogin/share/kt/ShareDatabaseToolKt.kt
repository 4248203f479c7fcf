/*
 * Builds and combines showFlag strings, which are comma-separated lists with one slot per app
 * index, and packages login entries as ContentValues for DatabaseSharerKt. Flag reads go through
 * DatabaseControllerKt.query and fall back to sixteen zeros.
 */
package com.velveza.libraryasustorlogin.share.kt

import android.content.ContentValues
import android.content.Context

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.share.database.ShareDatabaseDefine
import com.velveza.libraryasustorlogin.utilities.ParsingTool
import com.google.gson.Gson

object ShareDatabaseToolKt {

    fun setHoldFlag(packageName: String, flag: String): String {
        return setFlag(packageName, flag, "1")
    }

    fun setNoHeldFlag(packageName: String, flag: String): String {
        return setFlag(packageName, flag, "0")
    }

    /**
     * Example: flag 0,0,0 with index 1 and type 1 gives 0,1,0. The index must fall inside the
     * parsed array, or the assignment throws.
     */
    fun setFlag(packageName: String, flag: String, type: String): String {
        val flagArray = ParsingTool.convertStringToArray(flag, ",")
        flagArray[ShareDatabaseDefine.getFlagIndex(packageName)] = type
        return ParsingTool.convertArrayToString(flagArray, ",")
    }

    /**
     * showFlag appears twice, as its own column and inside the JSON, so it must be set before this
     * call.
     */
    fun packageLoginInfoContentValues(loginInfo: NasLoginInfoEntity): ContentValues {
        return ContentValues().apply {
            put("account", loginInfo.account)
            put("hostId", loginInfo.hostId)
            put("showFlag", loginInfo.showFlag)
            put("nasLoginInfo", Gson().toJson(loginInfo))
        }
    }

    fun getFlagFromContentProvider(context: Context?, loginInfo: NasLoginInfoEntity?): String{
        context ?: return "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0"
        loginInfo ?: return "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0"
        return getFlagFromContentProvider(context, context.packageName, loginInfo)
    }

    /**
     * Returns the stored showFlag, or sixteen zeros when query returns null or the stored flag is
     * null.
     */
    fun getFlagFromContentProvider(context: Context?, packageName: String?, loginInfo: NasLoginInfoEntity?): String{
        val loginInfoTemp = DatabaseControllerKt.query(context, packageName, loginInfo)
        return loginInfoTemp?.showFlag ?: "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0"
    }

    /**
     * Differing slots become 2 if either side is 2, otherwise 1; equal slots stay as they are.
     * Example: 0,1,2,0 and 1,1 give 1,1,2,0. On equal sizes, flag1 is the base.
     */
    fun mergeFlag(flag1: String?, flag2: String?): String {
        if (flag1.isNullOrEmpty() || flag2.isNullOrEmpty()) return "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0"

        val flag1Array = ParsingTool.convertStringToArray(flag1, ",")
        val flag2Array = ParsingTool.convertStringToArray(flag2, ",")
        val margeArray: Array<String>
        val currentSize: Int

        // Start from the longer flag list and merge the overlapping part
        if (flag1Array.size >= flag2Array.size) {
            margeArray = ParsingTool.convertStringToArray(flag1, ",")
            currentSize = flag2Array.size
        } else {
            margeArray = ParsingTool.convertStringToArray(flag2, ",")
            currentSize = flag1Array.size
        }

        for (i in 0 until currentSize) {
            val flagFirst: String = flag1Array[i]
            val flagSecond: String = flag2Array[i]
            if(flagFirst != flagSecond) {
                margeArray[i] = if(flagFirst == "2" || flagSecond == "2") {
                    "2"
                } else {
                    "1"
                }
            }
        }

        return ParsingTool.convertArrayToString(margeArray, ",")
    }
}
