/*
 * Pings the login's host on a port chosen by its HTTPS flag, 9907 with HTTPS and 9908 without, and
 * stores the Boolean result of a successful ping in the peer state; any other result leaves the
 * state unchanged.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.CoroutineScope

class HttpsPingCoroutine(val loginInfo: NasLoginInfoEntity, val state: PeerState) {

    suspend operator fun invoke(scope: CoroutineScope) {
        var url: String = loginInfo.ipUrl.substring(0, loginInfo.ipUrl.lastIndexOf(":"))
        val port: Int? = if (loginInfo.isUseHttps) 9907 else null
        val portNumber = port ?: 9908
        url = "$url:$portNumber"

        val api = SearchApi.getInstance()
        when (val result = api.ping(url)) {
            is LoginResultSuccess<*> -> {
                state.available = result.value as Boolean
            }
            else -> {}
        }
    }
}
