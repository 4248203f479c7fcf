package unnamed

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.velveza.aivideo.entities.data.Language
import com.velveza.aivideo.ui.settings.mediasource.SourceContentActivity
import com.velveza.viewmodel.Resource
import kotlinx.coroutines.launch

/**
 * Collects the source screen's view model for the screen's life: the get_langs answer fills the
 * language choices (a new library takes the one the NAS marks selected), and an add_gp / edit_gp
 * answer starts the scan of the library's folders; the screen closes with RESULT_OK once the
 * last index event has arrived.
 */
class GroupContentCoroutine(private val activity: SourceContentActivity) {
    fun launch() {
        val viewModel = activity.getViewModel()
        activity.lifecycleScope.launch {
            viewModel.mMediaListStateFlow!!.collect {
                if (it.status == Resource.Status.LOADING) return@collect
                activity.dismissLoading()
                if (it.status == Resource.Status.ERROR) {
                    Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
                    return@collect
                }
                activity.languageList.clear()
                activity.languageList.addAll(it.data ?: emptyList<Any>())
                if (activity.groupId == -1) {
                    val selected = activity.languageList.firstOrNull { l -> (l as Language).selected } as Language?
                    if (selected != null) {
                        activity.groupLibSource.lang = selected
                        activity.languageText.text = SourceContentActivity.getLanguageDisplayName(selected)
                    }
                }
            }
        }
        activity.lifecycleScope.launch {
            viewModel.actionStateFlow!!.collect {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        viewModel.scanSource(activity.groupLibSource.gpId).join()
                        activity.dismissLoading()
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                    Resource.Status.ERROR -> {
                        activity.dismissLoading()
                        Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
                    }
                    else -> {}
                }
            }
        }
    }
}
