/*
 * Static helpers that forward each call unchanged to a RouteProviderService or to an Android
 * RoutingSessionInfo.Builder. The three failure helpers differ only in the integer reason they
 * pass to notifyRequestFailed: 3, 1 and 4.
 */
package unnamed;

import android.media.RoutingSessionInfo;
import android.os.Bundle;

import java.util.ArrayList;

/** Static wrappers around route provider and routing session calls. */
public abstract class RoutingSessionHelper {

    public static void notifyRouteNotAvailable(RouteProviderService service, long requestId) {
        // Reports failure of the request with reason code 3.
        service.notifyRequestFailed(requestId, 3);
    }

    public static void notifyRequestRejected(RouteProviderService service, long requestId) {
        service.notifyRequestFailed(requestId, 1);
    }

    public static RoutingSessionInfo.Builder copySessionBuilder(RoutingSessionInfo info) {
        // Starts from a copy of an existing session's fields, so only the changed fields need
        // setting.
        return new RoutingSessionInfo.Builder(info);
    }

    public static RoutingSessionInfo.Builder newSessionBuilder(String id, String packageName) {
        // Starts a new session builder from a session id and a client package name.
        return new RoutingSessionInfo.Builder(id, packageName);
    }

    public static RoutingSessionInfo getSessionInfo(RouteProviderService service, String sessionId) {
        return service.getSessionInfo(sessionId);
    }

    public static void notifyInvalidCommand(RouteProviderService service, long requestId) {
        service.notifyRequestFailed(requestId, 4);
    }

    public static void notifySessionCreated(RouteProviderService service, long requestId, RoutingSessionInfo info) {
        service.notifySessionCreated(requestId, info);
    }

    public static void notifySessionUpdated(RouteProviderService service, RoutingSessionInfo info) {
        service.notifySessionUpdated(info);
    }

    public static void notifySessionReleased(RouteProviderService service, String sessionId) {
        service.notifySessionReleased(sessionId);
    }

    /**
     * The routes list is passed as a raw ArrayList, so element types are not checked here.
     */
    public static void notifyRoutes(RouteProviderService service, ArrayList routes) {
        service.notifyRoutes(routes);
    }

    public static void setVolumeHandling(RoutingSessionInfo.Builder builder, int volumeHandling) {
        builder.setVolumeHandling(volumeHandling);
    }

    public static void setControlHints(RoutingSessionInfo.Builder builder, Bundle hints) {
        builder.setControlHints(hints);
    }

    public static void addSelectedRoute(RoutingSessionInfo.Builder builder, String routeId) {
        builder.addSelectedRoute(routeId);
    }
}
