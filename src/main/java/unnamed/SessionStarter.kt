/*
 * Collects the repository's source as a flow into an indexed collector for the request.
 */
package unnamed

suspend fun SessionStarter(repository: Repository, request: NasRequest) {
    val flow = asValueFlow(repository.source)
    flow.collect(IndexedCollector(6, request))
}
