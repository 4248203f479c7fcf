/*
 * Paging version of the listener-holding adapter base: PagingDataAdapter receives a
 * GenericDiffCallback from the companion factory, and nullable click and long-click listeners are
 * kept for subclasses.
 */
package com.velveza.aivideo.base

import androidx.paging.PagingDataAdapter
import com.velveza.aivideo.ui.home.adapter.GenericDiffCallback
import com.velveza.aivideo.utilities.IOnItemClickListener
import com.velveza.aivideo.utilities.IOnItemLongClickListener

abstract class BasePagingAdapter<T : Any, VH : BaseViewHolder> :
    PagingDataAdapter<T, VH>(getDiffCallback<T>()) {

    protected var mOnItemClickListener: IOnItemClickListener? = null
    protected var mOnItemLongClickListener: IOnItemLongClickListener? = null

    fun setItemClickListener(listener: IOnItemClickListener) {
        this.mOnItemClickListener = listener
    }

    fun setItemLongClickListener(listener: IOnItemLongClickListener) {
        this.mOnItemLongClickListener = listener
    }

    companion object {
        /**
         * Kept in the companion because the superclass constructor argument is evaluated before
         * this instance exists.
         */
        fun <T : Any> getDiffCallback(): GenericDiffCallback<T> =
            GenericDiffCallback<T>()
    }
}
