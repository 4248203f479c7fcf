/*
 * Wraps a handful of untyped slots whose contents depend on which constructor built the object,
 * recorded in kind: nothing, a set of views and values, a layout node with its inner layer, or
 * calendar styles and a fill paint read from the theme. The suspend query methods cast one slot to
 * AivideoRemoteApi and call it. They turn a null answer or a thrown exception into a
 * ResultWrapper.Failure that carries a numeric code. The companion's static helpers edit a chain
 * of nodes joined by parent and child links: they insert a node below a parent, update it in
 * place, remove it, and push a layer up through its parents.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velveza.connection.kt.VelvezaConnectionException
import kotlin.coroutines.cancellation.CancellationException

// Holds the constructors, the remote converter and category queries, and the static helpers
// that insert, update and remove chain nodes.
class ApiClient : ApiService {
    /**
     * Records which constructor ran: 0 for the empty one, 5 for the layout-node one, 2 for the
     * theme one, and whatever the caller passes for the view one.
     */
    @JvmField
    val kind: Int
    /**
     * Like the slots below, this holds whatever the chosen constructor put here, and the methods
     * cast it on use, so a slot holding another type throws at the cast.
     */
    @JvmField
    var categoryService: Any? = null
    @JvmField
    var streamApi: Any? = null
    @JvmField
    var daySelectedStyle: Any? = null
    @JvmField
    var playlistService: Any? = null
    @JvmField
    var yearStyle: Any? = null
    @JvmField
    var converter: Any? = null
    @JvmField
    var converterService: Any? = null
    @JvmField
    var configService: Any? = null

    constructor() {
        kind = 0
    }

    constructor(
        root: ConstraintLayout,
        firstView: View,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        lastView: View,
        kind: Int
    ) {
        this.kind = kind
        categoryService = root
        daySelectedStyle = firstView
        playlistService = first
        yearStyle = second
        converter = third
        converterService = fourth
        streamApi = fifth
        configService = lastView
    }

    constructor(node: LayoutTreeNode) {
        kind = 5
        categoryService = node
        // One InnerLayer fills both daySelectedStyle and playlistService, and its tail node fills
        // both yearStyle and converter, so updateCoordinators later replacing playlistService
        // leaves daySelectedStyle on the original layer.
        val inner = InnerLayer(node)
        daySelectedStyle = inner
        playlistService = inner
        yearStyle = inner.tailNode
        converter = yearStyle
    }

    constructor(context: Context) {
        kind = 2
        // Resolves the theme's materialCalendarStyle attribute to a style resource and reads the
        // MaterialCalendar attributes from it; resolveOrThrow is also given the calendar class's
        // canonical name.
        val array = context.obtainStyledAttributes(
            AttrResolver.resolveOrThrow(
                AttrIds.materialCalendarStyle, context,
                com.google.android.material.datepicker.l::class.java.canonicalName
            ).data,
            StyleableIds.MaterialCalendar
        )
        // A style attribute missing from the theme yields resource id 0, which is handed to
        // ItemStyleFactory.create unchanged.
        categoryService = ItemStyleFactory.create(context, array.getResourceId(StyleableIds.MaterialCalendar_dayStyle, 0))
        streamApi = ItemStyleFactory.create(context, array.getResourceId(StyleableIds.MaterialCalendar_dayInvalidStyle, 0))
        daySelectedStyle = ItemStyleFactory.create(context, array.getResourceId(StyleableIds.MaterialCalendar_daySelectedStyle, 0))
        playlistService = ItemStyleFactory.create(context, array.getResourceId(StyleableIds.MaterialCalendar_dayTodayStyle, 0))
        val list: ColorStateList = ColorResources.getColorStateList(context, array, StyleableIds.MaterialCalendar_rangeFillColor)
        yearStyle = ItemStyleFactory.create(context, array.getResourceId(StyleableIds.MaterialCalendar_yearStyle, 0))
        converter = ItemStyleFactory.create(context, array.getResourceId(StyleableIds.MaterialCalendar_yearSelectedStyle, 0))
        converterService = ItemStyleFactory.create(context, array.getResourceId(StyleableIds.MaterialCalendar_yearTodayStyle, 0))
        // The paint keeps only the default colour of the range fill list, so state-specific
        // colours are dropped.
        val paint = Paint()
        configService = paint
        paint.color = list.defaultColor
        // Recycled last, after every attribute and the colour list have been read, because a
        // TypedArray must not be read once it has gone back to the pool.
        array.recycle()
    }

    /**
     * A null state from the converter is raised as error 9333 so that the first catch turns it
     * into a Failure with that code. Cancellation is rethrown to the caller. Any other Exception
     * or Error becomes a Failure with code 8888.
     */
    suspend fun getConvertingInfo(): Any {
        val outcome: Any = try {
            // A null converter and a null answer end in the same place: the nullable cast passes
            // null through, so either case throws 9333. A converter of some other type fails the
            // cast and is reported as 8888.
            val state = (converter as AivideoRemoteApi?)?.getState()
            if (state != null) {
                state
            } else {
                throw VelvezaConnectionException(9333, "unable to get converting info!")
            }
        } catch (e: VelvezaConnectionException) {
            ResultWrapper.Failure(e.errorCode, e.message)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultWrapper.Failure(8888, e.message)
        } catch (e: Error) {
            ResultWrapper.Failure(8888, e.message)
        }
        return outcome
    }

    /**
     * Follows the same pattern on the converter slot, using code 9332 when no tasks come back.
     */
    suspend fun getConverterTasks(): Any {
        val outcome: Any = try {
            val tasks = (converter as AivideoRemoteApi?)?.getTask()
            if (tasks != null) {
                tasks
            } else {
                throw VelvezaConnectionException(9332, "unable to get converter tasks!")
            }
        } catch (e: VelvezaConnectionException) {
            ResultWrapper.Failure(e.errorCode, e.message)
        } catch (e: Exception) {
            ResultWrapper.Failure(8888, e.message)
        } catch (e: Error) {
            ResultWrapper.Failure(8888, e.message)
        }
        return outcome
    }

    /**
     * Passes all six ints unchanged to getFavorites on categoryService and reports 9302 when no
     * list comes back.
     */
    suspend fun getCategoryList(
        first: Int,
        second: Int,
        third: Int,
        fourth: Int,
        fifth: Int,
        sixth: Int
    ): Any {
        val outcome: Any = try {
            val categories = (categoryService as AivideoRemoteApi?)?.getFavorites(first, second, third, fourth, fifth, sixth)
            if (categories != null) {
                categories
            } else {
                throw VelvezaConnectionException(9302, "unable to get category list!")
            }
        } catch (e: VelvezaConnectionException) {
            ResultWrapper.Failure(e.errorCode, e.message)
        } catch (e: Exception) {
            ResultWrapper.Failure(8888, e.message)
        } catch (e: Error) {
            ResultWrapper.Failure(8888, e.message)
        }
        return outcome
    }

    /**
     * Uses code 9307, the same as getSourceInfo, so the two failures cannot be told apart by code
     * alone.
     */
    suspend fun getSourceById(sourceId: Int): Any {
        val outcome: Any = try {
            val source = (categoryService as AivideoRemoteApi?)?.getGroup(sourceId)
            if (source != null) {
                source
            } else {
                throw VelvezaConnectionException(9307, "unable to get source!")
            }
        } catch (e: VelvezaConnectionException) {
            ResultWrapper.Failure(e.errorCode, e.message)
        } catch (e: Exception) {
            ResultWrapper.Failure(8888, e.message)
        } catch (e: Error) {
            ResultWrapper.Failure(8888, e.message)
        }
        return outcome
    }

    suspend fun getSourceInfo(): Any {
        val outcome: Any = try {
            val source = (categoryService as AivideoRemoteApi?)?.getGroupDetail()
            if (source != null) {
                source
            } else {
                throw VelvezaConnectionException(9307, "unable to get source!")
            }
        } catch (e: VelvezaConnectionException) {
            ResultWrapper.Failure(e.errorCode, e.message)
        } catch (e: Exception) {
            ResultWrapper.Failure(8888, e.message)
        } catch (e: Error) {
            ResultWrapper.Failure(8888, e.message)
        }
        return outcome
    }

    /**
     * This is the only query that goes through converterService; a null result is reported as
     * 9342.
     */
    suspend fun getSourceLanguageList(): Any {
        val outcome: Any = try {
            val languages = (converterService as AivideoRemoteApi?)?.getLanguages()
            if (languages != null) {
                languages
            } else {
                throw VelvezaConnectionException(9342, "unable to get source language list!")
            }
        } catch (e: VelvezaConnectionException) {
            ResultWrapper.Failure(e.errorCode, e.message)
        } catch (e: Exception) {
            ResultWrapper.Failure(8888, e.message)
        } catch (e: Error) {
            ResultWrapper.Failure(8888, e.message)
        }
        return outcome
    }

    companion object {
        @Volatile
        @JvmField
        var INSTANCE: ApiClient? = null

        @JvmField
        val objectPool: ObjectPool = ObjectPool(9)

        // Walks up from the given node, handing the layer to each parent until the sentinel
        // head is reached or a node with kind bit 2 stops the walk.
        @JvmStatic
        fun updateCoordinators(client: ApiClient, node: ChainNode, layer: NodeLayer) {
            // The walk starts at the node's parent, so the node itself is never updated. If it
            // runs off a null parent without meeting the head, it ends without touching the
            // client.
            var current: ChainNode? = node.parent
            while (current != null) {
                // Reaching the head means no parent carried bit 2. The layer is then wrapped by
                // the inner coordinator of the enclosing layout node's chain, or by null at the
                // root, and becomes playlistService. The cast requires a client built from a
                // LayoutTreeNode.
                if (current === NodeChains.sentinelHead) {
                    val parentNode = (client.categoryService as LayoutTreeNode).findParent()
                    layer.wrappedBy = if (parentNode != null) parentNode.chain.innerCoordinator as InnerLayer else null
                    client.playlistService = layer
                    return
                }
                // Take the chain head ← A(kindSet 1) ← B(kindSet 2) ← node: B stops the walk at
                // once and nothing is updated. With B at kindSet 0 instead, B and then A are
                // updated, and the head branch runs.
                if ((current.kindSet and 2) != 0) {
                    break
                }
                current.updateCoordinator(layer)
                current = current.parent
            }
        }

        // Creates the node for the element and links it in directly below the given parent.
        @JvmStatic
        fun createChildNode(element: ChainElement, parent: ChainNode): ChainNode {
            val node: ChainNode
            // An element that builds its own node gets a kind set computed from that node. Any
            // other element is wrapped in a CompatNode whose kind set comes from the element and
            // whose read set starts empty.
            if (element is NodeElement<*>) {
                node = element.create()
                node.kindSet = NodeKinds.kindSetOfNode(node)
            } else {
                val compat = CompatNode()
                compat.kindSet = NodeKinds.kindSetOfElement(element)
                compat.element = element
                compat.readValues = HashSet()
                node = compat
            }
            // A newly created node must not already be attached, since it is only flagged for
            // attachment here.
            if (node.isAttached) {
                Checks.fail("A ModifierNodeElement cannot return an already attached node from create() ")
            }
            node.pendingAttach = true
            // Splices the node between parent and its old child, so P → C becomes P → N → C with
            // links set both ways. If parent had no child, node.child is left as it was.
            val formerChild = parent.child
            if (formerChild != null) {
                formerChild.parent = node
                node.child = formerChild
            }
            parent.child = node
            node.parent = parent
            return node
        }

        /**
         * Updates the node in place when both old and new elements are NodeElements; otherwise the
         * node must be a CompatNode, which swaps its element. An attached node is invalidated at
         * once, while an unattached one is only flagged with pendingUpdate.
         */
        @JvmStatic
        fun updateNode(previous: ChainElement, element: ChainElement, node: ChainNode) {
            if (previous is NodeElement<*> && element is NodeElement<*>) {
                val head = NodeChains.sentinelHead
                @Suppress("UNCHECKED_CAST")
                (element as NodeElement<ChainNode>).update(node)
                if (node.isAttached) {
                    NodeKinds.invalidateUpdated(node)
                    return
                }
                node.pendingUpdate = true
                return
            }
            if (node is CompatNode) {
                // While attached, the old element is torn down before the swap and the new one set
                // up afterwards with initialize(false), so element and kind set change together.
                if (node.isAttached) {
                    node.uninitialize()
                }
                node.element = element
                node.kindSet = NodeKinds.kindSetOfElement(element)
                if (node.isAttached) {
                    node.initialize(false)
                }
                if (node.isAttached) {
                    NodeKinds.invalidateUpdated(node)
                    return
                }
                node.pendingUpdate = true
                return
            }
            // This is reached when one element is a NodeElement and the other is not, on a node
            // that is not a CompatNode.
            Checks.fail("Unknown Modifier.Node type")
        }

        // Detaches the node if needed, unlinks it and returns its former parent.
        @JvmStatic
        fun removeNode(node: ChainNode): ChainNode {
            val attached = node.isAttached
            if (attached) {
                val cache = NodeKinds.cache
                if (!attached) {
                    Checks.fail("autoInvalidateRemovedNode called on unattached node")
                }
                // Invalidation and the detach steps run only for an attached node, and they happen
                // before any links are cut.
                NodeKinds.invalidate(node, -1, 2)
                node.runDetachLifecycle()
                node.markAsDetached()
            }
            // Joins the child straight to the parent, so P → N → C becomes P → C and N loses both
            // links.
            val child = node.child
            val parent = node.parent
            if (child != null) {
                child.parent = parent
                node.child = null
            }
            if (parent != null) {
                parent.child = child
                node.parent = null
            }
            // A node without a parent is still unlinked from its child, but then the !! throws
            // NullPointerException, so callers must pass a node that has a parent.
            return parent!!
        }
    }
}
