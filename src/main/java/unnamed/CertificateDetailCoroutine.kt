/*
 * Collects the activity view model's UI state indefinitely, feeding each value to an indexed
 * collector.
 */
package unnamed

import com.velveza.libraryasustorlogin.ui.kt.CertificateDetailActivity

suspend fun /* synthetic */ CertificateDetailCoroutine(activity: CertificateDetailActivity): Nothing {
    activity.viewModel.value.uiState.collect(IndexedStateCollector(2, activity))
}
