/*
 * Shows a mixed list of search results and group headers in a RecyclerView and reports taps to the
 * inherited item click listener. getItemViewType sorts each item into type 1 or 5, and
 * onCreateViewHolder picks the header layout for 5 and the grid layout for anything else.
 * onBindViewHolder puts each holder in its view's tag so that onClick and the decoration callbacks
 * can find the holder and its current position again. setList swaps the whole list.
 */
package com.velveza.aivideo.ui.home.group.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseAdapter
import com.velveza.aivideo.base.RecyclerViewItemDecoration
import com.velveza.aivideo.databinding.ItemLayoutGridListBinding
import com.velveza.aivideo.databinding.ItemLayoutGroupHeaderBinding
import com.velveza.aivideo.entities.data.SearchInfo
import com.velveza.aivideo.entities.data.SearchInfoActor
import com.velveza.aivideo.entities.data.SearchInfoHeader
import com.velveza.aivideo.ui.home.adapter.MediaViewHolder
import com.velveza.aivideo.utilities.IOnItemClickListener

class SearchAdapter(private val mContext: Context, var mDataList: List<Any>) :
    BaseAdapter<MediaViewHolder>(),
    View.OnClickListener,
    RecyclerViewItemDecoration.DecorationInterface {
    /**
     * Relies on the holder tag set in onBindViewHolder, so it only works for views that have been
     * bound. A position past the end of the list gives false.
     */
    override fun isHeader(view: View): Boolean {
        val holder = view.getTag(R.id.holder) as MediaViewHolder
        val position = holder.layoutPosition
        return mDataList.size > position && mDataList[position] is SearchInfoHeader
    }

    /**
     * A row counts as a footer when the row after it is a header. In [header, item, item, header],
     * row 2 is a footer, and the last row is never one because position + 1 equals the size.
     */
    override fun isFooter(view: View): Boolean {
        val holder = view.getTag(R.id.holder) as MediaViewHolder
        val position = holder.layoutPosition + 1
        return mDataList.size > position && mDataList[position] is SearchInfoHeader
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val viewBinding: ViewBinding = if (viewType == 5) {
            ItemLayoutGroupHeaderBinding.inflate(LayoutInflater.from(mContext), parent, false)
        } else {
            ItemLayoutGridListBinding.inflate(LayoutInflater.from(mContext), parent, false)
        }
        return MediaViewHolder(viewBinding)
    }

    /**
     * The same tag and this listener are also set on the optional action and view-all views, so
     * one onClick serves all of them and the tapped view tells them apart.
     */
    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        if (mDataList.isNotEmpty()) {
            val item = mDataList[position]
            holder.updateSelectMode(item, false)
            holder.onBind(mContext, item, position)
            holder.itemView.setTag(R.id.holder, holder)
            holder.itemView.setOnClickListener(this)
            if (holder.mActionLayout != null) {
                holder.mActionLayout!!.setTag(R.id.holder, holder)
                holder.mActionLayout!!.setOnClickListener(this)
            }
            if (holder.mHeaderViewAll != null) {
                holder.mHeaderViewAll!!.setTag(R.id.holder, holder)
                holder.mHeaderViewAll!!.setOnClickListener(this)
            }
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    // 1: search result item, 5: group header, -1: unknown
    override fun getItemViewType(position: Int): Int {
        val item = mDataList[position]
        return when (item) {
            is SearchInfo, is SearchInfoActor -> {
                1
            }
            is SearchInfoHeader -> {
                5
            }
            else -> {
                -1
            }
        }
    }

    /**
     * The position is read at click time, not at bind time, so it follows any moves made since the
     * row was bound.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            val holder = view.getTag(R.id.holder) as MediaViewHolder
            val position = holder.layoutPosition
            if (mOnItemClickListener != null) {
                val listener: IOnItemClickListener = mOnItemClickListener!!
                listener.onClick(view, mDataList[position], position)
            }
        }
    }

    /**
     * Replaces the list without diffing, so every visible row is rebound.
     */
    fun setList(list: List<Any>) {
        mDataList = list
        notifyDataSetChanged()
    }
}
