/*
 * Keeps the tracker's current id and position on a selected item. It seeds them from the first
 * item, then on each update keeps the current id while it stays selected, else takes the first
 * selected item.
 */
package unnamed

class PrimaryItemTracker(
    private val tracker: EdgeEffectHolder,
) {
    suspend operator fun invoke(scope: ItemScope) {
        val first = ItemSource.awaitFirst(scope, 2)
        tracker.currentId = first.id
        tracker.currentPosition = first.position

        while (true) {
            val update = scope.collectOn(ItemDispatcher.Main)
            val selected = update.items.filter { it.selected }
            val primary = selected.firstOrNull { it.id == tracker.currentId } ?: selected.firstOrNull()
            if (primary != null) {
                tracker.currentId = primary.id
                tracker.currentPosition = primary.position
            }

            // An update with no selected items sets the id to -1 and ends tracking.
            if (selected.isEmpty()) {
                tracker.currentId = -1L
                return
            }
        }
    }
}
