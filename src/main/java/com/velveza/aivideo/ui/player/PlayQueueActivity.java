package com.velveza.aivideo.ui.player;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseActivity;
import com.velveza.aivideo.entities.EpisodeVideoEntity;
import com.velveza.aivideo.entities.LocalVideoEntity;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.PlaylistItemEntity;
import com.velveza.aivideo.entities.SystemFileEntity;
import com.velveza.aivideo.entities.data.Action;
import com.velveza.aivideo.playback.MediaProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import unnamed.ActionBar;
import unnamed.ActionRunnable;
import unnamed.ActivityBinding;
import unnamed.ActivityCallback;
import unnamed.BackPressedCallback;
import unnamed.BackdropRepository;
import unnamed.BaseListAdapter;
import unnamed.BottomSheetActionMenu;
import unnamed.ClickListener;
import unnamed.ComposeKt;
import unnamed.ContextHolder;
import unnamed.CoroutineLauncher;
import unnamed.Dispatchers;
import unnamed.EdgeInsetsPadding;
import unnamed.EntityInsertAdapter;
import unnamed.Intrinsics;
import unnamed.IoDispatcher;
import unnamed.ItemCallback;
import unnamed.ItemClickListener;
import unnamed.ItemMoveCallback;
import unnamed.ItemTouchHelper;
import unnamed.LaunchScope;
import unnamed.LazyInitializer;
import unnamed.LoadBackdropRoutine;
import unnamed.MainDispatcher;
import unnamed.RecyclerDividerDecoration;
import unnamed.SelectionCallback;
import unnamed.SynchronizedLazy;
import unnamed.TypeIntrinsics;
import unnamed.ViewInsetsHelper;
import unnamed.ViewTagStore;

/**
 * Lists the queue held by MediaProvider and lets the user reorder it, remove entries or pick one.
 * The queue and the chosen index are written back to MediaProvider only through selectAndFinish.
 */
public final class PlayQueueActivity extends BaseActivity implements ItemClickListener, ActivityCallback {

    public final SynchronizedLazy binding = EntityInsertAdapter.lazyOf(new LazyInitializer(this, 0));
    public final SynchronizedLazy backdropLoader = EntityInsertAdapter.lazyOf(new LazyInitializer(this, 1));
    public final SynchronizedLazy adapter = EntityInsertAdapter.lazyOf(new LazyInitializer(this, 2));

    public int index;
    public int groupType = 1;
    public ArrayList queue = new ArrayList();
    public Object currentItem;
    public Toolbar toolbar;
    public RecyclerView recyclerView;

    public final BaseListAdapter getAdapter() {
        return (BaseListAdapter) this.adapter.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Object value = this.binding.getValue();
        setContentView(((ActivityBinding) value).root);
        MediaProvider.Companion.getClass();
        this.index = MediaProvider.instance.getMIndex();
        this.groupType = MediaProvider.instance.getMGroupType();
        ArrayList mQueue = MediaProvider.instance.getMQueue();
        // A missing queue becomes an empty list, so the size checks, the adapter and the backdrop
        // loop below never see null.
        if (mQueue == null) {
            mQueue = new ArrayList();
        }
        this.queue = mQueue;
        // An index at or past the end of the queue leaves currentItem null instead of throwing.
        if (!mQueue.isEmpty() && this.queue.size() > this.index) {
            this.currentItem = this.queue.get(this.index);
        }
        Object value2 = this.binding.getValue();
        this.toolbar = ((ActivityBinding) value2).toolbar;
        Object value3 = this.binding.getValue();
        this.recyclerView = ((ActivityBinding) value3).recyclerView;
        Object value4 = this.binding.getValue();
        ConstraintLayout constraintLayout = ((ActivityBinding) value4).root;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        EdgeInsetsPadding insetsListener = new EdgeInsetsPadding(0, 0);
        WeakHashMap viewMap = ViewTagStore.viewMap;
        ViewInsetsHelper.setOnApplyWindowInsetsListener(constraintLayout, insetsListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(1, 1);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            // These fields were assigned from the binding just above, so this branch fires only if
            // the binding returns null views.
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        RecyclerDividerDecoration itemDecoration = new RecyclerDividerDecoration();
        itemDecoration.color = getColor(R.color.mediaContentDividerColor);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the int cast truncates. At density 2.0 the
        // 16dp start inset becomes 32px and the 8dp end inset becomes 16px.
        itemDecoration.insetStart = (int) TypedValue.applyDimension(1, 16.0f, displayMetrics);
        itemDecoration.insetEnd = (int) TypedValue.applyDimension(1, 8.0f, displayMetrics);
        recyclerView2.addItemDecoration(itemDecoration);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView3.setAdapter(getAdapter());
        getAdapter().defaultViewType = 9;
        getAdapter().clickListener = this;
        getAdapter().updateItems(this.queue);
        // Drag-and-drop reordering of the queue
        ItemMoveCallback itemMoveCallback = new ItemMoveCallback(new SelectionCallback(26, this));
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemMoveCallback);
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        itemTouchHelper.attachToRecyclerView(recyclerView4);
        // The adapter starts drags through the same ItemTouchHelper that is attached to the list,
        // so a drag begun from a row uses the move callback above.
        getAdapter().dragStartListener = new ContextHolder(26, itemTouchHelper);
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar2 = getSupportActionBar();
        // This cannot fail here, because the toolbar was installed as the action bar a few lines
        // earlier.
        Intrinsics.checkNotNull(actionBar2);
        actionBar2.setTitle(getString(R.string.title_play_queue));
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        toolbar2.setNavigationOnClickListener(new ClickListener(19, this));
        // Episodes without a backdrop path get it loaded in the background
        int size = this.queue.size();
        for (int i = 0; i < size; i++) {
            Object obj = this.queue.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            // Every queue entry is cast to NasVideoEntity before the episode test.
            final NasVideoEntity nasVideoEntity = (NasVideoEntity) obj;
            if ((nasVideoEntity instanceof EpisodeVideoEntity) && Intrinsics.areEqual(nasVideoEntity.getBackDropInfo().getPath(), "")) {
                this.backdropLoader.getValue().getClass();
                // Row position i goes to the callback, so the loaded backdrop is applied by
                // position. Each load runs on the IO dispatcher in the repository's scope, not in
                // the activity's scope.
                LoadBackdropRoutine loadBackdropRoutine = new LoadBackdropRoutine(this.groupType, nasVideoEntity.getId(), new ItemCallback(this, i, nasVideoEntity, 1), null);
                LaunchScope launchScope = ComposeKt.viewModelScope((BackdropRepository) backdropLoader.getValue());
                MainDispatcher dispatcher = Dispatchers.main;
                CoroutineLauncher.launch(launchScope, IoDispatcher.INSTANCE, null, loadBackdropRoutine, 2);
            }
        }
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(9, this, false));
    }

    @Override
    public final void onItemClicked(int position, View view, Object item) {
        Intrinsics.checkNotNull(view);
        if (view.getId() == R.id.layout_tail_action) {
            // LocalVideoEntity is tested first, so an item matching it gets only action 11 and
            // never action 4. Items of neither type get no menu.
            if (item instanceof LocalVideoEntity) {
                List<Action> listSingletonListOf = EntityInsertAdapter.singletonListOf(new Action(11, 0, 0, 6, null));
                BottomSheetActionMenu bottomSheetActionMenu = new BottomSheetActionMenu(item, listSingletonListOf);
                bottomSheetActionMenu.listener = this;
                bottomSheetActionMenu.show(getSupportFragmentManager(), "BottomUpActionMenu");
                return;
            }
            if (item instanceof NasVideoEntity) {
                List<Action> actions = CoroutineLauncher.listOf(new Action[]{new Action(11, 0, 0, 6, null), new Action(4, 0, 0, 6, null)});
                BottomSheetActionMenu bottomSheetActionMenu2 = new BottomSheetActionMenu(item, actions);
                bottomSheetActionMenu2.listener = this;
                bottomSheetActionMenu2.show(getSupportFragmentManager(), "BottomUpActionMenu");
                return;
            }
            return;
        }
        selectAndFinish(position, true);
    }

    @Override
    public final void onItemMenuClicked(View view, Object item) {
        // Position -1 is passed here. The tail-action branch ignores it, but any other view would
        // store -1 as the index.
        onItemClicked(-1, view, item);
    }

    /**
     * Writes back the queue, reordered or shortened in this screen, before the index, then returns
     * RESULT_OK (-1) with an empty intent.
     */
    public final void selectAndFinish(int index, boolean mediaChanged) {
        MediaProvider.Companion.getClass();
        MediaProvider.instance.setMediaChanged(mediaChanged);
        MediaProvider.instance.setQueue(this.queue);
        MediaProvider.instance.setMIndex(index);
        setResult(-1, new Intent());
        finish();
    }

    @Override
    public final void onActionSelected(Object action, Object item) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (action instanceof Action) {
            int id = ((Action) action).getId();
            if (id == 4) {
                if (item instanceof SystemFileEntity) {
                    checkStoragePermission(new ActionRunnable(this, item, 0));
                    return;
                } else {
                    if (item instanceof PlaylistItemEntity) {
                        PlaylistItemEntity playlistItemEntity = (PlaylistItemEntity) item;
                        // The group id is copied onto the item before the permission runnable sees
                        // it.
                        playlistItemEntity.setGpId(playlistItemEntity.getGroup().getId());
                    }
                    checkStoragePermission(new ActionRunnable(this, item, 1));
                    return;
                }
            }
            if (id != 11) {
                return;
            }
            // Removes the first element equal to the item. If no element matches, nothing is
            // removed, but the list is still refreshed.
            TypeIntrinsics.asMutableCollection(this.queue).remove(item);
            if (this.queue.isEmpty()) {
                // Removing the last entry closes the screen through the back-press path instead of
                // showing an empty list.
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                getAdapter().updateItems(this.queue);
            }
        }
    }
}
