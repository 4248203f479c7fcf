/*
 * Shows one tag string in the row's TextView.
 */
package com.velveza.aivideo.ui.home.group.adapter

import android.content.Context
import android.widget.TextView
import com.velveza.aivideo.base.BaseViewHolder
import com.velveza.aivideo.databinding.ItemTagBinding

class TagViewHolder(binding: ItemTagBinding) : BaseViewHolder(binding) {
    private val mTag: TextView by lazy { binding.textTag }

    override fun onBind(context: Context, entity: Any, position: Int) {
        // Any entity that is not a String throws a ClassCastException here.
        mTag.text = entity as String
    }
}
