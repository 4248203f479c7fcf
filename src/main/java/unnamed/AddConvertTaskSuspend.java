/*
 * Coroutine block that checks the JSON reply to an add-convert-task call. invoke casts its two
 * arguments and has create build a fresh copy carrying the same entity and event name, with the
 * reply stored in L$0. It then runs invokeSuspend on that copy, which reads the reply's msg object
 * and its task_id.
 */
package unnamed;

import com.velveza.aivideo.entities.SystemFileEntity;
import com.velveza.connection.kt.VelvezaConnectionException;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

/**
 * Turns the JSON reply of an add-convert-task request into an EventName, or throws an
 * VelvezaConnectionException.
 */
public final class AddConvertTaskSuspend extends SuspendBlock implements BinaryFunction {
    public final SystemFileEntity $entity;
    public final String $eventName;
    /**
     * The reply set by create; invokeSuspend casts it back to JSONObject.
     */
    public Object L$0;

    public AddConvertTaskSuspend(SystemFileEntity entity, String eventName, Continuation continuation) {
        super(2, continuation);
        this.$entity = entity;
        this.$eventName = eventName;
    }

    @Override
    public final Object invoke(Object json, Object continuation) {
        return ((AddConvertTaskSuspend) create((JSONObject) json, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object parameters, Continuation continuation) {
        SystemFileEntity entity = this.$entity;
        String eventName = this.$eventName;
        AddConvertTaskSuspend s = new AddConvertTaskSuspend(entity, eventName, continuation);
        s.L$0 = parameters;
        return s;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            JSONObject response = (JSONObject) this.L$0;
            AppUtils.throwOnFailure(result);
            JSONObject data = response.optJSONObject("msg");
            if (data == null) {
                throw new VelvezaConnectionException(9000, "null msg");
            } else {
                String taskId = data.optString("task_id");
                // optString gives an empty string when task_id is missing, so a missing key and an
                // empty id both count as no id.
                boolean hasTaskId = taskId.length() > 0;
                // Example: a reply with no task_id for an entity whose isDir() is 0 throws code
                // 9317, while the same reply for an entity whose isDir() is 1 still yields the
                // event.
                if (!hasTaskId && this.$entity.isDir() != 1) {
                    throw new VelvezaConnectionException(9317, "unable to add convert task");
                } else {
                    return new EventName(this.$eventName);
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, the connection errors included, leaves here unchanged and
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
