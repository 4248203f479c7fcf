/*
 * Holds one BaseListFragment reference, set once at construction.
 */
package unnamed;

public final class OperationHolder {
    public final BaseListFragment operation;

    public OperationHolder(final BaseListFragment operation) {
        this.operation = operation;
    }
}
