/*
 * Supplies a base NsdManager.ServiceInfoCallback that sends registration failures and updates to
 * LogTool and ignores lost and unregistered events. Subclasses override onServiceUpdated and call
 * super to keep the logging.
 */
package com.velveza.libraryasustorautoscan.utilities

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.velveza.libraryasustorautoscan.log.LogTool

internal open class ServiceInfoResolveCallback : NsdManager.ServiceInfoCallback {

    companion object {
        val TAG: String = ServiceInfoResolveCallback::class.java.simpleName
    }

    override fun onServiceInfoCallbackRegistrationFailed(errorCode: Int) {
        LogTool.d(TAG, "onServiceInfoCallbackRegistrationFailed : $errorCode")
    }

    override fun onServiceUpdated(serviceInfo: NsdServiceInfo) {
        LogTool.d(TAG, "onServiceUpdated : ${serviceInfo.getServiceName()}")
    }

    override fun onServiceLost() {
    }

    override fun onServiceInfoCallbackUnregistered() {
    }
}
