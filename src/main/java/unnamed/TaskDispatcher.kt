/*
 * Acts as one callback object whose behaviour is picked by an integer id. The constructor stores
 * the id and two captured values, and invoke supplies the third value at call time. invoke casts
 * target, argument and snapshot to the types that id expects and forwards them to one private
 * task, so a wrong pairing of id and values fails at that cast. The tasks read or write Block
 * Store credentials, pass resolved network services on, start downloads after a confirmation, run
 * database inserts, adjust navigation and apply search results. Any id without its own branch is
 * treated as a one-shot event delivery.
 */
package unnamed

import android.net.nsd.NsdServiceInfo
import android.util.Base64
import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseActivity
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.ui.MainActivity
import com.velveza.aivideo.ui.home.ExplorerFragment
import com.velveza.aivideo.ui.home.group.MediaContentFragment
import com.velveza.aivideo.ui.home.group.MediaGroupFragment
import com.velveza.aivideo.ui.home.group.SearchFragment
import com.velveza.aivideo.ui.home.group.SearchResultGroupFragment
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider
import com.velveza.aivideo.ui.home.playlist.PlaylistContentFragment
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse
import com.google.android.gms.auth.blockstore.StoreBytesData
import com.google.android.gms.common.Feature
import com.google.gson.Gson
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * id selects the branch in invoke. target and argument are captured when the callback is created,
 * and what they hold differs for each id.
 */
class TaskDispatcher(
    val id: Int,
    val target: Any?,
    val argument: Any?
) : KeySelector {

    /**
     * Builds the id 21 callback with the query in target and the fragment in argument, the reverse
     * of most other ids. This is why invoke swaps them for that case.
     */
    constructor(fragment: SearchFragment, query: String) : this(21, query, fragment)

    /**
     * Reports only whether the retrieved data map holds a non-null entry for storeKey; the stored
     * bytes are not read.
     */
    private fun task0(storeKey: String?, callback: BooleanCallback, response: RetrieveBytesResponse): Any {
        callback.onResult(response.blockstoreDataMap[storeKey] != null)
        return Unit
    }

    // Restores the saved NAS login; the password is decrypted with the key and IV stored next to it.
    private fun task1(storeKey: String?, callback: LoginInfoCallback, response: RetrieveBytesResponse): Any {
        // A missing entry for storeKey ends in callback.onResult(null) rather than an exception.
        val data = response.blockstoreDataMap[storeKey]
        if (data != null) {
            val json = String(data.bytes, Charsets.UTF_8)
            // The stored bytes are UTF-8 JSON of a LoginCredentials object. Its entity carries the
            // encrypted password, with the key and iv fields beside it, all as Base64 text decoded
            // with the default flags.
            val loginCredential = parseJson(LoginCredentials::class.java, Gson(), json) as LoginCredentials
            val nasLoginInfoEntity = loginCredential.entity
            val cipher = Base64.decode(nasLoginInfoEntity.password, 0)
            val key = Base64.decode(loginCredential.key, 0)
            val iv = Base64.decode(loginCredential.iv, 0)
            val secretKey = SecretKeySpec(key, "AES")
            // 128 is the GCM authentication tag length in bits. The iv must be the one used when
            // the password was encrypted.
            val gCMParameterSpec = GCMParameterSpec(
                128,
                iv
            )
            val cipherGCM = Cipher.getInstance("AES/GCM/NoPadding")
            // Mode 2 is Cipher.DECRYPT_MODE. doFinal checks the tag and throws if the ciphertext,
            // key or iv don't match; nothing here catches that, so the callback is then not
            // called.
            cipherGCM.init(2, secretKey, gCMParameterSpec)
            val plainBytes = cipherGCM.doFinal(cipher)
            // The plaintext overwrites the encrypted password on the same entity object that is
            // handed to the callback.
            nasLoginInfoEntity.password = String(plainBytes, Charsets.UTF_8)
            callback.onResult(nasLoginInfoEntity)
        } else {
            callback.onResult(null)
        }
        return Unit
    }

    /**
     * Does nothing unless available is true. It then builds a Block Store write request that needs
     * both listed features, with automatic resolution of missing features turned off. It executes
     * the request and attaches success and failure listeners to the returned job.
     */
    private fun task2(client: BlockstoreApiClient, data: StoreBytesData, available: Boolean): Any {
        if (available) {
            val task = ApiCallBuilder.create()
            task.features = arrayOf<Feature>(BlockstoreFeatures.STORE_BYTES, BlockstoreFeatures.STORE_BYTES_EXTRA)
            task.call = StoreBytesCallback(client, data)
            task.methodKey = 1645
            task.autoResolveMissingFeatures = false
            val job = client.execute(1, task.build())
            job.addOnSuccessListener(TaskListener(ResultHandler(3), 10))
            job.addOnFailureListener(TaskListener(11))
        }
        return Unit
    }

    // Resolved services get a trailing dot on their type before they are handed on.
    private fun task3(discovery: NsdDiscovery, original: NsdServiceInfo, info: NsdServiceInfo): Any {
        // The original request leaves pendingServices before the resolved copy is passed on.
        discovery.pendingServices.remove(original)
        info.serviceType = info.serviceType + "."
        discovery.onResolved(info)
        return Unit
    }

    /**
     * Runs after a confirmation prompt: false does nothing, and true queues the one file through
     * the shared DownloadManager. It uses the application context, which outlives the fragment.
     * The other fragment tasks below follow the same pattern.
     */
    private fun task4(fragment: ExplorerFragment, entity: SystemFileEntity, confirmed: Boolean): Any {
        if (confirmed) {
            val applicationContext = fragment.requireContext().applicationContext
            DownloadManager.instance.download(applicationContext, listOf(entity))
        }
        return Unit
    }

    /**
     * Inserts every element of the list in a single call through the insert adapter on the given
     * connection.
     */
    private fun task5(dao: BulkInsertDao, list: ArrayList<*>, connection: DbConnection): Any {
        dao.insertAdapter.insertAll(connection, list)
        return Unit
    }

    /**
     * Whatever error arrives, null included, the task is removed from the handler, so a
     * still-queued run of it is dropped.
     */
    private fun task6(scheduler: CallbackScheduler, task: ScheduledTask, error: Throwable?): Any {
        scheduler.handler.removeCallbacks(task)
        return Unit
    }

    private fun task7(dao: LoginInfoDaoImpl, list: List<LoginInfoEntity>, connection: DbConnection): Any {
        dao.insertAdapter.insertAll(connection, list)
        return Unit
    }

    /**
     * Unlike task7, this goes through batchAdapter.applyAll rather than the insert adapter.
     */
    private fun task8(dao: LoginInfoDaoImpl, list: ArrayList<LoginInfoEntity>, connection: DbConnection): Any {
        dao.batchAdapter.applyAll(connection, list)
        return Unit
    }

    /**
     * Returns whatever insertReturningId yields, and invoke passes that back to its caller. task17
     * does the same for NAS login rows, while task15 discards the value.
     */
    private fun task9(dao: LoginInfoDaoImpl, entity: LoginInfoEntity, connection: DbConnection): Any? {
        return dao.entityAdapter.insertReturningId(connection, entity)
    }

    /**
     * The item is cast to NasVideoEntity only once confirmed, so any other type throws at that
     * point.
     */
    private fun task10(fragment: MediaContentFragment, item: Any?, confirmed: Boolean): Any {
        if (confirmed) {
            val applicationContext = fragment.requireContext().applicationContext
            DownloadManager.instance.download(applicationContext, listOf(item as NasVideoEntity))
        }
        return Unit
    }

    private fun task11(dao: LocalVideoDaoImpl, entity: LocalVideoEntity, connection: DbConnection): Any? {
        val adapter = dao.insertAdapter
        // INSERT OR REPLACE replaces a row whose key clashes instead of failing. bind must fill
        // the placeholders in the order the columns are listed.
        connection.prepare("INSERT OR REPLACE INTO `table_video` (`lastModifyTime`,`createTime`,`physicalPath`,`fileInfos`,`actors`,`directors`,`genres`,`writers`,`releaseDatetime`,`description`,`state`,`id`,`favId`,`rating`,`dataSource`,`size`,`mediaInfo`,`title`,`duration`,`poster_path`,`poster_thumb`,`poster_id`,`poster_downloaded`,`backdrop_path`,`backdrop_thumb`,`backdrop_id`,`backdrop_downloaded`,`mpaa_id`,`mpaa_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").use { statement ->
            adapter.bind(statement, entity)
            // use closes the statement after step, even when step throws.
            statement.step()
        }
        // The row id is read on the same connection right after the insert, so it refers to this
        // row.
        return lastInsertedRowId(connection)
    }

    /**
     * Passes item uncast. task20, task22 and task23 do the same for their fragments.
     */
    private fun task12(fragment: MediaGroupFragment, item: Any?, confirmed: Boolean): Any {
        if (confirmed) {
            val applicationContext = fragment.requireContext().applicationContext
            DownloadManager.instance.download(applicationContext, listOf(item))
        }
        return Unit
    }

    /**
     * Queues the whole list in one download call; task24 does the same for search results.
     */
    private fun task13(fragment: MediaGroupFragment, list: ArrayList<*>, confirmed: Boolean): Any {
        if (confirmed) {
            val applicationContext = fragment.requireContext().applicationContext
            DownloadManager.instance.download(applicationContext, list)
        }
        return Unit
    }

    /**
     * The holder is read only after confirmation, so the value it holds at that moment is what
     * gets downloaded, cast to NasVideoEntity.
     */
    private fun task14(fragment: MediaGroupFragment, holder: ValueHolder, confirmed: Boolean): Any {
        if (confirmed) {
            val applicationContext = fragment.requireContext().applicationContext
            val value = holder.value
            DownloadManager.instance.download(applicationContext, listOf(value as NasVideoEntity))
        }
        return Unit
    }

    /**
     * Inserts the NAS info row and drops the returned id.
     */
    private fun task15(dao: NasInfoDaoImpl, entity: NasInfoEntity, connection: DbConnection): Any {
        dao.entityAdapter.insertReturningId(connection, entity)
        return Unit
    }

    private fun task16(dao: NasLoginInfoDaoImpl, list: ArrayList<NasLoginInfoEntity>, connection: DbConnection): Any {
        dao.insertAdapter.insertAll(connection, list)
        return Unit
    }

    private fun task17(dao: NasLoginInfoDaoImpl, entity: NasLoginInfoEntity, connection: DbConnection): Any? {
        return dao.entityAdapter.insertReturningId(connection, entity)
    }

    // Pops up to the graph's start destination unless the graph already contains the current destination.
    private fun task18(destination: RouteDestination, host: RouteHost, options: RouteOptionsBuilder): Any {
        val controller = host.controller
        val builder = options.builder
        // Both animations are cleared for every destination, whether or not it is a graph.
        builder.enterAnim = 0
        builder.exitAnim = 0
        if (destination is RouteGraph) {
            // The current destination is read again on each step. A match with its parent returns
            // at once, leaving popUpTo unset.
            val iterator = hierarchyOf(destination).iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next() as RouteDestination
                val current = controller.currentDestination()
                if (entry == current?.parent) {
                    return Unit
                }
            }
            // With no match, the back stack is popped up to and including the start destination of
            // the controller's root graph.
            options.popUpToId = findStartDestination(controller.graph()).info.id
            options.inclusive = true
        }
        return Unit
    }

    /**
     * Returns the original record when the navigator lands on the requested destination. When it
     * lands elsewhere, it returns a new record from the navigator state with that destination's
     * default arguments merged in. It returns null when there is no destination or the navigator
     * returns null.
     */
    private fun task19(navigator: RouteNavigator, navOptions: RouteOptions?, backStackEntry: BackStackRecord): Any? {
        var result: BackStackRecord? = null
        val arguments = backStackEntry.arguments
        val destination = backStackEntry.destination
        if (destination != null) {
            val navigated = navigator.navigate(destination, arguments.toBundle(), navOptions)
            if (navigated != null) {
                result = if (navigated == destination) {
                    backStackEntry
                } else {
                    navigator.state().createEntry(navigated, navigated.withDefaultArgs(arguments.toBundle()))
                }
            }
        }
        return result
    }

    private fun task20(fragment: PlaylistContentFragment, item: Any?, confirmed: Boolean): Any {
        if (confirmed) {
            val applicationContext = fragment.requireContext().applicationContext
            DownloadManager.instance.download(applicationContext, listOf(item))
        }
        return Unit
    }

    private fun task21(fragment: SearchFragment, query: String, result: CallResult): Any {
        if (result is SuccessResult) {
            // On success the group list is replaced, paging restarts at index 0, and the earlier
            // results are cleared before the new search runs.
            GroupProvider.instance.setMGroupList(result.data as List<Nothing>)
            fragment.pageIndex = 0
            val list = fragment.searchResults
            list.clear()
            // The adapter receives the now-empty list and is refreshed, which blanks the result
            // view until the search fills it.
            val adapter = fragment.resultAdapter.value as SearchResultAdapter
            adapter.items = list
            adapter.refresh()
            val title = fragment.getString(R.string.title_search)
            val mainActivity = fragment.requireBaseActivity() as MainActivity
            mainActivity.configureToolbar(title, true, null)
            fragment.search(query)
        } else {
            // Only the success and error results are handled; any other CallResult subtype throws
            // NoWhenBranchMatchedException.
            if (result !is ErrorResult) {
                throw NoWhenBranchMatchedException()
            }
            // The loading indicator is dismissed first, then the error code is shown with the
            // message the helper maps it to.
            fragment.dismissLoading()
            val error = ErrorHandler.helper
            val baseActivity: BaseActivity = fragment.requireBaseActivity()
            val code = result.code
            error.showError(baseActivity, code, error.messageFor(fragment.requireBaseActivity(), code))
        }
        return Unit
    }

    private fun task22(fragment: SearchFragment, item: Any?, confirmed: Boolean): Any {
        if (confirmed) {
            val applicationContext = fragment.requireContext().applicationContext
            DownloadManager.instance.download(applicationContext, listOf(item))
        }
        return Unit
    }

    private fun task23(fragment: SearchResultGroupFragment, item: Any?, confirmed: Boolean): Any {
        if (confirmed) {
            val applicationContext = fragment.requireContext().applicationContext
            DownloadManager.instance.download(applicationContext, listOf(item))
        }
        return Unit
    }

    private fun task24(fragment: SearchResultGroupFragment, list: ArrayList<*>, confirmed: Boolean): Any {
        if (confirmed) {
            val applicationContext = fragment.requireContext().applicationContext
            DownloadManager.instance.download(applicationContext, list)
        }
        return Unit
    }

    /**
     * Every cast is checked, so a value of the wrong type, or null where the cast type is
     * non-null, throws before any task runs.
     */
    override fun invoke(snapshot: Any?): Any? {
        return when (id) {
            0 -> task0(target as String?, argument as BooleanCallback, snapshot as RetrieveBytesResponse)
            1 -> task1(target as String?, argument as LoginInfoCallback, snapshot as RetrieveBytesResponse)
            2 -> task2(target as BlockstoreApiClient, argument as StoreBytesData, snapshot as Boolean)
            3 -> task3(target as NsdDiscovery, argument as NsdServiceInfo, snapshot as NsdServiceInfo)
            4 -> task4(target as ExplorerFragment, argument as SystemFileEntity, snapshot as Boolean)
            5 -> task5(target as BulkInsertDao, argument as ArrayList<*>, snapshot as DbConnection)
            6 -> task6(target as CallbackScheduler, argument as ScheduledTask, snapshot as Throwable?)
            7 -> task7(target as LoginInfoDaoImpl, argument as List<LoginInfoEntity>, snapshot as DbConnection)
            8 -> task8(target as LoginInfoDaoImpl, argument as ArrayList<LoginInfoEntity>, snapshot as DbConnection)
            9 -> task9(target as LoginInfoDaoImpl, argument as LoginInfoEntity, snapshot as DbConnection)
            10 -> task10(target as MediaContentFragment, argument, snapshot as Boolean)
            11 -> task11(target as LocalVideoDaoImpl, argument as LocalVideoEntity, snapshot as DbConnection)
            12 -> task12(target as MediaGroupFragment, argument, snapshot as Boolean)
            13 -> task13(target as MediaGroupFragment, argument as ArrayList<*>, snapshot as Boolean)
            14 -> task14(target as MediaGroupFragment, argument as ValueHolder, snapshot as Boolean)
            15 -> task15(target as NasInfoDaoImpl, argument as NasInfoEntity, snapshot as DbConnection)
            16 -> task16(target as NasLoginInfoDaoImpl, argument as ArrayList<NasLoginInfoEntity>, snapshot as DbConnection)
            17 -> task17(target as NasLoginInfoDaoImpl, argument as NasLoginInfoEntity, snapshot as DbConnection)
            18 -> task18(target as RouteDestination, argument as RouteHost, snapshot as RouteOptionsBuilder)
            19 -> task19(target as RouteNavigator, argument as RouteOptions?, snapshot as BackStackRecord)
            20 -> task20(target as PlaylistContentFragment, argument, snapshot as Boolean)
            21 -> task21(argument as SearchFragment, target as String, snapshot as CallResult)
            22 -> task22(target as SearchFragment, argument, snapshot as Boolean)
            23 -> task23(target as SearchResultGroupFragment, argument, snapshot as Boolean)
            24 -> task24(target as SearchResultGroupFragment, argument as ArrayList<*>, snapshot as Boolean)
            else -> {
                // compareAndSet lets only one call flip pending from true to false. The observer
                // therefore gets each pending value once, even when calls race; if pending is
                // already false, nothing is delivered.
                if ((target as SingleEvent).pending.compareAndSet(true, false)) {
                    (argument as EventObserver).onChanged(snapshot)
                }
                Unit
            }
        }
    }
}
