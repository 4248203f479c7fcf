/*
 * Checks ModelManager's read calls for auth, configuration, groups, media lists and media info
 * against a fresh NasStub, after logging in through StandInLogin. auth() and getConfig() also
 * write into AiVideoApplication's static fields, and the first test reads those back after the
 * calls.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.application.AiVideoApplication
import com.velveza.aivideo.entities.EpisodeVideoEntity
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import kotlinx.coroutines.runBlocking
import nasstub.NasStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The library calls the home screens make through ModelManager, after a login to the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ModelManagerLibraryTest {
    private lateinit var nas: NasStub

    @Before
    fun setUp() {
        nas = NasStub.start(0, 9900, 9901)
        StandInLogin.login(RuntimeEnvironment.getApplication(), nas)
    }

    @After
    fun tearDown() {
        LoginInfoProvider.reset()
        nas.stop()
    }

    /**
     * Fails the test on any non-Success result, putting the Fail's errorCode in the message, and
     * otherwise returns the data.
     */
    private fun <T> success(result: ConnectionResult<T>): T {
        assertTrue("$result ${(result as? ConnectionResult.Fail)?.errorCode}", result is ConnectionResult.Success)
        return (result as ConnectionResult.Success).data
    }

    @Test
    fun authAndConfigChainFillTheApplicationConfig() = runBlocking {
        // auth() returns true and fills AiVideoApplication.authInfo, whose user is the account
        // StandInLogin signs in with by default.
        assertTrue(success(ModelManager.getInstance().auth()))
        assertEquals("admin", AiVideoApplication.authInfo.user)
        // getConfig(1) goes on through 2 and 3, as the login screen starts it
        assertEquals(3, success(ModelManager.getInstance().getConfig(1)))
        // Each config step fills its own application field: converter, stream and index. These
        // numbers are the ones the stub serves.
        assertEquals(100L, AiVideoApplication.converterConfig.maxTask)
        assertEquals(4L, AiVideoApplication.streamConfig.maxCount)
        assertEquals(50, AiVideoApplication.indexConfig.maxPlaylist)
    }

    @Test
    fun groupList() = runBlocking {
        val groups = success(ModelManager.getInstance().getGroupList())
        // Groups come back in the stub's order, each with its source folders. The first group's
        // first source is /Movies.
        assertEquals(listOf("Movies", "TV Shows", "Home Videos", "Concerts"), groups.map { it.name })
        assertEquals("/Movies", groups[0].sources[0].folderPath)
    }

    @Test
    fun mediaListPage() = runBlocking {
        // With start 1 and count 1 the page holds one item, while total still counts all 3.
        // Callers page by total, not by the list's size.
        val page = success(ModelManager.getInstance().getMediaList(1, start = 1, count = 1))
        assertEquals(3, page.total)
        assertEquals(1, page.list.size)
    }

    @Test
    fun mediaInfoWithSeasons() = runBlocking {
        // A show with seasons comes back as the EpisodeVideoEntity subtype, hence the cast. Its
        // season list holds the season numbers 1 and 2.
        val show = success(ModelManager.getInstance().getMediaInfo(2, 201, 1, 0)).item
        assertEquals("Harbor Lights", show?.title)
        assertEquals(listOf(1, 2), (show as EpisodeVideoEntity).season)
    }
}
