/*
 * Singly linked node. EMPTY is one shared instance whose next starts as null.
 */
package unnamed;

public final class LinkedNode {
    public LinkedNode next;

    public static final LinkedNode EMPTY = new LinkedNode();
}
