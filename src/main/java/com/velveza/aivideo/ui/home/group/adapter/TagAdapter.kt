/*
 * Lists plain tag rows, each inflated from ItemTagBinding and filled in by TagViewHolder. setList
 * replaces the backing list.
 */
package com.velveza.aivideo.ui.home.group.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velveza.aivideo.base.BaseAdapter
import com.velveza.aivideo.databinding.ItemTagBinding

class TagAdapter(private val mContext: Context, var mDataList: List<Any>) :
    BaseAdapter<TagViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val itemTagBinding = ItemTagBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return TagViewHolder(itemTagBinding)
    }

    /**
     * Items are passed on unchanged, and TagViewHolder casts them to String, so the list must hold
     * only strings. The empty check skips binding when there is no data.
     */
    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        if (mDataList.isNotEmpty()) {
            holder.onBind(mContext, mDataList[position], position)
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    fun setList(list: List<Any>) {
        mDataList = list
        // The new list may differ in size, so every row is rebound.
        notifyDataSetChanged()
    }
}
