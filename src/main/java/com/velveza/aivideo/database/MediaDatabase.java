package com.velveza.aivideo.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Subclasses must supply mediaDao. MediaDatabase_Impl does so.
 */
public abstract class MediaDatabase extends RoomDatabase {
    private static volatile MediaDatabase instance;

    public abstract MediaDao mediaDao();

    // One database per process, opened on first use under the name the other openers use.
    public static MediaDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), MediaDatabase.class, "AiVideoMediaDatabase.db").build();
                }
            }
        }
        return instance;
    }
}
