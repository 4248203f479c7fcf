package unnamed;

/**
 * Both callbacks default to no-ops, so implementers override only what they need.
 */
public interface BottomBarCallback {
   default void onDismissed() {
   }

   default void onShown() {
   }
}
