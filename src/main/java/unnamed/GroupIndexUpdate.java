/*
 * Applies a loaded count to a MediaGroupFragment. n builds a fresh instance holding the value
 * through p and runs t, which casts that value to FlowCollectorScope. Only a successful result
 * changes the fragment: its mData, which must be a Number, becomes totalCount. Failures leave the
 * fragment as it was.
 */
package unnamed;

import com.velveza.aivideo.ui.home.group.MediaGroupFragment;

import kotlin.coroutines.Continuation;

public final class GroupIndexUpdate extends f65 implements wi1 {
    public final MediaGroupFragment fragment;
    public Object pendingValue;

    public GroupIndexUpdate(MediaGroupFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object n(Object value, Object continuation) {
        return ((GroupIndexUpdate) this.p(value, (Continuation) continuation)).t(qj5.a);
    }

    @Override
    public final Continuation p(Object value, Continuation continuation) {
        GroupIndexUpdate update = new GroupIndexUpdate(this.fragment, continuation);
        update.pendingValue = value;
        return update;
    }

    @Override
    public final Object t(Object result) {
        FlowCollectorScope state = (FlowCollectorScope) this.pendingValue;
        jk1.Q(result);
        if (state.isSuccess()) {
            Object data = state.mData;
            my1.p(data, "mData");
            // intValue narrows any Number type, so a fractional count loses its fraction and a
            // Long outside the int range does not keep its value.
            this.fragment.totalCount = ((Number) data).intValue();
        }

        return qj5.a;
    }
}
