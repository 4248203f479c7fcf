/*
 * Keeps recent search queries for suggestions; mode 1 is DATABASE_MODE_QUERIES, and the authority
 * must match the provider's declared authority.
 */
package com.velveza.aivideo.utilities;

import android.content.SearchRecentSuggestionsProvider;

public final class SearchHistoryProvider extends SearchRecentSuggestionsProvider {
    public SearchHistoryProvider() {
        super();
        this.setupSuggestions("com.velveza.aivideo.utilities.SearchHistoryProvider", 1);
    }
}
