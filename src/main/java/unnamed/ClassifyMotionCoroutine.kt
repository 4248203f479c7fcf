/*
 * Waits on pointer input and stores one outcome in resultHolder: Dismissed, NoResult or Classified
 * with the first pointer. Each round classifies an event on pass. If every pointer is ignored, the
 * first pointer is classified at once. Otherwise a deep press, consumption or a region hit ends
 * the wait, followed by a consumption check on the Final pass before the next event is read.
 */
package unnamed

import android.os.Build
import android.view.MotionEvent

class ClassifyMotionCoroutine(
    private val pass: Pass,
    private val resultHolder: ListHolder<Any?>,
) {
    suspend operator fun invoke(source: MotionSource) {
        var motion: ClassifierResult = source.classify(pass)
        loop@ while (true) {
            val iterator = motion.pointers.iterator()
            while (iterator.hasNext()) {
                if (!ComposeRememberKt.isIgnored(iterator.next())) {
                    // a deep press (API 29+) ends the wait at once
                    val success = (Build.VERSION.SDK_INT >= 29)
                            && (motion.rawEvent?.let {
                                (it.platformEvent as PlatformPointerEvent).motionEvent as MotionEvent?
                            })?.classification == MotionEvent.CLASSIFICATION_DEEP_PRESS

                    if (success) {
                        resultHolder.value = Dismissed
                        break@loop
                    }

                    // Any consumed pointer, or any pointer for which hitsRegion is true against
                    // the owner size and touch padding, ends the wait with NoResult.
                    for (it in motion.pointers) {
                        if (it.isConsumed() || ComposeRememberKt.hitsRegion(it, source.owner.size, source.touchPadding())) {
                            resultHolder.value = NoResult
                            break@loop
                        }
                    }

                    val element = source.classify(Pass.Final)
                    for (pointer in element.pointers) {
                        if (pointer.isConsumed()) {
                            resultHolder.value = NoResult
                            break@loop
                        }
                    }

                    // Nothing ended the wait, so the next event is classified and the scan
                    // restarts on its pointers.
                    motion = source.classify(pass)
                    continue@loop
                }
            }
            // Reached only when every pointer in the event is ignored.
            resultHolder.value = Classified(motion.pointers[0])
            break
        }
    }
}
