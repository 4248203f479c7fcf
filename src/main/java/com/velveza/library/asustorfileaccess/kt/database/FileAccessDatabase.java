package com.velveza.library.asustorfileaccess.kt.database;

import unnamed.AppHelper;
import unnamed.DatabaseBase;
import unnamed.SchemaMigration;
import unnamed.TaskDao;

public abstract class FileAccessDatabase extends DatabaseBase {
    public static final AppHelper converters$delegate;
    /**
     * volatile so a single instance written on one thread is seen by all others.
     */
    public static volatile FileAccessDatabase instance;
    public static final SchemaMigration migration1To2;
    public static final SchemaMigration migration2To3;
    public static final SchemaMigration migration3To4;

    static {
        converters$delegate = new AppHelper(3);
        // Steps chain 1→2→3→4. A higher schema version needs a further step that continues the
        // chain.
        migration1To2 = new SchemaMigration(1, 2, 0);
        migration2To3 = new SchemaMigration(2, 3, 1);
        migration3To4 = new SchemaMigration(3, 4, 2);
    }

    public abstract TaskDao taskDao();
}
