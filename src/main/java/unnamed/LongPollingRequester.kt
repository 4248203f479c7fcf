/*
 * Sends one long-polling request for the current session and forwards the response to the cast
 * session listener, turning any caught exception into an error response. The service is built
 * under the login lock from the current IP URL, and the poll runs after the lock is released.
 */
package unnamed

import com.velveza.connection.kt.VelvezaConnectionException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

internal class LongPollingRequester {

    suspend fun requestLongPolling(): Any {
        return try {
            LoginManager.lock.lock()
            val service = try {
                ServiceFactory.create(3, PollService::class.java, LoginManager.currentIpUrl)
            } finally {
                LoginManager.lock.unlock()
            }
            // If the response is not a CastRequest, the cast throws and falls to the general
            // catch, which gives code 9013.
            val response = service.longPoll("longpolling", LoginManager.currentSid, 1, "0")
            CastSessionListener.INSTANCE.sendRequest(response as CastRequest, RequestCallback(2))
        } catch (e: VelvezaConnectionException) {
            ErrorResponse(e.errorCode, e.message)
        } catch (e: CancellationException) {
            ErrorResponse(9014, "Exception:$e")
        } catch (e: SocketTimeoutException) {
            ErrorResponse(9000, "Exception:$e")
        } catch (e: UnknownHostException) {
            ErrorResponse(9000, "Exception:$e")
        } catch (e: ConnectException) {
            ErrorResponse(9000, "Exception:$e")
        } catch (e: Exception) {
            ErrorResponse(9013, "Exception:$e")
        }
    }
}
