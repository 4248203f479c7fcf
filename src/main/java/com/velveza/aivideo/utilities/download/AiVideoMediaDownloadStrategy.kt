/*
 * Saves a NAS video through FileExplorerService using the MediaDownloadStrategy base, then adds it
 * to the local video database. Download and login setup match AiVideoDownloadStrategy. The
 * post-download step differs in two ways: it does not call the base onPostDownload, and it stores
 * the saved document's URI as the record's physical path.
 */
package com.velveza.aivideo.utilities.download

import android.content.Context

import androidx.documentfile.provider.DocumentFile

import com.velveza.aivideo.cgi.FileExplorerService
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.utilities.VelvezaTool
import com.velveza.aivideo.utilities.UtilTool
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity
import com.velveza.library.asustorfileaccess.kt.strategy.MediaDownloadStrategy
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.google.gson.Gson

import java.io.File

import okhttp3.ResponseBody

import retrofit2.Response

class AiVideoMediaDownloadStrategy : MediaDownloadStrategy<FileExplorerService>() {
    override fun defineService(): Class<FileExplorerService> {
        return FileExplorerService::class.java
    }

    /**
     * Uses the same fixed login settings as the file-based strategy; a change in one is not
     * reflected in the other.
     */
    override fun getLoginStrategy(context: Context): LoginStrategy {
        return LoginStrategy.builder()
            .setSaveNasInfo(false)
            .setGetNasInfo(false)
            .setUpdateCurrentInfo(false)
            .setAppName("looksgood")
            .setPriority(3)
            .setExtraConfigData(VelvezaTool.buildLoginExtraConfig())
            .build()
    }

    override suspend fun initialResponse(
        loginInfo: NasLoginInfoEntity,
        task: DownloadTaskEntity,
        service: FileExplorerService,
        range: String
    ): Response<ResponseBody>? {
        // The session id is taken from the login, and the caller's byte range is forwarded as is.
        return service.download(
            sid = loginInfo.sid,
            path = task.path,
            file = task.fileName,
            range = range
        )
    }

    override fun onPostDownload(
        context: Context,
        documentFile: DocumentFile,
        task: DownloadTaskEntity
    ) {
        // No super call here, so only the database insert below follows the download. The first
        // fileInfos entry must exist. Its path keeps its directory and takes the saved name, for
        // example "/Videos/a.mp4" with the name "b.mp4" gives "/Videos/b.mp4".
        val nasVideoEntity = Gson().fromJson<NasVideoEntity>(task.fileInfo, NasVideoEntity::class.java)
        // path
        nasVideoEntity.fileInfos[0].path = nasVideoEntity.fileInfos[0].path.replaceAfterLast(File.separator, documentFile.name.toString(), documentFile.name.toString())
        // title
        nasVideoEntity.title = documentFile.name.toString()

        val localVideoEntity = UtilTool.instance.properParsedEntity(context, nasVideoEntity, LocalVideoEntity::class.java)
        // Points the local record at the saved document's content URI rather than a NAS path.
        localVideoEntity.physicalPath = documentFile.uri.toString()
        UtilDownload.instance.insertIntoDatabase(context, localVideoEntity)
    }
}
