/*
 * Base bottom sheet that keeps the attached context, has subclasses inflate a binding and then
 * runs findViews before setViews on it, and expands the sheet fully on each start. The lifecycle
 * overrides are final, so subclasses change only the three abstract steps.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Set in onAttach; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = bindingView(inflater, container)
        // The views are found before they are set up, after inflation and before the view is
        // returned.
        findViews()
        setViews()
        return binding.root
    }

    final override fun onStart() {
        super.onStart()
        // The sheet behavior sits on the parent of this fragment's view, not on the view itself.
        val parent = requireView().parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(parent)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    abstract fun bindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding

    abstract fun findViews()
    abstract fun setViews()
}
