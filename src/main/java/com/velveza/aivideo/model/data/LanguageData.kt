/*
 * Wraps a list of languages that starts out empty.
 */
package com.velveza.aivideo.model.data

import com.velveza.aivideo.entities.data.Language

data class LanguageData(
    var languages: List<Language> = emptyList()
)
