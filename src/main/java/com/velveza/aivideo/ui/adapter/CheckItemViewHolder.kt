/*
 * Binds one selectable row in a dialog list, using either a check box or a radio button depending
 * on the inflated binding. The other control is null, so each entity type writes only through the
 * control it expects. Resolutions and file info use the check box, while languages, seasons and
 * media source types use the radio button. A type bound to the wrong layout changes nothing.
 */
package com.velveza.aivideo.ui.adapter

import android.content.Context
import android.widget.CheckBox
import android.widget.RadioButton

import androidx.viewbinding.ViewBinding

import com.velveza.aivideo.base.BaseViewHolder
import com.velveza.aivideo.databinding.ItemCheckboxBinding
import com.velveza.aivideo.databinding.ItemRadioBinding
import com.velveza.aivideo.entities.data.FileInfo
import com.velveza.aivideo.entities.data.Language
import com.velveza.aivideo.entities.data.MediaSourceType
import com.velveza.aivideo.entities.data.Resolution
import com.velveza.aivideo.entities.data.Season
import com.velveza.aivideo.utilities.UtilTool

class CheckItemViewHolder(binding: ViewBinding) : BaseViewHolder(binding) {

    /**
     * Public so the adapter can attach its tag and click listener to the control.
     */
    val mCheckBox: CheckBox? = if (binding is ItemCheckboxBinding) {
        binding.checkbox
    } else {
        null
    }

    val mRadioButton: RadioButton? = if (binding is ItemRadioBinding) {
        binding.radio
    }
    else {
        null
    }

    override fun onBind(context: Context, entity: Any, position: Int) {
        if (entity is Resolution) {
            mCheckBox?.setChecked(entity.selected)
            mCheckBox?.text = entity.resolution
        } else if (entity is FileInfo) {
            mCheckBox?.setClickable(false)
            mCheckBox?.isChecked = entity.selected
            // Shows only the file name. For "/a/b/c.mp4", lastIndexOf returns 4, so the text is
            // "c.mp4". A path with no slash is shown whole, since -1 + 1 is 0.
            mCheckBox?.text = entity.path.substring(entity.path.lastIndexOf("/") + 1)
        } else if (entity is Language) {
            mRadioButton?.isChecked = entity.selected
            mRadioButton?.text = UtilTool.instance.getParsedLanguage(entity)
        } else if (entity is Season) {
            mRadioButton?.isChecked = entity.selected
            mRadioButton?.text = entity.name
        } else if (entity is MediaSourceType) {
            mRadioButton?.isChecked = entity.selected
            mRadioButton?.text = entity.name
        }
    }
}
