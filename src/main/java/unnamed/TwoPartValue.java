/*
 * Pairs two strings with a kind code; the kind only changes how toString formats the pair.
 */
package unnamed;

public final class TwoPartValue {
    public final int kind;
    public final String first;
    public final String second;

    public TwoPartValue(String first, String second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                // Kind 1 joins the parts with a comma, so "a" and "b" give "a, b"; other kinds
                // fall back to Object's default text.
                return this.first + ", " + this.second;
            default:
                return super.toString();
        }
    }
}
