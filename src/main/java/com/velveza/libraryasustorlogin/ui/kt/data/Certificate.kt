package com.velveza.libraryasustorlogin.ui.kt.data

import java.util.Date

/**
 * One certificate of a chain as the detail screen lists it, names already reduced to their CN.
 */
data class Certificate(
    val issuer: String,
    val subject: String,
    val dueDate: Date,
    val subjectAltName: String
)
