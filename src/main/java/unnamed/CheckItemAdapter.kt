/*
 * Recycler adapter that shows a mixed list of selectable entries, with resolutions and files as
 * check boxes and languages, seasons and source types as radio buttons, each showing its selected
 * flag. The adapter is itself the click listener for every row and widget, and it turns each click
 * back into a position and item for dataObserver.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aivideo.R
import com.velveza.aivideo.entities.data.FileInfo
import com.velveza.aivideo.entities.data.Language
import com.velveza.aivideo.entities.data.MediaSourceType
import com.velveza.aivideo.entities.data.Resolution
import com.velveza.aivideo.entities.data.Season

class CheckItemAdapter(
    val context: Context,
    var mDataList: MutableList<Any>,
) : BaseListAdapter(), View.OnClickListener {

    /**
     * Chooses the row layout for every holder created afterwards: 1 gives the radio layout, and 0
     * or any other value gives the check box layout.
     */
    var viewType: Int = 0

    override fun getItemCount(): Int = mDataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as CheckItemViewHolder
        val itemView = itemHolder.itemView
        val radioButton = itemHolder.radioButton
        val checkBox = itemHolder.checkBox

        if (mDataList.isEmpty()) return

        // Types not listed here keep whatever the recycled widgets last showed, but they still get
        // tags and listeners below.
        when (val item = mDataList[position]) {
            is Resolution -> {
                checkBox?.isChecked = item.selected
                checkBox?.text = item.resolution
            }

            is FileInfo -> {
                checkBox?.isClickable = false
                checkBox?.isChecked = item.selected
                // Shows only the part after the last slash, so /a/b.mp4 shows b.mp4; a path with
                // no slash gives lastIndexOf -1 and shows the whole path.
                checkBox?.text =
                    item.path.substring(item.path.lastIndexOf("/") + 1)
            }

            is Language -> {
                radioButton?.isChecked = item.selected
                radioButton?.text = getLanguageDisplayName(item)
            }

            is Season -> {
                radioButton?.isChecked = item.selected
                radioButton?.text = item.name
            }

            is MediaSourceType -> {
                radioButton?.isChecked = item.selected
                radioButton?.text = item.name
            }
        }

        // The holder is stored under R.id.holder on each clickable view so that onClick can
        // recover the row's current position.
        checkBox?.setTag(R.id.holder, itemHolder)
        checkBox?.setOnClickListener(this)

        radioButton?.setTag(R.id.holder, itemHolder)
        radioButton?.setOnClickListener(this)

        itemView.setTag(R.id.holder, itemHolder)
        itemView.setOnClickListener(this)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CheckItemViewHolder(
            when (this.viewType) {
                0 -> CheckItemBinding.inflate(LayoutInflater.from(context), group, false)
                1 -> {
                    val convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_radio,
                        group,
                        false
                    )
                    val id = R.id.radio
                    // Binds the radio button by hand and throws, naming the resource, if
                    // item_radio lacks it.
                    val radioButton: RadioButton = convertView.findViewById(id) ?: run {
                        val name = convertView.resources.getResourceName(id)
                        throw NullPointerException("Missing required view with ID: $name")
                    }
                    ItemRadioBinding(
                        convertView as ConstraintLayout,
                        radioButton
                    )
                }

                else -> CheckItemBinding.inflate(LayoutInflater.from(context), group, false)
            }
        )

    override fun onClick(view: View?) {
        if (view != null) {
            val holder = view.getTag(R.id.holder) as CheckItemViewHolder
            // NO_POSITION means the row is no longer tied to adapter data, so the click is
            // dropped; otherwise the item at that position goes to the listener, and the click is
            // ignored when dataObserver is null.
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val listener = dataObserver
            if (listener != null) {
                listener.onItemClick(position, view, mDataList[position])
            }
        }
    }
}
