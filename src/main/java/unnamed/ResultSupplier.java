/*
 * Returns one of three results chosen by kind, each read from the host controller. Kind 0 passes
 * NoopCastOptions.instance to the host's processor when one is set, and returns qj5.a either way.
 * Kind 1 returns a Boolean telling whether the host's edge state has settled. Any other kind
 * returns the host's current value.
 */
package unnamed;

import android.os.Build;
import android.widget.EdgeEffect;

public final class ResultSupplier extends LambdaBase implements Producer {
    public final int kind;
    public final ScreenController host;

    public ResultSupplier(ScreenController screenController, int i) {
        super(0);
        this.kind = i;
        this.host = screenController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Processor processor = this.host.processor;
                if (processor != null) {
                    processor.process(NoopCastOptions.instance);
                    break;
                }
                break;
            case 1:
                EdgeState edgeState = this.host.edgeState;
                // Starts busy and is cleared only when there is no holder, or when every one of
                // the four effects is absent or reads 0.0.
                boolean busy = true;
                // A supported platform returns false at once, without checking any effect.
                if (edgeState.platform.isSupported()) {
                    return false;
                }
                EdgeEffectHolder edgeEffectHolder = edgeState.holder;
                if (edgeEffectHolder != null) {
                    EdgeEffects edgeEffects = edgeEffectHolder.effects;
                    // any edge effect still showing a stretch keeps the state busy
                    EdgeEffect leftEffect = edgeEffects.left;
                    // Below API 31 each effect counts as 0.0, so only on API 31 and later can an
                    // effect keep the state busy.
                    if (leftEffect == null || (Build.VERSION.SDK_INT >= 31 ? ng.b(leftEffect) : 0.0f) == 0.0f) {
                        EdgeEffect topEffect = edgeEffects.top;
                        if (topEffect == null || (Build.VERSION.SDK_INT >= 31 ? ng.b(topEffect) : 0.0f) == 0.0f) {
                            EdgeEffect rightEffect = edgeEffects.right;
                            if (rightEffect == null || (Build.VERSION.SDK_INT >= 31 ? ng.b(rightEffect) : 0.0f) == 0.0f) {
                                EdgeEffect bottomEffect = edgeEffects.bottom;
                                if (bottomEffect == null || (Build.VERSION.SDK_INT >= 31 ? ng.b(bottomEffect) : 0.0f) == 0.0f) {
                                    busy = false;
                                }
                            }
                        }
                    }
                } else {
                    busy = false;
                }
                // Inverted, so true means settled; e.g. a right effect reading 0.3 on API 31
                // leaves busy true, and the method returns false.
                return Boolean.valueOf(!busy);
            default:
                return this.host.currentValue;
        }
        return qj5.a;
    }
}
