/*
 * Coroutine step that removes the task at a fixed index from a TaskMonitorActivity and updates the
 * screen. p copies the activity and index into a fresh instance, n runs that instance at once, and
 * t does the work on the activity's state.
 */
package unnamed;

import com.velveza.aivideo.ui.settings.tasks.TaskMonitorActivity;

import kotlin.coroutines.Continuation;

public final class RemoveTaskContinuation extends f65 implements wi1 {
    public final TaskMonitorActivity activity;
    public final int index;

    public RemoveTaskContinuation(TaskMonitorActivity activity, int i, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.index = i;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        ((RemoveTaskContinuation) p((ej0) obj, (Continuation) obj2)).t(qj5.a);
        return qj5.a;
    }

    @Override
    public final Continuation p(Object obj, Continuation continuation) {
        return new RemoveTaskContinuation(this.activity, this.index, continuation);
    }

    @Override
    public final Object t(Object obj) {
        jk1.Q(obj);
        // The item leaves items before getAdapter().i.f receives the same index and a count of 1.
        // Only after that are the title and the lazily obtained TaskStateHolder refreshed, so both
        // see the shortened list.
        this.activity.items.remove(this.index);
        this.activity.getAdapter().i.f(this.index, 1);
        this.activity.updateTitle();
        ((TaskStateHolder) this.activity.lazyHolder.getValue()).refresh();
        return qj5.a;
    }
}
