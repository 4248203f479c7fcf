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
import unnamed.ActionListener
import unnamed.ActivityCallback
import unnamed.AppContainer
import unnamed.AppState
import unnamed.BaseListFragment
import unnamed.BlurTransformation
import unnamed.CacheStrategy
import unnamed.ClickHandler
import unnamed.ConfirmAction
import unnamed.DialogHelper
import unnamed.DismissAction
import unnamed.DownloadedMediaLoader
import unnamed.FavoriteRemover
import unnamed.FooterBinding
import unnamed.GroupSources
import unnamed.InsetsListener
import unnamed.ItemTask
import unnamed.MediaContentCollector
import unnamed.MediaContentLoader
import unnamed.MediaPagerAdapter
import unnamed.MediaPaths
import unnamed.MediaViewModel
import unnamed.PageChangeCallback
import unnamed.PathClickListener
import unnamed.ProfileBinding
import unnamed.RoundedCornersTransform
import unnamed.ScaleTransform
import unnamed.SeasonDialog
import unnamed.SelectionHandler
import unnamed.TabTitleStrategy
import unnamed.TagListAdapter

class MediaContentFragment : BaseListFragment(), View.OnClickListener, ActivityCallback, ActionListener {

    private lateinit var viewBinding: AppContainer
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

    private val tagAdapter: TagListAdapter by lazy {
        TagListAdapter(this)
    }

    private val pagerAdapter: MediaPagerAdapter by lazy {
        MediaPagerAdapter(this)
    }

    private val viewModel: MediaViewModel by lazy {
        MediaViewModel(this)
    }

    private val pageCallback: ViewPager2.OnPageChangeCallback by lazy {
        PageChangeCallback(this)
    }

    private lateinit var entity: NasVideoEntity

    private var downloaded = false
    private var groupType = 1
    private var mediaId = -1L
    private var path = ""
    private var tsType = -1

    private var episodeList = arrayListOf<NasVideoEntity>()
    private var seasonIndex = -1

    /**
     * Every argument is optional and keeps its default when absent. A present key holding a value
     * of another type makes the cast throw.
     */
    override fun parseArguments() {
        optionsMenu = arguments
        optionsMenu?.let {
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
        (requireBaseActivity() as MainActivity).configureToolbar("", false, null)
    }

    override fun initViews() {
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.first as LinearLayout, InsetsListener(1, 0))
        ViewCompat.setOnApplyWindowInsetsListener(
            (viewBinding.second as FooterBinding).root as ConstraintLayout,
            InsetsListener(2, 0)
        )
        (viewBinding.fourth as LoginRelayNotificationLayout).setExpandViewClickListener(ClickHandler(9, this))
        setupRefreshLayout(swipeRefreshLayout)
        CastButtonFactory.setUpMediaRouteButton(requireContext(), iconMediaRoute)
        pagerAdapter.itemClickListener = this
        viewPager.adapter = pagerAdapter
        // Keeps one page on each side of the current one built.
        viewPager.offscreenPageLimit = 1
        tagRecyclerView.apply {
            layoutManager = FlexboxLayoutManager(requireContext())
            adapter = tagAdapter
        }
        // -1 means no season has been chosen yet, and the label then keeps its layout text.
        if(seasonIndex != -1){
            textSeason.text = getString(R.string.label_season_index, "$seasonIndex")
        }
        // tsType 0 shows the episode and description tabs plus the season picker. Tab titles are
        // assigned by position, so their order must follow the pager's pages.
        if (tsType == 0) {
            val tabTitles = listOf(
                getString(R.string.media_content_tab_episode),
                getString(R.string.media_content_tab_description)
            )
            tabLayout.visibility = View.VISIBLE
            layoutSeason.visibility = View.VISIBLE
            TabLayoutMediator(tabLayout, viewPager, TabTitleStrategy(tabTitles)).attach()
        } else {
            tabLayout.visibility = View.GONE
            layoutSeason.visibility = View.GONE
        }
        iconBack.setOnClickListener(this)
        imageSeasonSelector.setOnClickListener(this)
        imagePlayAll.setOnClickListener(this)
        // media_entity is optional in the arguments, so the header is bound here only when it was
        // passed.
        if (this::entity.isInitialized) {
            bindEntity(entity)
        }
        ((viewBinding.second as FooterBinding).firstAction as ImageView).setOnClickListener(this)
        ((viewBinding.second as FooterBinding).secondAction as ImageView).setOnClickListener(this)
        ((viewBinding.second as FooterBinding).thirdAction as ImageView).setOnClickListener(this)
        ((viewBinding.second as FooterBinding).fourthAction as ImageView).setOnClickListener(this)
        ((viewBinding.second as FooterBinding).fifthAction as ImageView).setOnClickListener(this)
    }

    override fun observeData() {
        viewModel.prepare()
        // Launched in the view lifecycle's scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = MediaContentCollector(this))
    }

    override fun loadData(code: Int) {
        // Downloaded items are listed from the local path, page by page, on the IO dispatcher;
        // otherwise the item is fetched by mediaId.
        if (downloaded) {
            startRefreshing()
            viewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = DownloadedMediaLoader(requireContext(), path, pageIndex, viewModel)
            )
        } else {
            if (mediaId != -1L) {
                startRefreshing()
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = MediaContentLoader(groupType, mediaId, tsType, null, viewModel)
                )
            } else {
                // With neither downloaded set nor a media_id, the entity from the arguments
                // becomes the only pager item. media_entity must have been supplied, or reading
                // the lateinit field throws.
                bindEntity(entity)
                pagerAdapter.submitItems(arrayListOf(entity))
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_media_content, container, false)

        // Fails the same way generated view bindings do when a required child view is absent
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(parent.resources.getResourceName(id)))

        // Each required child is looked up by ID. A missing one throws NullPointerException naming
        // the resource, so a layout change fails at inflation rather than later.
        val contentLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.content_layout)
            ?: missingView(view, R.id.content_layout)
        val footerView = ViewBindings.findChildViewById<View>(view, R.id.layout_footer_buttons)
            ?: missingView(view, R.id.layout_footer_buttons)
        val fifthAction = ViewBindings.findChildViewById<ImageView>(footerView, R.id.btn_fifth_action)
            ?: missingView(footerView, R.id.btn_fifth_action)
        val firstAction = ViewBindings.findChildViewById<ImageView>(footerView, R.id.btn_first_action)
            ?: missingView(footerView, R.id.btn_first_action)
        val fourthAction = ViewBindings.findChildViewById<ImageView>(footerView, R.id.btn_fourth_action)
            ?: missingView(footerView, R.id.btn_fourth_action)
        val secondAction = ViewBindings.findChildViewById<ImageView>(footerView, R.id.btn_second_action)
            ?: missingView(footerView, R.id.btn_second_action)
        val thirdAction = ViewBindings.findChildViewById<ImageView>(footerView, R.id.btn_third_action)
            ?: missingView(footerView, R.id.btn_third_action)
        val footer = FooterBinding(
            footerView as ConstraintLayout, fifthAction, firstAction, fourthAction,
            secondAction, thirdAction, 9
        )

        val profileView = ViewBindings.findChildViewById<View>(view, R.id.layout_profile)
            ?: missingView(view, R.id.layout_profile)
        val backIcon = ViewBindings.findChildViewById<ImageView>(profileView, R.id.ic_back)
            ?: missingView(profileView, R.id.ic_back)
        val castButton = ViewBindings.findChildViewById<MediaRouteButton>(profileView, R.id.ic_cast)
            ?: missingView(profileView, R.id.ic_cast)
        val blurImage = ViewBindings.findChildViewById<ImageView>(profileView, R.id.image_blur)
            ?: missingView(profileView, R.id.image_blur)
        val posterImage = ViewBindings.findChildViewById<ImageView>(profileView, R.id.image_poster)
            ?: missingView(profileView, R.id.image_poster)
        val favoriteImage = ViewBindings.findChildViewById<ImageView>(profileView, R.id.img_favorite)
            ?: missingView(profileView, R.id.img_favorite)
        val ratingImage = ViewBindings.findChildViewById<ImageView>(profileView, R.id.img_rating)
            ?: missingView(profileView, R.id.img_rating)
        // layout_mask, layout_rating and layout_toolbar are only checked for presence; no
        // reference to them is kept.
        ViewBindings.findChildViewById<LinearLayout>(profileView, R.id.layout_mask)
            ?: missingView(profileView, R.id.layout_mask)
        val profileRoot = profileView as ConstraintLayout
        ViewBindings.findChildViewById<ConstraintLayout>(profileView, R.id.layout_rating)
            ?: missingView(profileView, R.id.layout_rating)
        ViewBindings.findChildViewById<ConstraintLayout>(profileView, R.id.layout_toolbar)
            ?: missingView(profileView, R.id.layout_toolbar)
        val tagList = ViewBindings.findChildViewById<RecyclerView>(profileView, R.id.tag_recyclerview)
            ?: missingView(profileView, R.id.tag_recyclerview)
        val dateText = ViewBindings.findChildViewById<TextView>(profileView, R.id.text_date)
            ?: missingView(profileView, R.id.text_date)
        val durationText = ViewBindings.findChildViewById<TextView>(profileView, R.id.text_duration)
            ?: missingView(profileView, R.id.text_duration)
        val rateText = ViewBindings.findChildViewById<TextView>(profileView, R.id.text_rate)
            ?: missingView(profileView, R.id.text_rate)
        val titleText = ViewBindings.findChildViewById<TextView>(profileView, R.id.text_title)
            ?: missingView(profileView, R.id.text_title)
        val profile = ProfileBinding(
            profileRoot, backIcon, castButton, blurImage, posterImage, favoriteImage,
            ratingImage, tagList, dateText, durationText, rateText, titleText
        )

        val relayLayout = ViewBindings.findChildViewById<LoginRelayNotificationLayout>(
            view, R.id.layout_relay_notification
        ) ?: missingView(view, R.id.layout_relay_notification)

        val tabView = ViewBindings.findChildViewById<View>(view, R.id.layout_tab_content)
            ?: missingView(view, R.id.layout_tab_content)
        val playAllIcon = ViewBindings.findChildViewById<ImageView>(tabView, R.id.icon_play_all)
            ?: missingView(tabView, R.id.icon_play_all)
        val seasonSelectorIcon = ViewBindings.findChildViewById<ImageView>(tabView, R.id.icon_season_selector)
            ?: missingView(tabView, R.id.icon_season_selector)
        val seasonLayout = ViewBindings.findChildViewById<ConstraintLayout>(tabView, R.id.layout_season)
            ?: missingView(tabView, R.id.layout_season)
        val tabs = ViewBindings.findChildViewById<TabLayout>(tabView, R.id.layout_tab)
            ?: missingView(tabView, R.id.layout_tab)
        val seasonText = ViewBindings.findChildViewById<TextView>(tabView, R.id.text_season)
            ?: missingView(tabView, R.id.text_season)
        val pager = ViewBindings.findChildViewById<ViewPager2>(tabView, R.id.viewpager)
            ?: missingView(tabView, R.id.viewpager)
        val tabContent = AppContainer(
            tabView as RelativeLayout, playAllIcon, seasonSelectorIcon, seasonLayout,
            tabs, seasonText, pager, 9
        )

        val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipe_refresh_layout)
            ?: missingView(view, R.id.swipe_refresh_layout)
        // Slot order is the constructor argument order after the root: first is the content
        // layout, second the footer, third the profile, fourth the relay layout, fifth the tab
        // content and sixth the refresh layout. bindViews and the rest of the class read these
        // slots by number.
        return AppContainer(
            view as ConstraintLayout, contentLayout, footer, profile, relayLayout,
            tabContent, refreshLayout, 7
        ).also { viewBinding = it }
    }

    override fun bindViews() {
        iconBack = (viewBinding.third as ProfileBinding).icBack as ImageView
        iconMediaRoute = (viewBinding.third as ProfileBinding).icCast as MediaRouteButton
        swipeRefreshLayout = viewBinding.sixth as SwipeRefreshLayout
        imageBlur = (viewBinding.third as ProfileBinding).imageBlur as ImageView
        imagePoster = (viewBinding.third as ProfileBinding).imagePoster as ImageView
        textTitle = (viewBinding.third as ProfileBinding).textTitle as TextView
        tagRecyclerView = (viewBinding.third as ProfileBinding).tagRecyclerview as RecyclerView
        textDate = (viewBinding.third as ProfileBinding).textDate as TextView
        textDuration = (viewBinding.third as ProfileBinding).textDuration as TextView
        textRate = (viewBinding.third as ProfileBinding).textRate as TextView
        imageRating = (viewBinding.third as ProfileBinding).imgRating as ImageView
        // The tab-content slots follow its constructor order: first play all, second season
        // selector, third season layout, fourth tabs, fifth season text and sixth pager.
        layoutSeason = (viewBinding.fifth as AppContainer).third as ConstraintLayout
        textSeason = (viewBinding.fifth as AppContainer).fifth as TextView
        imagePlayAll = (viewBinding.fifth as AppContainer).first as ImageView
        imageSeasonSelector = (viewBinding.fifth as AppContainer).second as ImageView
        tabLayout = (viewBinding.fifth as AppContainer).fourth as TabLayout
        viewPager = (viewBinding.fifth as AppContainer).sixth as ViewPager2
        imageFavorite = (viewBinding.third as ProfileBinding).imgFavorite as ImageView
    }

    override fun onMenuItemClick(item: MenuItem) {

    }

    override fun onVisibilityChanged(visible: Boolean) {

    }

    override fun R() {
        super.R()
        // Undone in Q, so registration stays paired and the callback is not added twice.
        viewPager.registerOnPageChangeCallback(pageCallback)
    }

    override fun Q() {
        super.Q()
        viewPager.unregisterOnPageChangeCallback(pageCallback)
    }

    /**
     * Starts by hiding all five footer buttons so none stays visible from an earlier state. The
     * branches then show only the ones in use.
     */
    private fun bindEntity(entity: NasVideoEntity?) {
        (viewBinding.second as FooterBinding).let {
            (it.firstAction as ImageView).visibility = View.GONE
            (it.secondAction as ImageView).visibility = View.GONE
            (it.thirdAction as ImageView).visibility = View.GONE
            (it.fourthAction as ImageView).visibility = View.GONE
            (it.fifthAction as ImageView).visibility = View.GONE
        }
        // Visible buttons and their icons mirror getActions() entry for entry. A button shown here
        // with no matching entry would index past the end of that list when tapped.
        if (downloaded) {
            (viewBinding.second as FooterBinding).let {
                (it.firstAction as ImageView).visibility = View.VISIBLE
                (it.secondAction as ImageView).visibility = View.VISIBLE
                (it.firstAction as ImageView).setImageResource(R.drawable.ic_action_menu_play)
                (it.secondAction as ImageView).setImageResource(R.drawable.ic_action_menu_delete)
            }
        } else {
            if (tsType == 0) {
                (viewBinding.second as FooterBinding).let {
                    (it.firstAction as ImageView).visibility = View.VISIBLE
                    (it.secondAction as ImageView).visibility = View.VISIBLE
                    (it.firstAction as ImageView).setImageResource(R.drawable.ic_action_menu_add_list)
                    // Reads the stored field, not the parameter. The field must already be set
                    // here, and it is only replaced further down in this method, so this icon
                    // follows the entity held before this call.
                    if (this.entity.favId == -1L) {
                        (it.secondAction as ImageView).setImageResource(R.drawable.ic_action_menu_add_fav)
                    } else {
                        (it.secondAction as ImageView).setImageResource(R.drawable.ic_action_menu_del_fav)
                    }
                }
            } else {
                if (groupType == -1) {
                    (viewBinding.second as FooterBinding).let {
                        (it.firstAction as ImageView).visibility = View.VISIBLE
                        (it.secondAction as ImageView).visibility = View.VISIBLE
                        (it.firstAction as ImageView).setImageResource(R.drawable.ic_action_menu_play)
                        (it.secondAction as ImageView).setImageResource(R.drawable.ic_action_menu_download)
                    }
                } else {
                    (viewBinding.second as FooterBinding).let {
                        (it.firstAction as ImageView).visibility = View.VISIBLE
                        (it.secondAction as ImageView).visibility = View.VISIBLE
                        (it.thirdAction as ImageView).visibility = View.VISIBLE
                        (it.fourthAction as ImageView).visibility = View.VISIBLE
                        (it.fifthAction as ImageView).visibility = View.VISIBLE
                        (it.firstAction as ImageView).setImageResource(R.drawable.ic_action_menu_play)
                        (it.secondAction as ImageView).setImageResource(R.drawable.ic_action_menu_download)
                        (it.thirdAction as ImageView).setImageResource(R.drawable.ic_action_menu_add_list)
                        (it.fifthAction as ImageView).setImageResource(R.drawable.ic_action_menu_add_sharelink)
                        if (this.entity.favId == -1L) {
                            (it.fourthAction as ImageView).setImageResource(R.drawable.ic_action_menu_add_fav)
                        } else {
                            (it.fourthAction as ImageView).setImageResource(R.drawable.ic_action_menu_del_fav)
                        }
                    }
                }
            }
        }
        // A null entity leaves the header unchanged; only the footer above is updated.
        entity?.let {
            var posterUri = ""
            var backDropUri = ""
            val timeFormat: String
            when (entity) {
                is SystemFileEntity -> {
                    // Every branch stores the parameter in the field, which onClick and getActions
                    // read later.
                    this@MediaContentFragment.entity = entity
                    // Copied so the date line below shows the file's modification time.
                    entity.releaseDatetime = entity.modifyTime
                }
                is LocalVideoEntity -> {
                    this@MediaContentFragment.entity = entity
                    // An empty poster path falls back to the video file itself. Otherwise the
                    // cover is read from the app's files directory under covers, named by the
                    // path's hashCode, so a path hashing to 12345 maps to <filesDir>/covers/12345.
                    // hashCode can be negative, which gives a name with a leading minus.
                    posterUri = if (entity.posterInfo.path == "") {
                        entity.physicalPath
                    } else {
                        val posterPath = entity.posterInfo.path
                        requireContext().filesDir.absolutePath + File.separator + "covers" +
                                File.separator + posterPath.hashCode()
                    }
                    // Same rule as the poster: an empty path uses the video file, else
                    // covers/<hashCode of the backdrop path>.
                    backDropUri = if (entity.backDropInfo.path == "") {
                        entity.physicalPath
                    } else {
                        val backdropPath = entity.backDropInfo.path
                        requireContext().filesDir.absolutePath + File.separator + "covers" +
                                File.separator + backdropPath.hashCode()
                    }
                    // duration is treated as milliseconds and cut to whole seconds: 3725000
                    // becomes 3725, shown as 1:02:05. fileInfos must hold at least one entry or
                    // indexing throws.
                    timeFormat =
                        DateUtils.formatElapsedTime(entity.fileInfos[0].duration / 1000)
                    textDuration.text = timeFormat
                }
                is EpisodeVideoEntity -> {
                    this@MediaContentFragment.entity = entity
                    posterUri = MediaPaths.imageUrl(entity.posterInfo.path)
                    backDropUri = MediaPaths.imageUrl(entity.backDropInfo.path)
                    // tsType 1 shows a single item's running time. Any other tsType shows a season
                    // count: the one-season label for a single entry, or the multiple-seasons
                    // label with 3 for three seasons.
                    if (tsType == 1) {
                        timeFormat =
                            DateUtils.formatElapsedTime(entity.fileInfos[0].duration / 1000)
                        textDuration.text = timeFormat
                    } else {
                        textDuration.text = if (entity.season.size == 1) {
                            getString(R.string.label_one_season)
                        } else {
                            getString(R.string.label_multiple_seasons, "${entity.season.size}")
                        }
                    }
                }
                else -> {
                    this@MediaContentFragment.entity = entity
                    posterUri = MediaPaths.imageUrl(entity.posterInfo.path)
                    backDropUri = MediaPaths.imageUrl(entity.backDropInfo.path)
                    timeFormat = DateUtils.formatElapsedTime(entity.fileInfos[0].duration / 1000)
                    textDuration.text = timeFormat
                }
            }
            imageRating.visibility = View.VISIBLE
            textTitle.text = entity.title
            // Keeps the text before the first space, such as the date part of a "date time" value.
            // A value with no space is kept whole.
            textDate.text = entity.releaseDatetime.substringBefore(" ")
            textRate.text = entity.rating.toString()
            // The badge shows only when favId is set; -1 is the not-a-favourite value the footer
            // icons also test.
            if (entity.favId != -1L) {
                imageFavorite.visibility = View.VISIBLE
                imageFavorite.setImageResource(R.drawable.ic_indication_fav)
            } else {
                imageFavorite.visibility = View.GONE
            }

            // Loading through the application context ties the request to the application
            // lifecycle rather than to this fragment's view.
            Glide.with(requireContext().applicationContext)
                .load(backDropUri)
                .centerCrop()
                .placeholder(R.drawable.ic_content_default_novideo)
                .transform(BlurTransformation(5))
                .diskCacheStrategy(CacheStrategy.STANDARD)
                .into(imageBlur)

            Glide.with(requireContext().applicationContext)
                .load(posterUri)
                .centerCrop()
                .placeholder(R.drawable.ic_content_default_novideo)
                .transform(
                    ScaleTransform(1),
                    RoundedCornersTransform(8)
                )
                .diskCacheStrategy(CacheStrategy.STANDARD)
                .into(imagePoster)
        }
    }

    override fun onActionSelected(action: Any, item: Any?) {
        if (action is Action) {
            when (action.id) {
                0 -> {
                    // Deletion is offered only for downloaded items and always goes through a
                    // confirmation dialog first.
                    if (downloaded) {
                        DialogHelper.showConfirmDialog(
                            requireBaseActivity(),
                            "",
                            getString(R.string.warning_delete_item),
                            DismissAction(1),
                            ConfirmAction(2, this, item)
                        )
                    }
                }
                12 -> {
                    showLoadingDialog()
                    // Favourite type sent with the removal: groupType 1 gives 0, 3 gives 2, and 2
                    // gives 3 when the entity has a tsId, else 1. For groupType 2 the stored
                    // entity must be an EpisodeVideoEntity or the cast throws. Any other groupType
                    // uses the current source's type, or 3 when no source is set.
                    val favoriteType = when (groupType) {
                        1 -> 0
                        2 -> if ((entity as EpisodeVideoEntity).tsId != -1L) 3 else 1
                        3 -> 2
                        else -> GroupSources.current(GroupProvider.Companion)?.mType ?: 3
                    }
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = FavoriteRemover(item as NasVideoEntity, favoriteType, viewModel)
                    )
                }
                4 -> {
                    (requireBaseActivity() as MainActivity).checkStoragePermission(ItemTask(10, this, item))
                }
                5 -> {
                    launchRequest(groupType, item as NasVideoEntity)
                }
                6 -> {
                    // PathClickListener holds shared state. Every field is reset before the entity
                    // is set, so folder values left by an earlier share do not carry into this
                    // one.
                    PathClickListener.entity = null
                    PathClickListener.entities = null
                    PathClickListener.folderId = -1L
                    PathClickListener.isFolder = false
                    PathClickListener.folderPath = null
                    PathClickListener.groupType = groupType
                    PathClickListener.entity = item as NasVideoEntity
                    navigate(R.id.action_nav_media_content_to_nav_sharelink_creation, null)
                }
                7 -> {
                    val bundle = Bundle()
                    // Outside groupType 2, and unless the current source has type 1, only the
                    // selected item is added and the method returns. The episode handling below
                    // requires an EpisodeVideoEntity.
                    if (groupType != 2) {
                        val source = GroupSources.current(GroupProvider.Companion)
                        if (source == null || source.mType != 1) {
                            bundle.putSerializable("media_entity_list", arrayListOf(item as NasVideoEntity))
                            bundle.putInt("group_type", groupType)
                            navigate(R.id.action_nav_media_content_to_nav_playlist, bundle)
                            return
                        }
                    }
                    // An epNo of -1 marks the entry that stands for a whole season, so the full
                    // loaded episode list is added.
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
                    navigate(R.id.action_nav_media_content_to_nav_playlist, bundle)
                }
                8 -> {
                    showLoadingDialog()
                    viewModel.addFavorite(groupType, tsType, item as NasVideoEntity)
                }
            }
        }
    }

    override fun onItemClick(view: View?, item: Any?) {
        onItemClickAt(-1, view, item)
    }

    override fun onItemClickAt(position: Int, view: View?, item: Any?) {
        // Taps are ignored while clicks are disabled or when no view is given.
        if (disabledClick() || view == null) return
        if (view.id == R.id.layout_tail_action) {
            // Item menu: play, add to list, share link and download, plus delete only for
            // downloaded items.
            val actions = arrayListOf(Action(5), Action(7), Action(6), Action(4))
            if (downloaded) {
                actions.add(Action(0))
            }
            showActionDialog(item, actions, this)
        } else {
            when (item) {
                is EpisodeVideoEntity -> {//播放清單
                    if (episodeList.isEmpty()) return
                    // Plays from the tapped episode to the end. With five episodes and position 2,
                    // episodes 2, 3 and 4 are queued. position must be a valid index into
                    // episodeList.
                    val list = episodeList.subList(position, episodeList.size)
                    // subList is a view backed by episodeList. Copying into a new list detaches
                    // the queue from later changes to episodeList.
                    launchRequest(groupType, list = ArrayList<NasVideoEntity>().apply {
                        addAll(list)
                    })
                }
            }
        }
    }

    /**
     * Order matters because each index is the footer button at that position. Downloaded gives
     * play then delete. tsType 0 gives add-to-list then add or remove favourite. groupType -1
     * gives play then download. Every other case fills all five buttons with play, download,
     * add-to-list, favourite and share link.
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
     * Footer buttons map by position into getActions(): the first button runs getActions()[0] and
     * the fifth runs getActions()[4]. bindEntity shows only as many buttons as that list has
     * entries, with icons in the same order, so the two branch trees must be changed together.
     */
    override fun onClick(view: View?) {
        if (disabledClick() || view == null) return
        var position: Int
        when {
            view === (viewBinding.second as FooterBinding).firstAction -> {
                position = 0
                onActionSelected(getActions()[position], entity)
            }

            view === (viewBinding.second as FooterBinding).secondAction -> {
                position = 1
                onActionSelected(getActions()[position], entity)
            }

            view === (viewBinding.second as FooterBinding).thirdAction -> {
                position = 2
                onActionSelected(getActions()[position], entity)
            }

            view === (viewBinding.second as FooterBinding).fourthAction -> {
                position = 3
                onActionSelected(getActions()[position], entity)
            }

            view === (viewBinding.second as FooterBinding).fifthAction -> {
                position = 4
                onActionSelected(getActions()[position], entity)
            }

            view === iconBack -> {
                requireBaseActivity().onBackPressedDispatcher.onBackPressed()
            }

            view === imagePlayAll -> {
                // Does nothing until episodes have loaded; otherwise the whole list is queued from
                // the first episode.
                if (episodeList.isEmpty()) return
                launchRequest(groupType, list = episodeList)
            }

            view === imageSeasonSelector -> {
                // The cast requires the entity to be an EpisodeVideoEntity. Each season number
                // becomes an item, and the one equal to seasonIndex is marked selected. With no
                // seasons, no dialog opens.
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
                if (seasonsItems.isEmpty()) return
                SeasonDialog(requireBaseActivity(), seasonsItems)
                    .show(getString(R.string.label_season), SelectionHandler(28, this))
            }
        }
    }

    override fun showRelayNotification(show: Boolean) {
        (viewBinding.fourth as LoginRelayNotificationLayout).visibility = if (show) View.VISIBLE else View.GONE
        (viewBinding.fourth as LoginRelayNotificationLayout).updateState(AppState.relayStatus)
    }

    override fun getMenuResId(): Int {
        return R.menu.menu_media_content_fragment
    }
}
