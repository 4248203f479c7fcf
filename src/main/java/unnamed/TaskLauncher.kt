/*
 * Reads the manager's statuses, starts its job, then hands each status in order to the scope.
 */
package unnamed

suspend fun launchTasks(scope: DownloadScope, manager: TaskManager) {
    val source = manager.statusSource
    val indexedValues = source.getStatuses()
    manager.job.start()
    for (item in indexedValues) {
        scope.process(item)
    }
}
