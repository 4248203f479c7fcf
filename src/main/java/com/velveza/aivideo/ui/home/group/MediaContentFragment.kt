/*
 * Shows the detail page of one media item: a header with a blurred backdrop, poster, title, date,
 * rating, duration or season count and genre tags, a pager with an episode list and a description
 * for shows, and a footer of up to five action buttons. The arguments set the mode, and then
 * loadData either reads a downloaded file by path, requests the item by group and id, or shows the
 * passed entity directly. Three collectors in observeData take the view model's results: the item
 * is stored in entity and bound, a season's episodes fill episodeList and the first page, and a
 * finished action reloads the page or leaves it. Footer slot N runs getActions()[N], so the icons
 * set in bindEntity and that list must keep the same order, and action-sheet choices go through
 * the same onActionSelected.
 */
package com.velveza.aivideo.ui.home.group

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.velveza.aivideo.R
import com.velveza.aivideo.ui.home.sharelink.SharelinkProvider
import androidx.navigation.fragment.findNavController
import com.velveza.aivideo.entities.EpisodeVideoEntity
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.entities.data.Action
import com.velveza.aivideo.entities.data.Season
import com.velveza.aivideo.ui.MainActivity
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider
import com.velveza.aivideo.ui.widget.relay.LoginRelayNotificationLayout
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.velveza.aivideo.utilities.download.UtilDownload
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.velveza.aivideo.base.BaseRequestService
import com.velveza.aivideo.databinding.FragmentMediaContentBinding
import com.velveza.aivideo.ui.adapter.ActionSheetAdapter
import com.velveza.aivideo.ui.home.group.adapter.ContentViewPagerAdapter
import com.velveza.aivideo.ui.home.group.adapter.TagAdapter
import com.velveza.aivideo.ui.home.group.viewmodel.DownloadedViewModel
import com.velveza.aivideo.utilities.ErrorHandler
import com.velveza.aivideo.utilities.IOnItemClickListener
import com.velveza.tool.VelvezaViewTool
import com.velveza.viewmodel.Resource
import jp.wasabeef.glide.transformations.BlurTransformation
import com.velveza.aivideo.ui.view.RadioSelectorDialog
import unnamed.BaseListFragment

/**
 * Fills in the base list-fragment hooks (readArguments, bindViews, setupViews, observeData,
 * loadData) and acts as the footer click listener, the action-sheet listener and the pager item
 * listener, so taps from those sources end in onClick, onActionSelected or onItemClickAt.
 */
class MediaContentFragment : BaseListFragment(), View.OnClickListener, ActionSheetAdapter.IActionListener, IOnItemClickListener {

    /**
     * Set in createViewBinding; bindViews copies its children into the fields below, and
     * setupViews and bindEntity read those fields, so they can only run after inflation.
     */
    private lateinit var viewBinding: FragmentMediaContentBinding
    private lateinit var iconBack: ImageView
    private lateinit var iconMediaRoute: MediaRouteButton
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var imagePoster: ImageView
    private lateinit var imageFavorite: ImageView
    private lateinit var imageBlur: ImageView
    private lateinit var imageRating: ImageView
    private lateinit var imagePlayAll: ImageView
    private lateinit var imageSeasonSelector: ImageView
    private lateinit var textRate: TextView
    private lateinit var textDuration: TextView
    private lateinit var textDate: TextView
    private lateinit var textTitle: TextView
    private lateinit var tagRecyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var textSeason: TextView
    private lateinit var layoutSeason: ConstraintLayout

    /**
     * Lazy, so requireContext runs at first use, when the fragment must already be attached; it
     * starts with no tags and is refilled from the item's genre names.
     */
    private val tagAdapter: TagAdapter by lazy {
        TagAdapter(requireContext(), listOf())
    }

    /**
     * Starts empty, and observeData and loadData replace its whole list with either the item alone
     * (description only) or the episode list followed by the item (two pages, matching the two tab
     * titles).
     */
    private val pagerAdapter: ContentViewPagerAdapter by lazy {
        ContentViewPagerAdapter(requireContext(), arrayListOf())
    }

    /**
     * Obtained with ViewModelProvider(this), so it is scoped to this fragment rather than its
     * view, and the three collectors in observeData share its state.
     */
    private val viewModel: DownloadedViewModel by lazy {
        ViewModelProvider(this)[DownloadedViewModel::class.java]
    }

    /**
     * Overrides no callback methods; keeping one lazy instance lets onResume and onPause register
     * and unregister the same object.
     */
    private val pageCallback: ViewPager2.OnPageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {}
    }

    /**
     * Set from the "media_entity" argument or by bindEntity; reading it before either has happened
     * throws, which is why setupViews checks isInitialized first.
     */
    private lateinit var entity: NasVideoEntity

    /**
     * True switches the screen to a local downloaded file: loadData reads it by path, the footer
     * shows play and delete, and a successful action pops back.
     */
    private var downloaded = false
    /**
     * Passed through to the view model and to the favourite, playlist and share actions; -1
     * reduces the footer to play and download.
     */
    private var groupType = 1
    /**
     * -1 means no id was passed, and then loadData binds the argument entity without a request.
     */
    private var mediaId = -1L
    /**
     * Read only in downloaded mode, as the location handed to getDownloadedMediaInfo.
     */
    private var path = ""
    /**
     * 0 turns on the tabs, the season row and the season requests; 1 makes an episode entity show
     * its file duration instead of a season count.
     */
    private var tsType = -1

    /**
     * Episodes of the selected season, replaced as a whole by the media-list collector; play-all,
     * episode taps and full-season playlist adds all read it.
     */
    private var episodeList = arrayListOf<NasVideoEntity>()
    /**
     * The season number shown, -1 until an item arrives; the item collector keeps it when the item
     * lists that season, and otherwise resets it to the first season.
     */
    private var seasonIndex = -1

    /**
     * Each key is read only if present, so a missing key keeps the field's default, and a present
     * value of another type makes the cast throw; getString(...).toString() turns a null path into
     * the text "null".
     */
    override fun readArguments() {
        savedState = arguments
        savedState?.let {
            if (it.containsKey("downloaded")) {
                downloaded = it["downloaded"] as Boolean
            }
            if (it.containsKey("group_type")) {
                groupType = it["group_type"] as Int
            }
            if (it.containsKey("ts_type")) {
                tsType = it["ts_type"] as Int
            }
            if (it.containsKey("media_id")) {
                mediaId = it["media_id"] as Long
            }
            if (it.containsKey("path")) {
                path = it.getString("path").toString()
            }
            if (it.containsKey("media_entity")) {
                entity = it["media_entity"] as NasVideoEntity
            }
        }
    }

    override fun setupToolbar() {
        (requireActivity() as MainActivity).configureToolbar("", false, null)
    }

    /**
     * Uses the view fields, so it relies on bindViews having run; it wires the pager, tags, footer
     * and tabs, and binds the argument entity at once when one was passed.
     */
    override fun setupViews() {
        VelvezaViewTool.adjustEdgeToEdge(viewBinding.contentLayout, 1)
        VelvezaViewTool.adjustEdgeToEdge(viewBinding.layoutFooterButtons.root, 2)
        // A click on the relay banner opens or folds its explanation.
        viewBinding.layoutRelayNotification.setExpandViewClickListener {
            viewBinding.layoutRelayNotification.setExpanded(viewBinding.layoutRelayNotification.expandLayout.visibility != View.VISIBLE)
        }
        setupRefreshLayout(swipeRefreshLayout)
        // Lets the cast button in the header pick a cast route.
        CastButtonFactory.setUpMediaRouteButton(requireContext(), iconMediaRoute)
        pagerAdapter.setItemClickListener(this)
        viewPager.adapter = pagerAdapter
        // With at most two pages, a limit of one keeps both the episode page and the description
        // page built while either is shown.
        viewPager.offscreenPageLimit = 1
        tagRecyclerView.apply {
            layoutManager = FlexboxLayoutManager(requireContext())
            adapter = tagAdapter
        }
        // seasonIndex outlives a rebuilt view, so a season already picked is shown again before
        // any data arrives.
        if(seasonIndex != -1){
            textSeason.text = getString(R.string.label_season_index, "$seasonIndex")
        }
        // The title list has two entries and is indexed by page position, so in this mode the
        // adapter must hold no more than two pages.
        if (tsType == 0) {
            val tabTitles = listOf(
                getString(R.string.media_content_tab_episode),
                getString(R.string.media_content_tab_description)
            )
            tabLayout.visibility = View.VISIBLE
            layoutSeason.visibility = View.VISIBLE
            TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = tabTitles[position] }.attach()
        } else {
            tabLayout.visibility = View.GONE
            layoutSeason.visibility = View.GONE
        }
        iconBack.setOnClickListener(this)
        imageSeasonSelector.setOnClickListener(this)
        imagePlayAll.setOnClickListener(this)
        // Binding here shows the passed entity at once instead of waiting for loadData or the
        // collectors.
        if (this::entity.isInitialized) {
            bindEntity(entity)
        }
        // The slot of each footer button picks an entry of getActions in onClick.
        viewBinding.layoutFooterButtons.btnFirstAction.setOnClickListener(this)
        viewBinding.layoutFooterButtons.btnSecondAction.setOnClickListener(this)
        viewBinding.layoutFooterButtons.btnThirdAction.setOnClickListener(this)
        viewBinding.layoutFooterButtons.btnFourthAction.setOnClickListener(this)
        viewBinding.layoutFooterButtons.btnFifthAction.setOnClickListener(this)
    }

    override fun observeData() {
        // Each collector runs in the view's lifecycle scope, so it stops when the view is
        // destroyed and starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            // The item: its header, tags and pages; a TV show also loads its first season.
            viewModel.mediaItemStateFlow?.collect {
                // Loading states are skipped, so the loading dialog is only dismissed on a final
                // result.
                if (it.status == Resource.Status.LOADING) return@collect
                dismissLoading()
                val item = it.data as? NasVideoEntity
                if (it.status == Resource.Status.ERROR || item == null) {
                    // Without an error code, 0 is passed to the handler.
                    ErrorHandler.handleError(activity, it.errorCode ?: 0, it.message)
                    return@collect
                }
                // The footer icons read the stored item, so it is stored before the bind.
                entity = item
                bindEntity(item)
                tagAdapter.setList(item.genres.map { genre -> genre.name })
                if (tsType == 0 && item is EpisodeVideoEntity && item.season.isNotEmpty()) {
                    // Example: seasons [2, 3] with seasonIndex -1 picks 2; with seasonIndex 3 it
                    // stays 3; with seasonIndex 5 it becomes 2.
                    if (seasonIndex == -1 || !item.season.contains(seasonIndex)) seasonIndex = item.season[0]
                    textSeason.text = getString(R.string.label_season_index, "$seasonIndex")
                    // The first page shows the episodes already held until getSeasonDetail's
                    // result replaces them through the second collector.
                    pagerAdapter.setList(arrayListOf(episodeList, item))
                    viewModel.getSeasonDetail(groupType, mediaId, seasonIndex)
                } else {
                    // A movie or single file gets only the description page.
                    pagerAdapter.setList(arrayListOf(item))
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The episodes of the season shown.
            viewModel.getMediaListStateFlow().collect {
                // Only successes change the pages; loading and error states are ignored here.
                if (it.status != Resource.Status.SUCCESS) return@collect
                // Null data gives an empty list, entries that are not NasVideoEntity are dropped,
                // and a new list object is built each time.
                episodeList = ArrayList(it.data.orEmpty().filterIsInstance<NasVideoEntity>())
                // Reads the stored entity, so the item collector or the arguments must have set it
                // before a season result arrives.
                pagerAdapter.setList(arrayListOf(episodeList, entity))
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A favourite added or removed reloads the item, whose favId then changes.
            viewModel.actionStateFlow?.collect {
                if (it.status == Resource.Status.LOADING) return@collect
                dismissLoading()
                // A deleted download is gone: the page goes back to the list.
                if (it.status == Resource.Status.SUCCESS && downloaded) findNavController().popBackStack()
                else if (it.status == Resource.Status.SUCCESS) loadData(0)
                else ErrorHandler.handleError(activity, it.errorCode ?: 0, it.message)
            }
        }
    }

    /**
     * A downloaded file is read by path and the base page index; a remote item is requested by
     * group, id and tsType, with the result arriving through the item collector; with no id, the
     * argument entity is shown directly as a single page.
     */
    override fun loadData(code: Int) {
        if (downloaded) {
            startRefreshing()
            viewModel.getDownloadedMediaInfo(requireContext(), path, pageIndex)
        } else {
            if (mediaId != -1L) {
                startRefreshing()
                viewModel.getMediaInfo(groupType, mediaId, 1, tsType)
            } else {
                bindEntity(entity)
                pagerAdapter.setList(arrayListOf(entity))
            }
        }
    }

    /**
     * Keeps the binding in viewBinding, which bindViews and every later view access go through.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // A missing required child view throws NullPointerException naming the resource, so a
        // layout change fails at inflation rather than later.
        return FragmentMediaContentBinding.inflate(inflater, container, false).also { viewBinding = it }
    }

    /**
     * Copies child views into the fields; the casts expect those view types, and any other type
     * throws here.
     */
    override fun bindViews() {
        iconBack = viewBinding.layoutProfile.icBack
        iconMediaRoute = viewBinding.layoutProfile.icCast
        swipeRefreshLayout = viewBinding.swipeRefreshLayout
        imageBlur = viewBinding.layoutProfile.imageBlur as ImageView
        imagePoster = viewBinding.layoutProfile.imagePoster as ImageView
        textTitle = viewBinding.layoutProfile.textTitle as TextView
        tagRecyclerView = viewBinding.layoutProfile.tagRecyclerview as RecyclerView
        textDate = viewBinding.layoutProfile.textDate as TextView
        textDuration = viewBinding.layoutProfile.textDuration as TextView
        textRate = viewBinding.layoutProfile.textRate as TextView
        imageRating = viewBinding.layoutProfile.imgRating as ImageView
        layoutSeason = viewBinding.layoutTabContent.layoutSeason
        textSeason = viewBinding.layoutTabContent.textSeason
        imagePlayAll = viewBinding.layoutTabContent.iconPlayAll
        imageSeasonSelector = viewBinding.layoutTabContent.iconSeasonSelector
        tabLayout = viewBinding.layoutTabContent.layoutTab
        viewPager = viewBinding.layoutTabContent.viewpager
        imageFavorite = viewBinding.layoutProfile.imgFavorite as ImageView
    }

    override fun onMenuItemSelected(item: MenuItem) {

    }

    fun onVisibilityChanged(visible: Boolean) {

    }

    override fun onResume() {
        super.onResume()
        // Undone in onPause, so registration stays paired and the callback is not added twice.
        viewPager.registerOnPageChangeCallback(pageCallback)
    }

    override fun onPause() {
        super.onPause()
        viewPager.unregisterOnPageChangeCallback(pageCallback)
    }

    /**
     * Two parts: the footer, which depends only on downloaded, tsType, groupType and the stored
     * entity's favId, and the header, which is filled only for a non-null argument that also
     * becomes the stored entity.
     */
    private fun bindEntity(entity: NasVideoEntity?) {
        // All five buttons are hidden first, so a call in another mode leaves no button from the
        // previous one.
        viewBinding.layoutFooterButtons.let {
            it.btnFirstAction.visibility = View.GONE
            it.btnSecondAction.visibility = View.GONE
            it.btnThirdAction.visibility = View.GONE
            it.btnFourthAction.visibility = View.GONE
            it.btnFifthAction.visibility = View.GONE
        }
        // The slot order must match getActions: downloaded gives play then delete, matching Action
        // 5 and Action 0.
        if (downloaded) {
            viewBinding.layoutFooterButtons.let {
                it.btnFirstAction.visibility = View.VISIBLE
                it.btnSecondAction.visibility = View.VISIBLE
                it.btnFirstAction.setImageResource(R.drawable.ic_action_menu_play)
                it.btnSecondAction.setImageResource(R.drawable.ic_action_menu_delete)
            }
        } else {
            // Add-to-list then favourite, matching Action 7 and Action 8 or 12; the favourite icon
            // flips on favId, where -1 means not a favourite.
            if (tsType == 0) {
                viewBinding.layoutFooterButtons.let {
                    it.btnFirstAction.visibility = View.VISIBLE
                    it.btnSecondAction.visibility = View.VISIBLE
                    it.btnFirstAction.setImageResource(R.drawable.ic_action_menu_add_list)
                    if (this.entity.favId == -1L) {
                        it.btnSecondAction.setImageResource(R.drawable.ic_action_menu_add_fav)
                    } else {
                        it.btnSecondAction.setImageResource(R.drawable.ic_action_menu_del_fav)
                    }
                }
            } else {
                // Play then download, matching Action 5 and Action 4.
                if (groupType == -1) {
                    viewBinding.layoutFooterButtons.let {
                        it.btnFirstAction.visibility = View.VISIBLE
                        it.btnSecondAction.visibility = View.VISIBLE
                        it.btnFirstAction.setImageResource(R.drawable.ic_action_menu_play)
                        it.btnSecondAction.setImageResource(R.drawable.ic_action_menu_download)
                    }
                } else {
                    // The five slots run play, download, add to list, favourite, share link,
                    // matching Actions 5, 4, 7, 8 or 12, and 6.
                    viewBinding.layoutFooterButtons.let {
                        it.btnFirstAction.visibility = View.VISIBLE
                        it.btnSecondAction.visibility = View.VISIBLE
                        it.btnThirdAction.visibility = View.VISIBLE
                        it.btnFourthAction.visibility = View.VISIBLE
                        it.btnFifthAction.visibility = View.VISIBLE
                        it.btnFirstAction.setImageResource(R.drawable.ic_action_menu_play)
                        it.btnSecondAction.setImageResource(R.drawable.ic_action_menu_download)
                        it.btnThirdAction.setImageResource(R.drawable.ic_action_menu_add_list)
                        it.btnFifthAction.setImageResource(R.drawable.ic_action_menu_add_sharelink)
                        if (this.entity.favId == -1L) {
                            it.btnFourthAction.setImageResource(R.drawable.ic_action_menu_add_fav)
                        } else {
                            it.btnFourthAction.setImageResource(R.drawable.ic_action_menu_del_fav)
                        }
                    }
                }
            }
        }
        // A null argument leaves the header as it was, after the footer update.
        entity?.let {
            var posterUri = ""
            var backDropUri = ""
            val timeFormat: String
            // The first matching type wins, so the file and local types are tested before the
            // episode type and the general case.
            when (entity) {
                is SystemFileEntity -> {
                    // Both image URIs stay empty and the duration text is not changed; the date
                    // shown comes from the file's modify time.
                    this@MediaContentFragment.entity = entity
                    entity.releaseDatetime = entity.modifyTime
                }
                is LocalVideoEntity -> {
                    this@MediaContentFragment.entity = entity
                    // An empty poster path falls back to the video's own physical path; otherwise
                    // the cover is read from filesDir/covers/, named by the poster path's
                    // hashCode, so the same path always maps to the same file.
                    posterUri = if (entity.posterInfo.path == "") {
                        entity.physicalPath
                    } else {
                        val posterPath = entity.posterInfo.path
                        requireContext().filesDir.absolutePath + File.separator + "covers" +
                                File.separator + posterPath.hashCode()
                    }
                    backDropUri = if (entity.backDropInfo.path == "") {
                        entity.physicalPath
                    } else {
                        val backdropPath = entity.backDropInfo.path
                        requireContext().filesDir.absolutePath + File.separator + "covers" +
                                File.separator + backdropPath.hashCode()
                    }
                    // fileInfos must hold at least one entry; the duration is in milliseconds and
                    // is cut to whole seconds, so 3725000 ms gives 3725 s, shown as 1:02:05.
                    timeFormat =
                        DateUtils.formatElapsedTime(entity.fileInfos[0].duration / 1000)
                    textDuration.text = timeFormat
                }
                is EpisodeVideoEntity -> {
                    this@MediaContentFragment.entity = entity
                    // Remote images use the media base URL followed by the stored relative path.
                    posterUri = BaseRequestService.formatMediaUrl() + entity.posterInfo.path
                    backDropUri = BaseRequestService.formatMediaUrl() + entity.backDropInfo.path
                    // tsType 1 shows the episode's own duration; any other value shows how many
                    // seasons the show has.
                    if (tsType == 1) {
                        timeFormat =
                            DateUtils.formatElapsedTime(entity.fileInfos[0].duration / 1000)
                        textDuration.text = timeFormat
                    } else {
                        // One season uses the singular label; any other count, zero included, is
                        // formatted into the plural label, so 3 seasons give that label with "3".
                        textDuration.text = if (entity.season.size == 1) {
                            getString(R.string.label_one_season)
                        } else {
                            getString(R.string.label_multiple_seasons, "${entity.season.size}")
                        }
                    }
                }
                else -> {
                    // Same remote URLs as the episode case, and the duration of the first file.
                    this@MediaContentFragment.entity = entity
                    posterUri = BaseRequestService.formatMediaUrl() + entity.posterInfo.path
                    backDropUri = BaseRequestService.formatMediaUrl() + entity.backDropInfo.path
                    timeFormat = DateUtils.formatElapsedTime(entity.fileInfos[0].duration / 1000)
                    textDuration.text = timeFormat
                }
            }
            imageRating.visibility = View.VISIBLE
            textTitle.text = entity.title
            // Keeps the text before the first space, dropping a time part; without a space the
            // whole string is shown.
            textDate.text = entity.releaseDatetime.substringBefore(" ")
            textRate.text = entity.rating.toString()
            // The favourite indicator appears only when favId is not -1.
            if (entity.favId != -1L) {
                imageFavorite.visibility = View.VISIBLE
                imageFavorite.setImageResource(R.drawable.ic_indication_fav)
            } else {
                imageFavorite.visibility = View.GONE
            }

            // Loading through the fragment ties the request to the fragment's lifecycle, so
            // loads are cancelled along with it.
            Glide.with(this@MediaContentFragment)
                .load(backDropUri)
                .centerCrop()
                .placeholder(R.drawable.ic_content_default_novideo)
                .transform(BlurTransformation(5))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageBlur)

            // CenterCrop is listed inside transform, so the crop is applied before the 8-pixel
            // corner rounding.
            Glide.with(this@MediaContentFragment)
                .load(posterUri)
                .centerCrop()
                .placeholder(R.drawable.ic_content_default_novideo)
                .transform(
                    CenterCrop(),
                    RoundedCorners(8)
                )
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imagePoster)
        }
    }

    /**
     * Action-sheet choices are handled the same way as footer buttons.
     */
    override fun onAction(action: Any, entity: Any?) = onActionSelected(action, entity)

    /**
     * Pager item clicks go to onItemClickAt with the adapter position.
     */
    override fun <T> onClick(v: View?, entity: T, pos: Int) = onItemClickAt(pos, v, entity)

    /**
     * Deleting a downloaded item (0) joins with the Downloaded tab, download (4) with the
     * downloads screens.
     */
    fun onActionSelected(action: Any, item: Any?) {
        // Anything other than an Action is ignored, and so is an unknown id; each id casts item to
        // the type it needs, so the caller must pass a matching entity.
        if (action is Action) {
            when (action.id) {
                0 -> {
                    // Delete is offered only for downloaded files; anywhere else, id 0 does
                    // nothing.
                    if (downloaded) {
                        AlertDialog.Builder(requireActivity()).setTitle("")
                            .setMessage(getString(R.string.warning_delete_item))
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                showLoadingDialog()
                                // The flag is raised as the delete starts; the result comes back
                                // through the action collector, which pops back on success.
                                GroupProvider.instance.isDataRemoved = true
                                viewModel.deleteItem(requireContext(), arrayListOf(item as LocalVideoEntity))
                            }.show()
                    }
                }
                12 -> {
                    showLoadingDialog()
                    // groupType 1 gives 0 and 3 gives 2; for groupType 2 the stored entity, not
                    // item, decides: a tsId of 5 gives 3 and -1 gives 1; any other group uses the
                    // current custom collection's type, or 3 when there is none.
                    val favoriteType = when (groupType) {
                        1 -> 0
                        2 -> if ((entity as EpisodeVideoEntity).tsId != -1L) 3 else 1
                        3 -> 2
                        else -> GroupProvider.instance.mCurrentCustomCollection?.mType ?: 3
                    }
                    // The result comes back through the action collector, which reloads the item
                    // so the favourite icons update.
                    viewModel.removeFromFavorite(item as NasVideoEntity, favoriteType)
                }
                4 -> {
                    (requireActivity() as MainActivity).checkStoragePermission { confirmed ->
                        if (confirmed) {
                            UtilDownload.instance.download(requireContext().applicationContext, listOf(item as NasVideoEntity))
                        }
                    }
                }
                5 -> {
                    // Hands the single item, with no list, to launchRequest.
                    launchRequest(groupType, item as NasVideoEntity, null)
                }
                6 -> {
                    // SharelinkProvider holds shared state. Every field is reset before the entity
                    // is set, so values left by an earlier share do not carry into this one.
                    SharelinkProvider.reset()
                    SharelinkProvider.mGroup = groupType
                    SharelinkProvider.mShareEntity = item as NasVideoEntity
                    // Opens the share-link creation screen, which reads the values set on
                    // SharelinkProvider just above.
                    findNavController().navigate(R.id.action_nav_media_content_to_nav_sharelink_creation, null)
                }
                7 -> {
                    val bundle = Bundle()
                    // Outside group 2, unless the current custom collection has type 1, the single
                    // item is sent to the playlist screen and the episode logic below is skipped.
                    if (groupType != 2) {
                        val source = GroupProvider.instance.mCurrentCustomCollection
                        if (source == null || source.mType != 1) {
                            bundle.putSerializable("media_entity_list", arrayListOf(item as NasVideoEntity))
                            bundle.putInt("group_type", groupType)
                            showToastOrDialog(R.id.action_nav_media_content_to_nav_playlist, bundle)
                            return
                        }
                    }
                    // Reaching this point requires item to be an EpisodeVideoEntity, or the cast
                    // throws; epNo -1 adds every loaded episode of the season.
                    if ((item as EpisodeVideoEntity).epNo == -1L) {
                        //full season
                        bundle.putSerializable("media_entity_list", episodeList)
                    } else {
                        //single episode
                        bundle.putSerializable(
                            "media_entity_list",
                            arrayListOf(item)
                        )
                    }
                    bundle.putInt("group_type", groupType)
                    showToastOrDialog(R.id.action_nav_media_content_to_nav_playlist, bundle)
                }
                8 -> {
                    showLoadingDialog()
                    // addToFavorite gets the group and tsType; the action collector then reloads
                    // the item so favId and the icons change.
                    viewModel.addToFavorite(item as NasVideoEntity, groupType, tsType)
                }
            }
        }
    }

    /**
     * Passes -1 as the position; the episode branch of onItemClickAt takes a sublist from that
     * position, whose start must lie between 0 and the list size.
     */
    fun onItemClick(view: View?, item: Any?) {
        onItemClickAt(-1, view, item)
    }

    fun onItemClickAt(position: Int, view: View?, item: Any?) {
        // Taps are ignored while the base fragment reports itself busy.
        if (isBusy() || view == null) return
        if (view.id == R.id.layout_tail_action) {
            // The sheet lists play, add to list, share link and download, with delete added for
            // downloaded files.
            val actions = arrayListOf(Action(5), Action(7), Action(6), Action(4))
            if (downloaded) {
                actions.add(Action(0))
            }
            showActionMenu(item, actions, this)
        } else {
            when (item) {
                is EpisodeVideoEntity -> {//播放清單
                    // Plays from the tapped episode to the end of the season: with five episodes
                    // and position 2, episodes 2, 3 and 4 are queued, copied out of the sublist
                    // view of episodeList.
                    if (episodeList.isEmpty()) return
                    val list = episodeList.subList(position, episodeList.size)
                    launchRequest(groupType, null, ArrayList<NasVideoEntity>().apply {
                        addAll(list)
                    })
                }
            }
        }
    }

    /**
     * Must list actions in the same order and count as the footer buttons bindEntity shows,
     * because onClick indexes this list by slot; both read downloaded, tsType, groupType and favId
     * in the same way.
     */
    private fun getActions(): ArrayList<Action> {
        return if (downloaded) {
            arrayListOf(Action(5), Action(0))
        } else {
            if (tsType == 0) {
                if (entity.favId == -1L) {
                    arrayListOf(Action(7), Action(8))
                } else {
                    arrayListOf(Action(7), Action(12))
                }
            } else {
                if (groupType == -1) {
                    arrayListOf(Action(5), Action(4))
                } else {
                    if (entity.favId == -1L) {
                        arrayListOf(Action(5), Action(4), Action(7), Action(8), Action(6))
                    } else {
                        arrayListOf(Action(5), Action(4), Action(7), Action(12), Action(6))
                    }
                }
            }
        }
    }

    /**
     * Footer slots map to getActions by index; in the five-button layout with favId -1, the fourth
     * button runs Action(8) and adds the item to favourites.
     */
    override fun onClick(view: View?) {
        if (isBusy() || view == null) return
        var position: Int
        when {
            view === viewBinding.layoutFooterButtons.btnFirstAction -> {
                position = 0
                onActionSelected(getActions()[position], entity)
            }

            view === viewBinding.layoutFooterButtons.btnSecondAction -> {
                position = 1
                onActionSelected(getActions()[position], entity)
            }

            view === viewBinding.layoutFooterButtons.btnThirdAction -> {
                position = 2
                onActionSelected(getActions()[position], entity)
            }

            view === viewBinding.layoutFooterButtons.btnFourthAction -> {
                position = 3
                onActionSelected(getActions()[position], entity)
            }

            view === viewBinding.layoutFooterButtons.btnFifthAction -> {
                position = 4
                onActionSelected(getActions()[position], entity)
            }

            view === iconBack -> {
                // Goes through the back dispatcher, so registered back callbacks run just as they
                // do for the system back.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            view === imagePlayAll -> {
                // An empty list means no episodes are loaded yet, and the tap is ignored.
                if (episodeList.isEmpty()) return
                launchRequest(groupType, null, episodeList)
            }

            view === imageSeasonSelector -> {
                // Casts the stored entity, so it must be an EpisodeVideoEntity; each season
                // becomes a radio entry labelled by its number and checked when it equals
                // seasonIndex.
                val seasons = (entity as EpisodeVideoEntity).season
                val seasonsItems = arrayListOf<Season>().apply {
                    for (i in seasons.indices) {
                        add(Season(
                            seasons[i],
                            getString(R.string.label_season_index, "${seasons[i]}"),
                            seasonIndex == seasons[i]
                        ))
                    }
                }
                // A show without seasons opens no dialog.
                if (seasonsItems.isEmpty()) return
                // A picked season is shown and its episodes loaded.
                RadioSelectorDialog(requireActivity(), seasonsItems)
                    .show(getString(R.string.label_season), object : RadioSelectorDialog.IRadioSelectListener {
                        // Here entity is the picked Season, not the fragment's field.
                        override fun onChecked(entity: Any) {
                            seasonIndex = (entity as Season).index
                            textSeason.text = getString(R.string.label_season_index, "$seasonIndex")
                            // The new episodes come back through the media-list collector, which
                            // rebuilds the pages.
                            viewModel.getSeasonDetail(groupType, mediaId, seasonIndex)
                        }
                    })
            }
        }
    }

    override fun onRelayTypeChanged(isRelayMode: Boolean) {
        // The relay banner is shown only in relay mode.
        viewBinding.layoutRelayNotification.visibility = if (isRelayMode) View.VISIBLE else View.GONE
    }

    /**
     * Supplies the menu resource for this screen; item selections arrive in onMenuItemSelected.
     */
    override fun getMenuResId(): Int {
        return R.menu.menu_media_content_fragment
    }
}
