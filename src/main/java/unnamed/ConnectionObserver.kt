package unnamed

/**
 * A screen that shows the relay-mode banner; by default a screen has none.
 */
interface ConnectionObserver {
    fun updateExpandView(visible: Boolean) {}
}
