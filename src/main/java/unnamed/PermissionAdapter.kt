/*
 * Shows a permission table in a RecyclerView. Position 0 is a header with column labels, and each
 * later position is one entry of items, shown with checkboxes for access and edit rights. Binding
 * stores the view holder as a tag on both checkboxes and makes the adapter their listener.
 * onCheckedChanged reads that tag to find the row and writes the new state back into the matching
 * PermissionData. Checking edit also checks access, and access stays locked while a row is
 * editable or belongs to administrators.
 */
package unnamed

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aivideo.R
import com.velveza.aivideo.entities.data.PermissionData

class PermissionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CompoundButton.OnCheckedChangeListener {

    /**
     * Assigning a new list does not notify the RecyclerView by itself; entry i of the list appears
     * at adapter position i+1.
     */
    var items: List<PermissionData> = listOf()
    /**
     * View type returned for every position after the header.
     */
    private val itemViewType = 1

    override fun getItemCount(): Int {
        return items.size + 1 // plus 1 for header
    }

    override fun getItemViewType(position: Int): Int {
        when (position) {
            0 -> return 0 // header
        }

        return itemViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder builds a PermissionViewHolder for every view type, so this cast holds
        // for both the header and the rows.
        val pvh: PermissionViewHolder = holder as PermissionViewHolder
        val accessibleCheckbox = pvh.accessibleCheckBox
        val editableCheckbox = pvh.editableCheckBox
        val item = pvh.itemView
        val binding = pvh.binding
        when (getItemViewType(position)) {
            0 -> {
                // header
                binding.titleView.text = item.context.getString(R.string.media_source_permission_account)
                binding.titleView.setTypeface(null, Typeface.BOLD)
                binding.titleView.setTextColor(item.context.getColor(R.color.settingHeaderTitleColor))

                binding.firstColumn.visibility = View.VISIBLE
                binding.secondColumn.visibility = View.VISIBLE
                binding.accessibleBox.visibility = View.GONE
                binding.editableBox.visibility = View.GONE
            }
            else -> {
                // column
                val itemData: PermissionData = pvh.adapter.items[position-1]

                // Stripes alternate by adapter position: position 1 (the first entry) takes the
                // odd color and position 2 the even one.
                item.setBackgroundColor(
                    item.context.getColor(
                        if (position % 2 == 0)
                            R.color.settingMediaSourcePermissionEvenBackgroundColor
                        else
                            R.color.settingMediaSourcePermissionOddBackgroundColor
                    )
                )

                binding.titleView.text = itemData.name
                binding.titleView.setTextColor(item.context.getColor(R.color.settingListTitleColor))

                binding.accessibleBox.visibility = View.VISIBLE
                binding.accessibleBox.isChecked = itemData.accessible
                // Access is locked for administrators and for editable rows, since edit implies
                // access. Edit is locked only for administrators.
                binding.accessibleBox.isEnabled = !(itemData.isAdministrators || itemData.editable)

                binding.editableBox.visibility = View.VISIBLE
                binding.editableBox.isChecked = itemData.editable
                binding.editableBox.isEnabled = !itemData.isAdministrators

                // Using INVISIBLE rather than GONE keeps the space of the label columns in each
                // row.
                binding.firstColumn.visibility = View.INVISIBLE
                binding.secondColumn.visibility = View.INVISIBLE

                accessibleCheckbox.setTag(R.id.holder, pvh)
                editableCheckbox.setTag(R.id.holder, pvh)

                accessibleCheckbox.setOnCheckedChangeListener(this)
                editableCheckbox.setOnCheckedChangeListener(this)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val lb = LayoutLibraryBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        val pvh = PermissionViewHolder(this, lb)
        return pvh
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val pvh = buttonView.getTag(R.id.holder) as PermissionViewHolder
        // Subtracts the header row to index into items.
        val position = pvh.bindingAdapterPosition-1

        val accessibleCheckbox = pvh.accessibleCheckBox

        when (buttonView) {
            accessibleCheckbox -> {
                items[position].accessible = isChecked
            }
            pvh.editableCheckBox -> {
                // Checking edit ticks access too. If access was unchecked, this fires the listener
                // again for the access box, which stores accessible = true. Unchecking edit leaves
                // access checked but unlocks it for non-administrators.
                if (isChecked) {
                    accessibleCheckbox.isChecked = true
                }
                val itemData = items[position]
                itemData.editable = isChecked
                accessibleCheckbox.isEnabled = !(itemData.isAdministrators || itemData.editable)
            }
            else -> return
        }
    }

}
