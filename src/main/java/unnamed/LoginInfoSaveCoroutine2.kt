/*
 * Replaces saved login records by deleting the old entries from one login database and inserting
 * the new ones into a second, lazily built database. It then refreshes the in-memory store and
 * runs the callback on the main thread.
 */
package unnamed

import androidx.room.Room
import com.velveza.aivideo.entities.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun LoginFragment.saveLoginInfos(oldInfo: ArrayList<NasLoginInfoEntity>, newInfo: ArrayList<NasLoginInfoEntity>, callback: LoginFragment.LoginInfoMigrationCallback) {
    val database = LoginDatabase.getInstance(requireContext())
    database.loginInfoDao().removeAllLoginInfo(oldInfo)

    val context = requireContext()
    // The second database is built once and cached in the shared instance field, so later calls
    // reuse it. Main-thread queries are allowed, so Room does not reject these calls even if this
    // suspend function runs on the main dispatcher.
    var loginInfoDatabase = LoginDatabaseKt.instance
    if (loginInfoDatabase == null) {
        val applicationContext = context.applicationContext
        loginInfoDatabase = Room.databaseBuilder(applicationContext, LoginDatabaseKt::class.java, "velvezaNasLoginInfo.db")
            .allowMainThreadQueries()
            .addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration)
            .build()
        LoginDatabaseKt.instance = loginInfoDatabase
    }
    val loginDao = loginInfoDatabase.loginDao()
    loginDao.addLoginInfo(newInfo)
    // An exception in the database steps above propagates and skips both the store update and the
    // callback.
    LoginInfoStore.initialized(requireContext())
    LoginInfoStore.setList(newInfo)

    withContext(Dispatchers.Main) {
        callback.onPostExecute()
    }
}
