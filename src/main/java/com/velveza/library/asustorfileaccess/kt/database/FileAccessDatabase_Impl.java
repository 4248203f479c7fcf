package com.velveza.library.asustorfileaccess.kt.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.CertificateStore;
import unnamed.ClassRefs;
import unnamed.CollectionDefaults;
import unnamed.ComposeRootKey;
import unnamed.ConstantValue;
import unnamed.DatabaseSchemaDelegate;
import unnamed.DownloadTaskEntity;
import unnamed.KClassRef;
import unnamed.LazyUtils;
import unnamed.SchemaDelegate;
import unnamed.ScreenFactory;
import unnamed.SynchronizedLazy;
import unnamed.TableChangeTracker;
import unnamed.TaskDao;

public final class FileAccessDatabase_Impl extends FileAccessDatabase {
    public final SynchronizedLazy dao$delegate;

    /**
     * Only the DAO lazy is kept in a field. The first three lazies are built and not stored.
     */
    public FileAccessDatabase_Impl() {
        LazyUtils.lazyOf(new ConstantValue(12, this));
        LazyUtils.lazyOf(new ConstantValue(13, this));
        LazyUtils.lazyOf(new ConstantValue(14, this));
        // The DAO is created on first use and then shared.
        dao$delegate = LazyUtils.lazyOf(new ScreenFactory(6, this));
    }

    @Override
    public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        // No automatic migrations; schema changes rely only on the hand-written steps in
        // FileAccessDatabase.
        return new ArrayList();
    }

    @Override
    public final TableChangeTracker createInvalidationTracker() {
        // Observers hear about changes only to these four tables. A new table has to be added here
        // to be tracked.
        return new TableChangeTracker(this, new LinkedHashMap(), new LinkedHashMap(), "table_upload", "table_download", "table_backup", "table_share");
    }

    @Override
    public final SchemaDelegate createOpenHelper() {
        return new DatabaseSchemaDelegate(this);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getTypeConverters() {
        // All four classes map to the same CollectionDefaults.INSTANCE. Insertion order is kept by
        // the LinkedHashMap.
        LinkedHashMap map = new LinkedHashMap();
        KClassRef classRef = ClassRefs.of(ComposeRootKey.class);
        CollectionDefaults collectionDefaults = CollectionDefaults.INSTANCE;
        map.put(classRef, collectionDefaults);
        map.put(ClassRefs.of(DownloadTaskEntity.class), collectionDefaults);
        map.put(ClassRefs.of(CertificateStore.class), collectionDefaults);
        map.put(ClassRefs.of(TaskDao.class), collectionDefaults);
        return map;
    }

    @Override
    public final TaskDao taskDao() {
        // Every call returns the same cached DAO instance.
        return (TaskDao) this.dao$delegate.getValue();
    }
}
