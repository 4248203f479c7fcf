/*
 * Shows paged media items and group headers in a RecyclerView, reading all items through the
 * OperationHolder in pagedData. Reads use the holder's snapshot list when one is set and otherwise
 * the group's page list, so getItemCount, getItem and snapshot agree. Binding tags each wired view
 * with its MediaViewHolder, and the adapter itself is the click, long-click and touch listener,
 * passing clicks to clickListener and long clicks to longClickListener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aivideo.R
import com.velveza.aivideo.entities.data.GroupHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update

class MediaGroupAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    /**
     * Guards allowStateRestoration, so the switch to ALLOW happens at most once.
     */
    var refreshing: Boolean = false
    var clickListener: BaseListFragment? = null
    var longClickListener: BaseListFragment? = null
    var defaultViewType: Int = 0
    var selectionDisabled: Boolean = false
    /**
     * Holds the source, the adapter callback and the Main and Default dispatchers; every item read
     * and every state listener goes through it.
     */
    val pagedData: OperationHolder
    var showDetails: Boolean = true
    val radioStyle: Boolean = true
    init {
        val pagedData2 = OperationHolder(ListHolderSource(4), AdapterCallback(4, this), Dispatchers.Main, Dispatchers.Default)
        pagedData = pagedData2
        // Restoration is held back until allowStateRestoration switches the policy to ALLOW.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        registerAdapterDataObserver(AdapterObserver(0, this))
        addObserver(ItemObserver(this))
    }

    // Lets the layout state be restored once, unless it was already allowed
    fun allowStateRestoration() {
        if (stateRestorationPolicy == RecyclerView.Adapter.StateRestorationPolicy.PREVENT) {
            if (!refreshing) {
                refreshing = true
                stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
            }
        }
    }

    override fun getItemCount(): Int {
        val holder = pagedData
        // When a snapshot list is present it decides the count; otherwise the group's live page
        // list does, which is the same source getItem reads from.
        val snapshot = holder.snapshotHolder.get()
        if (snapshot != null) {
            return (snapshot as PageList).size()
        }
        return holder.group.pageList.size()
    }

    override fun getItemId(position: Int): Long {
        return -1L
    }

    /**
     * GroupHeader items get type 5, which onCreateViewHolder inflates as a YearItemBinding; every
     * other item, and a null item, uses defaultViewType.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (item != null) {
            if (item is GroupHeader) {
                return 5
            }
            return defaultViewType
        }
        return defaultViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mediaHolder = holder as MediaViewHolder
        val backdrop = mediaHolder.backdropImage
        val content = mediaHolder.contentLayout
        val clickable = mediaHolder.clickableLayout
        val itemView = mediaHolder.itemView
        val item = getItem(position)
        if (item != null) {
            val checkBox = mediaHolder.selectionCheckBox
            if (radioStyle) {
                checkBox?.setBackgroundResource(R.drawable.selector_item_radio)
            } else {
                checkBox?.setBackgroundResource(R.drawable.selector_item_media_checkbox)
            }
            // Selection is applied before bindData. The holder is then stored under R.id.holder on
            // each wired view, so the shared listeners can find it from the view that was touched.
            mediaHolder.updateSelection(item, selectionDisabled)
            val context: Context = itemView.context
            mediaHolder.bindData(context, item)
            itemView.setTag(R.id.holder, mediaHolder)
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
            if (clickable != null) {
                if (showDetails) {
                    clickable.setTag(R.id.holder, mediaHolder)
                    clickable.setOnClickListener(this)
                } else {
                    clickable.visibility = 8
                }
            }
            if (content != null) {
                content.setTag(R.id.holder, mediaHolder)
                content.setOnTouchListener(this)
            }
            if (backdrop != null) {
                backdrop.setTag(R.id.holder, mediaHolder)
                backdrop.setOnClickListener(this)
            }
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(group.context)
        // The view type picks the layout binding; types outside 0 to 10 fall back to
        // BackdropItemBinding, the same layout as type 2.
        val binding = when (viewType) {
            0 -> EpisodeItemBinding.inflate(inflater, group)
            1 -> ItemGridListBinding.inflate(inflater, group)
            2 -> BackdropItemBinding.inflate(inflater, group)
            3 -> HistoryItemBinding.inflate(inflater, group)
            4 -> LocalVideoItemBinding.inflate(inflater, group)
            5 -> YearItemBinding.inflate(inflater, group)
            6 -> SearchActorItemBinding.inflate(inflater, group)
            7 -> SearchItemBinding.inflate(inflater, group)
            8 -> SystemFileItemBinding.inflate(inflater, group)
            9 -> NasVideoItemBinding.inflate(inflater, group)
            10 -> PlaylistContentItemBinding.inflate(inflater, group)
            else -> BackdropItemBinding.inflate(inflater, group)
        }
        return MediaViewHolder(binding)
    }

    fun addObserver(listener: (CombinedStates) -> Unit) {
        val holder = pagedData
        val ref = holder.listenerRef
        // The holder's own state listener is attached to the group's load states only on the first
        // call; later calls just add to holder.listeners.
        if (ref.get() == null) {
            val stateListener = holder.listener
            ref.set(stateListener)
            val group = holder.group
            group.loadStates.listeners.add(stateListener)
            val state = group.loadStates.state.value
            // The current load state, if there is one, goes to the holder listener at once instead
            // of waiting for the next change.
            if (state != null) {
                stateListener.invoke(state)
            }
        }
        holder.listeners.add(listener)
    }

    fun getItem(position: Int): Any? {
        val holder = pagedData
        val readingFlag = holder.stateFlow
        // The holder's stateFlow is true only while the read runs, and finally resets it even if
        // the lookup throws; the requested position is recorded in holder.position.
        val item = try {
            readingFlag.update { true }
            holder.position = position
            val snapshot: SnapshotListHolder? = holder.snapshotHolder.get()
            if (snapshot != null) {
                snapshot.itemAt(position)
            } else {
                holder.group.getItem(position)
            }
        } finally {
            readingFlag.update { false }
        }
        return item
    }

    override fun onClick(view: View?) {
        val view2 = view
        if (view2 != null) {
            val tag = view2.getTag(R.id.holder)
            val mediaViewHolder = tag as MediaViewHolder
            // The click is forwarded only when a listener is set and the value from d() lies in 0
            // until itemCount, so with an empty list nothing is called.
            val bindingPosition = mediaViewHolder.d()
            if (clickListener != null) {
                if (itemCount > 0) {
                    if (bindingPosition >= 0 && bindingPosition < itemCount) {
                        val onItemClick = clickListener
                        if (onItemClick != null) {
                            (onItemClick as ItemClickHandler).onItemClick(bindingPosition, view2, getItem(bindingPosition))
                        }
                    }
                }
            }
        }
    }

    override fun onLongClick(view: View?): Boolean {
        // Long clicks are ignored while selectionDisabled is set; returning false leaves the event
        // unconsumed.
        if (!selectionDisabled) {
            val view2 = view
            if (view2 != null) {
                val tag = view2.getTag(R.id.holder)
                val mediaViewHolder = tag as MediaViewHolder
                val bindingPosition = mediaViewHolder.d()
                if (longClickListener != null) {
                    val onLongClick = longClickListener
                    if (onLongClick != null) {
                        (onLongClick as ItemLongClickHandler).onLongClick(getItem(bindingPosition))
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Returning true consumes every touch on the content layout, so its own touch handling
        // does not run.
        return true
    }

    fun snapshot(): ItemSnapshot {
        val holder = pagedData
        val snapshotRef = holder.snapshotHolder
        val snapshot: SnapshotListHolder? = snapshotRef.get()
        // With a snapshot, items are copied by index from 0 to dataCount - 1. For dataCount 3,
        // last is 2 and indices 0, 1 and 2 are copied; dataCount 0 gives last -1 and an empty
        // list.
        var index = 0
        if (snapshot != null) {
            val pageList = snapshot as PageList
            val last = pageList.dataCount - 1
            val items = ArrayList<Any?>()
            if (last >= 0) {
                while (true) {
                    items.add(pageList.getItem(index))
                    if (index == last) {
                        break
                    }
                    index++
                }
            }
            return ItemSnapshot(items, pageList.leadingCount, pageList.trailingCount)
        }
        // Without a snapshot, the data of every loaded page is joined in page order, and the
        // group's leading and trailing counts are passed along with it.
        val pageList = holder.group.pageList
        val leadingCount = pageList.leadingCount
        val trailingCount = pageList.trailingCount
        val pages = pageList.pages
        val items = ArrayList<Any?>()
        for (page in pages) {
            items.addAll(page.data)
        }
        return ItemSnapshot(items, leadingCount, trailingCount)
    }

    suspend fun refreshItems(content: PagedContent) {
        val content2 = content
        val holder = pagedData
        // The counter is incremented first, then pagedRefresh runs with the new content through
        // the group runner's runExclusive.
        holder.counter.incrementAndGet()
        val group = holder.group
        group.runner.runExclusive { pagedRefresh(group, content2) }
    }
}
