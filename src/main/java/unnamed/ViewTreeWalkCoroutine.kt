/*
 * Yields the view itself, then every descendant when it is a ViewGroup, so the sequence covers the
 * whole subtree rooted at view.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

private suspend fun SequenceScope<View>.walkViewTree(view: View) {
    yield(view)
    if (view is ViewGroup) {
        val group: ViewGroup = view

        val it = group.descendants.iterator()
        if (it.hasNext()) {
            yieldAll(it)
        }
    }
}
