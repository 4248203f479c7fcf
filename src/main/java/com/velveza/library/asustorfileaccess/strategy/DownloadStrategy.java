/*
 * Base for downloads that stream a server file into a local DocumentFile, resuming from a stored
 * byte offset. getCall builds a Retrofit service on a progress-reporting OkHttp client and stores
 * the status listener. The abstract members supply the service type, the call, the destination
 * file, temp cleanup and post-processing, while onStartStreaming writes the bytes. Errors go to
 * the listener stored by the latest getCall, which replaces any earlier one.
 */
package com.velveza.library.asustorfileaccess.strategy;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import com.velveza.connection.BaseErrorCode;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.library.asustorfileaccess.kt.utilites.RetrofitFactory;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

import org.jetbrains.annotations.NotNull;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;

@Deprecated
public abstract class DownloadStrategy<T> {

    /**
     * Buffer bounds for onStartStreaming: 10 KB when the file is under 1 MB, and 24 MB when it is
     * at or above Integer.MAX_VALUE bytes.
     */
    private static final int MIN_BUFFER_SIZE = 10240; // 10 KB
    private static final int MAX_BUFFER_SIZE = 24576 * 1024; // 24MB

    /**
     * Set by getCall and read by progress, error and connection-failure reports; while it is null
     * those reports are dropped.
     */
    private OnStatusListener mOnStatusListener;

    @Nullable
    public Call<ResponseBody> getCall(@Nullable LoginInfoEntity targetInfo, @Nullable DownloadTaskEntity task, @Nullable String range, OnStatusListener listener) {
        // Returns null without touching the stored listener when either entity is missing.
        if (targetInfo == null || task == null) {
            return null;
        }

        mOnStatusListener = listener;

        OkHttpClient progressOkHttpClient = getProgressOkHttpClient();
        // The service interface from defineService is created against the login's IP URL using the
        // progress client, so body read progress reaches onChanged.
        T service = RetrofitFactory.INSTANCE.createRetrofit(targetInfo.getIpUrl(), defineService(), progressOkHttpClient);
        return initialCall(targetInfo, task, service, range);
    }

    @NotNull
    protected abstract Class<T> defineService();

    @Nullable
    protected abstract Call<ResponseBody> initialCall(@NotNull LoginInfoEntity targetInfo, @NotNull DownloadTaskEntity task, @NotNull T service, @Nullable String range);

    @Nullable
    public abstract DocumentFile getDocumentFile(@NonNull Context context, @NonNull DownloadTaskEntity task);

    public abstract boolean deleteTempFile(@NonNull Context context, @NonNull DownloadTaskEntity task);

    public abstract void onPostDownload(@NonNull Context context, @NonNull DocumentFile destDocumentFile, @NonNull DownloadTaskEntity task);

    public boolean onStartStreaming(@NonNull Context context, @NonNull InputStream inputStream, @NonNull DownloadTaskEntity task, @NonNull DocumentFile destDocumentFile) {
        boolean isSuccess = false;
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileDescriptor fileDescriptor = null;
        OutputStream outputStream = null;

        try {
            // Read-write mode keeps the existing bytes of the destination, so a partial download
            // is continued rather than truncated.
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(destDocumentFile.getUri(), "rw");

            if (parcelFileDescriptor == null) {
                handleError(BaseErrorCode.ERROR_CODE_9004);
            } else {
                // Download length and file size are decimal strings; a non-numeric one lands in
                // the NumberFormatException branch and reports 9002.
                long offset = Long.parseLong(task.getDownloadLength());
                fileDescriptor = parcelFileDescriptor.getFileDescriptor();

                // Continue writing after the part that was already downloaded
                try {
                    Os.lseek(fileDescriptor, offset, OsConstants.SEEK_SET);
                } catch (ErrnoException exception) {
                    handleError(BaseErrorCode.ERROR_CODE_9004);
                    exception.printStackTrace();
                    // Returning here still runs the finally block, which closes the streams and
                    // descriptors.
                    return false;
                }

                outputStream = new FileOutputStream(fileDescriptor);

                long totalLength = Long.parseLong(task.getFileSize());
                int bufferSize;
                // Example: a 50 MB file (52,428,800 bytes) gets 524,288-byte buffers, one
                // hundredth of its size. Just below Integer.MAX_VALUE this reaches about 21
                // million bytes.
                if (totalLength < (1024 * 1024)) {
                    // 1MB, 10KB
                    bufferSize = MIN_BUFFER_SIZE;
                } else if (totalLength < Integer.MAX_VALUE) {
                    // 2GB, 20MB
                    bufferSize = ((int) totalLength / 100);
                } else {
                    bufferSize = MAX_BUFFER_SIZE;
                }
                byte[] buffer = new byte[bufferSize];
                int currentLength;
                while ((currentLength = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, currentLength);
                    // Flushing after each chunk pushes every buffer to the descriptor before the
                    // next read.
                    outputStream.flush();
                }
                isSuccess = true;
            }
        } catch (FileNotFoundException exception) {
            handleError(BaseErrorCode.ERROR_CODE_9005);
            exception.printStackTrace();
        } catch (IOException | NumberFormatException exception) {
            handleError(BaseErrorCode.ERROR_CODE_9002);
            exception.printStackTrace();
        } finally {
            // The input stream is closed here whatever the outcome, so the caller must not reuse
            // it. Each close has its own try, so one failure does not skip the rest.
            try {
                inputStream.close();
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            if (fileDescriptor != null) {
                try {
                    Os.close(fileDescriptor);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        return isSuccess;
    }

    public void onConnectionFailed(@NonNull Context context, @NonNull DownloadTaskEntity task, boolean isUserCanceled) {
        // A user cancel is not reported; other connection failures report 9000 when a listener is
        // set.
        if (!isUserCanceled && mOnStatusListener != null) {
            mOnStatusListener.onError(BaseErrorCode.ERROR_CODE_9000);
        }
    }

    protected void handleError(int errorType) {
        if (mOnStatusListener != null) {
            mOnStatusListener.onError(errorType);
        }
    }

    private OkHttpClient getProgressOkHttpClient() {
        return RetrofitFactory.INSTANCE.defineProgressDownloadClient((bytesReads, contentLength, isCompleted) -> {
            if (mOnStatusListener != null) {
                mOnStatusListener.onChanged(bytesReads, contentLength, isCompleted);
            }
        });
    }

    public interface OnStatusListener {
        void onChanged(long readBytes, long fileSize, boolean done);

        void onError(int errorType);
    }
}
