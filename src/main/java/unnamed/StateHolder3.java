/*
 * Mutable holder for one StateStore reference, with no logic of its own.
 */
package unnamed;

public final class StateHolder3 {
    public StateStore state;
}
