/*
 * Runs ModelManager's playlist, share-link and converter calls against a NasStub started fresh for
 * each test, after StandInLogin has put a session into LoginInfoProvider. Every test goes through
 * the ModelManager singleton, so the calls use the session set up in setUp. tearDown clears that
 * session before stopping the stub. success() turns any non-Success result into an assertion
 * failure that carries the error code.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.entities.PlaylistItemEntity
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import kotlinx.coroutines.runBlocking
import nasstub.NasStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Playlist, share-link and converter calls as their view models make them through ModelManager,
 * and a reply with ret != 200, after a login to the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ModelManagerActionsTest {
    private lateinit var nas: NasStub

    @Before
    fun setUp() {
        // The stub starts before the login because the login needs the stub's admPort().
        nas = NasStub.start(0, 9900, 9901)
        StandInLogin.login(RuntimeEnvironment.getApplication(), nas)
    }

    @After
    fun tearDown() {
        // Reset comes before stopping, so the next test's login starts with no session left in the
        // shared provider.
        LoginInfoProvider.reset()
        nas.stop()
    }

    /**
     * Asserts that the result is Success and unwraps its data. On Fail the message shows the
     * result and its errorCode; on any other kind it shows only the result.
     */
    private fun <T> success(result: ConnectionResult<T>): T {
        assertTrue("$result ${(result as? ConnectionResult.Fail)?.errorCode}", result is ConnectionResult.Success)
        return (result as ConnectionResult.Success).data
    }

    /**
     * Reads the content of playlist 1 and returns its items' mId values in list order, casting
     * each item to PlaylistItemEntity.
     */
    private fun playlistMediaIds(manager: ModelManager) = runBlocking {
        success(manager.getPlaylistContent(1)).list.map { (it as PlaylistItemEntity).mId }
    }

    @Test
    fun addListAndRemoveAPlaylistItem() = runBlocking {
        val manager = ModelManager.getInstance()
        // The stub answers the insert with the action add_pl_item. The new item's id 102 then
        // appears last, after the 101 and 2101 already in the list.
        assertEquals("add_pl_item", success(manager.insertPlaylistItem(1, 1, 102, "[1002]")).action)
        assertEquals(listOf(101L, 2101L, 102L), playlistMediaIds(manager))

        // The added entry is taken as the last one, which matches the order asserted above.
        // Removal takes its plIId, not its media id.
        val added = success(manager.getPlaylistContent(1)).list.last() as PlaylistItemEntity
        success(manager.removePlaylistItem(added.plIId))
        assertEquals(listOf(101L, 2101L), playlistMediaIds(manager))
    }

    @Test
    fun createAndListAShareLink() = runBlocking {
        val manager = ModelManager.getInstance()
        // The created link's name comes back unchanged. The list fetched afterwards is expected to
        // hold only this link's slId.
        val created = success(manager.createShareLink(name = "Night Train for Bea",
            expiryDateTime = "2030-01-01 00:00:00", gpId = 1, mId = 101, files = "[1001]")).sharelink
        assertEquals("Night Train for Bea", created?.name)

        val links = success(manager.getSharelinkList()).sharelinks
        assertEquals(listOf(created?.slId), links.map { it.slId })
    }

    @Test
    fun converterState() = runBlocking {
        val manager = ModelManager.getInstance()
        // Before any call the stub reports serviceState 0 with no goingTask. After
        // suspendConverter the same query reads serviceState 2.
        val running = success(manager.getConvertState()).convertingInfo!!
        assertEquals(0, running.serviceState)
        assertNull(running.goingTask)

        success(manager.suspendConverter())
        assertEquals(2, success(manager.getConvertState()).convertingInfo!!.serviceState)
    }

    @Test
    fun aReplyWithAnErrorRetSurfacesAsItsCode() = runBlocking {
        // With 9999 among its arguments the stub replies with a ret other than 200, and
        // ModelManager turns that into Fail with 450101 as its errorCode instead of Success.
        val result = ModelManager.getInstance().getMediaInfo(1, 9999, 1)
        assertEquals(450101, (result as ConnectionResult.Fail).errorCode)
    }
}
