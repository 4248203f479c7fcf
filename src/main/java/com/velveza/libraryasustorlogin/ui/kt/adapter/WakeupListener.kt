/*
 * Callback that receives the entity whose wake icon was tapped.
 */
package com.velveza.libraryasustorlogin.ui.kt.adapter

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

interface WakeupListener {
    fun wakeup(nasLoginInfoEntity: NasLoginInfoEntity?)
}
