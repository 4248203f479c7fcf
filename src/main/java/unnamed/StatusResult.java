/*
 * Holds a Status and returns it from getStatus. Every kind value yields the same stored status, so
 * kind does not change the result.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusResult implements StatusHolder {
    public final int kind;

    public final Status status;

    public StatusResult(Status status, int i) {
        this.kind = i;
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        switch (this.kind) {
            case 0:
                return this.status;
            case 1:
                return this.status;
            default:
                return this.status;
        }
    }
}
