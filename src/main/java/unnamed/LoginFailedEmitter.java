/*
 * Coroutine body that pushes a login failure into the host's login state. It reads the current
 * loginState value and hands it a FlowCollectorScope carrying the failure's error code.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent;

import kotlin.coroutines.Continuation;

public final class LoginFailedEmitter extends f65 implements wi1 {
    public final LoginHost stateHolder;
    public final LoginStatusEvent event;

    public LoginFailedEmitter(LoginHost stateHolder, LoginStatusEvent event, Continuation continuation) {
        super(2, continuation);
        this.stateHolder = stateHolder;
        this.event = event;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        LoginFailedEmitter emitter = (LoginFailedEmitter) p((ej0) scope, (Continuation) continuation);
        qj5 unit = qj5.a;
        emitter.t(unit);
        return unit;
    }

    @Override
    public final Continuation p(Object value, Continuation continuation) {
        // A fresh instance bound to the new continuation is made for every run, and n then drives
        // it with unit.
        return new LoginFailedEmitter(stateHolder, event, continuation);
    }

    @Override
    public final Object t(Object result) {
        jk1.Q(result);
        x23 state = (x23) stateHolder.loginState.getValue();
        // event must be a LoginStatusEvent.LoginFailed; any other subtype throws
        // ClassCastException here.
        int errorCode = ((LoginStatusEvent.LoginFailed) event).getErrorCode();
        state.f(new FlowCollectorScope(errorCode, null));
        return qj5.a;
    }
}
