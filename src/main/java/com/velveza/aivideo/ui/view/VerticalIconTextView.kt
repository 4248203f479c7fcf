/*
 * A frame layout that inflates its own icon-and-text layout, then reads one resource id from its
 * XML attributes to pick the icon and, in one case, the label. The chosen id maps to a drawable
 * and an optional string. The label is shown only when a string was chosen; otherwise it is
 * hidden. The icon is cleared when no drawable was chosen.
 */
package com.velveza.aivideo.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velveza.aivideo.R

class VerticalIconTextView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    val iconView: ImageView
        get() = findViewById<View>(R.id.image_icon) as ImageView
    val textView: TextView
        get () = findViewById<View>(R.id.text_view) as TextView

    init {
        // The layout must be inflated into this frame first, because the iconView and textView
        // getters find these children by id.
        val root = View.inflate(context, R.layout.layout_no_item, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VerticalIconTextView)
        // -1 marks "not chosen". For example, id_btn_share sets only iconResId, so textResId stays
        // -1 and the label is hidden.
        var textResId = -1
        var iconResId = -1
        // Index 0 of the styleable is read as a resource id, with -1 when it is absent. An id not
        // listed here leaves both values at -1.
        when (ta.getResourceId(0, -1)) {
            R.id.empty_view -> {
                textResId = R.string.media_empty
                iconResId = R.drawable.ic_content_default_novideo
            }
            R.id.video_casting -> {
                iconResId = R.drawable.ic_too_cast
            }
            R.id.id_btn_play -> {
                iconResId = R.drawable.ic_action_menu_play
            }
            R.id.id_btn_add_to_favorite -> {
                iconResId = R.drawable.ic_action_menu_add_fav
            }
            R.id.id_btn_add_to_playlist -> {
                iconResId = R.drawable.ic_action_menu_add_list
            }
            R.id.id_btn_share -> {
                iconResId = R.drawable.ic_action_menu_share
            }
            R.id.id_btn_download -> {
                iconResId = R.drawable.ic_action_menu_download
            }
        }
        iconView.setImageResource(R.drawable.ic_action_cancel)
        // Only empty_view sets text, so it is the only case that shows a label, the media_empty
        // string.
        if (-1 != textResId) {
            textView.setText(textResId)
            textView.visibility = View.VISIBLE
        } else {
            textView.text = ""
            textView.visibility = View.GONE
        }
        if (-1 != iconResId) {
            iconView.setImageResource(iconResId)
        } else {
            // With no chosen drawable, the cancel icon set just above is replaced by no image.
            iconView.setImageDrawable(null)
        }
        textView.setTextColor(this.resources.getColor(R.color.verticalTextBtnTextColor, null))
        // Recycled only after every attribute value has been read.
        ta.recycle()
    }
}
