package unnamed

import com.velveza.libraryasustorlogin.login.kt.data.LoginPriorityEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.selects.select

/**
 * Probes every login candidate in parallel and turns the accepted attempt into a
 * [LoginPriorityEvent].
 *
 * Direct, relay and RTC logins succeed at once. An RTC or relay check is followed up
 * with a matching login attempt when the NAS reports support for it. Without an
 * accepted attempt the last recorded failure code (or 9000) is reported.
 */
class LoginPriorityRunner(
    private val holder: LoginViewModel,
    private val candidates: ArrayList<LoginAttempt>,
    private val resultHolder: ListHolder
) {

    suspend fun run(scope: CoroutineScope): LoginPriorityEvent {
        val context = holder.context

        // Start one probe per candidate before any of them is awaited
        val deferreds = holder.deferreds
        // Probes from an earlier run are dropped so the select below waits only on this run's
        // candidates.
        deferreds.clear()
        for (candidate in candidates) {
            val d = scope.async { probeAttempt(candidate) }
            holder.deferreds.add(d)
        }

        // Wait on the pending probes until the handler stops asking for another round
        var selectAgain: Boolean
        do {
            selectAgain = select<Boolean> {
                // Clauses are registered from a copy of the list taken in each round, not from the
                // live list.
                val iterable = holder.deferreds.toList()
                for (d in iterable) {
                    d.onAwait(DispatchTask(resultHolder, candidates, holder, d))
                }
            }
        } while (selectAgain)

        // A null value means no probe was accepted, so the last failure code is reported, or 9000
        // when none was recorded.
        val attempt = resultHolder.value as LoginAttempt?
        if (attempt == null) {
            val status = holder.lastFailure?.code ?: 9000
            return LoginPriorityEvent.UpdateFailed(status, holder.loginInfo)
        }

        return when (attempt) {
            is RtcLogin -> {
                val entity = attempt.nasInfo
                // The RTC session is kept on the holder, and the entity gets the peer id, URL and
                // relay flag before it is reported.
                holder.rtcSession = attempt.session()
                entity.setRtcPeerId(attempt.peerInfo().getRtcPeerId())
                entity.setIpUrl(attempt.ipUrl)
                entity.setUseRtcRelay(attempt.peerInfo().getUseRtcRelay())
                LoginPriorityEvent.UpdateSuccess(entity, attempt.priority)
            }
            is RelayLogin -> {
                val entity = attempt.nasInfo
                entity.setIpUrl(attempt.ipUrl)
                LoginPriorityEvent.UpdateSuccess(entity, attempt.priority)
            }
            is LoginUrlCheck -> {
                val entity = attempt.nasInfo
                entity.setIpUrl(attempt.ipUrl)
                LoginPriorityEvent.UpdateSuccess(entity, attempt.priority)
            }
            is RtcCheck -> {
                // A check without a p2p object cannot be followed up and fails with 9207.
                val p2pObject = attempt.p2pObject
                    ?: return LoginPriorityEvent.UpdateFailed(9207, holder.loginInfo)
                var next: LoginAttempt? = null
                val infos = p2pObject.getInfos()
                if (infos != null && infos.isVelvezaRtc()) {
                    // The follow-up login gets a cloneEntity() copy and reuses the checked p2p
                    // object, with priority 3 and start time 0.
                    next = RtcLogin(context, attempt.nasInfo.cloneEntity()).also {
                        it.p2pObject = p2pObject
                        it.priority = 3
                        it.startTime = 0L
                    }
                }
                // next stays null when infos is missing or does not report RTC support, and a null
                // result from submitAttempt is reported as 9207.
                holder.submitAttempt(2, next)
                    ?: LoginPriorityEvent.UpdateFailed(9207, holder.loginInfo)
            }
            is RelayCheck -> {
                val p2pObject = attempt.p2pObject
                    ?: return LoginPriorityEvent.UpdateFailed(9207, holder.loginInfo)
                var next: LoginAttempt? = null
                val infos = p2pObject.getInfos()
                if (infos != null && infos.isVelvezaRelay()) {
                    // This mirrors the RTC branch, using relay support and priority 4.
                    next = RelayLogin(context, attempt.nasInfo.cloneEntity()).also {
                        it.p2pObject = p2pObject
                        it.priority = 4
                        it.startTime = 0L
                    }
                }
                holder.submitAttempt(2, next)
                    ?: LoginPriorityEvent.UpdateFailed(9207, holder.loginInfo)
            }
        }
    }
}
