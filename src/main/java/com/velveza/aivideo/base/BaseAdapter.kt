/*
 * Base RecyclerView adapter that holds optional click and long-click listeners for subclasses to
 * use; both stay null until a setter is called, so subclasses must check them for null.
 */
package com.velveza.aivideo.base

import androidx.recyclerview.widget.RecyclerView
import com.velveza.aivideo.utilities.IOnItemClickListener
import com.velveza.aivideo.utilities.IOnItemLongClickListener

abstract class BaseAdapter<T : BaseViewHolder> : RecyclerView.Adapter<T>() {
    protected var mOnItemClickListener: IOnItemClickListener? = null
    protected var mOnItemLongClickListener: IOnItemLongClickListener? = null

    fun setItemClickListener(listener: IOnItemClickListener) {
        this.mOnItemClickListener = listener
    }

    fun setItemLongClickListener(listener: IOnItemLongClickListener) {
        this.mOnItemLongClickListener = listener
    }
}
