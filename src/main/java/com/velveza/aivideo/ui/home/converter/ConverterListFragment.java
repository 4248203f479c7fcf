/*
 * Lists either conversion tasks or conversion logs from ConverterViewModel, chosen by the
 * converter_list_type argument: 0 gives the task list with drag-to-reorder, any other value the
 * log list, and only 1 adds the delete-logs menu. readArguments sets listType, createViewBinding
 * and bindViews capture the views, setupViews wires the RecyclerView and refresh layout, and
 * observeData collects two view-model flows. User actions such as delete, restart, reorder and
 * clearing logs show a loading dialog and call the view model; the action flow then closes the
 * dialog and either reloads or reports the error. The items list is one shared object handed to
 * the adapter, edited by the drag callback and refilled by the list collector.
 */
package com.velveza.aivideo.ui.home.converter;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.base.RecyclerViewItemDecoration;
import com.velveza.aivideo.databinding.FragmentConverterListBinding;
import com.velveza.aivideo.entities.data.ConvertLog;
import com.velveza.aivideo.entities.data.ConvertTask;
import com.velveza.aivideo.entities.data.GoingTask;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.converter.adapter.ConverterListAdapter;
import com.velveza.aivideo.ui.home.converter.viewmodel.ConverterViewModel;
import com.velveza.aivideo.utilities.ErrorHandler;
import com.velveza.aivideo.utilities.IOnItemClickListener;
import com.velveza.libraryasustorlogin.utilities.DialogTool;
import com.velveza.tool.VelvezaViewTool;
import com.velveza.viewmodel.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowCollector;
import unnamed.BaseListFragment;

public final class ConverterListFragment extends BaseListFragment implements IOnItemClickListener {
    public FragmentConverterListBinding viewBinding;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public GoingTask goingTask;
    public final Lazy<ConverterViewModel> viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(ConverterViewModel.class));
    /**
     * The adapter is built with the items field itself, and the list collector later passes that
     * same object to setList.
     */
    public final Lazy<ConverterListAdapter> adapter = LazyKt.lazy(() -> new ConverterListAdapter(requireContext(), this.items));
    /** Drags the task rows; drop sends the new order (edit_task). */
    public ItemTouchHelper.SimpleCallback itemMoveCallback;
    /**
     * Set only by readArguments, so its value is fixed before setupToolbar, setupViews and
     * loadData read it.
     */
    public int listType;
    /**
     * Raw list holding ConvertTask rows in the task list and ConvertLog rows in the log list; it
     * is changed in place and never reassigned.
     */
    public List items = new ArrayList<>();

    /**
     * Both getters create their lazy value on first call; the view model comes from a
     * ViewModelProvider scoped to this fragment.
     */
    public final ConverterViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    public final ConverterListAdapter getAdapter() {
        return this.adapter.getValue();
    }

    @Override
    public final void readArguments() {
        Bundle bundle = getArguments();
        // The arguments bundle, possibly null, is also kept in savedState, a field of the base
        // class.
        this.savedState = bundle;
        // With no bundle or no "converter_list_type" key, listType stays 0, the task list.
        if (bundle != null) {
            this.listType = bundle.getInt("converter_list_type", 0);
        }
    }

    @Override
    public final void setupToolbar() {
        String name;
        if (this.listType == 0) {
            name = getString(com.velveza.aivideo.R.string.converter_title_tasks);
        } else {
            name = getString(com.velveza.aivideo.R.string.converter_title_logs);
        }
        MainActivity activity = (MainActivity) requireActivity();
        activity.configureToolbar(name, true, null);
    }

    @Override
    public final void setupViews() {
        // Relies on bindViews having filled swipeRefreshLayout and recyclerView; they are read
        // here without checks.
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
        VelvezaViewTool.INSTANCE.adjustEdgeToEdge(swipeRefreshLayout, 2);
        setupRefreshLayout(swipeRefreshLayout);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 1);
        RecyclerView recyclerView = this.recyclerView;
        RecyclerViewItemDecoration recyclerDividerDecoration = new RecyclerViewItemDecoration();
        recyclerDividerDecoration.setLineColor(requireContext().getColor(com.velveza.aivideo.R.color.mediaContentDividerColor));
        recyclerView.addItemDecoration(recyclerDividerDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(getAdapter());
        getAdapter().setItemClickListener(this);
        if (this.listType == 0) {
            // Only the task list supports dragging items to reorder them: a move swaps the rows,
            // the drop sends the task's new place.
            itemMoveCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
                @Override
                public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                    // Swaps the backing rows before notifying, so the adapter draws the moved
                    // data; a drag across several rows may arrive as several swaps.
                    Collections.swap(items, from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
                    getAdapter().notifyItemMoved(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
                    return true;
                }

                @Override
                public void clearView(RecyclerView view, RecyclerView.ViewHolder holder) {
                    // Runs when the drag ends; the holder's adapter position is then its final
                    // place, and NO_POSITION means the row is gone, so nothing is sent. A drag
                    // that ends where it began also comes here and sends its unchanged position.
                    super.clearView(view, holder);
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        startConvertTask(holder.getBindingAdapterPosition());
                    }
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    // Drags start only from the touch listener below, not from a long press.
                    return false;
                }

                // With no swipe directions given, there is nothing to handle here.
                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }
            };
            ItemTouchHelper dragListener = new ItemTouchHelper(itemMoveCallback);
            dragListener.attachToRecyclerView(recyclerView);
            // Any ACTION_DOWN the adapter reports for a row starts dragging that row at once; null
            // events and other actions are ignored.
            getAdapter().setOnTouchListener((view, event, holder) -> {
                if (event != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    dragListener.startDrag(holder);
                }
            });
        }
    }

    /**
     * Sends the dropped task's new place with its own quality; the position must hold a
     * ConvertTask.
     */
    public final void startConvertTask(int position) {
        // The cast holds in the task list, the only list with dragging, where items holds
        // ConvertTask rows.
        ConvertTask task = (ConvertTask) items.get(position);
        showLoadingDialog();
        // The position is the zero-based index after the swaps: a task dropped into the third row
        // sends 2.
        getViewModel().editTask(task.getTaskId(), task.getPq(), position);
    }

    @Override
    public final void bindViews() {
        FragmentConverterListBinding binding = this.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        RecyclerView recyclerview = binding.recyclerview;
        Intrinsics.checkNotNullExpressionValue(recyclerview, "recyclerview");
        this.recyclerView = recyclerview;
        FragmentConverterListBinding binding2 = this.viewBinding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        SwipeRefreshLayout swipeRefreshLayout = binding2.swipeRefreshLayout;
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefreshLayout");
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public final FragmentConverterListBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(com.velveza.aivideo.R.layout.fragment_converter_list, container, false);
        int missingId = com.velveza.aivideo.R.id.recyclerview;
        // Each required child is looked up in turn, and missingId is advanced before each lookup
        // so the exception names the one that failed; for example, a layout without
        // swipe_refresh_layout ends with a message naming that id.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, com.velveza.aivideo.R.id.recyclerview);
        if (recyclerView != null) {
            missingId = com.velveza.aivideo.R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(inflate, com.velveza.aivideo.R.id.swipe_refresh_layout);
            if (swipeRefreshLayout != null) {
                // The root view is cast to ConstraintLayout, which the fragment_converter_list
                // layout must have as its root.
                FragmentConverterListBinding binding = new FragmentConverterListBinding((ConstraintLayout) inflate, recyclerView, swipeRefreshLayout);
                this.viewBinding = binding;
                return binding;
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void onItemClick(int position, View view, Object item) {
        // While isBusy reports true, every click, including delete and restart, is dropped.
        if (isBusy()) {
            return;
        }
        Intrinsics.checkNotNull(view);
        int id = view.getId();
        // Delete and restart are matched by view id before the item type is checked. Both ask for
        // confirmation first: delete removes a task (del_task), restart queues a log's file again
        // (add_task).
        if (id == com.velveza.aivideo.R.id.layout_delete) {
            DialogTool.showDialog(requireActivity(), "", getString(com.velveza.aivideo.R.string.warning_delete_item), (dialog, which) -> {
                showLoadingDialog();
                // The delete view is treated as belonging to a task row, so item is cast to
                // ConvertTask and its task id is sent.
                getViewModel().deleteTask(((ConvertTask) item).getTaskId());
            });
            return;
        }
        if (id == com.velveza.aivideo.R.id.layout_tail_rework) {
            DialogTool.showDialog(requireActivity(), "", getString(com.velveza.aivideo.R.string.warning_restart_task), (dialog, which) -> {
                showLoadingDialog();
                // Restart is treated as belonging to a log row; the whole ConvertLog goes to the
                // view model.
                getViewModel().restartConvertTask((ConvertLog) item);
            });
            return;
        }
        // Any other tap opens the detail menu only for log rows; taps on task rows do nothing
        // further.
        if (item instanceof ConvertLog) {
            String nameLabel = getString(com.velveza.aivideo.R.string.converter_log_title_name);
            Intrinsics.checkNotNullExpressionValue(nameLabel, "getString(...)");
            ConvertLog convertLog = (ConvertLog) item;
            // The file name is the text after the last slash: "/Media/a.mp4" gives "a.mp4", and a
            // path with no slash gives lastIndexOf -1, plus 1 is 0, so the whole path.
            String substring = convertLog.getFilePath().substring(convertLog.getFilePath().lastIndexOf("/") + 1);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            Pair pair = createDetailItem(nameLabel, substring);
            String resolutionLabel = getString(com.velveza.aivideo.R.string.converter_log_title_resolution);
            Intrinsics.checkNotNullExpressionValue(resolutionLabel, "getString(...)");
            Pair pair2 = createDetailItem(resolutionLabel, convertLog.getPq());
            String completeAtLabel = getString(com.velveza.aivideo.R.string.converter_log_title_complete_at);
            Intrinsics.checkNotNullExpressionValue(completeAtLabel, "getString(...)");
            Pair pair3 = createDetailItem(completeAtLabel, convertLog.getFinishTime());
            String timeLeftLabel = getString(com.velveza.aivideo.R.string.converter_log_title_time_left);
            Intrinsics.checkNotNullExpressionValue(timeLeftLabel, "getString(...)");
            // The cast to long happens before the division, so the integer division drops the
            // remainder: 125000 becomes 125, shown as 02:05 by formatElapsedTime.
            String formatElapsedTime = DateUtils.formatElapsedTime((long) convertLog.getTimeSpent() / 1000);
            Intrinsics.checkNotNullExpressionValue(formatElapsedTime, "formatElapsedTime(...)");
            Pair pair4 = createDetailItem(timeLeftLabel, formatElapsedTime);
            String resultLabel = getString(com.velveza.aivideo.R.string.converter_log_title_result);
            Intrinsics.checkNotNullExpressionValue(resultLabel, "getString(...)");
            String resultText;
            // Result 0 shows success and 1 failed; 2 and any other value show the cancel label.
            switch (convertLog.getResult()) {
                case 0:
                    resultText = getString(com.velveza.aivideo.R.string.label_convert_result_success);
                    Intrinsics.checkNotNullExpressionValue(resultText, "getString(...)");
                    break;
                case 1:
                    resultText = getString(com.velveza.aivideo.R.string.label_convert_result_failed);
                    Intrinsics.checkNotNullExpressionValue(resultText, "getString(...)");
                    break;
                case 2:
                    resultText = getString(com.velveza.aivideo.R.string.label_convert_result_cancel);
                    Intrinsics.checkNotNullExpressionValue(resultText, "getString(...)");
                    break;
                default:
                    resultText = getString(com.velveza.aivideo.R.string.label_convert_result_cancel);
                    Intrinsics.checkNotNullExpressionValue(resultText, "getString(...)");
                    break;
            }
            // The five label and value pairs appear in this order in the action menu; the last
            // argument is passed as null.
            showActionMenu(item, Arrays.asList(new Pair[]{pair, pair2, pair3, pair4, createDetailItem(resultLabel, resultText)}), null);
        }
    }

    public static Pair createDetailItem(String str, String str2) {
        // Appends a colon to the label and keeps the value: ("Name", "a.mp4") becomes ("Name:",
        // "a.mp4").
        return new Pair(String.format("%s:", Arrays.copyOf(new Object[]{str}, 1)), str2);
    }

    /**
     * The list shows each loaded list; a finished action reloads it, a failed one shows its
     * message.
     */
    @Override
    public final void observeData() {
        // Both collectors run in the view lifecycle's scope, so they are cancelled when the
        // fragment's view is destroyed.
        CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> getViewModel().getMediaListStateFlow().collect((FlowCollector<Resource<List<Object>>>) (result, c2) -> {
            // LOADING is skipped, which also keeps the reset at the end of this block from being
            // handled as a result.
            if (result.getStatus() == Resource.Status.LOADING) return Unit.INSTANCE;
            dismissLoading();
            if (result.getStatus() == Resource.Status.SUCCESS) {
                items.clear();
                // Clearing and refilling keeps the one list object shared with the adapter and the
                // drag callback.
                items.addAll(result.getData());
                getAdapter().setList(items);
            } else {
                // A null error code is passed on as 0.
                ErrorHandler.Companion.handleError(requireActivity(), result.getErrorCode() == null ? 0 : result.getErrorCode(), result.getMessage());
            }
            // Back to loading, so a reload that finds the same list is heard again.
            getViewModel().getMediaListStateFlow().setValue(Resource.Companion.loading(null));
            return Unit.INSTANCE;
        }, c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> getViewModel().getActionStateFlow().collect((FlowCollector<Resource<String>>) (result, c2) -> {
            if (result.getStatus() == Resource.Status.LOADING) return Unit.INSTANCE;
            dismissLoading();
            if (result.getStatus() == Resource.Status.SUCCESS) {
                // A finished action reloads the current list; loadData does not read its index
                // argument.
                loadData(0);
            } else {
                ErrorHandler.Companion.handleError(requireActivity(), result.getErrorCode() == null ? 0 : result.getErrorCode(), result.getMessage());
            }
            // Back to loading, so the same action twice in a row is heard again.
            getViewModel().getActionStateFlow().setValue(Resource.Companion.loading(null));
            return Unit.INSTANCE;
        }, c));
    }

    @Override
    public final int getMenuResId() {
        // Only listType 1 gets the delete-logs menu; the task list and any other listType get -1.
        return this.listType == 1 ? com.velveza.aivideo.R.menu.menu_converter_list_fragment : -1;
    }

    @Override
    public final void onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == com.velveza.aivideo.R.id.menu_delete_logs) {
            // Deleting all logs asks for confirmation first.
            DialogTool.showDialog(requireActivity(), "", getString(com.velveza.aivideo.R.string.warning_delete_convert_log), (dialog, which) -> {
                showLoadingDialog();
                // The result comes back on the action flow, which closes the loading dialog and
                // reloads the logs.
                getViewModel().cleanLogs();
            });
        }
    }

    /**
     * The refresh indicator starts first. The task list then reloads its tasks (get_task), any
     * other listType its logs (get_log).
     */
    @Override
    public final void loadData(int index) {
        startRefreshing();
        if (this.listType == 0) {
            getViewModel().getConvertTasks();
            return;
        }
        getViewModel().getConvertLogs();
    }

    @Override
    public final <T> void onClick(View view, T item, int position) {
        // Adapter clicks come in here; onItemClick chooses by view id and item type, not by
        // position.
        onItemClick(position, view, item);
    }

}
