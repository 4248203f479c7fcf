/*
 * Reacts to NAS status strings reported by a NasStatusManager by stopping polling and sending the
 * app to a screen that matches the state. bind must run first, because it stores the Application
 * used as the Context for every Intent and Toast and registers this singleton as the observer.
 * startPolling then hands the current login info to the manager. onNasStatusChanged is the
 * callback, and it stops polling for every listed status except NONE.
 */
package com.velveza.aivideo.nas.status

import android.app.Application
import android.content.Intent
import android.widget.Toast

import com.velveza.aivideo.R
import com.velveza.aivideo.application.AiVideoActivityManager
import com.velveza.aivideo.nas.status.ui.NasCertificateInvalidActivity
import com.velveza.aivideo.nas.status.ui.NasFirmwareUpdateActivity
import com.velveza.aivideo.nas.status.ui.NasRebootActivity
import com.velveza.aivideo.nas.status.ui.NasRemoveVolumeActivity
import com.velveza.aivideo.nas.status.ui.NasShutDownActivity
import com.velveza.aivideo.nas.status.ui.NasSuspendActivity
import com.velveza.libraryasustorlogin.nasstatus.kt.NasStatusManager
import com.velveza.libraryasustorlogin.nasstatus.kt.NasStatusObserver
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler

object AiVideoNasStatusObserver :NasStatusObserver{
      /**
       * Reading this before bind throws UninitializedPropertyAccessException, so a status callback
       * that arrives before bind would fail.
       */
      private lateinit var application: Application

      /**
       * Created on first access, then shared by bind, startPolling and stopPolling.
       */
      private val nasStatusManager: NasStatusManager by lazy {
      NasStatusManager()
    }

    /**
     * Matching is exact and case-sensitive. Any string not listed does nothing, just like NONE,
     * and polling keeps running.
     */
    override fun onNasStatusChanged(status: String) {

        when(status)
        {
            "REBOOT" -> {
                // Polling is stopped before navigating, so the manager stops polling while the app
                // leaves its current screens.
                stopPolling()
                //清空首頁
                val intent = Intent(application, NasRebootActivity::class.java)
                // NEW_TASK is required to start an Activity from the Application context.
                // CLEAR_TASK discards the existing task, so the status screen becomes the only one
                // left.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                application.startActivity(intent)
            }
            "REMOVE_VOLUME" ->
            {
                stopPolling()
                //清空首頁
                val intent = Intent(application, NasRemoveVolumeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                application.startActivity(intent)
            }
            "SUSPEND" ->{
                stopPolling()
                //清空首頁
                val intent = Intent(application, NasSuspendActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                application.startActivity(intent)
            }
            "INTERRUPT" ->
            {
                stopPolling()
                // Unlike the other states, INTERRUPT opens no status screen. It shows a
                // connection-lost toast and returns the stack to the main login through the
                // activity manager.
                Toast.makeText(application, R.string.error_connect_lost_please_try_again, Toast.LENGTH_SHORT).show()
                //清空首頁
                AiVideoActivityManager.getInstance().clearTopToMainLogin()
            }
            "ADM_UPDATE" ->
            {
                stopPolling()
                //清空首頁
                val intent = Intent(application, NasFirmwareUpdateActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                application.startActivity(intent)
            }
            "NONE" ->{}
            "CERTIFICATE_INVALID" ->
            {
                stopPolling()
                //清空首頁
                val intent = Intent(application, NasCertificateInvalidActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                application.startActivity(intent)
            }
            "DISCONNECT" ->
            {
                stopPolling()
                // No screen is opened here; the session id is handed to LoginStatusHandler to
                // revive.
                LoginStatusHandler.getInstance().reviveSid(application)
            }

            "SHUT_DOWN" ->
            {
                stopPolling()
                //清空首頁
                val intent = Intent(application, NasShutDownActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                application.startActivity(intent)
            }

        }
    }

    fun bind(application: Application)
    {
        this.application = application
        // Registering does not start polling, so startPolling still has to be called.
        nasStatusManager.registerObserver(this)
    }

    fun startPolling()
    {
        // If no current login info is set, this silently does nothing.
        LoginInfoProvider.mCurrentLoginInfo?.let {
            nasStatusManager.startPolling(it,this)
        }
    }

    fun stopPolling()
    {
        // Called from each handled status branch as well as by outside callers.
        nasStatusManager.stopPolling()
    }
}
