/*
 * Saves certificate hashes in a private SharedPreferences file and loads them back into
 * CertificateRepository. getInstance must run first because it creates the preferences from the
 * application context. Before that, saveCertificate writes nothing and dumpCertificate empties
 * savedCertificate. saveCertificate stores the repository's current chain, and dumpCertificate
 * replaces savedCertificate with whatever is stored.
 */
package com.velveza.libraryasustorlogin.login.kt.cert

import android.content.Context
import android.content.SharedPreferences

object CertificateSharedPreferenceManager {

    private var pref : SharedPreferences? = null
    @Volatile private var instance: CertificateSharedPreferenceManager? = null

    fun getInstance(context: Context): CertificateSharedPreferenceManager {
        if (instance != null) {
            // Later calls still go through initPref, which creates the preferences only if none
            // exist yet.
            initPref(context.applicationContext)
            return instance!!
        }

        synchronized(this) {
            if (instance == null) {
                instance = this
                initPref(context.applicationContext)
            }
            return instance!!
        }
    }

    private fun initPref(context: Context) {
        if (pref == null) {
            pref = context.getSharedPreferences(CertificateDefine.SHARED_PREF_CERTIFICATE, Context.MODE_PRIVATE)
        }
    }

    fun saveCertificate() {
        pref?.apply {
            val editor = this.edit()
            CertificateRepository.checkCertificate.forEach {

                val strHash = it.serialNumber.hashCode().toString()

                // The hash is used as both key and value, so saving the same certificate twice
                // leaves one entry.
                editor.putString(strHash,strHash)
            }

            // commit writes synchronously before it returns, so a dumpCertificate call right after
            // it sees the new entries.
            editor.commit()
        }
    }

    fun dumpCertificate() {
        CertificateRepository.savedCertificate = getSavedCertificates()
    }

    private fun getSavedCertificates() : ArrayList<String> {

        val arrStrSavedCertificate = ArrayList<String>()
        pref?.apply {
            // Every stored value is turned into a string with toString, and toSet drops duplicate
            // values.
            this.all.values.toSet().forEach {
                arrStrSavedCertificate.add(it.toString())
            }
        }

        return arrStrSavedCertificate
    }
}
