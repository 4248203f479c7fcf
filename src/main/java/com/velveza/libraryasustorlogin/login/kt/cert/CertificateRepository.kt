/*
 * Keeps the certificate chain being checked and the list of stored certificate hashes in memory.
 * It answers whether the chain was stored before or falls outside its validity period. A
 * certificate's key is the string form of its serial number's hashCode, which is the same key the
 * preference manager writes.
 */
package com.velveza.libraryasustorlogin.login.kt.cert

import java.security.cert.CertificateExpiredException
import java.security.cert.CertificateNotYetValidException
import java.security.cert.X509Certificate

object CertificateRepository {

    var checkCertificate : Array<X509Certificate> = arrayOf()
    var savedCertificate : ArrayList<String> = ArrayList()

    /**
     * Returns true at the first certificate whose key is in savedCertificate. An empty array
     * returns false.
     */
    fun checkCertificate(list : Array<X509Certificate>) : Boolean {

        list.forEach { certificate ->
            val strHash = certificate.serialNumber.hashCode().toString()

            if (savedCertificate.contains(strHash)) {
                return true
            }
        }

        return false
    }

    /**
     * checkValidity tests each certificate against the current time. Any certificate that is
     * expired or not yet valid gives true, and an empty chain gives false.
     */
    fun isCertificateExpired() : Boolean {

        checkCertificate.forEach { certificate ->
            try {
                certificate.checkValidity()
            } catch (e : CertificateExpiredException) {
                return true
            } catch (e : CertificateNotYetValidException) {
                return true
            }

        }
        return false
    }

}
