/*
 * Shows a list of mixed entities in an action sheet. It uses one of two row layouts, log rows or
 * action rows, and setItemType picks which one for the whole adapter. Each bound row stores its
 * holder as a view tag. The shared click handler reads that tag to find the row position and
 * passes the entity at that position to the listener.
 */
package com.velveza.aivideo.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseAdapter
import com.velveza.aivideo.databinding.ItemActionSheetBinding
import com.velveza.aivideo.databinding.ItemLogBinding

class ActionSheetAdapter(
    private val mContext: Context,
    private var mDataList: List<Any>,
    private var mActionListener: IActionListener?
) : BaseAdapter<ActionSheetViewHolder>(), View.OnClickListener {

    interface IActionListener {
        fun onAction(action: Any, entity: Any? = null)
    }

    /**
     * -1 means no type has been set, so rows use the action sheet layout. The value is read only
     * when holders are created, so setItemType should be called before rows are first laid out.
     */
    private var mType = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionSheetViewHolder {
        val binding = if (mType == TYPE_LOG) {
            ItemLogBinding.inflate(LayoutInflater.from(mContext), parent, false)
        } else {
            ItemActionSheetBinding.inflate(LayoutInflater.from(mContext), parent, false)
        }
        return ActionSheetViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ActionSheetViewHolder, position: Int) {
        if (mDataList.isNotEmpty()) {
            val entity = mDataList[position]
            holder.onBind(
                mContext,
                entity,
                position
            )
            // onClick reads this tag back to find the holder, and from it the clicked row.
            holder.itemView.setTag(R.id.holder, holder)
            holder.itemView.setOnClickListener(this)
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onClick(v: View?) {
        mActionListener?.let { actionListener ->
            v?.let {
                val holder = it.getTag(R.id.holder) as ActionSheetViewHolder
                // layoutPosition is the row's current place in the laid-out list and indexes
                // mDataList. No entity argument is passed, so the listener gets the default null.
                val position = holder.layoutPosition
                actionListener.onAction(mDataList[position])
            }
        }
    }

    fun setActionListener(listener: IActionListener) {
        mActionListener = listener
    }

    fun setItemType(type: Int) {
        mType = type
    }
}
