/*
 * Binds a list of mixed items to RecyclerView rows. GroupHeader items get view type 5 and every
 * other item gets defaultViewType, which picks one of twelve bindings in onCreateViewHolder. Each
 * bound view is tagged with its MediaItemViewHolder under R.id.holder, and the click, touch and
 * header checks read that tag back to find the position and item. Replacing the list through
 * updateItems redraws everything.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.velveza.aivideo.R
import com.velveza.aivideo.entities.data.GroupHeader

import java.util.ArrayList

open class MediaAdapter(
    private val mContext: Context,
    items: ArrayList<Any>
) : BaseListAdapter(),
    View.OnClickListener,
    View.OnLongClickListener,
    View.OnTouchListener,
    GroupHeaderCallback {

    open var items: List<Any> = items

    /**
     * Always true, so clickableLayout is always wired for clicks and never hidden.
     */
    private val showMoreAction = true
    /**
     * radioMode picks the radio or checkbox background; selectionMode is passed to each holder's
     * updateSelection.
     */
    var radioMode: Boolean = true
    var selectionMode: Boolean = false
    var defaultViewType: Int = 0

    var touchListener: ItemTouchCallback? = null

    /**
     * The size check returns false for the last row instead of throwing.
     */
    override fun isNextGroupHeader(view: View): Boolean {
        val holder = view.getTag(R.id.holder) as MediaItemViewHolder
        val nextPosition = holder.d() + 1
        return items.size > nextPosition && items[nextPosition] is GroupHeader
    }

    override fun isGroupHeaderAt(view: View): Boolean {
        val holder = view.getTag(R.id.holder) as MediaItemViewHolder
        val position = holder.d()
        return items.size > position && items[position] is GroupHeader
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Type 5 must match the YearItemBinding case in onCreateViewHolder, so headers get that
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        if (items[position] is GroupHeader) {
            return 5
        }
        return defaultViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MediaItemViewHolder

        val backdropImage = viewHolder.backdropImage
        val contentLayout = viewHolder.contentLayout
        val clickableLayout = viewHolder.clickableLayout
        val itemView = viewHolder.itemView

        // Returns before indexing, so binding after the list was emptied does not throw.
        if (items.isEmpty()) {
            return
        }

        val item = items[position]
        val selectionCheckBox = viewHolder.selectionCheckBox

        if (selectionCheckBox != null) {
            val background = if (radioMode) R.drawable.selector_item_radio
            else R.drawable.selector_item_media_checkbox
            selectionCheckBox.setBackgroundResource(background)
        }

        viewHolder.updateSelection(item, selectionMode)

        viewHolder.bindData(mContext, item)

        // The tag lets the shared listener methods recover the holder and position from whichever
        // view fired.
        itemView.setTag(R.id.holder, viewHolder)
        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(this)

        clickableLayout?.let {
            if (showMoreAction) {
                clickableLayout.setTag(R.id.holder, viewHolder)
                clickableLayout.setOnClickListener(this)
            } else {
                clickableLayout.visibility = View.GONE
            }
        }

        contentLayout?.let {
            contentLayout.setTag(R.id.holder, viewHolder)
            contentLayout.setOnTouchListener(this)
        }

        backdropImage?.let {
            backdropImage.setTag(R.id.holder, viewHolder)
            backdropImage.setOnClickListener(this)
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewBinding = when (viewType) {
            0 -> EpisodeItemBinding.inflate(LayoutInflater.from(mContext), group, false)
            1 -> ItemGridListBinding.inflate(LayoutInflater.from(mContext), group, false)
            2 -> BackdropItemBinding.inflate(LayoutInflater.from(mContext), group, false)
            3 -> HistoryItemBinding.inflate(LayoutInflater.from(mContext), group, false)
            4 -> LocalVideoItemBinding.inflate(
                LayoutInflater.from(
                    mContext
                ), group, false
            )
            5 -> YearItemBinding.inflate(LayoutInflater.from(mContext), group, false)
            6 -> SearchActorItemBinding.inflate(
                LayoutInflater.from(
                    mContext
                ), group, false
            )
            7 -> SearchItemBinding.inflate(LayoutInflater.from(mContext), group, false)
            8 -> SystemFileItemBinding.inflate(LayoutInflater.from(mContext), group, false)
            9 -> NasVideoItemBinding.inflate(LayoutInflater.from(mContext), group, false)
            10 -> PlaylistContentItemBinding.inflate(
                LayoutInflater.from(
                    mContext
                ), group, false
            )
            // item_more is bound by hand; a missing text_title throws NullPointerException naming
            // the resource.
            11 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_more, group, false)
                val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.text_title)
                if (titleText == null) {
                    val resourceName = view.resources.getResourceName(R.id.text_title)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                MoreItemBinding(view as ConstraintLayout, titleText)
            }
            else -> BackdropItemBinding.inflate(LayoutInflater.from(mContext), group, false)

        }

        return MediaItemViewHolder(binding)
    }

    /**
     * No diffing: notifyDataSetChanged rebinds every visible row.
     */
    fun updateItems(list: List<Any>) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * The position is read at click time, so the reported item is whatever now sits there; nothing
     * happens if itemClickListener is null.
     */
    override fun onClick(view: View?) {
        view?.let {
            val viewHolder = view.getTag(R.id.holder) as MediaItemViewHolder
            val position = viewHolder.d()

            itemClickListener?.onItemClick(position, view, items[position])
        }
    }

    /**
     * Always returns false, so the long press is never consumed; the holder lookup has no effect.
     */
    override fun onLongClick(view: View?): Boolean {
        if (!selectionMode && view != null) {
            val viewHolder = view.getTag(R.id.holder) as MediaItemViewHolder
        }

        return false
    }

    /**
     * Acts only when touchListener is set: finger down starts a drag on the tagged holder, and
     * finger up performs a click. Returns true in every case, so the view consumes all touches.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        view?.let {
            touchListener?.let {
                if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
                    val viewHolder = view.getTag(R.id.holder) as RecyclerView.ViewHolder
                    touchListener?.onStartDrag(viewHolder)
                } else if (event?.actionMasked == MotionEvent.ACTION_UP) {
                    view.performClick()
                }
            }
        }
        return true
    }
}
