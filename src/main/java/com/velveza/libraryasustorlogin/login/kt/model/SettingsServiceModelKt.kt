/*
 * Holds the lowercase prefix AutoScanModel uses to file IPv6 hosts as local.
 */
package com.velveza.libraryasustorlogin.login.kt.model

const val IPV6_LOCAL_PREFIX = "fe80"
