/*
 * Binds one StreamInfo to a row that takes one of three forms, chosen by its type: a key/value
 * pair, a divider or a section title. The child views are fetched from the binding on first use
 * and then cached. Each branch sets the visibility of all three parts, so a recycled row shows
 * only the form of its new entry.
 */
package com.velveza.aivideo.ui.home.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velveza.aivideo.base.BaseViewHolder
import com.velveza.aivideo.databinding.ItemStreamInfoBinding
import com.velveza.aivideo.entities.data.StreamInfo

class MediaStreamInfoViewHolder(binding: ItemStreamInfoBinding) : BaseViewHolder(binding) {
    /**
     * Each lazy view is fetched once per holder and kept for every later bind.
     */
    private val layoutKeyValue : ConstraintLayout by lazy{ binding.layoutKeyValue }
    private val mTitle : TextView by lazy{ binding.textInfoTypeTitle }
    private val mKey : TextView by lazy{ binding.textInfoKey }
    private val mValue : TextView by lazy{ binding.textInfoValue }
    private val mDivider : LinearLayout by lazy{ binding.layoutDivider }

    override fun onBind(context: Context, entity: Any, position: Int) {
        // Entities that are not StreamInfo are ignored, so the row keeps whatever it showed
        // before.
        when (entity) {
            is StreamInfo -> {
                val info: StreamInfo = entity
                // An empty type gives a key/value row, "divider" gives a divider, and any other
                // type string becomes the title text itself; for example, type "Audio" shows a
                // title reading "Audio".
                if(info.type.equals("")) {
                    //KeyValue
                    layoutKeyValue.visibility = View.VISIBLE
                    mTitle.visibility = View.GONE
                    mDivider.visibility = View.GONE

                    // Only the key/value branch writes key and value, and only the title branch
                    // writes the title text.
                    mKey.setText(info.key)
                    mValue.setText(info.value)
                } else if(info.type.equals("divider")) {
                    //Divider
                    layoutKeyValue.visibility = View.GONE
                    mTitle.visibility = View.GONE
                    mDivider.visibility = View.VISIBLE
                } else{
                    //Title
                    layoutKeyValue.visibility = View.GONE
                    mTitle.visibility = View.VISIBLE
                    mDivider.visibility = View.GONE
                    mTitle.setText(info.type)
                }
            }
        }
    }

}
