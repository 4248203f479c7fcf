/*
 * Queries ApiRepository with the id in the caller's context, then applies the result to the view
 * model through ShareLinkCreate on the main dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServerRequestSender(
    private val id: Int,
    private val viewModel: SharelinkViewModel,
) {
    suspend fun send() {
        val repository = ApiRepository.getInstance()
        val result = repository.query(id)
        withContext(Dispatchers.Main) { ShareLinkCreate(result, viewModel).update() }
    }
}
