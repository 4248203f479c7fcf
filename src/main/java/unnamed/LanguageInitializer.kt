/*
 * Handles the outcome of a language-list load for SourceContentActivity. It hides the loading
 * view, appends the languages to languageList, marks one as selected and pushes
 * mGroupLibrarySource to SourceLibraryProvider. An error result shows its code and message
 * instead.
 */
package unnamed

import com.velveza.aivideo.entities.data.Language
import com.velveza.aivideo.ui.settings.mediasource.SourceContentActivity
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider

class LanguageInitializer(private val contextRef: SourceContentActivity) {
    suspend operator fun invoke(result: FlowCollectorScope<Any?>) {
        contextRef.dismissLoading()
        if (result.isSuccess()) {
            val data = result.data
            if (data != null) {
                // Items are appended without clearing the list first, and a non-Language item
                // makes the cast throw.
                for (item in data as Iterable<*>) {
                    contextRef.languageList.add(item as Language)
                }
            }
            // When a group is set, the language whose id matches the source's lang is marked.
            // Otherwise the first entry is selected, written into the source and cloned into
            // groupLibrarySourceCopy. An empty list leaves nothing selected.
            if (contextRef.groupId != -1) {
                val lang = contextRef.languageList.firstOrNull { it.id == contextRef.mGroupLibrarySource.lang.id }
                lang?.isSelected = true
            } else if (contextRef.languageList.isNotEmpty()) {
                val language = contextRef.languageList[0]
                language.isSelected = true
                contextRef.mTextLanguage.text = language.getDisplayName()
                contextRef.mGroupLibrarySource.lang = language
                contextRef.groupLibrarySourceCopy = contextRef.mGroupLibrarySource.clone()
            }
            SourceLibraryProvider.instance.setGroupLibSource(contextRef.mGroupLibrarySource)
        } else if (result.isError()) {
            ErrorMessageHelper.show(contextRef, result.errorCode, result.errorMessage)
        }
    }
}
