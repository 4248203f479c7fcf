/*
 * Binds instruction pages to rows inflated from item_instruction, filling each row's image, title
 * and description. The list is replaced through setIntroductionList, which does not notify the
 * adapter.
 */
package com.velveza.aivideo.ui.instruction.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velveza.aivideo.R
import com.velveza.aivideo.ui.instruction.InstructionPage

import java.util.ArrayList

class InstructionAdapter : RecyclerView.Adapter<InstructionViewHolder>() {
    private var mIntroductionList: ArrayList<InstructionPage>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
        return InstructionViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_instruction, parent, false)
        )
    }

    override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
        // A null list skips binding, but a position beyond a non-null list makes get throw.
        val data: InstructionPage? = mIntroductionList?.get(position)
        data?.let {
            with(holder) {
                mIntroImageView.setImageResource(it.introImageId)
                mIntroTitle.text = it.introTitle
                mIntroDescription.text = it.introDescription
            }
        }
    }

    /**
     * A null list counts as zero rows, and a three-page list gives 3.
     */
    override fun getItemCount(): Int = if (mIntroductionList == null) 0 else mIntroductionList?.size ?: 0

    fun setIntroductionList(introductionList: ArrayList<InstructionPage>?) {
        // Stores the caller's list reference without copying it, so changes appear only after the
        // adapter is notified.
        mIntroductionList = introductionList
    }
}
