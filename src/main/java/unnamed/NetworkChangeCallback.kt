/*
 * A ConnectivityManager callback shared by several owners, with kind choosing the behavior. Kind 0
 * manages an NsdDiscoveryManager multicast lock, kind 1 refreshes a NetworkTracker when link
 * addresses change, kind 2 posts a ReportTask to the main handler, and kind 3 keeps a
 * NetworkMonitor's network lists. target is cast by kind, so a target of the wrong type throws
 * ClassCastException on the first matching callback. Kinds with no case in a method either fall to
 * super or do nothing.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network

/**
 * kind and target must be created as a matching pair.
 */
class NetworkChangeCallback(
    val kind: Int,
    val target: Any
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                target as NsdDiscoveryManager
                super.onAvailable(network)
                // A held lock is released before a new one is made, so repeated onAvailable calls
                // do not leave older locks held.
                target.multicastLock?.takeIf { it.isHeld }?.release()
                target.multicastLock = target.wifiManager?.createMulticastLock("AcmeMulticastLock")
                // Reference counting means each acquire needs its own release.
                target.multicastLock?.setReferenceCounted(true)
                target.multicastLock?.acquire()
            }
            1 -> {
                target as NetworkTracker
                val context = target.context
                if (context != null) {
                    try {
                        // Any failure in this block is swallowed, leaving linkAddresses unchanged.
                        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
                        val capabilities = connectivityManager.getNetworkCapabilities(network)
                        val isCellularOrWifi = capabilities?.hasTransport(0) == true ||
                                connectivityManager.getNetworkCapabilities(network)?.hasTransport(1) == true
                        val linkProperties = connectivityManager.getLinkProperties(network)
                        // The first call only records the addresses; later calls refresh only when
                        // they differ, so A then A does nothing, but A then B stores B and
                        // refreshes.
                        if (target.linkAddresses == null) {
                            target.linkAddresses = linkProperties?.linkAddresses
                        } else if (linkProperties?.linkAddresses != target.linkAddresses) {
                            target.linkAddresses = linkProperties?.linkAddresses
                            target.refresh(target.context)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            2 -> {
                // The report is posted with true here and with false from onLost.
                ReportTask(this, true).run { ThreadUtils.handler().post(this) }
            }
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                target as NsdDiscoveryManager
                super.onLost(network)
                // Only a held lock is released; a release failure is printed, not rethrown.
                target.multicastLock?.takeIf { it.isHeld }?.let { lock ->
                    try {
                        lock.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Each service type's collection is emptied, but its key stays in the map.
                target.servicesByType.keys.forEach { type ->
                    target.servicesByType[type]?.clear()
                }
            }
            2 -> {
                ReportTask(this, false).run { ThreadUtils.handler().post(this) }
            }
            3 -> {
                target as NetworkMonitor
                // A return inside this block leaves the whole callback, so reset() is skipped when
                // either collection is null.
                synchronized(target.lock) {
                    val list = target.networkProperties ?: return
                    val netSet = target.networks ?: return
                    NetworkMonitor.LOG.log("the network is lost")
                    // The network is dropped from the list only if it was in the set.
                    if (netSet.remove(network)) {
                        list.remove(network)
                    }
                }
                // reset() runs after the lock is released.
                target.reset()
            }
            else -> super.onLost(network)
        }
    }

    override fun onUnavailable() {
        when (kind) {
            3 -> {
                target as NetworkMonitor
                synchronized(target.lock) {
                    val list = target.networkProperties ?: return
                    val netSet = target.networks ?: return
                    NetworkMonitor.LOG.log("all networks are unavailable.")
                    // Both collections are emptied under the same lock.
                    list.clear()
                    netSet.clear()
                }
                target.reset()
            }
            else -> super.onUnavailable()
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        when (kind) {
            3 -> {
                target as NetworkMonitor
                // Link changes for kind 3 are handed to the monitor as they arrive.
                target.updateLinkProperties(network, linkProperties)
            }
            else -> super.onLinkPropertiesChanged(network, linkProperties)
        }
    }

}
