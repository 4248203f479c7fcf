/*
 * Creates, drops and checks the tables of one of four local SQLite databases: login info, NAS
 * login, file transfers or media. Each constructor pairs a concrete database object with a fixed
 * schemaId and passes an integer and two fixed strings to k11, and every overridden method
 * branches on schemaId to pick that database's tables. a() creates the tables and writes the first
 * of those strings into room_master_table. c() drops the tables. t() hands the connection to the
 * stored database. w() builds the expected description of each table and compares it with the one
 * jk1.E returns for the connection, stopping at the first table that differs. Both fields are
 * final, so an instance keeps one schema for its whole life.
 */
package unnamed;

import com.velveza.aivideo.database.MediaDatabase_Impl;
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase_Impl;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt_Impl;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Each constructor's first string to k11 is the same value that a() writes into room_master_table
 * for that schema, so the two must be edited together or they will disagree. A new schema needs a
 * constructor, a schemaId value and a branch in a(), c(), t() and w().
 */
public final class DatabaseSchemaDelegate extends k11 {
    /**
     * Typed as va4 so that all four database classes fit in one field. t() casts it back to the
     * class chosen by schemaId, and that cast only succeeds because each constructor sets a
     * matching pair. A constructor that broke the pairing would make t() throw ClassCastException.
     */
    public final va4 database;
    // Selects the schema: 0 file access, 1 NAS login, 2 login info, 3 media.
    public final int schemaId;

    /**
     * Media schema, schemaId 3. None of the three helpers tests for 3, so every method reaches
     * this schema through its final else branch.
     */
    public DatabaseSchemaDelegate(MediaDatabase_Impl database) {
        // The identity string here reappears in the last INSERT of a(). The integer 1 is also
        // passed by the login-info constructor, while the other two constructors pass 3 and 4.
        super(1, "692049c8093a21f59d6ebd6f5d526bfd", "baf34f1a5e2baa540adc9cd85a356498");
        this.database = database;
        this.schemaId = 3;
    }

    /**
     * Login-info schema, schemaId 2, with one table, table_loginInfo. w() hands its check to
     * validateLoginInfoTable.
     */
    public DatabaseSchemaDelegate(LoginDatabase_Impl database) {
        super(1, "c410a28438ea9c2d52b282f64340051d", "d7046870550df013e84ce5b88c820f47");
        this.database = database;
        this.schemaId = 2;
    }

    /**
     * NAS login schema, schemaId 1, which owns two tables, table_nas_login_info and
     * table_nas_info. The two tables are always created, dropped and validated together.
     */
    public DatabaseSchemaDelegate(LoginDatabaseKt_Impl database) {
        super(3, "ef7e93a4a51bb7d91228553d03412ef0", "cde6f6e04f555c75999eb77a78edac03");
        this.database = database;
        this.schemaId = 1;
    }

    /**
     * File-access schema, schemaId 0, with four transfer tables of nearly the same layout. Only
     * table_download differs: it has downloadLength in place of uploadLength and no
     * mediaTableAddTime column.
     */
    public DatabaseSchemaDelegate(FileAccessDatabase_Impl database) {
        super(4, "49e531012741c9a4fa1e9bd7466c46b1", "8389d162aebcad17324af4f05b2070f5");
        this.database = database;
        this.schemaId = 0;
    }

    /**
     * True only for schemaId 2. a(), t(), v() and w() test this helper first, while c() tests
     * isFileLogin first. The order makes no difference, because each schemaId value satisfies at
     * most one helper.
     */
    private boolean isLogin(){
        return this.schemaId == 2;
    }

    /**
     * True only for schemaId 1, which selects the two-table NAS login layout in every method.
     */
    private boolean isFileLogin(){
        return this.schemaId == 1;
    }

    /**
     * True only for schemaId 0. Any value none of the three helpers accepts falls to the media
     * branch in every method, including values other than 3, so those are treated exactly like the
     * media schema.
     */
    private boolean isFileAccess(){
        return this.schemaId == 0;
    }

    /**
     * Creates the selected schema's tables with CREATE TABLE IF NOT EXISTS, so running it on a
     * database that already has them keeps the existing tables and rows. It then ensures
     * room_master_table exists and stores the schema's identity string in its row with id 42.
     * Tables come before the master row in every branch.
     */
    @Override
    public final void a(pd4 connection) {
        if (isLogin()) {
            // This column list must stay in step with validateLoginInfoTable. Only account,
            // isUseHttps and hostId are NOT NULL; every other column is nullable TEXT. The key is
            // (hostId, account) in that order, although account is declared before hostId.
            pv3.x(connection, "CREATE TABLE IF NOT EXISTS `table_loginInfo` (`host` TEXT, `account` TEXT NOT NULL, `password` TEXT, `port` TEXT, `description` TEXT, `isUseHttps` INTEGER NOT NULL, `identifyMessage` TEXT, `identifyPassport` TEXT, `passport` TEXT, `cloudId` TEXT, `ddns` TEXT, `hostId` TEXT NOT NULL, `portHttp` TEXT, `portHttps` TEXT, `macArray` TEXT, `ipArray` TEXT, `wanIp` TEXT, `serverName` TEXT, `isAdministrators` TEXT, `isAdminGroup` TEXT, `osbit` TEXT, `canHotPlug` TEXT, `canSuspend` TEXT, `hasLastState` TEXT, `hasLcm` TEXT, `hasMyArchive` TEXT, `hasOtBackup` TEXT, `model` TEXT, `serial` TEXT, `version` TEXT, `platform` TEXT, `lanPort` TEXT, `sataPort` TEXT, `sataBay` TEXT, `isFromLocal` TEXT, `isLocal` TEXT, `chassis` TEXT, `wowUserName` TEXT, `wowPwd` TEXT, `wowDevices` TEXT, `enableWow` TEXT, `modifyTime` TEXT, PRIMARY KEY(`hostId`, `account`))");
            // IF NOT EXISTS lets this statement run again on a file where room_master_table is
            // already present, without raising an error.
            pv3.x(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE overwrites an existing row 42 instead of failing on the duplicate
            // primary key. Repeated runs therefore leave one row holding this schema's string.
            pv3.x(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c410a28438ea9c2d52b282f64340051d')");
        }else if(isFileLogin()){
            // Unlike table_loginInfo, this table lists hostId and account first. It adds
            // ipv6Local, ipv6Global and a NOT NULL enableWol, and it leaves out device columns
            // such as model and platform while keeping serial. The r75 entries in w() must list
            // the same columns.
            pv3.x(connection, "CREATE TABLE IF NOT EXISTS `table_nas_login_info` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `ipv6Local` TEXT, `ipv6Global` TEXT, `host` TEXT, `password` TEXT, `port` TEXT, `description` TEXT, `isUseHttps` INTEGER NOT NULL, `identifyMessage` TEXT, `identifyPassport` TEXT, `passport` TEXT, `cloudId` TEXT, `ddns` TEXT, `portHttp` TEXT, `portHttps` TEXT, `macArray` TEXT, `ipArray` TEXT, `wanIp` TEXT, `serverName` TEXT, `serial` TEXT, `wowUserName` TEXT, `wowPwd` TEXT, `wowDevices` TEXT, `enableWow` TEXT, `enableWol` TEXT NOT NULL, `modifyTime` TEXT, PRIMARY KEY(`hostId`, `account`))");
            // Uses the same (hostId, account) key as table_nas_login_info, but no FOREIGN KEY
            // clause ties the two tables. So w() checks this table with an empty foreign-key set.
            pv3.x(connection, "CREATE TABLE IF NOT EXISTS `table_nas_info` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `version` TEXT, `data` TEXT, PRIMARY KEY(`hostId`, `account`))");
            pv3.x(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            pv3.x(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ef7e93a4a51bb7d91228553d03412ef0')");
        }else if(isFileAccess()) {
            // uId is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite hands out increasing ids and
            // does not reuse ids of deleted rows. Every other column is nullable TEXT, including
            // fileSize, the length and the times.
            pv3.x(connection, "CREATE TABLE IF NOT EXISTS `table_upload` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
            // Same shape as table_upload, except that downloadLength takes uploadLength's place
            // and mediaTableAddTime is absent. The download entries in w() mirror this difference.
            pv3.x(connection, "CREATE TABLE IF NOT EXISTS `table_download` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `downloadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT)");
            // table_backup, like table_share on the next line, repeats table_upload's columns
            // exactly and in the same order. A column change to one of them is not carried to the
            // others.
            pv3.x(connection, "CREATE TABLE IF NOT EXISTS `table_backup` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
            pv3.x(connection, "CREATE TABLE IF NOT EXISTS `table_share` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
            pv3.x(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            pv3.x(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49e531012741c9a4fa1e9bd7466c46b1')");
        }else{
            // Unlike the other schemas, almost every column here is NOT NULL; mediaInfo alone is
            // nullable. physicalPath alone forms the primary key, and rating is the only REAL
            // column.
            pv3.x(connection, "CREATE TABLE IF NOT EXISTS `table_video` (`lastModifyTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `physicalPath` TEXT NOT NULL, `fileInfos` TEXT NOT NULL, `actors` TEXT NOT NULL, `directors` TEXT NOT NULL, `genres` TEXT NOT NULL, `writers` TEXT NOT NULL, `releaseDatetime` TEXT NOT NULL, `description` TEXT NOT NULL, `state` INTEGER NOT NULL, `id` INTEGER NOT NULL, `favId` INTEGER NOT NULL, `rating` REAL NOT NULL, `dataSource` TEXT NOT NULL, `size` INTEGER NOT NULL, `mediaInfo` TEXT, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `poster_path` TEXT NOT NULL, `poster_thumb` TEXT NOT NULL, `poster_id` INTEGER NOT NULL, `poster_downloaded` INTEGER NOT NULL, `backdrop_path` TEXT NOT NULL, `backdrop_thumb` TEXT NOT NULL, `backdrop_id` INTEGER NOT NULL, `backdrop_downloaded` INTEGER NOT NULL, `mpaa_id` TEXT NOT NULL, `mpaa_name` TEXT NOT NULL, PRIMARY KEY(`physicalPath`))");
            pv3.x(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            pv3.x(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '692049c8093a21f59d6ebd6f5d526bfd')");
        }
    }

    /**
     * Builds the expected description of table_loginInfo and compares it with the one jk1.E
     * returns for the same connection and table name. It returns wa4(true, null) on a match, and
     * otherwise wa4(false, message) with both descriptions in the message.
     */
    private wa4 validateLoginInfoTable(pd4 connection){
        // A LinkedHashMap keeps the entries in insertion order, and that order follows the column
        // order of the CREATE TABLE in a().
        Map _columnsLoginInfo = new LinkedHashMap();
        _columnsLoginInfo.put("host", new r75(0, 1, "host", "TEXT", (String)null, false));
        // Throughout this class, the first r75 argument is 1 or 2 exactly for the columns named in
        // PRIMARY KEY, in key order, and 0 for all others. The last argument is true exactly for
        // NOT NULL columns. Here account gets 2 because PRIMARY KEY lists hostId first, even
        // though account is the second column.
        _columnsLoginInfo.put("account", new r75(2, 1, "account", "TEXT", (String)null, true));
        _columnsLoginInfo.put("password", new r75(0, 1, "password", "TEXT", (String)null, false));
        _columnsLoginInfo.put("port", new r75(0, 1, "port", "TEXT", (String)null, false));
        _columnsLoginInfo.put("description", new r75(0, 1, "description", "TEXT", (String)null, false));
        // isUseHttps is the table's only INTEGER column and is declared NOT NULL, so it takes
        // "INTEGER" and true.
        _columnsLoginInfo.put("isUseHttps", new r75(0, 1, "isUseHttps", "INTEGER", (String)null, true));
        _columnsLoginInfo.put("identifyMessage", new r75(0, 1, "identifyMessage", "TEXT", (String)null, false));
        _columnsLoginInfo.put("identifyPassport", new r75(0, 1, "identifyPassport", "TEXT", (String)null, false));
        _columnsLoginInfo.put("passport", new r75(0, 1, "passport", "TEXT", (String)null, false));
        _columnsLoginInfo.put("cloudId", new r75(0, 1, "cloudId", "TEXT", (String)null, false));
        _columnsLoginInfo.put("ddns", new r75(0, 1, "ddns", "TEXT", (String)null, false));
        // hostId gets key position 1 while sitting twelfth among the columns. This shows that the
        // key position follows the PRIMARY KEY clause, not the order of declaration.
        _columnsLoginInfo.put("hostId", new r75(1, 1, "hostId", "TEXT", (String)null, true));
        _columnsLoginInfo.put("portHttp", new r75(0, 1, "portHttp", "TEXT", (String)null, false));
        _columnsLoginInfo.put("portHttps", new r75(0, 1, "portHttps", "TEXT", (String)null, false));
        _columnsLoginInfo.put("macArray", new r75(0, 1, "macArray", "TEXT", (String)null, false));
        _columnsLoginInfo.put("ipArray", new r75(0, 1, "ipArray", "TEXT", (String)null, false));
        _columnsLoginInfo.put("wanIp", new r75(0, 1, "wanIp", "TEXT", (String)null, false));
        _columnsLoginInfo.put("serverName", new r75(0, 1, "serverName", "TEXT", (String)null, false));
        _columnsLoginInfo.put("isAdministrators", new r75(0, 1, "isAdministrators", "TEXT", (String)null, false));
        _columnsLoginInfo.put("isAdminGroup", new r75(0, 1, "isAdminGroup", "TEXT", (String)null, false));
        _columnsLoginInfo.put("osbit", new r75(0, 1, "osbit", "TEXT", (String)null, false));
        _columnsLoginInfo.put("canHotPlug", new r75(0, 1, "canHotPlug", "TEXT", (String)null, false));
        _columnsLoginInfo.put("canSuspend", new r75(0, 1, "canSuspend", "TEXT", (String)null, false));
        _columnsLoginInfo.put("hasLastState", new r75(0, 1, "hasLastState", "TEXT", (String)null, false));
        _columnsLoginInfo.put("hasLcm", new r75(0, 1, "hasLcm", "TEXT", (String)null, false));
        _columnsLoginInfo.put("hasMyArchive", new r75(0, 1, "hasMyArchive", "TEXT", (String)null, false));
        _columnsLoginInfo.put("hasOtBackup", new r75(0, 1, "hasOtBackup", "TEXT", (String)null, false));
        _columnsLoginInfo.put("model", new r75(0, 1, "model", "TEXT", (String)null, false));
        _columnsLoginInfo.put("serial", new r75(0, 1, "serial", "TEXT", (String)null, false));
        _columnsLoginInfo.put("version", new r75(0, 1, "version", "TEXT", (String)null, false));
        _columnsLoginInfo.put("platform", new r75(0, 1, "platform", "TEXT", (String)null, false));
        _columnsLoginInfo.put("lanPort", new r75(0, 1, "lanPort", "TEXT", (String)null, false));
        _columnsLoginInfo.put("sataPort", new r75(0, 1, "sataPort", "TEXT", (String)null, false));
        _columnsLoginInfo.put("sataBay", new r75(0, 1, "sataBay", "TEXT", (String)null, false));
        _columnsLoginInfo.put("isFromLocal", new r75(0, 1, "isFromLocal", "TEXT", (String)null, false));
        _columnsLoginInfo.put("isLocal", new r75(0, 1, "isLocal", "TEXT", (String)null, false));
        _columnsLoginInfo.put("chassis", new r75(0, 1, "chassis", "TEXT", (String)null, false));
        _columnsLoginInfo.put("wowUserName", new r75(0, 1, "wowUserName", "TEXT", (String)null, false));
        _columnsLoginInfo.put("wowPwd", new r75(0, 1, "wowPwd", "TEXT", (String)null, false));
        _columnsLoginInfo.put("wowDevices", new r75(0, 1, "wowDevices", "TEXT", (String)null, false));
        _columnsLoginInfo.put("enableWow", new r75(0, 1, "enableWow", "TEXT", (String)null, false));
        _columnsLoginInfo.put("modifyTime", new r75(0, 1, "modifyTime", "TEXT", (String)null, false));
        // Both sets stay empty because a() declares no FOREIGN KEY clause and no CREATE INDEX for
        // table_loginInfo.
        LinkedHashSet _foreignKeysLoginInfo = new LinkedHashSet();
        LinkedHashSet _indicesLoginInfo = new LinkedHashSet();
        u75 _infoLoginInfo = new u75("table_loginInfo", _columnsLoginInfo, _foreignKeysLoginInfo, _indicesLoginInfo);
        u75 _existingLoginInfo = jk1.E(connection, "table_loginInfo");
        // On a mismatch the message names the table and an entity class, then prints the expected
        // description after "Expected:" and the obtained one after "Found:", each through string
        // concatenation.
        if (!_infoLoginInfo.equals(_existingLoginInfo)) return new wa4(false, "table_loginInfo(com.velveza.libraryasustorlogin.login.database.LoginInfoEntity).\n Expected:\n" + _infoLoginInfo + "\n Found:\n" + _existingLoginInfo);
        return new wa4(true, null);
    }

    /**
     * Drops the selected schema's tables with DROP TABLE IF EXISTS, so it succeeds even when some
     * or all of them are already gone. room_master_table is not dropped by any branch, so its row
     * 42 survives this method.
     */
    @Override
    public final void c(pd4 connection) {
        if(isFileLogin()){
            // Both NAS tables are dropped together, mirroring how a() creates them as a pair.
            pv3.x(connection, "DROP TABLE IF EXISTS `table_nas_login_info`");
            pv3.x(connection, "DROP TABLE IF EXISTS `table_nas_info`");
        }else if(isLogin()){
            pv3.x(connection, "DROP TABLE IF EXISTS `table_loginInfo`");
        }else if(isFileAccess()){
            // All four transfer tables are dropped, together with any rows still in them.
            pv3.x(connection, "DROP TABLE IF EXISTS `table_upload`");
            pv3.x(connection, "DROP TABLE IF EXISTS `table_download`");
            pv3.x(connection, "DROP TABLE IF EXISTS `table_backup`");
            pv3.x(connection, "DROP TABLE IF EXISTS `table_share`");
        }else{
            // Reached for schemaId 3 and for any value that the three helpers reject.
            pv3.x(connection, "DROP TABLE IF EXISTS `table_video`");
        }
    }

    /**
     * Has no body, so it does nothing for any schema.
     */
    @Override
    public final void s(pd4 connection) {
    }

    /**
     * Also has no body, so it does nothing whatever schemaId holds.
     */
    @Override
    public final void u(pd4 connection) {
    }

    /**
     * Casts database to the class its constructor received and calls l(connection) on that object.
     * Only the cast and the target class depend on schemaId; the connection is passed on
     * unchanged.
     */
    @Override
    public final void t(pd4 connection) {
        // The final else casts to MediaDatabase_Impl, so it only succeeds when the instance was
        // built with a MediaDatabase_Impl, that is with schemaId 3.
        if(isLogin()){
            ((LoginDatabase_Impl)database).l(connection);
        }else if(isFileLogin()){
            ((LoginDatabaseKt_Impl)database).l(connection);
        }else if(isFileAccess()){
            ((FileAccessDatabase_Impl)database).l(connection);
        }else{
            ((MediaDatabase_Impl)database).l(connection);
        }
    }

    /**
     * Every branch makes the identical call jf3.r(connection), so the effect does not depend on
     * schemaId.
     */
    @Override
    public final void v(pd4 connection) {
        if(isLogin() ) {
            jf3.r(connection);
        }else if(isFileLogin()){
            jf3.r(connection);
        }else if(isFileAccess()){
            jf3.r(connection);
        }else{
            jf3.r(connection);
        }
    }

    /**
     * Returns wa4(true, null) only when every table of the selected schema equals its expected
     * description. Otherwise it returns wa4(false, message) for the first table that differs.
     * Tables are checked one at a time, so a mismatch returns at once and the later tables are
     * never compared.
     */
    @Override
    public final wa4 w(pd4 connection) {
        // The login branch delegates to validateLoginInfoTable, while the other three branches
        // build their descriptions inline.
        if(isLogin()){
            return validateLoginInfoTable(connection);
        }else if(isFileLogin()){
            // Insertion order follows the CREATE TABLE for table_nas_login_info, which begins with
            // hostId and account.
            Map _columnsTableNasLoginInfo = new LinkedHashMap();
            // hostId gets 1 and account gets 2, matching PRIMARY KEY(`hostId`, `account`). Both
            // end with true because both are declared NOT NULL.
            _columnsTableNasLoginInfo.put("hostId", new r75(1, 1, "hostId", "TEXT", (String)null, true));
            _columnsTableNasLoginInfo.put("account", new r75(2, 1, "account", "TEXT", (String)null, true));
            _columnsTableNasLoginInfo.put("ipv6Local", new r75(0, 1, "ipv6Local", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("ipv6Global", new r75(0, 1, "ipv6Global", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("host", new r75(0, 1, "host", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("password", new r75(0, 1, "password", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("port", new r75(0, 1, "port", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("description", new r75(0, 1, "description", "TEXT", (String)null, false));
            // isUseHttps is INTEGER NOT NULL in a(), so this is one of only four true entries in
            // this table, alongside hostId, account and enableWol.
            _columnsTableNasLoginInfo.put("isUseHttps", new r75(0, 1, "isUseHttps", "INTEGER", (String)null, true));
            _columnsTableNasLoginInfo.put("identifyMessage", new r75(0, 1, "identifyMessage", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("identifyPassport", new r75(0, 1, "identifyPassport", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("passport", new r75(0, 1, "passport", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("cloudId", new r75(0, 1, "cloudId", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("ddns", new r75(0, 1, "ddns", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("portHttp", new r75(0, 1, "portHttp", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("portHttps", new r75(0, 1, "portHttps", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("macArray", new r75(0, 1, "macArray", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("ipArray", new r75(0, 1, "ipArray", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("wanIp", new r75(0, 1, "wanIp", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("serverName", new r75(0, 1, "serverName", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("serial", new r75(0, 1, "serial", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("wowUserName", new r75(0, 1, "wowUserName", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("wowPwd", new r75(0, 1, "wowPwd", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("wowDevices", new r75(0, 1, "wowDevices", "TEXT", (String)null, false));
            _columnsTableNasLoginInfo.put("enableWow", new r75(0, 1, "enableWow", "TEXT", (String)null, false));
            // enableWol is declared TEXT NOT NULL in a(), so this entry ends with true. The two
            // must change together.
            _columnsTableNasLoginInfo.put("enableWol", new r75(0, 1, "enableWol", "TEXT", (String)null, true));
            _columnsTableNasLoginInfo.put("modifyTime", new r75(0, 1, "modifyTime", "TEXT", (String)null, false));
            // Both sets stay empty because a() gives table_nas_login_info no FOREIGN KEY clause
            // and no CREATE INDEX.
            LinkedHashSet _foreignKeysTableNasLoginInfo = new LinkedHashSet();
            LinkedHashSet _indicesTableNasLoginInfo = new LinkedHashSet();
            u75 _infoTableNasLoginInfo = new u75("table_nas_login_info", _columnsTableNasLoginInfo, _foreignKeysTableNasLoginInfo, _indicesTableNasLoginInfo);
            // The obtained description comes from jk1.E with the same connection and table name.
            // The equals call below alone decides whether this table passes.
            u75 _existingTableNasLoginInfo = jk1.E(connection, "table_nas_login_info");
            // A mismatch here returns immediately, before table_nas_info is looked at.
            if (!_infoTableNasLoginInfo.equals(_existingTableNasLoginInfo)) {
                return new wa4(false, "table_nas_login_info(com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity).\n Expected:\n" + _infoTableNasLoginInfo + "\n Found:\n" + _existingTableNasLoginInfo);
            } else {
                // Reached only when table_nas_login_info matched, so the result for the whole NAS
                // schema now rests on table_nas_info.
                Map _columnsTableNasInfo = new LinkedHashMap();
                _columnsTableNasInfo.put("hostId", new r75(1, 1, "hostId", "TEXT", (String)null, true));
                // Same key positions as in table_nas_login_info: hostId 1 and account 2. version
                // and data are nullable TEXT.
                _columnsTableNasInfo.put("account", new r75(2, 1, "account", "TEXT", (String)null, true));
                _columnsTableNasInfo.put("version", new r75(0, 1, "version", "TEXT", (String)null, false));
                _columnsTableNasInfo.put("data", new r75(0, 1, "data", "TEXT", (String)null, false));
                LinkedHashSet _foreignKeysTableNasInfo = new LinkedHashSet();
                LinkedHashSet _indicesTableNasInfo = new LinkedHashSet();
                u75 _infoTableNasInfo = new u75("table_nas_info", _columnsTableNasInfo, _foreignKeysTableNasInfo, _indicesTableNasInfo);
                u75 _existingTableNasInfo = jk1.E(connection, "table_nas_info");
                // Returns the failure for table_nas_info, or success, which means both NAS tables
                // matched.
                return !_infoTableNasInfo.equals(_existingTableNasInfo) ? new wa4(false, "table_nas_info(com.velveza.libraryasustorlogin.login.database.NasInfoEntity).\n Expected:\n" + _infoTableNasInfo + "\n Found:\n" + _existingTableNasInfo) : new wa4(true, null);
            }
        }else if(isFileAccess()){
            // The transfer tables are checked in the order upload, download, backup, share, each
            // only after the one before it matched.
            Map _columnsTableUpload = new LinkedHashMap();
            // uId takes key position 1 and true, from INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL.
            // Every later column here has 0 and false.
            _columnsTableUpload.put("uId", new r75(1, 1, "uId", "INTEGER", (String)null, true));
            _columnsTableUpload.put("serverName", new r75(0, 1, "serverName", "TEXT", (String)null, false));
            _columnsTableUpload.put("hostId", new r75(0, 1, "hostId", "TEXT", (String)null, false));
            _columnsTableUpload.put("account", new r75(0, 1, "account", "TEXT", (String)null, false));
            _columnsTableUpload.put("path", new r75(0, 1, "path", "TEXT", (String)null, false));
            _columnsTableUpload.put("targetPath", new r75(0, 1, "targetPath", "TEXT", (String)null, false));
            _columnsTableUpload.put("fileName", new r75(0, 1, "fileName", "TEXT", (String)null, false));
            _columnsTableUpload.put("fileType", new r75(0, 1, "fileType", "TEXT", (String)null, false));
            _columnsTableUpload.put("fileInfo", new r75(0, 1, "fileInfo", "TEXT", (String)null, false));
            _columnsTableUpload.put("fileSize", new r75(0, 1, "fileSize", "TEXT", (String)null, false));
            _columnsTableUpload.put("fileModifyTime", new r75(0, 1, "fileModifyTime", "TEXT", (String)null, false));
            // uploadLength sits at this position in the upload, backup and share descriptions. The
            // download description has downloadLength at the same position instead.
            _columnsTableUpload.put("uploadLength", new r75(0, 1, "uploadLength", "TEXT", (String)null, false));
            _columnsTableUpload.put("errorCode", new r75(0, 1, "errorCode", "TEXT", (String)null, false));
            _columnsTableUpload.put("status", new r75(0, 1, "status", "TEXT", (String)null, false));
            _columnsTableUpload.put("cloudType", new r75(0, 1, "cloudType", "TEXT", (String)null, false));
            _columnsTableUpload.put("accessTime", new r75(0, 1, "accessTime", "TEXT", (String)null, false));
            _columnsTableUpload.put("overwrite", new r75(0, 1, "overwrite", "TEXT", (String)null, false));
            // mediaTableAddTime closes the upload, backup and share descriptions. The download
            // description has no such entry, matching a().
            _columnsTableUpload.put("mediaTableAddTime", new r75(0, 1, "mediaTableAddTime", "TEXT", (String)null, false));
            LinkedHashSet _foreignKeysTableUpload = new LinkedHashSet();
            LinkedHashSet _indicesTableUpload = new LinkedHashSet();
            u75 _infoTableUpload = new u75("table_upload", _columnsTableUpload, _foreignKeysTableUpload, _indicesTableUpload);
            u75 _existingTableUpload = jk1.E(connection, "table_upload");
            // The first table that differs ends the check. For example, if table_upload differs,
            // the later tables are not compared and the message shows only table_upload.
            if (!_infoTableUpload.equals(_existingTableUpload)) {
                return new wa4(false, "table_upload(com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity).\n Expected:\n" + _infoTableUpload + "\n Found:\n" + _existingTableUpload);
            } else {
                // Reached only when table_upload matched. This list has 17 entries, one fewer than
                // the upload list, because mediaTableAddTime is missing.
                Map _columnsTableDownload = new LinkedHashMap();
                _columnsTableDownload.put("uId", new r75(1, 1, "uId", "INTEGER", (String)null, true));
                _columnsTableDownload.put("serverName", new r75(0, 1, "serverName", "TEXT", (String)null, false));
                _columnsTableDownload.put("hostId", new r75(0, 1, "hostId", "TEXT", (String)null, false));
                _columnsTableDownload.put("account", new r75(0, 1, "account", "TEXT", (String)null, false));
                _columnsTableDownload.put("path", new r75(0, 1, "path", "TEXT", (String)null, false));
                _columnsTableDownload.put("targetPath", new r75(0, 1, "targetPath", "TEXT", (String)null, false));
                _columnsTableDownload.put("fileName", new r75(0, 1, "fileName", "TEXT", (String)null, false));
                _columnsTableDownload.put("fileType", new r75(0, 1, "fileType", "TEXT", (String)null, false));
                _columnsTableDownload.put("fileInfo", new r75(0, 1, "fileInfo", "TEXT", (String)null, false));
                _columnsTableDownload.put("fileSize", new r75(0, 1, "fileSize", "TEXT", (String)null, false));
                _columnsTableDownload.put("fileModifyTime", new r75(0, 1, "fileModifyTime", "TEXT", (String)null, false));
                // downloadLength takes the position that uploadLength holds in the other three
                // transfer descriptions.
                _columnsTableDownload.put("downloadLength", new r75(0, 1, "downloadLength", "TEXT", (String)null, false));
                _columnsTableDownload.put("errorCode", new r75(0, 1, "errorCode", "TEXT", (String)null, false));
                _columnsTableDownload.put("status", new r75(0, 1, "status", "TEXT", (String)null, false));
                _columnsTableDownload.put("cloudType", new r75(0, 1, "cloudType", "TEXT", (String)null, false));
                _columnsTableDownload.put("accessTime", new r75(0, 1, "accessTime", "TEXT", (String)null, false));
                _columnsTableDownload.put("overwrite", new r75(0, 1, "overwrite", "TEXT", (String)null, false));
                LinkedHashSet _foreignKeysTableDownload = new LinkedHashSet();
                LinkedHashSet _indicesTableDownload = new LinkedHashSet();
                u75 _infoTableDownload = new u75("table_download", _columnsTableDownload, _foreignKeysTableDownload, _indicesTableDownload);
                u75 _existingTableDownload = jk1.E(connection, "table_download");
                if (!_infoTableDownload.equals(_existingTableDownload)) {
                    return new wa4(false, "table_download(com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity).\n Expected:\n" + _infoTableDownload + "\n Found:\n" + _existingTableDownload);
                } else {
                    // Reached only when table_upload and table_download both matched. This list
                    // repeats upload's 18 entries and must be edited separately whenever a()
                    // changes table_backup.
                    Map _columnsTableBackup = new LinkedHashMap();
                    _columnsTableBackup.put("uId", new r75(1, 1, "uId", "INTEGER", (String)null, true));
                    _columnsTableBackup.put("serverName", new r75(0, 1, "serverName", "TEXT", (String)null, false));
                    _columnsTableBackup.put("hostId", new r75(0, 1, "hostId", "TEXT", (String)null, false));
                    _columnsTableBackup.put("account", new r75(0, 1, "account", "TEXT", (String)null, false));
                    _columnsTableBackup.put("path", new r75(0, 1, "path", "TEXT", (String)null, false));
                    _columnsTableBackup.put("targetPath", new r75(0, 1, "targetPath", "TEXT", (String)null, false));
                    _columnsTableBackup.put("fileName", new r75(0, 1, "fileName", "TEXT", (String)null, false));
                    _columnsTableBackup.put("fileType", new r75(0, 1, "fileType", "TEXT", (String)null, false));
                    _columnsTableBackup.put("fileInfo", new r75(0, 1, "fileInfo", "TEXT", (String)null, false));
                    _columnsTableBackup.put("fileSize", new r75(0, 1, "fileSize", "TEXT", (String)null, false));
                    _columnsTableBackup.put("fileModifyTime", new r75(0, 1, "fileModifyTime", "TEXT", (String)null, false));
                    _columnsTableBackup.put("uploadLength", new r75(0, 1, "uploadLength", "TEXT", (String)null, false));
                    _columnsTableBackup.put("errorCode", new r75(0, 1, "errorCode", "TEXT", (String)null, false));
                    _columnsTableBackup.put("status", new r75(0, 1, "status", "TEXT", (String)null, false));
                    _columnsTableBackup.put("cloudType", new r75(0, 1, "cloudType", "TEXT", (String)null, false));
                    _columnsTableBackup.put("accessTime", new r75(0, 1, "accessTime", "TEXT", (String)null, false));
                    _columnsTableBackup.put("overwrite", new r75(0, 1, "overwrite", "TEXT", (String)null, false));
                    _columnsTableBackup.put("mediaTableAddTime", new r75(0, 1, "mediaTableAddTime", "TEXT", (String)null, false));
                    LinkedHashSet _foreignKeysTableBackup = new LinkedHashSet();
                    LinkedHashSet _indicesTableBackup = new LinkedHashSet();
                    u75 _infoTableBackup = new u75("table_backup", _columnsTableBackup, _foreignKeysTableBackup, _indicesTableBackup);
                    u75 _existingTableBackup = jk1.E(connection, "table_backup");
                    // A table_backup mismatch returns here, so table_share is not compared.
                    if (!_infoTableBackup.equals(_existingTableBackup)) {
                        return new wa4(false, "table_backup(com.velveza.library.asustorfileaccess.kt.database.entity.BackupTaskEntity).\n Expected:\n" + _infoTableBackup + "\n Found:\n" + _existingTableBackup);
                    } else {
                        // Last transfer table, reached only after the upload, download and backup
                        // tables all matched. Its entries repeat upload's entries again.
                        Map _columnsTableShare = new LinkedHashMap();
                        _columnsTableShare.put("uId", new r75(1, 1, "uId", "INTEGER", (String)null, true));
                        _columnsTableShare.put("serverName", new r75(0, 1, "serverName", "TEXT", (String)null, false));
                        _columnsTableShare.put("hostId", new r75(0, 1, "hostId", "TEXT", (String)null, false));
                        _columnsTableShare.put("account", new r75(0, 1, "account", "TEXT", (String)null, false));
                        _columnsTableShare.put("path", new r75(0, 1, "path", "TEXT", (String)null, false));
                        _columnsTableShare.put("targetPath", new r75(0, 1, "targetPath", "TEXT", (String)null, false));
                        _columnsTableShare.put("fileName", new r75(0, 1, "fileName", "TEXT", (String)null, false));
                        _columnsTableShare.put("fileType", new r75(0, 1, "fileType", "TEXT", (String)null, false));
                        _columnsTableShare.put("fileInfo", new r75(0, 1, "fileInfo", "TEXT", (String)null, false));
                        _columnsTableShare.put("fileSize", new r75(0, 1, "fileSize", "TEXT", (String)null, false));
                        _columnsTableShare.put("fileModifyTime", new r75(0, 1, "fileModifyTime", "TEXT", (String)null, false));
                        _columnsTableShare.put("uploadLength", new r75(0, 1, "uploadLength", "TEXT", (String)null, false));
                        _columnsTableShare.put("errorCode", new r75(0, 1, "errorCode", "TEXT", (String)null, false));
                        _columnsTableShare.put("status", new r75(0, 1, "status", "TEXT", (String)null, false));
                        _columnsTableShare.put("cloudType", new r75(0, 1, "cloudType", "TEXT", (String)null, false));
                        _columnsTableShare.put("accessTime", new r75(0, 1, "accessTime", "TEXT", (String)null, false));
                        _columnsTableShare.put("overwrite", new r75(0, 1, "overwrite", "TEXT", (String)null, false));
                        _columnsTableShare.put("mediaTableAddTime", new r75(0, 1, "mediaTableAddTime", "TEXT", (String)null, false));
                        LinkedHashSet _foreignKeysTableShare = new LinkedHashSet();
                        LinkedHashSet _indicesTableShare = new LinkedHashSet();
                        u75 _infoTableShare = new u75("table_share", _columnsTableShare, _foreignKeysTableShare, _indicesTableShare);
                        u75 _existingTableShare = jk1.E(connection, "table_share");
                        // Success here means all four transfer tables matched. Otherwise the
                        // message carries table_share's expected and obtained descriptions.
                        return !_infoTableShare.equals(_existingTableShare) ? new wa4(false, "table_share(com.velveza.library.asustorfileaccess.kt.database.entity.ShareTaskEntity).\n Expected:\n" + _infoTableShare + "\n Found:\n" + _existingTableShare) : new wa4(true, null);
                    }
                }
            }
        }else{
            // physicalPath is the third column but gets key position 1 on the line below, because
            // it is the only column in table_video's PRIMARY KEY.
            Map _columnsTableVideo = new LinkedHashMap();
            _columnsTableVideo.put("lastModifyTime", new r75(0, 1, "lastModifyTime", "INTEGER", (String)null, true));
            _columnsTableVideo.put("createTime", new r75(0, 1, "createTime", "INTEGER", (String)null, true));
            _columnsTableVideo.put("physicalPath", new r75(1, 1, "physicalPath", "TEXT", (String)null, true));
            _columnsTableVideo.put("fileInfos", new r75(0, 1, "fileInfos", "TEXT", (String)null, true));
            _columnsTableVideo.put("actors", new r75(0, 1, "actors", "TEXT", (String)null, true));
            _columnsTableVideo.put("directors", new r75(0, 1, "directors", "TEXT", (String)null, true));
            _columnsTableVideo.put("genres", new r75(0, 1, "genres", "TEXT", (String)null, true));
            _columnsTableVideo.put("writers", new r75(0, 1, "writers", "TEXT", (String)null, true));
            _columnsTableVideo.put("releaseDatetime", new r75(0, 1, "releaseDatetime", "TEXT", (String)null, true));
            _columnsTableVideo.put("description", new r75(0, 1, "description", "TEXT", (String)null, true));
            _columnsTableVideo.put("state", new r75(0, 1, "state", "INTEGER", (String)null, true));
            _columnsTableVideo.put("id", new r75(0, 1, "id", "INTEGER", (String)null, true));
            _columnsTableVideo.put("favId", new r75(0, 1, "favId", "INTEGER", (String)null, true));
            // rating is the only REAL entry in any of the schemas, matching `rating` REAL NOT NULL
            // in a().
            _columnsTableVideo.put("rating", new r75(0, 1, "rating", "REAL", (String)null, true));
            _columnsTableVideo.put("dataSource", new r75(0, 1, "dataSource", "TEXT", (String)null, true));
            _columnsTableVideo.put("size", new r75(0, 1, "size", "INTEGER", (String)null, true));
            // mediaInfo is the only entry in this table with false, matching the one table_video
            // column declared without NOT NULL.
            _columnsTableVideo.put("mediaInfo", new r75(0, 1, "mediaInfo", "TEXT", (String)null, false));
            _columnsTableVideo.put("title", new r75(0, 1, "title", "TEXT", (String)null, true));
            _columnsTableVideo.put("duration", new r75(0, 1, "duration", "INTEGER", (String)null, true));
            _columnsTableVideo.put("poster_path", new r75(0, 1, "poster_path", "TEXT", (String)null, true));
            _columnsTableVideo.put("poster_thumb", new r75(0, 1, "poster_thumb", "TEXT", (String)null, true));
            _columnsTableVideo.put("poster_id", new r75(0, 1, "poster_id", "INTEGER", (String)null, true));
            _columnsTableVideo.put("poster_downloaded", new r75(0, 1, "poster_downloaded", "INTEGER", (String)null, true));
            _columnsTableVideo.put("backdrop_path", new r75(0, 1, "backdrop_path", "TEXT", (String)null, true));
            _columnsTableVideo.put("backdrop_thumb", new r75(0, 1, "backdrop_thumb", "TEXT", (String)null, true));
            _columnsTableVideo.put("backdrop_id", new r75(0, 1, "backdrop_id", "INTEGER", (String)null, true));
            _columnsTableVideo.put("backdrop_downloaded", new r75(0, 1, "backdrop_downloaded", "INTEGER", (String)null, true));
            _columnsTableVideo.put("mpaa_id", new r75(0, 1, "mpaa_id", "TEXT", (String)null, true));
            _columnsTableVideo.put("mpaa_name", new r75(0, 1, "mpaa_name", "TEXT", (String)null, true));
            LinkedHashSet _foreignKeysTableVideo = new LinkedHashSet();
            LinkedHashSet _indicesTableVideo = new LinkedHashSet();
            u75 _infoTableVideo = new u75("table_video", _columnsTableVideo, _foreignKeysTableVideo, _indicesTableVideo);
            // The obtained description again comes from jk1.E, this time for table_video on the
            // same connection.
            u75 _existingTableVideo = jk1.E(connection, "table_video");
            // The media schema has one table, so this single comparison decides the whole result
            // for schemaId 3 and for any unmatched value.
            return !_infoTableVideo.equals(_existingTableVideo) ? new wa4(false, "table_video(com.velveza.aivideo.entities.LocalVideoEntity).\n Expected:\n" + _infoTableVideo + "\n Found:\n" + _existingTableVideo) : new wa4(true, null);
        }
    }
}
