/*
 * Groups three jobs around untyped slots that each method casts to the role it needs. authorize,
 * clearLog, suspendConverter and createShareLink run one suspend call on an AivideoRemoteApi and
 * turn thrown failures into ErrorResult values. applyChanges diffs two node lists with a
 * middle-snake search and replays removals, insertions and updates onto a linked node chain.
 * attachNodes rebuilds the wrapper chain from the nodes under attachedNodes. Because configService
 * and attachedNodes are read as different types by different methods, a caller must store whatever
 * the called method casts to.
 */
package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velveza.connection.kt.VelvezaConnectionException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Every field is Any? and gets its type only at the cast in the method that reads it, so a wrong
 * or null value fails there with a cast or null error.
 */
class SearchApi(val kind: Int) : ApiService {
    /**
     * Read as a ConstraintLayout by getRoot and as a NodeOwner by attachNodes and by the wrappers
     * that applyChanges creates.
     */
    var categoryService: Any? = null
    var streamApi: Any? = null
    /**
     * Tail node that starts the wrapper chain built by attachNodes.
     */
    var daySelectedStyle: Any? = null
    /**
     * Set by attachNodes to the last node of the chain it built.
     */
    var playlistService: Any? = null
    /**
     * Read as a NodeRoot by attachNodes and applyChanges, but as an AivideoRemoteApi by
     * createShareLink.
     */
    var attachedNodes: Any? = null
    var converter: Any? = null
    /**
     * authorize reads this as an AivideoRemoteApi, while applyChanges caches its ApplyChangesState
     * here. It must be null or an ApplyChangesState when applyChanges runs, otherwise that cast
     * throws.
     */
    var configService: Any? = null

    /**
     * Each branch casts categoryService to ConstraintLayout, so the result does not depend on
     * kind.
     */
    override fun getRoot(): View = when (kind) {
        1 -> (categoryService as ConstraintLayout)
        3 -> (categoryService as ConstraintLayout)
        else -> (categoryService as ConstraintLayout)
    }

    /**
     * A null configService throws code 9354, which the first catch turns back into
     * ErrorResult(9354, ...). Timeouts, other exceptions and non-VM errors become code 9358.
     * CancellationException is an Exception, so its catch must come before the Exception catch; it
     * is rethrown so coroutine cancellation still propagates. VirtualMachineError is caught before
     * Error so it is rethrown instead of being turned into a result.
     */
    suspend fun authorize(s: String): CallResult<Any> {
        try {
            return (configService as AivideoRemoteApi?)?.run { login(s) } ?: throw com.velveza.connection.kt.VelvezaConnectionException(9354, "unable to authorized!")
        } catch (auth: VelvezaConnectionException) {
            return ErrorResult(auth.errorCode, auth.message)
        } catch (timeout: SocketTimeoutException) {
            return ErrorResult(9358, timeout.message)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (ex: Exception) {
            return ErrorResult(9358, ex.message)
        } catch (fatal: VirtualMachineError) {
            throw fatal
        } catch (err: Error) {
            return ErrorResult(9358, err.message)
        }
    }

    /**
     * newStartIndex is the new NodeList, and oldStartIndex is the offset applied to both lists.
     * Example: old size 5, new size 7, offset 1 gives element 4, ray 6, idx 5, a 15-int diagonal
     * buffer, a 20-int range stack and bound 11.
     */
    fun applyChanges(oldStartIndex: Int, oldList: NodeList, newStartIndex: NodeList, index: AbstractListItem, node: Boolean) {
        // Reuses the cached state object and overwrites all its inputs, or creates one and caches
        // it in configService.
        val state = (configService as ApplyChangesState?)?.also {
            it.current = index
            it.offset = oldStartIndex
            it.oldList = oldList
            it.newList = newStartIndex
            it.autoInvalidate = node
        } ?: ApplyChangesState(this, index, oldStartIndex, oldList, newStartIndex, node).also { configService = it }
        // Supplies the NodeOwner for wrappers created during insertion.
        val lines = state.owner
        val element = oldList.size.minus(oldStartIndex)
        val ray = newStartIndex.size.minus(oldStartIndex)
        val idx = element.plus(ray).plus(1).div(2)
        val (indexOffset, snakeStack) = IntTriple(idx * 3) to IntTriple(4 * idx)
        // The first range covers all of old [0, element) and all of new [0, ray).
        snakeStack.push(0, element, 0, ray)
        val bound = idx * 2 + 1
        // former holds the furthest forward x per diagonal and latter the furthest backward x,
        // each indexed by k + center.
        val (former, latter) = IntArray(bound) to IntArray(bound)
        val result = IntArray(5)
        // Myers diff: take a range off the stack, find its middle snake, record the diagonal
        // and push the two remaining sub-ranges
        while (snakeStack.size != 0) {
            // Pops the top range, stored as four ints (oldStart, oldEnd, newStart, newEnd).
            val data = snakeStack.data
            val newEnd = data[snakeStack.size - 1]
            val newStart = data[snakeStack.size - 2]
            val oldEnd = data[snakeStack.size - 3]
            val oldStart = data[snakeStack.size - 4]
            snakeStack.size -= 4
            val oldSize = oldEnd - oldStart
            val newSize = newEnd - newStart
            // A range with an empty side has no matches to find; the replay later treats its items
            // as plain removals or insertions.
            if (oldSize < 1 || newSize < 1)
                continue

            val maxD = (oldSize + newSize + 1) / 2
            val center = bound / 2
            // Seeds both passes so that diagonal 0 at d = 0 starts at oldStart going forward and
            // at oldEnd going backward.
            former[center + 1] = oldStart
            latter[center + 1] = oldEnd
            var found = false
            var d = 0
            while (d < maxD) {
                val delta = oldSize - newSize
                val low = -d
                // With an odd size difference the paths can only meet during the forward pass;
                // with an even difference, only during the backward pass.
                val checkInForward = (Math.abs(delta) and 1) == 1
                var k = low
                while (k <= d) {
                    val xStart: Int
                    var x: Int
                    // Steps right from diagonal k-1 (a removal, x+1) when that reaches further;
                    // otherwise steps down from k+1 (an insertion, same x).
                    if (k != low && (k == d || former[k + 1 + center] <= former[k - 1 + center])) {
                        xStart = former[k - 1 + center]
                        x = xStart + 1
                    } else {
                        xStart = former[k + 1 + center]
                        x = xStart
                    }
                    // Derives y from x and the diagonal: (x - oldStart) - (y - newStart) = k.
                    var y = x - oldStart + newStart - k
                    // The point before the single non-diagonal step, which becomes the snake's
                    // start.
                    val yStart = if (d != 0 && x == xStart) y - 1 else y
                    while (x < oldEnd && y < newEnd && state.itemsMatch(x, y)) {
                        ++x
                        ++y
                    }
                    former[center + k] = x
                    if (checkInForward) {
                        val backwardK = delta - k
                        // Meets the backward path when the backward x on the matching diagonal is
                        // at or before the forward x. result[4] = 0 marks a forward snake.
                        if (backwardK >= low + 1 && backwardK <= d - 1 && latter[center + backwardK] <= x) {
                            result[0] = xStart
                            result[1] = yStart
                            result[2] = x
                            result[3] = y
                            result[4] = 0
                            found = true
                            break
                        }
                    }
                    k += 2
                }
                if (found) break
                val checkInBackward = (delta and 1) == 0
                var adjusted = low
                while (adjusted <= d) {
                    val xStart: Int
                    var x: Int
                    if (adjusted != low && (adjusted == d || latter[adjusted + 1 + center] >= latter[adjusted - 1 + center])) {
                        xStart = latter[adjusted - 1 + center]
                        x = xStart - 1
                    } else {
                        xStart = latter[adjusted + 1 + center]
                        x = xStart
                    }
                    // Backward diagonals are measured from the range end, so y is derived from
                    // (oldEnd, newEnd).
                    var y = newEnd - (oldEnd - x - adjusted)
                    val yStart = if (d != 0 && x == xStart) y + 1 else y
                    while (x > oldStart && y > newStart && state.itemsMatch(x - 1, y - 1)) {
                        --x
                        --y
                    }
                    latter[center + adjusted] = x
                    if (checkInBackward) {
                        val forwardK = delta - adjusted
                        // A backward snake (result[4] = 1) runs from the reached (x, y) to the
                        // point before its step.
                        if (forwardK >= low && forwardK <= d && former[center + forwardK] >= x) {
                            result[0] = x
                            result[1] = y
                            result[2] = xStart
                            result[3] = yStart
                            result[4] = 1
                            found = true
                            break
                        }
                    }
                    adjusted += 2
                }
                if (found) break
                d++
            }
            if (!found)
                continue
            // Records a diagonal only when the snake moves in both lists.
            if (Math.min(result[2] - result[0], result[3] - result[1]) > 0) {
                var diagonalX = result[0]
                var diagonalY = result[1]
                val newLength = result[3] - diagonalY
                var diagonalSize = result[2] - diagonalX
                // Unequal extents mean the snake includes one removal or insertion. Example: (2,3)
                // to (5,7), forward: extents 3 and 4, so the diagonal starts at (2,4) with size 3.
                if (newLength != diagonalSize) {
                    diagonalSize = Math.min(diagonalSize, newLength)
                    val reverse = result[4] != 0
                    val moreNew = result[3] - result[1] > result[2] - result[0]
                    // the diagonal starts after the extra insertion or removal of a forward snake
                    if (moreNew && !reverse) diagonalY++
                    if (!moreNew && !reverse) diagonalX++
                }
                indexOffset.pushDiagonal(diagonalX, diagonalY, diagonalSize)
            }
            // Pushes the parts before and after the snake so each is searched on its own.
            snakeStack.push(oldStart, result[0], newStart, result[1])
            snakeStack.push(result[2], oldEnd, result[3], newEnd)
        }
        val array = indexOffset.size
        if (array % 3 != 0) checkFailed("Array size not a multiple of 3")
        // Sorts the triples by x and then y so the replay moves forward through both lists.
        if (array > 3) {
            sortTriples(indexOffset.data, array)
        }
        // A zero-size sentinel at (element, ray) makes the loop handle the removals and insertions
        // after the last diagonal.
        indexOffset.pushDiagonal(element, ray, 0)
        var oldIndex = 0
        var newIndex = 0
        var i = 0
        // For each diagonal, removes old items before its start, inserts new items before its
        // start, then walks its matched items.
        while (i < indexOffset.size) {
            val data = indexOffset.data
            val x = data[i + 0]
            val elements = data[i + 2]
            val removeEnd = x - elements
            val insertEnd = data[i + 1] - elements
            i += 3
            while (oldIndex < removeEnd) {
                // Moves current back through prev. When flag bit 2 is set, the child's wrapper is
                // first unlinked from the wrapper chain and its neighbours are propagated.
                val child = state.current.prev!!
                if ((child.flags and 2) != 0) {
                    val currentCopy = child.link!!
                    val nextCopy = currentCopy.next
                    val prevCopy = currentCopy.prev!!
                    nextCopy?.prev = prevCopy
                    prevCopy.next = nextCopy
                    propagateNode(lines, state.current, prevCopy)
                }
                state.current = detachNode(child)
                oldIndex++
            }
            while (newIndex < insertEnd) {
                val t = attachNode(state.newList.items[state.offset + newIndex] as NodeEntry, state.current)
                state.current = t
                // Links a new wrapper after the predecessor's link mn, or shares mn when there are
                // no modifiers, then attaches and invalidates right away. Otherwise it only marks
                // the node as pendingInsert.
                if (state.autoInvalidate) {
                    val m1 = t.prev!!
                    val mn = m1.link!!
                    (state.current).nodeModifiersOf()?.let {
                        NodeWrapper(lines.categoryService as NodeOwner, it).also { np ->
                            (state.current).setNodeLink(np)
                            propagateNode(lines, state.current, np)
                            np.next = mn.next
                            np.prev = mn
                            mn.next = np
                        }
                    } ?: (state.current).setNodeLink(mn)
                    (state.current).onAttach()
                    (state.current).onNodesAttached()
                    val tk = state.current
                    // Invalidation needs the node to be attached after onAttach.
                    if (!tk.attached) checkFailed("autoInvalidateInsertedNode called on unattached node")
                    InvalidationHelper.autoInvalidateNode(tk, -1, 1)
                } else {
                    t.pendingInsert = true
                }
                newIndex++
            }
            for (i2 in 0 until elements) {
                state.current = state.current.prev!!
                val oldEntry = state.oldList.items[state.offset + oldIndex] as NodeEntry
                val newEntry = state.newList.items[state.offset + newIndex] as NodeEntry
                // Matched positions call updateNode only when the entries differ.
                if (oldEntry != newEntry) {
                    updateNode(oldEntry, newEntry, state.current)
                }
                oldIndex++
                newIndex++
            }
        }
        // Prefix OR: each node's aggregateFlags holds its own flags ORed with those of all earlier
        // nodes. For flags 1, 2, 0 this gives 1, 3, 3. The walk stops at null or the tail
        // sentinel.
        var ein = (attachedNodes as NodeRoot).first
        var z = 0
        while (ein != null && ein !== TailSentinel.instance) {
            z = z or ein.flags
            ein.aggregateFlags = z
            ein = ein.next
        }
    }

    /**
     * Insertion sort of (x, y, size) triples by x and then y. size counts ints and must be a
     * multiple of 3. It is stable, so equal keys keep their order.
     */
    private fun sortTriples(data: IntArray, size: Int) {
        var i = 3
        while (i < size) {
            val x = data[i]
            val y = data[i + 1]
            val s = data[i + 2]
            var j = i - 3
            while (j >= 0 && (data[j] > x || (data[j] == x && data[j + 1] > y))) {
                data[j + 3] = data[j]
                data[j + 4] = data[j + 1]
                data[j + 5] = data[j + 2]
                j -= 3
            }
            data[j + 3] = x
            data[j + 4] = y
            data[j + 5] = s
            i += 3
        }
    }

    /**
     * A null converter gives code 9336; any other Exception or Error becomes code 8888.
     */
    suspend fun clearLog(): CallResult<Any> {
        return try {
            return (converter as AivideoRemoteApi?)?.run { cleanLog() } ?: throw VelvezaConnectionException(9336, "unable to clear log!")
        } catch (authExpired: VelvezaConnectionException) {
            ErrorResult(authExpired.errorCode, authExpired.message)
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (err: Error) {
            ErrorResult(8888, err.message)
        }
    }

    /**
     * Same mapping as clearLog, with code 9339 when converter is null.
     */
    suspend fun suspendConverter(): CallResult<Any> {
        return try {
            return (converter as AivideoRemoteApi?)?.run { suspendTask() } ?: throw VelvezaConnectionException(9339, "unable to suspend converter!")
        } catch (authExpired: VelvezaConnectionException) {
            ErrorResult(authExpired.errorCode, authExpired.message)
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (err: Error) {
            ErrorResult(8888, err.message)
        }
    }

    /**
     * Walks the nodes from attachedNodes.first. A node with modifiers gets a NodeWrapper, reused
     * from its link or newly created, appended to the chain that starts at the daySelectedStyle
     * tail. A node without modifiers links to the current chain end instead.
     */
    fun attachNodes() {
        val lp = categoryService as NodeOwner
        var prev: BaseNode = daySelectedStyle as NodeTail
        var z = (attachedNodes as NodeRoot).first
        while (z != null) {
            val modifiers = z.nodeModifiersOf()
            if (modifiers != null) {
                val link = z.link
                val wrapper: NodeWrapper
                if (link != null) {
                    wrapper = link as NodeWrapper
                    val previous = wrapper.modifiers
                    wrapper.updateModifiers(modifiers)
                    // A reused wrapper gets new modifiers; its disposable is invalidated when the
                    // old modifiers value is not z itself.
                    if (previous !== z) {
                        wrapper.disposable?.invalidate()
                    }
                } else {
                    wrapper = NodeWrapper(lp, modifiers)
                    z.setNodeLink(wrapper)
                }
                prev.next = wrapper
                wrapper.prev = prev
                prev = wrapper
            } else {
                z.setNodeLink(prev)
            }
            z = z.next
        }
        val parent = lp.parent()
        // Ends the chain at the parent's tail, or at null when there is no parent.
        prev.next = if (parent != null) parent.nodeChain.daySelectedStyle as NodeTail? else null
        playlistService = prev
    }

    /**
     * Passes all nine arguments unchanged to addShare on attachedNodes. A null attachedNodes gives
     * code 9328, and other failures give code 8888.
     */
    suspend fun createShareLink(s: Int, s1: Int, s2: Int, s3: String, s4: String, i: Int, l: Long,
                                l1: Long, s5: String): CallResult<Any> {
        return try {
            return (attachedNodes as AivideoRemoteApi?)?.run { addShare(s, s1, s2, s3, s4, i, l, l1, s5) } ?: throw VelvezaConnectionException(9328, "unable to create sharelink!")
        } catch (authExpired: VelvezaConnectionException) {
            ErrorResult(authExpired.errorCode, authExpired.message)
        } catch (ex: Exception) {
            ErrorResult(8888, ex.message)
        } catch (err: Error) {
            ErrorResult(8888, err.message)
        }
    }
}
