/*
 * Shows a plain list of StreamInfo rows, all in one layout inflated with the stored context and
 * bound by MediaStreamInfoViewHolder. That holder decides, per entry, which part of the row is
 * visible. The row count is the size of the list, and setList swaps the list and redraws all rows.
 */
package com.velveza.aivideo.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.velveza.aivideo.base.BaseAdapter
import com.velveza.aivideo.databinding.ItemStreamInfoBinding
import com.velveza.aivideo.entities.data.StreamInfo

class MediaStreamInfoAdapter(val mContext: Context, var mDataList: List<StreamInfo>) :
    BaseAdapter<MediaStreamInfoViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaStreamInfoViewHolder {
        val binding = ItemStreamInfoBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return MediaStreamInfoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MediaStreamInfoViewHolder, position: Int) {
        // An empty list returns a count of 0, and the check also skips the lookup if this method
        // is reached with no data.
        if(!mDataList.isEmpty()) {
            val info: StreamInfo = mDataList.get(position)
            holder.onBind(mContext, info, position)
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * Replaces the list reference, then rebinds all rows.
     */
    fun setList(list: List<StreamInfo>) {
        mDataList = list
        notifyDataSetChanged()
    }
}
