/*
 * Turns a JSON response into subtitles. Each element of msg.subtitle is parsed as a Subtitle and
 * appended to the shared list, which is then returned inside a ListResponse. invoke makes a fresh
 * instance holding the response and runs it at once, returning its result. The list passed to the
 * constructor goes to every copy, so parsed subtitles build up in that one list across calls.
 */
package unnamed;

import com.velveza.aivideo.entities.data.Subtitle;
import com.velveza.connection.kt.VelvezaConnectionException;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SubtitleFetchCoroutine extends CoroutineBlock implements TwoArgFunction {
    public Object response;
    public final AivideoRemoteApi api;
    public final ArrayList subtitles;

    public SubtitleFetchCoroutine(final AivideoRemoteApi repository, final ArrayList list, Continuation continuation) {
        super(2, continuation);
        this.api = repository;
        this.subtitles = list;
    }

    @Override
    public final Object invoke(final Object o, final Object continuation) {
        final SubtitleFetchCoroutine create = (SubtitleFetchCoroutine) this.create((JSONObject) o, (Continuation) continuation);
        return create.invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Continuation create(final Object response, final Continuation continuation) {
        final SubtitleFetchCoroutine subtitleFetchCoroutine = new SubtitleFetchCoroutine(this.api, this.subtitles, continuation);
        subtitleFetchCoroutine.response = response;
        return subtitleFetchCoroutine;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        try {
            final JSONObject jsonObject = (JSONObject) this.response;
            // A failure result is rethrown before the response is read.
            ResultChecks.throwIfFailure(o);
            final JSONObject optJSONObject = jsonObject.optJSONObject("msg");
            if (optJSONObject != null) {
                final JSONArray optJSONArray = optJSONObject.optJSONArray("subtitle");
                if (optJSONArray != null) {
                    // An empty array still returns a ListResponse holding whatever the list
                    // already had.
                    final int length = optJSONArray.length();
                    int i = 0;
                    while (i < length) {
                        // Each element is turned back into JSON text and parsed by
                        // ComposerRestart.fromJson into a Subtitle. Anything fromJson throws ends
                        // the loop, with earlier items left in the list.
                        this.subtitles.add((Subtitle) ComposerRestart.fromJson(Subtitle.class, new com.google.gson.a(), optJSONArray.opt(i).toString()));
                        ++i;
                    }
                    final ArrayList subtitles = this.subtitles;
                    final ListResponse listResponse = new ListResponse();
                    // items refers to the same list, not a copy.
                    listResponse.items = subtitles;
                    return listResponse;
                }
            }
            // A missing msg object or subtitle array ends with VelvezaConnectionException code
            // 9000.
            throw new VelvezaConnectionException(9000, "null msg");
        } catch (Throwable thrown) {
            // Anything thrown, including the checked connection exception, leaves unchanged
            // through rethrowUnchecked.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }
}
