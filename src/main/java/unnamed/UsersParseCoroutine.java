/*
 * Parses the user list from a JSON response into a list of PermissionData. invoke creates a fresh
 * instance holding the JSON object and runs it immediately. Elements of the "users" array under
 * "msg" are converted one by one through the repository's Gson instance, in array order.
 */
package unnamed;

import com.velveza.aivideo.entities.data.PermissionData;
import com.velveza.connection.kt.VelvezaConnectionException;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UsersParseCoroutine extends ContinuationImpl implements Function2 {
    public Object json;
    public final AivideoRemoteApi repository;

    public UsersParseCoroutine(AivideoRemoteApi api, Continuation continuation) {
        super(2, continuation);
        this.repository = api;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UsersParseCoroutine) create((JSONObject) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UsersParseCoroutine usersParseCoroutine = new UsersParseCoroutine(this.repository, continuation);
        usersParseCoroutine.json = obj;
        return usersParseCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            JSONArray jSONArray;
            JSONObject json = (JSONObject) this.json;
            CoroutineResultThrower.throwOnFailure(obj);
            JSONObject optJSONObject = json.optJSONObject("msg");
            // A missing "msg" and a missing "users" are handled alike: both end in connection
            // error 9361. No total is read.
            if (optJSONObject != null) {
                jSONArray = optJSONObject.optJSONArray("users");
            } else {
                jSONArray = null;
            }
            if (jSONArray != null) {
                ArrayList arrayList = new ArrayList<>();
                int length = jSONArray.length();
                for (int i2 = 0; i2 < length; i2++) {
                    Class<PermissionData> cls = PermissionData.class;
                    com.google.gson.a gson = this.repository.getGson();
                    arrayList.add((PermissionData) ViewModelUtils.fromJson(cls, gson, ViewModelUtils.elementAt(jSONArray, i2, gson)));
                }
                // An empty users array yields an empty list, not an error.
                return arrayList;
            }
            throw new VelvezaConnectionException(9361, "not able to get users");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
