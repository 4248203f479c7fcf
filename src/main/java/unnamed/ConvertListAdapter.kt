/*
 * Shows a mixed list of ConvertLog and ConvertTask entries in a RecyclerView, each row built from
 * the item_converter_list layout. onCreateViewHolder looks up every required child view and fails
 * loudly if one is absent, and onBindViewHolder fills the row according to the item's type. The
 * adapter itself is the click, long-click and touch listener for every row, and each wired view
 * carries its holder under the R.id.holder tag so the shared handlers can find the row. Clicks go
 * to dataObserver with the holder's position and item. Touches on the drag handle start a drag
 * through helper.
 */
package unnamed

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.velveza.aivideo.R
import com.velveza.aivideo.entities.data.ConvertLog
import com.velveza.aivideo.entities.data.ConvertTask
import com.velveza.aivideo.ui.home.converter.ConverterListFragment

/**
 * Only ConvertLog and ConvertTask items get their content set. Items of any other type still get
 * the same listeners and root long-click, and keep whatever text and visibility the recycled view
 * already had.
 */
class ConvertListAdapter(private val context: Context, var items: ArrayList<Any>) :
    BaseListAdapter(), View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    /**
     * Pair of the owning fragment and the drag helper. While it is null, touches on the drag
     * handle start no drag but are still consumed.
     */
    var helper: Pair<ConverterListFragment, ItemDragHelper>? = null


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ConvertListViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_converter_list, viewGroup, false)
        // Id of the first required child that could not be found
        var missingId = R.id.img_convert_icon
        // If every child is found, the return inside this block leaves onCreateViewHolder with the
        // holder. Each return@run leaves only the block, with missingId naming the first absent
        // view. For example, if layout_tail_action is absent, missingId is still
        // R.id.layout_tail_action when the exception below is built.
        run {
            val imgConvertIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.img_convert_icon) ?: return@run
            missingId = R.id.layout_delete
            val layoutDelete = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_delete) ?: return@run
            missingId = R.id.layout_img_icon
            // Checked for presence only. The binding is not given this view.
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_img_icon) ?: return@run
            missingId = R.id.layout_tail_action
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_tail_action) ?: return@run
            missingId = R.id.layout_tail_drag_handler
            val layoutTailDragHandler =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_tail_drag_handler) ?: return@run
            missingId = R.id.layout_tail_rework
            val layoutTailRework =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_tail_rework) ?: return@run
            missingId = R.id.text_date
            val textDate = ViewBindings.findChildViewById<TextView>(view, R.id.text_date) ?: return@run
            missingId = R.id.text_last_time
            val textLastTime = ViewBindings.findChildViewById<TextView>(view, R.id.text_last_time) ?: return@run
            missingId = R.id.text_resolution
            val textResolution = ViewBindings.findChildViewById<TextView>(view, R.id.text_resolution) ?: return@run
            missingId = R.id.text_result
            val textResult = ViewBindings.findChildViewById<TextView>(view, R.id.text_result) ?: return@run
            missingId = R.id.text_title
            val textTitle = ViewBindings.findChildViewById<TextView>(view, R.id.text_title) ?: return@run
            // The layout's root must be a ConstraintLayout, or this cast throws.
            return ConvertListViewHolder(
                ItemConverterListBinding(
                    view as ConstraintLayout,
                    imgConvertIcon,
                    layoutDelete,
                    layoutTailDragHandler,
                    layoutTailRework,
                    textDate,
                    textLastTime,
                    textResolution,
                    textResult,
                    textTitle
                )
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ConvertListViewHolder
        val imgDelete = holder.layoutDelete
        val imgReWork = holder.layoutTailRework
        val imgMove = holder.layoutTailDragHandler
        val root = holder.itemView
        // With an empty list nothing is bound and no listeners are set.
        if (items.isNotEmpty()) {
            val data = items[position]
            val title = holder.textTitle
            val icon = holder.imgConvertIcon
            val date = holder.textDate
            val lastTime = holder.textLastTime
            val resolution = holder.textResolution
            val result = holder.textResult
            val cn = context
            if (data is ConvertLog) {
                icon?.setImageResource(R.drawable.ic_avator_convert_log)
                title?.text = cn.getString(R.string.converter_log_title_name).plus(" : ")
                    .plus(data.filePath.substring(data.filePath.lastIndexOf("/") + 1))
                resolution?.apply {
                    this.visibility = View.VISIBLE
                    text = cn.getString(R.string.converter_log_title_resolution).plus(" : ")
                        .plus(data.pq)
                }
                date?.apply {
                    this.visibility = View.VISIBLE
                    text = cn.getString(R.string.converter_log_title_complete_at).plus(" : ")
                        .plus(data.finishTime)
                }
                lastTime?.apply {
                    this.visibility = View.VISIBLE
                    text = cn.getString(R.string.converter_log_title_time_left).plus(" : ").plus(
                        DateUtils.formatElapsedTime(
                            data.timeSpent.toLong() / 1000L
                        )
                    )
                }
                result?.apply {
                    this.visibility = View.VISIBLE
                    text = cn.getString(R.string.converter_log_title_result).plus(" : ").plus(
                        when (data.result) {
                            0 -> cn.getString(R.string.label_convert_result_success)
                            1 -> cn.getString(R.string.label_convert_result_failed)
                            2 -> cn.getString(R.string.label_convert_result_cancel)
                            else -> cn.getString(R.string.label_convert_result_cancel)
                        }
                    )
                    // Every non-zero result, cancel included, is drawn in the failed colour.
                    if (data.result != 0) {
                        setTextColor(cn.getColor(R.color.convertFailedColor))
                    } else {
                        setTextColor(cn.getColor(R.color.settingListSubtitleColor))
                    }
                }
                imgMove?.visibility = View.GONE
                // The rework action appears for every non-zero result.
                imgReWork?.visibility = if (data.result != 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                imgDelete?.visibility = View.GONE

            } else if (data is ConvertTask) {
                icon?.setImageResource(R.drawable.ic_avator_convert_item)
                title?.text = data.outputName
                resolution?.visibility = View.GONE
                date?.visibility = View.GONE
                lastTime?.visibility = View.GONE
                result?.visibility = View.GONE
                imgReWork?.visibility = View.GONE
                imgMove?.visibility = View.VISIBLE
                imgDelete?.visibility = View.VISIBLE
            }
            // The holder tag lets onClick find the row's position from whichever child was tapped.
            imgDelete?.apply {
                setTag(R.id.holder, holder)
                setOnClickListener(this@ConvertListAdapter)
            }
            imgReWork?.apply {
                setTag(R.id.holder, holder)
                setOnClickListener(this@ConvertListAdapter)
            }
            // Logs react to a plain click and tasks to a long click. Clearing the other listener
            // matters because a recycled view may still hold the listener set for the other item
            // type.
            if (data is ConvertLog) {
                root.apply {
                    setTag(R.id.holder, holder)
                    setOnLongClickListener(null)
                    setOnClickListener(this@ConvertListAdapter)
                }
            } else {
                root.apply {
                    setTag(R.id.holder, holder)
                    setOnClickListener(null)
                    setOnLongClickListener(this@ConvertListAdapter)
                }
            }
            // Only task rows show this handle, but the touch listener is attached for every bound
            // row.
            imgMove?.apply {
                setTag(R.id.holder, holder)
                setOnTouchListener(this@ConvertListAdapter)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // Every view given this listener was tagged in onBindViewHolder. A view without the
            // tag would make this cast throw.
            val holder = v.getTag(R.id.holder) as ConvertListViewHolder
            val position = holder.d()
            val listener = dataObserver
            if (listener != null) {
                // The value from holder.d() indexes items directly. When dataObserver is null, the
                // click is dropped.
                listener.onItemClicked(position, v, items[position])
            }
        }
    }

    /**
     * Any non-null view consumes the long press, so no click follows it.
     */
    override fun onLongClick(v: View?): Boolean {
        if (v != null) {
            val holder = v.getTag(R.id.holder) as ConvertListViewHolder
        } else {
            return false
        }
        return true
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v != null && helper != null) {
            val holder = v.getTag(R.id.holder) as RecyclerView.ViewHolder
            val touchHelper = helper
            // A drag starts only while the fragment's listType is false.
            if (touchHelper != null && !touchHelper.first.listType) {
                touchHelper.second.startDrag(holder)
            }
            // Reports the touch as a click, since this handler consumes it.
            v.performClick()
        }
        // The touch is consumed even when no drag starts.
        return true
    }
}
