/*
 * Captures the device log into a file on external storage on a background thread. getInstance()
 * keeps one shared task; startTask() runs it on the thread pool unless it is already running, and
 * doInBackground() calls saveLog(), which starts a logcat process that writes the file and reads
 * its output until cancelled or the stream ends. stopTask() sets the cancel flag, destroys the
 * logcat process and cancels the task. The stored context is replaced by each startTask and
 * stopTask call and is used for the app name in file paths.
 */
package com.velveza.libraryasustorlogin.log;

import android.content.Context;
import android.os.Environment;

import com.velveza.libraryasustorlogin.login.AbstractAsyncTask;
import com.velveza.libraryasustorlogin.utilities.UtilTool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogSaveTask extends AbstractAsyncTask<Void, Void, String> {
    /**
     * Volatile so the unlocked first null check in getInstance sees a fully built instance
     * published by another thread.
     */
    private volatile static LogSaveTask instance = null;
    private Context context;
    private boolean isCancelled = false;
    /**
     * Volatile so stopTask, called on another thread, sees the process started by the worker and
     * can destroy it, which ends the read loop's stream.
     */
    private volatile Process logcatProcess = null;

    public LogSaveTask(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking: only the first caller's context is used to build the instance; later
     * context arguments are ignored here and take effect only through startTask or stopTask.
     */
    public static LogSaveTask getInstance(Context context) {
        if (instance == null) {
            synchronized (LogSaveTask.class) {
                if (instance == null) {
                    instance = new LogSaveTask(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Reset at the start of each run so a flag left by an earlier stopTask does not end this
        // run at once.
        isCancelled = false;
        saveLog();
        return null;
    }

    /**
     * Order matters: the flag is set first so the loop exits once its read returns, the process is
     * destroyed so a blocked readLine can return, and only then is the task cancelled.
     */
    public void stopTask(Context context) {
        this.context = context;
        isCancelled = true;
        Process running = logcatProcess;
        if (running != null) {
            running.destroy();
        }
        cancel(true);
    }

    public void startTask(Context context) {
        // A second start while running is ignored, and the context passed with it is not stored.
        if (getStatus().equals(Status.RUNNING)) {
            return;
        }
        this.context = context;
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    private void saveLog() {
        // This call deletes any previous log file, so each run starts from an empty file at the
        // same fixed path.
        String fileName = getLogFilePathWithTime();
        String appName = UtilTool.getAppName(context);
        // The folder is the external storage root plus the app name, the same folder the file path
        // points into, so it must exist before logcat writes there.
        String folderName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appName;
        File dir = new File(folderName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(fileName);
        try {
            file.createNewFile();
            // logcat writes to the file itself via -f with -v time line format; the same file name
            // is reopened below for appending.
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "-f", fileName});
            logcatProcess = process;
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder log = new StringBuilder();
            String line;
            // The flag is checked before each read and again after each append, so a stop is
            // noticed between lines; append adds no newline, so collected lines are joined end to
            // end.
            while (!isCancelled && (line = bufferedReader.readLine()) != null) {
                log.append(line);
                if (isCancelled) {
                    break;
                }
            }
            // Append mode keeps what logcat already wrote to the file and adds the collected lines
            // after it.
            FileWriter writer = new FileWriter(fileName, true);
            writer.flush();
            writer.append(log);
            writer.close();
            // The process is destroyed after the loop too, so logcat does not keep running after a
            // normal end or a stop.
            process.destroy();
        } catch (IOException e) {
            // On IOException the trace is printed and the method returns; doInBackground still
            // returns null.
            e.printStackTrace();
        }
    }

    /**
     * The path is fixed, with no timestamp: <external storage>/<appName>/velveza_login_log.txt. An
     * existing file there is deleted first.
     */
    private String getLogFilePathWithTime() {

        String appName = UtilTool.getAppName(context);
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(storagePath + File.separator + appName + "/velveza_login_log.txt");
        if (file.exists()) {
            file.delete();
        }
        return storagePath + File.separator + appName + "/velveza_login_log.txt";
    }

    /**
     * Returns the first of velveza_logcat_debug_1..5.txt that does not exist. When all five exist,
     * it deletes the oldest and returns its path.
     */
    private String getLogFilePath() {

        String appName = UtilTool.getAppName(context);
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file1 = new File(storagePath + File.separator + appName + "/velveza_logcat_debug_1.txt");
        if (!file1.exists()) {
            return storagePath + File.separator + appName + "/velveza_logcat_debug_1.txt";
        }
        File file2 = new File(storagePath + File.separator + appName + "/velveza_logcat_debug_2.txt");
        if (!file2.exists()) {
            return storagePath + File.separator + appName + "/velveza_logcat_debug_2.txt";
        }
        File file3 = new File(storagePath + File.separator + appName + "/velveza_logcat_debug_3.txt");
        if (!file3.exists()) {
            return storagePath + File.separator + appName + "/velveza_logcat_debug_3.txt";
        }

        File file4 = new File(storagePath + File.separator + appName + "/velveza_logcat_debug_4.txt");
        if (!file4.exists()) {
            return storagePath + File.separator + appName + "/velveza_logcat_debug_4.txt";
        }
        File file5 = new File(storagePath + File.separator + appName + "/velveza_logcat_debug_5.txt");
        if (!file5.exists()) {
            return storagePath + File.separator + appName + "/velveza_logcat_debug_5.txt";
        }

        // All five files exist: reuse the oldest one.
        long t1 = file1.lastModified();
        long t2 = file2.lastModified();
        long t3 = file3.lastModified();
        long t4 = file4.lastModified();
        long t5 = file5.lastModified();
        long lastModified[] = {t1, t2, t3, t4, t5};
        long minTime = t1;
        int indexO = 0;
        String path;
        // Uses <= so ties go to the later index; for example, if all five times are equal, indexO
        // ends at 4 and file5 is reused.
        for (int i = 0; i < 5; i++) {
            if (lastModified[i] <= minTime) {
                minTime = lastModified[i];
                indexO = i;
            }
        }
        // Set before the switch so path has a value for the compiler; indexO is always 0 to 4, so
        // one case always overrides it.
        path = file1.getAbsolutePath();
        switch (indexO) {
            case 0:
                path = file1.getAbsolutePath();
                file1.delete();
                break;
            case 1:
                path = file2.getAbsolutePath();
                file2.delete();
                break;
            case 2:
                path = file3.getAbsolutePath();
                file3.delete();
                break;
            case 3:
                path = file4.getAbsolutePath();
                file4.delete();
                break;
            case 4:
                path = file5.getAbsolutePath();
                file5.delete();
                break;
        }
        return path;
    }
}
