/*
 * Lists the contents of one folder, given by parentPath, in a single-column list. It runs either
 * as a plain browser hosted by MainActivity or, when sourceSelector is set, as a picker inside
 * MediaSourceActivity. readArguments fixes the path, the mode flags and the sort fields, loadData
 * asks ExplorerViewModel for the folder, and observeData collects the view model's list,
 * media-info and action flows. Tapping a folder opens another explorer carrying the same flags and
 * adds a breadcrumb, and tapping a file opens playback. The tail button opens an action sheet
 * whose choice returns through onAction and leads to a quality dialog, a stream-info request or a
 * download.
 */
package com.velveza.aivideo.ui.home

import com.velveza.aivideo.utilities.download.UtilDownload
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velveza.aivideo.R
import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.entities.config.ConverterConfigModel
import com.velveza.aivideo.entities.data.Action
import com.velveza.aivideo.entities.data.Resolution
import com.velveza.aivideo.ui.MainActivity
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.ui.settings.mediasource.MediaSourceActivity
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider
import com.velveza.aivideo.ui.view.VerticalIconTextView
import kotlinx.coroutines.launch
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.velveza.aivideo.application.AiVideoApplication
import com.velveza.aivideo.databinding.FragmentExplorerBinding
import com.velveza.aivideo.ui.adapter.ActionSheetAdapter
import com.velveza.aivideo.ui.adapter.DialogCheckItemAdapter
import com.velveza.aivideo.ui.home.adapter.FileExplorerAdapter
import com.velveza.aivideo.ui.home.viewmodel.ExplorerViewModel
import com.velveza.aivideo.utilities.ErrorHandler
import com.velveza.aivideo.utilities.IOnItemClickListener
import com.velveza.aivideo.utilities.SharedPreferencesManager
import com.velveza.libraryasustorlogin.utilities.DialogTool
import com.velveza.tool.VelvezaViewTool
import com.velveza.viewmodel.Resource
import unnamed.BaseListFragment
import unnamed.ExplorerSelectionUpdater
import java.io.Serializable

/**
 * Acts as the row click listener for FileExplorerAdapter and as the listener for the action sheet,
 * so both kinds of taps arrive here.
 */
class ExplorerFragment : BaseListFragment(), IOnItemClickListener, ActionSheetAdapter.IActionListener {
    //region Variable
    lateinit var viewBinding: FragmentExplorerBinding
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Folder whose contents are requested; readArguments sets it to an empty string when the
     * arguments carry no parent_path.
     */
    lateinit var parentPath: String
    lateinit var recyclerView: RecyclerView
    var columnCount = 0
    var spanIndex = 0

    /**
     * Created on first use and scoped to this fragment, so each pushed explorer has its own view
     * model.
     */
    val viewModel: ExplorerViewModel by lazy { ViewModelProvider(this)[ExplorerViewModel::class.java] }
    /**
     * True when hosted by MediaSourceActivity to pick sources: rows become selectable, and files
     * are not opened.
     */
    var sourceSelector: Boolean = false
    /**
     * Within selector mode, makes selection single-choice so that exactly one convert location
     * stays marked.
     */
    var convertLocationSelector: Boolean = false
    /**
     * Starts from the media_uri argument and is replaced by the physical path of each convert
     * location that is picked.
     */
    var selectedPath = ""

    /**
     * Starts with an empty list, and its row clicks come back through onClick.
     */
    val adapter: FileExplorerAdapter by lazy { FileExplorerAdapter(requireContext(), ArrayList()) }

    /**
     * Holds the id of the last action chosen in onAction; -1 means none has been chosen yet.
     */
    var pendingActionId: Int = -1
    //endregion

    override fun onMenuItemSelected(item: MenuItem) {
        when (item.itemId) {
            R.id.menu_sort -> {
                val sortMenuId = 0
                showSortMenu(sortMenuId) { orderBy, order ->
                    // The explorer's order is kept under sort kind 0; a changed order reloads.
                    SharedPreferencesManager.getInstance(requireContext()).saveSortOrder(sortMenuId, orderBy, order) { changed ->
                        if (changed) {
                            // The chosen orderBy is kept in groupType and the order in pageIndex,
                            // and loadData passes both fields to the view model.
                            groupType = orderBy
                            pageIndex = order
                            // Page 0 also turns on the refresh indicator before the list is
                            // requested again.
                            loadData(0)
                        }
                    }
                }
            }
            R.id.menu_search_entry -> {
                showToastOrDialog(R.id.action_bottom_nav_explorer_to_nav_search, null)
            }
        }
    }
    /**
     * Walked in onItemClick to clear earlier convert-location marks; each element is cast to
     * SystemFileEntity.
     */
    var items: List<Any> = ArrayList()

    // The PQ list comes from the converter config loaded at login.
    val configModel: ConverterConfigModel by lazy { AiVideoApplication.converterConfig }

    override fun observeData() {
        // Resets the view model's flows before any collector starts, so the collectors begin from
        // the reset values.
        viewModel.resetStateFlows()
        // Each collector runs in the view lifecycle scope and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getMediaListStateFlow().collect { files ->
                files.ExplorerSelectionUpdater(this@ExplorerFragment)
            }
        }
        // Information: the file's stream info opens its page; convert and smart folder report
        // their failures.
        viewLifecycleOwner.lifecycleScope.launch {
            // The flow is nullable; when it is null nothing is collected.
            viewModel.mediaItemStateFlow?.collect {
                // LOADING is ignored, so the loading dialog stays up until a final result arrives.
                if (it.status == Resource.Status.LOADING) return@collect
                dismissLoading()
                val info = it.data
                if (info is MediaInfo) {
                    GroupProvider.instance.setStreamInfo(info)
                    showToastOrDialog(R.id.action_bottom_nav_explorer_to_nav_stream_info, null)
                } else ErrorHandler.handleError(activity, it.errorCode ?: 0, it.message)
                // A StateFlow replays its current value to new collectors, so resetting it to
                // loading keeps a handled result from opening the page again after the view is
                // recreated.
                viewModel.mediaItemStateFlow?.value = Resource.loading(null)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Successful actions only dismiss the loading dialog; any ERROR goes to ErrorHandler
            // with code 0 when none is given.
            viewModel.actionStateFlow?.collect {
                if (it.status == Resource.Status.LOADING) return@collect
                dismissLoading()
                if (it.status == Resource.Status.ERROR) ErrorHandler.handleError(activity, it.errorCode ?: 0, it.message)
                viewModel.actionStateFlow?.value = Resource.loading(null)
            }
        }
    }

    override fun setupToolbar() {
        // Only MainActivity offers configureToolbar, so under any other host the toolbar is left
        // as it is.
        if (requireActivity() is MainActivity) {
            val activity = requireActivity() as MainActivity
            val title = getString(R.string.menu_title_media_explorer)
            activity.configureToolbar(title, true, null)
        }
    }

    override fun setupViews() {
        VelvezaViewTool.adjustEdgeToEdge(swipeRefreshLayout, 3)
        setupRefreshLayout(swipeRefreshLayout)
        // Back goes up one folder level, or at the root asks to leave the app (MainActivity only).
        if (requireActivity() is MainActivity) {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = onBackPressed()
            })
        }

        // A grid with a span count of 1 lays the rows out as a single column.
        val manager = GridLayoutManager(requireContext(), 1)
        val divider = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
        recyclerView.addItemDecoration(divider)

        // Selector mode sets a different poster value and turns on selection, with single choice
        // only when picking a convert location.
        if (sourceSelector) {
            adapter.setPoster(8)
            adapter.setSingleChoice(convertLocationSelector)
            adapter.setSelectMode(true)
        } else {
            adapter.setPoster(3)
            adapter.setSelectMode(false)
        }

        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        adapter.setItemClickListener(this)
    }

    override fun <T> onClick(v: View?, entity: T, pos: Int) {
        // Forwards the call with its arguments reordered to match onItemClick.
        onItemClick(pos, v, entity)
    }

    fun onItemClick(position: Int, view: View?, data: Any?) {
        // Taps are dropped while the fragment is busy, and for rows that are not files.
        if (isBusy()) return
        if (data !is SystemFileEntity) return

        // Folders offer actions 1 and 2, convert and smart folder; files offer 3, 4 and 1, stream
        // info, download and convert, as onAction dispatches them.
        if (view?.id == R.id.layout_tail_action) {
            val options: MutableList<Action> = if (data.isDir == 1) {
                mutableListOf(Action(1), Action(2))
            } else {
                mutableListOf(Action(3), Action(4), Action(1))
            }

            showActionMenu(data, options, this)
            return
        } else if (view?.id == R.id.layout_action) {
            if (sourceSelector) {
                if (convertLocationSelector) {
                    // Clears every earlier mark before marking the tapped row, so at most one
                    // convert location is selected.
                    for ((index, item) in items.withIndex()) {
                        val entity = item as SystemFileEntity
                        if (entity.selected) {
                            entity.selected = false
                            adapter.notifyItemChanged(index)
                        }
                    }
                    selectedPath = data.physicalPath
                    data.selected = true
                    SourceLibraryProvider.instance.setConvertSource(data)
                    adapter.notifyItemChanged(position)
                } else {
                    // For ordinary sources each tap toggles the row, and the provider is updated
                    // with its new state.
                    data.selected = !data.selected
                    SourceLibraryProvider.instance.updateSource(data)
                    adapter.notifyItemChanged(position)
                }
            }
            return
        }

        if (data.isDir == 1) {
            // Open this folder.
            val nextParentPath = data.filePath
            val nextParentName = data.fileName

            // The flags are copied into the bundle so the child explorer stays in the same mode.
            val bundle = Bundle().apply {
                putString("parent_path", nextParentPath)
                putString("parent_name", nextParentName)
                putBoolean("source_selector", sourceSelector)
                putBoolean("convert_location_selector", convertLocationSelector)
            }

            if (sourceSelector) {
                // In selector mode a new explorer instance is shown through MediaSourceActivity
                // rather than through navigation, so the method returns before navigating.
                val fragment = ExplorerFragment().apply {
                    arguments = bundle
                }
                (requireActivity() as MediaSourceActivity).let {
                    it.breadCrumbsView.addPath(data.fileName, data.filePath)
                }
                (requireActivity() as MediaSourceActivity).showFragment(fragment)
                return
            } else {
                // Outside selector mode the host is assumed to be MainActivity: the adapter
                // records the opened node, the breadcrumb is extended, and then the navigation
                // action runs.
                var adapterEx = this.adapter

                adapterEx.updateNodeRecord(data)

                (requireActivity() as MainActivity).let {
                    it.breadCrumbsView.addPath(data.fileName, data.filePath)
                }
            }

            showToastOrDialog(R.id.action_bottom_nav_explorer_bottom_nav_explorer, bundle)
        } else {
            // Picking sources never plays a file.
            if (sourceSelector) {
                return
            }
            // Play this file.
            val bundle = Bundle().apply {
                putBoolean("downloaded", false)
                putInt("group_type", -1)
                // The entity must be Serializable, or this cast throws a ClassCastException.
                putSerializable("media_entity", data as Serializable)
            }
            showToastOrDialog(R.id.action_bottom_nav_explorer_to_media_content, bundle)
        }
    }

    fun onItemLongClick(view: View?, data: Any?) {
        // A long press is handled as a click with position -1.
        onItemClick(-1, view, data)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        // Checks the required children in order, empty_view, then recyclerview, then
        // swipe_refresh_layout, advancing missingId at each step. If the recyclerview is absent,
        // for example, the exception names recyclerview.
        val view = inflater.inflate(R.layout.fragment_explorer, container, false)
        // Bind the required child views, reporting the first one that is missing.
        var missingId = R.id.empty_view
        if (ViewBindings.findChildViewById<VerticalIconTextView>(view, R.id.empty_view) != null) {
            missingId = R.id.recyclerview
            val recyclerview = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerview)
            if (recyclerview != null) {
                missingId = R.id.swipe_refresh_layout
                val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipe_refresh_layout)
                if (refreshLayout != null) {
                    // The binding is stored here because bindViews reads its views straight
                    // after.
                    return FragmentExplorerBinding(view as ConstraintLayout, recyclerview, refreshLayout)
                        .also { viewBinding = it }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindViews() {
        // Reads viewBinding, so createViewBinding must have run first.
        swipeRefreshLayout = viewBinding.swipeRefreshLayout
        recyclerView = viewBinding.recyclerview
    }

    override fun getMenuResId(): Int = R.menu.menu_explorer_fragment

    fun onBackPressed() {
        // removeLastPath returning false means there is no crumb left to drop. Otherwise the crumb
        // is removed before the back stack is popped, which keeps the two in step.
        val breadCrumbsView = (requireActivity() as MainActivity).breadCrumbsView
        if (!breadCrumbsView.removeLastPath()) {
            (requireActivity() as MainActivity).showLeaveAppDialog()
            return
        }
        findNavController().popBackStack()
    }

    fun onTabSelected(selected: Boolean) {
    }

    override fun readArguments() {
        // The arguments double as savedState.
        savedState = arguments
        if (savedState != null) {
            parentPath = if (savedState!!.containsKey("parent_path")) {
                savedState!!.getString("parent_path") as String
            } else {
                ""
            }
            sourceSelector = savedState!!.getBoolean("source_selector", false)
            convertLocationSelector = savedState!!.getBoolean("convert_location_selector", false)
            selectedPath = savedState!!.getString("media_uri", "")
        } else {
            parentPath = ""
        }

        // Both picker modes use sort 0, 0 and ignore the saved explorer order.
        if (sourceSelector || convertLocationSelector) {
            groupType = 0
            pageIndex = 0
        } else {
            val (currentType, currentPageIndex) =
                SharedPreferencesManager.getInstance(requireContext()).getSortOrder(0)

            // Marks a load whenever the saved order differs from what the fragment held. For
            // example, held values (0, 0) against saved (1, 0) give true, and matching values give
            // false.
            loadInProgress = groupType != currentType ||
                    pageIndex != currentPageIndex
            groupType = currentType
            pageIndex = currentPageIndex
        }
    }

    fun showResolutionDialog(item: SystemFileEntity, smartFolder: Boolean) {
        val dialogContent: View = layoutInflater.inflate(R.layout.dialog_resolution_selector, null)

        val recyclerView: RecyclerView = dialogContent.findViewById(R.id.recyclerview)
        val txtTitle: TextView = dialogContent.findViewById(R.id.text_title)

        val messages: Array<String> = if (smartFolder) {
            arrayOf(
                getString(R.string.hint_smart_folder),
                getString(R.string.hint_smart_folder_description)
            )
        } else {
            if (item.isDir == 1) {
                arrayOf(
                    getString(R.string.hint_resolution_message),
                    getString(R.string.hint_resolution_message_description)
                )
            } else {
                arrayOf(
                    getString(R.string.hint_resolution_message_file),
                    getString(R.string.hint_resolution_message_file_description)
                )
            }
        }

        // Joins the title line and its description with a single space.
        txtTitle.text = java.lang.String.format("%s %s", *messages)

        recyclerView.layoutManager = requireContext().let {
            LinearLayoutManager(it, RecyclerView.VERTICAL, false)
        }

        // Builds one row per quality listed in the converter config, none of them checked at
        // first.
        val resolutionList = mutableListOf<Resolution>()
        configModel.pqAvailable.forEach {
            resolutionList.add(Resolution(it))
        }

        val resolutionAdapter = DialogCheckItemAdapter(requireContext(), resolutionList)

        recyclerView.adapter = resolutionAdapter

        val title = if (smartFolder)
            getString(R.string.action_title_smart_folder)
        else
            getString(R.string.action_title_convert)

        // The result is cast to AlertDialog below to reach its positive button, so DialogTool must
        // return one.
        val dialog = requireActivity().let {
            DialogTool.showCustomDialog(it, title, dialogContent,
                getString(R.string.cancel),
                { dialog, _ -> dialog.dismiss() },
                getString(R.string.ok)
            ) { _, _ ->
                // The checked quality goes to add_source or add_task, as an mp4.
                val pq = resolutionList.firstOrNull { it.selected }?.resolution ?: return@showCustomDialog
                showLoadingDialog()
                if (smartFolder) viewModel.addSmartFolder(item, pq, ".mp4")
                else viewModel.addConvertTask(item, pq, ".mp4")
            }
        }

        // Disabled until a resolution is checked.
        val positiveButton = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.isEnabled = false
        positiveButton.setTextColor(resources.getColor(R.color.btnDisableColor, null))

        resolutionAdapter.setItemClickListener(object : IOnItemClickListener {
            override fun <T> onClick(v: View?, entity: T, pos: Int) {
                // One quality at a time: the tapped row is checked and the others cleared.
                resolutionList.forEachIndexed { index, resolution -> resolution.selected = index == pos }
                // Every row is refreshed, because the mark that was cleared may be on any row.
                resolutionAdapter.notifyItemRangeChanged(0, resolutionList.size)
                positiveButton.isEnabled = true
                positiveButton.setTextColor(resources.getColor(R.color.colorPrimary, null))
            }
        })
    }


    override fun loadData(page: Int) {
        // Only the first page shows the refresh indicator; later pages are fetched without it.
        if (page == 0) {
            startRefreshing()
        }

        val path = parentPath
        val type = groupType
        val index = pageIndex
        val selector = sourceSelector
        // The view model receives the selector flag and the two sort fields along with the folder
        // path.
        viewModel.getSambaFileList(true, selector, type, index, path)
    }

    override fun onAction(action: Any, item: Any?) {
        // Choices that are not Action are ignored, and the item is expected to be a
        // SystemFileEntity.
        if (action is Action) {
            val entity = item as SystemFileEntity
            val selectedAction = action as Action

            pendingActionId = selectedAction.id

            when (selectedAction.id) {
                1 -> {
                    // Start convert.
                    showResolutionDialog(entity, false)
                }
                2 -> {
                    // Start smart folder.
                    showResolutionDialog(entity, true)
                }
                3 -> {
                    // Get video path
                    showLoadingDialog()
                    // The key path is stored before the request so that it is already in place
                    // when observeData opens the stream-info page.
                    GroupProvider.instance.setStreamKeyPath(entity.physicalPath)
                    viewModel.getStreamMediaInfo(entity.physicalPath)
                }

                4 -> {
                    // Downloads start only after the storage permission is granted; the application
                    // context outlives this screen.
                    (requireActivity() as MainActivity).checkStoragePermission { confirmed ->
                        if (confirmed) UtilDownload.instance.download(requireContext().applicationContext, listOf(entity))
                    }
                }
            }
        }
    }

}
