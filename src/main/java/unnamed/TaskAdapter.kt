/*
 * Shows download tasks in a RecyclerView. onCreateViewHolder inflates item_task and checks that
 * every required child view exists. onBindViewHolder fills a row from its DownloadTaskEntity
 * according to the status string. Position 0 is the only row that shows live progress, and
 * updateProgress refreshes that row in place while removeFirst drops it. The remove and rework
 * buttons carry the holder as a tag, so one onClick handles every row and passes it on to the base
 * class's item click listener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aivideo.R
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import java.io.File

class TaskAdapter(val context: Context) : BaseListAdapter(), View.OnClickListener {

    /**
     * A null list shows as zero rows; within this class, only removeFirst changes the list.
     */
    var tasks: ArrayList<DownloadTaskEntity>? = null

    override fun getItemCount(): Int {
        return if (tasks == null) 0 else tasks!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        // With attachToRoot set to false, the RecyclerView adds the row itself but the row still
        // gets the parent's layout params.
        val rootView = layoutInflater.inflate(R.layout.item_task, parent, false)
        // Resolve every child view; the last id tried is reported if one is missing
        var missingId = R.id.item_tasks_detail_layout
        if (ViewLookup.findChild(rootView, R.id.item_tasks_detail_layout) as LinearLayout? != null) {
            missingId = R.id.item_tasks_explain
            val explain = ViewLookup.findChild(rootView, R.id.item_tasks_explain) as TextView?
            if (explain != null) {
                missingId = R.id.item_tasks_file
                val file = ViewLookup.findChild(rootView, R.id.item_tasks_file) as TextView?
                if (file != null) {
                    missingId = R.id.item_tasks_image
                    val image = ViewLookup.findChild(rootView, R.id.item_tasks_image) as ImageView?
                    if (image != null) {
                        missingId = R.id.item_tasks_info
                        val info = ViewLookup.findChild(rootView, R.id.item_tasks_info) as ImageView?
                        if (info != null) {
                            missingId = R.id.item_tasks_info_bg
                            if (ViewLookup.findChild(rootView, R.id.item_tasks_info_bg) as ImageView? != null) {
                                missingId = R.id.item_tasks_info_group
                                val infoGroup = ViewLookup.findChild(rootView, R.id.item_tasks_info_group) as Group?
                                if (infoGroup != null) {
                                    missingId = R.id.item_tasks_progress
                                    val progressBar =
                                        ViewLookup.findChild(rootView, R.id.item_tasks_progress) as ProgressBar?
                                    if (progressBar != null) {
                                        missingId = R.id.item_tasks_remove
                                        val remove =
                                            ViewLookup.findChild(rootView, R.id.item_tasks_remove) as ImageView?
                                        if (remove != null) {
                                            missingId = R.id.item_tasks_rework
                                            val rework =
                                                ViewLookup.findChild(rootView, R.id.item_tasks_rework) as ImageView?
                                            if (rework != null) {
                                                missingId = R.id.item_tasks_title
                                                val title =
                                                    ViewLookup.findChild(rootView, R.id.item_tasks_title) as TextView?
                                                if (title != null) {
                                                    missingId = R.id.tasks_guideline_vertical_75
                                                    if (ViewLookup.findChild(
                                                            rootView,
                                                            R.id.tasks_guideline_vertical_75
                                                        ) as Guideline? != null
                                                    ) {
                                                        // The info background and the guideline are only
                                                        // checked for presence; the binding takes the root
                                                        // and the remaining nine views.
                                                        val binding = ItemTaskBinding(
                                                            rootView as ConstraintLayout, explain, file, image,
                                                            info, infoGroup, progressBar, remove, rework, title
                                                        )
                                                        return TaskViewHolder(binding)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then names the first absent view, so
        // a layout without item_tasks_title reports that id.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder must come from onCreateViewHolder; any other type throws ClassCastException
        // here.
        val taskViewHolder = holder as TaskViewHolder
        val taskFailedImage = taskViewHolder.posterImage
        val taskImage = taskViewHolder.statusImage
        val taskInfoGroup = taskViewHolder.infoGroup
        // A null list gives a null task, in which case only the remove button's tags and listener
        // are set below.
        val task = if (tasks != null) tasks?.get(position) else null
        // A task with a null status skips every text, image and visibility update in this block.
        if (task?.status != null) {
            taskViewHolder.titleText.value.let {
                it.text =
                    String.format("%s/%s", task.folder, task.title)
            }
            taskViewHolder.fileText.value.text = task.description
            // videoInfo holds JSON; null or empty JSON gives null and skips the poster and status
            // handling, while malformed JSON throws JsonSyntaxException.
            val videoEntity: NasVideoEntity? = Gson().fromJson(task.videoInfo, NasVideoEntity::class.java)
            if (videoEntity != null) {
                val imagePath: String
                // A "wait" task loads its poster from the URL built by
                // DownloadTaskManager.posterUrl; any other status reads a local file in
                // filesDir/covers named by the hashCode of the poster path, for example
                // covers/12345.
                if (task.status == "wait") {
                    imagePath = DownloadTaskManager.posterUrl(videoEntity.posterInfo.path)
                } else {
                    val currentPath = videoEntity.posterInfo.path
                    imagePath = "file://" + context.filesDir.absolutePath + File.separator +
                            "covers" + File.separator + currentPath.hashCode()
                }

                // Clears any pending load on the recycled ImageView so that a previous row's
                // poster cannot appear in this row.
                Glide.with(context).clear(taskFailedImage.value)
                // Glide applies the two transforms in the order given: first PosterTransform, then
                // RoundedCornersTransform.
                Glide.with(context).load(imagePath).f(hu0.b)
                    .h(R.drawable.ic_content_default_novideo)
                    .transform(PosterTransform(1), RoundedCornersTransform(8))
                    .into(
                        taskFailedImage.value
                    )

                // Shown by default here; only the "success" branch hides it again.
                taskViewHolder.explainText().visibility = View.VISIBLE
                when (task.status) {
                    "pause" -> {
                        taskViewHolder.removeButton().visibility = View.VISIBLE
                        taskViewHolder.reworkButton().visibility = View.GONE
                        taskViewHolder.progressBar().visibility = View.GONE
                        taskInfoGroup.value.visibility = View.GONE
                        taskViewHolder.explainText()
                            .text = context.getString(R.string.tasks_pause)
                        taskViewHolder.explainText()
                            .setTextColor(
                                context.resources.getColor(
                                    R.color.settingListSubtitleColor,
                                    null)
                            )
                        // Percentage from byte counts: 250 of 1000 gives 25.0, then 25. A zero
                        // fileSize gives Infinity or NaN, which toInt turns into Int.MAX_VALUE or
                        // 0.
                        val progress =
                            ((task.downloadLength.toLong() * 100).toDouble() / task.fileSize.toLong()).toInt()
                        taskViewHolder.progressBar().progress = progress
                    }
                    "success" -> {
                        taskViewHolder.explainText().text = task.errorCode
                        taskImage.value.setImageResource(R.drawable.ic_tasks_check)
                        taskViewHolder.removeButton().visibility = View.VISIBLE
                        taskViewHolder.reworkButton().visibility = View.GONE
                        taskViewHolder.progressBar().visibility = View.GONE
                        taskInfoGroup.value.visibility = View.VISIBLE
                        taskViewHolder.explainText().visibility = View.GONE
                    }
                    "fail" -> {
                        // This text is replaced a few lines below by a message built from the same
                        // code.
                        taskViewHolder.explainText().text = task.errorCode
                        taskImage.value.setImageResource(R.drawable.ic_indicate_alert)
                        taskViewHolder.removeButton().visibility = View.VISIBLE
                        taskViewHolder.reworkButton().visibility = View.VISIBLE
                        taskViewHolder.progressBar().visibility = View.GONE
                        taskInfoGroup.value.visibility = View.VISIBLE
                        // errorCode must be a decimal integer string; any other value makes toInt
                        // throw NumberFormatException and ends the bind.
                        val code = task.errorCode.toInt()
                        taskViewHolder.explainText().text =
                            (context.getString(R.string.tasks_download_failed) + " (" + code + ")" +
                                    "  - " + ConnectionErrors.getErrorMessage(context, code))
                        taskViewHolder.explainText()
                            .setTextColor(
                                context.resources.getColor(
                                    R.color.colorPrimary,
                                    null)
                            )
                    }
                    else -> {
                        // Every other status, including "wait", counts as queued or running: the
                        // first row shows its percentage and progress bar, and the others show the
                        // waiting text with the bar hidden and reset to 0.
                        taskInfoGroup.value.visibility = View.GONE
                        taskViewHolder.removeButton().visibility = View.VISIBLE
                        taskViewHolder.reworkButton().visibility = View.GONE
                        if (position == 0) {
                            taskViewHolder.progressBar().visibility = View.VISIBLE
                            val progress =
                                ((task.downloadLength.toLong() * 100).toDouble() / task.fileSize.toLong()).toInt()
                            taskViewHolder.explainText().text = "$progress%"
                            taskViewHolder.progressBar().progress = progress
                        } else {
                            taskViewHolder.progressBar().visibility = View.GONE
                            taskViewHolder.progressBar().progress = 0
                            taskViewHolder.explainText().text = context.getString(R.string.tasks_wait)
                        }
                        taskViewHolder.progressBar().max = 100
                        taskViewHolder.explainText()
                            .setTextColor(
                                context.resources.getColor(
                                    R.color.settingListSubtitleColor,
                                    null)
                            )
                    }
                }

            }
        }
        // Only failed tasks connect the rework button; the holder tag lets onClick find the row's
        // position.
        if (task?.status == "fail") {
            taskViewHolder.reworkButton().setTag(R.id.holder, taskViewHolder)
            taskViewHolder.reworkButton().setTag(R.id.task, task)
            taskViewHolder.reworkButton().setOnClickListener(this)
        }
        // The remove button gets its tags and listener on every row, even when the task is null.
        taskViewHolder.removeButton().setTag(R.id.holder, taskViewHolder)
        taskViewHolder.removeButton().setTag(R.id.task, task)
        taskViewHolder.removeButton().setOnClickListener(this)
    }

    /**
     * Drops the head of the list and reports a one-item removal at index 0; a null or empty list
     * is left alone.
     */
    fun removeFirst() {
        if (tasks != null && tasks!!.isNotEmpty()) {
            tasks?.removeAt(0)
            notifyItemRangeRemoved(0, 1)
        }
    }
    /**
     * Updates the holder directly, without a rebind, only when the first task's status is exactly
     * "wait" and progress is not negative. For example, 42 shows "42%" and a bar at 42 of 100.
     * Nothing here checks that the holder shows row 0.
     */
    fun updateProgress(holder: RecyclerView.ViewHolder?, progress: Int) {
        if (tasks != null && tasks!!.isNotEmpty() && holder != null && progress >= 0 &&
            tasks?.get(0)?.status.equals("wait", false)
        ) {
            with(holder as TaskViewHolder) {
                explainText().text = "$progress%"
                progressBar().max = 100
                progressBar().progress = progress
                progressBar().visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // Every view that reaches this method must carry a TaskViewHolder under R.id.holder,
            // otherwise the cast throws.
            val holder = v.getTag(R.id.holder) as TaskViewHolder
            val position = holder.d()
            val itemCount = if (tasks != null) tasks?.size ?: 0 else 0
            // A negative position, or one at or past the list size, is ignored without notifying
            // the listener.
            if (onItemClickListener != null && itemCount > position && position >= 0) {
                // The item is looked up again by position; the R.id.task tag is not read here.
                onItemClickListener!!.onItemClick(position, v, tasks?.get(position))
            }
        }
    }
}
