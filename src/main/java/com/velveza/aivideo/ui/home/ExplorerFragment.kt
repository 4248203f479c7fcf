package com.velveza.aivideo.ui.home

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
import androidx.lifecycle.viewModelScope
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
import com.velveza.aivideo.ui.settings.mediasource.MediaSourceActivity
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider
import com.velveza.aivideo.ui.view.VerticalIconTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityCallback
import unnamed.BaseListFragment
import unnamed.CancelClickListener
import unnamed.CheckItemAdapter
import unnamed.ConverterSettingModel
import unnamed.DialogHelper
import unnamed.EdgeInsetsPadding
import unnamed.EntityActionTask
import unnamed.ExplorerAdapter
import unnamed.ExplorerViewModel
import unnamed.ItemClickListener
import unnamed.RecyclerDividerDecoration
import unnamed.RefreshListBinding
import unnamed.ResolutionCheckListener
import unnamed.ResolutionConfirmListener
import unnamed.SortMenuCallback
import unnamed.StreamHelper
import unnamed.oo5
import unnamed.vo5
import unnamed.yi3
import java.io.Serializable

class ExplorerFragment : BaseListFragment(), ItemClickListener, ActivityCallback {
    //region Variable
    lateinit var viewBinding: RefreshListBinding
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    lateinit var parentPath: String
    lateinit var recyclerView: RecyclerView
    var columnCount = 0
    var spanIndex = 0

    val viewModel: ExplorerViewModel by lazy { ViewModelProvider(this)[ExplorerViewModel::class.java] }
    var sourceSelector: Boolean = false
    var convertLocationSelector: Boolean = false
    var selectedPath = ""

    val adapter: ExplorerAdapter by lazy { ExplorerAdapter(requireContext()) }

    var pendingActionId: Int = -1
    //endregion

    override fun onMenuItemSelected(item: MenuItem) {
        when (item.itemId) {
            R.id.menu_sort -> {
                val sortMenuId = 0
                val callback = SortMenuCallback(1, this)
                showSortMenu(sortMenuId, callback)
            }
            R.id.menu_search_entry -> {
                showToastOrDialog(R.id.action_bottom_nav_explorer_to_nav_search, null)
            }
        }
    }
    var items: List<Any> = ArrayList()

    val configModel: ConverterConfigModel by lazy { ConverterConfigModel() }

    override fun observeData() {
        // The view model is reset before collecting, so the list starts over each time the view is
        // observed.
        viewModel.reset()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fileList.collect { files ->
                items = files
                adapter.setDataList(files)
            }
        }
    }

    override fun setupToolbar() {
        // The fragment is also hosted by MediaSourceActivity, which has no such toolbar, so the
        // title is set only under MainActivity.
        if (requireActivity() is MainActivity) {
            val activity = requireActivity() as MainActivity
            val title = getString(R.string.menu_title_media_explorer)
            activity.configureToolbar(title, true, null)
        }
    }

    override fun initView() {
        vo5.l(swipeRefreshLayout, EdgeInsetsPadding(3, 0))
        setupSwipeRefresh(swipeRefreshLayout)

        // A span count of 1 makes the grid a single-column list.
        val manager = GridLayoutManager(requireContext(), 1)
        val divider = RecyclerDividerDecoration()
        divider.color = requireContext().getColor(R.color.mediaContentDividerColor)
        recyclerView.addItemDecoration(divider)

        // Selector mode makes rows selectable. Only the convert-location picker limits this to a
        // single selection.
        if (sourceSelector) {
            adapter.itemMode = 8
            adapter.singleSelection = convertLocationSelector
            adapter.selectable = true
            adapter.h(adapter.getDataList().size)
        } else {
            adapter.itemMode = 3
            adapter.selectable = false
            adapter.h(adapter.getDataList().size)
        }

        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        adapter.itemClickListener = this
    }

    /**
     * Long presses reuse this handler with position -1, so a long press on an action area behaves
     * like a tap.
     */
    override fun onItemClick(position: Int, view: View?, data: Any?) {
        if (isBusy()) return
        if (data !is SystemFileEntity) return

        if (view?.id == R.id.layout_tail_action) {
            // Folders offer actions 1 and 2 (convert, smart folder); files offer 3, 4 and 1.
            // onActionSelected dispatches on these same ids.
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
                    // Single-selection mode: every previously selected row is cleared first, so at
                    // most one entity stays selected. This assumes every entry in items is a
                    // SystemFileEntity.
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

            val bundle = Bundle().apply {
                putString("parent_path", nextParentPath)
                putString("parent_name", nextParentName)
                putBoolean("source_selector", sourceSelector)
                putBoolean("convert_location_selector", convertLocationSelector)
            }

            // In source-selector mode each folder level is a new ExplorerFragment shown by
            // MediaSourceActivity, and the method returns before the navigation below.
            if (sourceSelector) {
                val fragment = ExplorerFragment().apply {
                    arguments = bundle
                }
                (requireActivity() as MediaSourceActivity).let {
                    it.breadCrumbsView.addPath(data.fileName, data.filePath)
                }
                (requireActivity() as MediaSourceActivity).showFragment(fragment)
                return
            } else {
                // Outside selector mode the adapter records the opened folder and the breadcrumb
                // gains a level before navigating.
                var adapterEx = this.adapter

                adapterEx.currentFolder = data

                (requireActivity() as MainActivity).let {
                    it.breadCrumbsView.addPath(data.fileName, data.filePath)
                }
            }

            showToastOrDialog(R.id.action_bottom_nav_explorer_bottom_nav_explorer, bundle)
        } else {
            // Files are not playable while choosing a source, so taps on them do nothing.
            if (sourceSelector) {
                return
            }
            // Play this file.
            val bundle = Bundle().apply {
                putBoolean("downloaded", false)
                putInt("group_type", -1)
                putSerializable("media_entity", data as Serializable)
            }
            showToastOrDialog(R.id.action_bottom_nav_explorer_to_media_content, bundle)
        }
    }

    override fun onItemLongClick(view: View?, data: Any?) {
        onItemClick(-1, view, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): oo5 {
        val view = inflater.inflate(R.layout.fragment_explorer, container, false)
        // Bind the required child views, reporting the first one that is missing.
        var missingId = R.id.empty_view
        if (yi3.s(view, R.id.empty_view) as VerticalIconTextView? != null) {
            missingId = R.id.recyclerview
            val recyclerview = yi3.s(view, R.id.recyclerview) as RecyclerView?
            if (recyclerview != null) {
                missingId = R.id.swipe_refresh_layout
                val refreshLayout = yi3.s(view, R.id.swipe_refresh_layout) as SwipeRefreshLayout?
                if (refreshLayout != null) {
                    // The binding is stored here because onViewCreated reads its views straight
                    // after.
                    return RefreshListBinding(view as ConstraintLayout, recyclerview, refreshLayout, 2)
                        .also { viewBinding = it }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated() {
        swipeRefreshLayout = viewBinding.swipeRefreshLayout
        recyclerView = viewBinding.recyclerview
    }

    override fun getMenuResId(): Int = R.menu.menu_explorer_fragment

    override fun onBackPressed() {
        val breadCrumbsView = (requireActivity() as MainActivity).breadCrumbsView
        // When no breadcrumb level is left to remove, the leave-app dialog is shown and super is
        // not called.
        if (!breadCrumbsView.removeLastPath()) {
            (requireActivity() as MainActivity).showLeaveAppDialog()
            return
        }
        super.onBackPressed()
    }

    override fun onTabSelected(selected: Boolean) {
    }

    override fun onBackStackChanged() {
        // Arguments are re-read on every back-stack change. A missing "parent_path" becomes "",
        // and selectedPath falls back to "" when "media_uri" is absent.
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

        // Selector modes always list with group type 0 and page 0, ignoring the saved view mode.
        if (sourceSelector || convertLocationSelector) {
            groupType = 0
            pageIndex = 0
        } else {
            val (currentType, currentPageIndex) =
                ConverterSettingModel.getInstance(requireContext()).getViewMode(0)

            // loadInProgress becomes true only when the saved view mode differs from the one last
            // used. For example, a stored (1, 0) against a current (0, 0) gives true.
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

        // The two strings are joined with a single space into one title line.
        txtTitle.text = java.lang.String.format("%s %s", *messages)

        recyclerView.layoutManager = requireContext().let {
            LinearLayoutManager(it, RecyclerView.VERTICAL, false)
        }

        val resolutionList = mutableListOf<Resolution>()
        // The dialog lists one row per entry of pqAvailable, in that order.
        configModel.pqAvailable.forEach {
            resolutionList.add(Resolution(it))
        }

        val resolutionAdapter =
            CheckItemAdapter(requireContext(), resolutionList).apply {
                this.checkPosition = 0
            }

        recyclerView.adapter = resolutionAdapter

        val title = if (smartFolder)
            getString(R.string.action_title_smart_folder)
        else
            getString(R.string.action_title_convert)

        val dialog = requireActivity().let {
            val buttonListener = CancelClickListener(1)

            DialogHelper.showCustomDialog(it, title, dialogContent,
                getString(R.string.cancel),
                buttonListener,
                getString(R.string.ok),
                ResolutionConfirmListener(smartFolder, this, resolutionList, item)
            )
        }

        // Disabled until a resolution is checked.
        val positiveButton = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.isEnabled = false
        positiveButton.setTextColor(resources.getColor(R.color.btnDisableColor, null))

        // The listener receives positiveButton so it can enable the button once a check is made.
        resolutionAdapter.checkListener =
            ResolutionCheckListener(this, positiveButton, resolutionAdapter, 0)
    }


    override fun onLoadPage(page: Int) {
        // The refresh indicator shows only for the first page; later pages load without it.
        if (page == 0) {
            startRefreshing()
        }

        // Fields are copied before the IO coroutine starts, so the load uses the values at call
        // time even if onBackStackChanged changes them meanwhile.
        val path = parentPath
        val type = groupType
        val index = pageIndex
        val selector = sourceSelector
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadFiles(path, type, index, selector)
        }
    }

    override fun onActionSelected(action: Any, item: Any?) {
        if (action is Action) {
            val entity = item as SystemFileEntity
            val selectedAction = action as Action

            // The chosen id is kept in pendingActionId so later code can tell which action started
            // the dialog or task. -1 means none.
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
                    // The path is stored with GroupProvider before the stream request is made.
                    GroupProvider.instance.setStreamKeyPath(entity.physicalPath)
                    StreamHelper.requestStream(viewModel, entity.physicalPath)
                }

                4 -> {
                    (requireActivity() as MainActivity).checkStoragePermission(EntityActionTask(4, this, entity))
                }
            }
        }
    }

}
