/*
 * Coroutine body that hands a server list to the ServerManagerActivity's adapter and refreshes it.
 * invoke builds a fresh copy through create, runs its body at once and returns Unit.
 */
package unnamed;

import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

public final class ServerListSaveLambda extends SuspendLambda implements SuspendFunction2 {
    public final ServerManagerActivity serverManagerActivity;
    public final ArrayList serverList;

    public ServerListSaveLambda(ServerManagerActivity serverManagerActivity, ArrayList serverList, Continuation continuation) {
        super(2, continuation);
        this.serverManagerActivity = serverManagerActivity;
        this.serverList = serverList;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The scope argument is only cast and passed on; the copy carries the same activity and
        // list.
        ServerListSaveLambda serverListSaveLambda = (ServerListSaveLambda) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        serverListSaveLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ServerListSaveLambda(serverManagerActivity, serverList, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before the adapter is touched.
        ResultKt.throwOnFailure(result);
        int screenId = ServerManagerActivity.SCREEN_ID;
        LoginListAdapter adapter = serverManagerActivity.getServerAdapter();
        // The list reference itself is assigned, not a copy, so the adapter and the caller share
        // one list.
        adapter.servers = serverList;
        adapter.refresh();
        return Unit.INSTANCE;
    }
}
