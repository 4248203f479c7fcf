package unnamed

import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity

/**
 * Builds the server manager flow from the activity's view model and
 * collects it back into the activity.
 */
internal suspend fun ServerManagerActivity.collectServerManager() {
    val viewModel = viewModelLazy.value
    // The flow is built from the view model, then collected with this activity as the receiver.
    val flow = dz(ServerManagerFlowBlock(viewModel, null))
    zy5.n(flow, ServerManagerCollectAction(this, null))
}
