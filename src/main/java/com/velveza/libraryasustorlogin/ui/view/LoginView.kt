package com.velveza.libraryasustorlogin.ui.view

private const val DEFAULT_HTTP_PORT = "8000"
private const val DEFAULT_HTTPS_PORT = "8001"

/**
 * The highest valid TCP port, the 16-bit unsigned limit.
 */
private const val MAXIMUM_PORT = 65535
