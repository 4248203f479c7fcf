/*
 * Parses one page of playlists from a JSON response into a CountedList of PlaylistEntity values
 * with the reported total. invoke creates a fresh instance holding the JSON object, runs
 * invokeSuspend immediately and returns its result. The payload must sit under "msg" with a
 * "lists" array. Each element is converted through the repository's Gson instance.
 */
package unnamed;

import com.velveza.aivideo.entities.PlaylistEntity;
import com.velveza.connection.kt.VelvezaConnectionException;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlaylistListParser extends ContinuationImpl implements Function2 {
    public Object json;
    public final AivideoRemoteApi repository;

    public PlaylistListParser(AivideoRemoteApi api, Continuation continuation) {
        super(2, continuation);
        this.repository = api;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaylistListParser) create((JSONObject) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlaylistListParser playlistListParser = new PlaylistListParser(this.repository, continuation);
        playlistListParser.json = obj;
        return playlistListParser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            JSONObject json = (JSONObject) this.json;
            CoroutineResultThrower.throwOnFailure(obj);
            ArrayList arrayList = new ArrayList<>();
            // A missing "msg" is reported as connection error 9000; a missing "lists" as 9319.
            JSONObject optJSONObject = json.optJSONObject("msg");
            if (optJSONObject != null) {
                // -1 marks a total that is absent or not numeric, which keeps it distinct from a
                // reported 0.
                int optInt = optJSONObject.optInt("total", -1);
                JSONArray optJSONArray2 = optJSONObject.optJSONArray("lists");
                if (optJSONArray2 != null) {
                    int length = optJSONArray2.length();
                    // Entries keep their array order; an empty array yields an empty list with the
                    // total.
                    for (int i = 0; i < length; i++) {
                        Class<PlaylistEntity> cls = PlaylistEntity.class;
                        com.google.gson.a gson = this.repository.getGson();
                        arrayList.add((PlaylistEntity) ViewModelUtils.fromJson(cls, gson, ViewModelUtils.elementAt(optJSONArray2, i, gson)));
                    }
                    return new CountedList(optInt, arrayList);
                }
                throw new VelvezaConnectionException(9319, "unable to get playlist");
            }
            throw new VelvezaConnectionException(9000, "null msg");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
