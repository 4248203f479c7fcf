/*
 * Renders one download task row. The title joins server name and account, and the poster comes
 * from a server URL or a local file depending on status. updateUI then sets the visibility and
 * text of the progress bar, status line, info icon and buttons from the task's status. fileInfo
 * JSON is parsed into a NasVideoEntity on every bind, and the poster and updateUI run only when
 * that parse yields an object.
 */
package com.velveza.aivideo.ui.settings.tasks.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseRequestService
import com.velveza.aivideo.base.BaseViewHolder
import com.velveza.aivideo.databinding.ItemTaskBinding
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.utilities.ErrorHandler
import com.velveza.aivideo.utilities.UtilPathFinder
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson

class TaskViewHolder(binding: ItemTaskBinding) : BaseViewHolder(binding) {

    /**
     * Each view is looked up from the binding on first use and reused afterwards.
     */
    private val mImage: ImageView by lazy {
        binding.itemTasksImage
    }
    private val mTitle: TextView by lazy {
        binding.itemTasksTitle
    }
    private val mFileName: TextView by lazy {
        binding.itemTasksFile
    }

    private val mInfoGroup: Group by lazy {
        binding.itemTasksInfoGroup
    }
    private val mInfoImage: ImageView by lazy {
        binding.itemTasksInfo
    }
    /**
     * Public so the adapter can push live progress into the status line and bar and attach click
     * tags to the buttons.
     */
    val mExplain: TextView by lazy {
        binding.itemTasksExplain
    }
    val mProgressBar: ProgressBar by lazy {
        binding.itemTasksProgress
    }
    val mRework: ImageView by lazy {
        binding.itemTasksRework
    }
    val mRemove: ImageView by lazy {
        binding.itemTasksRemove
    }

    /**
     * The base-class entry point assumes a waiting task, which selects the server poster URL.
     */
    override fun onBind(context: Context, entity: Any, position: Int) {
        onBind(context, entity, position, "wait")
    }

    /**
     * The status argument picks only the poster source; updateUI goes by entity.status instead.
     */
    fun onBind(context: Context, entity: Any, position: Int, status: String) {
        if (entity is DownloadTaskEntity) {
            // A server name of "nas1" and an account of "admin" give the title "nas1/admin".
            mTitle.text = String.format("%s/%s", entity.serverName, entity.account)
            mFileName.text = entity.fileName

            val gson = Gson()
            // If this returns null, as Gson does for a null fileInfo, the image and status views
            // keep their previous content.
            val nasVideoEntity: NasVideoEntity? =
                    gson.fromJson(entity.fileInfo, NasVideoEntity::class.java)

            nasVideoEntity?.let { videoEntity ->
                // Waiting tasks load the poster from the server, others from the local copy
                val imageUrl = if (status == "wait") {
                    BaseRequestService.formatMediaUrl() + videoEntity.posterInfo.path
                } else {
                    "file://${UtilPathFinder.getInstance()
                            .getInternalPosterPath(context, videoEntity.posterInfo.path)}"
                }

                // Clearing first cancels any load still pending on this recycled ImageView, so an
                // older poster can't land on the new row.
                Glide.with(context).clear(mImage)
                // Disk caching is off, so each bind fetches the poster again. A failed load shows
                // the default no-video drawable, and the image is center-cropped before its
                // corners are rounded by 8 pixels.
                Glide.with(context)
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.ic_content_default_novideo)
                        .transform(CenterCrop(), RoundedCorners(8))
                        .into(mImage)
                updateUI(context, entity, position)
            }
        }
    }

    private fun updateUI(mContext: Context, taskEntity: DownloadTaskEntity, position: Int) {
        // success, fail and pause return early; any other status, such as "wait", falls through to
        // the queued or active layout below.
        when (taskEntity.status) {
            "success" -> {
                mExplain.text = taskEntity.errorCode
                mInfoImage.setImageResource(R.drawable.ic_tasks_check)
                mRemove.visibility = View.VISIBLE
                mRework.visibility = View.GONE
                mProgressBar.visibility = View.GONE
                mInfoGroup.visibility = View.VISIBLE
                mExplain.visibility = View.GONE
                return
            }
            "fail" -> {
                mExplain.text = taskEntity.errorCode
                mInfoImage.setImageResource(R.drawable.ic_indicate_alert)
                mRemove.visibility = View.VISIBLE
                mRework.visibility = View.VISIBLE
                mExplain.visibility = View.VISIBLE
                mProgressBar.visibility = View.GONE
                mInfoGroup.visibility = View.VISIBLE
                // errorCode must hold an integer string, or toInt throws NumberFormatException.
                // With errorCode "7" the line reads the failure string, then " (7)", then the
                // ErrorHandler message for 7.
                val errorCode = taskEntity.errorCode.toInt()
                mExplain.text = "${mContext.getString(R.string.tasks_download_failed)} ($errorCode)" +
                        "  - ${ErrorHandler.getMessage(mContext, errorCode)}"
                mExplain.setTextColor(mContext.resources.getColor(R.color.colorPrimary, null))
                return
            }
            "pause" -> {
                mRemove.visibility = View.VISIBLE
                mRework.visibility = View.GONE
                mProgressBar.visibility = View.GONE
                mInfoGroup.visibility = View.GONE
                mExplain.text = mContext.getString(R.string.tasks_pause)
                mExplain.visibility = View.VISIBLE
                // The color is reset here because a recycled row may still carry the failure
                // color.
                mExplain.setTextColor(mContext.resources.getColor(R.color.settingListSubtitleColor, null))

                val downloadSize: Long = taskEntity.downloadLength.toLong()
                val fileSize: Long = taskEntity.fileSize.toLong()

                // The byte counts are converted to Long before the multiplication by 100, and the
                // Double quotient is truncated: 250 of 1000 bytes gives 25.
                val percent: Int = ((downloadSize * 100).toDouble() / fileSize).toInt()
                mProgressBar.progress = percent
                return
            }
        }

        mExplain.visibility = View.VISIBLE
        mInfoGroup.visibility = View.GONE
        mRemove.visibility = View.VISIBLE
        mRework.visibility = View.GONE

        // Only the first row shows a running percentage; later rows read as queued, with a hidden,
        // zeroed bar.
        when (position) {
            0 -> {
                mProgressBar.visibility = View.VISIBLE

                val downloadSize: Long = taskEntity.downloadLength.toLong()
                val fileSize: Long = taskEntity.fileSize.toLong()

                // Example: 1234 of 5000 bytes gives 123400 / 5000 = 24.68, shown as "24%".
                val percent: Int = ((downloadSize * 100).toDouble() / fileSize).toInt()
                mExplain.text = "$percent%"
                mProgressBar.progress = percent
            }
            else -> {
                mProgressBar.visibility = View.GONE
                mProgressBar.progress = 0
                mExplain.text = mContext.getString(R.string.tasks_wait)
            }
        }

        // Both position branches end on a 0–100 scale and the subtitle color, which undoes a
        // failure color left on a recycled row.
        mProgressBar.max = 100
        mExplain.setTextColor(mContext.resources.getColor(R.color.settingListSubtitleColor, null))
    }
}
