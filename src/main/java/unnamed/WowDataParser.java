/*
 * Coroutine lambda that turns a JSONObject into WowData. invoke builds a fresh instance through
 * create, which stores the object in json. invokeSuspend converts that object back to text and
 * passes the text, with a WowData type token, to the b method of the Gson taken from the
 * provider's lazy value.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.kt.data.WowData;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public final class WowDataParser extends CoroutineLambda implements BinaryFunction {
    public Object json;
    public final GsonProvider source;

    public WowDataParser(GsonProvider gsonProvider, Continuation continuation) {
        super(2, continuation);
        this.source = gsonProvider;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WowDataParser) create((JSONObject) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        WowDataParser wowDataChecker = new WowDataParser(this.source, continuation);
        wowDataChecker.json = obj;
        return wowDataChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        JSONObject jSONObject = (JSONObject) this.json;
        CoroutineResultThrower.throwOnFailure(obj);
        com.google.gson.a gson = (com.google.gson.a) ((SynchronizedLazy) this.source.gsonLazy).getValue();
        // gson.b is called with text here, so the object is first written out as a JSON string.
        String text = jSONObject.toString();
        return gson.b(text, new JsonTypeToken<>(WowData.class));
    }
}
