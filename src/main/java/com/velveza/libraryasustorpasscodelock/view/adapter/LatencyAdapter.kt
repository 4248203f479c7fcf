/*
 * Lists seven fixed latency values as tappable rows, each labelled by
 * UtilTool.getMessageFromLatency, with an indicator shown only on the row whose value equals
 * defaultValue. The adapter itself is the click listener for every row. Binding tags each row with
 * its holder, and onClick reads that holder's current position to pick the value it passes to
 * selected. Tapping does not move the indicator, because defaultValue is fixed at construction.
 */
package com.velveza.libraryasustorpasscodelock.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velveza.libraryasustorpasscodelock.R
import com.velveza.libraryasustorpasscodelock.databinding.SheetItemLockLatencyBinding
import com.velveza.libraryasustorpasscodelock.utilities.UtilTool

internal class LatencyAdapter(
    private val defaultValue: Long,
    private val selected: (latency: Long) -> Unit
) : RecyclerView.Adapter<LatencyAdapter.LatencyViewHolder>(), View.OnClickListener {

    // region Members
    private val mLatencyList = listOf(0L, 30_000L, 60_000L, 120_000L, 300_000L, 600_000L, 1_800_000L)
    // endregion

    inner class LatencyViewHolder(val binding: SheetItemLockLatencyBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(latency: Long) {
            binding.latency.text = UtilTool.getMessageFromLatency(itemView.context, latency)
        }
    }

    // region RecyclerView.Adapter
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LatencyViewHolder {
        val binding = SheetItemLockLatencyBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LatencyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LatencyViewHolder, position: Int) {
        if (mLatencyList.isEmpty()) return
        val latency = mLatencyList[position]
        // Both branches set visibility because a recycled holder keeps the state of the last row
        // it showed.
        holder.binding.indicator.visibility = if (latency == defaultValue) View.VISIBLE else View.GONE
        holder.onBind(latency)
        holder.itemView.setTag(R.id.holder, holder)
        holder.itemView.setOnClickListener(this)
    }

    override fun getItemCount(): Int {
        return mLatencyList.size
    }
    // endregion

    // region View.OnClickListener
    override fun onClick(v: View?) {
        val holder = v?.getTag(R.id.holder) as? RecyclerView.ViewHolder ?: return
        // adapterPosition is -1 while the row is being removed or rebound, so such taps are
        // dropped instead of indexing the list.
        val position = holder.adapterPosition
        if (position >= 0) {
            val latency = mLatencyList[position]
            selected.invoke(latency)
        }
    }
    // endregion

}
