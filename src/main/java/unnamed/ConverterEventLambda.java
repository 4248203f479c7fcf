package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.velveza.aivideo.ui.home.converter.MediaConverterFragment;

import kotlin.coroutines.Continuation;

/**
 * Collects converter flow events and drives the fragment's loading state and reload.
 */
public final class ConverterEventLambda extends SuspendLambda implements SuspendFunction2 {

    public Object event;
    public final MediaConverterFragment fragment;

    public ConverterEventLambda(MediaConverterFragment mediaConverterFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = mediaConverterFragment;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Binds a fresh copy to the incoming event and runs it at once. The result is always Unit.
        ConverterEventLambda converterEventLambda = (ConverterEventLambda) create((FlowCollectorScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        converterEventLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ConverterEventLambda lambda = new ConverterEventLambda(fragment, continuation);
        lambda.event = value;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        FlowCollectorScope flowCollectorScope = (FlowCollectorScope) this.event;
        ResultKt.throwOnFailure(result);
        boolean success = flowCollectorScope.isSuccess();
        MediaConverterFragment mediaConverterFragment = this.fragment;
        if (success) {
            String action = (String) flowCollectorScope.data;
            if (action != null) {
                // Each hash branch is confirmed with equals, so a hash collision alone never
                // triggers an action. A null or unknown action does nothing.
                int hashCode = action.hashCode();
                if (hashCode != -1852006340) {
                    if (hashCode != -934426579) {
                        if (hashCode == 1608117529 && action.equals("abort_going_task")) {
                            // "abort_going_task" and "suspend" are delayed 1500 ms on the main
                            // looper. "resume" hides loading and reloads immediately.
                            new Handler(Looper.getMainLooper()).postDelayed(new ConverterTask(mediaConverterFragment, 1), 1500L);
                        }
                    } else if (action.equals("resume")) {
                        mediaConverterFragment.hideLoading();
                        mediaConverterFragment.getViewModel().reload();
                    }
                } else if (action.equals("suspend")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new ConverterTask(mediaConverterFragment, 0), 1500L);
                }
            }
        } else if (flowCollectorScope.isError()) {
            mediaConverterFragment.hideLoading();
            ErrorNotifier.INSTANCE.show(mediaConverterFragment.requireHostContext(), flowCollectorScope.code, flowCollectorScope.message);
        }
        return Unit.INSTANCE;
    }
}
