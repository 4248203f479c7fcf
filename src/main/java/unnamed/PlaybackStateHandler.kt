/*
 * Reacts to a player state. On a "stop" status it runs the activity's pending playbackAction once:
 * action 0 hands a new PlaybackCollector for the activity to fk.e0, and action 1 requests playback
 * again from the current point at the chosen resolution. Other statuses and actions do nothing. An
 * error state dismisses the loading view and shows a prompt with the error code and message.
 */
package unnamed

import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.aivideo.ui.player.PlayerActivity

suspend fun handlePlaybackState(activity: PlayerActivity, state: FlowCollectorScope) {
    if (state.isStatus()) {
        // 处理播放状态
        if (state.status == "stop") {
            when (activity.playbackAction) {
                // 启动播放协程
                0 -> {
                    // Resetting to -1 before acting keeps a later stop from repeating the action.
                    activity.playbackAction = -1
                    fk.e0(
                        lv5.J(activity),
                        zo0.k,
                        null,
                        PlaybackCollector(activity, null),
                        2,
                    )
                }

                // 切换分辨率
                1 -> {
                    // The action is cleared even when no item config is present.
                    activity.playbackAction = -1

                    // Without a current item config, the resolution switch does nothing further.
                    val itemConfig = activity.currentItem?.j
                    if (itemConfig != null) {
                        val info = itemConfig.e as MediaInfo
                        // 获取当前播放位置并设置起始位置
                        val startPos = activity.playerHelper.player?.M() ?: 0L
                        // For example, if M() gives 30000 and mOffset is 5000, 35000 is stored as
                        // mStartPos and sent with the request.
                        val relativeStartPos = startPos + activity.mediaProvider.mOffset
                        activity.mediaProvider.mStartPos = relativeStartPos

                        // 根据分辨率选择播放方式
                        if (activity.mediaProvider.mResolution == "Original") {
                            // 获取原始版本
                            MediaRepository.requestPlayback(
                                activity.mediaRepository,
                                relativeStartPos,
                                info.srcPath,
                                null,
                                118,
                            )
                        } else {
                            // 获取指定的转码版本
                            MediaRepository.requestPlayback(
                                activity.mediaRepository,
                                relativeStartPos,
                                info.srcPath,
                                activity.mediaProvider.mResolution,
                                20,
                            )
                        }
                    }
                }

                else -> Unit
            }
        }
    } else if (state.isError()) {
        // 处理播放错误
        activity.dismissLoading()
        // Shown only after the loading view is dismissed.
        ErrorPrompt.show(activity, state.errorCode, state.errorMessage)
    }
}
