package unnamed

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.velveza.aivideo.nas.status.AiVideoNasStatusObserver
import com.velveza.aivideo.ui.login.AiVideoLoginFragment
import com.velveza.aivideo.ui.login.AiVideoLoginFragmentDirections
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Follows a login after the NAS has answered: the app API's auth, then its config chain (getConfig
 * 1 goes on through 2 and 3). When the chain ends the Movies tab shows; a failure closes the
 * progress and is reported like a login failure. A finished login starts the NAS status polling.
 */
class LoginEventCollector(private val fragment: AiVideoLoginFragment, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        scope.launch {
            viewModel.getAuthStateFlow().collect { resource ->
                when (resource.status) {
                    Resource.Status.SUCCESS -> viewModel.getConfig(1)
                    Resource.Status.ERROR -> fail(resource.errorCode)
                    Resource.Status.LOADING -> {}
                }
            }
        }
        viewModel.getConfigStateFlow().collect { resource ->
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    fragment.dismissProgressDialog()
                    // The NAS status (reboot, shutdown, lost session...) is followed while logged in.
                    AiVideoNasStatusObserver.startPolling()
                    NavHostFragment.findNavController(fragment)
                        .navigate(AiVideoLoginFragmentDirections.actionBottomNavLoginToBottomNavMovies(1))
                }
                Resource.Status.ERROR -> fail(resource.errorCode)
                Resource.Status.LOADING -> {}
            }
        }
    }

    private fun fail(errorCode: Int?) {
        fragment.dismissProgressDialog()
        fragment.onLoginFailed(errorCode ?: 9000, fragment.viewModel.mNasLoginEntity)
    }

    companion object {
        /**
         * Fills the login form with the last login from the saved servers; nothing when none is saved.
         */
        @JvmStatic
        fun restoreLastLogin(fragment: AiVideoLoginFragment) {
            // The Block Store may answer after the view is gone (the tab was left), so this runs
            // in the fragment's scope rather than its view's.
            fragment.lifecycleScope.launch {
                fragment.viewModel.getLastLoginInfo().flowOn(Dispatchers.IO).collect { info ->
                    if (info != null) {
                        fragment.viewModel.mNasLoginEntity = info
                        fragment.viewBinding.loginView.setLoginInfo(info)
                    }
                }
            }
        }
    }
}
