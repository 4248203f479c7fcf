package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Loop of `zs0`: while the scope is active, receives the next [b13] from
 * `owner.f` and passes it to [zs0.b] together with `a13.a` and `a13.b`
 * converted by `owner.e`. Clears `owner.g` when the loop ends.
 */
suspend fun CoroutineScope.SuspendRetryRunner(owner: zs0) {
    try {
        // Checking first means a scope already inactive never takes an item from owner.f.
        if (!coroutineContext.isActive) {
            return
        }
        var cause: Any? = (owner.f as vw).c()
        while (true) {
            val received = cause as b13
            val backoff = (owner.e as ds0).I(a13.a)
            val maxRetries = (owner.e as ds0).I(a13.b)
            zs0.b(owner, owner.b as rh4, received, backoff, maxRetries)
            // Activity is checked only between items, so a received item always reaches zs0.b
            // first.
            if (!coroutineContext.isActive) {
                return
            }
            cause = (owner.f as vw).c()
        }
    } finally {
        // Runs on every exit, return or exception, so owner.g never outlives the loop.
        owner.g = null
    }
}
