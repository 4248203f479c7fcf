/*
 * Holds either a source row or the add-source footer, and writes a Source's folder path into the
 * title when a title exists.
 */
package com.velveza.aivideo.ui.settings.mediasource.adapter

import android.content.Context
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.velveza.aivideo.base.BaseViewHolder
import com.velveza.aivideo.databinding.ItemLibrarySourceBinding
import com.velveza.aivideo.entities.data.Source

class SourceViewHolder(binding: ViewBinding) : BaseViewHolder(binding) {
    private val mTitle: TextView?

    init {
        // Only the source-row layout has a title; for any other binding it stays null and onBind
        // does nothing.
        mTitle = when (binding) {
            is ItemLibrarySourceBinding -> binding.textTitle
            else -> null
        }
    }

    override fun onBind(context: Context, entity: Any, position: Int) {
        if (entity is Source) {
            mTitle?.text = entity.folderPath
        }
    }
}
