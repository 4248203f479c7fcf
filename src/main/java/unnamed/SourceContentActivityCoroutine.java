/*
 * Coroutine body that reacts to the outcome of a group library action on SourceContentActivity.
 * invoke makes a fresh copy bound to the same activity, stores the incoming state in it, and runs
 * invokeSuspend once. On success, the action string picks the branch: "add_gp" and "edit_gp" each
 * launch a GroupSourceTask on the io dispatcher for a group id. After that, the method either
 * reloads the view model or, for groups 1 and 2 after an edit, shows a long-running notice. On
 * failure, it dismisses loading and shows an error message for the state's code.
 */
package unnamed;

import com.velveza.aivideo.R;
import com.velveza.aivideo.entities.data.GroupLibrarySource;
import com.velveza.aivideo.ui.settings.mediasource.SourceContentActivity;

import kotlin.coroutines.Continuation;

public final class SourceContentActivityCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    public final SourceContentActivity activity;
    public Object resultState;

    @Override
    public final Object invoke(Object state, Object completion) {
        // create must run first, because invokeSuspend reads the state from resultState, which
        // only create sets.
        SourceContentActivityCoroutine coroutine = (SourceContentActivityCoroutine)this.create((FlowCollectorScope)state, (Continuation)completion);
        UnitResult unit = UnitResult.INSTANCE;
        // The value returned by invokeSuspend is ignored, and invoke always returns unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object state, Continuation continuation) {
        SourceContentActivityCoroutine sourceContentActivityCoroutine = new SourceContentActivityCoroutine(this.activity, continuation);
        sourceContentActivityCoroutine.resultState = state;
        return sourceContentActivityCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        FlowCollectorScope state = (FlowCollectorScope)this.resultState;
        AppUtils.checkResult(result);
        boolean success = state.isSuccess();
        SourceContentActivity activity = this.activity;
        if (success) {
            // Any action other than "add_gp" or "edit_gp" leaves the activity untouched.
            String action = (String)state.data;
            if (KotlinChecks.areEqual(action, "add_gp")) {
                int companionState = SourceContentActivity.companionState;
                SourceContentViewModel viewModel = activity.getViewModel();
                GroupLibrarySource source = activity.mGroupLibrarySource;
                if (source == null) {
                    // throwUninitialized reports the field by name, and the throw after it keeps
                    // the branch from continuing without a source.
                    KotlinChecks.throwUninitialized("mGroupLibrarySource");
                    throw null;
                }
                // The add branch takes its group id from mGroupLibrarySource, while the edit
                // branch uses activity.groupId.
                int gpId = source.getGpId();
                TaskScope scope = ViewModelScopes.scopeOf(viewModel);
                TaskDispatcher dispatcher = TaskDispatchers.primary;
                CoroutineLauncher.launch(scope, BackgroundDispatchers.io, null, new GroupSourceTask(gpId, null), 2);
                // The reload is requested as soon as launch returns.
                activity.getViewModel().reload(new SourceContentCallback(activity, 1));
            } else if (KotlinChecks.areEqual(action, "edit_gp")) {
                int companionState = SourceContentActivity.companionState;
                SourceContentViewModel viewModel = activity.getViewModel();
                int groupId = activity.groupId;
                TaskScope scope = ViewModelScopes.scopeOf(viewModel);
                TaskDispatcher dispatcher = TaskDispatchers.primary;
                CoroutineLauncher.launch(scope, BackgroundDispatchers.io, null, new GroupSourceTask(groupId, null), 2);
                int currentGroupId = activity.groupId;
                // Groups 1 and 2 get a notice that the update takes long instead of an immediate reload.
                if (currentGroupId != 1 && currentGroupId != 2) {
                    activity.getViewModel().reload(new SourceContentCallback(activity, 1));
                } else {
                    // In this branch, loading is dismissed before the dialog is shown, and this
                    // method requests no reload.
                    activity.dismissLoading();
                    AppUtils.showMessageDialog(activity, "", activity.getString(R.string.msg_movie_tv_library_take_long_time), new SourceContentDialogListener(activity, 1));
                }
            }
        } else if (state.isFailure()) {
            int companionState = SourceContentActivity.companionState;
            activity.dismissLoading();
            int code = state.code;
            // Code 450101 is shown as 9363 instead. Every other code is passed to the error
            // message unchanged.
            if (code == 450101) {
                ErrorMessage errorMessage = ErrorMessage.INSTANCE;
                errorMessage.show(activity, 9363);
            } else {
                ErrorMessage errorMessage = ErrorMessage.INSTANCE;
                errorMessage.show(activity, code);
            }
        }
        // A state that is neither success nor failure changes nothing, and every path returns
        // unit.
        return UnitResult.INSTANCE;
    }

    public SourceContentActivityCoroutine(SourceContentActivity sourceContentActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = sourceContentActivity;
    }
}
