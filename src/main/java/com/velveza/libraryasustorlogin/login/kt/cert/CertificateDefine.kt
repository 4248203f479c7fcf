/*
 * Holds the name of the SharedPreferences file that stores certificate hashes.
 */
package com.velveza.libraryasustorlogin.login.kt.cert

class CertificateDefine {

    companion object {
        const val SHARED_PREF_CERTIFICATE = "SHARED_PREF_CERTIFICATE"
    }
}
