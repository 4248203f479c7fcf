/*
 * Gathers discovered services of two types and emits them as one list. Init services come before
 * adm ones, and each group is sorted by service name.
 */
package unnamed

import android.net.nsd.NsdServiceInfo

suspend fun ValueCollector.NasServiceDiscovery() {
    var resolvedInit = NsdDiscoveryManager.getInstance()
        .getServicesForType("_VELVEZA_INIT._tcp.")
    var resolvedAdm = NsdDiscoveryManager.getInstance()
        .getServicesForType("_VELVEZA_ADM._tcp.")

    val resolved = arrayListOf<NsdServiceInfo>()

    // Sorting a copy leaves the manager's lists unchanged. When nothing is found, an empty list is
    // still emitted.
    var tempList = ArrayList(resolvedInit)
    if (!tempList.isEmpty()) {
        tempList.sortBy { it.serviceName }
        resolved.addAll(tempList)
    }

    tempList = ArrayList(resolvedAdm)
    if (!tempList.isEmpty()) {
        tempList.sortBy { it.serviceName }
        resolved.addAll(tempList)
    }

    emit(resolved)
}
