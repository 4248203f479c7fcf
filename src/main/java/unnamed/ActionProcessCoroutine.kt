/*
 * Suspends while the given processor handles the input, then returns.
 */
package unnamed

suspend fun /* synthetic */ ActionProcessCoroutine(processor: ActionProcessor, input: ActionInput) {
    processor.process(input)
}
