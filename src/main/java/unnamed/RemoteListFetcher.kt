/*
 * Searches remote items by keyword and page with fixed filter and sort arguments. It then hands
 * the response to the provider on the main dispatcher.
 */
package unnamed

suspend fun RemoteListFetcher(page: Int, keyword: String, provider: ApiProvider) {
    val response = ApiClient.getInstance().searchItems(
        primary = 0,
        secondary = 0,
        page = page,
        category = 0,
        sort = 5,
        order = 1,
        query = keyword
    )
    switchContext(MainDispatch.dispatcher, SearchResultBlock(response, provider, null))
}
