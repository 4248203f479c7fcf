/*
 * Tests MediaProvider's shared instance against a NasStub after a StandInLogin login. setUp fills
 * its queue with the list that getMediaList(1) returns and sets the index and position fields
 * again, because the instance keeps its state between tests. Streams are checked by opening the
 * returned URLs with HttpURLConnection.
 */
package com.velveza.aivideo.playback

import com.velveza.aivideo.base.BaseRequestService
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.model.StandInLogin
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nasstub.NasStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The play queue as the screens set it up (BaseFragment.intentToPlayer), after a login to the
 * stand-in: preparing a stream, moving through the queue, and the saved state.
 */
@RunWith(RobolectricTestRunner::class)
class MediaProviderTest {
    private lateinit var nas: NasStub
    private val context = RuntimeEnvironment.getApplication()
    /**
     * MediaProvider.instance is shared across tests, so setUp sets again every field the tests
     * rely on.
     */
    private val provider = MediaProvider.instance
    private lateinit var titles: List<String>

    @Before
    fun setUp() {
        nas = NasStub.start(0, 9900, 9901)
        StandInLogin.login(context, nas)
        val movies = runBlocking { ModelManager.getInstance().getMediaList(1) }
        val queue = (movies as ConnectionResult.Success).data.list
        // Titles are kept in queue order, so tests can find indexes by title and compare the items
        // that next() and previous() return.
        titles = queue.map { it.title }
        provider.mGroupType = 1
        provider.setQueue(ArrayList<NasVideoEntity>(queue))
        provider.mStartPos = 0
        provider.mIndex = 0
        provider.mSubIndex = 0
        provider.resetMediaInfo()
    }

    @After
    fun tearDown() {
        LoginInfoProvider.reset()
        nas.stop()
    }

    /**
     * Sends a request to the URL and returns only the HTTP status code. 200 means the stub serves
     * that path.
     */
    private fun served(url: String) = (URL(url).openConnection() as HttpURLConnection).responseCode

    @Test
    fun preparingAStreamGivesAUrlTheMediaPortServes() = runBlocking {
        // Picks Night Train by its place in the queue rather than by a fixed index.
        provider.mIndex = titles.indexOf("Night Train")
        // first() takes the first emitted item, and the timeout fails the test if prepareStream
        // never emits.
        val played = withTimeout(15_000) { provider.prepareStream(context).first() }

        assertEquals("Night Train", played.title)
        val path = provider.mMediaInfo!!.path
        assertTrue(path, path.startsWith("/stream_data/"))
        // The stream path is appended to the media base URL from formatMediaUrl, and the stub must
        // serve the result.
        assertEquals(200, served(BaseRequestService.formatMediaUrl() + path))
        // the sidecar subtitle comes back with its own path, also as a cast track
        val subtitle = provider.mMediaInfo!!.subtitle.single().path!!
        // single() fails unless there is exactly one subtitle and exactly one cast track.
        assertEquals(200, served(provider.mediaCastTracks.single().contentId!!))
        assertEquals(BaseRequestService.formatMediaUrl() + subtitle, provider.mediaCastTracks.single().contentId)
    }

    @Test
    fun nextAndPreviousMoveThroughTheQueue() = runBlocking {
        // From index 0 there is no previous item. With three items, next moves to 1 and then to 2,
        // after which hasNext is false.
        assertFalse(provider.hasPrevious().first())
        assertEquals(titles[1], provider.next().first()?.title)
        assertEquals(titles[2], provider.next().first()?.title)
        assertFalse(provider.hasNext().first())
        // at the end the index stays and the same item comes again
        assertEquals(titles[2], provider.next().first()?.title)
        // previous from the last index goes back one step, to titles[1].
        assertEquals(titles[1], provider.previous().first()?.title)
    }

    @Test
    fun stateIsSavedAndRestored() {
        // Saved values are overwritten and the queue emptied before the restore, so matching
        // values afterwards can only come from the saved state.
        provider.mIndex = 2
        provider.mSpeed = 1.5f
        provider.saveMediaProvider(context)
        provider.mIndex = 0
        provider.mSpeed = 1f
        provider.setQueue(arrayListOf())

        provider.restoreMediaProvider(context)

        assertEquals(2, provider.mIndex)
        assertEquals(1.5f, provider.mSpeed)
        // getPlayItem(2) returns the third title, which shows that the queue was restored along
        // with the index.
        assertEquals(titles[2], provider.getPlayItem(provider.mIndex)?.title)
    }
}
