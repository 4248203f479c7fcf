/*
 * Routes a dialog button click to one of several actions, chosen by the integer kind. The target
 * and payload are untyped and cast inside each branch, so a listener built with the wrong kind or
 * argument types throws ClassCastException when clicked. Many branches show a loading dialog first
 * and then start a background job on the screen's view model scope through
 * CoroutineSupport.launchJob with BackgroundContext.dispatcher. Other branches open the password
 * screen, send wake signals for a NAS login, copy a share link, or hand a held value to a
 * receiver.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.velveza.aivideo.R
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.entities.PlaylistEntity
import com.velveza.aivideo.entities.PlaylistItemEntity
import com.velveza.aivideo.entities.data.GroupLibrarySource
import com.velveza.aivideo.entities.data.Sharelink
import com.velveza.aivideo.ui.home.group.CustomCollectionFragment
import com.velveza.aivideo.ui.home.group.MediaContentFragment
import com.velveza.aivideo.ui.home.group.MediaGroupFragment
import com.velveza.aivideo.ui.home.playlist.PlaylistContentFragment
import com.velveza.aivideo.ui.home.playlist.PlaylistFragment
import com.velveza.aivideo.ui.home.sharelink.SharelinkCreateFragment
import com.velveza.aivideo.ui.home.sharelink.SharelinkFragment
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity
import com.velveza.libraryasustorlogin.ui.password.PasswordInvalidActivity

/**
 * Each kind expects its own pair of types for target and payload, and the casts in onClick enforce
 * them.
 */
class ActionClickListener(val kind: Int, val target: Any?, val payload: Any?) :
    DialogInterface.OnClickListener {
    // Kind 13: hands the view to jm0 and dismisses the dialog.
    constructor(activity: FragmentActivity, view: View) : this(13, view, activity)

    /**
     * The which argument is ignored, so every button of the dialog runs the same action.
     */
    override fun onClick(di: DialogInterface, which: Int) {
        // A listener made with the secondary constructor has kind 13, which matches no numbered
        // branch, so it falls through to else.
        when (kind) {
            0 -> {
                val event = target as LoginStatusEvent.LoginFailed
                val activity = payload as FragmentActivity
                // The failed login's entity is stored in the shared holder before the activity
                // starts, so it is already set when PasswordInvalidActivity runs.
                LoginInfoHolder.loginInfo = event.loginInfoEntity
                event.errorCode
                val intent = Intent(activity, PasswordInvalidActivity::class.java)
                activity.startActivity(intent)
            }
            1 -> {
                val engine = payload as CustomCollectionFragment
                // The payload is cast before this check, so it must be a CustomCollectionFragment
                // even when the target is something else. If the target is not a
                // GroupLibrarySource, no dialog is shown and nothing runs.
                if (target is GroupLibrarySource) {
                    // Each loading branch shows the dialog before starting work, so the user sees
                    // it while the background job runs.
                    showLoadingDialog(engine)
                    val holder = engine.viewModel.value as CustomCollectionViewModel
                    val gpId = target.gpId
                    val callback = CollectionFragmentCallback(engine, 1)
                    CoroutineSupport.launchJob(
                        scopeOf(holder), BackgroundContext.dispatcher, null,
                        GroupLibraryTask(gpId, callback, null), 2
                    )
                }
            }
            2 -> {
                val engine = target as MediaContentFragment
                showLoadingDialog(engine)
                // A single entity is wrapped in a one-element list, so it goes through the same
                // handleVideos path that kind 4 uses for a batch.
                engine.viewModel.handleVideos(engine.requireContext(), singleItemList(payload as LocalVideoEntity))
            }
            3 -> {
                val engine = target as MediaGroupFragment
                showLoadingDialog(engine)
                engine.viewModel.handleVideos(engine.requireContext(), singleItemList(payload as LocalVideoEntity))
            }
            4 -> {
                val engine = target as MediaGroupFragment
                // This cast is unchecked because of generic erasure, so a list holding other
                // element types is not caught here.
                val list = payload as ArrayList<LocalVideoEntity>
                // Both fragment flags are cleared before loading begins, so the batch run starts
                // with resume tracking and sorting switched off.
                engine.leavingResume = false
                engine.isSorting = false
                showLoadingDialog(engine)
                engine.viewModel.handleVideos(engine.requireContext(), list)
            }
            5 -> {
                val engine = target as PlaylistContentFragment
                showLoadingDialog(engine)
                val viewModel = engine.viewModel
                // Only the item's id goes to the task. For example, a PlaylistItemEntity with
                // plIId 7 launches PlaylistItemTask(7, viewModel, null).
                val plIId = (payload as PlaylistItemEntity).plIId
                CoroutineSupport.launchJob(
                    scopeOf(viewModel), BackgroundContext.dispatcher, null,
                    PlaylistItemTask(plIId, viewModel, null), 2
                )
            }
            6 -> {
                val engine = target as PlaylistFragment
                showLoadingDialog(engine)
                val viewModel = engine.viewModel
                // Kind 6 follows the same pattern for a whole playlist, keyed by plId.
                val plId = (payload as PlaylistEntity).plId
                CoroutineSupport.launchJob(
                    scopeOf(viewModel), BackgroundContext.dispatcher, null,
                    PlaylistTask(plId, viewModel, null), 2
                )
            }
            7 -> {
                // Forwards the held value only when one is set
                val holder = target as ValueHolder
                val receiver = payload as ValueReceiver
                val value = holder.value
                if (value != null) {
                    receiver.receive(value)
                }
            }
            8 -> {
                val activity = target as ServerListActivity
                // The payload cast allows null. With no login entity, no wake signal is sent.
                val model = payload as NasLoginInfoEntity?
                val vm = activity.viewModel.value as ServerListViewModel
                if (model != null) {
                    sr5.getInstance().sendWakeSignals(model)
                }
            }
            9 -> {
                // Same action as 8, for ServerManagerActivity
                val activity = target as ServerManagerActivity
                val model = payload as NasLoginInfoEntity?
                val vm = activity.viewModel.value as ServerManagerViewModel
                if (model != null) {
                    sr5.getInstance().sendWakeSignals(model)
                }
            }
            10 -> {
                // Copy share link to clipboard
                val engine = target as SharelinkCreateFragment
                val link = payload as Sharelink
                // The URL is copied under the share-link title as its label.
                val url = link.url
                val value =
                    engine.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager?
                val plainText = android.content.ClipData.newPlainText(
                    engine.getString(R.string.title_share_link), url
                )
                // If the clipboard service is unavailable, nothing is copied, but the toast below
                // is still shown.
                value?.setPrimaryClip(plainText)
                engine.requireActivity().a0().d()
                android.widget.Toast.makeText(
                    engine.requireContext(),
                    engine.getString(R.string.msg_copy_to_clipboard),
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }
            11 -> {
                // SharelinkFragment: Copy link (also shows Toast on lower API levels)
                val engine = target as SharelinkFragment
                val link = payload as Sharelink
                val url = link.url
                val value =
                    engine.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val plainText =
                    android.content.ClipData.newPlainText(
                        engine.getString(R.string.title_share_link), url
                    )
                value?.setPrimaryClip(plainText)
                // The toast is only shown below API 33, because Android 13 and later show their
                // own system confirmation when text is copied.
                if (Build.VERSION.SDK_INT < 33) {
                    android.widget.Toast.makeText(
                        engine.requireContext(),
                        engine.getString(R.string.msg_copy_to_clipboard),
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                }
            }
            12 -> {
                val engine = target as SharelinkFragment
                showLoadingDialog(engine)
                val vm = engine.viewModel
                val linkBean = payload as Sharelink
                // The link's type and its id both go to SharelinkTask, so a link is identified by
                // the pair and not by slId alone.
                val slType = linkBean.shareLinkType
                val slId = linkBean.slId
                CoroutineSupport.launchJob(
                    scopeOf(vm), BackgroundContext.dispatcher, null,
                    SharelinkTask(slType, slId, vm, null), 2
                )
            }
            else -> {
                // The fallback casts the payload to an activity and the target to a View, matching
                // the argument order of the secondary constructor.
                val renderable = payload as FragmentActivity
                jm0.onDialogClosing(renderable, target as View)
                // This is the only branch that dismisses the dialog itself.
                di.dismiss()
            }
        }
    }
}
