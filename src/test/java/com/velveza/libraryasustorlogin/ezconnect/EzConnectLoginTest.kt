/*
 * Checks which route a cloud-ID login takes: the web relay, or an RTC peer whose API calls go
 * through a local proxy. startNas starts the server and redirects the static lookup URL and relay
 * host to it. tearDown shuts the proxy and resets LoginInfoProvider, the port map, the RTC
 * transport and both URLs, so none of this global state reaches the next test. Only the test that
 * sets RtcPeerConnection.transport expects an RTC login; the same cloud ID without a transport is
 * expected to end on the relay.
 */
package com.velveza.libraryasustorlogin.ezconnect

import android.provider.Settings
import com.velveza.aivideo.base.BaseRequestService
import com.velveza.aivideo.ui.login.EzConnectRepository
import com.velveza.libraryasustordatachannel.model.RtcPeerConnection
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginManager
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.login.kt.connection.ConnectionDefine
import com.velveza.libraryasustorlogin.login.kt.connection.model.TunnelTaskModel
import com.velveza.libraryasustorlogin.login.kt.data.ExtraConfigData
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import com.velveza.libraryasustorlogin.login.relay.LoginRelayTypeChangeListener
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nasstub.NasStub
import nasstub.RtcPeerStandIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Log in by cloud ID (EZ-Connect) through LoginManager as the app calls it, against the NAS
 * stand-in, which also answers the cloud-ID lookup and the web relay.
 */
@RunWith(RobolectricTestRunner::class)
class EzConnectLoginTest {

    private lateinit var nas: NasStub
    /**
     * The original static values are kept so tearDown can put them back.
     */
    private val ezServerUrl = TunnelTaskModel.ezConnectServerUrl
    private val relayHost = ConnectionDefine.webRelayHost

    private fun startNas(apiPort: Int) {
        // The second argument is the API port. The RTC test passes 9900, the same port it later
        // binds through the proxy.
        nas = NasStub.start(0, apiPort, 0)
        // A device has an Android ID (the RTC peer's device id); Robolectric leaves it unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // The relay host below uses "localhost" rather than 127.0.0.1. The relay tests compare
        // ipUrl against that exact form.
        TunnelTaskModel.ezConnectServerUrl = "http://127.0.0.1:${nas.admPort()}/v2/ez_connect/"
        ConnectionDefine.webRelayHost = "http://localhost:${nas.admPort()}/relay/"
    }

    @After
    fun tearDown() {
        // Safe-call chain: only a login that set up a proxy has one to shut.
        LoginInfoProvider.mStrategy?.proxyServer?.shutdownProxy()
        LoginInfoProvider.reset()
        EzConnectRepository.mRtcPortMap = null
        RtcPeerConnection.transport = null
        TunnelTaskModel.ezConnectServerUrl = ezServerUrl
        ConnectionDefine.webRelayHost = relayHost
        nas.stop()
    }

    /** The login form's call: cloud ID as host, priority and tuning as the app's view models set them. */
    private fun login(cloudId: String, priority: Int, fixedPriority: Boolean): LoginStatusEvent {
        val entity = NasLoginInfoEntity().apply {
            host = cloudId
            this.cloudId = cloudId
            port = "8000"
            account = "admin"
            password = "admin-pass"
        }
        // The relay tests use priority 4 with fixed priority, and the RTC tests use 3 without it.
        // Each test picks these to match the route it expects.
        val strategy = LoginStrategy.builder()
            .setAppName("looksgood")
            .setPriority(priority)
            // The values of the app's VelvezaTool.buildLoginExtraConfig.
            .setExtraConfigData(ExtraConfigData(0L, 1500L, 0L, 1500L, 1500L, 1500L, true, fixedPriority))
            .build()
        // withTimeout bounds the whole flow to 60 s. toList waits for the flow to complete, and
        // last() takes the final event, the login's outcome. It throws if the flow emits nothing.
        return runBlocking {
            withTimeout(60000) {
                LoginManager().startLogin(RuntimeEnvironment.getApplication(), entity, strategy).toList().last()
            }
        }
    }

    @Test
    fun logsInByCloudIdThroughWebRelay() {
        startNas(0)

        val event = login("velvezademo", 4, true)

        assertTrue(event is LoginStatusEvent.LoginSuccess)
        val ipUrl = (event as LoginStatusEvent.LoginSuccess).loginInfoEntity!!.ipUrl
        assertEquals("http://localhost:${nas.admPort()}/relay/velvezademo/", ipUrl)
        assertTrue(LoginInfoProvider.getInstance().sid.isNotEmpty())
    }

    @Test
    fun relayLoginIsReportedForTheBanner() {
        startNas(0)
        login("velvezademo", 4, true)
        // The listener is registered after the login has finished and the check runs without
        // waiting. So the handler is expected to report the current relay state at registration.
        var reported: Boolean? = null

        LoginStatusHandler.getInstance().registerLoginRelayTypeChangeListener(object : LoginRelayTypeChangeListener {
            override fun onRelayTypeChanged(isRelay: Boolean) {
                reported = isRelay
            }
        })

        assertTrue(LoginInfoProvider.getInstance().isRelayMode)
        assertEquals(true, reported)
    }

    @Test
    fun logsInThroughRtcAndApiCallsGoThroughTheProxy() {
        startNas(9900)
        RtcPeerConnection.transport = RtcPeerStandIn(nas)

        val event = login("velvezartc", 3, false)

        assertTrue(event is LoginStatusEvent.LoginSuccess)
        assertTrue(LoginInfoProvider.getInstance().ipUrl.startsWith("http://127.0.0.1:"))
        assertTrue((event as LoginStatusEvent.LoginSuccess).loginInfoEntity!!.rtcPeerId.isNotEmpty())
        // LoginFragmentViewModel.rtcPortMapping: bind the API port and publish the port map.
        val proxyServer = LoginInfoProvider.mStrategy!!.proxyServer!!
        proxyServer.bindSocketPort("9900")
        EzConnectRepository.mRtcPortMap = proxyServer.portMap
        // formatBaseUrl is expected to read the published port map and return the local proxy port
        // mapped from "9900".
        val baseUrl = BaseRequestService.formatBaseUrl()
        assertEquals("http://127.0.0.1:${proxyServer.portMap["9900"]}", baseUrl)
        // Posting act=login with the session's sid through the proxy should reach the server's
        // API. A reply naming user admin shows the session works over the RTC route.
        val body = "act=login&sid=${LoginInfoProvider.getInstance().sid}".toRequestBody("text/plain".toMediaType())
        OkHttpClient().newCall(Request.Builder().url("$baseUrl/api/auth").post(body).build()).execute().use {
            assertTrue(it.body!!.string().contains("\"user\":\"admin\""))
        }
    }

    /** No RTC peer answers (no transport): RtcTask falls back to the web relay. */
    @Test
    fun unreachableRtcPeerFallsBackToWebRelay() {
        startNas(0)

        val event = login("velvezartc", 3, false)

        assertTrue(event is LoginStatusEvent.LoginSuccess)
        assertEquals("http://localhost:${nas.admPort()}/relay/velvezartc/",
            (event as LoginStatusEvent.LoginSuccess).loginInfoEntity!!.ipUrl)
    }
}
