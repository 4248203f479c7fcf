/*
 * Wraps an integer pointer type as a value object: two instances are equal only when both are
 * exactly this class and hold the same type.
 */
package unnamed

class AndroidPointerIcon(
    val type: Int,
) : PointerIconType {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other?.javaClass != AndroidPointerIcon::class.java) {
            return false
        }
        return type == (other as? AndroidPointerIcon)?.type
    }

    override fun hashCode(): Int {
        return type
    }

    override fun toString(): String {
        return "AndroidPointerIcon(type=$type)"
    }
}
