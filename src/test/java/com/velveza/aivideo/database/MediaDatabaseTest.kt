/*
 * Stores a LocalVideoEntity through the media DAO under Robolectric, reads it back as the first
 * value of getMediaInfo's flow for its physical path, deletes it by that path and checks that the
 * same query then yields null.
 */
package com.velveza.aivideo.database

import com.velveza.aivideo.entities.LocalVideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaDatabaseTest {

    /** A downloaded video stored through the media DAO is read back by its path, and deleting it removes one row. */
    @Test
    fun downloadedVideoRoundTrips() = runBlocking(Dispatchers.IO) {
        // The DAO calls run on the IO dispatcher while runBlocking holds the test thread until
        // they finish.
        val dao = MediaDatabase.getInstance(RuntimeEnvironment.getApplication()).mediaDao()
        val entity = LocalVideoEntity().apply {
            physicalPath = "/storage/AiVideos/movie.mp4"
            title = "Movie"
            duration = 5400
        }
        dao.insert(entity)

        val stored = dao.getMediaInfo("/storage/AiVideos/movie.mp4", 1).first()
        assertEquals("Movie", stored?.title)
        assertEquals(5400L, stored?.duration)
        assertEquals(1, dao.delete("/storage/AiVideos/movie.mp4"))
        // Once the row is gone the same query emits null instead of an entity.
        assertNull(dao.getMediaInfo("/storage/AiVideos/movie.mp4", 1).first())
    }
}
