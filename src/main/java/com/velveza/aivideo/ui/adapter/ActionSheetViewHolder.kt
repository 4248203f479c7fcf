/*
 * Binds one row for ActionSheetAdapter, which can be either an action sheet row or a log row. The
 * constructor picks views by binding type and leaves null for views that layout lacks. Because of
 * this, onBind writes through safe calls and each entity only updates views that exist. onBind
 * chooses what to show from the entity's runtime type: season, action, track data, integer,
 * language or pair. Any other type leaves the row unchanged.
 */
package com.velveza.aivideo.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseViewHolder
import com.velveza.aivideo.databinding.ItemActionSheetBinding
import com.velveza.aivideo.databinding.ItemLogBinding
import com.velveza.aivideo.entities.data.Action
import com.velveza.aivideo.entities.data.Language
import com.velveza.aivideo.entities.data.Season
import com.velveza.aivideo.entities.data.TrackData
import com.google.android.exoplayer2.C

class ActionSheetViewHolder(binding: ViewBinding) : BaseViewHolder(binding) {

    /**
     * Null for log rows, so icon updates are skipped there.
     */
    private val mIconAction: ImageView? = if (binding is ItemActionSheetBinding) {
        binding.iconAction
    } else {
        null
    }

    /**
     * For log rows this points at the content text, so the text paths below serve both layouts.
     */
    private val mTextAction: TextView? = if (binding is ItemActionSheetBinding) {
        binding.textAction
    } else {
        if (binding is ItemLogBinding) {
            binding.textContent
        } else {
            null
        }
    }

    private val mTextTitle: TextView? = if (binding is ItemLogBinding) {
        binding.textTitle
    } else {
        null
    }

    override fun onBind(context: Context, entity: Any, position: Int) {
        if (entity is Season) {
            mIconAction?.setImageResource(R.drawable.ic_playpanel_soundstrack)
            mTextAction?.text = entity.name
        } else if (entity is Action) {
            mIconAction?.setImageResource(entity.iconId)
            entity.let {
                // A nameId of -1 leaves whatever text the reused view already had.
                if (mTextAction != null && entity.nameId != -1) {
                    mTextAction.text = context.getString(it.nameId)
                }
            }
        } else if (entity is TrackData) {
            mIconAction?.let {
                // The icon is cleared first, so a reused row never keeps an old check mark; only
                // selected tracks show one.
                it.setImageDrawable(null)
                if (entity.selected) {
                    it.setImageResource(R.drawable.ic_tasks_check)
                }
                else {
                    it.setImageDrawable(null)
                }
            }
            mTextAction?.let { text ->
                entity.let { data ->
                    text.text = when (data.trackType) {
                        C.TRACK_TYPE_AUDIO -> {
                            val pair = data.audioDescription
                            val lang = pair?.lang
                            val codec = pair?.codec
                            // Example: lang "en" and codec "aac" give "EN - AAC". Without both
                            // values, the text falls back to the audio label, then its language,
                            // then the auto string.
                            if (lang != null && codec != null) {
                                String.format("%s - %s", lang.uppercase(), codec.uppercase())
                            }
                            else {
                                val audio = data.audio
                                val label = audio?.label
                                label ?: audio?.language ?: context.getString(R.string.menu_title_auto)
                            }
                        }
                        C.TRACK_TYPE_VIDEO -> data.resolution ?: context.getString(R.string.menu_title_auto)
                        C.TRACK_TYPE_TEXT -> data.subtitle?.label ?: context.getString(R.string.menu_title_off)
                        4 -> data.speed.toString()
                        5 -> data.castMediaTrack?.name ?: context.getString(R.string.menu_title_off)
                        else -> ""
                    }
                }
            }
        }
        else if (entity is Int) {
            // Integers and languages hide the icon and center the text. Other types do not restore
            // visibility or gravity on reused rows.
            mIconAction?.let { icon ->
                icon.visibility = View.GONE
                icon.setImageDrawable(null)
            }
            mTextAction?.let {
                it.gravity = Gravity.CENTER
                it.text = entity.toString()
            }
        }
        else if (entity is Language) {
            mIconAction?.let { icon ->
                icon.visibility = View.GONE
                icon.setImageDrawable(null)
            }
            mTextAction?.let {
                it.gravity = Gravity.CENTER
                it.text = entity.code
            }
        } else if (entity is Pair<*, *>){
            mTextTitle?.let {
                it.text = entity.first.toString()
            }
            mTextAction?.let {
                it.text = entity.second.toString()
            }
        }
    }

}
