/*
 * Acts as a CompositionParent whose methods mostly forward to g.b, while keeping its own records
 * of child composers and observed sets. n and b raise and lower g.z by one, so each n call needs a
 * matching b call to bring it back. Composers passed to l are held in e, and sets passed to k are
 * gathered in d. Before a composer is dropped, o or q removes its c value from every gathered set.
 * The slot table is read from f, a snapshot-backed state that starts at SlotTableImpl.INITIAL.
 */
package androidx.compose.runtime

import unnamed.ComposeSlotTable
import unnamed.CompositionExtra
import unnamed.CompositionHandle
import unnamed.CompositionParent
import unnamed.ContentReference
import unnamed.ContentState
import unnamed.ExecutionContext
import unnamed.SlotTableImpl
import unnamed.StateHolder
import unnamed.StatePolicy
import unnamed.ma0
import unnamed.qb0
import unnamed.w33

class a(
    val g: qb0,
    val a: Int,
    val b: Boolean,
    val c: Boolean,
    extra: CompositionExtra
) : CompositionParent() {

    val e = LinkedHashSet<qb0>()

    val f: w33 = ParcelableSnapshotMutableState(SlotTableImpl.INITIAL, StatePolicy.DEFAULT)

    /**
     * Stays null until the first k call, so o and q must handle the null case.
     */
    var d: HashSet<MutableSet<Any?>>? = null

    override fun n() {
        g.z++
    }

    override fun l(composer: qb0) {
        e.add(composer)
    }

    override fun a(content: CompositionHandle, block: ma0) {
        g.b.a(content, block)
    }

    override fun h(): ExecutionContext {
        return g.b.h()
    }

    override fun g(): Int {
        return a
    }

    override fun c(): Boolean {
        return g.b.c()
    }

    override fun d(): Boolean {
        return b
    }

    override fun e(): Boolean {
        return c
    }

    override fun p(composition: CompositionHandle) {
        g.b.p(composition)
    }

    override fun j(scope: ContentReference): ContentState {
        return g.b.j(scope)
    }

    override fun k(set: MutableSet<Any?>) {
        // Creates the set on first use; because HashSet is used, passing the same set twice stores
        // it once.
        val observedSets = d ?: HashSet<MutableSet<Any?>>().also { d = it }
        observedSets += set
    }

    override fun i(composition: CompositionHandle) {
        val compositionContext = g.b
        val parent = g.g
        compositionContext.i(parent)
        // The parent g.g is passed to g.b before the given composition.
        compositionContext.i(composition)
    }

    override fun b() {
        g.z--
    }

    override fun o(composer: qb0) {
        val observedSets = d
        if (observedSets != null) {
            observedSets.forEach { set ->
                set.remove(composer.c)
            }
        }

        e.remove(composer)
    }

    /**
     * Releases every tracked composer at once, doing the same cleanup as o for each; when e is
     * empty, it does nothing.
     */
    fun q() {
        if (e.isNotEmpty()) {
            val observedSets = d
            if (observedSets != null) {
                e.forEach {
                    observedSets.forEach { set ->
                        set.remove(it.c)
                    }
                }
            }
            e.clear()
        }
    }

    override fun f(): ComposeSlotTable {
        // A value that is not a ComposeSlotTable makes this cast throw ClassCastException.
        return (f as StateHolder).value as ComposeSlotTable
    }

    override fun m(composition: CompositionHandle) {
        g.b.m(composition)
    }
}
