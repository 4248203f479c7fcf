package unnamed

import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.playback.MediaProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 재생 시작 코루틴.
 *
 * MediaProvider 의 미디어 정보를 리셋하고 현재 재생 아이템을 조회한다.
 * 비-Local 소스에서 https 로그인이면 Main 디스패처에서 처리하고 끝낸다.
 * 그 외에는 스트림 준비(prepareStream)를 수행하고 DispatchingCollector 로 결과를 전파한다.
 *
 * @param fragment 재생을 요청한 Fragment
 */
internal class PlaybackStartCoroutine(private val fragment: BaseListFragment) {
    suspend operator fun invoke() {
        // Media info is reset before the item lookup and stream preparation, so every start begins
        // from cleared info.
        MediaProvider.instance.resetMediaInfo()
        val playItem = MediaProvider.instance.getPlayItem(MediaProvider.instance.mIndex)
        // Local videos skip the login check and go straight to stream preparation.
        if (playItem !is LocalVideoEntity) {
            LoginManager.loadLoginInfo()
            val loginInfo = LoginManager.loginInfo
            // With an https login, the fragment handles login on Main and no stream is prepared.
            if (loginInfo != null && loginInfo.isLoginByHttps) {
                withContext(Dispatchers.Main) {
                    fragment.loginByHttps()
                }
                return
            }
        }
        // The application context is passed, not the fragment's own.
        val context = fragment.requireContext().applicationContext
        val stream = MediaProvider.instance.prepareStream(context)
        stream.collect(DispatchingCollector(0, fragment, playItem))
    }
}
