/*
 * Runs one scroll capture step. It copies the requested Rect's edges into a CaptureArea and
 * captures through ScrollCaptureHelper with the session. The resulting area is converted back to a
 * platform Rect and passed to the consumer.
 */
package unnamed

import android.graphics.Rect
import android.view.ScrollCaptureSession
import java.util.function.Consumer

class ScrollCaptureCoroutine(
    private val capturer: ScrollCaptureHelper,
    private val session: ScrollCaptureSession,
    private val area: Rect,
    private val consumer: Consumer<Rect>,
) {
    suspend operator fun invoke() {
        val captureArea = CaptureArea(
            area.left,
            area.top,
            area.right,
            area.bottom,
        )
        val result = ScrollCaptureHelper.capture(capturer, session, captureArea)
        this.consumer.accept(RectConversions.toPlatformRect(result))
    }
}
