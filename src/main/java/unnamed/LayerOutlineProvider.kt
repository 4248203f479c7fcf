/*
 * Supplies view outlines chosen by a fixed type code: 0 gives a full-size rectangle, 1 reuses an
 * outline held by a compose ViewLayer, and any other code always throws.
 */
package unnamed

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.compose.ui.graphics.layer.ViewLayer

class LayerOutlineProvider(val type: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        when (type) {
            0 -> {
                outline.setRect(0, 0, view.width, view.height)
                outline.setAlpha(0f) // Make fully transparent
            }
            1 -> {
                // If the view is not a ViewLayer, or it holds no outline, the outline is left as
                // the platform passed it in.
                if (view is ViewLayer) {
                    val outl: Outline? = view.m
                    if (outl != null) {
                        outline.set(outl)
                    }
                }
            }
            else -> {
                view as androidx.compose.ui.platform.ViewLayer
                // No outline is available for this layer type
                throw NullPointerException()
            }
        }
    }
}
