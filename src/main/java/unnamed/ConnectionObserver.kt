package unnamed

/**
 * A screen that shows the relay-mode banner; by default a screen has none. A screen overrides
 * updateExpandView, or only setExpandVisibility when showing or hiding is all it does.
 */
interface ConnectionObserver {
    fun updateExpandView(visible: Boolean) {
        setExpandVisibility(visible)
    }

    fun setExpandVisibility(visible: Boolean) {}
}
