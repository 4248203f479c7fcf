/*
 * Collects the owner's source flow into a ParallelFetchBlock holding three new LoginState objects.
 */
package unnamed

suspend fun parallelFetchCoroutine(owner: FetchOwner) {
    owner.source.flow.collectAll(
        ParallelFetchBlock(LoginState(), LoginState(), LoginState(), owner, 1)
    )
}
