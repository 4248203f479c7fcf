/*
 * Signs in to a NasStub through the login library's flow, collects every status event until the
 * flow completes, and asserts that the last event is LoginSuccess. Tests call it in setUp after
 * starting the stub and reset LoginInfoProvider in tearDown.
 */
package com.velveza.aivideo.model

import android.content.Context
import com.velveza.aivideo.utilities.VelvezaTool
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginManager
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nasstub.NasStub
import org.junit.Assert.assertTrue

/**
 * Logs in to the stand-in through the login library's LoginManager with the strategy
 * LoginFragmentViewModel.startLogin builds, so LoginInfoProvider holds the session as in the app.
 */
object StandInLogin {
    fun login(context: Context, nas: NasStub, account: String = "admin", password: String = "admin-pass") {
        // host, port and portHttp all point at the stub's admin port on loopback, so both kinds of
        // connection reach the stub.
        val entity = NasLoginInfoEntity().apply {
            host = "127.0.0.1"
            port = nas.admPort().toString()
            portHttp = port
            this.account = account
            this.password = password
        }
        val strategy = LoginStrategy.builder()
            .setAppName("looksgood")
            .setPriority(3)
            .setExtraConfigData(VelvezaTool.buildLoginExtraConfig(false, false))
            .build()
        // toList inside runBlocking waits for the flow to end. The 15 s timeout fails the test
        // instead of hanging if the flow never completes.
        val events = runBlocking {
            withTimeout(15_000) { LoginManager().startLogin(context, entity, strategy).toList() }
        }
        // On failure the message lists the events, with each LoginFailed shown as its errorCode.
        assertTrue(events.map { (it as? LoginStatusEvent.LoginFailed)?.errorCode ?: it }.toString(), events.last() is LoginStatusEvent.LoginSuccess)
    }
}
