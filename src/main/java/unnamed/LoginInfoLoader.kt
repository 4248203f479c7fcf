/*
 * Emits the login records from the DAO's getAll to the collector as one list. On first use, the
 * shared database is built from the application context with its named file and two migrations. It
 * is then stored in LoginDatabaseKt.instance so later calls reuse it.
 */
package unnamed

import androidx.room.Room
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.flow.FlowCollector

class LoginInfoLoader(
    private val migrator: LoginInfoMigrator,
) {
    suspend fun load(collector: FlowCollector<ArrayList<NasLoginInfoEntity>>) {
        val context = migrator.getAppContext()
        var database = LoginDatabaseKt.instance
        if (database == null) {
            val applicationContext = context.applicationContext
            val builder = Room.databaseBuilder(applicationContext, LoginDatabaseKt::class.java, "velvezaNasLoginInfo.db")
            builder.h = true
            builder.addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration)
            database = builder.build()
            LoginDatabaseKt.instance = database
        }
        val loginInfos = database.loginInfoDao().getAll() as ArrayList<NasLoginInfoEntity>
        collector.emit(loginInfos)
    }
}
