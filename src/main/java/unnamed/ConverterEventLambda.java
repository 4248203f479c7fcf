/*
 * Collects action results for the media converter screen. A successful result is dispatched on its
 * action string: two actions post a ConverterTask to the main looper after 1.5 s, and resume
 * dismisses loading and queries the convert state. An error result dismisses loading and passes
 * the code and message to ErrorHandler. Any result other than loading is followed by writing a
 * loading value back into the view model's action state flow.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.velveza.aivideo.ui.home.converter.MediaConverterFragment;
import com.velveza.aivideo.utilities.ErrorHandler;
import com.velveza.viewmodel.Resource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ConverterEventLambda implements FlowCollector<Resource<String>> {

    public final MediaConverterFragment fragment;

    public ConverterEventLambda(MediaConverterFragment mediaConverterFragment) {
        this.fragment = mediaConverterFragment;
    }

    @Override
    public final Object emit(Resource<String> flowCollectorScope, Continuation<? super Unit> continuation) {
        boolean success = flowCollectorScope.getStatus() == Resource.Status.SUCCESS;
        MediaConverterFragment mediaConverterFragment = this.fragment;
        if (success) {
            String action = flowCollectorScope.getData();
            if (action != null) {
                int hashCode = action.hashCode();
                // Each hash match is confirmed with equals, so a string with a colliding hash does
                // nothing; unknown actions and a null payload are ignored.
                if (hashCode != -1852006340) {
                    if (hashCode != -934426579) {
                        if (hashCode == 1608117529 && action.equals("abort_going_task")) {
                            // Same delay and task type as the suspend branch; only the second
                            // constructor argument differs, 1 here against 0 there.
                            new Handler(Looper.getMainLooper()).postDelayed(new ConverterTask(mediaConverterFragment, 1), 1500L);
                        }
                    } else if (action.equals("resume")) {
                        mediaConverterFragment.dismissLoading();
                        mediaConverterFragment.getViewModel().getConvertState();
                    }
                } else if (action.equals("suspend")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new ConverterTask(mediaConverterFragment, 0), 1500L);
                }
            }
        } else if (flowCollectorScope.getStatus() == Resource.Status.ERROR) {
            mediaConverterFragment.dismissLoading();
            // A null error code is reported as 0.
            ErrorHandler.Companion.handleError(mediaConverterFragment.requireActivity(), flowCollectorScope.getErrorCode() == null ? 0 : flowCollectorScope.getErrorCode(), flowCollectorScope.getMessage());
        }
        // Back to loading, so the same action twice in a row (two aborts) is heard again.
        if (flowCollectorScope.getStatus() != Resource.Status.LOADING) {
            mediaConverterFragment.getViewModel().getActionStateFlow().setValue(Resource.Companion.loading(null));
        }
        return Unit.INSTANCE;
    }
}
