/*
 * Gives Room the concrete LoginDatabase for the file holding table_loginInfo: how to create the
 * table in an empty file, how to check an existing table against the entity, and a lazily built
 * LoginDao. The schema stays at version 1 and LoginDatabase registers no migrations, so Room finds
 * no upgrade path for a file recorded at any other version. createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables must all name the same table with
 * the same 42 columns.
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
 * Room 2.7 implementation of LoginDatabase, written out by hand in the shape the Room compiler emits.
 * The identity hash is the one recorded in existing database files, so they open without a
 * migration.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class LoginDatabase_Impl : LoginDatabase() {
    /**
     * Synchronized lazy, so concurrent first calls to LoginDao() still share one LoginDao_Impl
     * bound to this database.
     */
    private val _loginDao: Lazy<LoginDao> = lazy {
        LoginDao_Impl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // The first argument must equal version = 1 in LoginDatabase's @Database. The stored hash
        // is compared with the first hash and then the second, and a file matching neither is
        // refused.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "c410a28438ea9c2d52b282f64340051d", "d7046870550df013e84ce5b88c820f47") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // hostId sits twelfth in the column list but leads the key because primaryKeys in
                // LoginInfoEntity names it first. Apart from isUseHttps, the flag-like columns are
                // plain TEXT, and unlike table_nas_login_info there are no IPv6 or wake-on-LAN
                // columns.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `table_loginInfo` (`host` TEXT, `account` TEXT NOT NULL, `password` TEXT, `port` TEXT, `description` TEXT, `isUseHttps` INTEGER NOT NULL, `identifyMessage` TEXT, `identifyPassport` TEXT, `passport` TEXT, `cloudId` TEXT, `ddns` TEXT, `hostId` TEXT NOT NULL, `portHttp` TEXT, `portHttps` TEXT, `macArray` TEXT, `ipArray` TEXT, `wanIp` TEXT, `serverName` TEXT, `isAdministrators` TEXT, `isAdminGroup` TEXT, `osbit` TEXT, `canHotPlug` TEXT, `canSuspend` TEXT, `hasLastState` TEXT, `hasLcm` TEXT, `hasMyArchive` TEXT, `hasOtBackup` TEXT, `model` TEXT, `serial` TEXT, `version` TEXT, `platform` TEXT, `lanPort` TEXT, `sataPort` TEXT, `sataBay` TEXT, `isFromLocal` TEXT, `isLocal` TEXT, `chassis` TEXT, `wowUserName` TEXT, `wowPwd` TEXT, `wowDevices` TEXT, `enableWow` TEXT, `modifyTime` TEXT, PRIMARY KEY(`hostId`, `account`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Stores the identity hash that each later open checks; it is identical to the
                // first hash passed to RoomOpenDelegate.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c410a28438ea9c2d52b282f64340051d')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                // room_master_table is left in place, so the identity row survives the drop.
                connection.execSQL("DROP TABLE IF EXISTS `table_loginInfo`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // Starts change tracking on every open, so observers of table_loginInfo see later
                // writes.
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Compares the expected shape of table_loginInfo with what the file holds. Columns are
            // matched by name through the map, so these puts need not follow the order of the
            // CREATE statement.
            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsLoginInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // The arguments after the name are the type, NOT NULL, the primary-key position (0
                // meaning outside the key), the default value and the origin, so host is nullable
                // and outside the key.
                _columnsLoginInfo.put("host", TableInfo.Column("host", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("account", TableInfo.Column("account", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("password", TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("port", TableInfo.Column("port", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // INTEGER NOT NULL is what the entity's primitive boolean maps to, stored as 0 or
                // 1. Expecting it nullable here would fail against tables made by createAllTables.
                _columnsLoginInfo.put("isUseHttps", TableInfo.Column("isUseHttps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("identifyMessage", TableInfo.Column("identifyMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("identifyPassport", TableInfo.Column("identifyPassport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("passport", TableInfo.Column("passport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("cloudId", TableInfo.Column("cloudId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("ddns", TableInfo.Column("ddns", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Position 1 here and 2 for account must match PRIMARY KEY(hostId, account);
                // swapping them fails validation even though the columns look alike.
                _columnsLoginInfo.put("hostId", TableInfo.Column("hostId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("portHttp", TableInfo.Column("portHttp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("portHttps", TableInfo.Column("portHttps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("macArray", TableInfo.Column("macArray", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("ipArray", TableInfo.Column("ipArray", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("wanIp", TableInfo.Column("wanIp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("serverName", TableInfo.Column("serverName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("isAdministrators", TableInfo.Column("isAdministrators", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("isAdminGroup", TableInfo.Column("isAdminGroup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // The expected name osbit comes from the @ColumnInfo name on the entity's osBit
                // field, not from the field name.
                _columnsLoginInfo.put("osbit", TableInfo.Column("osbit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("canHotPlug", TableInfo.Column("canHotPlug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("canSuspend", TableInfo.Column("canSuspend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("hasLastState", TableInfo.Column("hasLastState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("hasLcm", TableInfo.Column("hasLcm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("hasMyArchive", TableInfo.Column("hasMyArchive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("hasOtBackup", TableInfo.Column("hasOtBackup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("model", TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("serial", TableInfo.Column("serial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // This is a column of the login row and has no tie to the schema version 1 used
                // above.
                _columnsLoginInfo.put("version", TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("platform", TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("lanPort", TableInfo.Column("lanPort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("sataPort", TableInfo.Column("sataPort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("sataBay", TableInfo.Column("sataBay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("isFromLocal", TableInfo.Column("isFromLocal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("isLocal", TableInfo.Column("isLocal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("chassis", TableInfo.Column("chassis", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("wowUserName", TableInfo.Column("wowUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("wowPwd", TableInfo.Column("wowPwd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("wowDevices", TableInfo.Column("wowDevices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLoginInfo.put("enableWow", TableInfo.Column("enableWow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Closes the list of 42 columns, which must mirror the 42 fields of
                // LoginInfoEntity and the CREATE statement above.
                _columnsLoginInfo.put("modifyTime", TableInfo.Column("modifyTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysLoginInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesLoginInfo: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoLoginInfo: TableInfo = TableInfo("table_loginInfo", _columnsLoginInfo, _foreignKeysLoginInfo, _indicesLoginInfo)
                val _existingLoginInfo: TableInfo = read(connection, "table_loginInfo")
                // Any difference in a column's name, affinity, NOT NULL flag or key position, or a
                // missing table, makes the open fail with the message below.
                if (!_infoLoginInfo.equals(_existingLoginInfo)) {
                    return RoomOpenDelegate.ValidationResult(false, """table_loginInfo(com.velveza.libraryasustorlogin.login.database.LoginInfoEntity).
                        | Expected:
                        |""".trimMargin() + _infoLoginInfo + """
                        | Found:
                        |""".trimMargin() + _existingLoginInfo)
                }
                // Reached only when the file's table matches exactly.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // The shadow and view maps are empty because table_loginInfo is neither FTS-backed nor
        // read through a view.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_loginInfo")
    }

    public override fun clearAllTables() {
        // Deletes every row of the one table; false means no foreign keys need deferring.
        super.performClear(false, "table_loginInfo")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // Lists whatever converters LoginDao_Impl declares, for Room to check against those
        // supplied at build time.
        _typeConvertersMap.put(LoginDao::class, LoginDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * Returns no auto-migration specs, in line with the empty list from createAutoMigrations.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Keeps the capitalised name LoginDatabase declares and returns the single lazily built DAO.
     */
    public override fun LoginDao(): LoginDao = _loginDao.value
}
