/*
 * Coroutine step that builds the query parameters for a media-info request and stores them in a
 * shared holder for the caller to read. p creates a fresh instance bound to a new continuation,
 * and n creates one and runs its body t at once with the unit value. t puts three pairs into a
 * HashMap: the action "get_m_info", the current login session id, and the URL-encoded path of the
 * entity's first file info.
 */
package unnamed;

import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.data.FileInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import kotlin.coroutines.Continuation;

public final class FetchMediaInfoCoroutine extends f65 implements wi1 {
    public final ListHolder holder;
    public final NasVideoEntity entity;

    public FetchMediaInfoCoroutine(ListHolder listHolder, NasVideoEntity nasVideoEntity, Continuation continuation) {
        super(2, continuation);
        this.holder = listHolder;
        this.entity = nasVideoEntity;
    }

    @Override
    public final Continuation p(Object obj, Continuation continuation) {
        return new FetchMediaInfoCoroutine(this.holder, this.entity, continuation);
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        FetchMediaInfoCoroutine coroutine = (FetchMediaInfoCoroutine) p((ej0) obj, (Continuation) obj2);
        qj5 unit = qj5.a;
        coroutine.t(unit);
        return unit;
    }

    @Override
    public final Object t(Object obj) {
        try {
            jk1.Q(obj);
            bi3[] params = new bi3[3];
            params[0] = new bi3("act", "get_m_info");
            LoginManager.Companion.getInstance();
            params[1] = new bi3("sid", LoginManager.currentSid());
            // The entity must have at least one file info, otherwise get(0) throws; the path is
            // percent-encoded as UTF-8.
            params[2] = new bi3("src_path", URLEncoder.encode(((FileInfo) this.entity.getFileInfos().get(0)).getPath(), "utf-8"));
            HashMap map = MapFactory.hashMapOf(params);
            // The map reaches the caller only through the holder's value field, not through the
            // return value.
            this.holder.value = map;
            return qj5.a;
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
