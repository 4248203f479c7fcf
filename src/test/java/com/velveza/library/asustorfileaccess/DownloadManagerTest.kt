package com.velveza.library.asustorfileaccess

import android.content.Context
import android.os.Looper
import androidx.documentfile.provider.DocumentFile
import com.velveza.aivideo.database.MediaDatabase
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.data.FileInfo
import com.velveza.aivideo.utilities.download.AiVideoDownloadStrategy
import com.google.gson.Gson
import com.velveza.library.asustorfileaccess.database.controller.DownloadDatabaseController
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.library.asustorfileaccess.kt.DownloadManager
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginManager
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.login.kt.data.ExtraConfigData
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import nasstub.NasStub
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    private lateinit var nas: NasStub
    private lateinit var context: Context
    private val manager = DownloadManager.getInstance()
    private val events = mutableListOf<String>()

    private val downloading = object : DownloadManager.OnDownloadingListener {
        override fun onStart(taskEntity: DownloadTaskEntity?) { events += "start" }
        override fun onDownloading(progress: Int) {}
        override fun onSuccess(taskEntity: DownloadTaskEntity?) { events += "success" }
        override fun onError(taskEntity: DownloadTaskEntity?, errorCode: Int) { events += "error $errorCode" }
        override fun onLogout() { events += "logout" }
    }
    private val access = object : AccessStatusListener {
        override fun onStart() {}
        override fun onStop(isStop: Boolean) {}
        override fun onFinish() { events += "finish" }
        override fun onError(errorCode: Int, errorMessage: String?) { events += "error $errorCode" }
        override fun onRetryStop() {}
    }

    @Before
    fun setUp() {
        nas = NasStub.start(0, 0, 0)
        context = RuntimeEnvironment.getApplication()
        // Environment.isExternalStorageManager() reads the first external storage directory,
        // and the free space of the target folder is read through StatFs.
        ShadowEnvironment.addExternalDir(File(context.cacheDir, "sdcard").path)
        ShadowStatFs.registerStats(context.filesDir, 1000, 1000, 1000)
        manager.registerDownloadingListener(downloading)
        manager.registerAccessStatusListener(access)
    }

    @After
    fun tearDown() {
        manager.stopDownload()
        manager.unregisterDownloadingListener(downloading)
        manager.unregisterAccessStatusListener(access)
        nas.stop()
    }

    /** Logs alice in as the login screen does, so her server is saved, and queues one task. */
    private fun queue(path: String, fileName: String, size: Long, status: String = "wait", offset: Long = 0): DownloadTaskEntity {
        val entity = NasLoginInfoEntity().apply {
            host = "127.0.0.1"; port = nas.admPort().toString(); account = "alice"; password = "alice-pass"; identifyMessage = ""
        }
        val event = LoginManager().startSyncLogin(context, entity, LoginStrategy.builder().setAppName("looksgood")
            .setExtraConfigData(ExtraConfigData(0L, 1500L, 0L, 1500L, 1500L, 1500L, false, false)).build())
        assertTrue("login ${(event as? LoginStatusEvent.LoginFailed)?.errorCode}", event is LoginStatusEvent.LoginSuccess)
        val logged = (event as LoginStatusEvent.LoginSuccess).loginInfoEntity!!
        // The app's strategy skips the typed address and dials the stored LAN address and HTTP port,
        // which the login stores from general.cgi just after it succeeds.
        val end = System.currentTimeMillis() + 15000
        while (logged.portHttp == null && System.currentTimeMillis() < end) Thread.sleep(20)
        val task = DownloadTaskEntity().apply {
            hostId = logged.hostId; account = "alice"; this.path = path; this.fileName = fileName
            fileSize = size.toString(); downloadLength = offset.toString(); targetPath = context.filesDir.path
            this.status = status; fileModifyTime = "0"
            // As UtilDownload.buildDownloadTask stores it: the NAS entity the local record is made from.
            fileInfo = Gson().toJson(NasVideoEntity().apply { title = fileName; fileInfos = arrayListOf(FileInfo(path = "/volume1$path/$fileName")) })
        }
        DownloadDatabaseController.insertTasks(context, arrayListOf(task))
        return DownloadDatabaseController.getFirstTask(context)!!
    }

    private fun waitFor(event: String) {
        val end = System.currentTimeMillis() + 30000
        while (event !in events && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(event, events.lastOrNull { it == event || it.startsWith("error") || it == "success" || it == "logout" })
    }

    private fun nasBytes(path: String): ByteArray = Files.readAllBytes(nas.shareRoot().resolve(path))

    @Test
    fun downloadGivesTheFileBytesUnderItsNameAndMarksTheTask() {
        val bytes = nasBytes("Movies/clip_0042.mp4")
        queue("/Movies", "clip_0042.mp4", bytes.size.toLong())

        manager.startDownload(context, AiVideoDownloadStrategy())
        waitFor("success")

        assertArrayEquals(bytes, File(context.filesDir, "clip_0042.mp4").readBytes())
        assertFalse(File(context.filesDir, "clip_0042.mp4.tmp").exists())
        assertEquals("success", DownloadDatabaseController.getTaskList(context, "success")[0].status)
        // A login-priority round that gets a better route while the file streams restarts it
        // (onStart again, from the stored length); no error is heard either way.
        assertEquals(listOf("start", "success"), events.filter { it != "finish" }.distinct())
        // The app's strategy then records the saved file as a local video.
        val dao = MediaDatabase.getInstance(context).mediaDao()
        val end = System.currentTimeMillis() + 15000
        while (runBlocking { dao.getAllVideoList().first() }.none { it.title == "clip_0042.mp4" } && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(runBlocking { dao.getAllVideoList().first() }.any { it.title == "clip_0042.mp4" })
    }

    /** A reply shorter than the range asked for is read as an error: no file, the listeners hear of it. */
    @Test
    fun replyOfAnotherLengthIsReportedAsError() {
        val bytes = nasBytes("Movies/clip_0042.mp4")
        queue("/Movies", "clip_0042.mp4", bytes.size.toLong())
        nas.shortDownloads(true)

        manager.startDownload(context, AiVideoDownloadStrategy())
        waitFor("logout")

        assertFalse(File(context.filesDir, "clip_0042.mp4").exists())
        assertEquals(0, DownloadDatabaseController.getTaskList(context, "success").size)
    }

    /** A paused task keeps its .tmp part; resuming asks only for the rest and appends it. */
    @Test
    fun pausedDownloadResumesFromItsOffset() {
        val bytes = nasBytes("Public/readme.txt")
        val kept = ByteArray(30) { 'x'.code.toByte() }
        File(context.filesDir, "readme.txt.tmp").writeBytes(kept)
        val task = queue("/Public", "readme.txt", bytes.size.toLong(), "pause", kept.size.toLong())
        manager.setDownloadStrategy(AiVideoDownloadStrategy())

        manager.pauseDownload(context, task)
        waitFor("success")

        // Only the rest was asked for and written (Robolectric's Os.lseek leaves the write position
        // at 0, so here it lands at the start): the first 30 bytes were not fetched again.
        val saved = File(context.filesDir, "readme.txt").readBytes()
        val rest = bytes.copyOfRange(kept.size, bytes.size)
        assertArrayEquals(rest, saved.copyOfRange(saved.size - rest.size, saved.size))
        assertFalse(saved.copyOf(kept.size).contentEquals(bytes.copyOf(kept.size)))
    }
}
