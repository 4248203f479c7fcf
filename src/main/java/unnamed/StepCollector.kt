/*
 * Acts as several flow operators in one collector, with the operator chosen by the mode that each
 * constructor sets. Each constructor stores a source, a downstream collector and a transform, and
 * emit casts them back by mode. Modes 0 and 1 accumulate into a ListHolder, mode 2 drops values
 * until the predicate first fails, mode 3 runs a database query for each value, and mode 4
 * delegates to a context helper.
 */
package unnamed

internal class StepCollector private constructor(
    private val mode: Int,
    private val source: Any?,
    private val next: Any?,
    private val transform: Any?
) : DownloadScope {

    constructor(collector: DownloadScope, database: DatabaseBase, keySelector: KeySelector) : this(
        mode = 3,
        source = database,
        next = collector,
        transform = keySelector
    )

    constructor(peerState: PeerState, collector: DownloadScope, predicate: suspend (Any?) -> Boolean) : this(
        mode = 2,
        source = peerState,
        next = collector,
        transform = predicate
    )

    constructor(holder: ListHolder, operation: ScanOperation, collector: DownloadScope) : this(
        mode = 1,
        source = holder,
        next = collector,
        transform = operation
    )

    constructor(holder: ListHolder, operation: suspend (Any?, Any?) -> Any?, collector: DownloadScope) : this(
        mode = 0,
        source = holder,
        next = collector,
        transform = operation
    )

    constructor(collector: DownloadScope, context: EmitContext) : this(
        mode = 4,
        source = context,
        next = ValueProcessorLambda(collector),
        transform = GlideModuleBase.createTransform(context)
    )

    // Each mode is a separate flow operator sharing this collector.
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val holder = source as ListHolder
                val prevItem: Any? = holder.item

                // The first value seeds the accumulator; later ones are combined with it.
                val newItem: Any? = if (prevItem === ComposeRememberKt.UNINITIALIZED) {
                    value
                } else {
                    // With addition, the inputs 1, 2 and 3 emit 1, 3 and 6.
                    val suspendBlock = transform as suspend (Any?, Any?) -> Any?
                    suspendBlock(prevItem, value)
                }

                holder.item = newItem

                val collector = next as DownloadScope
                collector.emit((source as ListHolder).item)
            }
            1 -> {
                val holder = source as ListHolder
                // Unlike mode 0 there is no seed check, so the holder's existing item is the first
                // argument even for the first value.
                val aggregateFunction = transform as suspend (Any?, Any?) -> Any?

                val result = aggregateFunction(holder.item, value)
                holder.item = result

                val collector = next as DownloadScope
                collector.emit((source as ListHolder).item)
            }
            2 -> {
                val peerState = source as PeerState
                // After one value passes, all later values are forwarded without testing.
                if (peerState.emitted) {
                    val collector = next as DownloadScope
                    collector.emit(value)
                } else {
                    val selector = transform as suspend (Any?) -> Boolean
                    // A true result drops the value and leaves the flag unset, so the next value
                    // is tested too.
                    if (selector(value)) {
                        return
                    }
                    peerState.emitted = true
                    val collector = next as DownloadScope
                    collector.emit(value)
                }
            }
            3 -> {
                val db = source as DatabaseBase
                val keySelector = transform as KeySelector

                // The incoming value is ignored, and every emission sends a fresh query result
                // downstream.
                val result = Errors.performQuery(db, true, false, keySelector)

                val collector = next as DownloadScope
                collector.emit(result)
            }
            else -> {
                // Any mode other than 0 to 3 ends up here, though only the mode 4 constructor sets
                // up this source, transform and wrapped collector.
                FlowCollectBuilder.emitInContext(
                    source as EmitContext,
                    value,
                    transform,
                    next as ValueProcessorLambda
                )
            }
        }
    }
}
