/*
 * Forwards the app's requests for libraries, search, playlists, share links, conversion, settings,
 * playback and login to eight sub-models held by one lazily built shared instance. Each suspend
 * method picks its sub-model, passes its arguments on unchanged and returns that sub-model's
 * ConnectionResult as is. A missing sub-model or a null reply is thrown as a
 * VelvezaConnectionException with a code fixed per method and caught again as
 * ConnectionResult.Fail. Other exceptions and errors become Fail(8888), or Fail(9358) in auth.
 * Callers reach the instance only through getInstance, which also creates any sub-model still
 * null. flowSearch is the one call with no try, so its failure is thrown to the caller.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.entities.data.GroupLibrarySource
import com.velveza.aivideo.model.data.CategoryData
import com.velveza.aivideo.model.data.MediaData
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import java.util.ArrayList
import com.velveza.aivideo.model.data.GroupLibrarySourceData
import com.velveza.aivideo.model.data.MediaAction
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.model.data.SearchInfoActorData
import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.model.data.PlaylistData
import com.velveza.aivideo.model.data.SharelinkData
import com.velveza.aivideo.model.data.ConverterData
import com.velveza.aivideo.entities.data.ConvertLog
import com.velveza.aivideo.model.data.LanguageData
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.model.data.MediaInfoData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CancellationException
import com.velveza.aivideo.entities.data.PermissionData
import java.net.SocketTimeoutException

// Holds the sub-models and the suspend calls that forward requests to them and turn
// failures into connection results. The companion object creates the shared instance and its
// sub-models.
class ModelManager private constructor() {
    /**
     * Every model starts null until the companion's initial() creates it; while one is null, each
     * call that uses it returns its own Fail code instead of calling through.
     */
    private var mHomeModel: HomeModel? = null
    /**
     * Serves getConfig and auth.
     */
    private var mLoginModel: LoginModel? = null
    /**
     * Serves getSharelinkList, createShareLink, editShareLink and deleteSharelink.
     */
    private var mSharelinkModel : SharelinkModel? = null
    /**
     * Serves the converter calls from getConvertLogs to abortConvertingTask, plus
     * restartConvertTask(ConvertLog); the restartConvertTask overload that takes a
     * SystemFileEntity goes to HomeModel instead.
     */
    private var mConverterModel : ConverterModel? = null
    /**
     * Serves search, searchActors and flowSearch; when it is null, flowSearch throws while the
     * other two return Fail(9308).
     */
    private var mMediaSearchModel: SearchModel? = null

    /**
     * Serves getLanguages, addGroupSource, editGroupSource, scanSource,
     * setConverterSaveDestination, setConvertSchedule, getUsers and waitScanEvent.
     */
    private var mSettingModel : SettingModel? = null
    /**
     * Serves getPlaylist, getPlaylistContent and the add, edit and delete calls for playlists and
     * playlist items.
     */
    private var mPlaylistModel: PlaylistModel? = null
    /**
     * Serves addPlaybackHistory, stopStream, getSubtitle, getFilm, checkStreamAvailable,
     * getStreamMediaInfo, createStream and seekStream.
     */
    private var mPlaybackModel: PlaybackModel? = null


    /**
     * Two cases lead to Fail(9360): HomeModel not yet created, or its deleteGroup replying null.
     * Both are thrown rather than returned, so that a single catch clause builds every failure
     * result.
     */
    suspend fun deleteGroup(gpId : Int) : ConnectionResult<Boolean> {
        return try {
            val model = mHomeModel ?: throw VelvezaConnectionException(9360, "unable to delete source!")

            // ?: only acts on null, so any non-null ConnectionResult from HomeModel, whether a
            // success or its own Fail, is returned untouched.
            model.deleteGroup(gpId) ?: throw VelvezaConnectionException(9360, "unable to delete source!")
        } catch (ex: VelvezaConnectionException) {

            // Both 9360 throws above end up here. The Fail therefore carries 9360 unless HomeModel
            // itself threw a VelvezaConnectionException with some other code, which is kept as
            // thrown.
            ConnectionResult.Fail(ex.mErrorCode, ex.message)
        } catch (ex: Exception) {
            // Any other exception raised while HomeModel handles the request ends as Fail(8888)
            // with that exception's message.
            ConnectionResult.Fail(8888, ex.message)
        } catch (ex: Error) {
            // Errors such as StackOverflowError are caught as well, so any Exception or Error
            // becomes a result instead of escaping the coroutine.
            ConnectionResult.Fail(8888, ex.message)
        }
    }

    /**
     * Same null-to-Fail shape as deleteGroup but with code 9307, which getGroupLibrarySource also
     * uses.
     */
    suspend fun getGroupList() : ConnectionResult<ArrayList<GroupLibrarySource>> {
        return try {
            val model = mHomeModel ?: throw VelvezaConnectionException(9307, "unable to get source!")

            model.getGroupList() ?:  throw VelvezaConnectionException(9307, "unable to get source!")
        } catch (ex: VelvezaConnectionException) {
            ConnectionResult.Fail(ex.mErrorCode, ex.message)
        } catch (ex: Exception) {
            ConnectionResult.Fail(8888, ex.message)
        } catch (ex: Error) {
            ConnectionResult.Fail(8888, ex.message)
        }
    }

    /**
     * Get category list.
     */
    suspend fun getCategoryList(
        gpID: Int,
        cat: Int,
        orderBy: Int = 0,
        order: Int = 0,
        start: Int = 0,
        count: Int = 100
    ): ConnectionResult<CategoryData> {
        // With the defaults, start 0 and count 100 ask for the first 100 entries, and orderBy and
        // order are both 0.
        return try {
            // A missing HomeModel throws 9301 before any request is sent. A null reply below
            // throws the same 9301, so the caller sees one code for both cases.
            val model: HomeModel = if (mHomeModel != null) {
                mHomeModel!!
            } else {
                throw VelvezaConnectionException(
                    9301,
                    "unable to get category list!"
                )
            }
            model.getCategoryList(gpID, cat, orderBy, order, start, count)?: throw VelvezaConnectionException(
                9301,
                "unable to get category list!"
            )
        } catch (ex: VelvezaConnectionException) {
            // Carries the thrown code, 9301 for both local throws.
            ConnectionResult.Fail(ex.mErrorCode, ex.message)
        } catch (ex: java.lang.Exception) {
            ConnectionResult.Fail(8888, ex.message)
        } catch (err: Error) {
            ConnectionResult.Fail(8888, err.message)
        }
    }

    /**
     * Get favorite list.
     */
    suspend fun getFavorites(
        mType: Int,
        orderBy: Int = 1,
        order: Int = 1,
        start: Int = 0,
        count: Int = 100,
        content: Int = 1
    ): ConnectionResult<MediaData>{
        // Defaults differ from getCategoryList: orderBy, order and content all start at 1. No
        // group id is taken, only mType.
        return try {
            val model: HomeModel = if (mHomeModel != null) {
                mHomeModel!!
            } else {
                throw VelvezaConnectionException(
                    9302,
                    "unable to get category list!"
                )
            }
            // The six values are passed on in declaration order. A missing model or a null reply
            // both give Fail(9302).
            model.getFavorites(mType, orderBy, order, start, count, content)?: throw VelvezaConnectionException(
                9302,
                "unable to get category list!"
            )
        } catch (ex: VelvezaConnectionException) {
            ConnectionResult.Fail(ex.mErrorCode, ex.message)
        } catch (ex: java.lang.Exception) {
            ConnectionResult.Fail(8888, ex.message)
        } catch (err: Error) {
            ConnectionResult.Fail(8888, err.message)
        }
    }

    /**
     * Forwards to HomeModel.getRecentPlayList and takes no start offset, only a count (100 by
     * default). Note that content comes before orderBy here, unlike getFavorites.
     */
    suspend fun getRecentlyList(histType: Int,
                                content: Int = 1,
                                orderBy: Int = 1,
                                order: Int = 1,
                                count: Int = 100): ConnectionResult<MediaData>{
        return try {
            val model: HomeModel = if (mHomeModel != null) {
                mHomeModel!!
            } else {
                throw VelvezaConnectionException(
                    9303,
                    "unable to get recently played list!"
                )
            }
            // A null reply, like a missing model, is thrown as 9303.
            model.getRecentPlayList(histType, content, orderBy, order, count)?: throw VelvezaConnectionException(
                9303,
                "unable to get recently played list!"
            )
        } catch (ex: VelvezaConnectionException) {
            ConnectionResult.Fail(ex.mErrorCode, ex.message)
        } catch (ex: java.lang.Exception) {
            ConnectionResult.Fail(8888, ex.message)
        } catch (err: Error) {
            ConnectionResult.Fail(8888, err.message)
        }
    }

    /**
     * filter and key default to empty strings and are passed on untouched, together with the
     * paging values start 0 and count 100.
     */
    suspend fun getMediaList(gpID: Int, orderBy: Int = 1, order: Int = 1, filter: String = "", start: Int = 0, count: Int = 100, key: String = ""):
            ConnectionResult<MediaData> {
        try {
            // ?.let { return it } returns from getMediaList itself only when HomeModel exists and
            // replies non-null. A null at either step falls through to the throw below.
            mHomeModel?.getMediaList(
                gpID,
                orderBy,
                order,
                filter,
                start,
                count,
                key
            )?.let{
                return it
            }
            // Reached only through that fall-through. It uses 9303, the same code as
            // getRecentlyList.
            throw VelvezaConnectionException(9303, "unable to get media list!")
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: CancellationException) {
            // Coroutine cancellation is rethrown so the cancelled caller stops.
            throw e
        } catch (e: Exception) {
            // Any other exception is returned as Fail(8888).
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            // Errors also become Fail(8888), so the only thing this method lets escape is
            // coroutine cancellation.
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * entity is typed Any and handed to HomeModel without inspection; tsType defaults to -1.
     */
    suspend fun addToFavorite(entity: Any, gpID: Int, tsType: Int = -1): ConnectionResult<MediaAction> {
        try {
            // Returns HomeModel's reply directly; a missing model or null reply falls through to
            // the 9304 throw.
            mHomeModel?.addToFavorite(entity, gpID, tsType)?.let{
                return it
            }
            throw VelvezaConnectionException(9304, "unable to add to favorites!")
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            // Rethrows coroutine cancellation so that a cancelled caller stops instead of
            // receiving Fail(8888). This does the same job as the separate CancellationException
            // clause in getMediaList.
            if (e is CancellationException) throw e
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * Same fall-through shape as addToFavorite, with code 9305; mType is passed on as given.
     */
    suspend fun removeFromFavorite(entity: Any, mType: Int): ConnectionResult<MediaAction> {
        try {
            mHomeModel?.removeFromFavorite(entity, mType)?.let{
                return it
            }
            throw VelvezaConnectionException(9305, "unable to remove from favorites!")
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            // Cancellation is rethrown, as in addToFavorite.
            if (e is CancellationException) throw e
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * Forwards the group id, media id and sNo. A missing HomeModel or a null reply ends as
     * Fail(9306).
     */
    suspend fun getSeasonDetail(gpId: Int, mId: Long, sNo: Int):
            ConnectionResult<MediaData> {
        try {
            mHomeModel?.getSeasonDetail(gpId, mId, sNo)?.let{
                return it
            }
            throw VelvezaConnectionException(9306, "unable to get season list!")
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            // Cancellation is rethrown rather than turned into Fail(8888).
            if (e is CancellationException) throw e
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * Returns the group's library source data, or Fail(9307), the same code getGroupList uses when
     * it fails.
     */
    suspend fun getGroupLibrarySource(gpId: Int):
            ConnectionResult<GroupLibrarySourceData> {
        try {
            mHomeModel?.getGroupLibrarySource(gpId)?.let{
                return it
            }
            throw VelvezaConnectionException(9307, "unable to get source!")
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * Every parameter is required here, while flowSearch gives the same eight parameters defaults.
     * The values are passed to SearchModel in declaration order.
     */
    suspend fun search(
        orderBy: Int,
        order: Int,
        sType: Int,
        key: String,
        filters: String,
        start: Int,
        count: Int,
        content: Int,
    ): ConnectionResult<MediaData> {
        return try {
            // The ?. ... ?: chain is a single expression: a null SearchModel and a null reply both
            // reach the throw, which the first catch turns into Fail(9308).
            mMediaSearchModel
                ?.search(orderBy, order, sType, key, filters, start, count, content)
                ?: throw VelvezaConnectionException(9308, "unable to search!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            // Cancellation is rethrown; every other exception becomes Fail(8888).
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * With the defaults, this asks for the first 100 actors with an empty key. It shares code 9308
     * with search and flowSearch.
     */
    suspend fun searchActors(
        orderBy: Int = 0,
        order: Int = 0,
        aType: Int = 0,
        key: String = "",
        start: Int = 0,
        count: Int = 100,
        content: Int = 1,
    ): ConnectionResult<SearchInfoActorData> {
        return try {
            // aType takes the place that sType holds in search, and there is no filters argument.
            mMediaSearchModel
                ?.searchActors(orderBy, order, aType, key, start, count, content)
                ?: throw VelvezaConnectionException(9308, "unable to search!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * searchStage defaults to 0. The entity is passed to HomeModel as is, and a missing model or
     * null reply gives Fail(9309).
     */
    suspend fun prepareCollectEpisodes(
        entity: NasVideoEntity,
        groupType: Int,
        searchStage: Int = 0
    ): ConnectionResult<MediaData> {
        return try {
            mHomeModel?.prepareCollectEpisodes(entity, groupType, searchStage)
                ?: throw VelvezaConnectionException(9309, "unable to collect episodes!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * tsType defaults to -1, as in addToFavorite. A missing model or a null reply gives
     * Fail(9313).
     */
    suspend fun getMediaInfo(
        gpId: Int,
        mId: Long,
        content: Int,
        tsType: Int = -1
    ): ConnectionResult<MediaData> {
        return try {
            mHomeModel?.getMediaInfo(gpId, mId, content, tsType)
                ?: throw VelvezaConnectionException(9313, "unable to collect media info!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * Gets the Samba file list for the given path.
     * @param showHome whether to show the home directory.
     * @param onlyDir whether only directories should be listed.
     * @param path the path of the target folder.
     * @return a [ConnectionResult] containing [MediaData] on success or an error code on failure.
     */
    suspend fun getSambaFileList(showHome: Boolean, onlyDir: Boolean, path: String): ConnectionResult<MediaData> {
        return try {
            // Returns HomeModel's listing for path, or Fail(9315) when HomeModel is missing or
            // replies null.
            mHomeModel?.getSambaFileList(showHome, onlyDir, path)
                ?: throw VelvezaConnectionException(9315, "unable to get explorer list!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * Adds a smart folder with the given entity, PQ settings, and format.
     * @param entity the smart folder entity.
     * @param pq the PQ setting.
     * @param format the format string.
     * @return a [ConnectionResult] containing [MediaAction] on success or an error code on failure.
     */
    suspend fun addSmartFolder(entity: SystemFileEntity, pq: String, format: String): ConnectionResult<MediaAction> {
        return try {
            // pq and format are passed on as strings without checks; the failure code is 9316.
            mHomeModel?.addSmartFolder(entity, pq, format)
                ?: throw VelvezaConnectionException(9316, "unable to add smart folder!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * Adds a convert task with the given entity, PQ settings, and format.
     * @param entity the system file entity.
     * @param pq the PQ setting.
     * @param format the format string.
     * @return a [ConnectionResult] containing [MediaAction] on success or an error code on failure.
     */
    suspend fun restartConvertTask(entity: SystemFileEntity, pq: String, format: String): ConnectionResult<MediaAction> {
        // Despite the name, this overload calls HomeModel.addConvertTask. The overload that takes
        // a ConvertLog goes to ConverterModel with code 9341; Kotlin picks between them by the
        // type of the first argument.
        return try {
            mHomeModel?.addConvertTask(entity, pq, format)
                ?: throw VelvezaConnectionException(9317, "unable to add convert task!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * Gets the playlist with the given parameters.
     * @param plType the playlist type.
     * @param visible whether the playlist is visible.
     * @param start the start index for pagination.
     * @param count the number of items to retrieve.
     * @param orderBy the field to order by.
     * @param order the order direction (ascending or descending).
     * @return a [ConnectionResult] containing [PlaylistData] on success or an error code on failure.
     */
    suspend fun getPlaylist(
        plType: Int = 0,
        visible: Boolean = true,
        start: Int = 0,
        count: Int = 100,
        orderBy: Int = 1,
        order: Int = 1
    ): ConnectionResult<PlaylistData> {
        // The arguments reach PlaylistModel in the order shown above, with start and count before
        // orderBy and order. That differs from the order getCategoryList and getFavorites use. The
        // failure code is 9319.
        return try {
            mPlaylistModel?.getPlaylist(plType, visible, start, count, orderBy, order)
                ?: throw VelvezaConnectionException(9319, "unable to get playlist!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * Gets the playlist content for the given playlist ID.
     * @param plId the playlist ID.
     * @return a [ConnectionResult] containing [MediaData] on success or an error code on failure.
     */
    suspend fun getPlaylistContent(plId: Long): ConnectionResult<MediaData> {
        return try {
            // A missing PlaylistModel or a null reply gives Fail(9320).
            mPlaylistModel?.getPlaylistContent(plId)
                ?: throw VelvezaConnectionException(9320, "unable to get playlist content!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    // playlist
    suspend fun deletePlaylist(plId: Long): ConnectionResult<MediaAction> {
        // The inner return leaves the method with PlaylistModel's reply directly. The outer return
        // only ever receives the Fail values built by the catch clauses.
        return try {
            return mPlaylistModel?.deletePlaylist(plId)
                ?: throw VelvezaConnectionException(9321, "unable to delete playlist!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * plType and visible default to 0 and true, as in addPlaylist; the failure code is 9322.
     */
    suspend fun editPlaylist(plId: Long, name: String, plType: Int = 0, visible: Boolean = true): ConnectionResult<MediaAction> {
        return try {
            return mPlaylistModel?.editPlaylist(plId, name, plType, visible)
                ?: throw VelvezaConnectionException(9322, "unable to edit playlist!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * The failure code is 9323; cancellation is rethrown below.
     */
    suspend fun addPlaylist(name: String, plType: Int = 0, visible: Boolean = true): ConnectionResult<MediaAction> {
        return try {
            return mPlaylistModel?.addPlaylist(name, plType, visible)
                ?: throw VelvezaConnectionException(9323, "unable to add playlist!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    // playlist item
    suspend fun insertPlaylistItem(gpId: Int = 1, plId: Long, mId: Long, files: String): ConnectionResult<MediaAction> {
        return try {
            // A missing PlaylistModel or a null reply gives Fail(9324).
            return mPlaylistModel?.insertPlaylistItem(gpId, plId, mId, files)
                ?: throw VelvezaConnectionException(9324, "unable to insert to playlist!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * plIId and position go to PlaylistModel unchanged; the failure code is 9325.
     */
    suspend fun editPlaylistItemPosition(plIId: Long, position: Int): ConnectionResult<MediaAction> {
        return try {
            return mPlaylistModel?.editPlaylistItemPosition(plIId, position)
                ?: throw VelvezaConnectionException(9325, "unable to edit playlist item position!")
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

        /**
         * In the nested let blocks, the outer it is the PlaylistModel and the inner it is its
         * reply. return it exits removePlaylistItem with that reply; a null at either level falls
         * through to the throw.
         */
        suspend fun removePlaylistItem(plIId: Long) : ConnectionResult<MediaAction> {
            return try {
                mPlaylistModel?.let {
                    it.removePlaylistItem(plIId)?.let {
                        return it
                    }
                }
                // Reached when PlaylistModel is missing or replies null; the first catch turns it
                // into Fail(9326).
                throw VelvezaConnectionException(9326, "unable to remove playlist item!")
            }
            catch (ex: VelvezaConnectionException) {
                ConnectionResult.Fail(ex.mErrorCode, ex.message)
            }
            catch (ex: Exception) {
                ConnectionResult.Fail(8888, ex.message)
            }
            catch (ex: Error) {
                ConnectionResult.Fail(8888, ex.message)
            }
        }


        /**
         * slType defaults to 1. The same nested-let shape as removePlaylistItem applies, with code
         * 9327.
         */
        suspend fun getSharelinkList(slType: Int = 1) : ConnectionResult<SharelinkData> {
            return try {
                mSharelinkModel?.let {
                    it.getSharelinkList(slType)?.let {
                        return it
                    }
                }
                throw VelvezaConnectionException(9327, "unable to get sharelink list!")
            }
            catch (ex: VelvezaConnectionException) {
                ConnectionResult.Fail(ex.mErrorCode, ex.message)
            }
            catch (ex: Exception) {
                ConnectionResult.Fail(8888, ex.message)
            }
            catch (ex: Error) {
                ConnectionResult.Fail(8888, ex.message)
            }
        }


        /**
         * gpId, mId and plId default to -1 and files to empty. name and expiryDateTime have no
         * defaults and follow defaulted parameters, so callers that skip slType, protocol or
         * shareTo must name the rest.
         */
        suspend fun createShareLink(
            slType: Int = 1,
            protocol: Int = 1,
            shareTo: Int = 0,
            name: String,
            expiryDateTime: String,
            gpId: Int = -1,
            mId: Long = -1,
            plId: Long = -1,
            files: String = ""
        ) : ConnectionResult<SharelinkData> {
            return try {
                mSharelinkModel?.let {
                    // The nine values are positional and must keep
                    // SharelinkModel.createShareLink's order; swapping gpId and mId, for example,
                    // would still compile if the types matched.
                    it.createShareLink(
                        slType,
                        protocol,
                        shareTo,
                        name,
                        expiryDateTime,
                        gpId,
                        mId,
                        plId,
                        files
                    )?.let {
                        return it
                    }
                }
                // Reached when SharelinkModel is missing or replies null; the result is
                // Fail(9328).
                throw VelvezaConnectionException(9328, "unable to create sharelink!")
            }
            catch (ex: VelvezaConnectionException) {
                ConnectionResult.Fail(ex.mErrorCode, ex.message)
            }
            catch (ex: Exception) {
                ConnectionResult.Fail(8888, ex.message)
            }
            catch (ex: Error) {
                ConnectionResult.Fail(8888, ex.message)
            }
        }


        /**
         * slId is required but comes after the defaulted slType, so a call that leaves out slType
         * must pass slId and the later values by name.
         */
        suspend fun editShareLink(
            slType: Int = 1,
            slId: Long,
            protocol: Int = 1,
            shareTo: Int = 0,
            name: String,
            expiryDateTime: String
        ) : ConnectionResult<SharelinkData> {
            return try {
                mSharelinkModel?.let {
                    it.editShareLink(
                        slType,
                        slId,
                        protocol,
                        shareTo,
                        name,
                        expiryDateTime
                    )?.let {
                        return it
                    }
                }
                // A missing model or a null reply gives Fail(9329).
                throw VelvezaConnectionException(9329, "unable to edit sharelink!")
            }
            catch (ex: VelvezaConnectionException) {
                ConnectionResult.Fail(ex.mErrorCode, ex.message)
            }
            catch (ex: Exception) {
                ConnectionResult.Fail(8888, ex.message)
            }
            catch (ex: Error) {
                ConnectionResult.Fail(8888, ex.message)
            }
        }

    // Sharelinks------------------------------------------------------------------------------------
    suspend fun deleteSharelink(slType: Int, slId: Long): ConnectionResult<MediaAction> {
        // Unlike the other share-link calls, slType has no default here. The failure code is 9330.
        return try {
            mSharelinkModel?.deleteSharelink(slType, slId)
                ?: throw VelvezaConnectionException(
                    9330,
                    "unable to delete sharelink!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    // Converter-------------------------------------------------------------------------------------
    suspend fun getConvertLogs(): ConnectionResult<ConverterData> {
        // Takes no arguments. A missing ConverterModel or a null reply gives Fail(9331).
        return try {
            mConverterModel?.getConvertLogs()
                ?: throw VelvezaConnectionException(
                    9331,
                    "unable to get converter logs!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun getConvertTasks(): ConnectionResult<ConverterData> {
        // A missing ConverterModel or a null reply gives Fail(9332).
        return try {
            mConverterModel?.getConvertTasks()
                ?: throw VelvezaConnectionException(
                    9332,
                    "unable to get converter tasks!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun getConvertState(): ConnectionResult<ConverterData> {
        // A missing ConverterModel or a null reply gives Fail(9333).
        return try {
            mConverterModel?.getConvertState()
                ?: throw VelvezaConnectionException(
                    9333,
                    "unable to get converting info!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * pq defaults to empty, but taskOrder after it is required, so callers that leave out pq must
     * pass taskOrder by name, e.g. editTask(3L, taskOrder = 1).
     */
    suspend fun editTask(
        taskId: Long,
        pq: String = "",
        taskOrder: Int
    ): ConnectionResult<MediaAction> {
        return try {
            // A missing ConverterModel or a null reply gives Fail(9335).
            mConverterModel?.editTask(taskId, pq, taskOrder)
                ?: throw VelvezaConnectionException(
                    9335,
                    "unable to edit task!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun cleanLogs(): ConnectionResult<MediaAction> {
        return try {
            // A missing ConverterModel or a null reply gives Fail(9336).
            mConverterModel?.cleanLogs()
                ?: throw VelvezaConnectionException(
                    9336,
                    "unable to clear log!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }

    }

    suspend fun deleteTask(taskId: Long): ConnectionResult<MediaAction> {
        // A missing ConverterModel or a null reply gives Fail(9337).
        return try {
            mConverterModel?.deleteTask(taskId)
                ?: throw VelvezaConnectionException(
                    9337,
                    "unable to delete task!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun resumeConverter(): ConnectionResult<MediaAction> {
        return try {
            // A missing ConverterModel or a null reply gives Fail(9338).
            mConverterModel?.resumeConverter()
                ?: throw VelvezaConnectionException(
                    9338,
                    "unable to resume converter!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }

    }

    suspend fun suspendConverter(): ConnectionResult<MediaAction> {
        return try {
            // A missing ConverterModel or a null reply gives Fail(9339).
            mConverterModel?.suspendConverter()
                ?: throw VelvezaConnectionException(
                    9339,
                    "unable to suspend converter!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun abortConvertingTask(): ConnectionResult<MediaAction> {
        return try {
            // A missing ConverterModel or a null reply gives Fail(9340).
            mConverterModel?.abortConvertingTask()
                ?: throw VelvezaConnectionException(
                    9340,
                    "unable to abort converting task!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun restartConvertTask(entity: ConvertLog): ConnectionResult<MediaAction> {
        return try {
            // Hands the ConvertLog to ConverterModel.addConvertTask. A missing model or a null
            // reply gives Fail(9341).
            mConverterModel?.addConvertTask(entity)
                ?: throw VelvezaConnectionException(
                    9341,
                    "unable to restart converter task!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }
    }

    //--------------------------------------------------------
    // functions for Setting Model
    //--------------------------------------------------------
    suspend fun getLanguages() : ConnectionResult<LanguageData> {
        try {
            // Each branch returns on its own rather than through a try expression. The result is
            // the same: the model's reply, or a Fail built in a catch with code 9342 or the thrown
            // one.
            return mSettingModel?.getLanguages()?:
            throw VelvezaConnectionException(
                9342,
                "unable to get source language list!")
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun addGroupSource(
        mType: Int, lang: Int, accessible: String, editable: String, sources: String, name: String = ""
    ): ConnectionResult<MediaAction> {
        try {
            // The arguments follow declaration order, with name defaulting to empty. The failure
            // code is 9362, which is not the 9343 that editGroupSource uses.
            return mSettingModel?.addGroupSource(mType, lang, accessible, editable, sources, name) ?:
            throw VelvezaConnectionException(
                9362,
                "unable to edit source !"
            )
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun editGroupSource(
        mType: Int, lang: Int, gpId: Int,accessible: String, editable: String, sources: String, name: String = ""
    ): ConnectionResult<MediaAction> {
        try {
            // Same as addGroupSource plus gpId in third place, which selects the group to change;
            // the failure code is 9343.
            return mSettingModel?.editGroupSource(mType, lang, gpId, accessible, editable, sources, name) ?:
            throw VelvezaConnectionException(
                9343,
                "unable to edit source !"
            )
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    suspend fun scanSource(
        gpId: Int, path: String, rescan: Boolean = false
    ): ConnectionResult<MediaAction> {
        try {
            // rescan defaults to false. A missing SettingModel or a null reply gives Fail(9344).
            return mSettingModel?.scanSource(gpId, path, rescan) ?:
            throw VelvezaConnectionException(
                9344,
                "unable to scan source !"
            )
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * option defaults to 0, but dest after it is required, so skipping option means naming dest.
     */
    suspend fun setConverterSaveDestination(
        option: Int = 0, dest: String
    ): ConnectionResult<MediaAction> {
        try {
            // A missing SettingModel or a null reply gives Fail(9345).
            return mSettingModel?.setConverterSaveDestination(option, dest) ?:
            throw VelvezaConnectionException(
                9345,
                "unable to set converter save destination!"
            )
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        }
    }

    /**
     * Set convert Schedule
     *
     * @param enable enable schedule
     * @param start schedule start time
     * @param end schedule end time
     * @return Connection Result<MediaAction>
     */
    suspend fun setConvertSchedule(
        enable: Boolean,
        start: String,
        end: String
    ): ConnectionResult<MediaAction> {
        return try {
            // start and end are passed on as plain strings with no format check here. A missing
            // model or a null reply gives Fail(9346).
            mSettingModel?.setConvertSchedule(enable, start, end)
                ?: throw VelvezaConnectionException(
                    9346,
                    "unable to set convert schedule!"
                )
        } catch (ddclEx: VelvezaConnectionException) {
            // This clause must stay ahead of the Exception one. Otherwise
            // VelvezaConnectionException would be caught there, and its own error code would be
            // replaced by 8888.
            ConnectionResult.Fail(
                ddclEx.mErrorCode,
                ddclEx.message
            )
        } catch (ex: Exception) {
            // Any other exception from SettingModel becomes Fail(8888).
            ConnectionResult.Fail(
                8888,
                ex.message
            )
        } catch (ex: Error) {
            ConnectionResult.Fail(
                8888,
                ex.message
            )
        }
    }

    /**
     * Search media based on search key
     */
    suspend fun flowSearch(
        orderBy: Int = 0,
        order: Int = 0,
        sType: Int = 0,
        key: String = "",
        filters: String = "",
        start: Int = 0,
        count: Int = 100,
        content: Int = 1
    ): Flow<Map<String, Any>> {
        // No try wraps this call, so a missing SearchModel throws VelvezaConnectionException(9308)
        // to the caller before any Flow exists. Failures raised while the returned Flow runs reach
        // whoever collects it.
        return mMediaSearchModel?.flowSearch(
            orderBy, order, sType, key, filters, start, count, content
        ) ?: throw VelvezaConnectionException(
            9308,
            "search failed"
        )
    }

    /**
     * Add playback history
     *
     * @param gpId get playback information id
     * @param mId media id
     * @param fId file id
     * @param lpTime playback time for file
     * @return Connection Result<MediaAction>
     */
    suspend fun addPlaybackHistory(
        gpId: Int,
        mId: Long,
        fId: Long,
        lpTime: Long
    ): ConnectionResult<MediaAction> {
        return try {
            // The four ids and the time go to PlaybackModel unchanged. A missing model or a null
            // reply gives Fail(9347).
            mPlaybackModel?.addPlaybackHistory(gpId, mId, fId, lpTime)
                ?: throw VelvezaConnectionException(
                    9347,
                    "unable to add playback history!"
                )
        } catch (ddclEx: VelvezaConnectionException) {
            ConnectionResult.Fail(
                ddclEx.mErrorCode,
                ddclEx.message
            )
        } catch (ex: Exception) {
            ConnectionResult.Fail(
                8888,
                ex.message
            )
        } catch (ex: Error) {
            ConnectionResult.Fail(
                8888,
                ex.message
            )
        }
    }

    /**
     * Stop media stream of mediaInfo
     *
     * @param mediaInfo media information require stop stream
     * @return Connection Result<MediaAction>
     */
    suspend fun stopStream(mediaInfo: MediaInfo?): ConnectionResult<MediaAction> {
        return try {
            // mediaInfo may be null and is passed on as such; what a null means is up to
            // PlaybackModel. The failure code is 9348.
            mPlaybackModel?.stopStream(mediaInfo)
                ?: throw VelvezaConnectionException(
                    9348,
                    "unable to stop stream!"
                )
        } catch (ddclEx: VelvezaConnectionException) {
            ConnectionResult.Fail(
                ddclEx.mErrorCode,
                ddclEx.message
            )
        } catch (ex: Exception) {
            ConnectionResult.Fail(
                8888,
                ex.message
            )
        } catch (ex: Error) {
            ConnectionResult.Fail(
                8888,
                ex.message
            )
        }
    }

    /**
     * Get subtitle of media information
     *
     * @param streamId stream id
     * @param mediaInfo mediaInfo
     * @return ConnectionResult<MediaInfoData>
     */
    suspend fun getSubtitle(
        streamId: Long,
        mediaInfo: MediaInfo
    ): ConnectionResult<MediaInfoData> {
        return try {
            // A missing PlaybackModel or a null reply gives Fail(9349).
            mPlaybackModel?.getSubtitle(streamId, mediaInfo)
                ?: throw VelvezaConnectionException(
                    9349,
                    "unable to get subtitle!"
                )
        } catch (ddclEx: VelvezaConnectionException) {
            ConnectionResult.Fail(
                ddclEx.mErrorCode,
                ddclEx.message
            )
        } catch (ex: Exception) {
            ConnectionResult.Fail(
                8888,
                ex.message
            )
        } catch (ex: Error) {
            ConnectionResult.Fail(
                8888,
                ex.message
            )
        }
    }

    /**
     * Expression-bodied: the try itself is the returned value. Code 9350 is shared with
     * checkStreamAvailable and getStreamMediaInfo.
     */
    suspend fun getFilm(streamId: Long, mediaInfo: MediaInfo): ConnectionResult<MediaInfoData> =
        try {
            mPlaybackModel?.getFilm(streamId, mediaInfo) ?: throw VelvezaConnectionException(
                9350,
                "unable to get stream!"
            )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            // Cancellation is rethrown; any other exception becomes Fail(8888).
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }


    suspend fun checkStreamAvailable(
        startNo: Long = 0L,
        streamId: Long,
        mediaInfo: MediaInfo
    ): ConnectionResult<MediaInfoData> =
        try {
            // Named arguments keep startNo and streamId, both Long, from being swapped by
            // position.
            mPlaybackModel?.checkStreamAvailable(
                startNo = startNo,
                streamId = streamId,
                mediaInfo = mediaInfo
            ) ?: throw VelvezaConnectionException(
                9350,
                "unable to get stream!"
            )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }

    suspend fun getStreamMediaInfo(
        srcPath: String,
        streamId: Long = -1L
    ): ConnectionResult<MediaInfoData> =
        try {
            // streamId defaults to -1 and is passed by name together with srcPath. The failure
            // code is 9350.
            mPlaybackModel?.getStreamMediaInfo(srcPath = srcPath, streamId = streamId)
                ?: throw VelvezaConnectionException(
                    9350,
                    "unable to get stream!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }


    /**
     * With the defaults, the stream starts at 0, audioIndex is -1, the subtitle format is ".vtt",
     * int2ExtSub is false, method is 0 and pq is empty. Only srcPath is required, and because it
     * follows defaulted parameters it must be named when the earlier ones are skipped.
     */
    suspend fun createStream(
        start: Long = 0L,
        audioIndex: Int = -1,
        extSubFormat: String = ".vtt",
        srcPath: String,
        int2ExtSub: Boolean = false,
        method: Int = 0,
        pq: String = ""
    ): ConnectionResult<MediaInfoData> =
        try {
            // The seven values are positional and must match PlaybackModel.createStream's
            // parameter order. A missing model or a null reply gives Fail(9351).
            mPlaybackModel?.createStream(
                start, audioIndex, extSubFormat, srcPath,
                int2ExtSub, method, pq
            )
                ?: throw VelvezaConnectionException(
                    9351,
                    "unable to create stream!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }

    suspend fun seekStream(seekTo: Long, mediaInfo: MediaInfo): ConnectionResult<MediaInfoData> =
        try {
            // A missing PlaybackModel or a null reply gives Fail(9352).
            mPlaybackModel?.seekStream(seekTo, mediaInfo)
                ?: throw VelvezaConnectionException(
                    9352,
                    "unable to seek stream!"
                )
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ConnectionResult.Fail(8888, e.message)
        } catch (e: Error) {
            ConnectionResult.Fail(8888, e.message)
        }

    /*
        config
     */
    suspend fun getConfig(configType: Int): ConnectionResult<Int> = try {
        // Goes to LoginModel, not SettingModel, and yields an Int. A missing model or a null reply
        // gives Fail(9353).
        mLoginModel?.getConfig(configType)
            ?: throw VelvezaConnectionException(
                9353,
                "unable to get config!"
            )
    } catch (ex: VelvezaConnectionException) {
        ConnectionResult.Fail(ex.mErrorCode, ex.message)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        ConnectionResult.Fail(8888, e.message)
    } catch (err: Error) {
        ConnectionResult.Fail(8888, err.message)
    }


    /*
        user
     */
    suspend fun getUsers(): ConnectionResult<List<PermissionData>> = try {
        // Goes to SettingModel. A missing model or a null reply gives Fail(9361).
        mSettingModel?.getUsers()
            ?: throw VelvezaConnectionException(
                9361,
                "unable to get users!"
            )
    } catch (ex: VelvezaConnectionException) {
        ConnectionResult.Fail(ex.mErrorCode, ex.message)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        ConnectionResult.Fail(8888, e.message)
    } catch (err: Error) {
        ConnectionResult.Fail(8888, err.message)
    }


    /*
        authorize
     */
    suspend fun auth(url: String? = null): ConnectionResult<Boolean> = try {
        // url defaults to null and is passed on as is. Only a missing LoginModel or a null reply
        // gives 9354.
        mLoginModel?.auth(url)
            ?: throw VelvezaConnectionException(
                9354,
                "unable to authorized!"
            )
    } catch (ex: VelvezaConnectionException) {
        ConnectionResult.Fail(ex.mErrorCode, ex.message)
    } catch (err: SocketTimeoutException) {
        // Other failures, timeouts included, are reported as 9358 here rather than 8888; VM
        // errors are rethrown.
        ConnectionResult.Fail(9358, err.message)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        ConnectionResult.Fail(9358, e.message)
    } catch (fatal: VirtualMachineError) {
        throw fatal
    } catch (err: Error) {
        ConnectionResult.Fail(9358, err.message)
    }

    suspend fun waitScanEvent(
        service: String,
        keyword: String,
        startNo: Long = 0
    ): ConnectionResult<Boolean> = try {
        // startNo defaults to 0. A missing SettingModel or a null reply gives Fail(9334), and
        // other exceptions give 8888, not auth's 9358.
        mSettingModel?.waitScanEvent(service, keyword, startNo)
            ?: throw VelvezaConnectionException(
                9334,
                "unable get event!"
            )
    } catch (ex: VelvezaConnectionException) {
        ConnectionResult.Fail(ex.mErrorCode, ex.message)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        ConnectionResult.Fail(8888, e.message)
    } catch (err: Error) {
        ConnectionResult.Fail(8888, err.message)
    }


    /**
     * Holds the single instance. The constructor is private, so getInstance is the only way to get
     * a ModelManager.
     */
    companion object {
        @Volatile
        private var mInstance: ModelManager? = null

        /**
         * Double-checked creation: a lock-free read first, then a locked re-check, so only one
         * instance is built even when threads race.
         */
        fun getInstance(): ModelManager {
            // it holds the value read once, so the returned instance is the one that was checked.
            mInstance?.let {
                // Runs on every call. Any sub-model that is still null gets created; already
                // existing ones are kept.
                initial()
                return it
            }
            // Locks on the companion object, so threads that both saw null take turns here.
            return synchronized(this) {
                // Re-reads under the lock: a thread that waited finds the instance the first
                // thread built and returns it without building another.
                mInstance ?: ModelManager().also {
                    // The instance is stored before initial() runs because initial() reaches the
                    // sub-model fields only through mInstance. In the reverse order it would find
                    // null, create nothing, and every call would return its Fail code.
                    mInstance = it
                    initial()
                }
            }
        }

        /**
         * Creates the missing sub-models on the current mInstance. When mInstance is null, every
         * ?. assignment below is skipped, so the call does nothing.
         */
        private fun initial() {
            // The test is true either when mInstance is null, and then the ?. assignment that
            // follows does nothing, or when this sub-model is missing. So only null fields are
            // filled; on a second getInstance, with all eight set, nothing new is built.
            if (mInstance == null || mInstance?.mHomeModel == null)
                // Each sub-model is created with no arguments; HomeModel serves the library,
                // favourites, media and smart-folder calls.
                mInstance?.mHomeModel = HomeModel()
            if (mInstance == null || mInstance?.mMediaSearchModel == null)
                mInstance?.mMediaSearchModel = SearchModel()
            if (mInstance == null || mInstance?.mPlaylistModel == null)
                mInstance?.mPlaylistModel = PlaylistModel()
            if (mInstance == null || mInstance?.mSharelinkModel == null)
                mInstance?.mSharelinkModel = SharelinkModel()
            if (mInstance == null || mInstance?.mConverterModel == null)
                mInstance?.mConverterModel = ConverterModel()
            if (mInstance == null || mInstance?.mSettingModel == null)
                mInstance?.mSettingModel = SettingModel()
            if (mInstance == null || mInstance?.mPlaybackModel == null)
                mInstance?.mPlaybackModel = PlaybackModel()
            if (mInstance == null || mInstance?.mLoginModel == null)
                mInstance?.mLoginModel = LoginModel()
        }
    }
}
