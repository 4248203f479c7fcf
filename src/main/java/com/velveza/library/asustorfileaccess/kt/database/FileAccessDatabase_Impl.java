/*
 * Concrete database behind FileAccessDatabase. Its open delegate creates, drops and validates the
 * four task tables at schema version 4, and the class hands out four DAOs, each built on first
 * request. Room calls the delegate's hooks when the file is created, opened or migrated, and
 * onValidateSchema rejects a file whose tables differ from the expected columns. The table list is
 * repeated in createAllTables, dropAllTables, onValidateSchema, the invalidation tracker and
 * clearAllTables, so adding a table means editing all five places.
 */
package com.velveza.library.asustorfileaccess.kt.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.velveza.library.asustorfileaccess.kt.database.dao.BackupFileDao;
import com.velveza.library.asustorfileaccess.kt.database.dao.BackupFileDao_Impl;
import com.velveza.library.asustorfileaccess.kt.database.dao.FileDao;
import com.velveza.library.asustorfileaccess.kt.database.dao.FileDao_Impl;
import com.velveza.library.asustorfileaccess.kt.database.dao.ShareFileDao;
import com.velveza.library.asustorfileaccess.kt.database.dao.ShareFileDao_Impl;
import com.velveza.library.asustorfileaccess.kt.database.dao.UploadFileDao;
import com.velveza.library.asustorfileaccess.kt.database.dao.UploadFileDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class FileAccessDatabase_Impl extends FileAccessDatabase {
    /**
     * volatile, so the unlocked first check in each getter sees a DAO fully built by another
     * thread.
     */
    private volatile FileDao _fileDao;
    private volatile UploadFileDao _uploadFileDao;
    private volatile BackupFileDao _backupFileDao;
    private volatile ShareFileDao _shareFileDao;

    /**
     * The hash here must stay equal to the one inserted into room_master_table by
     * createAllTables.
     */
    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        // Version 4 must equal the target of the last migration registered in
        // FileAccessDatabase.getInstance.
        return new RoomOpenDelegate(4, "49e531012741c9a4fa1e9bd7466c46b1", "8389d162aebcad17324af4f05b2070f5") {
            // The four task tables have near-identical layouts. table_download uses
            // downloadLength instead of uploadLength and has no mediaTableAddTime column.
            @Override
            public void createAllTables(SQLiteConnection connection) {
                // Every statement uses IF NOT EXISTS, so running this on a file that already has
                // some of the tables does not fail.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_upload` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_download` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `downloadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_backup` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_share` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed key 42 keeps a single identity row no matter how
                // often this runs.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49e531012741c9a4fa1e9bd7466c46b1')");
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                // room_master_table is not dropped, so its identity row survives a drop of all
                // task tables.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_upload`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_download`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_backup`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_share`");
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                // Starts change tracking on the opened connection so observers of the four tables
                // are notified.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
                // Room removes its full-text-search sync triggers before migrating; none of the
                // tables created here is a full-text table.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
            }

            /**
             * Checks the tables in creation order and stops at the first mismatch.
             */
            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                // Each row lists the table name, its transfer-length column, its optional extra
                // column (null when absent) and the entity class name, which is used only in the
                // mismatch message.
                String[][] tables = {
                        {"table_upload", "uploadLength", "mediaTableAddTime", "com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity"},
                        {"table_download", "downloadLength", null, "com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity"},
                        {"table_backup", "uploadLength", "mediaTableAddTime", "com.velveza.library.asustorfileaccess.kt.database.entity.BackupTaskEntity"},
                        {"table_share", "uploadLength", "mediaTableAddTime", "com.velveza.library.asustorfileaccess.kt.database.entity.ShareTaskEntity"},
                };
                for (String[] table : tables) {
                    Map<String, TableInfo.Column> columns = new LinkedHashMap<>();
                    // uId is the sole key column and is NOT NULL; every other column is nullable TEXT.
                    columns.put("uId", new TableInfo.Column("uId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                    // For table_upload this gives 17 text names plus uId, 18 columns in all. For
                    // table_download the null third entry is skipped, giving 16 plus uId, 17
                    // columns, which matches createAllTables.
                    String[] textColumns = {"serverName", "hostId", "account", "path", "targetPath", "fileName", "fileType", "fileInfo", "fileSize", "fileModifyTime", table[1], "errorCode", "status", "cloudType", "accessTime", "overwrite", table[2]};
                    for (String name : textColumns) {
                        if (name != null) {
                            columns.put(name, new TableInfo.Column(name, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        }
                    }
                    TableInfo info = new TableInfo(table[0], columns, new LinkedHashSet<>(), new LinkedHashSet<>());
                    // Reads the layout the file actually has, through the same connection Room is
                    // opening.
                    TableInfo existing = TableInfo.read(connection, table[0]);
                    // The first table that differs ends the check with a failed result whose text
                    // shows both layouts, for example table_download followed by its entity name
                    // and the expected and found TableInfo dumps.
                    if (!info.equals(existing)) {
                        return new RoomOpenDelegate.ValidationResult(false, table[0] + "(" + table[3] + ").\n Expected:\n" + info + "\n Found:\n" + existing);
                    }
                }
                // Reached only after all four tables matched.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tracked names must stay in step with the tables that createAllTables builds.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "table_upload", "table_download", "table_backup", "table_share");
    }

    @Override
    public void clearAllTables() {
        // Empties the rows of the four task tables. The tables themselves and room_master_table
        // stay.
        performClear(true, "table_upload", "table_download", "table_backup", "table_share");
    }

    @Override
    public List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations: every schema step comes from the manual migrations registered in
        // getInstance.
        return new ArrayList<>();
    }

    @Override
    public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
        return new HashSet<>();
    }

    /**
     * No DAO needs a type converter.
     */
    @Override
    protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        // LinkedHashMap keeps the four DAO entries in the order the accessors are declared.
        Map<KClass<?>, List<KClass<?>>> map = new LinkedHashMap<>();
        map.put(JvmClassMappingKt.getKotlinClass(FileDao.class), Collections.emptyList());
        map.put(JvmClassMappingKt.getKotlinClass(UploadFileDao.class), Collections.emptyList());
        map.put(JvmClassMappingKt.getKotlinClass(BackupFileDao.class), Collections.emptyList());
        map.put(JvmClassMappingKt.getKotlinClass(ShareFileDao.class), Collections.emptyList());
        return map;
    }

    // Each DAO is created on first use and then shared.
    @Override
    public FileDao FileDao() {
        // Fast path without locking once the DAO exists. The second check inside the lock keeps
        // two threads from each building one.
        if (_fileDao != null) {
            return _fileDao;
        }
        // All four getters lock on this database object, so building one DAO briefly blocks the
        // others.
        synchronized (this) {
            if (_fileDao == null) {
                _fileDao = new FileDao_Impl(this);
            }
            return _fileDao;
        }
    }

    @Override
    public UploadFileDao uploadFileDao() {
        // Same double-checked creation as FileDao, guarding _uploadFileDao.
        if (_uploadFileDao != null) {
            return _uploadFileDao;
        }
        synchronized (this) {
            if (_uploadFileDao == null) {
                _uploadFileDao = new UploadFileDao_Impl(this);
            }
            return _uploadFileDao;
        }
    }

    @Override
    public BackupFileDao backupFileDao() {
        // Same double-checked creation as FileDao, guarding _backupFileDao.
        if (_backupFileDao != null) {
            return _backupFileDao;
        }
        synchronized (this) {
            if (_backupFileDao == null) {
                _backupFileDao = new BackupFileDao_Impl(this);
            }
            return _backupFileDao;
        }
    }

    @Override
    public ShareFileDao shareFileDao() {
        // Same double-checked creation as FileDao, guarding _shareFileDao.
        if (_shareFileDao != null) {
            return _shareFileDao;
        }
        synchronized (this) {
            if (_shareFileDao == null) {
                _shareFileDao = new ShareFileDao_Impl(this);
            }
            return _shareFileDao;
        }
    }
}
