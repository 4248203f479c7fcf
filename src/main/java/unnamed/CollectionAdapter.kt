/*
 * Feeds a RecyclerView with one row per GroupLibrarySource in items and, when showAddButton is
 * true, one extra row at the end for adding a new library. getItemCount and getItemViewType both
 * depend on showAddButton, so the add row is always the last position with type 0, while
 * collection rows use type 1. Binding stores each holder as the view's R.id.holder tag and sets
 * the adapter as its click listener. onClick reads that tag back and uses the holder's current
 * position either to open SourceContentActivity from addSourceFragment or to pass the item to
 * itemClickFragment.
 */
package unnamed

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aivideo.R
import com.velveza.aivideo.application.AiVideoApplication
import com.velveza.aivideo.entities.data.GroupLibrarySource
import com.velveza.aivideo.ui.home.group.CustomCollectionFragment
import com.velveza.aivideo.ui.settings.mediasource.SourceContentActivity
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider

class CollectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * View type for collection rows; 0 is kept for the add row.
     */
    private val itemViewType = 1

    /**
     * Positions below items.size index straight into this list, so the add row never reaches
     * items[position].
     */
    var items: List<GroupLibrarySource> = emptyList()
    var itemClickFragment: CustomCollectionFragment? = null
    var addSourceFragment: CustomCollectionFragment? = null
    var showAddButton: Boolean = true

    // The trailing "add" item uses view type 0.
    override fun getItemViewType(position: Int): Int = if (showAddButton && position == itemCount - 1) {
        0
    } else {
        itemViewType
    }

    /**
     * Example: three items with showAddButton true give 4 rows, with the add row at position 3.
     */
    override fun getItemCount(): Int = if (showAddButton) items.size + 1 else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == itemViewType) {
            val binding = ItemCustomCollectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CollectionViewHolder(binding)
        } else {
            val binding = ItemLibraryAddSourceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CollectionViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds a CollectionViewHolder for both view
        // types.
        val viewHolder = holder as CollectionViewHolder
        val tailActionLayout = viewHolder.extraView
        val binding = viewHolder.binding
        val view = viewHolder.itemView

        val resource = view.context
        if (getItemViewType(position) == 0) {
            (binding as ItemLibraryAddSourceBinding).addSourceText.text =
                resource.getString(R.string.action_add_new_library)
            view.setTag(R.id.holder, viewHolder)
            view.setOnClickListener(this)
            return
        }

        // Reached only for type 1 rows, whose position is below items.size.
        val item = items[position]
        val collectionBinding = binding as ItemCustomCollectionBinding
        collectionBinding.textCollectionName.text = item.name
        // A single source uses its own singular string, and every other count, zero included, goes
        // through the formatted label.
        val label = if (item.sources.size == 1) {
            resource.getString(R.string.label_one_item)
        } else {
            resource.getString(R.string.label_items, item.sources.size)
        }
        collectionBinding.textCollectionCount.text = label
        // 0 and 8 are View.VISIBLE and View.GONE, so the tail action shows only for admins.
        collectionBinding.layoutTailAction.visibility = if (AiVideoApplication.authInfo.isAdmin) 0 else 8
        collectionBinding.imgCustomCollection.setImageDrawable(
            when (item.mType) {
                1 -> resource.getDrawable(R.drawable.ic_nav_tvshow)
                2 -> resource.getDrawable(R.drawable.ic_nav_homevideo)
                3 -> resource.getDrawable(R.drawable.ic_nav_tvshow)
                else -> resource.getDrawable(R.drawable.ic_nav_movie)
            }
        )
        view.setTag(R.id.holder, viewHolder)
        view.setOnClickListener(this)
        // The tail action gets the same holder tag, so onClick handles a tap on it the same way as
        // a tap on the row.
        tailActionLayout?.setTag(R.id.holder, viewHolder)
        tailActionLayout?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view != null) {
            val collectionViewHolder = view.getTag(R.id.holder) as CollectionViewHolder
            // The position is read at click time, so a row moved since binding still resolves to
            // its current item.
            val position = collectionViewHolder.adapterPosition

            if (getItemViewType(position) == 0) {
                this.addSourceFragment?.also {
                    // The shared provider's group and groupId are reset first, so an earlier group
                    // selection is not left in place when SourceContentActivity opens.
                    SourceLibraryProvider.instance.groupLibSource = null
                    SourceLibraryProvider.instance.groupId = -1
                    it.startActivity(Intent(it.requireContext(), SourceContentActivity::class.java))
                }
            } else {
                this.itemClickFragment?.onItemClicked(position, view, items[position])
            }
        }
    }
}
