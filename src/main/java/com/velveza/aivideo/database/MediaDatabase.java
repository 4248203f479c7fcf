package com.velveza.aivideo.database;

import unnamed.DatabaseHandle;
import unnamed.va4;

/**
 * Subclasses must supply videoDao. MediaDatabase_Impl does so.
 */
public abstract class MediaDatabase extends va4 {
    public abstract DatabaseHandle videoDao();
}
