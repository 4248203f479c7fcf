/*
 * Shows the player's current queue as a single-column list where the user can pick, reorder or
 * remove entries. onCreate copies the queue, index and group type out of MediaProvider.instance
 * and binds the copy to a MediaAdapter. It also starts background backdrop loads for episodes
 * through PlayQueueViewModel. Drags swap entries in the local copy, and the tail-action button
 * opens a BottomUpActionSheet whose choice comes back through onAction. Within this class, only
 * selectAndFinish writes the edited queue and the chosen index back to MediaProvider and closes
 * with RESULT_OK.
 */
package com.velveza.aivideo.ui.player;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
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

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.android.material.divider.MaterialDividerItemDecoration;
import com.velveza.aivideo.databinding.ActivityPlayQueueBinding;
import com.velveza.aivideo.model.data.MediaData;
import com.velveza.aivideo.ui.adapter.ActionSheetAdapter;
import com.velveza.aivideo.ui.home.adapter.MediaAdapter;
import com.velveza.aivideo.ui.player.viewmodel.PlayQueueViewModel;
import com.velveza.aivideo.ui.view.BottomUpActionSheet;
import com.velveza.aivideo.utilities.IOnItemClickListener;
import com.velveza.connection.kt.ConnectionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class PlayQueueActivity extends BaseActivity implements IOnItemClickListener, ActionSheetAdapter.IActionListener {

    /**
     * Each Lazy builds its object on the first getValue(). The binding has to be resolved before
     * setContentView. The view model comes from this activity's ViewModelProvider, so it outlives
     * configuration changes of this activity.
     */
    public final Lazy<ActivityPlayQueueBinding> binding = LazyKt.lazy(() -> ActivityPlayQueueBinding.inflate(getLayoutInflater()));
    public final Lazy<PlayQueueViewModel> backdropLoader = LazyKt.lazy(() -> new ViewModelProvider(this).get(PlayQueueViewModel.class));
    /**
     * The adapter starts with an empty list; onCreate hands it the queue copy through setList.
     */
    public final Lazy<MediaAdapter> adapter = LazyKt.lazy(() -> new MediaAdapter(this, new ArrayList<>()));

    /**
     * Position of the playing entry, as read from MediaProvider in onCreate.
     */
    public int index;
    /**
     * Group type passed to every backdrop request; onCreate replaces the default of 1.
     */
    public int groupType = 1;
    /**
     * Working copy of the queue: every edit on this screen goes to this list, and selectAndFinish
     * is where it is handed back to MediaProvider.
     */
    public ArrayList queue = new ArrayList();
    /**
     * Set to the entry at index when index is inside the copied queue, otherwise left null.
     */
    public Object currentItem;
    public Toolbar toolbar;
    public RecyclerView recyclerView;

    public final MediaAdapter getAdapter() {
        return this.adapter.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Object value = this.binding.getValue();
        setContentView(((ActivityPlayQueueBinding) value).getRoot());
        this.index = MediaProvider.instance.getMIndex();
        this.groupType = MediaProvider.instance.getMGroupType();
        ArrayList mQueue = MediaProvider.instance.getMQueue();
        // A missing provider queue is treated as empty, so the copy and the size checks below
        // never see null.
        if (mQueue == null) {
            mQueue = new ArrayList();
        }
        // The copy is a new list over the same entity objects. Reorders and removals stay local
        // until selectAndFinish, while backdrop updates change entities that the provider also
        // holds.
        this.queue = new ArrayList(mQueue);
        // Example: with 3 entries and index 2 the third entry is taken; with index 3 currentItem
        // stays null.
        if (!mQueue.isEmpty() && this.queue.size() > this.index) {
            this.currentItem = this.queue.get(this.index);
        }
        Object value2 = this.binding.getValue();
        this.toolbar = ((ActivityPlayQueueBinding) value2).toolbar;
        Object value3 = this.binding.getValue();
        this.recyclerView = ((ActivityPlayQueueBinding) value3).recyclerView;
        Object value4 = this.binding.getValue();
        ConstraintLayout constraintLayout = ((ActivityPlayQueueBinding) value4).getRoot();
        // Pads the root by the system bar insets, so the toolbar and the list are not drawn under
        // the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(constraintLayout, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
        // A span count of 1 lays the entries out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerView recyclerView2 = this.recyclerView;
        MaterialDividerItemDecoration itemDecoration = new MaterialDividerItemDecoration(this, MaterialDividerItemDecoration.VERTICAL);
        itemDecoration.setDividerColor(getColor(R.color.mediaContentDividerColor));
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the divider is inset 16dp at the start and 8dp
        // at the end; at a density of 2.0 that is 32px and 16px.
        itemDecoration.setDividerInsetStart((int) TypedValue.applyDimension(1, 16.0f, displayMetrics));
        itemDecoration.setDividerInsetEnd((int) TypedValue.applyDimension(1, 8.0f, displayMetrics));
        recyclerView2.addItemDecoration(itemDecoration);
        RecyclerView recyclerView3 = this.recyclerView;
        recyclerView3.setAdapter(getAdapter());
        getAdapter().setPoster(9);
        getAdapter().setItemClickListener(this);
        // The adapter is given this.queue, the same list that onMove and onAction change.
        getAdapter().setList(this.queue);
        // Drag-and-drop reordering of the queue
        ItemTouchHelper.SimpleCallback itemMoveCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Each onMove call swaps only the two rows it is given, so a drag that passes rows
                // one at a time is a series of swaps. Dragging A from row 0 to row 2 in [A, B, C]
                // gives [B, A, C] and then [B, C, A].
                Collections.swap(queue, from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
                // Notifying a move rather than a full change lets the dragged view keep its
                // holder, so the drag continues.
                getAdapter().notifyItemMoved(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press dragging is off, so drags start only from the adapter's touch
                // listener below.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemMoveCallback);
        RecyclerView recyclerView4 = this.recyclerView;
        itemTouchHelper.attachToRecyclerView(recyclerView4);
        // A drag starts on ACTION_DOWN in whatever view the adapter reports touches for, so no
        // long press is needed; a null event is ignored.
        getAdapter().setOnTouchListener((view, event, holder) -> {
            if (event != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                itemTouchHelper.startDrag(holder);
            }
        });
        Toolbar toolbar = this.toolbar;
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar2 = getSupportActionBar();
        actionBar2.setTitle(getString(R.string.title_play_queue));
        Toolbar toolbar2 = this.toolbar;
        // The navigation arrow goes through the back dispatcher, so it leaves the screen the same
        // way as the system back button.
        toolbar2.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        // Episodes without a backdrop path get it loaded in the background
        int size = this.queue.size();
        for (int i = 0; i < size; i++) {
            Object obj = this.queue.get(i);
            final NasVideoEntity nasVideoEntity = (NasVideoEntity) obj;
            // Only episodes whose backdrop path is exactly the empty string are requested; a null
            // path does not match, because "".equals(null) is false.
            if ((nasVideoEntity instanceof EpisodeVideoEntity) && "".equals(nasVideoEntity.getBackDropInfo().getPath())) {
                // The callback looks up the entry's current row, so the loaded backdrop follows the
                // entry after reordering. Each load runs on the IO dispatcher in the view model's
                // scope, not in the activity's scope.
                backdropLoader.getValue().getMediaInfo(this.groupType, nasVideoEntity.getId(), 1, -1, result -> {
                    // A failure, or a result whose item is not a NasVideoEntity, leaves the entry
                    // unchanged.
                    if (result instanceof ConnectionResult.Success
                            && ((MediaData) ((ConnectionResult.Success<?>) result).getData()).getItem() instanceof NasVideoEntity) {
                        NasVideoEntity item = (NasVideoEntity) ((MediaData) ((ConnectionResult.Success<?>) result).getData()).getItem();
                        nasVideoEntity.setBackDropInfo(item.getBackDropInfo());
                        // indexOf matches by equals and returns -1 once the entry has been
                        // removed, so then no row is refreshed.
                        int row = queue.indexOf(nasVideoEntity);
                        if (row >= 0) {
                            getAdapter().notifyItemChanged(row);
                        }
                    }
                    return Unit.INSTANCE;
                });
            }
        }
    }

    @Override
    public final <T> void onClick(View view, T item, int position) {
        // Taps on the tail-action view open the action sheet for that entry; any other tap plays
        // the tapped position.
        if (view.getId() == R.id.layout_tail_action) {
            if (item instanceof LocalVideoEntity) {
                // Local videos offer only action 11, which onAction handles as removal from the
                // queue.
                List<Action> listSingletonListOf = Collections.singletonList(new Action(11));
                BottomUpActionSheet bottomSheetActionMenu = new BottomUpActionSheet(item, listSingletonListOf, false);
                bottomSheetActionMenu.setActionListener(this);
                bottomSheetActionMenu.show(getSupportFragmentManager(), "BottomUpActionMenu");
                return;
            }
            if (item instanceof NasVideoEntity) {
                // Entries that are NasVideoEntity but not LocalVideoEntity also get action 4,
                // which onAction answers with a storage permission check.
                List<Action> actions = List.of(new Action(11), new Action(4));
                BottomUpActionSheet bottomSheetActionMenu2 = new BottomUpActionSheet(item, actions, false);
                bottomSheetActionMenu2.setActionListener(this);
                bottomSheetActionMenu2.show(getSupportFragmentManager(), "BottomUpActionMenu");
                return;
            }
            // Tail-action taps on any other item type do nothing.
            return;
        }
        // position is the adapter position handed in by the click, and it becomes the new
        // MediaProvider index.
        selectAndFinish(position, true);
    }

    /**
     * Routes a menu click through onClick with position -1; only the tail-action branch ignores
     * the position.
     */
    public final void onItemMenuClicked(View view, Object item) {
        onClick(view, item, -1);
    }

    /**
     * Writes the flag, the edited queue and the index to MediaProvider before finishing, so the
     * caller can read all three when it gets the result; -1 is Activity.RESULT_OK.
     */
    public final void selectAndFinish(int index, boolean mediaChanged) {
        MediaProvider.instance.setMediaChanged(mediaChanged);
        MediaProvider.instance.setQueue(this.queue);
        MediaProvider.instance.setMIndex(index);
        setResult(-1, new Intent());
        finish();
    }

    @Override
    public final void onAction(Object action, Object item) {
        if (action instanceof Action) {
            int id = ((Action) action).getId();
            // For action 4, playlist items first copy their group id into gpId; both branches then
            // run the storage permission check with a callback that ignores the outcome.
            if (id == 4) {
                if (item instanceof SystemFileEntity) {
                    // The download itself joins with the downloads work
                    checkStoragePermission(granted -> Unit.INSTANCE);
                    return;
                } else {
                    if (item instanceof PlaylistItemEntity) {
                        PlaylistItemEntity playlistItemEntity = (PlaylistItemEntity) item;
                        playlistItemEntity.setGpId(playlistItemEntity.getGroup().getId());
                    }
                    checkStoragePermission(granted -> Unit.INSTANCE);
                    return;
                }
            }
            // Any id other than 4 and 11 is ignored.
            if (id != 11) {
                return;
            }
            // remove(Object) drops the first entry equal to the item the sheet was opened for.
            this.queue.remove(item);
            // Removing the last entry leaves the screen through the back dispatcher instead of
            // showing an empty list; otherwise the adapter is given the list again so it redraws.
            if (this.queue.isEmpty()) {
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                getAdapter().setList(this.queue);
            }
        }
    }
}
