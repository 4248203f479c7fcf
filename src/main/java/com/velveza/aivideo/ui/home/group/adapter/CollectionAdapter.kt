/*
 * Lists library groups in a RecyclerView, each row showing the group's name, its source count and
 * an icon chosen by its type, with an optional last row that offers adding a new library.
 * getItemCount and getItemViewType both read mShowFooter, so the footer always takes the final
 * position and data positions map straight onto mCollectionList indexes. Every bound row and tail
 * action stores its holder under R.id.holder and uses this adapter as click listener. onClick
 * reads the holder back, takes its layout position, and sends the click either to the footer
 * listener or to the item listener.
 */
package com.velveza.aivideo.ui.home.group.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.velveza.aivideo.R
import com.velveza.aivideo.application.AiVideoApplication
import com.velveza.aivideo.databinding.ItemCustomCollectionBinding
import com.velveza.aivideo.databinding.ItemLibraryAddSourceBinding
import com.velveza.aivideo.entities.data.GroupLibrarySource
import com.velveza.aivideo.utilities.IOnItemClickListener

class CollectionAdapter : RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder>(),
    View.OnClickListener {
    private var mCollectionList : List<GroupLibrarySource> = listOf()

    private var mOnItemClickListener : IOnItemClickListener? = null

    /**
     * View type 1 marks data rows and 0 marks the footer; onCreateViewHolder inflates the footer
     * layout for any type other than 1.
     */
    private val viewTypeData = 1
    private var viewTypeFooter = 0
    /**
     * When true the list gains one extra trailing footer row, e.g. 3 groups give an item count of
     * 4, with position 3 as the footer.
     */
    private var mShowFooter = true

    private var mFooterClickListener : OnFooterClickListener? = null

    interface OnFooterClickListener {
        fun onFooterClick()
    }

    inner class CollectionViewHolder(val binding : ViewBinding)
        : RecyclerView.ViewHolder(binding.root) {
        /**
         * Only data rows have a tail action; footer holders keep null here, which is why
         * onBindViewHolder uses safe calls on it.
         */
        val layoutTailAction = if (binding is ItemCustomCollectionBinding) {
            binding.layoutTailAction
        } else {
            null
        }

        fun onBindFooter(){
            with(binding as ItemLibraryAddSourceBinding){
                textTitle.text = itemView.context.getString(R.string.action_add_new_library)
            }
        }

        fun onBind(entity : GroupLibrarySource) {
            with(binding as ItemCustomCollectionBinding) {
                textCollectionName.text = entity.name
                // Exactly one source uses the singular label; any other count, zero included, is
                // formatted into the plural label.
                textCollectionCount.text = when (entity.sources.size) {
                    1 -> {
                        itemView.context.getString(R.string.label_one_item)
                    }
                    else -> {
                        itemView.context.getString(
                            R.string.label_items,
                            entity.sources.size
                        )
                    }
                }
                // The tail action is shown only to admin users and removed from layout for
                // everyone else.
                layoutTailAction.visibility =
                    when (AiVideoApplication.authInfo.isAdmin) {
                        true -> {
                            View.VISIBLE
                        }
                        else -> {
                            View.GONE
                        }
                    }
                // Types 1 and 3 share the TV show icon and type 2 uses the home video icon; type 0
                // or any other value falls back to the movie icon.
                imgCustomCollection.setImageDrawable(
                    when (entity.mType) {
                        0 -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_nav_movie)
                        1 -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_nav_tvshow)
                        2 -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_nav_homevideo)
                        3 -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_nav_tvshow)
                        else -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_nav_movie)
                    }
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        val binding = when (viewType) {
            viewTypeData -> ItemCustomCollectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            else -> ItemLibraryAddSourceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        }
        return CollectionViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        return if (mShowFooter) {
            // The footer sits at the last position, so with the footer shown every earlier
            // position is a data row.
            if (position == itemCount - 1) viewTypeFooter else viewTypeData
        } else {
            viewTypeData
        }
    }

    override fun getItemCount(): Int {
        return if (mShowFooter) {
            mCollectionList.size + 1
        } else {
            mCollectionList.size
        }
    }

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        if(getItemViewType(position) == viewTypeFooter){
            holder.onBindFooter()
            holder.itemView.setTag(R.id.holder, holder)
            holder.itemView.setOnClickListener(this)
        }else{
            val data = mCollectionList[position]
            holder.onBind(data)
            holder.itemView.setTag(R.id.holder, holder)
            holder.itemView.setOnClickListener(this)
            // The tail action shares the row's click handler; the item listener receives the
            // clicked view, so it can tell a tail action click from a row click.
            holder.layoutTailAction?.setTag(R.id.holder, holder)
            holder.layoutTailAction?.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // The tag is set in onBindViewHolder. The holder's layout position then selects both
            // the view type and the list entry.
            val holder = v.getTag(R.id.holder) as CollectionViewHolder
            val position = holder.layoutPosition
            when(getItemViewType(position)){
                viewTypeFooter -> {
                    mFooterClickListener?.onFooterClick()
                }
                else ->{
                    mOnItemClickListener?.onClick(v,
                        mCollectionList[position], position)
                }
            }
        }
    }

    /**
     * Shows or hides the footer item.
     * */
    fun showFooter(showFooter : Boolean){
        // Only the flag changes here, with no notify, so calling this before setList lets the
        // following notifyDataSetChanged pick up the new count.
        mShowFooter = showFooter
    }

    fun setList(list : List<GroupLibrarySource>){
        mCollectionList = list
        // The whole list is replaced, so every row is rebound.
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: IOnItemClickListener){
        mOnItemClickListener = listener
    }

    fun setFooterClickListener(listener: OnFooterClickListener){
        mFooterClickListener = listener
    }
}
