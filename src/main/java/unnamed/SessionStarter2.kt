/*
 * Runs the monitor loop each time the app lifecycle reaches STARTED and cancels it when the
 * lifecycle falls below that state.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

private suspend fun SessionStarter2(monitor: LoginStatusMonitor) {
    AppLifecycleOwner.instance.repeatOnLifecycle(Lifecycle.State.STARTED) {
        monitor.monitorLoop()
    }
}
