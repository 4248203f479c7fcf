/*
 * Shows a warning dialog for a host whose certificate is untrusted. The dialog lets the user view
 * the certificate, open a help page in the browser, cancel, or continue. The caller passes two
 * callbacks: one for the certificate detail link, and one that runs when the user continues.
 * Continuing first saves the certificate through the shared preference manager, so the login
 * resumes with it stored. Cancel does nothing beyond closing the dialog.
 */
package com.velveza.libraryasustorlogin.utilities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.TextView
import com.velveza.libraryasustorlogin.R
import com.velveza.libraryasustorlogin.login.kt.cert.CertificateSharedPreferenceManager

class CertificateTool {

    fun showCertificateDialog(
        activity: Activity,
        host: String,
        intentToCertDetail: () -> Unit,
        continueLogin: () -> Unit,
    ) {
        // The activity's content view is the parent only for layout parameters; attachToRoot is
        // false because the dialog adds the view itself.
        val certificateDialogView = LayoutInflater.from(activity).inflate(
            R.layout.dialog_certificate_invalid,
            activity.findViewById(android.R.id.content),
            false
        )

        var msg = activity.getString(R.string.error_msg_connection_certificate_untrusted)
        msg += " $host"
        certificateDialogView.findViewById<TextView>(R.id.text_msg_title).text = msg

        certificateDialogView.findViewById<TextView>(R.id.text_label_check_certificate).setOnClickListener {
            intentToCertDetail()
        }

        certificateDialogView.findViewById<TextView>(R.id.text_label_build_trust_connection).setOnClickListener {
            val intent = Intent()
                .apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse("https://www.nas-vendor.example/online/College_topic?topic=324#hs32")
                }
            activity.startActivity(intent)
        }

        DialogTool.showCustomDialog(
            activity = activity,
            title = activity.getString(R.string.error_connection_not_secure),
            view = certificateDialogView,
            cancelButtonText = activity.getString(R.string.cancel),
            cancelButtonClickListener = { _, _ -> },
            continueButtonText = activity.getString(R.string.certificate_dialog_action_continue),
            continueButtonClickListener = { _, _ ->
                // save certificate into sharePreference
                val certificateTool = CertificateSharedPreferenceManager.getInstance(activity)
                certificateTool.saveCertificate()
                continueLogin()
            },
        )
    }
}
