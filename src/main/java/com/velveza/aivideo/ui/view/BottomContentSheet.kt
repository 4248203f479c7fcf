/*
 * Shows a bottom sheet with the description, actors and directors of one NasVideoEntity. Any text
 * block whose data is empty is hidden. bindingView inflates the binding, findViews caches its
 * three TextViews, and setViews fills them from the entity. findViews and setViews therefore need
 * bindingView to have run first. The entity is only read, never changed.
 */
package com.velveza.aivideo.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseBottomSheet
import com.velveza.aivideo.databinding.ItemContentSheetBinding
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.data.Actor
import com.velveza.aivideo.entities.data.Director

class BottomContentSheet(private val mEntity: NasVideoEntity) : BaseBottomSheet() {
    private lateinit var mViewBinding: ItemContentSheetBinding

    private lateinit var mTextDescription: TextView
    private lateinit var mTextActorInfo: TextView
    private lateinit var mTextDirectorInfo: TextView

    override fun bindingView(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        mViewBinding = ItemContentSheetBinding.inflate(layoutInflater, container, false)
        return mViewBinding
    }

    /**
     * Needs mViewBinding to have been set by bindingView, or the lateinit access throws.
     */
    override fun findViews() {
        mTextDescription = mViewBinding.textDescription
        mTextActorInfo = mViewBinding.textActorInfo
        mTextDirectorInfo = mViewBinding.textDirectorInfo
    }

    override fun setViews() {
        // show description
        mEntity.description.let {
            // An empty description hides the whole block rather than leaving a blank line.
            if (it != "") {
                mTextDescription.text = mEntity.description
            } else {
                mTextDescription.visibility = View.GONE
            }
        }

        // show actor info
        if (!mEntity.actors.isNullOrEmpty()) {
            // The title and the names sit on two lines, with the names indented by four spaces.
            // Actors named A and B give the actor title, a colon, a newline, then "    A, B".
            mTextActorInfo.text = "%s:\n    %s".format(
                getString(R.string.menu_title_actor),
                parsedActors(mEntity.actors!!)
            )
        } else {
            mTextActorInfo.visibility = View.GONE
        }

        // show director info
        if (!mEntity.directors.isNullOrEmpty()) {
            mTextDirectorInfo.text = "%s:\n    %s".format(
                getString(R.string.menu_title_director),
                parsedDirectors(mEntity.directors!!)
            )
        } else {
            mTextDirectorInfo.visibility = View.GONE
        }
    }

    /**
     * Names are joined with the default separator ", ", so an empty name still leaves its comma.
     */
    private fun parsedActors(list: List<Actor>): String {
        return list.map { it.name }.joinToString()
    }

    private fun parsedDirectors(list: List<Director>): String {
        return list.map { it.name }.joinToString()
    }

    companion object {
        const val TAG = "BottomContentSheet"
    }
}
