/*
 * Forwards each value to this scope's process function.
 */
package unnamed

suspend fun DownloadScope.processValue(value: Any?) {
    this.process(value)
}
