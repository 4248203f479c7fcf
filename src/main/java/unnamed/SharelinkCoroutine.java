/*
 * Coroutine block run with a SharelinkResponse. p makes a new instance holding the value. t
 * reloads the fragment's list with argument 0 after a successful response whose action is
 * "del_sl", and shows the code and message through ErrorNotifier for an error response. Any other
 * response does nothing.
 */
package unnamed;

import com.velveza.aivideo.ui.home.sharelink.SharelinkFragment;

import kotlin.coroutines.Continuation;

public final class SharelinkCoroutine extends f65 implements wi1 {
    public final SharelinkFragment fragment;
    public Object flowValue;

    public SharelinkCoroutine(final SharelinkFragment sharelinkFragment, Continuation continuation) {
        super(2, continuation);
        fragment = sharelinkFragment;
    }

    @Override
    public final Object n(final Object o1, final Object o2) {
        return ((SharelinkCoroutine)p((SharelinkResponse)o1, (Continuation)o2)).t(qj5.a);
    }

    @Override
    public final Continuation p(final Object o, final Continuation continuation) {
        final SharelinkCoroutine cb = new SharelinkCoroutine(fragment, continuation);
        // The value goes on the new instance, because n runs t on the instance p returns.
        cb.flowValue = o;
        return cb;
    }

    @Override
    public final Object t(final Object o) {
        final SharelinkResponse response = (SharelinkResponse)flowValue;
        jk1.Q(o);
        if(response.isSuccess()) {
            if(my1.j(response.action, "del_sl")) {
                fragment.reloadList(0);
            }

        }else {
            if(response.isError()) {
                ErrorNotifier.INSTANCE.show(fragment.o0(), response.code, response.message);
            }

        }
        return qj5.a;
    }}
