/*
 * Lists media sources followed by one add-source footer row, which always sits at the last
 * position, itemCount - 1. Data rows are filled by SourceViewHolder. Every row, footer included,
 * sends its clicks to this adapter's onClick, which uses the holder tag to tell footer clicks from
 * item clicks.
 */
package com.velveza.aivideo.ui.settings.mediasource.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseAdapter
import com.velveza.aivideo.databinding.ItemLibraryAddSourceBinding
import com.velveza.aivideo.databinding.ItemLibrarySourceBinding

class SourceAdapter(val mContext: Context, var mDataList: List<Any>) : BaseAdapter<SourceViewHolder>(), View.OnClickListener {
    private val mTypeSource: Int = 0
    private val mTypeFooter: Int = 1

    private var mFooterClickListener: OnFooterClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceViewHolder {
        // Any view type other than mTypeSource gets the add-source footer layout.
        val binding = when (viewType) {
            mTypeSource -> ItemLibrarySourceBinding.inflate(LayoutInflater.from(mContext), parent, false)
            else -> ItemLibraryAddSourceBinding.inflate(LayoutInflater.from(mContext), parent, false)
        }

        return SourceViewHolder(binding)
    }

    /**
     * The footer has nothing to bind but still gets the tag and click listener, which onClick
     * needs.
     */
    override fun onBindViewHolder(holder: SourceViewHolder, position: Int) {
        when (getItemViewType(position)) {
            mTypeSource -> {
                val source = mDataList[position]
                holder.onBind(mContext, source, position)
            }
        }

        holder.itemView.setTag(R.id.holder, holder)
        holder.itemView.setOnClickListener(this)
    }

    /**
     * With 3 sources itemCount is 4, so position 3 is the footer; with an empty list the footer is
     * at position 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            itemCount - 1 -> mTypeFooter
            else -> mTypeSource
        }
    }

    override fun getItemCount(): Int = mDataList.size + 1

    /**
     * Footer clicks go to the footer listener. Any other position is passed, with its mDataList
     * entry, to the inherited item listener.
     */
    override fun onClick(view: View?) {
        view?.let {
            val holder = it.getTag(R.id.holder) as SourceViewHolder
            val position = holder.layoutPosition
            when (getItemViewType(position)) {
                mTypeFooter -> mFooterClickListener?.onFooterClick()
                else -> mOnItemClickListener?.onClick(view, mDataList[position], position)
            }
        }
    }

    fun setList(list: List<Any>) {
        mDataList = list
        notifyDataSetChanged()
    }

    fun setFooterClickListener(listener: OnFooterClickListener) {
        mFooterClickListener = listener
    }

    interface OnFooterClickListener {
        fun onFooterClick()
    }
}
