/*
 * Two-state marker, Start or Finish, made of singleton objects that compare by identity.
 */
package com.velveza.library.asustorfileaccess.upload.status

/**
 *manager status
 * */
sealed class LaunchStatus {
    object Start : LaunchStatus()
    object Finish : LaunchStatus()
}
