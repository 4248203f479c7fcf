package com.velveza.libraryasustorlogin.share.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class ShareNasLoginDatabase(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS nas_login_info ( account TEXT NOT NULL,hostId TEXT NOT NULL,nasLoginInfo TEXT DEFAULT '',showFlag TEXT DEFAULT '0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0',PRIMARY KEY (account, hostId) ON CONFLICT IGNORE);")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        /* TODO:
         *  When database structure is changed e.g. add column:
         *
         *  1. Backup old data
         *  2. Drop old table
         *  3. Create new table
         *  4. Insert old data to new table
         */
    }

    companion object {
        const val DB_NAME = "VelvezaNasLogin.db"
        private const val DB_VERSION = 1
    }
}
