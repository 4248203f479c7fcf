package com.velveza.library.asustorfileaccess.kt.multiple

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * This scope has no Job of its own, so CoroutineScope adds one; a failing child then cancels the
 * rest.
 */
private val mShareDatabaseMonitorScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
