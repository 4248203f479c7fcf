/*
 * Wraps each remote call in one pattern: pass the arguments to one of several nullable RemoteApi
 * fields, return any non-null reply as is, and turn every problem into an ErrorResult. A missing
 * service or a null reply becomes a VelvezaConnectionException carrying that call's own code,
 * which the first catch unpacks into code and message. Any other Exception or Error becomes code
 * 8888. Results are typed Any, so callers must check for ErrorResult themselves.
 */
package unnamed

import com.velveza.connection.kt.VelvezaConnectionException
import kotlin.coroutines.cancellation.CancellationException

// Suspending calls that create, fetch, edit and delete streams, playlists, sources,
// shares and tasks, and turn any failure into an ErrorResult.
class ApiClient : ApiService {
    companion object {
        @Volatile
        private var instance: ApiClient? = null

        private val defaultPool = ObjectPool(9)
    }

    /**
     * Every service field starts null. A call routed to a null field short-circuits through ?. to
     * null and so ends in that method's own error code.
     */
    private var categoryService: RemoteApi? = null
    private var streamApi: RemoteApi? = null
    private var playlistService: RemoteApi? = null; private var attachedNodes: RemoteApi? = null
    private var converter: RemoteApi? = null
    /**
     * Unlike the other services this one is internal, so it can be set from elsewhere in the
     * module; getEvent and editSource both go through it.
     */
    internal var converterService: RemoteApi? = null

    override suspend fun createStream(
        fileId:Long,
        profile: Int,
        container: String,
        streamType: String,
        selected: Int,
        language: String
    ):Any{
        // The inner return leaves the function with the stream itself, so the outer return try
        // only ever delivers the ErrorResult built by a catch block.
        return try{
            var stream = streamApi?.createSubtitleJob(fileId,profile, container, streamType, selected, language)
            // Null means either streamApi is unset or the call returned nothing. Both throw code
            // 9351, which the next catch turns into ErrorResult(9351, "unable to create stream!").
            return stream?: throw VelvezaConnectionException(9351,"unable to create stream!")
        }catch (e:VelvezaConnectionException){
            ErrorResult(e.errorCode,e.message)
        }catch (e: CancellationException){
            throw e
        }catch (e:Exception){
            ErrorResult(8888,e.message)
        }catch (e: Error){
            ErrorResult(8888,e.message)
        }
    }

    override suspend fun getEvent(clientId: String, eventName: String): Any {
        return try{
            // The third argument is always passed as 0L.
            var event = converterService?.pollEvent(clientId, eventName, 0L)
            return event ?: throw VelvezaConnectionException(9334,"unable get event!")
        }catch (e:VelvezaConnectionException){
            ErrorResult(e.errorCode,e.message)
        }catch (e:Exception){
            ErrorResult(8888,e.message)
        }catch (e: Error){
            ErrorResult(8888,e.message)
        }
    }

    override suspend fun deleteSource(folderID: Int): Any {
        return try{
            // Sources are deleted through categoryService but edited through converterService.
            var delete = categoryService?.deleteSource(folderID)
            return delete ?: throw VelvezaConnectionException(9360,"unable to delete source!")
        }catch (e:VelvezaConnectionException){
            ErrorResult(e.errorCode,e.message)
        }catch (e:Exception){
            ErrorResult(8888,e.message)
        }catch (e: Error){
            ErrorResult(8888,e.message)
        }
    }

    override suspend fun deletePlaylist(playlistId: Long): Any {
        return try{
            var playlist = playlistService?.deletePlaylist(playlistId)
            return playlist ?: throw VelvezaConnectionException(9321,"unable to delete playlist!")
        }catch (e:VelvezaConnectionException){
            ErrorResult(e.errorCode,e.message)
        }catch (e:Exception){
            ErrorResult(8888,e.message)
        }catch (e: Error){
            ErrorResult(8888,e.message)
        }
    }

    override suspend fun deleteSharelink(folderId: Int, subfolderId: Long):Any{
        return try{
            var delink = attachedNodes?.deleteSharelink(folderId,subfolderId)
            return delink ?: throw VelvezaConnectionException(9330,"unable to delete sharelink!")
        }catch (e:VelvezaConnectionException){
            ErrorResult(e.errorCode,e.message)
        }catch (e:Exception){
            ErrorResult(8888,e.message)
        }catch (e: Error){
            ErrorResult(8888,e.message)
        }
    }

    override suspend fun deleteTask(id: Long): Any {
        return try{
            var task = converter?.deleteTask(id)
            // Example: with converter unset, deleteTask(5) throws code 9337 here and returns
            // ErrorResult(9337, "unable to delete task!").
            return task?:throw VelvezaConnectionException(9337,"unable to delete task!")
        }catch (e:VelvezaConnectionException){
            ErrorResult(e.errorCode,e.message)
        }catch (e:Exception){
            ErrorResult(8888,e.message)
        }catch (e: Error){
            ErrorResult(8888,e.message)
        }
    }

    override suspend fun editSource(
        sourceId: Int,
        sourcetype: Int,
        sourcescrape: Int,
        sourceName: String,
        sourcePath: String,
        sourceUsername: String?,
        sourcePassword: String?
    ): Any {
        return try{
            // The optional username and password are passed on unchanged, null included.
            var source = converterService?.editSource(sourceId,sourcetype,sourcescrape,sourceName,sourcePath,sourceUsername,sourcePassword)
            return source?:throw VelvezaConnectionException(9343,"unable to edit source !")
        }catch(e:VelvezaConnectionException){
            ErrorResult(e.errorCode,e.message)
        }catch(e:Exception){
            ErrorResult(8888,e.message)
        }catch (e:Error){
            ErrorResult(8888,e.message)
        }
    }

    override suspend fun editPlaylist(
        playlistId: Long,
        playlistName: String,
        viewStyle: Int,
        publicPlay: Boolean
    ): Any {
        return try{
            var playlist = playlistService?.editPlaylist(playlistId, playlistName, viewStyle, publicPlay)
            return playlist ?: throw VelvezaConnectionException(9322,"unable to edit playlist!")
        }catch (e:VelvezaConnectionException){
            ErrorResult(e.errorCode,e.message)
        }catch (e:Exception){
            ErrorResult(8888,e.message)
        }catch (e: Error){
            ErrorResult(8888,e.message)
        }
    }

}
