/*
 * Suspends until the source's await returns, then passes that value back.
 */
package unnamed

internal suspend fun SuspendDelegate(
    ctx: SuspendSource
) : Any? {
    return ctx.await()
}
