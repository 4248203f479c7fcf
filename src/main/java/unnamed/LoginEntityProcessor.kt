/*
 * Logs in with a stored login entity. The entity is prepared and wrapped, with the context and
 * request settings, in an AppContainer. The login result for the settings' mode is then emitted to
 * the collector.
 */
package unnamed

import android.content.Context
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.flow.FlowCollector

class LoginEntityProcessor(
    private val context: Context,
    private val entity: NasLoginInfoEntity,
    private val settings: LoginRequest,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val prepared = LoginEntities.prepare(this.entity)
        val helper = AppContainer(this.context, prepared, this.settings)
        val mode = this.settings.mode
        val result = helper.login(mode, null)
        collector.emit(result)
    }
}
