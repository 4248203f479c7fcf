/*
 * Turns the certificates held in CertificateRepository.checkCertificate into display rows of
 * issuer name, subject name, expiry date and alternative names, and publishes them through a state
 * flow. buildCertificates does the extraction on the IO dispatcher, then assigns the finished list
 * on the main dispatcher. findCN and findSubjectAltName derive the name strings, each falling back
 * to the raw principal or the subject's common name.
 */
package com.velveza.libraryasustorlogin.ui.kt.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.velveza.libraryasustorlogin.login.kt.cert.CertificateRepository
import com.velveza.libraryasustorlogin.ui.kt.data.Certificate

import java.security.cert.X509Certificate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray

class CertificateViewModel(application: Application) : AndroidViewModel(application) {

    internal val certificateStateData = MutableStateFlow<List<Certificate>>(emptyList())
    val certificateStateResult = certificateStateData


    /**
     * Each call replaces the whole list, and an empty repository publishes an empty list.
     */
    fun buildCertificates() {
        viewModelScope.launch(Dispatchers.IO) {
            val certs = arrayListOf<Certificate>()
            CertificateRepository.checkCertificate.forEach { cert ->
                certs.add(
                    Certificate(
                        findCN(cert.issuerX500Principal.name),
                        findCN(cert.subjectX500Principal.name),
                        cert.notAfter,
                        findSubjectAltName(cert)
                    )
                )
            }
            withContext(Dispatchers.Main) {
                certificateStateData.value = certs
            }
        }
    }

    private fun findCN(value: String): String {
        if (value.contains("CN=", ignoreCase = true)) {
            // With several parts, as in "O=Org,CN=nas.local", the first item containing CN= is
            // taken and "CN=" is stripped, giving "nas.local". The replace is case-sensitive, so a
            // lowercase "cn=" prefix stays in the result.
            if (value.contains(",")) {
                val items = value.split(",")
                val cnItem = items.find { it.contains("CN=", ignoreCase = true) }
                return cnItem?.replace("CN=", "") ?: value
            } else {
                return value.replace("CN=", "")
            }
        }
        return value
    }

    private fun findSubjectAltName(cert: X509Certificate): String {
        return cert.subjectAlternativeNames?.let { alternativeNames ->
            if (alternativeNames.isNotEmpty()) {
                try {
                    val list = arrayListOf<String>()
                    // Relies on the collection's toString() reading as nested arrays such as [[2,
                    // nas.local]], where index 1 of each inner array is the name value.
                    val jsonArray = JSONArray(alternativeNames.toString())
                    for (i in 0 until jsonArray.length()) {
                        list.add(jsonArray.optJSONArray(i).optString(1))
                    }
                    list.joinToString("\n")
                } catch (e: Exception) {
                    findCN(cert.subjectX500Principal.name)
                }
            } else {
                findCN(cert.subjectX500Principal.name)
            }
        } ?: findCN(cert.subjectX500Principal.name)
    }
}
