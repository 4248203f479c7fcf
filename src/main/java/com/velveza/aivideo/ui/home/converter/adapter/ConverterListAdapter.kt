/*
 * Shows a list that mixes ConvertLog and ConvertTask items and passes row gestures on to
 * listeners. onBindViewHolder lets ConvertListViewHolder fill the row. It then stores the holder
 * on each interactive view under R.id.holder and registers the adapter itself as that view's
 * listener. The handlers read the tag back, take the holder's current layout position and look the
 * item up in mDataList. Clicks and long clicks go to the listeners inherited from BaseAdapter, and
 * drag-handle touches go to mOnTouchListener. setList replaces the whole list and redraws every
 * row.
 */
package com.velveza.aivideo.ui.home.converter.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseAdapter
import com.velveza.aivideo.databinding.ItemConverterListBinding
import com.velveza.aivideo.entities.data.ConvertLog

class ConverterListAdapter(val mContext: Context, var mDataList: List<Any>) : BaseAdapter<ConvertListViewHolder>(),
    View.OnClickListener, View.OnLongClickListener, View.OnTouchListener{
    var mOnTouchListener: IOnTouchListener? = null

    interface IOnTouchListener{
        fun onTouch(v: View, event: MotionEvent?, viewHolder: RecyclerView.ViewHolder?)
    }

    fun setOnTouchListener(listener: IOnTouchListener){
        mOnTouchListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConvertListViewHolder {
        val rowView = ItemConverterListBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return ConvertListViewHolder(rowView)
    }

    override fun onBindViewHolder(holder: ConvertListViewHolder, position: Int) {
        if(mDataList.isNotEmpty()){
            val obj = mDataList[position]
            holder.onBind(mContext, obj, position)
            if(holder.mLayoutDelete != null){
                holder.mLayoutDelete.setTag(R.id.holder, holder)
                holder.mLayoutDelete.setOnClickListener(this)
            }
            if(holder.mLayoutRework != null){
                holder.mLayoutRework.setTag(R.id.holder, holder)
                holder.mLayoutRework.setOnClickListener(this)
            }
            // Log rows respond to taps, other rows to long presses; each stores the holder tag
            // first so the handler can find it.
            if(obj is ConvertLog){
                holder.itemView.setTag(R.id.holder, holder)
                holder.itemView.setOnClickListener(this)
            } else {
                holder.itemView.setTag(R.id.holder, holder)
                holder.itemView.setOnLongClickListener(this)
            }
            if(holder.mLayoutDragHandler != null){
                holder.mLayoutDragHandler.setTag(R.id.holder, holder)
                holder.mLayoutDragHandler.setOnTouchListener(this)
            }
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onClick(v: View?) {
        if(v != null){
            val holder = v.getTag(R.id.holder) as ConvertListViewHolder
            // layoutPosition is read when the event happens, not at bind time, so the item looked
            // up matches where the row sits now.
            val position = holder.layoutPosition
            mOnItemClickListener?.onClick(v, mDataList[position], position)
        }
    }

    override fun onLongClick(v: View?): Boolean {
        if(v != null){
            val holder = v.getTag(R.id.holder) as ConvertListViewHolder
            val position = holder.layoutPosition
            mOnItemLongClickListener?.onLongClick(v, mDataList[position], position)
            // Returning true consumes the long press, so no ordinary click follows it.
            return true
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if(v != null) {
            // Touches are passed on, together with the row's holder, only when a listener is set;
            // performClick then runs the view's own click handling.
            if(mOnTouchListener != null) {
                val holder = v.getTag(R.id.holder) as RecyclerView.ViewHolder
                mOnTouchListener?.onTouch(v, event, holder)
                v.performClick()
            }
        }
        // Always returns true, so the drag handle consumes every touch event even when no listener
        // is set.
        return true
    }

    fun setList(list: List<Any>){
        mDataList = list
        notifyDataSetChanged()
    }
}
