/*
 * Download strategy that writes to a temporary file in the target folder, named after the task
 * with a .tmp suffix, then renames it when done. getDocumentFile picks direct file access or a
 * document tree by Android version and folder. It reports through handleError when the temp file
 * cannot support the stored resume offset.
 */
package com.velveza.library.asustorfileaccess.strategy;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import com.velveza.connection.BaseErrorCode;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.library.asustorfileaccess.kt.utilites.AccessTool;
import com.velveza.library.asustorfileaccess.utilities.UtilGetDocumentFile;

import java.io.File;

@Deprecated
public abstract class FileDownloadStrategy<T> extends DownloadStrategy<T> {
    public static final String EXTENSION_TMP = ".tmp";

    @Nullable
    @Override
    public DocumentFile getDocumentFile(@NonNull Context context, @NonNull DownloadTaskEntity task) {
        DocumentFile documentFile = null;
        // A non-numeric download length throws NumberFormatException out of this method.
        long offset = Long.parseLong(task.getDownloadLength());
        File tempFile = new File(task.getTargetPath(), task.getFileName() + EXTENSION_TMP);

        // From Android 11, direct file access needs all-files access or an internal storage
        // folder; otherwise 9009 is reported and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager() || AccessTool.INSTANCE.isInternalStorageDirectory(context, task.getTargetPath())) {
                documentFile = DocumentFile.fromFile(tempFile);
                // A missing temp file with a non-zero offset means the partial data is gone, so
                // 9004 is reported, yet the file handle is still returned.
                if (!documentFile.exists() && offset != 0) {
                    handleError(BaseErrorCode.ERROR_CODE_9004);
                }
            } else {
                handleError(BaseErrorCode.ERROR_CODE_9009);
            }
        } else {
            if (AccessTool.INSTANCE.isExternalStorageDirectory(task.getTargetPath()) || AccessTool.INSTANCE.isInternalStorageDirectory(context, task.getTargetPath())) {
                documentFile = DocumentFile.fromFile(tempFile);
                if (!documentFile.exists() && offset != 0) {
                    handleError(BaseErrorCode.ERROR_CODE_9004);
                }
            } else {
                documentFile = UtilGetDocumentFile.getInstance(context).getDocumentFile(tempFile, false, true);
                // A tree file shorter than the offset cannot be resumed; for example, offset 5000
                // with a 3000-byte file gives 9004. The file, or null, is still returned.
                if (documentFile == null || documentFile.length() < offset) {
                    handleError(BaseErrorCode.ERROR_CODE_9004);
                }
            }
        }

        return documentFile;
    }

    @Override
    public boolean deleteTempFile(@NonNull Context context, @NonNull DownloadTaskEntity task) {
        return AccessTool.INSTANCE.deleteFile(context, task.getTargetPath(), task.getFileName() + EXTENSION_TMP);
    }

    @Override
    public void onPostDownload(@NonNull Context context, @NonNull DocumentFile destDocumentFile, @NonNull DownloadTaskEntity task) {
        // The final name comes from getSaveFileName for this folder, and the modified time is set
        // by that name after the rename.
        String finalFileName = AccessTool.INSTANCE.getSaveFileName(task.getFileName(), task.getTargetPath());

        destDocumentFile.renameTo(finalFileName);

        AccessTool.INSTANCE.setLastModifiedTime(task.getTargetPath(), finalFileName, task.getFileModifyTime());
    }

}
