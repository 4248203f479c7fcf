/*
 * Owns the shared Room database for saved servers and their NAS details at schema version 3, and
 * upgrades older files in place in two hand-written steps, 1 to 2 and then 2 to 3. getInstance
 * registers both steps, so a version-1 file runs firstMigration and then secondMigration before
 * Room checks the result against the schema in LoginDatabaseKt_Impl. A version-2 file runs only
 * secondMigration.
 */
package com.velveza.libraryasustorlogin.login.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Saved servers (table_nas_login_info) and their NAS details (table_nas_info), file
 * velvezaNasLoginInfo.db.
 */
@Database(entities = {NasLoginInfoEntity.class, NasInfoEntity.class}, version = 3, exportSchema = false)
public abstract class LoginDatabaseKt extends RoomDatabase {

    public static final String DATABASE_NAME = "velvezaNasLoginInfo.db";

    // Stays null until the first getInstance call; being public, it can also be read without going
    // through getInstance.
    public static volatile LoginDatabaseKt instance;

    /**
     * Version 2 keeps the IPv6 addresses of each saved server.
     */
    public static final Migration firstMigration = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Both columns are nullable with no default, so every row carried up from version 1
            // reads null for each IPv6 address.
            database.execSQL("ALTER TABLE `table_nas_login_info` ADD COLUMN `ipv6Local` TEXT");
            database.execSQL("ALTER TABLE `table_nas_login_info` ADD COLUMN `ipv6Global` TEXT");
        }
    };

    /**
     * Version 3 adds the wake-on-LAN flag; servers saved before it are taken as able to wake.
     */
    public static final Migration secondMigration = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite only adds a NOT NULL column when a non-null DEFAULT is given, so every
            // existing row receives the text 'true'; the flag is TEXT, not a boolean column.
            database.execSQL("ALTER TABLE `table_nas_login_info` ADD COLUMN `enableWol` TEXT NOT NULL DEFAULT 'true'");
        }
    };

    public abstract NasLoginInfoDao getNasLoginInfoDao();

    public abstract NasInfoDao getNasInfoDao();

    public static LoginDatabaseKt getInstance(Context context) {
        if (instance == null) {
            synchronized (LoginDatabaseKt.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), LoginDatabaseKt.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .addMigrations(firstMigration, secondMigration)
                            .build();
                }
            }
        }
        return instance;
    }
}
