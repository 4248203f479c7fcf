/*
 * Provides the Room implementation behind MediaDatabase, covering a single version-1 table,
 * table_video, keyed by physicalPath. Room opens the database through the delegate from
 * createOpenDelegate. On a new file that delegate creates the table and stamps room_master_table
 * with the identity hash. It then checks the live columns against the expected TableInfo and
 * attaches the invalidation tracker on each open. Migrations, auto-migration specs, type
 * converters, foreign keys and indices are all declared empty. mediaDao hands out one lazily
 * created MediaDao_Impl.
 */
package com.velveza.aivideo.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KClass;

/**
 * Callers reach the data only through mediaDao, and the other overrides supply the fixed
 * configuration Room reads while building and opening the database.
 */
public final class MediaDatabase_Impl extends MediaDatabase {

    /**
     * Built once per database instance. mediaDao() reads it through getValue() on every call.
     */
    public final Lazy<MediaDao> videoDaoLazy = LazyKt.lazy(() -> new MediaDao_Impl(this));

    @Override
    public final List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
        // Returns a new empty list on each call, so no automatic migration steps exist for this
        // schema.
        return new ArrayList<>();
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // Passed as the shadow-table map, and it is empty.
        Map<String, String> tableInstances = new HashMap<>();
        // Passed in the view-to-tables position of the tracker's constructor, and it is empty
        // because no views are declared.
        Map<String, Set<String>> autoMigrationSpecInstances = new HashMap<>();
        // table_video is the only table name given, so it is the only table whose writes this
        // tracker reports.
        return new InvalidationTracker(this, tableInstances, autoMigrationSpecInstances, "table_video");
    }

    /**
     * The first string passed to RoomOpenDelegate is the same hash that createAllTables writes into
     * room_master_table. When the schema changes, both copies must change together.
     */
    @Override
    protected final RoomOpenDelegate createOpenDelegate() {
        // 1 is the schema version this delegate creates and validates.
        return new RoomOpenDelegate(1, "692049c8093a21f59d6ebd6f5d526bfd", "baf34f1a5e2baa540adc9cd85a356498") {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                // physicalPath is the primary key, so no two rows can share a path. mediaInfo is
                // the only column without NOT NULL. onValidateSchema compares against exactly what
                // this statement builds.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_video` (`lastModifyTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `physicalPath` TEXT NOT NULL, `fileInfos` TEXT NOT NULL, `actors` TEXT NOT NULL, `directors` TEXT NOT NULL, `genres` TEXT NOT NULL, `writers` TEXT NOT NULL, `releaseDatetime` TEXT NOT NULL, `description` TEXT NOT NULL, `state` INTEGER NOT NULL, `id` INTEGER NOT NULL, `favId` INTEGER NOT NULL, `rating` REAL NOT NULL, `dataSource` TEXT NOT NULL, `size` INTEGER NOT NULL, `mediaInfo` TEXT, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `poster_path` TEXT NOT NULL, `poster_thumb` TEXT NOT NULL, `poster_id` INTEGER NOT NULL, `poster_downloaded` INTEGER NOT NULL, `backdrop_path` TEXT NOT NULL, `backdrop_thumb` TEXT NOT NULL, `backdrop_id` INTEGER NOT NULL, `backdrop_downloaded` INTEGER NOT NULL, `mpaa_id` TEXT NOT NULL, `mpaa_name` TEXT NOT NULL, PRIMARY KEY(`physicalPath`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE at the fixed id 42 keeps a single hash row even if this
                // statement runs again.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '692049c8093a21f59d6ebd6f5d526bfd')");
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                // Drops table_video only, leaving room_master_table for createAllTables to
                // overwrite.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_video`");
            }

            // No rows are seeded after creation.
            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                // Attaches the tracker to this connection on every open, so changes to table_video
                // can reach its observers.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
                // This is Room's standard step before migrations run; this schema declares no FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                // Each Column gives its name, type affinity, NOT NULL flag, primary-key position
                // and a null default. Position is 1 for physicalPath and 0 for all other columns.
                Map<String, TableInfo.Column> _columnsTableVideo = new LinkedHashMap<>();
            _columnsTableVideo.put("lastModifyTime", new TableInfo.Column("lastModifyTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("physicalPath", new TableInfo.Column("physicalPath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("fileInfos", new TableInfo.Column("fileInfos", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("actors", new TableInfo.Column("actors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("directors", new TableInfo.Column("directors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("genres", new TableInfo.Column("genres", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("writers", new TableInfo.Column("writers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("releaseDatetime", new TableInfo.Column("releaseDatetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("favId", new TableInfo.Column("favId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("dataSource", new TableInfo.Column("dataSource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            // notNull is false to match the bare TEXT mediaInfo column in CREATE TABLE.
            _columnsTableVideo.put("mediaInfo", new TableInfo.Column("mediaInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("poster_path", new TableInfo.Column("poster_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("poster_thumb", new TableInfo.Column("poster_thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("poster_id", new TableInfo.Column("poster_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("poster_downloaded", new TableInfo.Column("poster_downloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("backdrop_path", new TableInfo.Column("backdrop_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("backdrop_thumb", new TableInfo.Column("backdrop_thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("backdrop_id", new TableInfo.Column("backdrop_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("backdrop_downloaded", new TableInfo.Column("backdrop_downloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("mpaa_id", new TableInfo.Column("mpaa_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTableVideo.put("mpaa_name", new TableInfo.Column("mpaa_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // These empty sets state that the table has no foreign keys and no indices; any
                // added to CREATE TABLE must also be listed here.
                Set<TableInfo.ForeignKey> _foreignKeysTableVideo = new LinkedHashSet<>();
                Set<TableInfo.Index> _indicesTableVideo = new LinkedHashSet<>();
                TableInfo _infoTableVideo = new TableInfo("table_video", _columnsTableVideo, _foreignKeysTableVideo, _indicesTableVideo);
                // Reads the schema of table_video as it currently exists on the connection.
                TableInfo _existingTableVideo = TableInfo.read(connection, "table_video");
                // Any difference makes the result invalid. The message names LocalVideoEntity as
                // the entity behind table_video and prints the expected and found tables.
                return !_infoTableVideo.equals(_existingTableVideo) ? new RoomOpenDelegate.ValidationResult(false, "table_video(com.velveza.aivideo.entities.LocalVideoEntity).\n Expected:\n" + _infoTableVideo + "\n Found:\n" + _existingTableVideo) : new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, because no AutoMigrationSpec classes are needed.
        return new LinkedHashSet<>();
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each key is a DAO class and its value is the list of type-converter classes it needs.
        Map<Class<?>, List<Class<?>>> daoInstances = new LinkedHashMap<>();
        // MediaDao is the only key, so this map always has exactly one entry.
        daoInstances.put(MediaDao.class, new ArrayList<>());
        return daoInstances;
    }

    @Override
    public void clearAllTables() {
        // Deletes every row of table_video; false tells Room there are no foreign keys to account
        // for while clearing.
        performClear(false, "table_video");
    }

    @Override
    public final MediaDao mediaDao() {
        // LazyKt.lazy with no mode argument is synchronized, so threads racing on the first call
        // still receive the same MediaDao_Impl.
        return videoDaoLazy.getValue();
    }
}
