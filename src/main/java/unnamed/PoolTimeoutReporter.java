/*
 * Builds the message for a timeout while acquiring a connection. It names the reader or writer
 * side and appends dumps of the writer pool j, then the reader pool i. The text goes to pv3.l0
 * with 5, and any SQLException raised there is printed and rethrown.
 */
package unnamed;

import android.database.SQLException;

public final class PoolTimeoutReporter implements qi1 {
    public final qd0 pools;
    public final boolean isReader;

    public PoolTimeoutReporter(qd0 objectPool, boolean z) {
        this.pools = objectPool;
        this.isReader = z;
    }

    @Override
    public final Object b() {
        String strG = this.isReader ? "reader" : "writer";
        StringBuilder sb = new StringBuilder();
        sb.append("Timed out attempting to acquire a " + strG + " connection.");
        sb.append("\n\nWriter pool:\n");
        qd0 objectPool = this.pools;
        objectPool.j.d(sb);
        sb.append("Reader pool:");
        sb.append('\n');
        objectPool.i.d(sb);
        String string = sb.toString();
        try {
            pv3.l0(5, string);
            throw null;
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
