/*
 * Holds a position with a fixed lower bound of 7, a mutable upperBound and a kind tag. The
 * single-int constructor and setPosition enforce 7 <= position <= upperBound. The other
 * constructors and captureBounds assign the fields without checks, and resolveFlags maps specific
 * position values to fixed ints.
 */
package unnamed;

import android.view.View;

public final class ViewBounds {
    public int upperBound;
    public int position;
    public final int kind;

    public ViewBounds(int upperBound) {
        this.kind = 4;
        // Rejects an upperBound below 7; position starts at the lower bound.
        if (7 > upperBound) {
            throw new IndexOutOfBoundsException("Lower bound cannot be greater then upper bound");
        }
        else {
            this.upperBound = upperBound;
            this.position = 7;
            return;
        }
    }

    public int resolveFlags() {
        int i = this.position;
        // Maps position 2 to 10, 5 to 11, 29 to 12, 42 to 16, 22 to 1073741824 and 23 to 15; any
        // other value gives 0.
        if (i != 2) {
            if (i == 5) {
                return 11;
            } else if (i == 29) {
                return 12;
            } else if (i == 42) {
                return 16;
            } else {
                int i1 = 15;
                if (i == 22) return 1073741824;
                else if (i == 23) return i1;
                else return 0;
            }
        }
        return 10;
    }

    // Records the left and top edges of the holder's view.
    public void captureBounds(androidx.recyclerview.widget.o holder) {
        View view = holder.a_2;
        // The edges overwrite upperBound and position, so afterwards the 7-to-upperBound rule no
        // longer holds.
        this.upperBound = view.getLeft();
        this.position = view.getTop();
        view.getRight();
        view.getBottom();
    }

    public void setPosition(int position) {
        if (position < 7) {
            throw new IndexOutOfBoundsException();
        } else if (position > this.upperBound) {
            throw new IndexOutOfBoundsException();
        } else {
            this.position = position;
        }
    }

    @Override
    public String toString() {
        // Only kind 4, which the single-int constructor always sets, prints the bounds: position 7
        // with upperBound 10 reads [7>7>10]; other kinds use Object's format.
        switch (this.kind) {
            case 4:
                return CommonUtils.finish(new StringBuilder(16).append("[7>").append(this.position).append('>'), this.upperBound, ']');
            default:
                return super.toString();
        }
    }

    public ViewBounds(int diffPosition, int diffSize, int colType) {
        kind = colType;
        this.upperBound = diffPosition;
        this.position = diffSize;
    }

    public ViewBounds(int colType, byte b) {
        // upperBound and position stay 0, and the byte argument is ignored.
        this.kind = colType;
    }
}
