/*
 * Fetches converter tasks from the shared SearchApi on the caller's dispatcher, then switches to
 * Dispatchers.Main to run ConverterTasksResultHandler with that result and the view model.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectionStatusCoroutine(val repository: ConverterViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val result = SearchApi.getInstance().getConverterTasks()
        val block = ConverterTasksResultHandler(result, repository)
        withContext(Dispatchers.Main) {
            block.invoke(this)
        }
    }
}
