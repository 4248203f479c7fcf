/*
 * Handles the storage side of NAS downloads. It locates and checks the task's temporary file under
 * targetPath, deletes it, builds a fixed login request, and starts the transfer through
 * NasFileApi. On completion it gives the downloaded file a unique name, copies the server
 * modification time onto it and records it as a local video. Paths are sorted by g35.b0 tests
 * against system and app directories: some go through StorageAccess document files, the rest
 * through java.io.File. Every method reads what it needs from the DownloadTaskEntity it receives,
 * so targetPath, fileName and downloadLength must be filled in beforehand.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.velveza.aivideo.entities.LocalVideoEntity;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.data.FileInfo;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.login.kt.data.ExtraConfigData;

import java.io.File;

public final class DownloadStorageHandler extends DownloadHandler {
    @Override
    public final boolean deleteTempFile(Application application, DownloadTaskEntity task) {
        my1.q(task, "task");
        String targetPath = task.targetPath;
        my1.p(targetPath, "getTargetPath(...)");
        // The temp name is fileName plus ".tmp"; e.g. targetPath "/dl" and fileName "a.mp4" give
        // "/dl/a.mp4.tmp", the same file getTempFile builds.
        String tempFileName = task.fileName + ".tmp";

        my1.q(tempFileName, "fileName");
        String tempPath = targetPath + "/" + tempFileName;
        my1.q(tempPath, "path");

        File file = new File(tempPath);
        String externalPath = Environment.getExternalStorageDirectory().toString();
        my1.p(externalPath, "toString(...)");
        // Deletion goes through a StorageAccess document file only when g35.b0 returns false for
        // the external storage directory and again for the system root, data and download cache
        // directories; any other path falls through to plain File deletion below.
        if (!g35.b0(tempPath, externalPath, false)) {
            String rootPath = Environment.getRootDirectory().toString();

            my1.p(rootPath, "toString(...)");
            String dataPath = Environment.getDataDirectory().toString();

            my1.p(dataPath, "toString(...)");
            String cachePath = Environment.getDownloadCacheDirectory().toString();

            my1.p(cachePath, "toString(...)");
            if (!g35.b0(tempPath, rootPath, false) && !g35.b0(tempPath, dataPath, false) && !g35.b0(tempPath, cachePath, false)) {
                StorageAccess storageAccess = StorageAccess.getInstance(application);
                hv0 documentFile = storageAccess.getDocumentFile(file);
                my1.p(documentFile, "getDocumentFile(...)");
                // Returns true after calling documentFile.c() only when documentFile.d() is true;
                // otherwise nothing is touched and false is returned.
                if (documentFile.d()) {
                    documentFile.c();
                    return true;
                }

                return false;
            }
        }

        // A missing file, a delete() that returns false and any exception from delete() all end in
        // false.
        if (file.exists()) {
            try {
                if (file.delete()) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    @Override
    public final hv0 getTempFile(Context context, DownloadTaskEntity task) {
        my1.q(context, "context");
        my1.q(task, "task");
        String lengthString = task.downloadLength;
        my1.p(lengthString, "getDownloadLength(...)");
        // downloadLength is a decimal string; a non-numeric value throws NumberFormatException
        // here before any file is touched, and a value of 0 means a missing temp file is never
        // reported as 9004 below.
        long parseLong = Long.parseLong(lengthString);
        File file = new File(task.targetPath, p80.n(new StringBuilder(), task.fileName, ".tmp"));
        hv0 result;
        // On API 30 and later, without all-files access the target must satisfy g35.b0 against the
        // app cache or files directory; any other target is reported as 9009.
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                String targetPath = task.targetPath;
                my1.p(targetPath, "getTargetPath(...)");
                String cachePath = context.getCacheDir().toString();

                my1.p(cachePath, "toString(...)");
                String filesPath = context.getFilesDir().toString();

                my1.p(filesPath, "toString(...)");
                if (!g35.b0(targetPath, cachePath, false) && !g35.b0(targetPath, filesPath, false)) {
                    reportError(9009);
                    result = null;
                    my1.n(result);
                    return result;
                }
            }

            // Reports 9004 when a non-zero length was already recorded but no temp file exists,
            // yet still returns the v14 wrapper.
            result = new v14(file);
            if (!file.exists() && parseLong != 0L) {
                reportError(9004);
            }
        } else {
            String targetPath = task.targetPath;
            my1.p(targetPath, "getTargetPath(...)");

            String externalPath = Environment.getExternalStorageDirectory().toString();
            my1.p(externalPath, "toString(...)");
            // Below API 30, targets that fail g35.b0 against external storage and against both app
            // directories are reached through StorageAccess document files.
            if (!g35.b0(targetPath, externalPath, false)) {
                String taskTargetPath = task.targetPath;
                my1.p(taskTargetPath, "getTargetPath(...)");
                String cachePath = context.getCacheDir().toString();

                my1.p(cachePath, "toString(...)");
                String filesPath = context.getFilesDir().toString();

                my1.p(filesPath, "toString(...)");
                if (!g35.b0(taskTargetPath, cachePath, false) && !g35.b0(taskTargetPath, filesPath, false)) {

                    StorageAccess storageAccess = StorageAccess.getInstance(context);
                    result = storageAccess.getDocumentFile(file);
                    // The document file is accepted only when its g() value is at least the
                    // recorded length; e.g. a recorded 500 with g() of 300 reports 9004, while 500
                    // or more returns without a report.
                    if (result != null && result.g() >= parseLong) {
                        my1.n(result);
                        return result;
                    }

                    reportError(9004);
                    my1.n(result);
                    return result;
                }
            }

            result = new v14(file);
            if (!file.exists() && parseLong != 0L) {
                reportError(9004);
            }
        }

        my1.n(result);
        return result;
    }

    @Override
    public final LoginRequest createLoginRequest(Context context) {
        my1.q(context, "context");
        // Every request gets the same ExtraConfigData values and flags; nothing from context goes
        // into it.
        ExtraConfigData data = new ExtraConfigData(0L, 1500L, 0L, 1500L, 1500L, 1500L, true, false, 1, null);
        LoginRequest request = new LoginRequest();
        request.secureConnection = false;
        request.appName = "looksgood";
        request.rememberLogin = false;
        request.maxRetries = 3;
        request.verifySession = true;
        request.connectRetries = 3;
        request.listener = null;
        request.silentMode = false;
        request.extraConfig = data;

        return request;
    }

    @Override
    public final Object requestDownload(NasLoginInfoEntity loginInfo, DownloadTaskEntity task, Object clientObject, String extra, cw0 callback) {
        // clientObject must be a NasFileApi or this throws ClassCastException; the session id
        // comes from the stored login and the transfer is addressed by task.path and
        // task.fileName, with callback passed straight through.
        NasFileApi client = (NasFileApi) clientObject;
        String sid = loginInfo.getSid();
        my1.p(sid, "");
        String fileName = task.fileName;
        String path = task.path;
        my1.p(path, "getPath(...)");

        return NasFileApi.downloadFile(client, sid, path, fileName, extra, callback);
    }

    @Override
    public final void onDownloadComplete(Context context, hv0 downloadFile, DownloadTaskEntity task) {
        my1.q(context, "context");
        my1.q(task, "task");
        String fileName = task.fileName;
        my1.p(fileName, "getFileName(...)");
        // Errors.uniqueFileName picks the final name against targetPath; that name, not
        // task.fileName, is used both for downloadFile.i and for finding the file on disk below.
        String resolvedName = Errors.uniqueFileName(fileName, task.targetPath);
        downloadFile.i(resolvedName);
        String targetPath = task.targetPath;
        String lastModified = task.lastModified;
        if (targetPath != null && lastModified != null) {
            try {
                File file = new File(targetPath, resolvedName);
                // lastModified is read as seconds and scaled to milliseconds, e.g. "1000" becomes
                // 1000000; values z25.e0 matches against "/", empty strings and non-positive
                // numbers leave the time unchanged, and a parse failure is only printed.
                if (file.exists() && !z25.e0(lastModified, "/", false) && lastModified.length() > 0) {
                    long parseLong = Long.parseLong(lastModified);
                    if (parseLong > 0L) {
                        file.setLastModified(parseLong * 1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        com.google.gson.a gson = new com.google.gson.a();
        String json = task.dataJson;
        // The entity is rebuilt from task.dataJson with a Gson instance, and its first FileInfo
        // must exist or get(0) throws.
        NasVideoEntity entity = (NasVideoEntity) p80.h(NasVideoEntity.class, gson, json);
        my1.p(File.separator, "separator");
        ((FileInfo) entity.getFileInfos().get(0)).setPath(z25.s0(((FileInfo) entity.getFileInfos().get(0)).getPath(), entity.getTitle(), String.valueOf(downloadFile.e())));
        entity.setTitle(String.valueOf(downloadFile.e()));

        LocalVideoEntity localEntity = kk1.R(context, entity, LocalVideoEntity.class);
        yl5.e.d(context, localEntity);
    }
}
