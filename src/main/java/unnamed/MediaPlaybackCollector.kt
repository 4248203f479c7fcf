/*
 * A suspending wrapper that only calls releaseHandle on this MediaPlayer.
 */
package unnamed

suspend fun MediaPlayer.collectMediaPlayback () {
    releaseHandle()
}
