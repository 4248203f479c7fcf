/*
 * Sets the item view type codes the adapter returns.
 */
@file:JvmName("ServerManagerAdapterKt")

package com.velveza.libraryasustorlogin.ui.kt.adapter

const val VIEW_TYPE_MANAGEMENT = 0
const val VIEW_TYPE_LOGIN_ENTITY = 1
