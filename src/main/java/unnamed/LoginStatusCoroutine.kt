package unnamed

// Collects the launcher's flow forever; never returns.
suspend fun /* synthetic */ DownloadScope.LoginStatusCoroutine(launcher: StatusLauncher): Nothing {
    // A fresh PeerState per call, so separate runs never share state.
    val state = PeerState()
    launcher.collect(DispatchingCollector(9, state, this))
}
