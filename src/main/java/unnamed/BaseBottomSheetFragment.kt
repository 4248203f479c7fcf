package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Lifecycle overrides are final, so subclasses only supply the binding and setup steps, always run
 * in this order.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var mContext: Context

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = inflateBinding(inflater, container)
        // Views are set up before listeners, after inflation and before the view is returned.
        setupViews()
        setupListeners()
        // The binding must be a BottomSheetLayoutBinding whose root is a CoordinatorLayout, or the
        // cast throws.
        return (binding as BottomSheetLayoutBinding).rootLayout as CoordinatorLayout
    }

    final override fun onStart() {
        super.onStart()
        // The behavior sits on the sheet's parent view; every start forces it fully expanded.
        val parent = requireView().parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(parent)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RootViewProvider

    abstract fun setupViews()
    abstract fun setupListeners()
}
