/*
 * Holds resumption data for AivideoRemoteApi.setSchedule: t stores the incoming result, sets the
 * top bit of labelState and calls setSchedule again with this object, passing false and nulls for
 * the other arguments.
 */
package unnamed;

public final class CallContinuation extends hg0 {
    public Object result;
    public int labelState;
    public boolean flagValue;
    public String keyName;
    public final AivideoRemoteApi owner;

    public CallContinuation(AivideoRemoteApi aivideoRemoteApi, hg0 $completion) {
        super($completion);
        owner = aivideoRemoteApi;
    }

    @Override
    public final Object t(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.setSchedule(false, null, null, this);
    }
}
