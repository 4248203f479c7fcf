/*
 * Shows the sort choices for one list group in a bottom sheet and reports the chosen one. The
 * group number picks a list from SortRepository. The entry matching the order saved in
 * SharedPreferencesManager for that group is marked checked before SortSheetAdapter shows the
 * list. Choosing an entry hides the sheet and passes the view, entry and position on to the
 * listener given at construction. A separate IDismissListener, set through setDismissListener,
 * hears only about cancellation of the dialog.
 */
package com.velveza.aivideo.ui.view

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.velveza.aivideo.R
import unnamed.BaseBottomSheetFragment
import com.velveza.aivideo.databinding.LayoutBottomSheetBinding
import com.velveza.aivideo.entities.data.SortData
import com.velveza.aivideo.ui.adapter.SortSheetAdapter
import com.velveza.aivideo.ui.home.repository.SortRepository
import com.velveza.aivideo.utilities.IOnItemClickListener
import com.velveza.aivideo.utilities.SharedPreferencesManager
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomUpSortSheet(private val groupType: Int, private val listener: IOnItemClickListener) :
    BaseBottomSheetFragment() {
    private lateinit var mViewBinding: LayoutBottomSheetBinding

    private lateinit var mRecyclerView: RecyclerView

    private lateinit var mTitle: TextView

    private lateinit var mAdapter: SortSheetAdapter

    private var dismissListener: IDismissListener? = null

    override fun bindingView(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        mViewBinding = LayoutBottomSheetBinding.inflate(layoutInflater, container, false)
        return mViewBinding
    }

    /**
     * Cancelling, such as by back press or an outside tap, is reported to dismissListener after
     * the base handling.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissListener?.onDismiss()
    }

    override fun findViews() {
        mRecyclerView = mViewBinding.sheetRecyclerview
        mTitle = mViewBinding.layoutSheetHeader.textAction
    }

    override fun setViews() {
        mTitle.text = mContext.getString(R.string.menu_title_sort)
        mViewBinding.layoutSheetHeader.root.visibility = View.VISIBLE

        mAdapter = buildAdapter()

        val mManager = LinearLayoutManager(mContext)
        mRecyclerView.layoutManager = mManager
        mRecyclerView.adapter = mAdapter
    }

    fun setDismissListener(listener: IDismissListener) {
        this.dismissListener = listener
    }

    private fun buildAdapter(): SortSheetAdapter =
        SortSheetAdapter().apply {
            setItemClickListener(object : IOnItemClickListener{
                // The two-argument click is left to the interface's default; only the positioned
                // click below acts.
                override fun <T> onClick(view: View?, t: T) {
                    super.onClick(view, t)
                }

                override fun <T> onClick(v: View?, entity: T, pos: Int) {
                    // Hides the sheet through the BottomSheetBehavior of the binding root's
                    // parent. That parent must be the bottom sheet container, or the cast or
                    // lookup fails. The click is forwarded only after hiding.
                    BottomSheetBehavior.from(mViewBinding.root.parent as View).state = BottomSheetBehavior.STATE_HIDDEN
                    listener.onClick(v, entity, pos)
                }
            })
            setSortGroup(groupType)
            setSortList(buildSortList())
        }

    private fun buildSortList(): List<SortData> {
        // Group numbers 0 to 4 pick one of five repository lists. Any other number yields an empty
        // list, so the sheet shows no entries.
        val list = when(groupType){
            0 -> SortRepository.smbSortList
            1 -> SortRepository.mediaSortList
            2 -> SortRepository.nonMediaSortList
            3 -> SortRepository.recentlySortList
            4 -> SortRepository.playlistSortList
            else -> listOf()
        }
        val sortOrder = SharedPreferencesManager.getInstance(mContext).getSortOrder(groupType)
        // The repository lists are shared objects, so a checked flag left by an earlier sheet is
        // cleared before the saved order is marked. This clears the first checked entry found.
        list.find { it.isChecked }?.isChecked = false
        // The saved pair matches an entry when its first value equals orderBy and its second
        // equals order. With no match, nothing stays checked.
        list.find { it.orderBy == sortOrder.first && it.order == sortOrder.second }?.isChecked = true
        return list
    }

    /**
     * Callback for cancellation of the sheet, registered through setDismissListener.
     */
    fun interface IDismissListener {
        fun onDismiss()
    }

    companion object {
        val TAG = BottomUpSortSheet::class.simpleName
    }
}
