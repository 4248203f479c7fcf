package unnamed

import androidx.lifecycle.lifecycleScope
import com.velveza.aivideo.ui.settings.SettingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 설정 화면 통계 코루틴. ViewModel 에서 wait / success / fail 상태별 값을 차례로 받은 뒤
 * Main 디스패처에서 결과 처리 코루틴을 실행한다.
 */
internal class SettingPingCoroutine(private val activity: SettingActivity) {
    /** Runs on the IO dispatcher in the activity's lifecycle scope. */
    fun launch() {
        activity.lifecycleScope.launch(Dispatchers.IO) { invoke() }
    }

    suspend operator fun invoke() {
        // The counts are awaited one after another in wait, success, fail order. Each await
        // suspends until its flow yields a value.
        val waitCount = activity.settingViewModel.getDownloadTaskSize("wait").first()
        val successCount = activity.settingViewModel.getDownloadTaskSize("success").first()
        val failCount = activity.settingViewModel.getDownloadTaskSize("fail").first()
        // Results reach the activity on the Main dispatcher, and only after all three counts are
        // known.
        withContext(Dispatchers.Main) {
            val tasks = activity.binding.layoutDownloadTasks
            tasks.textDownloadingCount.text = waitCount.toString()
            tasks.textDownloadedCount.text = successCount.toString()
            tasks.textDownloadFailedCount.text = failCount.toString()
        }
    }
}
