/*
 * List item marker whose string form is the fixed text <Head>.
 */
package unnamed;

public final class HeadItem extends AbstractListItem {
    @Override
    public final String toString() {
        return "<Head>";
    }
}
