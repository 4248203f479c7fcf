/*
 * Mutable holder for a rectangle's four edges and a text label, set by direct field access.
 */
package unnamed;

public final class Bounds {
    public int top;
    public int left;
    public int bottom;
    public int right;
    public String label;

    public Bounds() {
    }
}
