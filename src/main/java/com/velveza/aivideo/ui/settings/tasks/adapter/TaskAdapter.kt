/*
 * Shows a list of download tasks as rows built by TaskViewHolder, and treats the first element as
 * the active task. New tasks are inserted at the head, removeFirstItem drops the head, and
 * updateProgress writes live percentages only while the head task's status is "wait". Binding
 * wires each row's remove button, and the rework button of failed rows, to this adapter's onClick.
 * onClick resolves the row's position and passes the task to the item click listener.
 */
package com.velveza.aivideo.ui.settings.tasks.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseTaskAdapter
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity

/**
 * The list may be null; item count falls back to zero, and updateProgress, removeFirstItem and
 * onClick do nothing.
 */
class TaskAdapter(mContext: Context, private var mTaskList: ArrayList<DownloadTaskEntity>?)

    : BaseTaskAdapter(mContext), View.OnClickListener {

    /**
     * Stores the given list reference itself and redraws every row, since no per-item change is
     * worked out.
     */
    fun setList(list: ArrayList<DownloadTaskEntity>) {
        mTaskList = list
        notifyDataSetChanged()
    }

    /**
     * The holder comes from the R.id.holder tag set in onBindViewHolder. layoutPosition is checked
     * against the list size, so a click whose position is stale or NO_POSITION (-1) during a
     * removal is dropped.
     */
    override fun onClick(view: View?) {
        view?.let {
            val holder: TaskViewHolder = it.getTag(R.id.holder) as TaskViewHolder
            val position: Int = holder.layoutPosition
            val size: Int = mTaskList?.size ?: 0
            if (mOnItemClickListener != null && size > position && position >= 0) {
                mOnItemClickListener?.onClick(it, mTaskList?.get(position), position)
            }
        }
    }

    /**
     * Only the head task's status gates the update, and the holder is cast and written without
     * checking which row it shows, so callers pass row 0's holder. Example: progress 42 shows
     * "42%" and fills the bar to 42 of 100.
     */
    override fun updateProgress(itemView: RecyclerView.ViewHolder?, progress: Int) {
        mTaskList?.let {
            if (it.isEmpty()) {
                return
            } else if (itemView != null && progress >= 0) {
                val headerTask: DownloadTaskEntity? = it[0]
                if (headerTask?.status?.equals("wait") == true) {
                    val dataHolder: TaskViewHolder = itemView as TaskViewHolder
                    dataHolder.mExplain.text = "$progress%"
                    dataHolder.mProgressBar.max = 100
                    dataHolder.mProgressBar.progress = progress
                    dataHolder.mProgressBar.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Anything other than a DownloadTaskEntity is ignored, though a null list is still replaced by
     * an empty one first.
     */
    override fun addItem(task: Any?) {
        if (mTaskList == null) {
            mTaskList = ArrayList()
        }

        if (task is DownloadTaskEntity) {
            mTaskList?.add(0, task)
            notifyItemInserted(0)
        }
    }

    /**
     * Mirrors addItem: the head is where new tasks are inserted and the task that updateProgress
     * watches.
     */
    override fun removeFirstItem() {
        mTaskList?.let {
            if (it.isEmpty()) {
                return
            }
            mTaskList?.removeAt(0)
            notifyItemRemoved(0)
        }
    }

    /**
     * A task with a null status skips onBind but still gets a remove listener. Both buttons carry
     * the holder and the task as tags for onClick.
     */
    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val task = mTaskList?.get(position)
        val status = task?.status

        status?.let {
            holder.onBind(context = mContext, entity = task!!, position = position, status = it)
        }

        if (status == "fail") {
            holder.mRework.setTag(R.id.holder, holder)
            holder.mRework.setTag(R.id.task, task)
            holder.mRework.setOnClickListener(this)
        }

        holder.mRemove.setTag(R.id.holder, holder)
        holder.mRemove.setTag(R.id.task, task)
        holder.mRemove.setOnClickListener(this)
    }

    override fun getItemCount(): Int = mTaskList?.size ?: 0
}
