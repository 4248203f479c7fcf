/*
 * For each NAS login entity, this gets the shared Room database, creating it on first use. It then
 * runs an InsertLoginInfoAction with the entity's account and hostId, and collects the entity's
 * migrateLoginInfoEntity result. After the loop it flushes Diagnostics and starts a new thread
 * running LoginMigrationTask, which is given a MigrationResultHandler holding the collected
 * results and the callback. Empty input instead completes the callback on the main thread. The two
 * methods differ only in the numbers passed to the handler and the task.
 */
package unnamed

import android.app.Application
import androidx.room.Room
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginInfoMigrator(
    application: Application
) : ApplicationProvider(application) {

    suspend fun migrateLoginInfos(
        nasLoginInfos: ArrayList<NasLoginInfoEntity>,
        migrationCallback: MigrationCallback
    ) {
        // With nothing to migrate, onComplete is delivered on Dispatchers.Main and no thread is
        // started.
        if (nasLoginInfos.isEmpty()) {
            withContext(Dispatchers.Main) {
                migrationCallback.onComplete()
            }
            return
        }
        val arrayList = ArrayList<Any>()
        for (nasLoginInfoEntity in nasLoginInfos) {
            val context = getApplication()
            // The first iteration that finds instance null builds and stores the database, and
            // later iterations and calls reuse it.
            var database = LoginDatabaseKt.instance
            if (database == null) {
                val builder = Room.databaseBuilder(
                    context.applicationContext,
                    LoginDatabaseKt::class.java,
                    "velvezaNasLoginInfo.db"
                )
                builder.h = true
                // Both migrations are registered so that Room can upgrade an older schema in the
                // database file when it opens it.
                builder.addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration)
                database = builder.build()
                LoginDatabaseKt.instance = database
            }
            val dao = database.loginInfoDao()
            val account = nasLoginInfoEntity.account
            val hostId = nasLoginInfoEntity.hostId
            // The insert for this entity runs against the DAO's database before the entity's
            // migrated form is added to arrayList, so results follow the input order.
            Errors.performBlocking(
                dao.db,
                false,
                true,
                InsertLoginInfoAction(
                    account,
                    hostId,
                    7
                )
            )
            arrayList.add(nasLoginInfoEntity.migrateLoginInfoEntity())
        }
        Diagnostics.flush()
        val application = getApplication()
        // The handler bundles the migrated results with the original list and the callback. The
        // task runs on its own Thread, so this method returns without waiting for it.
        val resultHandler = MigrationResultHandler(this, arrayList, nasLoginInfos, migrationCallback, 0)
        val applicationContext = application.applicationContext
        Thread(LoginMigrationTask(applicationContext, nasLoginInfos, application, resultHandler, 5)).start()
    }

    suspend fun migrateLoginInfosAndNotify(
        nasLoginInfos: ArrayList<NasLoginInfoEntity>,
        migrationCallback: MigrationCallback
    ) {
        if (nasLoginInfos.isEmpty()) {
            withContext(Dispatchers.Main) {
                migrationCallback.onComplete()
            }
            return
        }
        val arrayList = ArrayList<Any>()
        for (nasLoginInfoEntity in nasLoginInfos) {
            val context = getApplication()
            var database = LoginDatabaseKt.instance
            if (database == null) {
                val builder = Room.databaseBuilder(
                    context.applicationContext,
                    LoginDatabaseKt::class.java,
                    "velvezaNasLoginInfo.db"
                )
                builder.h = true
                builder.addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration)
                database = builder.build()
                LoginDatabaseKt.instance = database
            }
            val dao = database.loginInfoDao()
            val account = nasLoginInfoEntity.account
            val hostId = nasLoginInfoEntity.hostId
            Errors.performBlocking(
                dao.db,
                false,
                true,
                InsertLoginInfoAction(
                    account,
                    hostId,
                    7
                )
            )
            arrayList.add(nasLoginInfoEntity.migrateLoginInfoEntity())
        }
        Diagnostics.flush()
        val application = getApplication()
        // This follows the same flow as migrateLoginInfos, except that it passes 1 and 4 to the
        // handler and the task instead of 0 and 5.
        val resultHandler = MigrationResultHandler(this, arrayList, nasLoginInfos, migrationCallback, 1)
        val applicationContext = application.applicationContext
        Thread(LoginMigrationTask(applicationContext, nasLoginInfos, application, resultHandler, 4)).start()
    }
}
