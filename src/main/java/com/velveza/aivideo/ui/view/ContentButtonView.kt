/*
 * A frame layout that hands out its icon and label children by id and can turn itself into a
 * text-only action button whose label depends on the given action id.
 */
package com.velveza.aivideo.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velveza.aivideo.R

class ContentButtonView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private fun setViews(resId: Int) {
        iconView.visibility = View.GONE
        // Any id other than the download or playback action falls back to the download label.
        val textResId = when (resId) {
            R.id.action_download -> R.string.media_content_action_download
            R.id.action_playback -> R.string.media_content_action_play
            else -> R.string.media_content_action_download
        }
        textView.setText(textResId)
        textView.setTextColor(this.resources.getColor(R.color.actionBtnTextColor, null))
    }

    /**
     * Looked up by id on every access, so no child reference is cached.
     */
    val iconView: ImageView
        get () = findViewById<View>(R.id.img_action) as ImageView

    val textView: TextView
        get () = findViewById<View>(R.id.text_action) as TextView
}
