/*
 * Adapter for dialog lists whose rows are check boxes or radio buttons, chosen by
 * setCheckItemType. Each bind tags the control and the row view with the holder and routes both of
 * their clicks to one handler. That handler sends the view, the entity at the holder's layout
 * position, and the position itself to mOnItemClickListener from BaseAdapter. setList swaps in a
 * new list and rebinds all rows.
 */
package com.velveza.aivideo.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseAdapter
import com.velveza.aivideo.databinding.ItemCheckboxBinding
import com.velveza.aivideo.databinding.ItemRadioBinding

class DialogCheckItemAdapter(
    val mContext: Context,
    var mDataList: List<Any>) :
    BaseAdapter<CheckItemViewHolder>(), View.OnClickListener {

    /**
     * 1 gives radio rows, and 0 or any other value gives check box rows. The value is read when
     * holders are created, so set it before the list is shown.
     */
    private var mCheckItemType = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckItemViewHolder {
        val binding = when(mCheckItemType) {
            0 -> {
                ItemCheckboxBinding.inflate(LayoutInflater.from(mContext), parent, false)
            } 1 -> {
                ItemRadioBinding.inflate(LayoutInflater.from(mContext), parent, false)
            } else -> {
                ItemCheckboxBinding.inflate(LayoutInflater.from(mContext), parent, false)
            }
        }
        return CheckItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CheckItemViewHolder, position: Int) {
        if (mDataList.isNotEmpty()) {
            val entity = mDataList[position]
            holder.onBind(mContext, entity,
                position
            )
            // The control gets its own tag and listener because a click consumed by a clickable
            // child does not reach the row's listener.
            holder.mCheckBox?.let { checkBox ->
                checkBox.setTag(R.id.holder, holder)
                checkBox.setOnClickListener(this)
            }
            holder.mRadioButton?.let { radio ->
                radio.setTag(R.id.holder, holder)
                radio.setOnClickListener(this)
            }
            holder.itemView.setTag(R.id.holder, holder)
            holder.itemView.setOnClickListener(this)
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onClick(v: View?) {
        v?.let {
            val holder = it.getTag(R.id.holder) as CheckItemViewHolder
            // The position is taken from the holder at click time rather than at bind time, so it
            // follows rows that have moved.
            val position = holder.layoutPosition
            mOnItemClickListener?.let { listener ->
                listener.onClick(it, mDataList[position], position)
            }
        }
    }

    fun setList(list: List<Any>) {
        mDataList = list
        // The list is replaced by reference, and all rows are rebound.
        notifyDataSetChanged()
    }

    fun setCheckItemType(type: Int) {
        mCheckItemType = type
    }

}
