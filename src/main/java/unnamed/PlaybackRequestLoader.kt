/*
 * Records one playback history entry with the given type, times and duration, then passes the
 * result to the reporter on the main dispatcher.
 */
package unnamed

class PlaybackRequestLoader(
    private val type: Int,
    private val startTime: Long,
    private val endTime: Long,
    private val duration: Long,
    private val callback: PlaybackReporter
) {
    suspend operator fun invoke() {
        val result = SearchApi.defaultPool.getInstance().addPlaybackHistory(type, startTime, endTime, duration)
        CoroutineLauncher.withDispatcher(MainDispatcher.instance, ResultSubmitLambda(callback, result))
    }
}
