/*
 * Drives the app under Robolectric through playlist flows: creating a playlist, filling it from
 * the Movies tab's multi-select, reordering and removing its items, renaming and deleting it,
 * checking the name dialog's OK button, and playing a playlist. Each test starts a NasStub, resets
 * the login provider, launches MainActivity and logs in, then waits for the Movies tab; teardown
 * logs out before stopping the server. Every step is driven by clicks on real views or menu items.
 * It is then checked twice: by polling with waitFor until the visible fragment is idle and shows
 * the expected rows, and by asking the server directly through ModelManager inside runBlocking.
 * The visible screen is always read as the nav host's primary navigation fragment, so helpers need
 * no references to earlier screens.
 */
package com.velveza.aivideo.playlists

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseMediaEntity
import com.velveza.aivideo.entities.PlaylistEntity
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.shell.Shell
import com.velveza.aivideo.shell.Shell.waitFor
import com.velveza.aivideo.ui.MainActivity
import com.velveza.aivideo.ui.home.MediaFragment
import com.velveza.aivideo.ui.home.MoreFragment
import com.velveza.aivideo.ui.home.group.MediaGroupFragment
import com.velveza.aivideo.ui.home.playlist.PlaylistContentFragment
import com.velveza.aivideo.ui.home.playlist.PlaylistFragment
import com.velveza.aivideo.ui.view.BottomUpActionSheet
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler
import kotlinx.coroutines.runBlocking
import nasstub.NasStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Playlists from the launcher's More tab and the lists' selection menu, logged in against the NAS stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlaylistsTest {

    lateinit var nas: NasStub
    lateinit var main: MainActivity

    @Before
    fun logIn() {
        // The port arguments are passed as given; only admPort() is read back, for logging in.
        nas = NasStub.start(0, 9900, 9901)
        // Reset before launching so the activity starts from the provider's reset state, not one
        // left by an earlier test in the same process.
        LoginInfoProvider.reset()
        main = Shell.launchMain().get()
        Shell.logIn(main, nas.admPort(), false, "admin", "admin-pass")
        // Every test assumes login has finished and the Movies tab is the start point, so setup
        // blocks until then.
        assertTrue("Movies tab not shown", waitFor { nav().currentDestination?.id == R.id.bottom_nav_movies })
    }

    @After
    fun stopNas() {
        // Log out while the server is still up, then stop it, so the next test's setup starts a
        // fresh one.
        LoginStatusHandler.getInstance().logout()
        nas.stop()
    }

    fun nav() = (main.supportFragmentManager.findFragmentById(R.id.fragment_host) as NavHostFragment).navController

    /**
     * The child manager's primary navigation fragment is the screen the user sees; it can be null
     * or a different type mid-transition, which is why callers test it with as? inside waitFor.
     */
    fun current(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragment_host)!!.childFragmentManager.primaryNavigationFragment

    /** The playlists get_pls gives, by name. */
    fun playlists(): Map<String, PlaylistEntity> = runBlocking {
        // The cast to Success throws on any other result, failing the test; associateBy keeps the
        // last entry if two playlists share a name.
        val result = ModelManager.getInstance().getPlaylist()
        (result as ConnectionResult.Success).data.playlists.associateBy { it.name }
    }

    /** The titles get_pl_items gives, in order. */
    fun items(plId: Long): List<String> = runBlocking {
        (ModelManager.getInstance().getPlaylistContent(plId) as ConnectionResult.Success).data.list.map { it.title }
    }

    /** Selects a bottom tab, and selects it again while the host still shows another tab's screen (seen once in a full run). */
    fun showTab(itemId: Int, shown: () -> Boolean) {
        val bar = main.findViewById<View>(R.id.main_bottom_navigation) as BottomNavigationView
        bar.selectedItemId = itemId
        // Each poll re-selects the item if the bar's selection has drifted, then checks shown();
        // selecting once is not always enough to land on the tab's screen.
        if (!waitFor { if (bar.selectedItemId != itemId) bar.selectedItemId = itemId; shown() }) {
            // The message includes the actual destination and fragment so a timeout shows where
            // navigation ended up.
            fail("tab $itemId not shown: at ${nav().currentDestination}, ${current()}")
        }
    }

    /** More → Playlist, once the list has loaded. */
    fun openPlaylists(): PlaylistFragment {
        showTab(R.id.bottom_nav_more) { current() is MoreFragment }
        // Row 3 of the More list is the Playlist entry.
        tapRow((current() as MoreFragment).recyclerView, 3)
        return loaded()
    }

    fun loaded(): PlaylistFragment {
        // Needs at least one row as well as an idle fragment, so an empty playlist list times out
        // here.
        assertTrue("playlists not listed", waitFor { (current() as? PlaylistFragment)?.let { !it.isBusy() && it.adapter.itemCount > 0 } == true })
        return current() as PlaylistFragment
    }

    fun tapRow(list: RecyclerView, position: Int, id: Int = View.NO_ID) {
        // findViewHolderForAdapterPosition returns null until the row is bound and laid out, hence
        // the wait before clicking.
        assertTrue("row $position not shown", waitFor { list.findViewHolderForAdapterPosition(position) != null })
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == View.NO_ID) row else row.findViewById(id)).performClick()
        // Idling the main looper runs the work the click posted, so callers see its effects
        // straight away.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Searches the adapter's current snapshot; -1 means absent, which the tests use to detect both
     * "not yet listed" and "deleted".
     */
    fun position(fragment: PlaylistFragment, name: String) = fragment.adapter.snapshot().items.indexOfFirst { (it as PlaylistEntity).name == name }

    /** Opens a row's action sheet and picks the action at that place in it. */
    fun rowAction(list: RecyclerView, position: Int, action: Int) {
        tapRow(list, position, R.id.layout_tail_action)
        // The sheet is added to the activity's fragment manager under this tag, not to the nav
        // host.
        assertTrue("no action sheet", waitFor { main.supportFragmentManager.findFragmentByTag("BottomUpActionMenu") != null })
        val sheet = main.supportFragmentManager.findFragmentByTag("BottomUpActionMenu") as BottomUpActionSheet
        // action is a row index in the sheet's list, so the meaning of each number depends on the
        // sheet's order.
        tapRow(sheet.requireView().findViewById(R.id.sheet_recyclerview), action)
    }

    /** The add row's or a rename's name dialog with the name typed in. */
    fun typeName(name: String): AlertDialog {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Setting the text triggers the dialog's own validation, which turns OK on or off.
        dialog.findViewById<TextView>(R.id.textinput_name)!!.text = name
        return dialog
    }

    fun confirm() {
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // Fails clearly when no confirm dialog came up instead of clicking a stale one.
        assertTrue("no confirm dialog", confirm.isShowing)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Create a playlist, add two movies from the list's selection, reorder and remove them, rename and delete it. */
    @Test
    fun playlistLifecycleFromTheLauncher() {
        var playlists = openPlaylists()
        playlists.viewBinding.layoutAddPlaylist.root.performClick()
        typeName("Road trip").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for the list to reload with the new name before reading its id from the server.
        assertTrue("not listed", waitFor { !playlists.isBusy() && position(playlists, "Road trip") >= 0 })
        val plId = playlists()["Road trip"]!!.plId

        // Movies → view all → select two → save to playlist → the new playlist
        // The tab reloads on return and drops taps until that is done.
        showTab(R.id.bottom_nav_movies) { (current() as? MediaFragment)?.let { !it.isBusy() && it.mLayoutCategory.visibility == View.VISIBLE } == true }
        (current() as MediaFragment).mTextViewRecentlyAddedViewAll.performClick()
        // The view-all group must hold exactly three movies, as served, before titles are read.
        assertTrue(waitFor { (current() as? MediaGroupFragment)?.let { !it.isBusy() && it.adapter.itemCount == 3 } == true })
        val all = current() as MediaGroupFragment
        val titles = all.adapter.snapshot().items.map { (it as BaseMediaEntity).title }
        shadowOf(main).clickMenuItem(R.id.menu_select)
        // Positions come from the snapshot's titles; a missing title gives -1, which makes tapRow
        // time out.
        tapRow(all.mRecyclerView, titles.indexOf("Night Train"))
        tapRow(all.mRecyclerView, titles.indexOf("Paper Kites"))
        // Add to playlist opens the playlist screen carrying the selection, checked below as two
        // entities.
        shadowOf(main).clickMenuItem(R.id.menu_add_to_playlist)
        playlists = loaded()
        assertTrue(playlists.mediaEntityList!!.size == 2)
        tapRow(playlists.recyclerView, position(playlists, "Road trip"))
        // Choosing a playlist saves and returns to the same group fragment instance, hence the
        // identity check.
        assertTrue("not back on the list", waitFor { current() === all })
        // Sorted because only membership is checked here, not the order the server stores.
        assertEquals(listOf("Night Train", "Paper Kites"), items(plId).sorted())

        // The playlist shows both; dragging the first below the second reorders them on the NAS.
        // The More tab comes back with its own back stack, the playlists on top.
        (main.findViewById<View>(R.id.main_bottom_navigation) as BottomNavigationView).selectedItemId = R.id.bottom_nav_more
        // The More tab restores its back stack, so the playlists screen is already on top.
        playlists = loaded()
        tapRow(playlists.recyclerView, position(playlists, "Road trip"))
        assertTrue("items not shown", waitFor { (current() as? PlaylistContentFragment)?.let { !it.isBusy() && it.adapter.itemCount == 2 } == true })
        val content = current() as PlaylistContentFragment
        val before = items(plId)
        // The screen's order must match the server's, so the reorder check below starts from a
        // known order.
        assertEquals(before, content.items.map { (it as BaseMediaEntity).title })
        val list = content.recyclerView
        assertTrue("rows not laid out", waitFor { list.findViewHolderForAdapterPosition(1) != null })
        val first = list.findViewHolderForAdapterPosition(0)!!
        // onMove followed by clearView acts as a finished drag; with two items, moving row 0 onto
        // row 1 turns [A, B] into [B, A], which is before.reversed().
        content.itemMoveCallback.onMove(list, first, list.findViewHolderForAdapterPosition(1)!!)
        content.itemMoveCallback.clearView(list, first)
        assertTrue("not reordered", waitFor { !content.isBusy() && items(plId) == before.reversed() })

        // Remove the first after the confirm
        rowAction(list, 0, 3)
        confirm()
        assertTrue("not removed", waitFor { !content.isBusy() && content.adapter.itemCount == 1 })
        // After the reorder the list was [B, A]; removing row 0 drops B, leaving before[0].
        assertEquals(listOf(before[0]), items(plId))

        // Rename, then delete after the confirm
        main.onBackPressedDispatcher.onBackPressed()
        playlists = loaded()
        // Action 1 of a playlist row's sheet is rename.
        rowAction(playlists.recyclerView, position(playlists, "Road trip"), 1)
        typeName("Night drive").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("not renamed", waitFor { !playlists.isBusy() && position(playlists, "Night drive") >= 0 })
        // The id is unchanged, so renaming keeps the same playlist rather than making a new one.
        assertEquals(plId, playlists()["Night drive"]!!.plId)
        // Action 3 here is delete, confirmed below.
        rowAction(playlists.recyclerView, position(playlists, "Night drive"), 3)
        confirm()
        assertTrue("not deleted", waitFor { !playlists.isBusy() && position(playlists, "Night drive") < 0 })
        assertFalse(playlists().containsKey("Night drive"))
    }

    /** The name dialog's OK stays off for a blank name and, when renaming, for the same name. */
    @Test
    fun blankOrUnchangedNameIsRefused() {
        val playlists = openPlaylists()
        playlists.viewBinding.layoutAddPlaylist.root.performClick()
        val ok = typeName("Trip").getButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(ok.isEnabled)
        // A name of only spaces counts as blank and turns OK off.
        typeName("   ")
        assertFalse(ok.isEnabled)
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
        // "Weekend" is a playlist the server already lists.
        rowAction(playlists.recyclerView, position(playlists, "Weekend"), 1)
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        // The rename dialog opens with the current name, so OK starts disabled.
        assertFalse(rename.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        typeName("Weekends")
        assertTrue(rename.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
    }

    /** A playlist's play action asks get_pl_items and plays its items as the queue. */
    @Test
    fun playActionPlaysTheItems() {
        val playlists = openPlaylists()
        // Action 0 of a playlist row's sheet is play.
        rowAction(playlists.recyclerView, position(playlists, "Weekend"), 0)
        // peek leaves the intent in place; nextStartedActivity below consumes it.
        assertTrue("player not started", waitFor { shadowOf(main).peekNextStartedActivity() != null })
        assertEquals(com.velveza.aivideo.ui.player.PlayerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Compares the queue with get_pl_items for id 1, so this holds only while "Weekend" has
        // that id on the server.
        assertEquals(items(1), com.velveza.aivideo.playback.MediaProvider.instance.mQueue!!.map { (it as BaseMediaEntity).title })
    }
}
