/*
 * Shows a single-choice dialog over a mixed list of Language, Season or MediaSourceType items and
 * reports the last tapped item when OK is pressed. show inflates the content view, sets up the
 * RecyclerView with the adapter in radio mode and this class as click listener, then opens the
 * dialog only for a non-empty list. Each tap clears the first selected item, marks the tapped one
 * selected and stores it in mEntity, which the OK button hands to IRadioSelectListener. show must
 * run before any tap, because it sets up mRecyclerView and the adapter.
 */
package com.velveza.aivideo.ui.view

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velveza.aivideo.R
import com.velveza.aivideo.entities.data.Language
import com.velveza.aivideo.entities.data.MediaSourceType
import com.velveza.aivideo.entities.data.Season
import com.velveza.aivideo.ui.adapter.DialogCheckItemAdapter
import com.velveza.aivideo.utilities.IOnItemClickListener
import com.velveza.libraryasustorlogin.utilities.DialogTool

class RadioSelectorDialog(private val mActivity: Activity, private val mList: List<Any>) : IOnItemClickListener {
    private lateinit var mRecyclerView: RecyclerView
    private val mAdapter: DialogCheckItemAdapter by lazy { DialogCheckItemAdapter(mActivity, mList) }
    /**
     * Last tapped item; it stays null until a tap, so pressing OK without a tap calls no listener.
     */
    private var mEntity: Any? = null

    fun show(title: String = "", listener: IRadioSelectListener) {
        val view = mActivity.layoutInflater.inflate(R.layout.layout_radio_dialog_content, null)

        mRecyclerView = view.findViewById(R.id.recyclerview)
        buildAdapter()

        // For an empty list no dialog appears and the listener is never called.
        if (mList.isNotEmpty()) {
            DialogTool.showCustomDialog(
                mActivity, title, view,
                mActivity.getString(R.string.cancel),
                { _, _ -> },
                mActivity.getString(R.string.ok),
                { _, _ -> mEntity?.let { listener.onChecked(it) } }
            ).setCancelable(true)
        }
    }

    private fun buildAdapter() {
        mRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        // 1 selects the radio-style check item
        mAdapter.setCheckItemType(1)
        mRecyclerView.adapter = mAdapter
        mAdapter.setItemClickListener(this)
    }

    /**
     * The selected flags are written on the caller's own list objects, so the caller sees the new
     * selection even after the dialog closes.
     */
    override fun <T> onClick(v: View?, entity: T, pos: Int) {
        // Clear the first previously selected item only
        for ((index, any) in mList.withIndex()) {
            if (any is Language && any.selected) { any.selected = false; mAdapter.notifyItemChanged(index); break }
            if (any is Season && any.selected) { any.selected = false; mAdapter.notifyItemChanged(index); break }
            if (any is MediaSourceType && any.selected) { any.selected = false; mAdapter.notifyItemChanged(index); break }
        }

        (entity as? Language)?.apply { selected = true; mAdapter.notifyItemChanged(pos) }
        (entity as? Season)?.apply { selected = true; mAdapter.notifyItemChanged(pos) }
        (entity as? MediaSourceType)?.apply { selected = true; mAdapter.notifyItemChanged(pos) }
        // The entity is stored even if it is none of the three types, so OK can pass it on
        // unmarked.
        mEntity = entity
    }

    interface IRadioSelectListener {
        fun onChecked(entity: Any)
    }
}
