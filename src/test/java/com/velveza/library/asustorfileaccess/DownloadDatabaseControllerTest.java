/*
 * Checks that a download task inserted through the DownloadDatabaseController singleton can be
 * read back as the first task and is counted as waiting. The test then moves that task to the fail
 * status with updateTaskStatus and checks it appears in the fail list and is no longer counted as
 * waiting.
 */
package com.velveza.library.asustorfileaccess;

import android.content.Context;

import com.velveza.library.asustorfileaccess.database.controller.DownloadDatabaseController;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.library.asustorfileaccess.kt.database.TaskDbDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DownloadDatabaseControllerTest {

    /** A queued download is stored in fileAccess.db, and its status change moves it to the failed list. */
    @Test
    public void queuedTaskIsReadBackWithItsStatus() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadTaskEntity task = new DownloadTaskEntity();
        task.fileName = "movie.mp4";
        task.fileSize = "1024";
        task.status = TaskDbDefine.ACCESS_STATUS_WAIT;
        ArrayList<DownloadTaskEntity> list = new ArrayList<>();
        list.add(task);
        // insertTasks takes a list, so the single task is wrapped in one before it is stored.
        DownloadDatabaseController.INSTANCE.insertTasks(context, list);

        DownloadTaskEntity stored = DownloadDatabaseController.INSTANCE.getFirstTask(context);
        assertEquals("movie.mp4", stored.fileName);
        // One task inserted with the wait status gives a wait count of 1; the count is a long, so
        // the literal is 1L.
        assertEquals(1L, DownloadDatabaseController.INSTANCE.getWaitTaskCount(context));

        // The status change is applied to stored, the entity read back from the database, rather
        // than to the local task that was inserted.
        DownloadDatabaseController.INSTANCE.updateTaskStatus(context, stored, TaskDbDefine.ACCESS_STATUS_FAIL);
        List<DownloadTaskEntity> failed = DownloadDatabaseController.INSTANCE.getTaskList(context, TaskDbDefine.ACCESS_STATUS_FAIL);
        assertEquals(1, failed.size());
        assertEquals("1024", failed.get(0).fileSize);
        // The fail list holds exactly one task and the wait count falls from 1 to 0, which shows
        // the status on the row was replaced rather than a second row added.
        assertEquals(0L, DownloadDatabaseController.INSTANCE.getWaitTaskCount(context));
    }
}
