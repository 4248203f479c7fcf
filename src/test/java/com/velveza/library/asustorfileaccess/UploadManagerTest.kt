/*
 * Runs UploadManager end to end against a NasStub server. Each test logs alice in through
 * LoginManager, writes photo.jpg locally, queues it as an UploadTaskEntity with
 * UploadDatabaseController and starts the manager with TestUploadStrategy. That strategy supplies
 * TestUploadService, a Retrofit interface that posts the file to upload.cgi with the session id,
 * and it maps each transfer result to 0 or 1. The observer registered in setUp records status
 * names and progress values in two shared lists, and upload() polls those lists until a finish
 * event arrives. The tests then compare the bytes under the NAS share root and the stored task
 * status.
 */
package com.velveza.library.asustorfileaccess

import android.content.Context
import android.os.Looper
import com.velveza.library.asustorfileaccess.kt.UploadManager
import com.velveza.library.asustorfileaccess.kt.database.controller.UploadDatabaseController
import com.velveza.library.asustorfileaccess.kt.database.entity.TaskEntity
import com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity
import com.velveza.library.asustorfileaccess.kt.strategy.UploadStrategy
import com.velveza.library.asustorfileaccess.kt.utilites.observer.FileAccessStatusObserver
import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessResult
import com.velveza.library.asustorfileaccess.kt.utilites.observer.ProcessStatus
import com.velveza.library.asustorfileaccess.kt.utilites.observer.TaskStatus
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginManager
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.login.kt.data.ExtraConfigData
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import nasstub.NasStub
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import okio.BufferedSink
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import java.io.File
import java.nio.file.Files

/**
 * Retrofit service with a single suspend call. act defaults to "upload", and getResponse fills in
 * sid, path, file and body for each task.
 */
interface TestUploadService {
    @POST("portal/apis/fileExplorer/upload.cgi")
    suspend fun upload(
        @Query("act") act: String = "upload",
        @Query("sid") sid: String,
        @Query("path") path: String,
        @Query("file") file: String,
        @Body body: RequestBody
    ): Response<ResponseBody>
}

/** A caller's strategy: sends the local file path/fileName to targetPath on the NAS (as a body of unknown length when
 *  asked); success is 0, anything else 1. */
class TestUploadStrategy(private val unknownLength: Boolean = false) : UploadStrategy<TestUploadService>() {
    /**
     * Names TestUploadService as the service type, which matches the generic argument given to
     * UploadStrategy.
     */
    override fun defineService(): Class<TestUploadService> = TestUploadService::class.java

    /**
     * The three false setters turn off saving NAS info, reading stored NAS info and updating the
     * current info. The ExtraConfigData values are the same ones upload() logs in with.
     */
    override fun getLoginStrategy(context: Context): LoginStrategy = LoginStrategy.builder()
        .setSaveNasInfo(false).setGetNasInfo(false).setUpdateCurrentInfo(false).setAppName("looksgood")
        .setExtraConfigData(ExtraConfigData(0L, 1500L, 0L, 1500L, 1500L, 1500L, false, false))
        .build()

    override suspend fun getResponse(
        context: Context, loginInfoEntity: NasLoginInfoEntity, service: TestUploadService, taskEntity: TaskEntity
    ): Response<ResponseBody> {
        // The cast holds because these tests queue only UploadTaskEntity rows; any other
        // TaskEntity would throw ClassCastException here.
        val task = taskEntity as UploadTaskEntity
        // path is the local folder and fileName the file's name, so this resolves to
        // filesDir/photo.jpg; targetPath is the NAS folder, /Public.
        val file = File(task.path, task.fileName)
        return service.upload(sid = loginInfoEntity.sid, path = task.targetPath, file = task.fileName,
            body = if (!unknownLength) file.asRequestBody() else object : RequestBody() {
                override fun contentType(): MediaType? = null
                override fun contentLength(): Long = -1
                override fun writeTo(sink: BufferedSink) { sink.write(file.readBytes()) }
            })
    }

    /**
     * Any ProcessResult other than TransferSuccess maps to 1, including failures.
     */
    override suspend fun processResult(processResult: ProcessResult<TaskEntity>): Int =
        if (processResult is ProcessResult.TransferSuccess) 0 else 1
}

@RunWith(RobolectricTestRunner::class)
class UploadManagerTest {
    private lateinit var nas: NasStub
    private lateinit var context: Context
    /**
     * Holds, in order, the simple class name of every TaskStatus plus "finish" for
     * ProcessStatus.Finish. The tests drop the Progress entries before comparing.
     */
    private val events = mutableListOf<String>()
    /**
     * Progress values are kept apart from events so the unknown-length test can check that each
     * one lies in 0..100.
     */
    private val progress = mutableListOf<Int>()
    private val observer = object : FileAccessStatusObserver<UploadTaskEntity> {
        override fun onProcessStatusChanged(result: ProcessStatus<UploadTaskEntity>) {
            // Among process statuses only Finish is recorded, because it is the signal upload()
            // waits for.
            if (result is ProcessStatus.Finish) events += "finish"
        }
        override fun onTaskStatusChanged(result: TaskStatus<UploadTaskEntity>) {
            (result as? TaskStatus.Progress)?.let { progress += it.progress }
            // A FailTaskStatus is recorded as its class name followed by its code and message. A
            // failed upload therefore breaks the expected Start, Success, finish list and shows
            // the reason in the assertion output.
            events += result.javaClass.simpleName + ((result as? TaskStatus.FailTaskStatus)?.let { " ${it.errorCode} ${it.errorMessage}" } ?: "")
        }
    }

    @Before
    fun setUp() {
        nas = NasStub.start(0, 0, 0)
        context = RuntimeEnvironment.getApplication()
        // The observer is registered before any upload starts so that the Start status is
        // recorded. tearDown removes it so it stops collecting once the test ends.
        UploadManager.registerFileAccessStatusObserver(observer)
    }

    @After
    fun tearDown() {
        UploadManager.unregisterFileAccessStatusObserver(observer)
        nas.stop()
    }

    private fun upload(bytes: ByteArray, strategy: TestUploadStrategy) {
        val entity = NasLoginInfoEntity().apply {
            host = "127.0.0.1"; port = nas.admPort().toString(); account = "alice"; password = "alice-pass"; identifyMessage = ""
        }
        // Logged in once as the login screen does, so the server is saved.
        val event = LoginManager().startSyncLogin(context, entity, LoginStrategy.builder().setAppName("looksgood")
            .setExtraConfigData(ExtraConfigData(0L, 1500L, 0L, 1500L, 1500L, 1500L, false, false)).build())
        // If the login failed, the cast throws, and the test fails here instead of later in the
        // upload.
        val hostId = (event as LoginStatusEvent.LoginSuccess).loginInfoEntity!!.hostId
        File(context.filesDir, "photo.jpg").writeBytes(bytes)
        // uploadLength "0" with status "wait" queues the whole file from its first byte; hostId
        // ties the task to the server the login just saved.
        UploadDatabaseController.insertTasks(context, listOf(UploadTaskEntity().apply {
            this.hostId = hostId; account = "alice"; path = context.filesDir.path; targetPath = "/Public"
            fileName = "photo.jpg"; fileSize = bytes.size.toString(); uploadLength = "0"; status = "wait"
        }))

        // start returns before the upload ends. The loop idles the main looper so posted observer
        // callbacks run, and it stops after 30 s without failing, which leaves a missing finish
        // for the assertions to report.
        UploadManager.start(context, strategy)
        val end = System.currentTimeMillis() + 30000
        while ("finish" !in events && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun uploadStoresTheBytesOnTheNasAndMarksTheTask() {
        val bytes = ByteArray(3000) { it.toByte() }
        upload(bytes, TestUploadStrategy())

        // Progress may be reported any number of times, so those entries are removed. What remains
        // must be exactly Start, Success, finish, in that order.
        assertEquals(listOf("Start", "Success", "finish"), events.filter { it != "Progress" })
        // The upload lands under the share root in the targetPath folder, Public/photo.jpg, with
        // the same bytes.
        assertArrayEquals(bytes, Files.readAllBytes(nas.shareRoot().resolve("Public/photo.jpg")))
        assertEquals("success", UploadDatabaseController.getTaskList(context, "success")[0].status)
    }

    @Test
    fun bodyOfUnknownLengthReportsNoProgressOutsideZeroToHundred() {
        val bytes = ByteArray(3000) { it.toByte() }
        upload(bytes, TestUploadStrategy(unknownLength = true))

        assertEquals(listOf("Start", "Success", "finish"), events.filter { it != "Progress" })
        // An empty list means every Progress value stayed within 0..100, even though the body
        // reported a length of -1.
        assertEquals(listOf<Int>(), progress.filter { it !in 0..100 })
    }
}
