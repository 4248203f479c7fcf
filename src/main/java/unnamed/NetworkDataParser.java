/*
 * Suspend lambda that converts a JSONObject into a NetworkGeneralData. invoke builds a fresh
 * instance through create, stores the JSON in jsonInput and runs invokeSuspend. invokeSuspend
 * reads the object held by the provider's lazy and passes it the JSON text along with a
 * ClassTarget for NetworkGeneralData.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.kt.data.NetworkGeneralData;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

/** Parses the inbound {@link JSONObject} into a {@link NetworkGeneralData}. */
public final class NetworkDataParser extends SuspendBlock implements TwoArgFunction {

    public final GsonHolder provider;

    public Object jsonInput;

    public NetworkDataParser(GsonHolder provider, Continuation completion) {
        super(2, completion);
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object jsonObject, Object continuation) {
        return ((NetworkDataParser) create((JSONObject) jsonObject, (Continuation) continuation))
                .invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object jsonObject, Continuation continuation) {
        NetworkDataParser lambda = new NetworkDataParser(provider, continuation);
        lambda.jsonInput = jsonObject;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        JSONObject json = (JSONObject) jsonInput;
        ResultChecks.throwOnFailure($result);

        com.google.gson.a gson = (com.google.gson.a)
                ((SynchronizedLazy) provider.gsonLazy).getValue();
        return gson.b(json.toString(), new ClassTarget<NetworkGeneralData>(NetworkGeneralData.class));
    }
}
