/*
 * Immutable pairing of a RouteController with a platform MediaRouter user route; neither field is
 * checked for null.
 */
package unnamed;

import android.media.MediaRouter;

public final class RouteRecord {
    public final RouteController controller;
    public final MediaRouter.UserRouteInfo routeInfo;

    public RouteRecord(final RouteController controller, final MediaRouter.UserRouteInfo routeInfo) {
        this.controller = controller;
        this.routeInfo = routeInfo;
    }
}
