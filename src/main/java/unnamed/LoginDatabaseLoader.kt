/*
 * Emits the stored NAS login entity into a flow. The first call builds the Room database and
 * caches it in LoginDatabaseKt.instance, and later calls reuse it.
 */
package unnamed

import androidx.room.Room
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.flow.FlowCollector

class LoginDatabaseLoader(
    private val owner: LoginViewModel,
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val context = owner.application

        var db = LoginDatabaseKt.instance

        val value = if (db == null) {
            Room.databaseBuilder(
                context.applicationContext,
                LoginDatabaseKt::class.java,
                "velvezaNasLoginInfo.db",
            ).apply {
                // Main-thread queries are allowed on this database, so its DAO calls don't throw
                // when made from the main thread.
                allowMainThreadQueries()
                addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration)
            }.build().also {
                LoginDatabaseKt.instance = it
            }
        } else {
            db
        }

        // The result is cast to a nullable entity, so a null result is emitted as is.
        val entity = Errors.execute(
            value.loginDao().query,
            true,
            false,
            PermissionResultCallback(14),
        ) as NasLoginInfoEntity?

        collector.emit(entity)
    }
}
