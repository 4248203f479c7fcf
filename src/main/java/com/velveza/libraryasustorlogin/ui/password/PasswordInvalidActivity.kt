package com.velveza.libraryasustorlogin.ui.password

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.velveza.libraryasustorlogin.R
import com.velveza.libraryasustorlogin.login.LoginErrorHandleHelper

/**
 * Shown when a login fails because the password expired (5620) or must be changed (5621). The
 * password can only be changed in ADM, so the button opens the NAS's ADM page.
 */
class PasswordInvalidActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_invalid)
        val toolbar = findViewById<Toolbar>(R.id.password_invalid_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.password_invalid_title)
        toolbar.setNavigationOnClickListener { finish() }

        val entity = PasswordInvalidRepository.entity
        val server = entity?.serverName.takeUnless { it.isNullOrEmpty() } ?: entity?.host.orEmpty()
        findViewById<TextView>(R.id.password_invalid_account).text =
            getString(R.string.password_invalid_account, entity?.account.orEmpty(), server)
        findViewById<TextView>(R.id.password_invalid_message).text =
            LoginErrorHandleHelper.getErrorMessage(this, PasswordInvalidRepository.errorCode)

        val openAdm = findViewById<Button>(R.id.password_invalid_open_adm)
        // ADM answers on the login's own address and port, so a login without one has no page to
        // open.
        val host = entity?.host
        if (host.isNullOrEmpty()) {
            openAdm.visibility = View.GONE
        }
        openAdm.setOnClickListener {
            val scheme = if (entity?.isUseHttps == true) "https" else "http"
            val port = entity?.port.takeUnless { it.isNullOrEmpty() }?.let { ":$it" } ?: ""
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("$scheme://$host$port/")))
            } catch (e: ActivityNotFoundException) {
                // no browser: nothing to open
            }
        }
    }
}
