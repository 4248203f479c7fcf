package com.velveza.aivideo.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ScreenFactory;
import unnamed.DatabaseHandle;
import unnamed.DatabaseSchemaDelegate;
import unnamed.k11;
import unnamed.kk1;
import unnamed.n21;
import unnamed.q44;
import unnamed.w65;
import unnamed.yy1;

public final class MediaDatabase_Impl extends MediaDatabase {

    /**
     * Built once per database instance. videoDao() reads it through getValue() on every call.
     */
    public final w65 videoDaoLazy = kk1.J(new ScreenFactory(18, this));

    @Override
    public final List b(LinkedHashMap autoMigrationSpecs) {
        // Always returns a new empty list. The map argument is not read.
        return new ArrayList();
    }

    @Override
    public final yy1 c() {
        LinkedHashMap tableInstances = new LinkedHashMap();
        LinkedHashMap autoMigrationSpecInstances = new LinkedHashMap();
        // Both maps start empty. "table_video" is the only table name given here.
        return new yy1(this, tableInstances, autoMigrationSpecInstances, "table_video");
    }

    @Override
    public final k11 d() {
        return new DatabaseSchemaDelegate(this);
    }

    @Override
    public final Set g() {
        // Always a new empty set.
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap h() {
        LinkedHashMap daoInstances = new LinkedHashMap();
        // DatabaseHandle is the only key, so this map always has exactly one entry.
        daoInstances.put(q44.a(DatabaseHandle.class), n21.i);
        return daoInstances;
    }

    @Override
    public final DatabaseHandle videoDao() {
        return (DatabaseHandle)videoDaoLazy.getValue();
    }
}
