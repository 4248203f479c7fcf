/*
 * Receives the status strings NasStatusManager emits on the main thread.
 */
package com.velveza.libraryasustorlogin.nasstatus.kt

import com.velveza.libraryasustorlogin.nasstatus.kt.utils.NasStatusDefine

interface NasStatusObserver {
    fun onNasStatusChanged(@NasStatusDefine.Status status: String)
}
