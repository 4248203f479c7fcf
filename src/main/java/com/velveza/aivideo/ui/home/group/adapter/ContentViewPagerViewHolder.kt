/*
 * Binds one detail page, which uses either the episode list layout or the description layout. The
 * lazy view properties resolve to views only for the matching binding and to null otherwise, so
 * each onBind overload touches only the views its layout has. The description overload fills the
 * description, actor and director lines from a NasVideoEntity. The list overload installs a fresh
 * MediaAdapter, layout manager and divider on the episode RecyclerView.
 */
package com.velveza.aivideo.ui.home.group.adapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseViewHolder
import com.velveza.aivideo.base.RecyclerViewItemDecoration
import com.velveza.aivideo.databinding.LayoutContentDescriptionBinding
import com.velveza.aivideo.databinding.LayoutContentSeriesBinding
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.data.Actor
import com.velveza.aivideo.entities.data.Director
import com.velveza.aivideo.ui.home.adapter.MediaAdapter
import com.velveza.aivideo.utilities.IOnItemClickListener

class ContentViewPagerViewHolder(binding : ViewBinding)
    : BaseViewHolder(binding) {

    /**
     * Non-null only for the series layout; ContentViewPagerAdapter keeps this view so it can
     * refresh single episodes.
     */
    val mRecyclerView by lazy {
        if (binding is LayoutContentSeriesBinding) {
            binding.recyclerview
        } else {
            null
        }
    }

    private val mTextDescription : TextView? by lazy {
        if (binding is LayoutContentDescriptionBinding) {
            binding.textDescription
        } else {
            null
        }
    }

    private val mTextActorInfo : TextView? by lazy {
        if (binding is LayoutContentDescriptionBinding) {
            binding.textActorInfo
        } else {
            null
        }
    }

    private val mTextDirectorInfo : TextView? by lazy {
        if (binding is LayoutContentDescriptionBinding) {
            binding.textDirectorInfo
        } else {
            null
        }
    }

    private var mItemDecor : RecyclerView.ItemDecoration? = null

    private var mEntity : NasVideoEntity? = null

    override fun onBind(context: Context, entity: Any, position: Int) {
        // Nothing to bind here; the typed onBind overloads are used instead
    }

    fun onBind(context : Context, entity: Any){
        // Entities of any other type leave the views untouched.
        if(entity is NasVideoEntity){
            mEntity = entity
            mTextDescription?.let{
                // An empty description hides the view instead of showing a blank line.
                if (entity.description != ""){
                    it.text = (entity.description)
                    it.visibility = View.VISIBLE
                }else{
                    it.visibility = View.GONE
                }
            }
            mTextActorInfo?.let{
                if (entity.actors.size > 0){
                    // For two actors named A and B this gives the actor title string followed by
                    // ": A, B"; with no actors the line is hidden.
                    val actorInfo = String.format("%s: %s",
                        context.getString(R.string.menu_title_actor),
                        parsedActors(entity.actors))
                    it.text = actorInfo
                    it.visibility = View.VISIBLE
                }else{
                    it.visibility = View.GONE
                }
            }
            mTextDirectorInfo?.let{
                if (entity.directors.size > 0){
                    val directorInfo = String.format("%s: %s",
                        context.getString(R.string.menu_title_director),
                        parsedDirectors(entity.directors))
                    it.text = directorInfo
                    it.visibility = View.VISIBLE
                }else{
                    it.visibility = View.GONE
                }
            }
        }
    }

    fun onBind(context: Context, entity: List<Any>,
               listener: IOnItemClickListener?){
        // Does nothing for the description layout, where mRecyclerView is null.
        mRecyclerView?.let{ recyclerview ->
            buildAdapter(context, recyclerview, entity, listener)
        }
    }

    private fun buildAdapter(context: Context, recyclerView: RecyclerView, list : List<Any>,
                             listener: IOnItemClickListener?){
        // Without this removal, a recycled holder would keep its earlier divider and add a second
        // one on each bind.
        mItemDecor?.let{
            recyclerView.removeItemDecoration(it)
        }

        // A single span makes the grid one vertical column.
        recyclerView.layoutManager = GridLayoutManager(context, 1, RecyclerView.VERTICAL, false)
        val itemDecoration = RecyclerViewItemDecoration()
        itemDecoration.setLineColor(ContextCompat.getColor(context,
            R.color.mediaContentDividerColor))
        // 8dp is converted to pixels for the current screen and truncated, e.g. 16 px at density
        // 2.0.
        itemDecoration.setSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            8F, context.resources.displayMetrics).toInt())
        mItemDecor = itemDecoration
        recyclerView.addItemDecoration(itemDecoration)
        // A new adapter is built on every bind, so the episode list always shows the list passed
        // in.
        val adapter = MediaAdapter(context, list)
        adapter.setPoster(6)
        recyclerView.adapter = adapter
        // Without a listener, the episode rows get no click handler from here.
        listener?.let{
            adapter.setItemClickListener(it)
        }
    }

    private fun parsedActors(list: List<Actor>): String{
        // joinToString separates names with ", " by default.
        return list.joinToString(transform = {
            it.name
        })
    }

    private fun parsedDirectors(list: List<Director>): String{
        return list.joinToString(transform = {
            it.name
        })
    }
}
