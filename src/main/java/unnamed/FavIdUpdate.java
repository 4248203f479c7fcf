/*
 * Handles a JSON reply that carries a favourite id. n makes a fresh copy through p, which stores
 * the reply in json, then runs t on it. t reads the "msg" object, writes its fav_id onto the
 * target when that target is a NasVideoEntity, and returns an EventName built from message. A
 * reply without "msg" ends in a connection exception with code 9000.
 */
package unnamed;

import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.connection.kt.VelvezaConnectionException;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public final class FavIdUpdate extends f65 implements wi1 {
    public final String message;
    public final AivideoRemoteApi owner;
    public final Object target;
    public Object json;

    public FavIdUpdate(AivideoRemoteApi owner, Object target, String message, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.target = target;
        this.message = message;
    }

    @Override
    public final Object n(Object jsonObject, Object continuation) {
        return ((FavIdUpdate) this.p(jsonObject, (Continuation) continuation)).t(qj5.a);
    }

    @Override
    public final Continuation p(Object jsonObject, Continuation continuation) {
        FavIdUpdate favIdUpdate = new FavIdUpdate(this.owner, this.target, this.message, continuation);
        // t reads the reply from this field, so p must run before t; n keeps that order.
        favIdUpdate.json = jsonObject;
        return favIdUpdate;
    }

    @Override
    public final Object t(Object result) {
        try {
            JSONObject jSONObject = (JSONObject) this.json;
            jk1.Q(result);
            JSONObject optJSONObject = jSONObject.optJSONObject("msg");
            if (optJSONObject == null) {
                throw new VelvezaConnectionException(9000, "null msg");
            }
            // optLong yields 0 when fav_id is absent or not numeric, so such a reply sets the id
            // to 0.
            long favId = optJSONObject.optLong("fav_id");
            Object target = this.target;
            // Any other target type is left unchanged, but the EventName is still returned.
            if (target instanceof NasVideoEntity) {
                ((NasVideoEntity) target).setFavId(favId);
            }

            return new EventName(this.message);
        } catch (Throwable thrown) {
            // Every throwable is rethrown unchanged, so VelvezaConnectionException reaches the
            // caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
