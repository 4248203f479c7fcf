/*
 * Callback that receives a Play services ConnectionResult when a connection attempt fails.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionCallback {
    void onConnectionFailed(ConnectionResult connectionResult);
}
