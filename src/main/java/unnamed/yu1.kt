/*
 * Holds objects in an array stack whose fill count is j, serving as a bounded pool: c pushes an
 * instance after an identity check against those held, e pops the newest, and b pushes with no
 * check. a instead stores key-value pairs in slots 2j and 2j+1 and grows the array, so j counts
 * pairs there but items elsewhere.
 */
package unnamed

import java.util.Arrays

public open class yu1 : xs3<Any> {
  @JvmField
  var i: Array<Any?>

  @JvmField
  var j: Int = 0

  public constructor() {
    i = arrayOfNulls<Any?>(256)
  }

  // kind 1 creates a pool limited to size entries; any other kind starts with room for 8.
  public constructor(size: Int, kind: Int) {
    when (kind) {
      1 -> {
        require(size > 0) { "The max pool size must be > 0" }
        i = arrayOfNulls<Any?>(size)
      }
      else -> {
        i = arrayOfNulls<Any?>(8)
        j = 0
      }
    }
  }

  /** Appends a key and its value as two consecutive slots, growing the array when needed. */
  public open fun a(key: Any?, value: Any?) {
    // With j = 3, slots 6 and 7 are needed, so the array must hold eight.
    val requiredSize = (j + 1) * 2
    val current = i
    if (requiredSize > current.size) {
      i = Arrays.copyOf(current, pu1.d(current.size, requiredSize))
    }
    jm0.h(key, value)
    val entries = i
    val count = j
    val index = count * 2
    entries[index] = key
    entries[index + 1] = value
    j = count + 1
  }

  public open fun b(dk: dk) {
    val count = j
    val items = i
    if (count < items.size) {
      items[count] = dk
      j = count + 1
    }
  }

  override fun c(instance: Any): Boolean {
    val pool = i
    var alreadyPooled = false
    for (index in 0 until j) {
      // This compares identity, not equals, so an equal but distinct object is still accepted.
      if (pool[index] === instance) {
        alreadyPooled = true
        break
      }
    }
    if (alreadyPooled) {
      throw IllegalStateException("Already in the pool!")
    }
    val count = j
    if (count < pool.size) {
      pool[count] = instance
      j = count + 1
      return true
    }
    // A full pool refuses the instance rather than growing.
    return false
  }

  override fun e(): Any? {
    val pool = i
    val count = j
    if (count > 0) {
      val last = count - 1
      val instance = pool[last] as Any
      // Clearing the slot drops the pool's reference to the returned instance.
      pool[last] = null
      j--
      return instance
    }
    return null
  }
}
