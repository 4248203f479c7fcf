/*
 * Shows one list of download tasks, chosen by the task_status extra, and keeps it in step with the
 * download database and live download events. Every database call goes through collect, which runs
 * a view model flow on the IO dispatcher and hands each value to the main thread. onResume reloads
 * the list and starts listening to the download manager, and onPause stops listening. Row buttons
 * remove or requeue one task, and the delete menu clears every task of the status. After each
 * change the toolbar title is refreshed with the row count and the menu is rebuilt.
 */
package com.velveza.aivideo.ui.settings.tasks;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseActivity;
import com.velveza.aivideo.databinding.ActivityTaskMonitorBinding;
import com.velveza.aivideo.ui.settings.tasks.adapter.TaskAdapter;
import com.velveza.aivideo.ui.settings.tasks.viewmodel.TaskViewModel;
import com.velveza.aivideo.utilities.IOnItemClickListener;
import com.velveza.aivideo.utilities.download.UtilDownload;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.library.asustorfileaccess.kt.DownloadManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;

public final class TaskMonitorActivity extends BaseActivity implements IOnItemClickListener {
    public static final int STABILITY;
    public Toolbar mToolbar;
    public RecyclerView mRecyclerView;
    public final Lazy<ActivityTaskMonitorBinding> binding = LazyKt.lazy(() -> ActivityTaskMonitorBinding.inflate(getLayoutInflater()));
    public final Lazy<TaskViewModel> viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(TaskViewModel.class));
    /**
     * Selects which list this screen shows: "success", "fail" or "wait". onCreate sets it from the
     * task_status extra.
     */
    public String taskStatus = "success";
    public final ArrayList<DownloadTaskEntity> items = new ArrayList<>();
    /** Its rows are items itself. */
    public final Lazy<TaskAdapter> adapter = LazyKt.lazy(() -> new TaskAdapter(this, items));
    /**
     * Status-specific heading that updateTitle combines with the row count.
     */
    public String title = "";

    static {
        STABILITY = 0;
    }

    /** The file-access download queue's events, heard while this screen is resumed. */
    private final DownloadManager.OnDownloadingListener downloadingListener = new DownloadManager.OnDownloadingListener() {
        @Override
        public void onStart(DownloadTaskEntity taskEntity) {
            onDownloadStarted(taskEntity);
        }

        @Override
        public void onDownloading(int progress) {
            onDownloadProgress(progress);
        }

        @Override
        public void onSuccess(DownloadTaskEntity taskEntity) {
            onDownloadCompleted(taskEntity);
        }

        @Override
        public void onError(DownloadTaskEntity taskEntity, int errorCode) {
            onDownloadFailed(taskEntity, errorCode);
        }

        // Logout events cause no change on this screen.
        @Override
        public void onLogout() {
        }
    };

    @Override
    public final <T> void onClick(View view, T obj, int pos) {
        onItemClickAt(pos, view, obj);
    }

    /**
     * Dispatches a row click by the clicked view's id: the rework button requeues the task, and
     * the remove button asks for confirmation and then deletes it. Any other view, and any object
     * that is not a task, does nothing.
     */
    public final void onItemClickAt(int i, View view, Object obj) {
        if (obj instanceof DownloadTaskEntity) {
            Integer num = null;
            if (view != null) {
                num = Integer.valueOf(view.getId());
            }
            if (num == null || num.intValue() != R.id.item_tasks_rework) {
                if (num != null && num.intValue() == R.id.item_tasks_remove) {
                    DownloadTaskEntity downloadTaskEntity = (DownloadTaskEntity) obj;
                    String string2 = getString(R.string.warning_delete_item);
                    // The row's index is looked up only when the removal result arrives, so it
                    // reflects the list at that moment. If the task is no longer found, removeItem
                    // reloads the whole list.
                    confirm(string2, () -> collect(c -> viewModel.getValue().removeFlow(downloadTaskEntity, c), removed -> removeItem(items.indexOf(downloadTaskEntity))));
                }
                return;
            }
            DownloadTaskEntity downloadTaskEntity2 = (DownloadTaskEntity) obj;
            // Rework needs a non-empty list and a position of at least 0. Clicks coming through
            // the two-argument onClick carry -1 and stop here.
            if (this.items.isEmpty() || i < 0) {
                return;
            }
            // The task goes back to "wait", leaves this list, and the download service picks it up.
            collect(c -> viewModel.getValue().reworkFlow(downloadTaskEntity2, c), updated -> {
                // Only a result of 1 drops the row and asks the download utility to check its
                // status; any other value leaves the list unchanged.
                if ((Integer) updated == 1) {
                    removeItem(items.indexOf(downloadTaskEntity2));
                    UtilDownload.Companion.getInstance().checkDownloadStatus(this);
                }
            });
        }
    }

    @Override
    public final <T> void onClick(View view, T obj) {
        onItemClickAt(-1, view, obj);
    }

    /**
     * Runs a flow of the view model (its suspend builder, which returns the flow at once) on the IO
     * dispatcher and hands each value to the screen on the main thread.
     */
    @SuppressWarnings("unchecked")
    private <T> void collect(java.util.function.Function<kotlin.coroutines.Continuation<? super kotlinx.coroutines.flow.Flow<? extends T>>, Object> flow, java.util.function.Consumer<T> onValue) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> ((kotlinx.coroutines.flow.Flow<T>) flow.apply((kotlin.coroutines.Continuation) continuation)).collect(
                        (value, c) -> BuildersKt.withContext(Dispatchers.getMain(),
                                (s, c2) -> { onValue.accept(value); return Unit.INSTANCE; }, c), continuation));
    }

    private void confirm(String message, Runnable onOk) {
        new AlertDialog.Builder(this).setTitle(getString(R.string.title_confirmation)).setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> onOk.run()).show();
    }

    /** Drops the row at index, then refreshes the title and the menu. */
    private void removeItem(int index) {
        // An index of -1 means the task was not found in items, so the list is reloaded from the
        // database instead.
        if (index < 0) {
            loadTasks();
            return;
        }
        items.remove(index);
        // Reporting a single removed row lets RecyclerView update just that row rather than
        // rebinding the whole list.
        getAdapter().notifyItemRangeRemoved(index, 1);
        updateTitle();
        invalidateOptionsMenu();
    }

    /** Loads this screen's list from the download database. */
    private void loadTasks() {
        // Each emitted list replaces items completely. The emission also hides the loading
        // indicator that onResume shows, and refreshes the menu and title so the delete item and
        // the count match.
        collect(c -> viewModel.getValue().getDownloadTasks(taskStatus, c), tasks -> {
            items.clear();
            items.addAll((java.util.Collection<DownloadTaskEntity>) tasks);
            getAdapter().notifyDataSetChanged();
            dismissLoading();
            invalidateOptionsMenu();
            updateTitle();
        });
    }

    public final void onDownloadProgress(int i) {
        // Progress is drawn only on the "wait" screen, and always on the row at adapter position
        // 0.
        if (!"wait".equals(this.taskStatus)) {
            return;
        }
        TaskAdapter adapter = getAdapter();
        RecyclerView recyclerView = this.mRecyclerView;
        adapter.updateProgress(recyclerView.findViewHolderForAdapterPosition(0), i);
    }

    public final void onDownloadFailed(DownloadTaskEntity downloadTaskEntity, int i) {
        // On the "wait" screen a failure changes the queue, so the list is reloaded. On the "fail"
        // screen the task is added at the top with its error code as text, so code 5 becomes "5".
        // Any other screen only refreshes the menu and title.
        if ("wait".equals(this.taskStatus)) {
            loadTasks();
        } else if ("fail".equals(this.taskStatus)) {
            downloadTaskEntity.errorCode = String.valueOf(i);
            items.add(0, downloadTaskEntity);
            getAdapter().notifyItemRangeInserted(0, 1);
        }
        invalidateOptionsMenu();
        updateTitle();
    }

    public final void onDownloadStarted(DownloadTaskEntity downloadTaskEntity) {
        // A start resets the progress of the row at position 0 to 0, and only on the "wait"
        // screen.
        if (!"wait".equals(this.taskStatus)) {
            return;
        }
        TaskAdapter adapter = getAdapter();
        RecyclerView recyclerView = this.mRecyclerView;
        adapter.updateProgress(recyclerView.findViewHolderForAdapterPosition(0), 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(binding.getValue().getRoot());
        String stringExtra;
        // When the extra is absent the screen shows finished tasks.
        if (getIntent().hasExtra("task_status")) {
            stringExtra = getIntent().getStringExtra("task_status");
        } else {
            stringExtra = "success";
        }
        this.taskStatus = stringExtra;
        this.mToolbar = binding.getValue().toolbar;
        this.mRecyclerView = binding.getValue().recyclerView;
        getAdapter().setItemClickListener(this);
        RecyclerView recyclerView3 = this.mRecyclerView;
        recyclerView3.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView4 = this.mRecyclerView;
        recyclerView4.setAdapter(getAdapter());
        RecyclerView recyclerView5 = this.mRecyclerView;
        recyclerView5.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        setupToolbar();
        setMenuResId(R.menu.menu_task);
        invalidateOptionsMenu();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Delete clears every task of the current status after confirmation, and only while rows
        // exist. The message depends on the status: "success" gets the finished text, "fail" the
        // failed text, and any other status the unfinished text.
        if (menuItem.getItemId() == R.id.menu_delete && getAdapter().getItemCount() > 0) {
            String string2 = !"success".equals(this.taskStatus) ? !"fail".equals(this.taskStatus) ? getString(R.string.tasks_explain_clear_unfinish) : getString(R.string.tasks_explain_clear_fail) : getString(R.string.tasks_explain_clear_finish);
            confirm(string2, () -> collect(c -> viewModel.getValue().removeStatusTaskFlow(taskStatus, c), removed -> loadTasks()));
        } else if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no selection is passed on to the superclass.
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on each invalidateOptionsMenu, which is why the code
        // calls that after every list change. The delete item is shown only while items is
        // non-empty.
        menu.clear();
        getMenuInflater().inflate(getMenuResId(), menu);
        menu.findItem(R.id.menu_delete).setVisible(!this.items.isEmpty());
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This loading indicator is hidden by the dismissLoading call in loadTasks when the list
        // arrives.
        showLoading();
        loadTasks();
        DownloadManager.Companion.getInstance().registerDownloadingListener(downloadingListener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        DownloadManager.Companion.getInstance().unregisterDownloadingListener(downloadingListener);
    }

    public final void onDownloadCompleted(DownloadTaskEntity downloadTaskEntity) {
        // On the "wait" screen a completion reloads the queue. On the "success" screen the
        // finished task, if not null, is added at the top. Both cases then refresh the menu and
        // the count.
        if ("wait".equals(this.taskStatus)) {
            loadTasks();
        } else if ("success".equals(this.taskStatus)) {
            if (downloadTaskEntity != null) {
                items.add(0, downloadTaskEntity);
                getAdapter().notifyItemRangeInserted(0, 1);
            }
        }
        invalidateOptionsMenu();
        updateTitle();
    }

    public final TaskAdapter getAdapter() {
        return this.adapter.getValue();
    }

    public final void setupToolbar() {
        Toolbar toolbar = this.mToolbar;
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        Toolbar toolbar2 = this.mToolbar;
        toolbar2.setNavigationIcon(getDrawable(R.drawable.ic_action_cancel));
        String string2;
        // Any status other than the three known ones falls back to the generic download-task
        // title.
        switch (this.taskStatus) {
            case "success":
                string2 = getString(R.string.setting_title_download_task_downloaded);
                break;
            case "fail":
                string2 = getString(R.string.setting_title_download_task_failed);
                break;
            case "wait":
                string2 = getString(R.string.setting_title_download_task_downloading);
                break;
            default:
                string2 = getString(R.string.setting_title_download_task);
                break;
        }
        this.title = string2;
        View view = this.mToolbar;
        view.setVisibility(View.VISIBLE);
        Toolbar toolbar3 = this.mToolbar;
        toolbar3.setNavigationOnClickListener(v -> finish());
        updateTitle();
    }

    public final void updateTitle() {
        Toolbar toolbar = this.mToolbar;
        // The count is joined into the format string before formatting, so a title T with 3 items
        // shows as "T (3)".
        String str = "%s (" + this.items.size() + ")";
        toolbar.setTitle(String.format(str, Arrays.copyOf(new Object[]{this.title}, 1)));
    }
}
