/*
 * List item that wraps a fragment operation entry and adds nothing beyond the base constructor.
 */
package unnamed;

public final class ReadOnlyWrapper extends AbstractListItem {
    public ReadOnlyWrapper(FragmentOperationInfo mutableEntry) {
        super(mutableEntry);
    }
}
