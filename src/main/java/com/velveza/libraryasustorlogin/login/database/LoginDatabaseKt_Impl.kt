/*
 * Gives Room the concrete LoginDatabaseKt: the schema to create in an empty file, the check run
 * against an existing file after migration, and lazily built DAOs. When Room opens the file it
 * uses the delegate from createOpenDelegate. An empty file goes through createAllTables, while an
 * older one goes through onPreMigrate, the migrations registered in LoginDatabaseKt and then
 * onValidateSchema, and each open runs onOpen to start change tracking. createAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables must all name the same two
 * tables, with the columns the migrations produce.
 */
package com.velveza.libraryasustorlogin.login.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Room 2.7 implementation of LoginDatabaseKt, written out by hand in the shape the Room compiler emits.
 * The identity hash is the one recorded in existing database files, so they open without a
 * migration.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class LoginDatabaseKt_Impl : LoginDatabaseKt() {
    /**
     * Kotlin's lazy is synchronized by default, so one NasLoginInfoDao_Impl is built per database
     * however many threads ask first; _nasInfoDao below works the same way.
     */
    private val _nasLoginInfoDao: Lazy<NasLoginInfoDao> = lazy {
        NasLoginInfoDao_Impl(this)
    }

    private val _nasInfoDao: Lazy<NasInfoDao> = lazy {
        NasInfoDao_Impl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 3 must equal the @Database version in LoginDatabaseKt. Room compares the hash
        // stored in room_master_table with the first hash and then the second, and refuses a file
        // matching neither.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3, "ef7e93a4a51bb7d91228553d03412ef0", "cde6f6e04f555c75999eb77a78edac03") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // Runs only for a brand-new file. Each column here must match the list in
                // onValidateSchema, since migrated files are checked against that same list, and
                // the composite key allows one row per hostId and account pair.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `table_nas_login_info` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `ipv6Local` TEXT, `ipv6Global` TEXT, `host` TEXT, `password` TEXT, `port` TEXT, `description` TEXT, `isUseHttps` INTEGER NOT NULL, `identifyMessage` TEXT, `identifyPassport` TEXT, `passport` TEXT, `cloudId` TEXT, `ddns` TEXT, `portHttp` TEXT, `portHttps` TEXT, `macArray` TEXT, `ipArray` TEXT, `wanIp` TEXT, `serverName` TEXT, `serial` TEXT, `wowUserName` TEXT, `wowPwd` TEXT, `wowDevices` TEXT, `enableWow` TEXT, `enableWol` TEXT NOT NULL, `modifyTime` TEXT, PRIMARY KEY(`hostId`, `account`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `table_nas_info` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `version` TEXT, `data` TEXT, PRIMARY KEY(`hostId`, `account`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 holds the identity hash that later opens compare, and it must be the same
                // string as the first hash passed to RoomOpenDelegate above.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ef7e93a4a51bb7d91228553d03412ef0')")
            }

            // Drops only the two entity tables and leaves room_master_table in place.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `table_nas_login_info`")
                connection.execSQL("DROP TABLE IF EXISTS `table_nas_info`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // Sets up, on each open, the change tracking that createInvalidationTracker
                // describes, so observers of either table hear about later writes.
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                // Runs before the migrations registered in LoginDatabaseKt and removes only FTS
                // sync triggers.
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Builds the expected TableInfo for each table, reads the real one from the file, and
            // returns a failed result at the first mismatch, which makes Room abandon the open
            // with the message built below. Columns are compared as a map keyed by name, so the
            // order of the puts does not matter.
            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsTableNasLoginInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // The fourth argument is the primary-key position: hostId is 1 and account is 2,
                // as in PRIMARY KEY(hostId, account), and a file with the key in the other order
                // fails the check.
                _columnsTableNasLoginInfo.put("hostId", TableInfo.Column("hostId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("account", TableInfo.Column("account", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                // Nullable, matching the columns firstMigration adds; expecting NOT NULL here
                // would reject every file migrated from version 1.
                _columnsTableNasLoginInfo.put("ipv6Local", TableInfo.Column("ipv6Local", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("ipv6Global", TableInfo.Column("ipv6Global", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("host", TableInfo.Column("host", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("password", TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("port", TableInfo.Column("port", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("isUseHttps", TableInfo.Column("isUseHttps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("identifyMessage", TableInfo.Column("identifyMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("identifyPassport", TableInfo.Column("identifyPassport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("passport", TableInfo.Column("passport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("cloudId", TableInfo.Column("cloudId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("ddns", TableInfo.Column("ddns", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("portHttp", TableInfo.Column("portHttp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("portHttps", TableInfo.Column("portHttps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("macArray", TableInfo.Column("macArray", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("ipArray", TableInfo.Column("ipArray", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("wanIp", TableInfo.Column("wanIp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("serverName", TableInfo.Column("serverName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("serial", TableInfo.Column("serial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("wowUserName", TableInfo.Column("wowUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("wowPwd", TableInfo.Column("wowPwd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("wowDevices", TableInfo.Column("wowDevices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("enableWow", TableInfo.Column("enableWow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Expected NOT NULL with no default value. Because the expected side gives no
                // default, Room does not compare defaults, so fresh tables without a DEFAULT and
                // migrated ones with DEFAULT 'true' both pass.
                _columnsTableNasLoginInfo.put("enableWol", TableInfo.Column("enableWol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasLoginInfo.put("modifyTime", TableInfo.Column("modifyTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysTableNasLoginInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesTableNasLoginInfo: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoTableNasLoginInfo: TableInfo = TableInfo("table_nas_login_info", _columnsTableNasLoginInfo, _foreignKeysTableNasLoginInfo, _indicesTableNasLoginInfo)
                // read inspects the live table; a missing table comes back with no columns and so
                // never equals the expected info.
                val _existingTableNasLoginInfo: TableInfo = read(connection, "table_nas_login_info")
                if (!_infoTableNasLoginInfo.equals(_existingTableNasLoginInfo)) {
                    // The message prints the expected and found schemas one after the other, so a
                    // mismatch can be traced column by column.
                    return RoomOpenDelegate.ValidationResult(false, """table_nas_login_info(com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity).
                        | Expected:
                        |""".trimMargin() + _infoTableNasLoginInfo + """
                        | Found:
                        |""".trimMargin() + _existingTableNasLoginInfo)
                }
                val _columnsTableNasInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsTableNasInfo.put("hostId", TableInfo.Column("hostId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasInfo.put("account", TableInfo.Column("account", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasInfo.put("version", TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTableNasInfo.put("data", TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysTableNasInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesTableNasInfo: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoTableNasInfo: TableInfo = TableInfo("table_nas_info", _columnsTableNasInfo, _foreignKeysTableNasInfo, _indicesTableNasInfo)
                val _existingTableNasInfo: TableInfo = read(connection, "table_nas_info")
                if (!_infoTableNasInfo.equals(_existingTableNasInfo)) {
                    return RoomOpenDelegate.ValidationResult(false, """table_nas_info(com.velveza.libraryasustorlogin.login.database.NasInfoEntity).
                        | Expected:
                        |""".trimMargin() + _infoTableNasInfo + """
                        | Found:
                        |""".trimMargin() + _existingTableNasInfo)
                }
                // Reached only when both tables match.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * The shadow and view maps stay empty because neither table is FTS-backed or feeds a view;
     * only the two named tables can be observed.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_nas_login_info", "table_nas_info")
    }

    public override fun clearAllTables() {
        // false tells Room there are no foreign keys to defer while rows are deleted from both
        // tables.
        super.performClear(false, "table_nas_login_info", "table_nas_info")
    }

    /**
     * Maps each DAO to the converter classes its implementation declares, which Room checks
     * against the converters supplied when the database is built.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(NasLoginInfoDao::class, NasLoginInfoDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(NasInfoDao::class, NasInfoDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * Returns an empty set because no auto-migrations exist, so only the Migration objects
     * registered in LoginDatabaseKt can upgrade a file.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns an empty list, in line with the empty spec set above.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Both getters hand back the lazily built DAO, creating it on the first call.
     */
    public override fun getNasLoginInfoDao(): NasLoginInfoDao = _nasLoginInfoDao.value

    public override fun getNasInfoDao(): NasInfoDao = _nasInfoDao.value
}
