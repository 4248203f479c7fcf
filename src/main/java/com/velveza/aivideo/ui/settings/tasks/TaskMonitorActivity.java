package com.velveza.aivideo.ui.settings.tasks;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseActivity;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.BaseListAdapter;
import unnamed.Buttons;
import unnamed.CoroutineLauncher;
import unnamed.DeleteTaskListener;
import unnamed.DialogClickListener;
import unnamed.DialogUtils;
import unnamed.DispatcherHolder;
import unnamed.EdgeInsetsPadding;
import unnamed.ItemClickListener;
import unnamed.LifecycleScopes;
import unnamed.NavigationClickListener;
import unnamed.RedownloadCoroutine;
import unnamed.RuntimeChecks;
import unnamed.StdlibUtils;
import unnamed.SupportActionBar;
import unnamed.SynchronizedLazy;
import unnamed.TaskAdapter;
import unnamed.TaskItemDecoration;
import unnamed.TaskMonitorBinding;
import unnamed.TaskMonitorCoroutine;
import unnamed.TaskMonitorFactory;
import unnamed.ViewInsetsHelper;

/**
 * Lists download tasks for one status: "success", "fail" or "wait". Download callbacks only change
 * the list whose status they concern; on any other list they at most refresh the title.
 */
public final class TaskMonitorActivity extends BaseActivity implements ItemClickListener {
    public static final int STABILITY;
    public Toolbar mToolbar;
    public RecyclerView mRecyclerView;
    public final SynchronizedLazy binding = StdlibUtils.lazy(new TaskMonitorFactory(this, 0));
    public final SynchronizedLazy viewModel = StdlibUtils.lazy(new TaskMonitorFactory(this, 1));
    /**
     * Default used when the intent carries no "task_status" extra.
     */
    public String taskStatus = "success";
    public final SynchronizedLazy adapter = StdlibUtils.lazy(new TaskMonitorFactory(this, 2));
    public final ArrayList items = new ArrayList<>();
    public String title = "";

    static {
        STABILITY = 0;
    }

    @Override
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
                    RuntimeChecks.checkNotNullExpressionValue(string2, "getString(...)");
                    DialogUtils.showConfirmDialog(this, getString(R.string.title_confirmation), string2, getString(Buttons.ok), new DeleteTaskListener(this, downloadTaskEntity, i));
                }
                return;
            }
            DownloadTaskEntity downloadTaskEntity2 = (DownloadTaskEntity) obj;
            // A redownload needs a real position and a non-empty list, so a tap routed through
            // onItemClick with -1 never starts one.
            if (this.items.isEmpty() || i < 0) {
                return;
            }
            CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), DispatcherHolder.dispatcher, null, new RedownloadCoroutine(i, this, downloadTaskEntity2, null), 2);
        }
    }

    @Override
    public final void onItemClick(View view, Object obj) {
        onItemClickAt(-1, view, obj);
    }

    @Override
    public final void onDownloadProgress(int i) {
        // Progress is only shown on the "wait" list. Other statuses ignore this callback.
        if (!RuntimeChecks.areEqual(this.taskStatus, "wait")) {
            return;
        }
        TaskAdapter adapter = getAdapter();
        RecyclerView recyclerView = this.mRecyclerView;
        if (recyclerView == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        adapter.updateProgress(recyclerView.I(0), i);
    }

    @Override
    public final void onDownloadFailed(DownloadTaskEntity downloadTaskEntity, int i) {
        // On the "wait" list the whole list is reloaded. On the "fail" list the failed task is put
        // at the top with the code stored as its error.
        if (RuntimeChecks.areEqual(this.taskStatus, "wait")) {
            getAdapter().refresh();
        } else if (RuntimeChecks.areEqual(this.taskStatus, "fail")) {
            // A null entity throws here on the "fail" list.
            RuntimeChecks.checkNotNull(downloadTaskEntity);
            downloadTaskEntity.errorCode = String.valueOf(i);
            TaskAdapter adapter2 = getAdapter();
            if (adapter2.tasks == null) {
                adapter2.tasks = new ArrayList<>();
            }
            ArrayList arrayList = adapter2.tasks;
            if (arrayList != null) {
                arrayList.add(0, downloadTaskEntity);
            }
            // Only the one new row at the top is announced, not a full reload.
            adapter2.notifier.notifyItemRangeInserted(0, 1);
        }
        updateTitle();
    }

    @Override
    public final void onDownloadStarted(DownloadTaskEntity downloadTaskEntity) {
        RuntimeChecks.checkNotNullParameter(downloadTaskEntity, "entity");
        if (!RuntimeChecks.areEqual(this.taskStatus, "wait")) {
            return;
        }
        TaskAdapter adapter = getAdapter();
        RecyclerView recyclerView = this.mRecyclerView;
        if (recyclerView == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        adapter.updateProgress(recyclerView.I(0), 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SynchronizedLazy synchronizedLazy = this.binding;
        setContentView(((TaskMonitorBinding) synchronizedLazy.getValue()).root);
        String stringExtra;
        // When the extra is present it must be a non-null string; an extra present but null
        // throws.
        if (getIntent().hasExtra("task_status")) {
            stringExtra = getIntent().getStringExtra("task_status");
            RuntimeChecks.checkNotNull(stringExtra);
        } else {
            stringExtra = "success";
        }
        this.taskStatus = stringExtra;
        this.mToolbar = ((TaskMonitorBinding) synchronizedLazy.getValue()).toolbar;
        this.mRecyclerView = ((TaskMonitorBinding) synchronizedLazy.getValue()).recyclerView;
        Toolbar toolbar = this.mToolbar;
        if (toolbar == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        ViewInsetsHelper.applyInsets(toolbar, new EdgeInsetsPadding(1, 0));
        RecyclerView recyclerView2 = this.mRecyclerView;
        if (recyclerView2 == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        ViewInsetsHelper.applyInsets(recyclerView2, new EdgeInsetsPadding(2, 0));
        BaseListAdapter listAdapter = getAdapter();
        listAdapter.listener = this;
        RecyclerView recyclerView3 = this.mRecyclerView;
        if (recyclerView3 == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView3.setLayoutManager(new LinearLayoutManager(1));
        RecyclerView recyclerView4 = this.mRecyclerView;
        if (recyclerView4 == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView4.setAdapter(getAdapter());
        RecyclerView recyclerView5 = this.mRecyclerView;
        if (recyclerView5 == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView5.addItemDecoration(new TaskItemDecoration(this));
        setupToolbar();
        // The menu resource must be set before invalidation, because onPrepareOptionsMenu inflates
        // whatever menuResId holds.
        this.menuResId = R.menu.menu_task;
        invalidateOptionsMenu();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        RuntimeChecks.checkNotNullParameter(menuItem, "item");
        // Delete only acts when the adapter has rows. Any status other than "success" or "fail"
        // uses the unfinished-task message. Every item returns true, so none falls through to
        // default handling.
        if (menuItem.getItemId() == R.id.menu_delete && getAdapter().getItemCount() > 0) {
            String string2 = !RuntimeChecks.areEqual(this.taskStatus, "success") ? !RuntimeChecks.areEqual(this.taskStatus, "fail") ? getString(R.string.tasks_explain_clear_unfinish) : getString(R.string.tasks_explain_clear_fail) : getString(R.string.tasks_explain_clear_finish);
            RuntimeChecks.checkNotNull(string2);
            DialogUtils.showConfirmDialog(this, getString(R.string.title_confirmation), string2, getString(Buttons.ok), new DialogClickListener(10, this));
        }
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        RuntimeChecks.checkNotNullParameter(menu, "menu");
        // Clearing first stops repeated invalidations from inflating duplicate items.
        menu.clear();
        getMenuInflater().inflate(this.menuResId, menu);
        // Delete is hidden while items is empty.
        menu.findItem(R.id.menu_delete).setVisible(!this.items.isEmpty());
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The task list is reloaded on every resume, so changes made while the screen was away
        // show up.
        showLoading();
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), DispatcherHolder.dispatcher, null, new TaskMonitorCoroutine(this, null), 2);
    }

    @Override
    public final void onDownloadCompleted(DownloadTaskEntity downloadTaskEntity) {
        TaskAdapter adapter;
        // The "wait" list reloads. The "success" list puts the finished task at the top, and a
        // null entity adds nothing.
        if (RuntimeChecks.areEqual(this.taskStatus, "wait")) {
            getAdapter().refresh();
        } else if (RuntimeChecks.areEqual(this.taskStatus, "success")) {
            adapter = getAdapter();
            if (adapter.tasks == null) {
                adapter.tasks = new ArrayList<>();
            }
            if (downloadTaskEntity != null) {
                ArrayList arrayList = adapter.tasks;
                if (arrayList != null) {
                    arrayList.add(0, downloadTaskEntity);
                }
                adapter.notifier.notifyItemRangeInserted(0, 1);
            }
        }
        invalidateOptionsMenu();
        updateTitle();
    }

    public final TaskAdapter getAdapter() {
        return (TaskAdapter) this.adapter.getValue();
    }

    public final void setupToolbar() {
        Toolbar toolbar = this.mToolbar;
        if (toolbar == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        setSupportActionBar(toolbar);
        SupportActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        Toolbar toolbar2 = this.mToolbar;
        if (toolbar2 == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        toolbar2.setNavigationIcon(getDrawable(R.drawable.ic_action_cancel));
        String string2;
        // An unrecognised status falls back to the generic download task title.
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
        RuntimeChecks.checkNotNull(string2);
        this.title = string2;
        View view = this.mToolbar;
        if (view == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        view.setVisibility(0);
        Toolbar toolbar3 = this.mToolbar;
        if (toolbar3 == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        toolbar3.setNavigationOnClickListener(new NavigationClickListener(3, this));
        updateTitle();
    }

    public final void updateTitle() {
        Toolbar toolbar = this.mToolbar;
        if (toolbar == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("mToolbar");
            throw null;
        }
        // The count comes from items, not the adapter. For example, a title of "Failed" with 3
        // items shows "Failed (3)". The title is passed as an argument, so a '%' in it is not read
        // as a format code.
        String str = "%s (" + this.items.size() + ")";
        toolbar.setTitle(String.format(str, Arrays.copyOf(new Object[]{this.title}, 1)));
    }
}
