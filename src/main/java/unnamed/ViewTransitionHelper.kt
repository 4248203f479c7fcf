/*
 * Handles bottom-sheet callbacks whose behaviour depends on kind and target. Kind 0 ignores
 * sliding and cancels its Cancellable target once the state becomes 5. Kind 1 and every other kind
 * ignore state changes and move the top view of a BottomSheetActionMenu or BottomSheetOptionMenu
 * target as the sheet slides. The target must match the type its kind casts to.
 */
package unnamed

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

class ViewTransitionHelper(val kind: Int, val target: Any) : BaseViewTransition() {

    override fun applyTransformation(view: View?, progress: Float) {
        when (kind) {
            0 -> return Unit
            1 -> {
                val menu = target as BottomSheetActionMenu
                var mBinding = menu.mBinding
                val topView = mBinding.topView
                val layoutParams = topView.layoutParams
                val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                // The top margin is interpolated by progress between the applyDimension results
                // for 12 and 36, then truncated; if those give 24 and 72 pixels, progress 0.5
                // yields 24 + 24 = 48.
                val minMargin = TypedValue.applyDimension(1, 12.0f, menu.resources.displayMetrics).toInt()
                val maxMargin = TypedValue.applyDimension(1, 36.0f, menu.resources.displayMetrics).toInt()
                val topMargin = minMargin + ((maxMargin - minMargin) * progress).toInt()
                marginLayoutParams.setMargins(marginLayoutParams.leftMargin, topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin)
                mBinding = menu.mBinding
                val topView2 = mBinding.topView
                // Assigning the params back to the view makes it lay out again with the new
                // margin.
                topView2.layoutParams = marginLayoutParams
            }
            else -> {
                // Uses the same margin interpolation as kind 1, applied to an option menu's top
                // view.
                val menu = target as BottomSheetOptionMenu
                var mBinding = menu.mBinding
                val topView = mBinding.topView
                val layoutParams = topView.layoutParams
                val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                val minMargin = TypedValue.applyDimension(1, 12.0f, menu.resources.displayMetrics).toInt()
                val maxMargin = TypedValue.applyDimension(1, 36.0f, menu.resources.displayMetrics).toInt()
                val topMargin = minMargin + ((maxMargin - minMargin) * progress).toInt()
                marginLayoutParams.setMargins(marginLayoutParams.leftMargin, topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin)
                mBinding = menu.mBinding
                val topView2 = mBinding.topView
                topView2.layoutParams = marginLayoutParams
            }
        }

        return Unit
    }

    override fun onStateChanged(view: View?, state: Int) {
        when (kind) {
            0 -> {
                if (state == 5) {
                    val dialog = target as Cancellable
                    dialog.cancel()
                }
            }
            else -> return
        }

        return Unit
    }

    private fun updateFraction(view: View?, fraction: Float) {
    }

    private fun updateState(view: View?, state: Int) {
    }

    private fun updateVisibility(view: View?, position: Int) {
    }
}
