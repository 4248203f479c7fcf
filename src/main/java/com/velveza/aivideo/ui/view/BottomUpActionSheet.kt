/*
 * Shows a list of actions in a bottom sheet for one item, which may be a file, a media entry, a
 * ConvertLog or null. setViews fills the optional header title from the item and builds an
 * ActionSheetAdapter over mList. If a click listener was registered beforehand through
 * setActionListener, setViews also wires the adapter. Any chosen action then goes to that listener
 * together with the sheet's own item, and the sheet dismisses itself.
 */
package com.velveza.aivideo.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import unnamed.BaseBottomSheetFragment
import com.velveza.aivideo.base.BaseMediaEntity
import com.velveza.aivideo.databinding.LayoutBottomSheetBinding
import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.entities.data.ConvertLog
import com.velveza.aivideo.ui.adapter.ActionSheetAdapter
import com.velveza.aivideo.ui.adapter.ActionSheetAdapter.IActionListener

class BottomUpActionSheet(private val mEntity: Any?, private val mList: List<Any>, val mShowHeader: Boolean = false) : BaseBottomSheetFragment() {
    private lateinit var mViewBinding: LayoutBottomSheetBinding

    private lateinit var mRecyclerView: RecyclerView

    private lateinit var mTitle: TextView

    private lateinit var mAdapter : ActionSheetAdapter

    /**
     * Set by setActionListener and read once in setViews, so a listener set after setViews has run
     * never reaches the adapter.
     */
    private var mClickListener: IActionListener? = null
    private var mListener: IActionListener? = null

    override fun bindingView(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        mViewBinding = LayoutBottomSheetBinding.inflate(layoutInflater, container, false)
        return mViewBinding
    }

    override fun findViews() {
        mRecyclerView = mViewBinding.sheetRecyclerview
        mTitle = mViewBinding.layoutSheetHeader.textAction
    }

    override fun setViews() {
        // Files show their file name and other media their title; anything else, including null,
        // gets an empty title.
        mTitle.text = when (mEntity) {
            is SystemFileEntity -> mEntity.fileName
            is BaseMediaEntity -> mEntity.title
            else -> ""
        }
        // The header is visible only when an item exists and mShowHeader is true; a null item
        // hides it whatever the flag says.
        mEntity?.let { if (mShowHeader) { mViewBinding.layoutSheetHeader.root.visibility = View.VISIBLE } else { mViewBinding.layoutSheetHeader.root.visibility = View.GONE } } ?: run { mViewBinding.layoutSheetHeader.root.visibility = View.GONE }
        mAdapter = buildAdapter()
        // ConvertLog items switch the adapter to item type 0 before it is attached to the
        // RecyclerView.
        if (mEntity is ConvertLog) {
            mAdapter.setItemType(0)
        }

        val mManager = LinearLayoutManager(mContext)
        mRecyclerView.layoutManager = mManager
        mRecyclerView.adapter = mAdapter
        mClickListener?.let {
            mAdapter.setActionListener(object : IActionListener {
                // The adapter's entity argument is ignored and the sheet's own item is forwarded
                // instead. The sheet closes only after the listener returns.
                override fun onAction(action: Any, entity: Any?) {
                    mClickListener?.let {
                        it.onAction(action = action, entity = mEntity)
                        dismiss()
                    }
                }
            })
        }
    }

    fun setActionListener(listener: IActionListener) { mClickListener = listener }

    private fun buildAdapter(): ActionSheetAdapter {
        return ActionSheetAdapter(mContext, mList, mListener)
    }

    companion object {
        const val TAG = "BottomUpActionMenu"
    }
}
