/*
 * Collects the login view model's media client flow, passing each value to a collector tied to the
 * fragment.
 */
package unnamed

import com.velveza.aivideo.ui.login.AiVideoLoginFragment

internal class AiVideoLoginSuspendLambda(
    private val fragment: AiVideoLoginFragment
) {
    suspend fun invoke() {
        val viewModel = fragment.viewModel
        // The flow is created once and stored, so later calls reuse it.
        if (viewModel.mediaClient == null) {
            viewModel.mediaClient = yi3.h(FlowCollectorScope.source())
        }
        viewModel.mediaClient?.let { flow ->
            FlowCollectBuilder.collectWith(flow, MediaClientCollector(fragment))
        }
    }
}
