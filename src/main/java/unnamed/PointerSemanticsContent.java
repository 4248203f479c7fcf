/*
 * Composable content lambda that emits one layout node. It resolves a colour and a pixel spacing,
 * and chains a semantics element and a pointer-input element onto the modifier. It then writes the
 * node's policy, locals, key hash and modifier, and runs the nested content inside the node.
 */
package unnamed;

import androidx.compose.ui.input.pointer.SuspendPointerInputElement;
import androidx.compose.ui.semantics.AppendedSemanticsElement;

import java.util.concurrent.atomic.AtomicInteger;

public final class PointerSemanticsContent extends w32 implements wi1 {
    public final d03 modifier;
    public final ir4 alignment;
    public final long colorValue;
    public final float startInset;
    public final float spacing;
    public final ma0 content;

    public PointerSemanticsContent(
        d03 modifier,
        ir4 alignment,
        long colorValue,
        float startInset,
        float spacing,
        ma0 content
    ) {
        super(2);
        this.modifier = modifier;
        this.alignment = alignment;
        this.colorValue = colorValue;
        this.startInset = startInset;
        this.spacing = spacing;
        this.content = content;
    }

    @Override
    public final Object n(Object o, Object o1) {
        qb0 composer = (qb0) o;
        // Only the low two bits of the change flags are checked; e.g. 6 & 3 = 2, and with
        // composer.x() true the whole body is skipped through composer.N().
        int changed = (((Number) o1).intValue()) & 3;
        qj5 unit = qj5.a;
        if (changed == 2) {
            if (composer.x()) {
                composer.N();
                return unit;
            }
        }
        long resolvedColor = y55.c(this.colorValue, this.startInset, composer);
        Object localDensity = composer.k(fc0.h);
        float spacingValue = this.spacing;
        // spacing is converted with the density object read from composer.k(fc0.h) before y55.b
        // receives it.
        float spacingPx = ((ds0) localDensity).I(spacingValue);
        d03 layoutModifier = y55.b(this.modifier, this.alignment, resolvedColor, spacingPx);
        lf4 semantics = lf4.x;
        AtomicInteger counter = vk4.a;
        d03 semanticsModifier = layoutModifier.c(new AppendedSemanticsElement(semantics));
        v55 pointerHandler = new v55(2, null);
        ur3 pointerPolicy = h65.a;
        // The pointer-input element is keyed on the constant unit value, so its key stays the same
        // across recompositions.
        d03 pointerModifier = semanticsModifier.c(new SuspendPointerInputElement(unit, null, new g65(pointerHandler), 6));
        wk2 wk = lv.d(kp.j, true);
        int compositeKeyHash = composer.P;
        tk3 localMap = composer.m();
        d03 resolvedModifier = f94.N(composer, pointerModifier);
        kb0.d.getClass();
        ec0 factory = jb0.b;
        // Node order matters: composer.V() opens the node, then composer.l(factory) runs when
        // composer.O is set or composer.f0() otherwise, then the slots are written, and
        // composer.p(true) closes it after content runs.
        composer.V();
        if (composer.O) {
            composer.l(factory);
        } else {
            composer.f0();
        }
        yn.K(composer, jb0.f, wk);
        yn.K(composer, jb0.e, localMap);
        wb updater = jb0.g;
        // The key hash is written when composer.O is set or when the stored value differs from the
        // current one.
        if (composer.O || !my1.j(composer.H(), compositeKeyHash)) {
            p80.r(compositeKeyHash, composer, compositeKeyHash, updater);
        }
        yn.K(composer, jb0.d, resolvedModifier);
        Integer zero = 0;
        this.content.n(composer, zero);
        composer.p(true);
        return unit;
    }
}
