/*
 * Drives the app under Robolectric through share-link flows. A link for one movie is created from
 * its details page with a custom name, local-network sharing and an expiry date, and its URL is
 * copied. The link is then found under More → Share link, copied again from the list, renamed
 * through the edit form and deleted. Setup and teardown match the playlist tests: start a NasStub,
 * reset login, launch and log in, wait for Movies; log out, then stop the server. Each UI result
 * is checked against the server via ModelManager.getSharelinkList(1) and against the system
 * clipboard's first item.
 */
package com.velveza.aivideo.playlists

import android.app.DatePickerDialog
import android.content.ClipboardManager
import android.content.Context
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
import com.velveza.aivideo.entities.data.Sharelink
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.shell.Shell
import com.velveza.aivideo.shell.Shell.waitFor
import com.velveza.aivideo.ui.MainActivity
import com.velveza.aivideo.ui.home.MediaFragment
import com.velveza.aivideo.ui.home.MoreFragment
import com.velveza.aivideo.ui.home.group.MediaContentFragment
import com.velveza.aivideo.ui.home.sharelink.SharelinkCreateFragment
import com.velveza.aivideo.ui.home.sharelink.SharelinkFragment
import com.velveza.aivideo.ui.view.BottomUpActionSheet
import com.velveza.connection.kt.ConnectionResult
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler
import kotlinx.coroutines.runBlocking
import nasstub.NasStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Share links from a movie's details page and More → Share link, logged in against the NAS stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShareLinksTest {

    lateinit var nas: NasStub
    lateinit var main: MainActivity

    @Before
    fun logIn() {
        nas = NasStub.start(0, 9900, 9901)
        LoginInfoProvider.reset()
        main = Shell.launchMain().get()
        Shell.logIn(main, nas.admPort(), false, "admin", "admin-pass")
        assertTrue("Movies tab not shown", waitFor { nav().currentDestination?.id == R.id.bottom_nav_movies })
    }

    @After
    fun stopNas() {
        LoginStatusHandler.getInstance().logout()
        nas.stop()
    }

    fun nav() = (main.supportFragmentManager.findFragmentById(R.id.fragment_host) as NavHostFragment).navController

    fun current(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragment_host)!!.childFragmentManager.primaryNavigationFragment

    /** The links get_sls gives. */
    fun links(): List<Sharelink> = runBlocking {
        (ModelManager.getInstance().getSharelinkList(1) as ConnectionResult.Success).data.sharelinks
    }

    /**
     * Null when the clipboard holds no clip, which lets a cleared clipboard be told apart from a
     * copied URL.
     */
    fun clipboard() = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    fun tapRow(list: RecyclerView, position: Int, id: Int = View.NO_ID) {
        assertTrue("row $position not shown", waitFor { list.findViewHolderForAdapterPosition(position) != null })
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == View.NO_ID) row else row.findViewById(id)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun rowAction(list: RecyclerView, position: Int, action: Int) {
        tapRow(list, position, R.id.layout_tail_action)
        assertTrue("no action sheet", waitFor { main.supportFragmentManager.findFragmentByTag("BottomUpActionMenu") != null })
        val sheet = main.supportFragmentManager.findFragmentByTag("BottomUpActionMenu") as BottomUpActionSheet
        tapRow(sheet.requireView().findViewById(R.id.sheet_recyclerview), action)
    }

    /** The share form once it shows, opened from Night Train's details footer. */
    fun shareNightTrain(): SharelinkCreateFragment {
        // Waits for Recently Added to hold all three served movies before looking for one by
        // title.
        assertTrue(waitFor { (current() as? MediaFragment)?.mRecentlyAddedAdapter?.value?.mDataList?.size == 3 })
        val tab = current() as MediaFragment
        val position = tab.mRecentlyAddedAdapter.value.mDataList.indexOfFirst { (it as BaseMediaEntity).title == "Night Train" }
        tapRow(tab.mRecentlyAddedRecyclerView, position)
        // The details screen counts as shown only once its title text reads Night Train, not
        // merely when the fragment exists.
        assertTrue("details not shown", waitFor { (current() as? MediaContentFragment)?.view?.findViewById<TextView>(R.id.text_title)?.text == "Night Train" })
        // The fifth action button in the details footer opens the share form.
        current()!!.requireView().findViewById<View>(R.id.btn_fifth_action).performClick()
        // Waits for the view as well, because callers read form fields straight away.
        assertTrue("share form not shown", waitFor { current() is SharelinkCreateFragment && current()!!.view != null })
        return current() as SharelinkCreateFragment
    }

    /** The copy dialog's copy button; returns the URL it showed. */
    fun copy(): String {
        // The loading dialog shows first; the copy dialog is the one with buttons.
        assertTrue("no copy dialog", waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let {
            // A loading dialog is also the latest dialog for a while; only the copy dialog has a
            // visible positive button.
            it.isShowing && it.getButton(DialogInterface.BUTTON_POSITIVE)?.visibility == View.VISIBLE } == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The copy dialog's message text is the URL that is returned and compared with the
        // clipboard.
        val url = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return url
    }

    fun openList(): SharelinkFragment {
        (main.findViewById<View>(R.id.main_bottom_navigation) as BottomNavigationView).selectedItemId = R.id.bottom_nav_more
        assertTrue("More tab not shown", waitFor { current() is MoreFragment })
        // Row 2 of the More list is the Share link entry.
        tapRow((current() as MoreFragment).recyclerView, 2)
        // Done once the fragment is idle and its count matches the adapter, so an empty list also
        // passes.
        assertTrue("links not listed", waitFor { (current() as? SharelinkFragment)?.let { !it.isBusy() && it.count == it.adapter.itemCount } == true })
        return current() as SharelinkFragment
    }

    /** Create a link for a movie from its details, find it in the list, copy, edit and delete it. */
    @Test
    fun shareLinkLifecycleFromTheLauncher() {
        // The form pre-fills the name with the movie's title.
        val form = shareNightTrain()
        assertEquals("Night Train", form.textInput.text.toString())
        form.textInput.setText("For Ann")
        // Choosing local network is what later shows as shareTo 1.
        form.requireView().findViewById<View>(R.id.radio_local_network).performClick()
        form.textDate.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Ten days ahead; Calendar rolls the month and year over, e.g. the 25th of a 30-day month
        // becomes the 5th of the next.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 10) }
        // Calendar.MONTH and updateDate both count months from zero, so the value passes through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // %tF formats as year-month-day with zero padding, the same form the date field and server
        // expiry use.
        val date = String.format("%tF", day)
        assertEquals(date, form.textDate.text.toString())
        form.btnOk.performClick()
        val url = copy()
        assertEquals(url, clipboard())
        // single() also proves the server had no links before this one was created.
        val created = links().single()
        assertEquals("For Ann", created.name)
        // The chosen day is stored with the end-of-day time.
        assertEquals("$date 23:59:59", created.expiryDatetime)
        assertEquals(url, created.url)
        assertEquals(1, created.shareTo)

        // The list shows it; a tap's copy dialog puts its URL on the clipboard
        val list = openList()
        // The adapter holds exactly the server's entry, compared by equality.
        assertEquals(listOf(created), list.adapter.mDataList)
        val row = list.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("For Ann", row.findViewById<TextView>(R.id.text_title).text.toString())
        assertEquals(created.expiryDatetime, row.findViewById<TextView>(R.id.text_title_third).text.toString())
        (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).clearPrimaryClip()
        tapRow(list.recyclerView, 0)
        assertEquals(url, copy())
        assertEquals(url, clipboard())

        // Edit changes its name and keeps the local network it was not asked to change
        rowAction(list.recyclerView, 0, 0)
        assertTrue("edit form not shown", waitFor { (current() as? SharelinkCreateFragment)?.view != null })
        val edit = current() as SharelinkCreateFragment
        assertEquals("For Ann", edit.textInput.text.toString())
        edit.textInput.setText("For Bo")
        edit.btnOk.performClick()
        // Saving an edit shows the copy dialog again; it must be closed before the list returns.
        copy()
        assertTrue("not renamed", waitFor { (current() as? SharelinkFragment)?.let { !it.isBusy() && it.items.size == 1 && (it.items[0] as Sharelink).name == "For Bo" } == true })
        // The name changed while shareTo stayed 1, since the edit never touched the network
        // choice.
        assertEquals(listOf("For Bo" to 1), links().map { it.name to it.shareTo })

        // Delete after the confirm
        val again = current() as SharelinkFragment
        // Action 1 is delete, confirmed by the dialog's positive button next.
        rowAction(again.recyclerView, 0, 1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The same fragment instance must reach zero rows, then the server must list none.
        assertTrue("not deleted", waitFor { !again.isBusy() && again.adapter.itemCount == 0 })
        assertTrue(links().isEmpty())
    }
}
