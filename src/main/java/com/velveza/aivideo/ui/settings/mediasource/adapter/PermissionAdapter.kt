/*
 * Shows a table of account permissions in a RecyclerView. Position 0 is a column header, and each
 * later position shows one PermissionData with accessible and editable checkboxes. setList
 * supplies the list, bind draws row n from list index n - 1, and onCheckedChanged writes checkbox
 * changes back into those same PermissionData objects, so getList returns the edited state. The
 * adapter is the checked-change listener for every data row and finds the row through a holder tag
 * set in onBindViewHolder. Through StickyHeaderInterface it can also style a binding passed in
 * from outside as the header.
 */
package com.velveza.aivideo.ui.settings.mediasource.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aivideo.R
import com.velveza.aivideo.databinding.ItemPermissionBinding
import com.velveza.aivideo.entities.data.PermissionData

class PermissionAdapter : RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder>(), CompoundButton.OnCheckedChangeListener, StickyHeaderInterface {
    /**
     * View type for position 0 only; every other position gets mTypeUser.
     */
    private val mTypeHeader: Int = 0
    private val mTypeUser: Int = 1

    private var mPermissionList: List<PermissionData> = listOf()

    /**
     * Finds the item through the holder tag set in onBindViewHolder; layoutPosition minus one
     * skips the header, so row 1 edits list index 0.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val holder = buttonView.getTag(R.id.holder) as PermissionViewHolder
        val positionWithoutHeader = holder.layoutPosition - 1
        if (buttonView == holder.checkboxAccessible) {
            mPermissionList[positionWithoutHeader].accessible = isChecked
        } else if (buttonView == holder.checkboxEditable) {
            // once editable is true, accessible should be also true
            if (isChecked) holder.checkboxAccessible.isChecked = true
            // Setting isChecked on the accessible box above fires this same listener, which stores
            // accessible = true on the item before editable is saved here.
            mPermissionList[positionWithoutHeader].editable = isChecked
            // Accessible stays locked while the item is an administrator or editable; unchecking
            // editable unlocks it again but leaves it checked.
            holder.checkboxAccessible.isEnabled = when {
                mPermissionList[positionWithoutHeader].run { isAdministrators() or editable } -> false
                else -> true
            }
        }
    }

    /**
     * Styles a binding passed in from outside like bindHeader, but also sets the header background
     * and uses the header text color resource instead of settingHeaderTitleColor.
     */
    override fun bindOverHeader(binding: ItemPermissionBinding) {
        binding.run {
            root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.settingMediaSourcePermissionHeaderBackgroundColor))
            textPermission.run {
                this.text = root.context.getString(R.string.media_source_permission_account)
                setTypeface(null, Typeface.BOLD)
                setTextColor(ContextCompat.getColor(root.context, R.color.settingMediaSourcePermissionHeaderTextColor))
            }
            textAccessiblePermission.visibility = View.VISIBLE
            textEditablePermission.visibility = View.VISIBLE
            checkboxAccessiblePermission.visibility = View.GONE
            checkboxEditablePermission.visibility = View.GONE
        }
    }

    inner class PermissionViewHolder(val binding: ItemPermissionBinding) : RecyclerView.ViewHolder(binding.root) {
        val checkboxAccessible: AppCompatCheckBox = binding.checkboxAccessiblePermission
        val checkboxEditable: AppCompatCheckBox = binding.checkboxEditablePermission

        /**
         * Header row: shows the two column titles and hides the checkboxes, which data rows show
         * instead.
         */
        fun bindHeader() {
            binding.run {
                textPermission.run {
                    text = itemView.context.getString(R.string.media_source_permission_account)
                    setTypeface(null, Typeface.BOLD)
                    setTextColor(ContextCompat.getColor(itemView.context, R.color.settingHeaderTitleColor))
                }
                textAccessiblePermission.visibility = View.VISIBLE
                textEditablePermission.visibility = View.VISIBLE
                checkboxAccessiblePermission.visibility = View.GONE
                checkboxEditablePermission.visibility = View.GONE
            }
        }

        /**
         * Stripes rows by position parity, e.g. position 3 shows item 2 with the odd background.
         * Administrators get both boxes disabled; a non-administrator with editable set gets only
         * the accessible box disabled.
         */
        fun bind(position: Int) {
            val item = mPermissionList[position - 1]
            val backgroundColor = when {
                (position % 2) == 0 -> R.color.settingMediaSourcePermissionEvenBackgroundColor
                else -> R.color.settingMediaSourcePermissionOddBackgroundColor
            }
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, backgroundColor))
            binding.run {
                textPermission.run {
                    this.text = item.name
                    setTextColor(ContextCompat.getColor(itemView.context, R.color.settingListTitleColor))
                }
                checkboxAccessiblePermission.run {
                    this.visibility = View.VISIBLE
                    isChecked = item.accessible
                    // if editable is true, accessible should be true too
                    isEnabled = !item.isAdministrators() and !item.editable
                }
                checkboxEditablePermission.run {
                    this.visibility = View.VISIBLE
                    isChecked = item.editable
                    isEnabled = !item.isAdministrators()
                }
            }
            // Column titles belong to the header; INVISIBLE, unlike GONE, keeps the space they
            // take.
            binding.textAccessiblePermission.visibility = View.INVISIBLE
            binding.textEditablePermission.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPermissionBinding.inflate(inflater, parent, false)
        return PermissionViewHolder(binding)
    }

    /**
     * Data rows get both checkbox tags pointing at the holder, so onCheckedChanged can find its
     * row, and this adapter as their listener.
     */
    override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
        if (getItemViewType(position) != mTypeHeader) {
            holder.bind(position)
            holder.checkboxAccessible.setTag(R.id.holder, holder)
            holder.checkboxEditable.setTag(R.id.holder, holder)
            holder.checkboxAccessible.setOnCheckedChangeListener(this)
            holder.checkboxEditable.setOnCheckedChangeListener(this)
        } else {
            holder.bindHeader()
        }
    }

    /**
     * One extra row for the header, so an empty list still shows it.
     */
    override fun getItemCount(): Int = mPermissionList.size + 1

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> mTypeHeader
            else -> mTypeUser
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, so checkbox edits change the caller's
     * PermissionData objects; every row is redrawn.
     */
    fun setList(list: List<PermissionData>) {
        mPermissionList = list
        notifyDataSetChanged()
    }

    fun getList() = mPermissionList
}
