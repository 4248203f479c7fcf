/*
 * Backs a RecyclerView list of mixed items (actions, playback tracks, seasons, integers, languages
 * and pairs), inflating one of two row layouts and passing taps to a listener. onCreateViewHolder
 * reads layoutType, so it must be set before rows are created: 0 selects the log row with title
 * and content text, and any other value selects the action-sheet row. onBindViewHolder picks each
 * row's text and icon from the item's runtime type. It then stores the holder as a view tag and
 * makes the adapter the click listener. onClick reads that tag back to find the tapped item and
 * forwards it to listener.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.velveza.aivideo.R
import com.velveza.aivideo.entities.data.Action
import com.velveza.aivideo.entities.data.Audio
import com.velveza.aivideo.entities.data.Language
import com.velveza.aivideo.entities.data.Season
import com.velveza.aivideo.entities.data.TrackData

import java.util.Locale

class ActionSheetAdapter(
    @JvmField val context: Context,
    @JvmField val items: List<Any>
) : BaseListAdapter(), View.OnClickListener {
    /**
     * Receives onItemClick from onClick; while it is null, taps are ignored.
     */
    @JvmField var listener: ContextHolder? = null
    /**
     * Stays -1 unless set; only 0 switches onCreateViewHolder to the log layout, so the default
     * produces action-sheet rows.
     */
    @JvmField var layoutType: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (layoutType == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_log, parent, false)
            // Holds the ID checked most recently, so the exception below names the first required
            // child that was not found.
            var missingId = R.id.text_content
            val textContent = ViewBindings.findChildViewById<TextView>(view, R.id.text_content)
            if (textContent != null) {
                missingId = R.id.text_title
                val textTitle = ViewBindings.findChildViewById<TextView>(view, R.id.text_title)
                if (textTitle != null) {
                    val b2 = ItemLogBinding(view as ConstraintLayout, textContent, textTitle)
                    return ActionSheetViewHolder(b2)
                }
            }
            // Reached when either child lookup returned null; the resource name makes the missing
            // view readable in the crash message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val b1 = ItemActionSheetBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_action_sheet, parent, false)
        )
        return ActionSheetViewHolder(b1)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ActionSheetViewHolder
        val view = viewHolder.itemView
        // With an empty list the row keeps whatever content it had and gets no tag or click
        // listener.
        if (items.isEmpty()) return

        val item = items[position]
        val text = viewHolder.textView
        val icon = viewHolder.iconView

        // Items of any other type fall through with no text or icon change, but they still get the
        // tag and click listener below.
        when (item) {
            is Action -> {
                if (icon != null) {
                    icon.setImageResource(item.iconId)
                }
                if (text != null && item.nameId != -1) {
                    text.text = context.getString(item.nameId)
                }
            }

            is TrackData -> {
                if (icon != null) {
                    icon.setImageDrawable(null)
                    if (item.selected) {
                        icon.setImageResource(R.drawable.ic_tasks_check)
                    } else {
                        icon.setImageDrawable(null)
                    }
                }
                if (text != null) {
                    // track types: 1 audio, 2 resolution, 3 subtitle, 4 speed, 5 cast track
                    val textTitle = when (item.trackType) {
                        // For audio, 'LANG - CODEC' in upper case is preferred when both parts
                        // exist, e.g. lang en and codec aac give EN - AAC. Otherwise the text
                        // falls back to the track label, then its language, then the auto title.
                        1 -> {
                            val audioDescription: Audio? = item.audioDescription
                            val lang = audioDescription?.lang
                            val codec = audioDescription?.codec
                            if (lang != null && codec != null) {
                                "${
                                    lang.uppercase(Locale.ROOT)
                                } - ${codec.uppercase(Locale.ROOT)}"
                            } else {
                                val audio = item.audio
                                audio?.label
                                    ?: audio?.language
                                    ?: context.getString(R.string.menu_title_auto)
                            }
                        }

                        2 -> item.resolution
                            ?: context.getString(R.string.menu_title_auto)

                        3 -> item.subtitle?.label
                            ?: context.getString(R.string.menu_title_off)

                        // Speed is shown through toString, so no unit or formatting is added.
                        4 -> item.speed.toString()
                        5 -> item.castMediaTrack?.m
                            ?: context.getString(R.string.menu_title_off)

                        else -> ""
                    }
                    text.text = textTitle
                }
            }

            is Season -> {
                if (icon != null) {
                    icon.setImageResource(R.drawable.ic_playpanel_soundstrack)
                }
                if (text != null) {
                    text.text = item.name
                }
            }

            is Int -> {
                if (icon != null) {
                    icon.visibility = View.GONE
                    icon.setImageDrawable(null)
                }
                if (text != null) {
                    text.gravity = Gravity.CENTER
                    text.text = item.toString()
                }
            }

            is Language -> {
                if (icon != null) {
                    icon.visibility = View.GONE
                    icon.setImageDrawable(null)
                }
                if (text != null) {
                    text.gravity = Gravity.CENTER
                    text.text = item.code
                }
            }

            is Pair<*, *> -> {
                // Pair rows show first in the secondary view and second in the main text; each
                // view is checked for null before use.
                val second = viewHolder.subtitleView
                if (second != null) {
                    second.text = item.first.toString()
                }
                if (text != null) {
                    text.text = item.second.toString()
                }
            }
        }

        // onClick reads this tag back, so it is set on every bound row that reaches this point.
        view.setTag(R.id.holder, viewHolder)
        view.setOnClickListener(this)
    }

    override fun getItemCount(): Int = items.size

    override fun onClick(v: View?) {
        val currentHolder = listener
        if (currentHolder == null || v == null) return
        val itemTag = v.getTag(R.id.holder)
        // The holder comes from the tag set in onBindViewHolder, and its d() result indexes items;
        // the second argument is always null.
        currentHolder.onItemClick(items[(itemTag as ActionSheetViewHolder).d()], null)
    }
}
