/*
 * Holds a row's image and two text views, looked up once by id when the holder is created.
 */
package com.velveza.aivideo.ui.instruction.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velveza.aivideo.R

class InstructionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * These ids must exist in the inflated row, or these non-null properties fail at construction.
     */
    var mIntroImageView: ImageView = itemView.findViewById(R.id.intro_image_view)
    var mIntroTitle: TextView = itemView.findViewById(R.id.intro_title)
    var mIntroDescription: TextView = itemView.findViewById(R.id.intro_description)
}
