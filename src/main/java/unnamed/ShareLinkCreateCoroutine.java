/*
 * Coroutine body that, when run in a scope, launches a SharelinkRefresher for the fragment as a
 * child in that same scope and returns without waiting for it. create builds a new instance for
 * the same fragment and stores the scope argument on it. invoke runs that instance at once, and
 * invokeSuspend uses the stored scope to start the child.
 */
package unnamed;

import com.velveza.aivideo.ui.home.sharelink.SharelinkCreateFragment;

import kotlin.coroutines.Continuation;

public final class ShareLinkCreateCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final SharelinkCreateFragment fragment;
    /**
     * Assigned only in create and cast to CoroutineScope in invokeSuspend, so it must hold a scope
     * before the body runs.
     */
    public Object scope;

    public ShareLinkCreateCoroutine(SharelinkCreateFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ShareLinkCreateCoroutine shareLinkCreateCoroutine = new ShareLinkCreateCoroutine(this.fragment, continuation);
        shareLinkCreateCoroutine.scope = value;
        return shareLinkCreateCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ShareLinkCreateCoroutine shareLinkCreateCoroutine = (ShareLinkCreateCoroutine) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        shareLinkCreateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // A failed resume result is rethrown here, so no child is launched.
        CoroutineIntrinsics.throwOnFailure(result);
        // The trailing 3 marks the null context and start arguments as defaulted.
        CoroutineLauncher.launch(coroutineScope, null, null, new SharelinkRefresher(this.fragment, null), 3);
        return Unit.INSTANCE;
    }
}
