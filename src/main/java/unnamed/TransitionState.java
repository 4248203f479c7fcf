/*
 * Four transition phases, declared in order from UNDEFINED through SETUP and MOVING to FINISHED.
 */
package unnamed;

public enum TransitionState {
    UNDEFINED,
    SETUP,
    MOVING,
    FINISHED
}
