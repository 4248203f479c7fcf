/*
 * Holds a context, two values of types ds0 and mf3, and a Long, with value equality: instances are
 * equal only when all four fields are equal, and the hash is built from the same fields.
 */
package unnamed

import android.content.Context

class AndroidEdgeEffectOverscrollFactory(
    val a: Context,
    val b: ds0,
    val c: Long,
    val d: mf3
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must match exactly, so a subclass instance never equals a base
        // instance, even when all fields are equal.
        if (null == other || AndroidEdgeEffectOverscrollFactory::class.java != other.javaClass) return false

        other as AndroidEdgeEffectOverscrollFactory
        if (a != other.a) return false
        if (b != other.b) return false
        if (c != other.c) return false
        if (d != other.d) return false

        return true
    }

    override fun hashCode(): Int {
        var result = a.hashCode()
        result = 31 * result + b.hashCode()
        result = 31 * result + c.hashCode()
        result = 31 * result + d.hashCode()
        return result
    }
}
