/*
 * Handles a click on a row or path node, choosing its behavior from clickType at construction.
 * Types 0 and 1 read owner as a LoginListAdapter and data as a LoginViewHolder, then pass the item
 * at the holder's position to the adapter's click listener or selection listener. Any other type
 * reads owner as a BreadCrumbsAdapter and data as a BreadCrumbsView, and sends the tapped node to
 * the view's path click listener. The casts are unchecked, so a mismatched owner, data and
 * clickType throws ClassCastException on the first click.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aivideo.R
import com.velveza.aivideo.ui.view.BreadCrumbsView

/**
 * Click handler shared by the login list rows and the bread crumb path nodes.
 */
class ItemClickListener2(
    private val owner: RecyclerView.Adapter<*>,
    private val data: Any,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                val adapter = owner as LoginListAdapter
                val holder: RecyclerView.ViewHolder = data as LoginViewHolder
                val listener = adapter.clickListener
                if (listener != null) {
                    val items = adapter.items
                    // A null items list still reaches the listener, which then receives null
                    // instead of an item.
                    listener.onItemClick(view, items?.get(holder.d()))
                }
            }
            1 -> {
                val adapter = owner as LoginListAdapter
                val holder: RecyclerView.ViewHolder = data as LoginViewHolder
                val listener = adapter.selectionListener
                if (listener != null) {
                    val items = adapter.items
                    listener.onItemSelected(items?.get(holder.d()))
                }
            }
            else -> {
                val adapter = owner as BreadCrumbsAdapter
                val breadCrumbsView = data as BreadCrumbsView
                // The path node holder is read from the clicked view's tag, not from data, so
                // every clickable node view must carry a PathNodeHolder under R.id.holder.
                val tagged = view.getTag(R.id.holder)
                val holder = tagged as BreadCrumbsView.PathNodeHolder
                val pos = holder.d()
                // Positions outside the list are ignored. For example, pos -1, or pos 3 in a
                // three-item list, fires no callback.
                if (pos >= 0) {
                    val list = adapter.items!!
                    if (pos < list.size) {
                        val node = adapter.items!![pos]
                        val listener = breadCrumbsView.pathClickListener
                        listener?.onPathClick(node)
                    }
                }
            }
        }
    }

}
