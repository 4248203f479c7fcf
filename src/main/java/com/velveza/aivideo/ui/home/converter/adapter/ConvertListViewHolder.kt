/*
 * Fills one row of the converter list from either a ConvertLog or a ConvertTask. The constructor
 * takes the row's views from an ItemConverterListBinding once, and onBind writes to them for each
 * item. The delete, drag-handle and rework layouts are public so ConverterListAdapter can attach
 * its listeners after binding. A log row shows file name, pq, finish time, time spent and a
 * coloured result label, plus a rework control when it did not succeed. A task row shows only its
 * output name and the drag handle.
 */
package com.velveza.aivideo.ui.home.converter.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseViewHolder
import com.velveza.aivideo.databinding.ItemConverterListBinding
import com.velveza.aivideo.entities.data.ConvertLog
import com.velveza.aivideo.entities.data.ConvertTask
import com.velveza.aivideo.utilities.UtilTool

class ConvertListViewHolder(binding: ViewBinding) : BaseViewHolder(binding) {
    private val mImage: ImageView?
    private val mTitle: TextView?
    private val mResolution: TextView?
    private val mDate: TextView?
    private val mTimeLeft: TextView?
    private val mResult: TextView?
    val mLayoutDelete: LinearLayout?
    val mLayoutDragHandler: LinearLayout?
    val mLayoutRework: LinearLayout?

    init {
        // Views stay null when the binding is not an ItemConverterListBinding
        val itemView = (binding as? ItemConverterListBinding)
        mImage = itemView?.imgConvertIcon
        mTitle = itemView?.textTitle
        mResolution = itemView?.textResolution
        mDate = itemView?.textDate
        mTimeLeft = itemView?.textLastTime
        mResult = itemView?.textResult
        mLayoutDelete = itemView?.layoutDelete
        mLayoutDragHandler = itemView?.layoutTailDragHandler
        mLayoutRework = itemView?.layoutTailRework
    }

    override fun onBind(context: Context, entity: Any, position: Int) {
        if (entity is ConvertLog) {
            mImage?.setImageResource(R.drawable.ic_avator_convert_log)
            // The title keeps only the text after the last '/', e.g. "/sdcard/out/a.mp4" gives
            // "a.mp4"; with no '/', lastIndexOf returns -1 and the whole path is kept.
            mTitle?.text = String.format(
                "%s : %s",
                context.getString(R.string.converter_log_title_name),
                entity.filePath.substring(entity.filePath.lastIndexOf("/") + 1)
            )
            mResolution?.visibility = View.VISIBLE
            mResolution?.text = String.format(
                "%s : %s", context.getString(R.string.converter_log_title_resolution),
                entity.pq
            )
            mDate?.visibility = View.VISIBLE
            mDate?.text = String.format(
                "%s : %s", context.getString(R.string.converter_log_title_complete_at),
                entity.finishTime
            )
            mTimeLeft?.visibility = View.VISIBLE
            // timeSpent is widened to Long and formatted by UtilTool.formatDuration, then shown
            // under the time-left label.
            mTimeLeft?.text = String.format(
                "%s : %s",
                context.getString(R.string.converter_log_title_time_left),
                UtilTool.instance.formatDuration(entity.timeSpent.toLong())
            )
            mResult?.visibility = View.VISIBLE
            mResult?.text = String.format(
                "%s : %s", context.getString(R.string.converter_log_title_result),
                getConvertResult(context, entity.result)
            )
            // Any non-zero result, failed or cancelled, is drawn in the failure color; only 0 gets
            // the subtitle color.
            if (entity.result != 0) {
                mResult?.setTextColor(ContextCompat.getColor(context, R.color.convertFailedColor))
            } else {
                mResult?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.settingListSubtitleColor
                    )
                )
            }
            mLayoutDragHandler?.visibility = View.GONE
            // The rework control appears only for logs whose result is not 0, and delete is always
            // hidden for log rows.
            mLayoutRework?.visibility = if (entity.result == 0) View.GONE else View.VISIBLE
            mLayoutDelete?.visibility = View.GONE
        } else if (entity is ConvertTask) {
            mImage?.setImageResource(R.drawable.ic_avator_convert_item)
            mTitle?.text = entity.outputName
            mLayoutDragHandler?.visibility = View.VISIBLE
        }
    }

    /**
     * Maps result codes to labels: 0 is success, 1 is failed, and every other value, negatives
     * included, is cancel.
     */
    private fun getConvertResult(context: Context, result: Int): String {
        return when (result) {
            0 -> context.getString(R.string.label_convert_result_success)
            1 -> context.getString(R.string.label_convert_result_failed)
            else -> context.getString(R.string.label_convert_result_cancel)
        }
    }
}
