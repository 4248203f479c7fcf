package com.velveza.libraryasustorlogin.share.kt

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.velveza.libraryasustorlogin.log.LogTool
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.google.gson.Gson

object DatabaseControllerKt {
    private const val TAG = "DatabaseControllerKt"

    /**
     * Parses the first matching row's nasLoginInfo JSON into a new entity, then gives it that
     * row's showFlag and a modify time of "0". Returns null when no row matches, or when the query
     * or parsing fails.
     */
    fun query(context: Context?, packageName: String?, loginInfo: NasLoginInfoEntity?): NasLoginInfoEntity? {
        if (context == null ||
            packageName == null ||
            loginInfo == null
        ) {
            return null
        }
        // The order must match the two placeholders in the selection below.
        val values = arrayOf(
            loginInfo.account,
            loginInfo.hostId
        )
        var cursor: Cursor? = null
        var result: NasLoginInfoEntity? = null
        try {
            cursor = context.contentResolver
                .query(
                    Uri.parse(
                        "content://$packageName.login.provider/nas_login_info"
                    ),
                    null,
                    "account=? AND hostId=?",
                    values,
                    null
                )
            // The count check ensures moveToFirst lands on a real row.
            if (cursor != null && cursor.count > 0) {
                val infoIndex = cursor.getColumnIndex("nasLoginInfo")
                val flagIndex = cursor.getColumnIndex("showFlag")
                cursor.moveToFirst()
                val info = cursor.getString(infoIndex)
                result = Gson().fromJson(info, NasLoginInfoEntity::class.java)
                if (result != null) {
                    val flag = cursor.getString(flagIndex)
                    result.showFlag = flag
                }
                result!!.setModifyTime("0")
            }
        } catch (e: Exception) {
            LogTool.e(TAG, e.message)
        } finally {
            // Closing in finally releases the cursor even when parsing throws.
            cursor?.close()
        }
        return result
    }

    /**
     * Reads every row in the package's nas_login_info table. A row whose JSON fails to parse, or
     * parses to null, is skipped on its own. The result is an empty list, not null, when there are
     * no rows, and can be partly filled if the query throws midway.
     */
    fun query(context: Context?, packageName: String?): ArrayList<NasLoginInfoEntity>? {
        var cursor: Cursor? = null
        if (context == null || packageName == null) {
            return null
        }
        val result = ArrayList<NasLoginInfoEntity>()
        try {
            cursor = context.contentResolver
                .query(
                    Uri.parse(
                        "content://$packageName.login.provider/nas_login_info"
                    ),
                    null,
                    null,
                    null,
                    null
                )
            if (cursor != null && cursor.count > 0) {
                val infoIndex = cursor.getColumnIndex("nasLoginInfo")
                val flagIndex = cursor.getColumnIndex("showFlag")
                // The cursor starts before the first row, so the first moveToNext lands on row
                // one.
                while (cursor.moveToNext()) {
                    val info = cursor.getString(infoIndex)
                    val flag = cursor.getString(flagIndex)
                    val loginInfo: NasLoginInfoEntity? = try {
                        Gson().fromJson(info, NasLoginInfoEntity::class.java)
                    } catch (e: Exception) {
                        LogTool.e(TAG, e.message)
                        null
                    }
                    if (loginInfo == null) continue
                    loginInfo.setModifyTime("0")
                    loginInfo.showFlag = flag
                    result.add(loginInfo)
                }
            }
        } catch (e: Exception) {
            LogTool.e(TAG, e.message)
        } finally {
            cursor?.close()
        }
        return result
    }

    /**
     * Returns the Uri the provider gives the new row, or null on null input or failure.
     */
    fun insert(context: Context?, packageName: String?, contentValues: ContentValues?): Uri? {
        if (context == null ||
            packageName == null ||
            contentValues == null
        ) {
            return null
        }
        try {
            return context.contentResolver
                .insert(
                    Uri.parse(
                        "content://$packageName.login.provider/nas_login_info"
                    ),
                    contentValues
                )
        } catch (e: Exception) {
            LogTool.e(TAG, e.message)
            return null
        }
    }

    /**
     * Returns the provider's count of changed rows, so 0 means no row had this account and hostId.
     * -1 means null input or an error.
     */
    fun update(context: Context?, packageName: String?, loginInfo: NasLoginInfoEntity?, contentValues: ContentValues?): Int {
        if (context == null ||
            packageName == null ||
            loginInfo == null ||
            contentValues == null
        ) {
            return -1
        }
        val values = arrayOf(
            loginInfo.account,
            loginInfo.hostId
        )
        try {
            return context.contentResolver
                .update(
                    Uri.parse(
                        "content://$packageName.login.provider/nas_login_info"
                    ),
                    contentValues,
                    "account=? AND hostId=?",
                    values
                )
        } catch (e: Exception) {
            LogTool.e(TAG, e.message)
        }
        return -1
    }

    /**
     * Removes the row matching the entity's account and hostId. Returns the number deleted, or -1
     * on null input or error.
     */
    @Suppress("unused")
    fun delete(context: Context?, packageName: String?, loginInfo: NasLoginInfoEntity?): Int {
        if (context == null ||
            packageName == null ||
            loginInfo == null
        ) {
            return -1
        }
        val values = arrayOf(
            loginInfo.account,
            loginInfo.hostId
        )
        try {
            return context.contentResolver
                .delete(
                    Uri.parse(
                        "content://$packageName.login.provider/nas_login_info"
                    ),
                    "account=? AND hostId=?",
                    values
                )
        } catch (e: Exception) {
            LogTool.e(TAG, e.message)
        }
        return -1
    }

    /**
     * Reads syncSetting from the first row of the package's sync path. Returns null when there is
     * no row or the query fails.
     */
    fun querySyncSetting(context: Context?, packageName: String?): String? {
        if (context == null ||
            packageName == null
        ) {
            return null
        }
        var cursor: Cursor? = null
        var result: String? = null
        try {
            cursor = context.contentResolver
                .query(
                    Uri.parse(
                        "content://$packageName.login.provider/sync"
                    ),
                    null,
                    null,
                    null,
                    null
                )
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                result = cursor.getString(cursor.getColumnIndex("syncSetting"))
            }
        } catch (e: Exception) {
            LogTool.e(TAG, e.message)
        } finally {
            cursor?.close()
        }
        return result
    }

    /**
     * Works as an upsert: the values overwrite all sync rows, since there is no selection. Only
     * when no row changed are they inserted, so the first call on an empty table creates the row.
     */
    fun updateSyncSetting(context: Context?, packageName: String?, contentValues: ContentValues?) {
        if (context == null ||
            packageName == null ||
            contentValues == null
        ) {
            return
        }
        try {
            val updated = context.contentResolver
                .update(
                    Uri.parse(
                        "content://$packageName.login.provider/sync"
                    ),
                    contentValues,
                    null,
                    null
                )
            if (updated <= 0) {
                context.contentResolver
                    .insert(
                        Uri.parse(
                            "content://$packageName.login.provider/sync"
                        ),
                        contentValues
                    )
            }
        } catch (e: Exception) {
            LogTool.e(TAG, e.message)
        }
    }
}
