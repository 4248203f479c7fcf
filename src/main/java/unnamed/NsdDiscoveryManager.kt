/*
 * Runs DNS-SD discovery as a lifecycle observer for every type in serviceTypes. ON_CREATE obtains
 * the system services and registers a Wi-Fi network callback, and ON_START starts discovery with
 * one DiscoveryListenerImpl per type not yet in discoveredTypes. ON_STOP marks discovered types
 * for stopping and clears the resolve queue; it stops them at once unless a resolve is in
 * progress, in which case resolveNextService stops them once the queue drains. Found services are
 * kept per type and replaced by name. ON_DESTROY unregisters the callback, releases any held
 * multicast lock and drops the service references.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.velveza.aivideo.application.AiVideoApplication

class NsdDiscoveryManager : LifecycleEventObserver {
    var nsdManager: NsdManager? = null
    var wifiManager: WifiManager? = null
    var connectivityManager: ConnectivityManager? = null
    var multicastLock: WifiManager.MulticastLock? = null
    /**
     * While true, ON_STOP leaves the stop to resolveNextService, which sets this back to false
     * when the queue is empty.
     */
    var resolving: Boolean = false
    /**
     * Both lateinit fields must be assigned before ON_CREATE and ON_START; otherwise reading them
     * throws UninitializedPropertyAccessException.
     */
    lateinit var application: AiVideoApplication
    lateinit var serviceTypes: List<String>
    /**
     * FIFO queue of services waiting to be resolved; resolveNextService treats the first entry as
     * the one just resolved.
     */
    val pendingResolves = ArrayList<NsdServiceInfo>()

    /**
     * Discovered services grouped by service type, at most one entry per service name within a
     * type.
     */
    val servicesByType = HashMap<String, ArrayList<NsdServiceInfo>>()
    /**
     * The discovery listener started for each type, which stopServiceDiscovery needs in order to
     * stop that type.
     */
    val discoveryListeners = HashMap<String, NsdManager.DiscoveryListener>()
    val discoveredTypes = HashSet<String>()
    /**
     * Types whose discovery stop was requested by ON_STOP; resolveNextService stops each of them
     * once the queue is empty.
     */
    val stoppingTypes = HashSet<String>()

    val networkCallback = NetworkChangeCallback(0, this)
    val resolveListener = ResolveListenerImpl(this)

    /**
     * A type with no entry gets a new empty list that is not put into the map, so changes to it
     * are not kept.
     */
    fun getServicesForType(type: String): ArrayList<NsdServiceInfo> {
        return servicesByType[type] ?: ArrayList()
    }

    /**
     * For example, if the list for a type holds a service named "tv" and another "tv" arrives, the
     * old entry is removed and the new one appended. When the map has no list for the type,
     * nothing is removed or added.
     */
    fun storeService(service: NsdServiceInfo) {
        // Replace an entry with the same service name, if any
        servicesByType[service.serviceType]?.let {
            it.find { info -> info.serviceName == service.serviceName }?.let {
                servicesByType[service.serviceType]?.remove(it)
            }
        }
        servicesByType[service.serviceType]?.add(service)
        // A null conversion result ends the method here; a non-null one is passed to the Gson
        // call.
        ComposeKt.toAutoScanInfo(service)?.let {
            com.google.gson.a().g(it)
        }
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when(event) {
            Lifecycle.Event.ON_CREATE -> {
                // All three managers come from the application context, so they do not hold a
                // reference to a shorter-lived context.
                wifiManager = (application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
                connectivityManager = application.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                nsdManager = (application.applicationContext.getSystemService(Context.NSD_SERVICE) as NsdManager)

                // The network callback is limited to networks with Wi-Fi transport.
                val request = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build()
                connectivityManager?.registerNetworkCallback(request, networkCallback)
            }

            Lifecycle.Event.ON_START -> {
                for (serviceType in serviceTypes) {
                    if (!discoveredTypes.contains(serviceType)) {
                        // Each start creates a new listener and overwrites the map entry for that
                        // type, so ON_STOP stops the most recent listener.
                        val listener = DiscoveryListenerImpl(this)
                        discoveryListeners[serviceType] = listener
                        nsdManager?.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, listener)
                    }
                }
            }

            Lifecycle.Event.ON_STOP -> {
                for (serviceType in serviceTypes) {
                    if (discoveredTypes.contains(serviceType)) {
                        // For example, if a resolve is running at stop time, the type is only
                        // recorded here and the queue is emptied, so the next resolveNextService
                        // call finds nothing left and stops it.
                        stoppingTypes.add(serviceType)
                        pendingResolves.clear()
                        if (!resolving) {
                            nsdManager?.stopServiceDiscovery(discoveryListeners[serviceType])
                        }
                    }
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                // ConnectivityManager throws if the callback was never registered, for example
                // when ON_CREATE did not run; the exception is printed and teardown continues.
                try {
                    connectivityManager?.unregisterNetworkCallback(networkCallback)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                multicastLock?.let {
                    // release is only called while the lock is held, because releasing an unheld
                    // lock throws.
                    if (it.isHeld) {
                        multicastLock?.release()
                    }
                }
                multicastLock = null
                wifiManager = null
                connectivityManager = null
                nsdManager = null
            }

            else -> {}
        }
    }

    companion object {
        @JvmField
        var instance: NsdDiscoveryManager? = null
        @JvmField
        val lock = IndexedLambda(22)

        // Drops the resolved head of the queue and resolves the next one;
        // when the queue is empty, stops discovery for the types waiting to stop
        @JvmStatic
        fun resolveNextService(manager: NsdDiscoveryManager) {
            // For example, with a queue of A and B, the first call drops A and resolves B; the
            // next call drops B, finds the queue empty, clears resolving and stops every type in
            // stoppingTypes.
            val pendingResolves = manager.pendingResolves
            if (pendingResolves.isNotEmpty()) {
                pendingResolves.removeFirstOrNull()
            }
            if (pendingResolves.isNotEmpty()) {
                pendingResolves.first().serviceName
                manager.nsdManager?.resolveService(pendingResolves.first(), manager.resolveListener)
            } else {
                manager.resolving = false
                for (serviceType in manager.stoppingTypes) {
                    pendingResolves.clear()
                    manager.nsdManager?.stopServiceDiscovery(manager.discoveryListeners[serviceType])
                }
            }
        }
    }
}
