/*
 * Backs a RecyclerView that shows a mixed list of items and group headers. It picks one of several
 * item layouts from a poster-type code and passes clicks, long clicks and drag-handle touches on
 * to listeners. Each bound view stores its holder under the R.id.holder tag, and every handler and
 * decoration check reads that tag back to find the item's layoutPosition in mDataList. The list,
 * the layout code, select mode and choice mode can all be changed at run time through setters.
 */
package com.velveza.aivideo.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseAdapter
import com.velveza.aivideo.base.RecyclerViewItemDecoration
import com.velveza.aivideo.databinding.ItemEpisodeBinding
import com.velveza.aivideo.databinding.ItemFolderBinding
import com.velveza.aivideo.databinding.ItemLayoutGridListBinding
import com.velveza.aivideo.databinding.ItemLayoutGridPostBinding
import com.velveza.aivideo.databinding.ItemLayoutGroupHeaderBinding
import com.velveza.aivideo.databinding.ItemLayoutHoriPostBinding
import com.velveza.aivideo.databinding.ItemMainPosterBinding
import com.velveza.aivideo.databinding.ItemMoreBinding
import com.velveza.aivideo.databinding.ItemPlaylistContentBinding
import com.velveza.aivideo.databinding.ItemQueueBinding
import com.velveza.aivideo.databinding.ItemSharelinkBinding
import com.velveza.aivideo.databinding.ItemSourceBinding
import com.velveza.aivideo.entities.data.GroupHeader

open class MediaAdapter(private val mContext: Context, open var mDataList: List<Any>): BaseAdapter<MediaViewHolder>(),
    View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, RecyclerViewItemDecoration.DecorationInterface {

    private val isShowAction = true
    private var isSelectMode = false
    private var isSingleChoice = true
    private var mOnTouchListener: IOnTouchListener? = null
    /**
     * This is the layout code returned for every row that is not a header. setPoster changes it
     * without calling notify, so rows only take the new layout after a later setList or notify
     * call.
     */
    private var mPosterType: Int = 0

    /**
     * This reads the holder from the tag set in onBindViewHolder, so the view must already be
     * bound. The size check stops positions past the end of a shorter list from being read.
     */
    override fun isHeader(view: View): Boolean {
        val viewHolder= view.getTag(R.id.holder) as MediaViewHolder
        val currentPosition = viewHolder.layoutPosition
        return mDataList.size > currentPosition && mDataList[currentPosition] is GroupHeader
    }

    // An item is a footer when the next item starts a new group
    override fun isFooter(view: View): Boolean {
        val viewHolder = view.getTag(R.id.holder) as MediaViewHolder
        // Example: in [Header, a, b, Header, c], b is a footer because index 3 is a GroupHeader. c
        // is not, because position + 1 fails the size check.
        return mDataList.size > viewHolder.layoutPosition + 1 && mDataList[viewHolder.layoutPosition + 1] is GroupHeader
    }


    /**
     * viewType comes from getItemViewType: 5 means a group header, and the other codes come from
     * setPoster. Any unknown code falls back to the same layout as 2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        var binding = when (viewType) {
            0 -> ItemLayoutGridPostBinding.inflate(LayoutInflater.from(mContext), parent, false)
            1 -> ItemLayoutGridListBinding.inflate(LayoutInflater.from(mContext), parent, false)
            2 -> ItemMainPosterBinding.inflate(LayoutInflater.from(mContext), parent, false)
            3 -> ItemFolderBinding.inflate(LayoutInflater.from(mContext), parent, false)
            4 -> ItemLayoutHoriPostBinding.inflate(LayoutInflater.from(mContext), parent, false)
            5 -> ItemLayoutGroupHeaderBinding.inflate(LayoutInflater.from(mContext), parent, false)
            6 -> ItemEpisodeBinding.inflate(LayoutInflater.from(mContext), parent, false)
            7 -> ItemSharelinkBinding.inflate(LayoutInflater.from(mContext), parent, false)
            8 -> ItemSourceBinding.inflate(LayoutInflater.from(mContext), parent, false)
            9 -> ItemQueueBinding.inflate(LayoutInflater.from(mContext), parent, false)
            10 -> ItemPlaylistContentBinding.inflate(LayoutInflater.from(mContext), parent, false)
            11 -> ItemMoreBinding.inflate(LayoutInflater.from(mContext), parent, false)
            else -> ItemMainPosterBinding.inflate(LayoutInflater.from(mContext), parent, false)
        }
        return MediaViewHolder(binding)
    }

    /**
     * Headers always get type 5, whatever mPosterType holds.
     */
    override fun getItemViewType(position: Int): Int {
        if (mDataList[position] is GroupHeader)
            return 5
        return mPosterType
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        if (mDataList.isEmpty())
            return

        val dataItem = mDataList[position]

        // The adapter-wide flags are pushed into the holder on every bind, because holders are
        // reused across positions and the flags may have changed since the last bind.
        holder.updateChoiceMode(isSingleChoice)
        holder.updateSelectMode(dataItem, isSelectMode)

        holder.onBind(mContext, dataItem, position)

        // Handlers read this tag and use the holder's current layoutPosition instead of the
        // position passed in here, which can go stale after items move.
        holder.itemView.setTag(R.id.holder, holder)
        holder.itemView.setOnClickListener(this)
        holder.itemView.setOnLongClickListener(this)

        // The action area, drag handle and play poster also use this adapter as their listener,
        // and they carry the holder tag so the shared handlers can find the item.
        holder.mActionLayout?.let{
            if (isShowAction) {
                it.setTag(R.id.holder, holder)
                it.setOnClickListener(this)
            } else {
                it.visibility = View.GONE
            }
        }


        holder.mLayoutDragHandler?.let{
            it.setTag(R.id.holder, holder)
            holder.mLayoutDragHandler?.setOnTouchListener(this)
        }

        holder.mImagePlayMainPoster?.let{
            it.setTag(R.id.holder, holder)
            it.setOnClickListener(this)
        }

    }

    override fun getItemCount(): Int {
        return  mDataList.size
    }

    /**
     * Returns false in select mode or when no listener is set, so the long press is not consumed.
     * Otherwise it reports the item at the holder's position and consumes the press.
     */
    override fun onLongClick(v: View?): Boolean {
        if (isSelectMode)
            return false

        if (v == null)
            return false

        val viewHolder= v.getTag(R.id.holder) as MediaViewHolder
        val currentPosition = viewHolder.layoutPosition

        if (mOnItemLongClickListener != null)
            mOnItemLongClickListener?.onLongClick(v, mDataList[currentPosition], currentPosition)
        else
            return false

        return true
    }

    /**
     * One handler serves the row, the action layout and the play poster. The listener receives the
     * clicked view so it can tell them apart.
     */
    override fun onClick(v: View?) {
        if (v == null)
            return

        val viewHolder= v.getTag(R.id.holder) as MediaViewHolder
        val currentPosition = viewHolder.layoutPosition

        if (mOnItemClickListener != null)
            mOnItemClickListener?.onClick(v, mDataList[currentPosition], currentPosition)
    }

    /**
     * Always returns true, so every touch on the drag handle is consumed, even when no listener is
     * set.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v != null && mOnTouchListener != null) {
            val viewHolder= v.getTag(R.id.holder) as RecyclerView.ViewHolder
            mOnTouchListener?.onTouch(v, event, viewHolder)
            v.performClick()
        }

        return true
    }

    fun setOnTouchListener(listener: IOnTouchListener) {
        this.mOnTouchListener = listener
    }

    /**
     * Replaces the whole list and redraws every row. No diffing is done here.
     */
    fun setList(list: List<Any>) {
        mDataList = list
        notifyDataSetChanged()
    }

    fun setPoster(postType: Int) {
        mPosterType = postType
    }

    /**
     * Rebinds every row so that each holder receives the new select flag through onBindViewHolder.
     */
    fun setSelectMode(value: Boolean) {
        isSelectMode = value
        notifyItemRangeChanged(0, mDataList.size)
    }

    /**
     * The value is only stored, and rows pick it up on their next bind, since no notify call
     * follows.
     */
    fun setSingleChoice(isSingleChoice: Boolean) {
        this.isSingleChoice = isSingleChoice
    }

    /**
     * Receives drag-handle touches together with the holder found from the view tag.
     */
    interface IOnTouchListener {
        fun onTouch(view: View, event: MotionEvent?, holder: RecyclerView.ViewHolder)
    }
}
