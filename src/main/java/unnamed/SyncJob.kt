/*
 * Tracks one or two presses and tells the state listener about them through jobs in localStateDir.
 * Each job is handed to launchAfter with the job that reset the listener. A single release runs
 * the tap target's click action. When progressUpdater is set, a second touch within
 * doubleTapTimeout can turn it into a double tap, and a long press goes to events when that is
 * set.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

// Follows one touch gesture and reports long presses, repeated touches and taps to the callbacks
class SyncJob(
    private val localStateDir: CoroutineScope,
    private val dispatcher: PressHandler,
    private val events: ActionListener?,
    private val progressUpdater: ActionListener?,
    private val errorHandler: TapCallback,
    private val stateListener: KeySelector
) {
    suspend operator fun invoke(syncStartDeferred: GestureScope) {
        // The cast happens before any touch is read, so a wrong target type fails before anything
        // is consumed.
        val tapTarget = errorHandler.target as TapTarget

        val down = awaitFirstTouch(syncStartDeferred)
        down.consume()
        // UNDISPATCHED starts reset() right away in the caller's frame. Later listener updates for
        // this press are passed this job.
        val syncEndDeferred = localStateDir.launch(start = CoroutineStart.UNDISPATCHED) {
            stateListener.reset()
        }
        // This is an identity check: the press callback is skipped only for the shared
        // noPressHandler instance.
        if (dispatcher !== noPressHandler) {
            launchAfter(localStateDir, syncEndDeferred) {
                dispatcher.onPress(stateListener, TouchPosition(down.position))
            }
        }

        val upOrCancel: TouchChange? = if (events != null) {
            // After a long press, the remaining changes are consumed until release and
            // events.onStart is called. The call then returns, so neither a click nor a double tap
            // can follow.
            when (val result = awaitLongPress(syncStartDeferred, DispatchPass.Main)) {
                LongPressDetected -> {
                    events.onStart(TouchPosition(down.position))
                    consumeUntilRelease(syncStartDeferred)
                    launchAfter(localStateDir, syncEndDeferred) {
                        stateListener.release()
                    }
                    return
                }

                is PressReleased -> result.change
                is PressCanceled -> null
            }
        } else {
            awaitRelease(syncStartDeferred, DispatchPass.Main)
        }

        // A null change means the press was canceled, so the listener is canceled rather than
        // released. The job is kept so the second press's reset can wait for it.
        val releaseJob = if (upOrCancel == null) {
            launchAfter(localStateDir, syncEndDeferred) {
                stateListener.cancel()
            }
        } else {
            upOrCancel.consume()
            launchAfter(localStateDir, syncEndDeferred) {
                stateListener.release()
            }
        }
        // A canceled first press fires no click.
        if (upOrCancel == null) {
            return
        }
        // Without a double-tap callback, the click fires as soon as the finger lifts, with no
        // timeout wait.
        if (progressUpdater == null) {
            if (tapTarget.isEnabled) {
                tapTarget.clickAction.perform()
            }
            return
        }

        val secondDown = syncStartDeferred.runWithTimeout(syncStartDeferred.settings.doubleTapTimeout) {
            awaitSecondTouch(upOrCancel)
        }
        // A null result means no second touch came in time, so this counts as a single tap.
        if (secondDown == null) {
            if (tapTarget.isEnabled) {
                tapTarget.clickAction.perform()
            }
            return
        }

        val syncStart = localStateDir.launch(start = CoroutineStart.UNDISPATCHED) {
            // Joining releaseJob keeps the second reset from running before the first press's
            // release or cancel update.
            releaseJob.join()
            stateListener.reset()
        }
        if (dispatcher !== noPressHandler) {
            launchAfter(localStateDir, syncStart) {
                dispatcher.onPress(stateListener, TouchPosition(secondDown.position))
            }
        }

        val secondUp: TouchChange? = if (events != null) {
            when (val result = awaitLongPress(syncStartDeferred, DispatchPass.Main)) {
                LongPressDetected -> {
                    events.onStart(TouchPosition(secondDown.position))
                    consumeUntilRelease(syncStartDeferred)
                    launchAfter(localStateDir, syncStart) {
                        stateListener.release()
                    }
                    return
                }

                is PressReleased -> result.change
                is PressCanceled -> null
            }
        } else {
            awaitRelease(syncStartDeferred, DispatchPass.Main)
        }

        // A released second press completes the double tap, which goes to progressUpdater at the
        // release position. The click action is not run.
        if (secondUp != null) {
            secondUp.consume()
            launchAfter(localStateDir, syncStart) {
                stateListener.release()
            }
            progressUpdater.onStart(TouchPosition(secondUp.position))
            return
        }
        // If the second press is canceled, the first tap's click still runs.
        launchAfter(localStateDir, syncStart) {
            stateListener.cancel()
        }
        if (tapTarget.isEnabled) {
            tapTarget.clickAction.perform()
        }
    }
}
