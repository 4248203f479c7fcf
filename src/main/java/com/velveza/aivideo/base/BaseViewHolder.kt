/*
 * View holder base built on a view binding's root; subclasses fill their views in onBind from an
 * untyped entity.
 */
package com.velveza.aivideo.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
    abstract fun onBind(context: Context, entity: Any, position: Int)
}
