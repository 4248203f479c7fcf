/*
 * Gives the app one shared Room database over table_loginInfo. It is built on first use from the
 * application context, and LoginDatabase_Impl is the subclass Room instantiates behind it.
 * LoginDao is the only way in.
 */
package com.velveza.libraryasustorlogin.login.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Legacy login database (table_loginInfo). Kept in step with LoginDatabaseKt so that older
 * readers still find every saved server.
 */
@Database(entities = {LoginInfoEntity.class}, version = 1, exportSchema = false)
public abstract class LoginDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "velvezaLoginInfo.db";

    private static volatile LoginDatabase instance;

    public abstract LoginDao LoginDao();

    // Uses double-checked locking: the outer check skips the lock once the database is built, and
    // the inner check stops two racing threads each building one. The volatile field publishes the
    // finished object to other threads.
    public static LoginDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (LoginDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), LoginDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
