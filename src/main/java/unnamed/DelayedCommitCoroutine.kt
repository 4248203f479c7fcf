/*
 * Asks the owner's committer to commit after delayMillis, with false as the second argument.
 */
package unnamed

class DelayedCommitCoroutine(private val owner: ScreenController, private val delayMillis: Long) {
    suspend operator fun invoke() {
        owner.committer.commit(delayMillis, false)
    }
}
