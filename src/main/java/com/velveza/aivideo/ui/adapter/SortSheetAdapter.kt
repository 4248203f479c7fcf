/*
 * Shows each SortData as a row with its icon, a sort title and a check mark, and hands the tapped
 * row's SortData to the base adapter's item click listener. The title text depends on sortGroup:
 * group 0 uses name, date and size strings, and every other value uses name, time and
 * released-time strings. Both setters only store their value, so neither of them rebinds rows.
 */
package com.velveza.aivideo.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseAdapter
import com.velveza.aivideo.base.BaseViewHolder
import com.velveza.aivideo.databinding.ItemSortBinding
import com.velveza.aivideo.entities.data.SortData

class SortSheetAdapter : BaseAdapter<SortSheetAdapter.SortSheetViewHolder>(), View.OnClickListener {

    /**
     * At -1, titles come from the non-zero branch of getSortTitle, so rows show time titles until
     * setSortGroup is called.
     */
    private var sortGroup = -1
    private var dataList: List<SortData> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortSheetViewHolder {
        val binding =
            ItemSortBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return SortSheetViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SortSheetViewHolder, position: Int) {
        if (dataList.isNotEmpty()) {
            val data = dataList[position]
            holder.onBind(holder.itemView.context, data, position)
            holder.itemView.apply {
                // The holder is stored on the row view so the single shared onClick can find which
                // row was tapped.
                setTag(R.id.holder, holder)
                setOnClickListener(this@SortSheetAdapter)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onClick(v: View?) {
        v?.apply {
            val holder = getTag(R.id.holder) as SortSheetViewHolder
            // The position is read at click time rather than captured during bind, so it follows
            // later moves of the row.
            val position = holder.layoutPosition

            // If no listener is set, the click is ignored.
            mOnItemClickListener?.onClick(v, dataList[position])
        }
    }

    fun setSortGroup(sortGroup: Int) {
        this.sortGroup = sortGroup
    }

    fun setSortList(dataList: List<SortData>) {
        this.dataList = dataList
    }

    /**
     * The holder is inner so that getSortTitle can read the adapter's sortGroup.
     */
    inner class SortSheetViewHolder(val binding: ItemSortBinding) :
        BaseViewHolder(binding) {

        override fun onBind(context: Context, entity: Any, position: Int) {
            // Any entity that is not a SortData throws ClassCastException here.
            val data = entity as SortData

            binding.apply {
                iconSort.setImageResource(data.icon)
                textTitle.text = getSortTitle(context, data.orderBy, data.order)
                iconCheck.visibility = if (data.isChecked) View.VISIBLE else View.GONE
            }
        }

        /**
         * With sortGroup 0, orderBy 1 and order 0 this returns menu_title_sort_date_asc, and
         * sortGroup 1 with the same arguments gives menu_title_sort_time_asc. Any non-zero order
         * picks the desc string, and an orderBy outside 0 to 2 yields an empty title.
         */
        private fun getSortTitle(context: Context, orderBy: Int, order: Int): String {
            if (sortGroup == 0) {
                return when (orderBy) {
                    0 -> if (order == 0) context.getString(R.string.menu_title_sort_name_asc)
                    else context.getString(R.string.menu_title_sort_name_desc)
                    1 -> if (order == 0) context.getString(R.string.menu_title_sort_date_asc)
                    else context.getString(R.string.menu_title_sort_date_desc)
                    2 -> if (order == 0) context.getString(R.string.menu_title_sort_size_asc)
                    else context.getString(R.string.menu_title_sort_size_desc)
                    else -> ""
                }
            } else {
                return when (orderBy) {
                    0 -> if (order == 0) context.getString(R.string.menu_title_sort_name_asc)
                    else context.getString(R.string.menu_title_sort_name_desc)
                    1 -> if (order == 0) context.getString(R.string.menu_title_sort_time_asc)
                    else context.getString(R.string.menu_title_sort_time_desc)
                    2 -> if (order == 0) context.getString(R.string.menu_title_sort_released_time_asc)
                    else context.getString(R.string.menu_title_sort_released_time_desc)
                    else -> ""
                }
            }
        }
    }
}
