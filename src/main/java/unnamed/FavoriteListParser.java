/*
 * Suspend lambda that turns a favorite-list JSON response into a PageResult of video entities.
 * invoke makes a fresh instance through create, which stores the JSON argument in jsonInput, and
 * then runs invokeSuspend on that instance. The captured mediaType picks the entity class, and
 * gsonSource supplies the object handed to the parsing helper for each array element.
 */
package unnamed;

import com.velveza.aivideo.entities.EpisodeVideoEntity;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.connection.kt.VelvezaConnectionException;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import org.json.JSONArray;
import org.json.JSONObject;

/** Parses a favorite list response into video entities. */
public final class FavoriteListParser extends SuspendBlock implements TwoArgFunction {

    public final int mediaType;
    public final AivideoRemoteApi gsonSource;

    public Object jsonInput;

    public FavoriteListParser(int mediaType, AivideoRemoteApi gsonSource, Continuation completion) {
        super(2, completion);
        this.mediaType = mediaType;
        this.gsonSource = gsonSource;
    }

    @Override
    public final Object invoke(Object jsonObject, Object continuation) {
        // A new instance per call keeps the jsonInput of separate calls apart.
        return ((FavoriteListParser) create((JSONObject) jsonObject, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object jsonObject, Continuation continuation) {
        FavoriteListParser lambda = new FavoriteListParser(mediaType, gsonSource, continuation);
        lambda.jsonInput = jsonObject;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            JSONObject json = (JSONObject) jsonInput;
            // Rethrows if the resumed result carries a failure, before any parsing starts.
            ResultChecks.throwOnFailure($result);

            JSONObject msg = json.optJSONObject("msg");
            if (msg == null) throw new VelvezaConnectionException(9000, "null msg");

            // total stays -1 when the key is absent; MediaViewModel.postListResult skips the count
            // update for negative totals.
            int total = msg.optInt("total", -1);
            JSONArray favArray = msg.optJSONArray("favor");
            if (favArray == null) {
                throw new VelvezaConnectionException(9302, "get favorite list failed");
            }

            List<NasVideoEntity> list = new ArrayList<>();
            // The length is read once; an empty favor array yields an empty list together with the
            // given total.
            for (int i = 0, n = favArray.length(); i < n; i++) {
                long id = favArray.optJSONObject(i).optLong("m_id");
                JSONObject group = favArray.optJSONObject(i).optJSONObject("group");
                // Boxed so that a missing group can be told apart from an id of 0; setGpId then
                // falls back to 1 for a missing group.
                Integer gpId = group != null ? group.optInt("id") : null;
                com.google.gson.a gson = gsonSource.getGson();
                NasVideoEntity entity;
                // Type 3 parses the element as EpisodeVideoEntity; 0, 1, 2 and every other value
                // use NasVideoEntity.
                switch (mediaType) {
                    case 0:
                    case 1:
                    case 2:
                        entity = (NasVideoEntity) CommonUtils.parseAs(NasVideoEntity.class, gson, CommonUtils.elementJson(favArray, i, gson));
                        break;
                    case 3:
                        entity = (NasVideoEntity) CommonUtils.parseAs(EpisodeVideoEntity.class, gson, CommonUtils.elementJson(favArray, i, gson));
                        break;
                    default:
                        entity = (NasVideoEntity) CommonUtils.parseAs(NasVideoEntity.class, gson, CommonUtils.elementJson(favArray, i, gson));
                        break;
                }
                entity.setGpId(gpId != null ? gpId.intValue() : 1);
                // After parsing, the entity's id is overwritten with the element's m_id.
                entity.setId(id);
                list.add(entity);
            }
            return new PageResult(total, list, null, 4);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
