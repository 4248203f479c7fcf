/*
 * Delegates directly to collectState with the same repository and target.
 */
package unnamed

suspend fun collectConnectionState(repository: ConnectionRepository, target: ConnectionTarget) {
    collectState(repository, target)
}
