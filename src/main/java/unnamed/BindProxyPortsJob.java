/*
 * Runs as a coroutine body that binds ports on a proxy server once a login has a peer id. It binds
 * each HTTP or HTTPS port held by the owning LoginViewModel on the current login strategy's proxy
 * server. It then stores the server's port map in yi3.n and notifies the owner. invoke builds a
 * fresh copy through create and runs invokeSuspend on it, so each call gets its own continuation
 * while sharing the same owner and login info.
 */
package unnamed;

import com.velveza.libraryasustordatachannel.proxy.VelvezaProxyServer;
import com.velveza.libraryasustorlogin.login.database.LoginInfo;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import kotlin.coroutines.Continuation;

public final class BindProxyPortsJob extends f65 implements SuspendFunction2 {
    public final NasLoginInfoEntity loginInfo;
    public final LoginViewModel owner;

    public BindProxyPortsJob(LoginViewModel owner, NasLoginInfoEntity loginInfo, Continuation continuation) {
        super(2, continuation);
        this.loginInfo = loginInfo;
        this.owner = owner;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object p1, Object p2) {
        BindProxyPortsJob job = (BindProxyPortsJob) create((ej0) p1, (Continuation) p2);
        qj5 unit = qj5.a;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BindProxyPortsJob(this.owner, this.loginInfo, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        VelvezaProxyServer velvezaProxyServer;
        jk1.Q(obj);
        LoginInfo loginInfo2 = this.loginInfo;
        // The login's scheme picks the port list: HTTPS logins bind httpsPorts, all others bind
        // httpPorts.
        Iterable iterable = loginInfo2.isLoginByHttps()
                ? this.owner.httpsPorts
                : this.owner.httpPorts;
        String rtcPeerId = loginInfo2.getRtcPeerId();
        my1.p(rtcPeerId, "getRtcPeerId(...)");
        // An empty peer id skips binding entirely, so neither the port map nor the owner is
        // touched.
        if (rtcPeerId.length() > 0) {
            LoginRequest request = LoginManager.strategy;
            // Nothing is bound and onPortsBound is not called when no strategy is set or the
            // strategy has no proxy server.
            if (!(request == null || (velvezaProxyServer = request.proxyServer) == null)) {
                for (Object port : iterable) {
                    velvezaProxyServer.bindSocketPort(String.valueOf(((Number) port).intValue()));
                }
                yi3.n = velvezaProxyServer.getPortMap();
                this.owner.onPortsBound();
            }
        }
        return qj5.a;
    }
}
