/*
 * Drives one media home screen for a single group. The screen has a poster pager capped at five
 * items, horizontal recently played and recently added rows, six category tiles, and an empty or
 * add-library state shown when neither recent row has data. readArguments picks _group_type from
 * the shared GroupProvider collection or from the arguments, and nearly every other method
 * branches on that value. bindViews copies views out of the binding created by createViewBinding,
 * and setupViews then wires adapters and listeners onto those fields, throwing if bindViews has
 * not filled them. Taps on items, tiles, view-all links and the search menu each become a
 * navigation action id plus a Bundle passed to showToastOrDialog.
 */
package com.velveza.aivideo.ui.home;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.velveza.aivideo.R;
import com.velveza.aivideo.application.AiVideoApplication;
import com.velveza.aivideo.entities.HistoryEntity;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.config.AuthInfoModel;
import com.velveza.aivideo.entities.data.GroupLibrarySource;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider;
import com.velveza.aivideo.ui.view.CategoryView;
import com.velveza.aivideo.ui.view.VerticalIconTextView;
import com.google.android.material.tabs.TabLayout;
import com.velveza.tool.VelvezaViewTool;

import java.util.List;
import java.util.ArrayList;

import com.velveza.aivideo.databinding.FragmentMediaBinding;
import com.velveza.aivideo.ui.home.adapter.MediaAdapter;
import com.velveza.aivideo.ui.home.viewmodel.MediaViewModel;
import com.velveza.aivideo.utilities.IOnItemClickListener;
import com.velveza.aivideo.base.RecyclerViewItemDecoration;
import com.google.android.material.tabs.TabLayoutMediator;

import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.BaseListFragment;
import unnamed.MediaDataCollector;
import unnamed.MediaFragmentLoader;

/**
 * Serves as both View.OnClickListener, for the view-all links and category tiles, and
 * IOnItemClickListener, for taps inside the three adapters. Both paths check isBusy first and then
 * resolve a destination from _group_type; an action id of -1 means no navigation happens.
 */
public class MediaFragment extends BaseListFragment implements View.OnClickListener, IOnItemClickListener {
    /**
     * Containers for the two recent rows. updateRecentlySectionVisibility shows or hides them by
     * whether their adapter lists are empty, and updateLayoutVisibility reads that visibility to
     * choose between the full screen and the empty state.
     */
    public ConstraintLayout mLayoutRecentlyPlayed;
    public ConstraintLayout mLayoutRecentlyAdded;

    public RecyclerView mRecentlyPlayedRecyclerView;
    public RecyclerView mRecentlyAddedRecyclerView;

    public TextView mTextViewRecentlyPlayedViewAll;
    public TextView mTextViewRecentlyAddedViewAll;

    public TextView mTextViewRecentlyPlayedTitle;
    public TextView mTextViewRecentlyAddedTitle;

    /**
     * Shown only when both recent rows are hidden and emptyStateEnabled is true; otherwise
     * updateLayoutVisibility sets it to GONE.
     */
    public VerticalIconTextView mVerticalIconTextView;

    public ConstraintLayout mLayoutCategory;

    public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The six tiles all send clicks to onClick(View), which maps them in this order to
     * category_type 2 through 7.
     */
    public CategoryView mCategoryFavorite;
    public CategoryView mCategoryYear;
    public CategoryView mCategoryGenre;
    public CategoryView mCategoryActor;
    public CategoryView mCategoryKnown;
    public CategoryView mCategoryUnknown;

    public ViewPager2 mMainPosterViewPager;
    public TabLayout mTabIndicator;
    /**
     * Upper bound for the poster pager; bindPosterList cuts longer lists down to this many
     * entries.
     */
    public final int posterListSize = 5;

    /**
     * Groups 1, 2 and 3 use fixed navigation actions and fixed request codes; any other value
     * depends on GroupProvider's current custom collection. The default of 1 holds until
     * readArguments overwrites it.
     */
    public int _group_type = 1;

    /**
     * Adapters & View Models
     */
    public final Lazy<MediaAdapter> mRecentlyPlayedAdapter = LazyKt.lazy(() -> new MediaAdapter(requireContext(), new ArrayList<>()));
    /**
     * Each lazy is created on first use.
     */
    public final Lazy<MediaAdapter> mRecentlyAddedAdapter = LazyKt.lazy(() -> new MediaAdapter(requireContext(), new ArrayList<>()));
    public final Lazy<MediaAdapter> mMainPosterAdapter = LazyKt.lazy(() -> new MediaAdapter(requireContext(), new ArrayList<>()));
    /**
     * Scoped to this fragment through ViewModelProvider(this), so repeated calls on the same
     * fragment return the same MediaViewModel instance.
     */
    public final Lazy<MediaViewModel> mMediaViewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(MediaViewModel.class));

    /**
     * Set by createViewBinding and read directly by bindViews and updateLayoutVisibility, which
     * therefore fail with NullPointerException if called before inflation.
     */
    public FragmentMediaBinding viewBinding;

    /**
     * Holds the mediator currently linking mTabIndicator to the poster pager, so a later
     * bindPosterList can detach it before attaching a replacement.
     */
    private TabLayoutMediator tabMediator;

    /**
     * Lazy so that onStart and onStop work on the same callback instance; unregistering a
     * different object would leave the registered one in place.
     */
    public final Lazy<ViewPager2.OnPageChangeCallback> pagerCallback = LazyKt.lazy(() -> new ViewPager2.OnPageChangeCallback() {
    });

    /**
     * Registered in readArguments and released in onDestroyView, which also sets this field back
     * to null.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Chooses what the empty state shows: true shows the empty view, false shows the add-library
     * layout (for admins only) instead.
     */
    public boolean emptyStateEnabled = true;

    public MediaFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps at most posterListSize entries as a subList view of the input. Example: 8 entities
     * give subList(0, 5) and 3 give subList(0, 3). An empty list gives an empty poster list.
     */
    public static final void bindPosterList(final MediaFragment fragment, final List<NasVideoEntity> entityList) {
        final List<NasVideoEntity> posterList = entityList.subList(0,
                entityList.size() <= fragment.posterListSize ? entityList.size() : fragment.posterListSize
        );
        // The trimmed view goes to the poster adapter, while the emptiness check below still looks
        // at the full input list.
        fragment.getMainPosterAdapter().setList(posterList);

        // The indicator is shown and re-linked only for a non-empty list. On an empty list its
        // visibility stays as it was and any earlier mediator stays attached.
        if (!entityList.isEmpty()) {
            fragment.mTabIndicator.setVisibility(View.VISIBLE);
            // Detaching first stops the old mediator from listening to the pager before a new one
            // is attached to the same TabLayout and ViewPager2 pair.
            if (fragment.tabMediator != null) {
                fragment.tabMediator.detach();
            }
            final TabLayoutMediator mediator = new TabLayoutMediator(fragment.mTabIndicator, fragment.mMainPosterViewPager, (tab, position) -> {
            });

            mediator.attach();
            fragment.tabMediator = mediator;
        }

        // Returns to the first page so the pager does not stay on an index that a shorter new list
        // no longer has, then launches a MediaFragmentLoader with the same trimmed list.
        fragment.mMainPosterViewPager.setCurrentItem(0);
        new MediaFragmentLoader(fragment, posterList).launch();
    }

    /**
     * Ignores taps while busy and ignores items that are not NasVideoEntity. A tap whose shared
     * view has id img_play takes the play path; any other tap navigates to the content screen with
     * the media id.
     */
    public final void onItemClick(final int position, final View sharedView, final Object item) {
        if (isBusy()) {
            return;
        }
        final Bundle args = new Bundle();
        if (item instanceof NasVideoEntity) {
            final NasVideoEntity entity = (NasVideoEntity) item;
            final long id = entity.getId();
            if (sharedView != null && sharedView.getId() == R.id.img_play) {
                // The custom collection is looked up only outside group 2. The play decision below
                // then treats group 2 and a collection with mType 1 the same way.
                final GroupLibrarySource collection = _group_type != 2 ? GroupProvider.instance.getMCurrentCustomCollection() : null;
                // Outside that case the request starts at once. Inside it, an empty recently
                // played list only shows the loading dialog and no launchRequest is made from
                // here.
                if (!(_group_type == 2 || (collection != null && collection.getMType() == 1))) {
                    launchRequest(_group_type, entity, null);
                } else {
                    if (getRecentlyPlayedAdapter().getMDataList().isEmpty()) {
                        showLoadingDialog();
                        // The first episode's lookup (PlayMediaTask) joins with the player.
                    } else {
                        launchRequest(_group_type, entity, null);
                    }
                }
            } else {
                // The content screen always gets group_type and media_id. ts_type is added only
                // for group 2 or an mType 1 collection: 1 when the item is a HistoryEntity,
                // otherwise 0.
                args.putInt("group_type", _group_type);
                args.putLong("media_id", id);
                final GroupLibrarySource collection = _group_type != 2 ? GroupProvider.instance.getMCurrentCustomCollection() : null;
                if (_group_type == 2 || (collection != null && collection.getMType() == 1)) {
                    if (item instanceof HistoryEntity) {
                        args.putInt("ts_type", 1);
                    } else {
                        args.putInt("ts_type", 0);
                    }
                }
                // For groups other than 1 to 3, a destination exists only while a custom
                // collection is set. Without one, actionId stays -1 and the tap does nothing.
                int actionId = -1;
                switch (_group_type) {
                    case 1:
                        actionId = R.id.action_bottom_nav_movies_to_nav_media_content;
                        break;
                    case 2:
                        actionId = R.id.action_bottom_nav_tv_to_nav_media_content;
                        break;
                    case 3:
                        actionId = R.id.action_nav_home_video_to_nav_media_content;
                        break;
                    default:
                        if (GroupProvider.instance.getMCurrentCustomCollection() != null) {
                            actionId = R.id.action_nav_custom_collection_to_nav_media_content;
                        }
                        break;
                }
                if (actionId != -1) {
                    showToastOrDialog(actionId, args);
                }
            }
        }
    }

    /**
     * Index 0 starts the refresh indicator, and the group is then shifted before the request.
     * Groups 1, 2 and 3 map to 0, 1 and 2; any other group uses the collection's mType, or -1 with
     * no collection. Example: group 1 calls getRecentList(1, 0, 1, 1, 1, 300).
     */
    @Override
    public final void loadData(final int index) {
        if (index == 0) {
            startRefreshing();
        }
        final MediaViewModel viewModel = getMediaViewModel();
        final int currentGroup = _group_type;

        final int groupType;
        switch (_group_type) {
            case 1:
                groupType = 0;
                break;
            case 2:
                groupType = 1;
                break;
            case 3:
                groupType = 2;
                break;
            default: {
                final GroupLibrarySource collection = GroupProvider.instance.getMCurrentCustomCollection();
                int n;
                if (collection != null) {
                    final int mType = collection.getMType();
                    n = mType;
                } else {
                    n = -1;
                }
                groupType = n;
                break;
            }
        }

        // Passes both the raw group and the shifted value; the remaining four arguments are fixed
        // for every call.
        viewModel.getRecentList(currentGroup, groupType, 1, 1, 1, 300);
    }

    /**
     * Picks the toolbar title from the group's string resource. For a custom group it uses the
     * collection name, falling back to the app name when there is no collection or its name is
     * null.
     */
    @Override
    public final void setupToolbar() {
        String title;
        switch (_group_type) {
            case 1:
                title = getString(R.string.menu_title_movies);
                break;
            case 2:
                title = getString(R.string.menu_title_tv_shows);
                break;
            case 3:
                title = getString(R.string.menu_title_home_video);
                break;
            default:
                final GroupLibrarySource collection = GroupProvider.instance.getMCurrentCustomCollection();
                title = collection != null ? collection.getName() : null;
                if (title == null) {
                    title = getString(R.string.app_name);
                }
                break;
        }
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        MainActivity activity = (MainActivity) requireActivity();
        activity.configureToolbar(title, true, null);
    }

    /**
     * Each field check throws kotlin's UninitializedPropertyAccessException through Intrinsics
     * when bindViews has not run; the throw null after it is never reached. Groups 1 and 2 pass 3
     * to adjustEdgeToEdge, and all other groups pass 2.
     */
    @Override
    public final void setupViews() {
        if (_group_type == 1 || _group_type == 2) {
            final SwipeRefreshLayout mSwipeRefreshLayout = this.mSwipeRefreshLayout;
            if (mSwipeRefreshLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSwipeRefreshLayout");
                throw null;
            }
            VelvezaViewTool.INSTANCE.adjustEdgeToEdge(mSwipeRefreshLayout, 3);
        } else {
            final SwipeRefreshLayout mSwipeRefreshLayout2 = this.mSwipeRefreshLayout;
            if (mSwipeRefreshLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSwipeRefreshLayout");
                throw null;
            }
            VelvezaViewTool.INSTANCE.adjustEdgeToEdge(mSwipeRefreshLayout2, 2);
        }
        final SwipeRefreshLayout mSwipeRefreshLayout3 = this.mSwipeRefreshLayout;
        if (mSwipeRefreshLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSwipeRefreshLayout");
            throw null;
        }
        // Hands the swipe layout to the base class for pull-to-refresh handling.
        setupRefreshLayout(mSwipeRefreshLayout3);

        final MediaAdapter recentlyPlayedAdapter = getRecentlyPlayedAdapter();
        final RecyclerView mRecentlyPlayedRecyclerView = this.mRecentlyPlayedRecyclerView;
        if (mRecentlyPlayedRecyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecentlyPlayedRecyclerView");
            throw null;
        }
        // Both recent rows go through setupRecyclerView, which also makes this fragment their item
        // click listener. Both adapters get the same setPoster(4) setting right after.
        setupRecyclerView(mRecentlyPlayedRecyclerView, recentlyPlayedAdapter);
        getRecentlyPlayedAdapter().setPoster(4);
        TextView mTextViewRecentlyPlayedTitle = this.mTextViewRecentlyPlayedTitle;
        if (mTextViewRecentlyPlayedTitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextViewRecentlyPlayedTitle");
            throw null;
        }
        mTextViewRecentlyPlayedTitle.setText(getString(R.string.title_recently_played));
        View mTextViewRecentlyPlayedViewAll = this.mTextViewRecentlyPlayedViewAll;
        if (mTextViewRecentlyPlayedViewAll == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextViewRecentlyPlayedViewAll");
            throw null;
        }
        mTextViewRecentlyPlayedViewAll.setOnClickListener(this);
        final Lazy<MediaAdapter> mRecentlyAddedAdapter = this.mRecentlyAddedAdapter;
        final MediaAdapter mediaAdapter = mRecentlyAddedAdapter.getValue();
        final RecyclerView mRecentlyAddedRecyclerView = this.mRecentlyAddedRecyclerView;
        if (mRecentlyAddedRecyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecentlyAddedRecyclerView");
            throw null;
        }
        setupRecyclerView(mRecentlyAddedRecyclerView, mediaAdapter);
        mRecentlyAddedAdapter.getValue().setPoster(4);
        TextView mTextViewRecentlyAddedTitle = this.mTextViewRecentlyAddedTitle;
        if (mTextViewRecentlyAddedTitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextViewRecentlyAddedTitle");
            throw null;
        }
        mTextViewRecentlyAddedTitle.setText(getString(R.string.title_recently_added));
        View mTextViewRecentlyAddedViewAll = this.mTextViewRecentlyAddedViewAll;
        if (mTextViewRecentlyAddedViewAll == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextViewRecentlyAddedViewAll");
            throw null;
        }
        mTextViewRecentlyAddedViewAll.setOnClickListener(this);
        // The poster adapter does not go through setupRecyclerView, so it gets its poster setting,
        // its pager and its click listener here directly.
        getMainPosterAdapter().setPoster(2);
        final ViewPager2 mMainPosterViewPager = this.mMainPosterViewPager;
        if (mMainPosterViewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMainPosterViewPager");
            throw null;
        }
        mMainPosterViewPager.setAdapter(getMainPosterAdapter());
        final MediaAdapter mainPosterAdapter = getMainPosterAdapter();
        mainPosterAdapter.setItemClickListener(this);
        View mCategoryFavorite = this.mCategoryFavorite;
        if (mCategoryFavorite == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCategoryFavorite");
            throw null;
        }
        mCategoryFavorite.setOnClickListener(this);
        View mCategoryYear = this.mCategoryYear;
        if (mCategoryYear == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCategoryYear");
            throw null;
        }
        mCategoryYear.setOnClickListener(this);
        View mCategoryGenre = this.mCategoryGenre;
        if (mCategoryGenre == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCategoryGenre");
            throw null;
        }
        mCategoryGenre.setOnClickListener(this);
        View mCategoryActor = this.mCategoryActor;
        if (mCategoryActor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCategoryActor");
            throw null;
        }
        mCategoryActor.setOnClickListener(this);
        View mCategoryKnown = this.mCategoryKnown;
        if (mCategoryKnown == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCategoryKnown");
            throw null;
        }
        mCategoryKnown.setOnClickListener(this);
        View mCategoryUnknown = this.mCategoryUnknown;
        if (mCategoryUnknown == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCategoryUnknown");
            throw null;
        }
        mCategoryUnknown.setOnClickListener(this);
        final FragmentMediaBinding viewBinding = this.viewBinding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // The add-library button opens the library settings (SourceContentActivity), which join
        // with the settings screens.
        // The collection is not looked up for group 3. Group 3, or a collection with mType 2,
        // hides the genre, actor, known and unknown tiles (8 is View.GONE). Only favorite and year
        // stay visible.
        final GroupLibrarySource collection = _group_type != 3 ? GroupProvider.instance.getMCurrentCustomCollection() : null;
        if (_group_type == 3 || (collection != null && collection.getMType() == 2)) {
            View mCategoryGenre2 = this.mCategoryGenre;
            if (mCategoryGenre2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCategoryGenre");
                throw null;
            }
            mCategoryGenre2.setVisibility(View.GONE);
            View mCategoryActor2 = this.mCategoryActor;
            if (mCategoryActor2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCategoryActor");
                throw null;
            }
            mCategoryActor2.setVisibility(View.GONE);
            View mCategoryKnown2 = this.mCategoryKnown;
            if (mCategoryKnown2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCategoryKnown");
                throw null;
            }
            mCategoryKnown2.setVisibility(View.GONE);
            View mCategoryUnknown2 = this.mCategoryUnknown;
            if (mCategoryUnknown2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCategoryUnknown");
                throw null;
            }
            mCategoryUnknown2.setVisibility(View.GONE);
        }
    }

    /**
     * Releases the launcher registered in readArguments and clears the field, so a later
     * readArguments call starts from a null launcher.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        final ActivityResultLauncher<Intent> activityResultLauncher = this.activityResultLauncher;
        if (activityResultLauncher != null) {
            activityResultLauncher.unregister();
        }
        this.activityResultLauncher = null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This clears the shared current custom collection when this screen is destroyed. From
        // then on, every default-branch lookup finds no collection until something sets it again.
        GroupProvider.instance.setMCurrentCustomCollection(null);
    }

    /**
     * Builds a single-span grid laid out horizontally (orientation 0) with no reversal. The 6
     * spacing is in dp (unit 1 is COMPLEX_UNIT_DIP): at density 2.625 it is 15.75, cast down to 15
     * px.
     */
    public final void setupRecyclerView(final RecyclerView recyclerView, final MediaAdapter mediaAdapter) {
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1, 0, false));
        final RecyclerViewItemDecoration dividerDecoration = new RecyclerViewItemDecoration();
        dividerDecoration.setSpacing((int) TypedValue.applyDimension(1, 6.0f, getResources().getDisplayMetrics()));
        // Every call adds another decoration, so running this twice on the same RecyclerView
        // stacks the spacing.
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setAdapter(mediaAdapter);
        SwipeRefreshLayout mSwipeRefreshLayout = this.mSwipeRefreshLayout;
        if (mSwipeRefreshLayout != null) {
            // The swipe layout must be bound before the listener is set. When it is missing, the
            // adapter is already attached but the exception fires before setItemClickListener
            // runs.
            setupScrollRefresh(recyclerView, mSwipeRefreshLayout, false);
            mediaAdapter.setItemClickListener(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mSwipeRefreshLayout");
            throw null;
        }
    }

    /**
     * Shows the loading dialog before asking the view model for the media list of this group.
     */
    public final void requestMediaList() {
        showLoadingDialog();
        final MediaViewModel viewModel = getMediaViewModel();
        final int groupType = this._group_type;
        // This passes the raw _group_type, not the shifted value that loadData uses.
        // Example: for group 1 this request gets 1, while loadData passes 0 for the same
        // group.
        final int videoType = groupType;
        viewModel.getMediaList(videoType);
    }

    /**
     * Each getter resolves its lazy. The first call runs requireContext or ViewModelProvider, so
     * it needs the fragment to be attached, otherwise requireContext throws IllegalStateException.
     */
    public final MediaAdapter getMainPosterAdapter() {
        return mMainPosterAdapter.getValue();
    }

    public final MediaAdapter getRecentlyPlayedAdapter() {
        return mRecentlyPlayedAdapter.getValue();
    }

    public final MediaViewModel getMediaViewModel() {
        return this.mMediaViewModel.getValue();
    }

    /**
     * Undoes the registration made in onStart using the same lazy callback, so a stop/start cycle
     * does not register the callback twice.
     */
    @Override
    public final void onStop() {
        super.onStop();
        ViewPager2 mMainPosterViewPager = this.mMainPosterViewPager;
        if (mMainPosterViewPager != null) {
            mMainPosterViewPager.unregisterOnPageChangeCallback(this.pagerCallback.getValue());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mMainPosterViewPager");
            throw null;
        }
    }

    /**
     * Full layout when either recent row is visible: add-library hidden, poster and categories
     * shown, empty view hidden. Otherwise poster and categories are hidden. Example: an admin with
     * emptyStateEnabled true gets the empty view and no add-library layout; with it false, the
     * reverse.
     */
    public final void updateLayoutVisibility() {
        if (mLayoutRecentlyAdded.getVisibility() == View.VISIBLE || mLayoutRecentlyPlayed.getVisibility() == View.VISIBLE) {
            final ConstraintLayout root = this.viewBinding.layoutAddLibrary.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            root.setVisibility(View.GONE);
            final ConstraintLayout root2 = this.viewBinding.layoutMainPoster.getRoot();
            Intrinsics.checkNotNullExpressionValue(root2, "getRoot(...)");
            root2.setVisibility(View.VISIBLE);
            mVerticalIconTextView.setVisibility(View.GONE);
            mLayoutCategory.setVisibility(View.VISIBLE);
        } else {
            // The add-library layout is changed only for admins; for everyone else it keeps
            // whatever visibility it already had.
            final AuthInfoModel authInfo = AiVideoApplication.authInfo;
            if (authInfo.isAdmin()) {
                final ConstraintLayout root3 = this.viewBinding.layoutAddLibrary.getRoot();
                Intrinsics.checkNotNullExpressionValue(root3, "getRoot(...)");
                root3.setVisibility(((emptyStateEnabled ^ true) ? View.VISIBLE : View.GONE));
            }

            final ConstraintLayout root4 = this.viewBinding.layoutMainPoster.getRoot();
            Intrinsics.checkNotNullExpressionValue(root4, "getRoot(...)");
            root4.setVisibility(View.GONE);
            mVerticalIconTextView.setVisibility(emptyStateEnabled ? View.VISIBLE : View.GONE);

            final ConstraintLayout mLayoutCategory = this.mLayoutCategory;
            if (mLayoutCategory != null) {
                mLayoutCategory.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutCategory");
                throw null;
            }
        }
    }

    /**
     * Visibility is refreshed before the pager callback is registered. The recent rows must be
     * updated first because updateLayoutVisibility reads their visibility to choose a layout.
     */
    @Override
    public final void onStart() {
        super.onStart();
        updateRecentlySectionVisibility();
        updateLayoutVisibility();
        ViewPager2 mMainPosterViewPager = this.mMainPosterViewPager;
        if (mMainPosterViewPager != null) {
            mMainPosterViewPager.registerOnPageChangeCallback(this.pagerCallback.getValue());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mMainPosterViewPager");
            throw null;
        }
    }

    /**
     * Visibility follows the adapters' current data lists. On a first start, before any data
     * arrives, both lists are empty and both rows are GONE.
     */
    public final void updateRecentlySectionVisibility() {
        mLayoutRecentlyPlayed.setVisibility((getRecentlyPlayedAdapter().getMDataList().isEmpty()) ? View.GONE : View.VISIBLE);
        mLayoutRecentlyAdded.setVisibility((mRecentlyAddedAdapter.getValue().getMDataList().isEmpty()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Forwards IOnItemClickListener taps from the adapters to onItemClick, putting the arguments
     * in its order: position, view, item.
     */
    @Override
    public final <T> void onClick(View v, T item, int position) {
        onItemClick(position, v, item);
    }

    @Override
    public final FragmentMediaBinding createViewBinding(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        // The layout is inflated without attaching it to the parent. The returned root is left for
        // the caller to attach. A missing required child throws NullPointerException naming its
        // resource ID.
        this.viewBinding = FragmentMediaBinding.inflate(layoutInflater, viewGroup, false);
        return this.viewBinding;
    }

    /**
     * Copies binding children into the fields that setupViews and the click handlers use.
     * checkNotNullExpressionValue throws NullPointerException if a binding getter returned null.
     * This must run after createViewBinding, since viewBinding is dereferenced directly.
     */
    @Override
    public final void bindViews() {
        final ConstraintLayout mLayoutRecentlyPlayed = this.viewBinding.horiGroupRecentlyPlayed.getRoot();
        Intrinsics.checkNotNullExpressionValue(mLayoutRecentlyPlayed, "getRoot(...)");
        this.mLayoutRecentlyPlayed = mLayoutRecentlyPlayed;
        final ConstraintLayout mLayoutRecentlyAdded = this.viewBinding.horiGroupRecentlyAdded.getRoot();
        Intrinsics.checkNotNullExpressionValue(mLayoutRecentlyAdded, "getRoot(...)");
        this.mLayoutRecentlyAdded = mLayoutRecentlyAdded;
        final RecyclerView mRecentlyPlayedRecyclerView = this.viewBinding.horiGroupRecentlyPlayed.recyclerviewRecentlyPlayed;
        Intrinsics.checkNotNullExpressionValue(mRecentlyPlayedRecyclerView, "recyclerviewRecentlyPlayed");
        this.mRecentlyPlayedRecyclerView = mRecentlyPlayedRecyclerView;
        final RecyclerView mRecentlyAddedRecyclerView = this.viewBinding.horiGroupRecentlyAdded.recyclerviewRecentlyAdded;
        Intrinsics.checkNotNullExpressionValue(mRecentlyAddedRecyclerView, "recyclerviewRecentlyAdded");
        this.mRecentlyAddedRecyclerView = mRecentlyAddedRecyclerView;
        final TextView mTextViewRecentlyPlayedViewAll = this.viewBinding.horiGroupRecentlyPlayed.viewAllRecentlyPlayed;
        Intrinsics.checkNotNullExpressionValue(mTextViewRecentlyPlayedViewAll, "viewAllRecentlyPlayed");
        this.mTextViewRecentlyPlayedViewAll = mTextViewRecentlyPlayedViewAll;
        final TextView mTextViewRecentlyAddedViewAll = this.viewBinding.horiGroupRecentlyAdded.viewAllRecentlyAdded;
        Intrinsics.checkNotNullExpressionValue(mTextViewRecentlyAddedViewAll, "viewAllRecentlyAdded");
        this.mTextViewRecentlyAddedViewAll = mTextViewRecentlyAddedViewAll;
        final TextView mTextViewRecentlyPlayedTitle = this.viewBinding.horiGroupRecentlyPlayed.titleRecentlyPlayed;
        Intrinsics.checkNotNullExpressionValue(mTextViewRecentlyPlayedTitle, "titleRecentlyPlayed");
        this.mTextViewRecentlyPlayedTitle = mTextViewRecentlyPlayedTitle;
        final TextView mTextViewRecentlyAddedTitle = this.viewBinding.horiGroupRecentlyAdded.titleRecentlyAdded;
        Intrinsics.checkNotNullExpressionValue(mTextViewRecentlyAddedTitle, "titleRecentlyAdded");
        this.mTextViewRecentlyAddedTitle = mTextViewRecentlyAddedTitle;
        final VerticalIconTextView mVerticalIconTextView = this.viewBinding.emptyView;
        Intrinsics.checkNotNullExpressionValue(mVerticalIconTextView, "emptyView");
        this.mVerticalIconTextView = mVerticalIconTextView;
        final ConstraintLayout mLayoutCategory = this.viewBinding.layoutCategory.getRoot();
        Intrinsics.checkNotNullExpressionValue(mLayoutCategory, "getRoot(...)");
        this.mLayoutCategory = mLayoutCategory;
        final SwipeRefreshLayout mSwipeRefreshLayout = this.viewBinding.swipeRefreshLayout;
        Intrinsics.checkNotNullExpressionValue(mSwipeRefreshLayout, "swipeRefreshLayout");
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
        final CategoryView mCategoryFavorite = this.viewBinding.layoutCategory.categoryFavorite;
        Intrinsics.checkNotNullExpressionValue(mCategoryFavorite, "categoryFavorite");
        this.mCategoryFavorite = mCategoryFavorite;
        final CategoryView mCategoryYear = this.viewBinding.layoutCategory.categoryYear;
        Intrinsics.checkNotNullExpressionValue(mCategoryYear, "categoryYear");
        this.mCategoryYear = mCategoryYear;
        final CategoryView mCategoryGenre = this.viewBinding.layoutCategory.categoryGenre;
        Intrinsics.checkNotNullExpressionValue(mCategoryGenre, "categoryGenre");
        this.mCategoryGenre = mCategoryGenre;
        final CategoryView mCategoryActor = this.viewBinding.layoutCategory.categoryActor;
        Intrinsics.checkNotNullExpressionValue(mCategoryActor, "categoryActor");
        this.mCategoryActor = mCategoryActor;
        final CategoryView mCategoryKnown = this.viewBinding.layoutCategory.categoryKnown;
        Intrinsics.checkNotNullExpressionValue(mCategoryKnown, "categoryKnown");
        this.mCategoryKnown = mCategoryKnown;
        final CategoryView mCategoryUnknown = this.viewBinding.layoutCategory.categoryUnknown;
        Intrinsics.checkNotNullExpressionValue(mCategoryUnknown, "categoryUnknown");
        this.mCategoryUnknown = mCategoryUnknown;
        final ViewPager2 mMainPosterViewPager = this.viewBinding.layoutMainPoster.mainPosterViewpager;
        Intrinsics.checkNotNullExpressionValue(mMainPosterViewPager, "mainPosterViewpager");
        this.mMainPosterViewPager = mMainPosterViewPager;
        final TabLayout mTabIndicator = this.viewBinding.layoutMainPoster.layoutTabIndicator;
        Intrinsics.checkNotNullExpressionValue(mTabIndicator, "layoutTabIndicator");
        this.mTabIndicator = mTabIndicator;
    }

    /**
     * Clicks while busy are dropped. Otherwise group_type is always added, and the destination
     * comes from the group, or from the current custom collection for other groups.
     */
    @Override
    public final void onClick(final View view) {
        if (isBusy()) {
            return;
        }
        final Bundle args = new Bundle();
        args.putInt("group_type", _group_type);

        int actionId = -1;
        switch (_group_type) {
            case 1:
                actionId = R.id.action_bottom_nav_movies_to_nav_media_group;
                break;
            case 2:
                actionId = R.id.action_bottom_nav_tv_to_nav_media_group;
                break;
            case 3:
                actionId = R.id.action_nav_home_video_to_nav_media_group;
                break;
            default:
                if (GroupProvider.instance.getMCurrentCustomCollection() != null) {
                    actionId = R.id.action_nav_custom_collection_to_nav_media_group;
                }
                break;
        }

        // Compares the clicked view against each cached field in turn. The view-all links give
        // category_type 0 (added) and 1 (played), and the tiles give 2 to 7. An unmatched view
        // still navigates, but without category_type, and a null view never navigates.
        if (view != null) {
            if (view.equals(mTextViewRecentlyAddedViewAll)) {
                args.putInt("category_type", 0);
            } else {
                if (view.equals(mTextViewRecentlyPlayedViewAll)) {
                    args.putInt("category_type", 1);
                } else {
                    if (view.equals(mCategoryFavorite)) {
                        args.putInt("category_type", 2);
                    } else {
                        if (view.equals(mCategoryYear)) {
                            args.putInt("category_type", 3);
                        } else {
                            if (view.equals(mCategoryGenre)) {
                                args.putInt("category_type", 4);
                            } else {
                                if (view.equals(mCategoryActor)) {
                                    args.putInt("category_type", 5);
                                } else {
                                    if (view.equals(mCategoryKnown)) {
                                        args.putInt("category_type", 6);
                                    } else {
                                        if (view.equals(mCategoryUnknown)) {
                                            args.putInt("category_type", 7);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (actionId != -1) {
                showToastOrDialog(actionId, args);
            }
        }
    }

    @Override
    public final int getMenuResId() {
        return R.menu.menu_media_fragment;
    }

    /**
     * Only the search entry is handled. It navigates with no arguments, and for a custom group
     * only while a collection is set.
     */
    @Override
    public final void onMenuItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.menu_search_entry) {
            return;
        }
        int actionId;
        switch (_group_type) {
            case 1: {
                actionId = R.id.action_bottom_nav_movies_to_nav_search;
                break;
            }
            case 2: {
                actionId = R.id.action_bottom_nav_tv_to_nav_search;
                break;
            }
            case 3: {
                actionId = R.id.action_nav_home_video_to_nav_search;
                break;
            }
            default: {
                if (GroupProvider.instance.getMCurrentCustomCollection() != null) {
                    actionId = R.id.action_nav_custom_collection_to_nav_search;
                    break;
                }
                actionId = -1;
                break;
            }
        }
        if (actionId != -1) {
            showToastOrDialog(actionId, null);
        }
    }

    @Override
    public final void onHiddenChanged(boolean n) {
    }

    /**
     * A current custom collection wins: its gpId becomes the group. With no collection, the
     * arguments decide, and with no arguments the group is 1. Arguments without a group_type key
     * give 0 (getInt's default), which falls into the default branches everywhere.
     */
    @Override
    public final void readArguments() {
        this.savedState = getArguments();

        final GroupLibrarySource collection = GroupProvider.instance.getMCurrentCustomCollection();
        if (collection != null) {
            _group_type = collection.getGpId();
        } else {
            final BaseBundle savedState = this.savedState;
            _group_type = (savedState != null) ? savedState.getInt("group_type") : 1;
        }

        // The result launcher is registered here. onDestroyView unregisters it. A library added in
        // the settings reloads the tab.
        this.activityResultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> loadData(0));
    }

    /**
     * Reads the state flow through the lazily created view model, then launches a
     * MediaDataCollector bound to this fragment.
     */
    @Override
    public final void observeData() {
        MediaViewModel mediaViewModel = getMediaViewModel();
        mediaViewModel.getRecentlyMapStateFlow();
        new MediaDataCollector(this).launch();
    }
}
