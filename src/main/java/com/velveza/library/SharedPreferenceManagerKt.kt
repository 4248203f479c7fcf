/*
 * Preference file name and key prefix for stored permission-response flags.
 */
@file:JvmName("SharedPreferenceManagerKt")

package com.velveza.library

const val PREF_PERMISSION = "PREF_PERMISSION"

const val PREF_KEY_PERMISSION = "PREF_KEY_PERMISSION"
