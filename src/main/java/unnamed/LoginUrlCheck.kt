/*
 * Runs one login attempt against a URL after an optional delay and turns every outcome, including
 * thrown exceptions and errors, into either a success tagged with this task's id or an error
 * result with a code.
 */
package unnamed

import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.delay

internal class LoginUrlCheck(
    private val loginInfo: NasLoginInfoEntity?,
    private val url: String
) : ConnectionTask() {

    /**
     * Identity hash of this instance, returned as the id on success and as the message of the
     * handshake error.
     */
    private val requestId: Int = this.hashCode()

    override suspend fun fetch(): CallResult {
        return try {
            if (delayMillis > 0L) {
                delay(delayMillis)
            }

            val result = CoreCall(6).login(loginInfo, url)

            when (result) {
                is CastEventAction -> CastEventAction(requestId)
                is ErrorResult -> {
                    when (result.code) {
                        // 5301、5303 也視為成功
                        5301, 5303 -> CastEventAction(requestId)
                        else -> ErrorResult(result.code, result.message)
                    }
                }
            }
        } catch (e: VelvezaConnectionException) {
            ErrorResult(e.errorCode, e.message)
        } catch (e: SSLHandshakeException) {
            // A TLS handshake failure is reported as code 9224, carrying the request id in place
            // of a message.
            ErrorResult(9224, requestId.toString())
        } catch (e: Exception) {
            // Any other exception is reported as 8888 with its message.
            ErrorResult(8888, e.message)
        } catch (e: Error) {
            ErrorResult(8888, e.message)
        }
    }
}
