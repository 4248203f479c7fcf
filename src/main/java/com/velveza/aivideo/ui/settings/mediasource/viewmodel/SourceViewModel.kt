/*
 * Manages the media-source settings screens on top of SettingViewModel, working on the shared
 * state in SourceLibraryProvider.instance and on ModelManager server calls. Server calls run on
 * Dispatchers.IO and hand their results back on Dispatchers.Main: the language list goes to
 * mMediaListStateFlow, add and edit results go to mediaActionResult, and the user list goes to a
 * caller-supplied callback. Any source whose srcId is -1 is left out when building file lists,
 * scanning or serializing folders. Call start() before getLanguages(), because a null flow
 * silently drops the result.
 */
package com.velveza.aivideo.ui.settings.mediasource.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.entities.data.GroupLibrarySource
import com.velveza.aivideo.entities.data.Language
import com.velveza.aivideo.entities.data.PermissionData
import com.velveza.aivideo.model.ModelManager
import com.velveza.aivideo.ui.settings.viewmodel.SettingViewModel
import com.velveza.connection.kt.ConnectionResult
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class SourceViewModel(application: Application) : SettingViewModel(application) {
    /** Creates the language list and action result flows the source screens collect. */
    fun start() {
        // The null check keeps an existing flow, so collectors already attached to it keep
        // receiving updates when start() runs again.
        if (mMediaListStateFlow == null) mMediaListStateFlow = MutableStateFlow(Resource.loading(null))
        actionStateFlow
    }

    /**
     * Replaces the provider's convert source with a new entity whose only set field is the given
     * path.
     */
    fun buildDefaultConvertSource(path: String) {
        val systemFile = SystemFileEntity()
        systemFile.physicalPath = path
        SourceLibraryProvider.instance.setConvertSource(systemFile)
    }

    fun buildDefaultSystemFileList() {
        // The clear happens before the null checks on the loop, so a missing group or source list
        // still leaves the file list empty.
        SourceLibraryProvider.instance.systemFileSourceList?.clear()
        for (source in SourceLibraryProvider.instance.groupLibSource?.sources ?: return) {
            // Entries with srcId -1 are skipped here, in scanSource and in getSourceString, so
            // none of these lists include them.
            if (source.srcId == -1) {
                continue
            }

            val systemFile = SystemFileEntity()
            val folderPath: String = source.folderPath
            systemFile.physicalPath = folderPath
            SourceLibraryProvider.instance.systemFileSourceList?.add(systemFile)
        }
    }

    fun removeSource(pos: Int) {
        // Changes the provider's list directly. A pos outside the list's range makes removeAt
        // throw, while a missing group or list turns the call into a no-op.
        SourceLibraryProvider.instance.groupLibSource?.sources?.removeAt(pos)
    }

    fun getLanguages() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().getLanguages()
            withContext(Dispatchers.Main) {
                when (result) {
                    is ConnectionResult.Success -> {
                        val data = result.data
                        val languages: List<Language> = data.languages
                        // On success the flow holds the server's language list. On failure the
                        // server's error code and message are stored in its place.
                        mMediaListStateFlow?.value = Resource.success(languages)
                    }
                    is ConnectionResult.Fail -> {
                        mMediaListStateFlow?.value = Resource.error(
                            result.errorCode,
                            result.errorMessage
                        )
                    }
                }
            }
        }
    }

    fun addGroupSource(source: GroupLibrarySource) {
        viewModelScope.launch(Dispatchers.IO) {
            // The accessible, editable and source lists are sent as bracketed, quoted strings
            // built by the private helpers below, not as lists.
            val result = ModelManager.getInstance().addGroupSource(
                source.mType,
                source.lang.id,
                getAccessibleString(source),
                getEditableString(source),
                getSourceString(source),
                source.name
            )
            withContext(Dispatchers.Main) {
                mediaActionResult(result)
            }
        }
    }

    fun editGroupSource(source: GroupLibrarySource) {
        viewModelScope.launch(Dispatchers.IO) {
            // Has the same arguments as addGroupSource, plus gpId to identify the group being
            // edited.
            val result = ModelManager.getInstance().editGroupSource(
                source.mType,
                source.lang.id,
                source.gpId,
                getAccessibleString(source),
                getEditableString(source),
                getSourceString(source),
                source.name
            )
            withContext(Dispatchers.Main) {
                mediaActionResult(result)
            }
        }
    }

    // The job ends when the last source's index event has arrived.
    fun scanSource(gpId: Int) =
        viewModelScope.launch(Dispatchers.IO) {
            // Scan each real source one after another, waiting for its index event before the next
            for (src in SourceLibraryProvider.instance.groupLibSource?.sources ?: return@launch) {
                if (src.srcId == -1) continue
                val name: String = src.folderPath
                ModelManager.getInstance().scanSource(gpId, name, false)
                // The scan call returns before this wait. The wait is what makes the scans run one
                // at a time.
                ModelManager.getInstance().waitScanEvent("index", "src_id")
            }
        }

    /**
     * The callback runs on the main thread, so it can touch views directly.
     */
    fun getUsers(callback: (ConnectionResult<List<PermissionData>>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.getInstance().getUsers()
            withContext(Dispatchers.Main) {
                callback(result)
            }
        }
    }

    private fun getAccessibleString(source: GroupLibrarySource): String {
        val strings: MutableList<String> = ArrayList()
        for (accessible in source.accessible) {
            strings.add(String.format("\"%s\"", accessible))
        }
        // For accessible values a and b, this gives ["a", "b"], because joinToString separates
        // items with ", ". An empty list gives [].
        return String.format("[%s]", strings.toTypedArray().joinToString())
    }

    private fun getEditableString(source: GroupLibrarySource): String {
        val sources: MutableList<String> = ArrayList()
        for (editable in source.editable) {
            sources.add(String.format("\"%s\"", editable))
        }
        return String.format("[%s]", sources.toTypedArray().joinToString())
    }

    /**
     * Works like the two helpers above but uses each source's folderPath. For example, folders /x
     * (srcId 3) and /y (srcId -1) give ["/x"].
     */
    private fun getSourceString(source: GroupLibrarySource): String {
        val sources: MutableList<String> = ArrayList()
        for (folderPath in source.sources) {
            if (folderPath.srcId != -1) {
                val folderPathStr = folderPath.folderPath
                sources.add(String.format("\"%s\"", folderPathStr))
            }
        }
        return String.format("[%s]", sources.toTypedArray().joinToString())
    }
}
