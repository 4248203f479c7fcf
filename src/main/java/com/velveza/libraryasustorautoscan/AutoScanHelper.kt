/*
 * Discovers DNS-SD services of the configured types on Wi-Fi, resolves each one found and keeps
 * the latest result per service name for each type, reporting each convertible result to one
 * registered listener. The singleton is bound once to the process lifecycle: creation fetches the
 * system managers and watches Wi-Fi to hold a multicast lock, foreground start and stop begin and
 * end discovery, and destruction releases everything. Found services queue in mDiscoveryList;
 * before Android 14 they are resolved one at a time through mResolveListener and chained by
 * resolvedNextItem, while newer versions hand each to AutoScanUtility. A stop requested during a
 * resolve is deferred until that chain drains, and onDiscoveryStopped restarts discovery if the
 * app is back in the foreground.
 */
package com.velveza.libraryasustorautoscan

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.velveza.libraryasustorautoscan.data.AutoScanInfo
import com.velveza.libraryasustorautoscan.log.LogTool
import com.google.gson.Gson

class AutoScanHelper : LifecycleEventObserver {
    companion object {
        private const val TAG = "AutoScanHelper"
        private var mInstance: AutoScanHelper? = null

        /**
         * Creates the shared instance under the companion's lock the first time; the second null
         * check keeps two threads that both passed the first check from each creating one.
         */
        fun getInstance(): AutoScanHelper {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = AutoScanHelper()
                    }
                }
            }

            return mInstance!!
        }
    }

    interface OnServiceResolvedListener {
        fun onScanServiceUpdated(autoScanInfo: AutoScanInfo)
    }

    private var mServiceResolvedListener: OnServiceResolvedListener? = null
    private var mConnectivityManager: ConnectivityManager? = null
    private var mMulticastLock: WifiManager.MulticastLock? = null
    private var mNsdManager: NsdManager? = null
    private var mWifiManager: WifiManager? = null
    private var isResolving = false

    /**
     * Queue of found services awaiting resolution; on the pre-Android 14 path its head is the
     * service being resolved, and resolvedNextItem pops it when that resolve ends.
     */
    private val mDiscoveryList = ArrayList<NsdServiceInfo>()
    /**
     * A type's list is created in onDiscoveryStarted and dropped in onDiscoveryStopped, so results
     * for a type not being discovered are not stored.
     */
    private val mResolvedDeviceListMap = HashMap<String, ArrayList<NsdServiceInfo>>()
    /**
     * Keeps the listener each discovery was started with, because NsdManager stops a discovery by
     * that same listener instance.
     */
    private val mDiscoveryListenerMap = HashMap<String, NsdManager.DiscoveryListener>()
    /**
     * Filled only in onDiscoveryStarted, so it marks discoveries the framework has confirmed, not
     * ones merely requested.
     */
    private val mDiscoveringServiceTypeSet = HashSet<String>()
    /**
     * Types whose stop was requested but not yet confirmed; onServiceFound ignores their results
     * and stopAllDiscovery works through them.
     */
    private val mWaitStoppingServiceSet = HashSet<String>()

    /**
     * Registered for Wi-Fi only; it holds the multicast lock while Wi-Fi is up, since mDNS replies
     * arrive as multicast packets.
     */
    private val mNetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            LogTool.d(TAG, "WiFi has connected. open multicast")
            mMulticastLock = mMulticastLock ?: mWifiManager?.createMulticastLock("NasMulticastLock")
            mMulticastLock?.setReferenceCounted(true)
            // Acquired once only, so the single release on loss or release() lets it go.
            mMulticastLock?.takeUnless { it.isHeld }?.acquire()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            LogTool.d(TAG, "WiFi has disconnected.")

            mMulticastLock?.let { multicastLock ->
                if (multicastLock.isHeld) {
                    try {
                        multicastLock.release()
                        LogTool.e(TAG, "WiFi has disconnected. release multicast")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Each list is emptied but its key kept, so resolves after reconnecting are still
            // recorded for types still being discovered.
            mResolvedDeviceListMap.keys.forEach{ key ->
                mResolvedDeviceListMap[key]?.clear()
            }
        }
    }

    private lateinit var mServiceTypes: List<String>
    private lateinit var mApplication: Application

    /**
     * Events come from ProcessLifecycleOwner, and addObserver in bind replays them up to the
     * current state, so binding while in the foreground runs initial and then start at once.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                initial(mApplication)
            }
            Lifecycle.Event.ON_START -> {
                start()
            }
            Lifecycle.Event.ON_STOP -> {
                stop()
            }
            Lifecycle.Event.ON_DESTROY -> {
                release()
            }
            else -> {}
        }
    }

    /**
     * Must run before anything else, since it sets the lateinit fields that onStateChanged, start
     * and stop read; by default only _VELVEZA_ADM._tcp. is discovered.
     */
    fun bind(
        application: Application,
        serviceTypes: List<String> = listOf("_VELVEZA_ADM._tcp.")
    ) {
        this.mApplication = application
        this.mServiceTypes = serviceTypes

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * A known type returns the live internal list, so changes by the caller reach the helper's
     * state; an unknown type gets a fresh empty list that is not stored.
     */
    fun getResolvedDeviceList(serviceType: String): ArrayList<NsdServiceInfo> {
        return mResolvedDeviceListMap[serviceType] ?: ArrayList()
    }

    fun registerOnServiceResolvedListener(listener: OnServiceResolvedListener) {
        mServiceResolvedListener = listener
    }

    fun unregisterOnServiceResolvedListener() {
        mServiceResolvedListener = null
    }

    /**
     * Keys are kept so later resolves are still stored, and no listener is notified.
     */
    fun clearResolvedDevices() {
        mResolvedDeviceListMap.values.forEach { it.clear() }
    }

    /**
     * Types already confirmed as discovering are skipped by startDiscoverNas, so calling this
     * again starts no second discovery for them.
     */
    fun start() {
        mServiceTypes.forEach { serviceType ->
            startDiscoverNas(serviceType)
        }
    }

    fun stop() {
        mServiceTypes.forEach { serviceType ->
            stopDiscoverNas(serviceType)
        }
    }

    /**
     * Registering the Wi-Fi callback last means an already connected Wi-Fi can trigger onAvailable
     * right away, with mWifiManager already set for the lock.
     */
    private fun initial(context: Context) {
        LogTool.d(TAG, "Initial auto scan")

        mWifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        mConnectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        mNsdManager =
            context.applicationContext.getSystemService(Context.NSD_SERVICE) as NsdManager

        registerNetworkCallback()
    }

    /**
     * The callback is unregistered first so no later onAvailable re-acquires the lock; with the
     * managers nulled, later discovery and resolve calls do nothing.
     */
    private fun release() {
        LogTool.d(TAG, "Release auto scan")

        unregisterNetworkCallback()

        mMulticastLock?.let {
            if (it.isHeld) {
                it.release()
            }
        }

        mMulticastLock = null
        mWifiManager = null
        mConnectivityManager = null
        mNsdManager = null
    }

    /**
     * A fresh listener is made for every start, because NsdManager rejects a listener already in
     * use.
     */
    private fun startDiscoverNas(serviceType: String) {
        if (!mDiscoveringServiceTypeSet.contains(serviceType)) {
            val mDiscoveryListener = getMDiscoveryListener()
            mDiscoveryListenerMap[serviceType] = mDiscoveryListener
            mNsdManager?.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, mDiscoveryListener)
        } else {
            LogTool.d(TAG, "$serviceType  has begun to explore.")
        }
    }

    /**
     * Marking the type as waiting first makes onServiceFound drop its results from now on, even
     * when the framework stop is deferred.
     */
    private fun stopDiscoverNas(serviceType: String) {
        if (mDiscoveringServiceTypeSet.contains(serviceType)) {
            mWaitStoppingServiceSet.add(serviceType)
            stopServiceDiscovery(serviceType)
        } else {
            LogTool.d(TAG, "$serviceType has stopped to explore.")
        }
    }

    /**
     * Runs when a pre-Android 14 resolve ends either way. With [A, B] queued and A done, A is
     * popped and B resolved; after B the queue is empty, isResolving clears and any deferred stop
     * runs through stopAllDiscovery.
     */
    private fun resolvedNextItem() {
        if (mDiscoveryList.isNotEmpty()) {
            mDiscoveryList.removeFirstOrNull()
        }

        if (mDiscoveryList.isNotEmpty()) {
            LogTool.d(TAG, "start to resolve " + mDiscoveryList.first().serviceName)
            mNsdManager?.resolveService(mDiscoveryList.first(), mResolveListener)
        } else {
            LogTool.d(TAG, "resolve finish.")
            isResolving = false
            stopAllDiscovery()
        }
    }

    /**
     * Clearing the queue means an in-flight resolve finds it empty in resolvedNextItem, which ends
     * the chain and then sends this stop via stopAllDiscovery; when idle, the stop is sent at
     * once.
     */
    private fun stopServiceDiscovery(serviceType: String) {
        mDiscoveryList.clear()
        if (!isResolving) {
            mNsdManager?.stopServiceDiscovery(mDiscoveryListenerMap[serviceType])
        }
    }

    private fun stopAllDiscovery() {
        if (!isResolving) {
            mWaitStoppingServiceSet.forEach { serviceType ->
                mDiscoveryList.clear()
                mNsdManager?.stopServiceDiscovery(mDiscoveryListenerMap[serviceType])
            }
        }
    }

    private fun registerNetworkCallback() {
        val builder = NetworkRequest.Builder()
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        mConnectivityManager?.registerNetworkCallback(builder.build(), mNetworkCallback)
    }

    /**
     * Exceptions from unregistering are printed and swallowed so release still frees the multicast
     * lock.
     */
    private fun unregisterNetworkCallback() {
        try {
            mConnectivityManager?.unregisterNetworkCallback(mNetworkCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getMDiscoveryListener(): NsdManager.DiscoveryListener {
        return object : NsdManager.DiscoveryListener {
            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                LogTool.e(
                    TAG,
                    "onStartDiscoveryFailed, service type:$serviceType, error code: $errorCode"
                )
            }

            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
                LogTool.e(
                    TAG,
                    "onStopDiscoveryFailed, service type:$serviceType, error code: $errorCode"
                )
            }

            override fun onDiscoveryStarted(serviceType: String) {
                LogTool.d(TAG, "onDiscoveryStarted, service type: $serviceType")
                mResolvedDeviceListMap[serviceType] = arrayListOf()
                mDiscoveringServiceTypeSet.add(serviceType)
            }

            override fun onDiscoveryStopped(serviceType: String) {
                LogTool.d(TAG, "onDiscoveryStopped:, service type: $serviceType")
                mDiscoveryListenerMap.remove(serviceType)
                mResolvedDeviceListMap.remove(serviceType)
                mDiscoveringServiceTypeSet.remove(serviceType)
                mWaitStoppingServiceSet.remove(serviceType)
                // Discovery starts again if the app came back to the foreground before this callback.
                if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    startDiscoverNas(serviceType)
                }
            }

            override fun onServiceFound(nsdServiceInfo: NsdServiceInfo) {
                // Services whose discovery is being stopped are ignored
                if (!mWaitStoppingServiceSet.contains(nsdServiceInfo.serviceType)) {
                    mDiscoveryList.add(nsdServiceInfo)
                    if (mDiscoveryList.isNotEmpty()) {
                        // On the pre-Android 14 path resolveService returns without resolving if
                        // one is already in flight, and this item waits in the queue for
                        // resolvedNextItem.
                        resolveService(nsdServiceInfo)
                    }
                }
            }

            override fun onServiceLost(nsdServiceInfo: NsdServiceInfo) {
                // The head stays while it is being resolved; resolvedNextItem() drops it.
                if (!isResolving || mDiscoveryList.firstOrNull() != nsdServiceInfo) {
                    mDiscoveryList.remove(nsdServiceInfo)
                }
            }
        }
    }

    private val mResolveListener = object : NsdManager.ResolveListener {
        // A failed resolve still advances the queue, so one bad service does not stall the ones
        // behind it.
        override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            LogTool.e(TAG, serviceInfo.serviceName + " resolve failed and skip this service.")
            resolvedNextItem()
        }

        override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
            // Drop the leading character and append "." so the type matches the map keys
            val serviceType = serviceInfo.serviceType.substring(1)
            // Example: a reported type "._VELVEZA_ADM._tcp" becomes "_VELVEZA_ADM._tcp.", the
            // default key from bind.
            serviceInfo.serviceType = "$serviceType."
            handleResolvedService(serviceInfo)
            resolvedNextItem()
        }
    }

    @SuppressLint("NewApi")
    private fun resolveService(serviceInfo: NsdServiceInfo) {
        LogTool.d(TAG, "start to resolve service " + serviceInfo.serviceName)
        // On Android 14 and later, AutoScanUtility receives functions to register and unregister a
        // service-info callback whose executor runs tasks on the calling thread; this path never
        // sets isResolving, so several services can be in progress at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            AutoScanUtility.resolveService(
                { callback ->
                    mNsdManager?.registerServiceInfoCallback(
                        serviceInfo,
                        { command -> command.run() },
                        callback
                    )
                },
                { callback ->
                    try {
                        // Errors from unregistering are logged and not rethrown.
                        mNsdManager?.unregisterServiceInfoCallback(callback)
                    } catch (e: Exception) {
                        LogTool.d(TAG, "UnregisterServiceInfo catch : ${e.message}")
                    }
                },
                { resolvedService ->
                    mDiscoveryList.remove(serviceInfo)
                    // Unlike the older path, no leading character is dropped; only "." is appended
                    // to match the map keys.
                    resolvedService.serviceType = "${resolvedService.serviceType}."
                    handleResolvedService(resolvedService)
                }
            )
        } else {
            // Only one legacy resolve runs at a time; later services stay queued until
            // resolvedNextItem reaches them.
            if (!isResolving) {
                isResolving = true
                mNsdManager?.resolveService(serviceInfo, mResolveListener)
            }
        }
    }

    /**
     * A stored service with the same name and type is replaced, so resolving "NAS1" twice leaves
     * one "NAS1" entry with the second result; if the type has no list, nothing is stored but the
     * listener is still told.
     */
    private fun handleResolvedService(serviceInfo: NsdServiceInfo) {
        val serviceType = serviceInfo.serviceType

        // find and remove duplicate service
        mResolvedDeviceListMap[serviceType]?.find { it.serviceName == serviceInfo.serviceName }
            ?.run {
                mResolvedDeviceListMap[serviceType]?.remove(this)
            }

        mResolvedDeviceListMap[serviceType]?.add(serviceInfo)

        val autoScanInfo = AutoScanUtility.convertToAutoScanInfo(serviceInfo)
        // Services that AutoScanUtility cannot convert are stored but not reported.
        if (autoScanInfo != null) {
            val info = Gson().toJson(autoScanInfo)
            LogTool.d(TAG, "onServiceResolved : " + info)

            mServiceResolvedListener?.onScanServiceUpdated(autoScanInfo)
        }
    }
}
