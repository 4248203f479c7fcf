/*
 * Wraps an IntrinsicSource and, when measured, turns one of its intrinsic sizes into a fixed-size
 * placeable. The four intrinsic queries and attachedData are forwarded to the delegate unchanged.
 * measure reads sizeMode and dimension as one of three enum pairs picked by variant: 0 uses
 * IntrinsicBound and IntrinsicAxis, 1 uses MeasureBound and MeasureAxis, and any other value uses
 * SizeBound and SizeAxis. The resulting FixedPlaceable carries 0, 1 or 2 to match. The constructor
 * must get the enum pair that matches variant, or measure fails with ClassCastException.
 */
package unnamed;

public final class ConstrainedMeasurer implements IntrinsicSource {
    public final IntrinsicSource delegate;
    public final Enum sizeMode;
    public final Enum dimension;
    public final int variant;

    public ConstrainedMeasurer(final IntrinsicSource delegate, final Enum sizeMode, final Enum dimension, final int variant) {
        this.variant = variant;
        this.delegate = delegate;
        this.sizeMode = sizeMode;
        this.dimension = dimension;
    }

    @Override
    public final int minHeightFor(final int n) {
        // Every branch makes the same delegate call, so variant has no effect on the result.
        switch (this.variant) {
            default: {
                return this.delegate.minHeightFor(n);
            }
            case 1: {
                return this.delegate.minHeightFor(n);
            }
            case 0: {
                return this.delegate.minHeightFor(n);
            }
        }
    }

    @Override
    public final int maxHeightFor(final int n) {
        // As with minHeightFor, all three branches forward identically.
        switch (this.variant) {
            default: {
                return this.delegate.maxHeightFor(n);
            }
            case 1: {
                return this.delegate.maxHeightFor(n);
            }
            case 0: {
                return this.delegate.maxHeightFor(n);
            }
        }
    }

    @Override
    public final int minWidthFor(final int n) {
        // Forwarded to the delegate whatever the variant.
        switch (this.variant) {
            default: {
                return this.delegate.minWidthFor(n);
            }
            case 1: {
                return this.delegate.minWidthFor(n);
            }
            case 0: {
                return this.delegate.minWidthFor(n);
            }
        }
    }

    @Override
    public final int maxWidthFor(final int n) {
        // Same pass-through as the other intrinsic queries.
        switch (this.variant) {
            default: {
                return this.delegate.maxWidthFor(n);
            }
            case 1: {
                return this.delegate.maxWidthFor(n);
            }
            case 0: {
                return this.delegate.maxWidthFor(n);
            }
        }
    }

    /**
     * On the Width axis, the width is the delegate's max or min intrinsic width at the
     * constraint's max height, and the height is that max height when bounded. The Height axis
     * mirrors this with width and height swapped. For example, axis Width, bound Max and a bounded
     * max height of 400 give width maxWidthFor(400) and height 400.
     */
    @Override
    public final MeasuredItem measure(final long n) {
        final IntrinsicSource delegate = this.delegate;
        switch (this.variant) {
            default: {
                final SizeBound bound = (SizeBound)this.sizeMode;
                final SizeAxis axis = (SizeAxis)this.dimension;
                FixedPlaceable placeable;
                if (axis == SizeAxis.Width) {
                    int width;
                    // Any bound other than Max falls to the minimum intrinsic width.
                    if (bound == SizeBound.Max) {
                        width = delegate.maxWidthFor(ConstraintBits.maxHeight(n));
                    }
                    else {
                        width = delegate.minWidthFor(ConstraintBits.maxHeight(n));
                    }
                    int height;
                    // With no bounded height in the constraint, the placeable height falls back to
                    // 32767.
                    if (ConstraintBits.hasBoundedHeight(n)) {
                        height = ConstraintBits.maxHeight(n);
                    }
                    else {
                        height = 32767;
                    }
                    placeable = new FixedPlaceable(width, height, 2);
                }
                else {
                    int height;
                    // On the Height axis, the intrinsic height is asked for at the constraint's
                    // maximum width.
                    if (bound == SizeBound.Max) {
                        height = delegate.maxHeightFor(ConstraintBits.maxWidth(n));
                    }
                    else {
                        height = delegate.minHeightFor(ConstraintBits.maxWidth(n));
                    }
                    int width;
                    // The width follows the constraint's max width when bounded, otherwise 32767.
                    if (ConstraintBits.hasBoundedWidth(n)) {
                        width = ConstraintBits.maxWidth(n);
                    }
                    else {
                        width = 32767;
                    }
                    placeable = new FixedPlaceable(width, height, 2);
                }
                return placeable;
            }
            case 1: {
                final MeasureBound bound = (MeasureBound)this.sizeMode;
                final MeasureAxis axis = (MeasureAxis)this.dimension;
                // This branch tags its placeable with 1, where case 0 uses 0 and the default
                // branch uses 2.
                final int kind = 1;
                FixedPlaceable placeable;
                if (axis == MeasureAxis.Width) {
                    int width;
                    // Same Max-or-min choice as the default branch, over MeasureBound values.
                    if (bound == MeasureBound.Max) {
                        width = delegate.maxWidthFor(ConstraintBits.maxHeight(n));
                    }
                    else {
                        width = delegate.minWidthFor(ConstraintBits.maxHeight(n));
                    }
                    int height;
                    // An unbounded height yields 32767 here as well.
                    if (ConstraintBits.hasBoundedHeight(n)) {
                        height = ConstraintBits.maxHeight(n);
                    }
                    else {
                        height = 32767;
                    }
                    placeable = new FixedPlaceable(width, height, kind);
                }
                else {
                    int height;
                    if (bound == MeasureBound.Max) {
                        height = delegate.maxHeightFor(ConstraintBits.maxWidth(n));
                    }
                    else {
                        height = delegate.minHeightFor(ConstraintBits.maxWidth(n));
                    }
                    int width;
                    if (ConstraintBits.hasBoundedWidth(n)) {
                        width = ConstraintBits.maxWidth(n);
                    }
                    else {
                        width = 32767;
                    }
                    placeable = new FixedPlaceable(width, height, kind);
                }
                return placeable;
            }
            case 0: {
                // Case 0 repeats the same logic with the IntrinsicBound and IntrinsicAxis enums.
                final IntrinsicBound bound = (IntrinsicBound)this.sizeMode;
                final IntrinsicAxis axis = (IntrinsicAxis)this.dimension;
                FixedPlaceable placeable;
                if (axis == IntrinsicAxis.Width) {
                    int width;
                    if (bound == IntrinsicBound.Max) {
                        width = delegate.maxWidthFor(ConstraintBits.maxHeight(n));
                    }
                    else {
                        width = delegate.minWidthFor(ConstraintBits.maxHeight(n));
                    }
                    int height;
                    if (ConstraintBits.hasBoundedHeight(n)) {
                        height = ConstraintBits.maxHeight(n);
                    }
                    else {
                        height = 32767;
                    }
                    placeable = new FixedPlaceable(width, height, 0);
                }
                else {
                    int height;
                    if (bound == IntrinsicBound.Max) {
                        height = delegate.maxHeightFor(ConstraintBits.maxWidth(n));
                    }
                    else {
                        height = delegate.minHeightFor(ConstraintBits.maxWidth(n));
                    }
                    int width;
                    if (ConstraintBits.hasBoundedWidth(n)) {
                        width = ConstraintBits.maxWidth(n);
                    }
                    else {
                        width = 32767;
                    }
                    placeable = new FixedPlaceable(width, height, 0);
                }
                return placeable;
            }
        }
    }

    @Override
    public final Object attachedData() {
        // attachedData also ignores variant and returns whatever the delegate gives.
        switch (this.variant) {
            default: {
                return this.delegate.attachedData();
            }
            case 1: {
                return this.delegate.attachedData();
            }
            case 0: {
                return this.delegate.attachedData();
            }
        }
    }
}
