package com.velveza.library.asustorfileaccess.kt.multiple

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

// Monitor on database changes.
private val mDatabaseMonitorScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
