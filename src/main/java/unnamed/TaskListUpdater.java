/*
 * Moves a freshly obtained task list into TaskMonitorActivity and redraws it. p makes a copy bound
 * to the same activity and list with a new continuation, and n runs that copy's t. t hides the
 * loading indicator, replaces the activity's items, hands them to the adapter and updates the
 * title.
 */
package unnamed;

import com.velveza.aivideo.ui.settings.tasks.TaskMonitorActivity;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

public final class TaskListUpdater extends f65 implements wi1 {
    public final TaskMonitorActivity activity;
    public final ArrayList tasks;

    public TaskListUpdater(TaskMonitorActivity taskMonitorActivity, ArrayList tasks, Continuation continuation) {
        super(2, continuation);
        this.activity = taskMonitorActivity;
        this.tasks = tasks;
    }

    @Override
    public final Continuation p(Object obj, Continuation continuation) {
        TaskListUpdater taskListUpdater = new TaskListUpdater(this.activity, this.tasks, continuation);
        return taskListUpdater;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        TaskListUpdater taskListUpdater = (TaskListUpdater) p((ej0) obj, (Continuation) obj2);
        qj5 unit = qj5.a;
        taskListUpdater.t(unit);
        return unit;
    }

    @Override
    public final Object t(Object obj) {
        jk1.Q(obj);
        TaskMonitorActivity taskMonitorActivity = this.activity;
        taskMonitorActivity.dismissLoading();
        ArrayList items = taskMonitorActivity.items;
        // clear() followed by addAll() keeps the same items list object. If tasks were that very
        // list, clear() would empty it first and addAll would add nothing.
        items.clear();
        ArrayList newTasks = this.tasks;
        items.addAll(newTasks);
        TaskAdapter taskAdapter = taskMonitorActivity.getAdapter();
        ArrayList updatedItems = taskMonitorActivity.items;
        taskAdapter.getClass();
        my1.q(updatedItems, "list");
        // The adapter receives the activity's own list rather than a copy, so refresh() shows the
        // new contents.
        taskAdapter.tasks = updatedItems;
        taskAdapter.refresh();
        taskMonitorActivity.updateTitle();
        return qj5.a;
    }
}
