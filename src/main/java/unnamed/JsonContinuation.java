/*
 * Coroutine step built on f65 that turns a JSONObject into a CastEventAction wrapping it. p makes
 * a fresh instance that holds the object, n calls p and then t, and t builds the result.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public final class JsonContinuation extends f65 implements wi1 {
    public Object json;

    public JsonContinuation(int arg0, Continuation continuation) {
        super(arg0, continuation);
    }

    @Override
    public final Object n(Object object, Object continuation) {
        // Creates a fresh continuation that holds the JSON via p, then runs its body at once with
        // qj5.a as the resumed value.
        return ((JsonContinuation) p(
                (JSONObject) object, (Continuation) continuation)
        ).t(qj5.a);
    }

    @Override
    public final Continuation p(Object object, Continuation continuation) {
        JsonContinuation continuation2 = new JsonContinuation(2, continuation);
        continuation2.json = object;
        return continuation2;
    }

    @Override
    public final Object t(Object obj) {
        JSONObject json = (JSONObject) this.json;
        // The resumed value goes to jk1.Q before the stored JSON is wrapped, so the stored object
        // is what reaches CastEventAction.
        jk1.Q(obj);
        return new CastEventAction(json);

    }
}
