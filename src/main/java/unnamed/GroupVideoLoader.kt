/*
 * Builds a result map for one group and passes it to the main thread: a recently played list
 * filtered to the group under KEY_VIDEOS, and the group's full media list under KEY_ALL. A
 * tokenProvider of -1 skips the recent request and stores an empty list instead. A failed request
 * is reported on MainDispatcher and ends the call, so results are published only when every
 * request made has succeeded.
 */
package unnamed

import kotlinx.coroutines.withContext

class GroupVideoLoader(
    private val tokenProvider: Int,
    private val coverUrl: Int,
    private val errorReporter: VideoRepository
) {
    suspend operator fun invoke() {
        val results = HashMap<Int, Any>()
        if (tokenProvider == -1) {
            results[KEY_VIDEOS] = emptyList<Any>()
        } else {
            val recentRes = SearchApi.defaultPool.client()
                .getRecentlyPlayed(tokenProvider, 1, 1, 1, 300)
            when (recentRes) {
                is LoginResultSuccess -> {
                    // Only items whose gpId equals coverUrl are kept, so coverUrl acts as the
                    // group id here.
                    results[KEY_VIDEOS] = recentRes.page.items
                        .filter { video -> video.gpId == coverUrl }
                }

                is ErrorResponse -> {
                    withContext(MainDispatcher.dispatcher) {
                        reportFailure(recentRes, errorReporter)
                    }
                    // Returning here skips the group request, so nothing is published.
                    return
                }
            }
        }

        val groupRes = SearchApi.defaultPool.client().getMediaList(
            coverUrl, 1, 1, 0, 300, "", ""
        )
        when (groupRes) {
            is LoginResultSuccess -> {
                results[KEY_ALL] = groupRes.page.items
                withContext(MainDispatcher.dispatcher) {
                    publishResults(errorReporter, results)
                }
            }

            is ErrorResponse -> {
                withContext(MainDispatcher.dispatcher) {
                    reportFailure(groupRes, errorReporter)
                }
            }
        }
    }

    companion object {
        const val KEY_VIDEOS: Int = 1
        const val KEY_ALL: Int = 0
    }
}
