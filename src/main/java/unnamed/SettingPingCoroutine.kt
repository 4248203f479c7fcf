package unnamed

import com.velveza.aivideo.ui.settings.SettingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 설정 화면 통계 코루틴. ViewModel 에서 wait / success / fail 상태별 값을 차례로 받은 뒤
 * Main 디스패처에서 결과 처리 코루틴을 실행한다.
 */
internal class SettingPingCoroutine(private val activity: SettingActivity) {
    suspend operator fun invoke() {
        // The counts are awaited one after another in wait, success, fail order. Each await
        // suspends until its flow yields a value.
        val waitCount: Long = Awaiter.awaitValue(DownloadTaskFlow(DownloadStatusCollector(activity.mViewModel, "wait", null)))
        val successCount: Long = Awaiter.awaitValue(DownloadTaskFlow(DownloadStatusCollector(activity.mViewModel, "success", null)))
        val failCount: Long = Awaiter.awaitValue(DownloadTaskFlow(DownloadStatusCollector(activity.mViewModel, "fail", null)))
        // Results reach the activity on the Main dispatcher, and only after all three counts are
        // known.
        withContext(Dispatchers.Main) {
            SettingPingResultCoroutine(waitCount, activity, failCount, successCount, null)()
        }
    }
}
