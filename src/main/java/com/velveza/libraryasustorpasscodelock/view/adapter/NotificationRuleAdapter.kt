/*
 * Lists the three rule values 0, 1 and 2 as tappable rows, labelled by
 * UtilTool.getMessageFromNotificationRule, and shows the indicator only on the row whose value
 * equals defaultValue. Each bound row carries its holder under the R.id.holder tag and shares this
 * adapter as its click listener. onClick turns the tapped row's position back into a rule and
 * hands it to selected.
 */
package com.velveza.libraryasustorpasscodelock.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velveza.libraryasustorpasscodelock.R
import com.velveza.libraryasustorpasscodelock.databinding.SheetItemNotificationRuleBinding
import com.velveza.libraryasustorpasscodelock.utilities.UtilTool

internal class NotificationRuleAdapter(
    private val defaultValue: Int,
    private val selected: (rule: Int) -> Unit
) : RecyclerView.Adapter<NotificationRuleAdapter.NotificationRuleViewHolder>(), View.OnClickListener {

    // region Members
    private val mRuleList = listOf(0, 1, 2)
    // endregion

    inner class NotificationRuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Binds to the root view passed in, so the binding inflated in onCreateViewHolder is
        // discarded and these views are looked up again from that root.
        var mBinding: SheetItemNotificationRuleBinding = SheetItemNotificationRuleBinding.bind(itemView)

        fun onBind(rule: Int) {
            mBinding.rule.text = UtilTool.getMessageFromNotificationRule(itemView.context, rule)
        }
    }

    // region RecyclerView.Adapter
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationRuleViewHolder {
        val view = SheetItemNotificationRuleBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).root
        return NotificationRuleViewHolder(view)
    }

    override fun onBindViewHolder(holder: NotificationRuleViewHolder, position: Int) {
        val rule = mRuleList[position]
        holder.mBinding.indicator.visibility = if (rule == defaultValue) View.VISIBLE else View.GONE
        holder.onBind(rule)
        // The tag lets the one shared listener find which holder, and so which position, was
        // tapped.
        holder.itemView.setTag(R.id.holder, holder)
        holder.itemView.setOnClickListener(this)
    }

    override fun getItemCount(): Int {
        return mRuleList.size
    }
    // endregion

    // region View.OnClickListener
    override fun onClick(v: View?) {
        val holder = v?.getTag(R.id.holder) as? RecyclerView.ViewHolder ?: return
        val position = holder.adapterPosition
        // Skips taps while the holder has no position (-1), which would otherwise index the list
        // out of range.
        if (position >= 0) {
            val rule = mRuleList[position]
            selected.invoke(rule)
        }
    }
    // endregion

}
