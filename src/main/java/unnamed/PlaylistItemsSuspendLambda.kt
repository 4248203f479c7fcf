package unnamed

import com.velveza.aivideo.ui.home.playlist.PlaylistFragment

/**
 * Hands each emitted page of playlist items to the fragment's list adapter.
 */
internal suspend fun PlaylistFragment.collectPlaylistItems(items: fh3) {
    // Called once per emitted page, which goes to the adapter unchanged.
    this.listAdapter.refreshItems(items)
}
