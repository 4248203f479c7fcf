/*
 * Coroutine block run after a favorite request. invoke has create build a fresh copy carrying the
 * same api, item and event name, then runs invokeSuspend on it. invokeSuspend resets a
 * NasVideoEntity item's favId to -1 and returns an EventName for the stored event name.
 */
package unnamed;

import com.velveza.aivideo.entities.NasVideoEntity;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public final class SetFavoriteSuspend extends SuspendBlock implements BinaryFunction {
    public final Object $item;
    public final String $eventName;
    public final AivideoRemoteApi this$0;

    public SetFavoriteSuspend(AivideoRemoteApi api, Object item, String eventName, Continuation continuation) {
        super(2, continuation);
        this.this$0 = api;
        this.$item = item;
        this.$eventName = eventName;
    }

    @Override
    public final Object invoke(Object json, Object cont) {
        SetFavoriteSuspend suspend = (SetFavoriteSuspend) this.create((JSONObject) json, (Continuation) cont);
        UnitValue unit = UnitValue.INSTANCE;
        return suspend.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Object item = this.$item;
        String eventName = this.$eventName;
        AivideoRemoteApi api = this.this$0;
        // The JSON argument is dropped, so invokeSuspend never reads the reply body.
        return new SetFavoriteSuspend(api, item, eventName, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.throwOnFailure(obj);
        Object item = this.$item;
        // Items of any other type are left untouched, and the event is still returned.
        if (item instanceof NasVideoEntity) {
            NasVideoEntity entity = (NasVideoEntity) item;
            entity.setFavId(-1L);
        }
        return new EventName(this.$eventName);
    }
}
