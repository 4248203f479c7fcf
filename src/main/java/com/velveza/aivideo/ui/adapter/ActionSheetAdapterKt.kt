/*
 * Layout type value that makes ActionSheetAdapter inflate log rows.
 */
@file:JvmName("ActionSheetAdapterKt")

package com.velveza.aivideo.ui.adapter

const val TYPE_LOG = 0
