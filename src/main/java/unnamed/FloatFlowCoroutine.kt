/*
 * Scrolls the owner's target along y only, using the scroll-by-offset action from its semantics
 * config, and returns the y part of the offset that the action reports.
 */
package unnamed

class FloatFlowCoroutine(val owner: ScreenController) {

    suspend operator fun invoke(value: Float): Float {
        val semantics = owner.target.semantics
        // A target whose config has no scroll-by-offset action makes this throw
        // IllegalStateException before any scrolling.
        val scrollByOffset = semantics.config.getOrNull(ScrollActions.scrollByOffset)
                as (suspend (PackedOffset) -> PackedOffset)?
            ?: throw IllegalStateException("Required value was null.")
        owner.target.semantics.get(ScrollProperties.axisRange) as AxisRange
        // x = 0 in the high 32 bits, y = value in the low 32 bits
        val packed = (0.0f.toRawBits().toLong() shl 32) or (value.toRawBits().toLong() and 0xFFFFFFFFL)
        val result = scrollByOffset(PackedOffset(packed))
        // Keeps only the low 32 bits, the y half, of the returned packed offset and reads them
        // back as a float.
        return Float.fromBits((result.packedValue and 0xFFFFFFFFL).toInt())
    }
}
