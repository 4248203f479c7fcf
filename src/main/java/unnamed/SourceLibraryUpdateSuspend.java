/*
 * Two-argument suspend lambda that reads a JSON reply and copies an integer from its msg object
 * into the current group library source as its group id. It then resolves to an EventName for
 * groupKey. create stores the JSON on a fresh instance and invoke runs that instance, so json is
 * already set when invokeSuspend reads it.
 */
package unnamed;

import com.velveza.aivideo.entities.data.GroupLibrarySource;
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public final class SourceLibraryUpdateSuspend extends SuspendLambda implements SuspendFunction2 {
    public Object json;
    public final String groupKey;

    public SourceLibraryUpdateSuspend(final String groupKey, final Continuation continuation) {
        super(2, continuation);
        this.groupKey = groupKey;
    }

    @Override
    public final Object invoke(final Object json, final Object continuation) {
        return ((SourceLibraryUpdateSuspend) this.create((JSONObject) json, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object json, final Continuation continuation) {
        SourceLibraryUpdateSuspend lambda = new SourceLibraryUpdateSuspend(this.groupKey, continuation);
        lambda.json = json;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final JSONObject jsonObject = (JSONObject) this.json;
        ResultKt.throwOnFailure(result);
        // A missing msg object, or one that is not an object, leaves the source unchanged, but the
        // event is still returned.
        final JSONObject msgObject = jsonObject.optJSONObject("msg");
        if (msgObject != null) {
            // optInt gives 0 when the value is missing or not a number, so the group id can be set
            // to 0.
            final int id = msgObject.optInt("");
            SourceLibraryProvider.Companion.getClass();
            final GroupLibrarySource groupLibSource = SourceLibraryProvider.instance.getGroupLibSource();
            // With no current group library source there is nothing to update.
            if (groupLibSource != null) {
                groupLibSource.setGpId(id);
            }
        }
        return new EventName(this.groupKey);
    }
}
