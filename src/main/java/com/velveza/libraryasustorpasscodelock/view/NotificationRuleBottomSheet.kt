/*
 * Shows a bottom sheet listing Int notification rule options, starting at 70% of screen height,
 * and reports the tapped option to its caller. onCreateDialog inflates the layout, takes the sheet
 * behavior from the view's parent and sets up the list. onStart collapses the sheet to its peek
 * height. A drag toward expanded grows the title's top margin. A row tap sends the value out and
 * hides the sheet.
 */
package com.velveza.libraryasustorpasscodelock.view

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velveza.libraryasustorpasscodelock.databinding.SheetNotificationRuleBinding
import com.velveza.libraryasustorpasscodelock.utilities.UtilTool
import com.velveza.libraryasustorpasscodelock.view.adapter.NotificationRuleAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * defaultValue goes to NotificationRuleAdapter as the starting rule, and selected gets the chosen
 * Int; left at its default, a tap just closes the sheet.
 */
class NotificationRuleBottomSheet(private val defaultValue: Int = 0, private val selected: (method: Int) -> Unit = {}) : BottomSheetDialogFragment() {

    private lateinit var mBinding: SheetNotificationRuleBinding
    // Set only in onCreateDialog; onStart and the row callback reach it through safe calls, so
    // they are no-ops while it is null.
    private var mBehavior: BottomSheetBehavior<View>? = null

    // Rebuilt by the system (a rotation, a restored process), the sheet has lost its caller's
    // callback, so it closes instead of taking a pick that would go nowhere.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        mBinding = SheetNotificationRuleBinding.inflate(layoutInflater)
        dialog.setContentView(mBinding.root)
        // setContentView must run first, since the behavior belongs to the dialog's sheet
        // container that becomes the root's parent.
        mBehavior = BottomSheetBehavior.from((mBinding.root.parent as View))
        // 70% of screen height as peek, e.g. 1800 px screen gives 1260 px; a null context leaves
        // the peek unchanged.
        context?.let { mBehavior?.peekHeight = (UtilTool.getScreenHeight(it) * 0.7).toInt() }
        mBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val layoutParams =
                    mBinding.title.layoutParams as ViewGroup.MarginLayoutParams

                // Top margin of the title moves from 12dp to 36dp as the sheet expands
                val topBefore =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics
                    ).toInt()
                val topAfter =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 36f, resources.displayMetrics
                    ).toInt()
                // With density 3 the bounds are 36 px and 108 px; slideOffset 1 gives 108, 0.25
                // gives 36 + 18 = 54, and negative offsets drop it below 36.
                val top = topBefore + ((topAfter - topBefore) * slideOffset).toInt()

                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    top,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin
                )
                // Assigning the params back applies the margin on the next layout pass.
                mBinding.title.layoutParams = layoutParams
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {}
        })
        setRecyclerView()
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Applied on every start, so the sheet always appears at the 70% peek height.
        mBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun setRecyclerView() {
        mBinding.ruleRecyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = NotificationRuleAdapter(defaultValue) {
            selected(it)
            // A hidden sheet in a BottomSheetDialog closes the dialog, so the choice is delivered
            // before the sheet goes away.
            mBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        mBinding.ruleRecyclerView.adapter = adapter
        // The list's own size does not follow its contents, so adapter changes do not re-measure
        // it.
        mBinding.ruleRecyclerView.setHasFixedSize(true)
    }
}
