/*
 * Serves as a one-argument callback for an AndroidComposeView, with kind choosing the job. For
 * kind 0 the argument wraps a key event whose key code is matched to a be1 value. Focus moves only
 * when D returns 2: the focus owner is asked first, then FocusFinder looks for an Android view
 * outside this one, and finally the owner is asked again. Any other kind runs a qi1 block on the
 * view's handler thread.
 */
package unnamed

import android.os.Looper
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.ui.platform.AndroidComposeView

/**
 * Two handlers for [AndroidComposeView]: kind 0 turns a key event into a focus
 * move, any other kind runs a block on the view's handler thread.
 */
class ComposeKeyHandler(
    val view: AndroidComposeView,
    val kind: Int,
) : w32(1), si1 {
    /**
     * Kind 0 returns true when the key event was consumed and false when it was not; the other
     * kind always returns Unit.
     */
    override fun a(o: Any?): Any? {
        when (kind) {
            0 -> {
                val keyEvent = (o as e22).a
                val offset = view.U
                val nativeKeyCode: Long = y(keyEvent)
                // The tests run in order, so the first match wins, and only the first branch looks
                // at modifiers: shift gives be1(2), otherwise be1(1). A code that matches none of
                // them gives null, and the method returns false.
                val androidKey = if (a22.a(nativeKeyCode, a22.g)) {
                    be1(if (keyEvent.isShiftPressed) 2 else 1)
                } else if (a22.a(nativeKeyCode, a22.e)) {
                    be1(4)
                } else if (a22.a(nativeKeyCode, a22.d)) {
                    be1(3)
                } else if (a22.a(nativeKeyCode, a22.b) || a22.a(nativeKeyCode, a22.k)) {
                    be1(5)
                } else if (a22.a(nativeKeyCode, a22.c) || a22.a(nativeKeyCode, a22.l)) {
                    be1(6)
                } else if (a22.a(nativeKeyCode, a22.f) || a22.a(nativeKeyCode, a22.i) || a22.a(
                        nativeKeyCode, a22.m)
                ) {
                    be1(7)
                } else if (a22.a(nativeKeyCode, a22.a) || a22.a(nativeKeyCode, a22.j)) {
                    be1(8)
                } else {
                    null
                }
                if (androidKey != null) {
                    val direction = androidKey.a
                    // When D does not return 2, control falls through to return false, even for a
                    // mapped key.
                    if (D(keyEvent) == 2) {
                        val direction2 = e0(direction)
                        val rect = view.v()
                        // The focus owner gets the first try, using the view's current rect; a
                        // null result counts as true, so only an explicit false goes on.
                        if ((view.focusOwner as ie1).d(direction, rect, ib(androidKey, 1)) ?: true) {
                            return true
                        }
                        // Only values 1 and 2 go on to the search outside this Compose view.
                        if (direction != 1 && direction != 2) {
                            return false
                        }
                        // If e0 gives no Android direction, the search is skipped and the focus
                        // owner is asked again below.
                        if (direction2 != null) {
                            val focusDirection: Int = direction2
                            val focusFinder = FocusFinder.getInstance()
                            var candidate: View? = view
                            // Skip candidates that lie inside this view and search on from them.
                            search@ while (true) {
                                // The loop ends with null when FocusFinder finds nothing, with the
                                // view itself when the search wraps round to it, or with the first
                                // candidate not nested inside the view.
                                if (candidate == null) {
                                    break
                                }
                                candidate = focusFinder.findNextFocus(
                                    view.getRootView() as ViewGroup,
                                    candidate,
                                    focusDirection
                                )
                                if (candidate == null) {
                                    continue
                                }
                                if (candidate == view) {
                                    break
                                }
                                // Climbs the candidate's parents; reaching this view marks it as a
                                // descendant, so the search resumes from it.
                                var existingParent: ViewParent? = candidate.getParent()
                                while (existingParent != null) {
                                    if (existingParent === view) {
                                        continue@search
                                    }
                                    existingParent = existingParent.getParent()
                                }
                                break
                            }
                            // Wrapping round to this view means no outside view lies in that
                            // direction.
                            if (candidate == view) {
                                candidate = null
                            }
                            if (candidate != null) {
                                // If the rect is missing, or n0 cannot convert it, this throws
                                // instead of moving focus without bounds.
                                val globalBounds = (if (rect != null) n0(rect) else null)
                                    ?: throw IllegalStateException(
                                        "Invalid rect")
                                // Both window locations share one offset array, so the candidate's
                                // coordinates are copied out before the view's overwrite them.
                                candidate.getLocationInWindow(offset)
                                val leftInParent = offset[0]
                                val topInParent = offset[1]
                                view.getLocationInWindow(offset)
                                // Offsetting by view minus candidate location puts the bounds in
                                // the candidate's frame. For example, a view at (0, 100) and a
                                // candidate at (0, 400) move the rect up by 300.
                                globalBounds.offset(
                                    offset[0] - leftInParent,
                                    offset[1] - topInParent
                                )
                                // A group that already has focus counts as success. Focusable
                                // groups not holding focus, and Compose views, take the request
                                // with the bounds directly.
                                val focused = if (candidate is ViewGroup) {
                                    if (candidate.isFocused()) {
                                        true
                                    } else if (candidate.isFocusable && !candidate.hasFocus()) {
                                        candidate.requestFocus(direction2, globalBounds)
                                    } else if (candidate is AndroidComposeView) {
                                        candidate.requestFocus(direction2, globalBounds)
                                    } else if (globalBounds != null) {
                                        // Otherwise the child nearest the bounds in that direction
                                        // is tried first, falling back to the group itself.
                                        val childInDirection = FocusFinder.getInstance()
                                            .findNextFocusFromRect(
                                                candidate,
                                                globalBounds,
                                                direction2
                                            )
                                        if (childInDirection != null) {
                                            childInDirection.requestFocus(
                                                direction2,
                                                globalBounds
                                            )
                                        } else {
                                            candidate.requestFocus(direction2, globalBounds)
                                        }
                                    } else {
                                        val focusedChild = if (candidate.hasFocus()) {
                                            candidate.findFocus()
                                        } else {
                                            null
                                        }
                                        val nextChild = FocusFinder.getInstance().findNextFocus(
                                            candidate,
                                            focusedChild,
                                            direction2
                                        )
                                        if (nextChild != null) {
                                            nextChild.requestFocus(direction2)
                                        } else {
                                            candidate.requestFocus(direction2)
                                        }
                                    }
                                } else {
                                    candidate.requestFocus(direction2, globalBounds)
                                }
                                // A declined request drops through to the focus owner below
                                // instead of returning false.
                                if (focused) {
                                    return true
                                }
                            }
                        }
                        // If b returns false, the event counts as consumed without the second call
                        // to d.
                        if (!(view.focusOwner as ie1).b(direction, false, false)) {
                            return true
                        }
                        // Second try on the focus owner, now without a rect and with ib built from
                        // 0; null again counts as handled.
                        return (view.focusOwner as ie1).d(
                            direction,
                            null,
                            ib(androidKey, 0)
                        ) ?: true
                    }
                }
                return false
            }

            else -> {
                val block = o as qi1
                val owner = view
                // Runs the block at once when already on the handler's looper; otherwise posts it
                // wrapped in q5. With no handler the post is skipped, so the block runs only if
                // the current thread has no looper either.
                if (owner.getHandler()?.looper != Looper.myLooper()) {
                    val target = view
                    target.getHandler()?.post(q5(1, block))
                } else {
                    block.b()
                }
                return Unit
            }
        }
    }
}
