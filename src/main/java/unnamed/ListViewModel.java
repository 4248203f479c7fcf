/*
 * View model holding two separate ce3 instances, primary and secondary, created along with it.
 */
package unnamed;

public final class ListViewModel extends qi5 {

    public final ce3 primaryList = new ce3();
    public final ce3 secondaryList = new ce3();
}
