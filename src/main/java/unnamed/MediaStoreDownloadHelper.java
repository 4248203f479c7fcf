/*
 * Stores downloaded files through Android's MediaStore on the primary external volume and supplies
 * the pieces a remote download needs. The task's mediaType picks the video, audio or images
 * collection. Files are found by relative path plus display name. createFile inserts a new row for
 * a fresh download or finds the existing row to resume, and deleteFile removes matching rows.
 * resolveAccess builds the remote file request from the login session, and saveVideoEntity records
 * the finished file as a local video entry.
 */
package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velveza.aivideo.entities.LocalVideoEntity;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.data.FileInfo;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.login.kt.data.ExtraConfigData;

import java.io.File;

public final class MediaStoreDownloadHelper extends DownloadFileHandler {
    @Override
    public final boolean deleteFile(Application context, DownloadTaskEntity task) {
            NullChecks.checkNotNullParameter(task, "task");
            ContentResolver contentResolver = context.getContentResolver();
            String mediaType = task.mediaType;
            // "video" maps to the Video collection and "music" to Audio. Any other value falls
            // through to Images.
            Uri collection = NullChecks.areEqual(mediaType, "video") ? MediaStore.Video.Media.getContentUri("external_primary") :
                             NullChecks.areEqual(mediaType, "music") ? MediaStore.Audio.Media.getContentUri("external_primary") :
                             MediaStore.Images.Media.getContentUri("external_primary");

            NullChecks.checkNotNull(collection);

            String selection = "relative_path=? AND _display_name=?";
            // The path argument is built by CommonUtils.appendCharToBuilder from task.relativePath
            // and a '/' character, the same way as in createFile, so both methods look for the
            // same row.
            String[] selectionArgs = {
                CommonUtils.appendCharToBuilder(new StringBuilder(), task.relativePath, '/'),
                task.fileName
            };
            try {
                // The deleted row count is ignored, so true means only that no exception was
                // thrown, even when nothing matched. Any exception is printed and yields false.
                contentResolver.delete(collection, selection, selectionArgs);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

    @Override
    public final DownloadFile createFile(Context context, DownloadTaskEntity task) {
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(task, "task");
        String mediaType = task.mediaType;
        Uri collection = NullChecks.areEqual(mediaType, "video") ? MediaStore.Video.Media.getContentUri("external_primary") :
                         NullChecks.areEqual(mediaType, "music") ? MediaStore.Audio.Media.getContentUri("external_primary") :
                         MediaStore.Images.Media.getContentUri("external_primary");

        NullChecks.checkNotNull(collection);

        String displayName = task.fileName;
        MediaStoreFile fileInfo = null;
        // A downloadedSize of exactly "0" means nothing has been written yet, so a new row is
        // inserted. Any other value resumes into the row already there.
        if (NullChecks.areEqual(task.downloadedSize, "0")) {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues initialValues = new ContentValues();
            initialValues.put("_display_name", displayName);
            // The new row is created with the task's own date_modified value.
            initialValues.put("date_modified", task.dateModified);
            String relativePath = task.relativePath;
            initialValues.put("relative_path", relativePath);
            try {
                // An exception from insert or from the check after it is printed and leaves
                // fileInfo null.
                Uri newUri = contentResolver.insert(collection, initialValues);
                NullChecks.checkNotNull(newUri);
                MediaStoreFile newFileInfo = new MediaStoreFile();
                newFileInfo.context = context;
                newFileInfo.uri = newUri;
                fileInfo = newFileInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String selection = "relative_path=? AND _display_name=?";
            String[] selectionArgs = {
                CommonUtils.appendCharToBuilder(new StringBuilder(), task.relativePath, '/'),
                displayName
            };
            String[] projection = {"_id"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(collection, projection, selection, selectionArgs, null);
                // Only the first matching row is used. With no match or a null cursor, fileInfo
                // stays null.
                if (cursor != null && cursor.getCount() > 0) {
                    int idIndex = cursor.getColumnIndex("_id");
                    cursor.moveToFirst();
                    long id = cursor.getLong(idIndex);
                    Uri newUri = ContentUris.withAppendedId(collection, id);

                    MediaStoreFile newFileInfo = new MediaStoreFile();
                    newFileInfo.context = context;
                    newFileInfo.uri = newUri;
                    fileInfo = newFileInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed whether the lookup matched, found nothing or threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // A failed insert or lookup arrives here with fileInfo still null.
        NullChecks.checkNotNull(fileInfo);
        return fileInfo;
    }

    @Override
    public final LoginRequest getLoginRequest(Context context) {
        NullChecks.checkNotNullParameter(context, "context");

        // Each call builds a new request with the same fixed settings and no listener.
        ExtraConfigData config = new ExtraConfigData(0L, 1500L, 0L, 1500L, 1500L, 1500L, true, false, 1, null);
        LoginRequest request = new LoginRequest();
        request.logEnabled = false;
        request.appName = "looksgood";
        request.secure = false;
        request.retryCount = 3;
        request.autoLogin = true;
        request.maxRetry = 3;
        request.listener = null;
        request.skipCheck = false;
        request.extraConfig = config;
        return request;
    }

    @Override
    public final Object resolveAccess(NasLoginInfoEntity loginInfo, DownloadTaskEntity task, Object api, String nasDeviceId, ResultCallback callback) {
        NasFileApi safeApi = (NasFileApi) api;
        String sid = loginInfo.getSid();
        NullChecks.checkNotNullExpressionValue(sid, "getSid(...)");

        String fileName = task.fileName;
        String remotePath = task.path;
        NullChecks.checkNotNullExpressionValue(remotePath, "getPath(...)");

        // Passes on the session id, the task's remote path and file name, the device id and the
        // callback, and returns whatever NasFileApi.request returns.
        return NasFileApi.request(safeApi, sid, remotePath, fileName, nasDeviceId, callback);
    }

    @Override
    public final void saveVideoEntity(Context context, DownloadFile fileInfo, DownloadTaskEntity task) {
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(task, "task");
        String nasVideoJson = task.nasVideoJson;
        // The task must carry the video metadata as JSON. The parsed entity needs at least one
        // FileInfo, because index 0 is read twice below.
        NasVideoEntity nasEntity = (NasVideoEntity) ComposerRestart.parseJson(NasVideoEntity.class, new com.google.gson.a(), nasVideoJson);

        FileInfo innerFileInfo = (FileInfo) nasEntity.getFileInfos().get(0);
        String fileName = ((FileInfo) nasEntity.getFileInfos().get(0)).getPath();
        NullChecks.checkNotNullExpressionValue(File.separator, "separator");

        String title = nasEntity.getTitle();
        String displayName = String.valueOf(fileInfo.getName());

        // StringHelpers.replaceText receives the first file's path, the stored title and the saved
        // file's name. The title is then replaced by that name as well.
        String newPath = StringHelpers.replaceText(fileName, title, displayName);
        String newTitle = String.valueOf(fileInfo.getName());

        innerFileInfo.setPath(newPath);
        nasEntity.setTitle(newTitle);

        // Conversion happens after both edits, so the local entity carries the new path and title.
        // Its physical path is then set to the saved file's location string.
        LocalVideoEntity localEntity = EntityInsertAdapter.convert(context, nasEntity, LocalVideoEntity.class);

        String physicalPathString = fileInfo.getLocation().toString();
        NullChecks.checkNotNullExpressionValue(physicalPathString, "toString(...)");
        localEntity.setPhysicalPath(physicalPathString);

        VideoStore.INSTANCE.downloadVideo(context, localEntity);
    }
}
