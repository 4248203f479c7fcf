/*
 * Task-list adapter base: every view type gets an ItemTaskBinding row wrapped in a TaskViewHolder.
 * Adding items, removing the first item and showing progress are left to subclasses.
 */
package com.velveza.aivideo.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aivideo.databinding.ItemTaskBinding
import com.velveza.aivideo.ui.settings.tasks.adapter.TaskViewHolder

abstract class BaseTaskAdapter(val mContext: Context) : BaseAdapter<TaskViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies its layout params.
        val binding: ItemTaskBinding =
            ItemTaskBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return TaskViewHolder(binding)
    }

    abstract fun addItem(task: Any?)
    abstract fun removeFirstItem()
    abstract fun updateProgress(itemView: RecyclerView.ViewHolder?, progress: Int)
}
