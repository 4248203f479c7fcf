/*
 * Emits to the view model's connection flow a ValueResult that wraps the target's SessionConfig
 * with the request's session code applied. The target must be a ValueResult holding a
 * SessionConfig, or the cast throws.
 */
package unnamed

class SessionRequestCoroutine(private val service: NasStatusViewModel, private val target: RequestResult, private val request: LoginState) {
    suspend operator fun invoke() {
        service.connectionFlow.emit(
            ValueResult(
                SessionConfig.withSessionCode((target as ValueResult).value as SessionConfig, request.mSessionCode))
        )
    }
}
