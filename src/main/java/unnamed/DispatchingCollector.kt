/*
 * Routes every emitted value to one of several unrelated collection behaviours, chosen by the
 * integer kind fixed at construction, with target and extra cast to the objects that kind needs.
 * Kinds 1 to 3 forward to a downstream collector, deduplicating, cutting off at the first rejected
 * value, or running an action first. Kinds 0 and 6 hand the value to a task on another dispatcher.
 * Kinds 4, 7 and 8 react to UI interactions, and 5 delegates to an EventProcessor. Any other kind
 * treats values as subscription counts. A target or extra of the wrong type for its kind fails
 * with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.os.Build
import android.util.Log
import androidx.compose.material.ripple.RippleContainer
import androidx.compose.material.ripple.RippleHostView
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.PlaybackEntity
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.playback.MediaProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.withContext

/**
 * Collector whose behaviour is selected by [kind]; [target] and [extra] hold the
 * objects each kind works on.
 */
class DispatchingCollector(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : FlowCollector<Any?> {

    /**
     * Builds the deduplicating kind 1, with lastValue as the comparison state and downstream as
     * the receiver.
     */
    constructor(
        source: DistinctValueFlow,
        lastValue: LastValueHolder,
        downstream: FlowCollector<*>,
    ) : this(1, lastValue, downstream)

    /**
     * Emits START once, the first time the count is positive. The flag stays set, so counts 0, 1,
     * 2 send START only at 1, and a later drop to 0 sends nothing.
     */
    suspend fun onSubscriptionCount(count: Int) {
        if (count > 0) {
            val flag = target as StartedFlag
            if (!flag.started) {
                flag.started = true
                (extra as FlowCollector<Any?>).emit(ShareCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val entity = value as PlaybackEntity
                val panel = target as PlaybackPanel
                panel.dismissLoading()
                val mediaInfo: MediaInfo? = MediaProvider.instance.mMediaInfo
                val nasPath: String? = mediaInfo?.let {
                    // A null mediaInfo gives a null path. Local entities keep the path as it is,
                    // and any other entity goes through PathUtils.convert.
                    if ((extra as NasVideoEntity) is LocalVideoEntity) it.path else PathUtils.convert(it.path)
                }
                // Suspends until MetadataLoadTask completes on the main dispatcher, so the next
                // value is not handled before then.
                withContext(Dispatchers.Main, MetadataLoadTask(nasPath, panel, entity, null))
            }
            1 -> {
                val holder = target as LastValueHolder
                val previous = holder.last
                // The NO_VALUE sentinel makes the first value always pass. After that equality
                // decides, so 1, 1, 2 forwards 1 and 2.
                if (previous === FlowMarkers.NO_VALUE || previous != value) {
                    holder.last = value
                    (extra as FlowCollector<Any?>).emit(value)
                }
            }
            2 -> {
                val predicate = target as FlowPredicate
                if (predicate.invoke(value) as Boolean) {
                    (extra as FlowCollector<Any?>).emit(value)
                } else {
                    // The first value failing the predicate is not forwarded, and the exception,
                    // carrying this collector, ends emission.
                    throw AbortFlowException(this)
                }
            }
            3 -> {
                val downstream = target as FlowCollector<Any?>
                val action = extra as EachAction
                // The action runs before forwarding, so if it throws, downstream never sees the
                // value.
                action.invoke(value)
                downstream.emit(value)
            }
            4 -> {
                val interaction = value as UiInteraction
                val tracker = extra as InteractionTracker
                val active = target as InteractionList
                // Each start is kept in the list, and each end or cancel removes the start it
                // refers to, so the list holds only interactions still in progress.
                if (interaction is HoverStart || interaction is FocusStart || interaction is PressStart) {
                    active.add(interaction)
                } else if (interaction is HoverEnd) {
                    active.remove(interaction.start)
                } else if (interaction is FocusEnd) {
                    active.remove(interaction.start)
                } else if (interaction is PressEnd) {
                    active.remove(interaction.press)
                } else if (interaction is PressCanceled) {
                    active.remove(interaction.press)
                }
                val items = active.items
                val count = active.count
                // Bit 1: focus, bit 2: hover, bit 4: press.
                var mask = 0
                // Several starts of one type set the same bit. An active hover plus an active
                // press gives 2 | 4 = 6, and an empty list gives 0.
                for (index in 0 until count) {
                    val item = items[index] as UiInteraction
                    if (item is HoverStart) {
                        mask = mask or 2
                    } else if (item is FocusStart) {
                        mask = mask or 1
                    } else if (item is PressStart) {
                        mask = mask or 4
                    }
                }
                // The mask is recomputed from the whole list on every value, not adjusted step by
                // step.
                tracker.flags.setValue(mask)
            }
            5 -> {
                EventProcessor.process(target as EventProcessor, extra as ProcessorInput, value as ProcessorEvent)
            }
            6 -> {
                val event = value as PagingEvent
                // Level 2 is Log.VERBOSE, so the message is built only when verbose logging is
                // enabled for the Paging tag.
                if (Build.ID != null && Log.isLoggable("Paging", 2)) {
                    val message = "Collected $event"
                    Log.v("Paging", message, null)
                }
                val context = target as PagingCollectorContext
                // Suspends until PagingEventTask finishes on the context's dispatcher.
                withContext(
                    context.dispatcher,
                    PagingEventTask(event, context, extra as PagingEventReceiver, null)
                )
            }
            7 -> {
                val interaction = value as UiInteraction
                val ripple = target as RippleInstance
                if (interaction is PressStart) {
                    // The container is obtained once from the host view and cached on the ripple
                    // for later presses.
                    var container: RippleContainer? = ripple.rippleContainer
                    if (container == null) {
                        container = RippleContainers.obtain(ripple.hostView)
                        ripple.rippleContainer = container
                    }
                    // The host view is stored in rippleHostViewState so that a later PressEnd or
                    // PressCanceled can call d() on the same view. If no press has started, that
                    // state is null and nothing is called.
                    val view = container.getRippleHostView(ripple)
                    view.addRipple(
                        interaction,
                        ripple.bounded,
                        ripple.size,
                        ripple.radius,
                        (ripple.colorState.value as PackedColor).value,
                        (ripple.alphaState.value as RippleAlphaSet).pressedAlpha,
                        ripple.onInvalidate
                    )
                    (ripple.rippleHostViewState as SnapshotValue).value = view
                } else if (interaction is PressEnd) {
                    ((ripple.rippleHostViewState as SnapshotValue).value as RippleHostView?)?.d()
                } else if (interaction is PressCanceled) {
                    ((ripple.rippleHostViewState as SnapshotValue).value as RippleHostView?)?.d()
                } else {
                    // Hover, focus and any other non-press interactions go to the state layer,
                    // which uses extra as its coroutine scope.
                    ripple.stateLayer.handleInteraction(interaction, extra as CoroutineScope)
                }
            }
            8 -> {
                val interaction = value as UiInteraction
                val node = target as RippleDrawNode
                if (interaction is PressEvent) {
                    if (node.hasSize) {
                        node.startRipple(interaction)
                    } else {
                        // Until the node has a size, presses are queued in pendingPresses instead
                        // of started.
                        node.pendingPresses.add(interaction)
                    }
                } else {
                    var layer = node.stateLayer
                    // The state layer is created on the first non-press interaction, with the draw
                    // invalidated before it is stored.
                    if (layer == null) {
                        layer = InteractionStateLayer(node.bounded, node.rippleAlpha)
                        DrawInvalidator.invalidate(node)
                        node.stateLayer = layer
                    }
                    layer.handleInteraction(interaction, extra as CoroutineScope)
                }
            }
            else -> onSubscriptionCount((value as Number).toInt())
        }
    }
}
