/*
 * Immutable chromaticity pair (x, y) that converts to XYZ with Y scaled to 1, and compares points
 * by exact float value.
 */
package unnamed;

public final class WhitePoint {
    public final float x;
    public final float y;

    public WhitePoint(float f, float f2) {
        this.x = f;
        this.y = f2;
    }

    public final float[] toXyz() {
        float f = this.x;
        float f2 = this.y;
        float f3 = 1.0f;
        // X = x/y, Y = 1, Z = (1 - x - y)/y; x 0.3127 and y 0.329 give about 0.9505, 1 and 1.0891.
        // A y of 0 makes X and Z infinite or NaN.
        return new float[]{f / f2, f3, ((f3 - f) - f2) / f2};
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WhitePoint)) {
            return false;
        }
        WhitePoint whitePoint = (WhitePoint) obj;
        // Float.compare treats NaN as equal to itself and 0.0 and -0.0 as different, matching
        // Float.hashCode, so equal points hash alike.
        if (Float.compare(this.x, whitePoint.x) != 0) {
            return false;
        }
        return Float.compare(this.y, whitePoint.y) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.y) + (Float.hashCode(this.x) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder t = new StringBuilder("WhitePoint(x=");
        t.append(this.x);
        t.append(", y=");
        t.append(this.y);
        t.append(')');
        return t.toString();
    }
}
