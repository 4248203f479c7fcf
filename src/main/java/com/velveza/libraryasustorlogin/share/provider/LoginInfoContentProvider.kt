/*
 * Each content URI is mapped to one of two SQLite helpers and a table, and the caller's
 * projection, selection, values and sort order go straight to that table. onCreate builds the
 * matcher from the package name plus the provider suffix and opens both helpers. Every other
 * method needs onCreate to have run with a context, because the lateinit fields are unset
 * otherwise. Inserts, updates and deletes that change rows notify observers on the same URI. An
 * insert that fails returns null and notifies nobody.
 */
package com.velveza.libraryasustorlogin.share.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.velveza.libraryasustorlogin.share.database.ShareDatabaseDefine
import com.velveza.libraryasustorlogin.share.database.ShareLoginDatabase
import com.velveza.libraryasustorlogin.share.database.ShareNasLoginDatabase

/**
 * Shares this app's saved logins with the other Velveza apps at `<package>.login.provider`:
 * nas_login_info (VelvezaNasLogin.db), and the legacy login and sync tables (VelvezaLogin.db).
 * Every change is announced on its path, which LoginInfoContentObserver listens to.
 */
class LoginInfoContentProvider : ContentProvider() {

    private lateinit var mUriMatcher: UriMatcher
    private lateinit var mNasLoginDatabase: ShareNasLoginDatabase
    private lateinit var mLoginDatabase: ShareLoginDatabase

    override fun onCreate(): Boolean {
        val context = context ?: return false
        val authority = context.packageName + ShareDatabaseDefine.PROVIDER_URI
        mUriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(authority, ShareDatabaseDefine.TABLE_NAME_NAS_LOGIN_INFO, CODE_NAS_LOGIN_INFO)
            addURI(authority, ShareDatabaseDefine.TABLE_NAME_LOGIN, CODE_LOGIN)
            addURI(authority, ShareDatabaseDefine.TABLE_NAME_SYNC_SETTING, CODE_SYNC)
        }
        mNasLoginDatabase = ShareNasLoginDatabase(context)
        mLoginDatabase = ShareLoginDatabase(context)
        return true
    }

    /**
     * The NAS table gets its own helper, while the login and sync tables share the other one. Only
     * the bare table paths were registered, so a URI with a row id appended, such as the one
     * insert returns, matches nothing and throws IllegalArgumentException.
     */
    private fun helperOf(uri: Uri): Pair<SQLiteOpenHelper, String> = when (mUriMatcher.match(uri)) {
        CODE_NAS_LOGIN_INFO -> Pair(mNasLoginDatabase, ShareDatabaseDefine.TABLE_NAME_NAS_LOGIN_INFO)
        CODE_LOGIN -> Pair(mLoginDatabase, ShareDatabaseDefine.TABLE_NAME_LOGIN)
        CODE_SYNC -> Pair(mLoginDatabase, ShareDatabaseDefine.TABLE_NAME_SYNC_SETTING)
        else -> throw IllegalArgumentException("Unknown uri $uri")
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? {
        // Grouping and having are not supported. A null projection returns every column and a null
        // selection every row, as SQLiteDatabase.query defines.
        val (helper, table) = helperOf(uri)
        return helper.readableDatabase.query(table, projection, selection, selectionArgs, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val (helper, table) = helperOf(uri)
        val rowId = helper.writableDatabase.insert(table, null, values)
        // SQLiteDatabase.insert answers -1 when the row could not be written, so nothing is
        // announced and the caller gets null.
        if (rowId < 0) return null
        notifyChange(uri)
        return Uri.withAppendedPath(uri, rowId.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val (helper, table) = helperOf(uri)
        val count = helper.writableDatabase.update(table, values, selection, selectionArgs)
        // Only a change of at least one row is announced. A selection that matches nothing returns
        // 0 quietly.
        if (count > 0) notifyChange(uri)
        return count
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val (helper, table) = helperOf(uri)
        // With a null selection every row of the table is deleted and the count of deleted rows is
        // returned.
        val count = helper.writableDatabase.delete(table, selection, selectionArgs)
        if (count > 0) notifyChange(uri)
        return count
    }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? = null

    private fun notifyChange(uri: Uri) {
        // Passing a null observer leaves no observer out, so every registered observer of this URI
        // is told.
        context?.contentResolver?.notifyChange(uri, null)
    }

    companion object {
        /**
         * The three codes are distinct and differ from UriMatcher.NO_MATCH, which is -1, so an
         * unknown path falls through to the exception in helperOf.
         */
        private const val CODE_NAS_LOGIN_INFO = 1
        private const val CODE_LOGIN = 2
        private const val CODE_SYNC = 3
    }
}
