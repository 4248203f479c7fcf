package unnamed

import androidx.compose.ui.platform.AndroidComposeView

/**
 * Suspends on the owner's compose view until its pending work is done.
 */
class ComposeViewAwaiter(
    private val owner: ViewOwner
) {

    /**
     * Reads composeView from the owner on every call, so the current view is used.
     */
    suspend operator fun invoke() {
        val view: AndroidComposeView = owner.composeView
        view.x.l()
    }

}
