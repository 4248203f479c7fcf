/*
 * Processes a payload directly, or as a Kotlin suspending call with a Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface Processor {

	Object process(Object payload);

	Object processSuspend(Object payload, Continuation continuation);
}
