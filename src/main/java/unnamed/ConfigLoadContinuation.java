/*
 * Keeps the state of a suspended ConnectionProbeHelper.collectCandidates call and, when resumed,
 * re-enters that method with itself so the method can continue from the saved label.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.kt.data.ExtraConfigData;

import java.util.ArrayList;

public final class ConfigLoadContinuation extends Continuation2 {
    public ExtraConfigData config;
    public int flags;
    public ArrayList items;
    public int label;
    public final ConnectionProbeHelper owner;
    public Object result;

    public ConfigLoadContinuation(ConnectionProbeHelper owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set here is what the re-entered method can read to tell a resumption apart
        // from a first call.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.collectCandidates(0, null, this);
    }
}
