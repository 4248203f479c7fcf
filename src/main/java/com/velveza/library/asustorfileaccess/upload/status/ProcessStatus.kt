/*
 * Three-state marker, Start, Stop or Finish, made of singleton objects that compare by identity.
 */
package com.velveza.library.asustorfileaccess.upload.status

/**
 * status of manager
 * */
sealed class ProcessStatus {
    object Start : ProcessStatus()
    object Stop : ProcessStatus()
    object Finish : ProcessStatus()
}
