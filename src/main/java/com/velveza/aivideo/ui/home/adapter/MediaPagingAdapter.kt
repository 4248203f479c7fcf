/*
 * Shows a paged list in one of eleven row layouts, picked by a poster type set from outside.
 * GroupHeader items always use the group header layout (type 5). onCreateViewHolder inflates the
 * binding for a view type and wraps it in a MediaViewHolder. onBindViewHolder passes the choice
 * and select state to the holder, binds the item, and stores the holder under R.id.holder on the
 * row and on its optional action, drag-handle and play views. The adapter is itself the click,
 * long-click and touch listener for those views: it reads the holder back from the tag to get the
 * position, then calls the item listeners or IOnTouchListener.
 */
package com.velveza.aivideo.ui.home.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velveza.aivideo.R
import com.velveza.aivideo.base.BasePagingAdapter
import com.velveza.aivideo.databinding.ItemEpisodeBinding
import com.velveza.aivideo.databinding.ItemFolderBinding
import com.velveza.aivideo.databinding.ItemLayoutGridListBinding
import com.velveza.aivideo.databinding.ItemLayoutGridPostBinding
import com.velveza.aivideo.databinding.ItemLayoutGroupHeaderBinding
import com.velveza.aivideo.databinding.ItemLayoutHoriPostBinding
import com.velveza.aivideo.databinding.ItemMainPosterBinding
import com.velveza.aivideo.databinding.ItemPlaylistContentBinding
import com.velveza.aivideo.databinding.ItemQueueBinding
import com.velveza.aivideo.databinding.ItemSharelinkBinding
import com.velveza.aivideo.databinding.ItemSourceBinding
import com.velveza.aivideo.entities.data.GroupHeader

open class MediaPagingAdapter<T : Any> : BasePagingAdapter<T, MediaViewHolder>(),
    View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * When true, long clicks are refused and each bound holder is told through updateSelectMode.
     */
    private var isSelectMode = false
    /**
     * View type for every row that is not a GroupHeader, including null items; values 0 to 10
     * select a layout in onCreateViewHolder, and any other value gets the main poster layout.
     */
    private var mPosterType: Int = 0
    /**
     * Read only at bind time, so changing it affects only rows bound afterwards.
     */
    private var isShowAction = true

    /**
     * Receives the drag-handle touch events forwarded by onTouch; it can be assigned directly or
     * through setOnTouchListener.
     */
    var mOnTouchListener: IOnTouchListener? = null

    /**
     * Passed to each holder's updateChoiceMode before the item is bound.
     */
    private var isSingleChoice = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        // Each number maps to one layout, e.g. 5 is the group header returned for GroupHeader
        // items, while an unknown type such as 11 falls to else and gets the same layout as type
        // 2.
        var binding = when (viewType) {
            0 -> {
                ItemLayoutGridPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            1 -> {
                ItemLayoutGridListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            2 -> {
                ItemMainPosterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            3 -> {
                ItemFolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            4 -> {
                ItemLayoutHoriPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            5 -> { // group header
                ItemLayoutGroupHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }
            6 -> {
                ItemEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            7 -> {
                ItemSharelinkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            8 -> {
                ItemSourceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            9 -> {
                ItemQueueBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            10 -> {
                ItemPlaylistContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            else -> {
                ItemMainPosterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        }

        return MediaViewHolder(binding)
    }

    /**
     * A GroupHeader always gets 5 whatever mPosterType is; a null item gets mPosterType, the same
     * as any other non-header item.
     */
    override fun getItemViewType(position: Int): Int {
        val item: T? = getItem(position)
        return if (item != null) {
            if (item is GroupHeader) {
                5
            } else {
                mPosterType
            }
        } else {
            mPosterType
        }
    }

    /**
     * Null items get no binding and no listeners here.
     */
    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val item: T? = getItem(position)

        if (item != null) {
            holder.updateChoiceMode(isSingleChoice)
            holder.updateSelectMode(item, isSelectMode)
            holder.onBind(holder.itemView.context, item, position)
            // The click, long-click and touch handlers cast this tag back to MediaViewHolder, so
            // each view given this adapter as a listener is tagged first.
            holder.itemView.setTag(R.id.holder, holder)
            holder.itemView.setOnClickListener(this)
            holder.itemView.setOnLongClickListener(this)


            // When the action view is shown, its clicks go to the same onClick as the row, and the
            // listener receives the clicked view, so it can tell the two apart; otherwise the view
            // is hidden.
            if (holder.mActionLayout != null) {
                if(isShowAction) {
                    holder.mActionLayout?.setTag(R.id.holder, holder)
                    holder.mActionLayout?.setOnClickListener(this)
                } else{
                    holder.mActionLayout?.visibility = View.GONE
                }
            }
            // Touches on the drag handle go to onTouch, which forwards them with the holder to
            // mOnTouchListener.
            if(holder.mLayoutDragHandler != null) {
                holder.mLayoutDragHandler?.setTag(R.id.holder, holder)
                holder.mLayoutDragHandler?.setOnTouchListener(this)
            }

            if (holder.mImagePlayMainPoster != null) {
                holder.mImagePlayMainPoster?.setTag(R.id.holder, holder)
                holder.mImagePlayMainPoster?.setOnClickListener(this)
            }

        }
    }

    /**
     * Returning false in select mode leaves the event unconsumed; otherwise true is returned only
     * when a long-click listener exists to receive it.
     */
    override fun onLongClick(paramView: View?): Boolean {
        if (isSelectMode) {
            // long click is disabled in select mode
            return false
        }
        if (paramView != null) {
            val holder = paramView.getTag(R.id.holder) as MediaViewHolder
            // layoutPosition is the position as currently laid out, used both to fetch the item
            // and to report it.
            val pos = holder.layoutPosition;

            if (mOnItemLongClickListener != null) {
                mOnItemLongClickListener?.onLongClick(paramView, getItem(pos), pos)
                return true
            }
        }

        return false;
    }

    override fun onClick(paramView: View?) {
        if (paramView != null) {
            val holder = paramView.getTag(R.id.holder) as MediaViewHolder
            val pos = holder.layoutPosition;


            // layoutPosition can be RecyclerView.NO_POSITION (-1) for a holder not yet laid out;
            // the range check keeps getItem from being called with such an index.
            if (mOnItemClickListener != null && itemCount > 0 && pos >= 0 && pos < itemCount) {
                mOnItemClickListener?.onClick(paramView, getItem(pos), pos)
            }
        }
    }

    /**
     * Always returns true, so every event on the drag handle is consumed; when a listener is set
     * it receives view, event and holder, and performClick then runs for each event.
     */
    override fun onTouch(paramView: View?, paramMotionEvent: MotionEvent): Boolean {
        if (paramView != null) {
            if (mOnTouchListener != null) {
                val holder: RecyclerView.ViewHolder =
                    paramView.getTag(R.id.holder) as RecyclerView.ViewHolder
                if (mOnTouchListener != null) {
                    mOnTouchListener?.onTouch(paramView, paramMotionEvent, holder)
                }
                paramView.performClick()
            }
        }
        return true
    }

    /**
     * Requests no refresh; getItemViewType reads the new value the next time it is called.
     */
    fun setPoster(postType: Int) {
        mPosterType = postType
    }

    /**
     * Rebinding every row lets updateSelectMode reach holders that are already on screen.
     */
    fun setSelectMode(value: Boolean) {
        isSelectMode = value
        notifyItemRangeChanged(0, itemCount)
    }

    fun showAction(show: Boolean) {
        isShowAction = show
    }

    open fun setOnTouchListener(listener: IOnTouchListener) {
        mOnTouchListener = listener
    }

    fun setSingleChoice(isSingleChoice: Boolean) {
        this.isSingleChoice = isSingleChoice
    }

    interface IOnTouchListener {
        fun onTouch(paramView: View, paramMotionEvent: MotionEvent, mHolder: RecyclerView.ViewHolder)
    }
}
