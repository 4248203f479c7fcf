/*
 * Room database for the upload, download, backup and share task tables, reached through one lazily
 * built instance from getInstance. Its three migrations bring a version-1 file up to version 4
 * step by step. FileAccessDatabase_Impl supplies the DAOs and checks that the resulting tables
 * match its expected schema.
 */
package com.velveza.library.asustorfileaccess.kt.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.velveza.library.asustorfileaccess.kt.database.dao.BackupFileDao;
import com.velveza.library.asustorfileaccess.kt.database.dao.FileDao;
import com.velveza.library.asustorfileaccess.kt.database.dao.ShareFileDao;
import com.velveza.library.asustorfileaccess.kt.database.dao.UploadFileDao;

public abstract class FileAccessDatabase extends RoomDatabase {
    /**
     * volatile makes the unlocked read in getInstance see a fully built database when it was
     * created on another thread.
     */
    public static volatile FileAccessDatabase instance;
    public static final Migration migration1To2;
    public static final Migration migration2To3;
    public static final Migration migration3To4;

    static {
        // Each migration's SQL must produce exactly the columns that onValidateSchema in
        // FileAccessDatabase_Impl expects, or Room rejects the database when it opens.
        migration1To2 = new Migration(1, 2) {
            @Override
            public void migrate(SQLiteConnection connection) {
                // Existing upload rows get null in the new column, which the schema allows because
                // the column is nullable TEXT.
                SQLite.execSQL(connection, "ALTER TABLE `table_upload` ADD COLUMN `mediaTableAddTime` TEXT");
            }
        };
        migration2To3 = new Migration(2, 3) {
            @Override
            public void migrate(SQLiteConnection connection) {
                // IF NOT EXISTS lets this step run on a file that already has table_backup without
                // failing.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_backup` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
            }
        };
        migration3To4 = new Migration(3, 4) {
            @Override
            public void migrate(SQLiteConnection connection) {
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_share` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
            }
        };
    }

    /**
     * Double-checked creation of the shared instance: built once, with migrations from version 1
     * up to 4, and may be queried on the main thread.
     */
    public static FileAccessDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (FileAccessDatabase.class) {
                if (instance == null) {
                    // The application context is used so the shared database does not keep an
                    // activity or service context alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), FileAccessDatabase.class, "fileAccess.db")
                            .addMigrations(migration1To2, migration2To3, migration3To4)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * FileAccessDatabase_Impl implements these four accessors, each returning one shared DAO.
     */
    public abstract FileDao FileDao();

    public abstract UploadFileDao uploadFileDao();

    public abstract BackupFileDao backupFileDao();

    public abstract ShareFileDao shareFileDao();
}
