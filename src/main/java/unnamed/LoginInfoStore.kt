/*
 * Replaces the stored login data. It runs a DAO action over the login IDs and writes the usernames
 * through a second database. It then rewrites the NAS login store and calls back on the main
 * dispatcher.
 */
package unnamed

import androidx.room.Room
import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt

suspend fun LoginInfoStore(migrator: LoginInfoMigrator, loginIds: ArrayList<Long>, usernameList: ArrayList<String>, callback: LoginCallback) {
    val context = migrator.application()
    val dao = LoginDatabase.getInstance(context).LoginDao()
    runDaoOperation(dao.database, false, true, DaoAction(8, dao, loginIds))

    // The second database is built only when no instance is cached, and it is stored afterwards,
    // so later calls reuse it with the same migrations.
    var database = LoginDatabaseKt.instance
    if (database == null) {
        val applicationContext = context.applicationContext
        val builder = Room.databaseBuilder(applicationContext, LoginDatabaseKt::class.java, "velvezaNasLoginInfo.db")
        builder.allowMainThreadQueries()
        builder.addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration)
        database = builder.build()
        LoginDatabaseKt.instance = database
    }
    val nameDao = database.NameDao()
    runDaoOperation(nameDao.database, false, true, NameDaoAction(nameDao, usernameList, 1))

    // Clearing before saving leaves only the new username list stored.
    NasLoginInfoStore.clear(context)
    NasLoginInfoStore.save(usernameList)

    switchContext(MainDispatch.dispatcher, LoginSavedBlock(callback, null))
}
