/*
 * Pages through a video's detail content. With a single entry in mContents only a description page
 * is shown; otherwise page 0 is an episode list and later pages show descriptions.
 * onBindViewHolder passes each page its data through the matching
 * ContentViewPagerViewHolder.onBind overload. It also keeps the episode page's RecyclerView, which
 * notifyTvShowEpisodeAtIndex uses later to refresh one episode.
 */
package com.velveza.aivideo.ui.home.group.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseAdapter
import com.velveza.aivideo.databinding.LayoutContentDescriptionBinding
import com.velveza.aivideo.databinding.LayoutContentSeriesBinding

class ContentViewPagerAdapter(mContext : Context,
                              mContents : ArrayList<Any>)
    : BaseAdapter<ContentViewPagerViewHolder>(), View.OnClickListener {

    /**
     * Pages are inflated with this context rather than the parent's.
     */
    var mContext = mContext
    private var mContents = mContents

    private var mTvShowEpisodeRecyclerView : RecyclerView? = null

    private val typeSeries = 0
    private val typeContent = 1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ContentViewPagerViewHolder {
        val binding = when(viewType) {
            typeSeries -> {
                LayoutContentSeriesBinding.inflate(LayoutInflater.from(mContext),
                    parent, false)
            }
            else ->{
                LayoutContentDescriptionBinding.inflate(LayoutInflater.from(mContext),
                    parent, false)
            }
        }
        return ContentViewPagerViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ContentViewPagerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: ContentViewPagerViewHolder, position: Int) {
        val data = mContents[position]
        // The series page's data must be a List, which the cast here relies on.
        if (getItemViewType(position) == typeSeries) {
            // Kept so notifyTvShowEpisodeAtIndex can reach the most recently bound episode list.
            mTvShowEpisodeRecyclerView = holder.mRecyclerView
            holder.onBind(mContext, data as List<Any>, mOnItemClickListener)
        } else {
            holder.onBind(mContext, data)
        }
    }

    override fun getItemCount(): Int {
        return mContents.size
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // The page is found through the holder stored under R.id.holder on the clicked view;
            // the listener gets that page's content and its position.
            val holder = v.getTag(R.id.holder) as ContentViewPagerViewHolder
            val position = holder.layoutPosition
            mOnItemClickListener?.onClick(v, mContents[position], position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(mContents.size) {
            // only the description page
            1 -> typeContent
            // page 0 is the series list, the other pages use the description layout
            else -> position
        }
    }

    fun setList(list : ArrayList<Any>){
        // mContents is the list passed to the constructor, so clearing it here also empties the
        // caller's list. The page count may change (one page for a movie, two for a show), so
        // every page is rebound.
        mContents.clear()
        mContents.addAll(list)
        notifyDataSetChanged()
    }

    fun notifyTvShowEpisodeAtIndex(index : Int){
        // Does nothing until a series page has been bound; index is a position in the episode
        // list, not a page number.
        mTvShowEpisodeRecyclerView?.let { recyclerView ->
            val adapter = recyclerView.adapter
            adapter?.notifyItemChanged(index)
        }
    }
}
