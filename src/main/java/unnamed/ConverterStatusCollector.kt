/*
 * Renders one converter status snapshot into the MediaConverterFragment's views and then posts a
 * delayed ConverterTask on the main looper. A successful Resource carries a ConvertingInfo, which
 * is stored on the fragment. Its service state sets the header text, the action icon and the spin
 * animation. The service and schedule states together pick the info line, and the current task, if
 * there is one, fills the progress bar and the detail texts. Work happens only while the fragment
 * is attached, and every attached call posts the one-second ConverterTask whatever the status was.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import com.velveza.aivideo.R
import com.velveza.aivideo.entities.data.ConvertingInfo
import com.velveza.aivideo.ui.home.converter.MediaConverterFragment
import com.velveza.viewmodel.Resource

fun MediaConverterFragment.collectConverterStatus(coroutineScope: Resource<Any>) {
    // Fragment.getString needs an attached context and throws otherwise, so a detached fragment
    // skips both the rendering and the delayed post, and nothing further is queued from this call.
    if(isAdded) {
        // Any other status leaves the views exactly as they were but still reaches the delayed
        // post below.
        if (coroutineScope.status == Resource.Status.SUCCESS){
            (coroutineScope.data as ConvertingInfo).also {
                convertingInfo = it
                val convertingTask = it.goingTask

                // Service state: 0 ready, 1 transcoding, 2 and others paused
                when (it.serviceState) {
                    0 -> {
                        textConvertStatus.text = getString(R.string.converter_service_status_ready)
                        imgActionSwitch.setImageResource(R.drawable.ic_action_convert_resume)
                        setSpinAnimationRunning(false)
                    }
                    1 -> {
                        textConvertStatus.text =
                            getString(R.string.converter_service_status_transcoding)
                        imgActionSwitch.setImageResource(R.drawable.ic_action_convert_pause)
                        setSpinAnimationRunning(true)
                    }
                    2 -> {
                        textConvertStatus.text = getString(R.string.converter_service_status_pause)
                        imgActionSwitch.setImageResource(R.drawable.ic_action_convert_resume)
                        setSpinAnimationRunning(false)
                    }
                    else -> {
                        textConvertStatus.text = getString(R.string.converter_service_status_pause)
                        imgActionSwitch.setImageResource(R.drawable.ic_action_convert_resume)
                        setSpinAnimationRunning(false)
                    }
                }


                // The info line reads both states. Transcoding (1) shows the transcoding text
                // unless the schedule state is 2, which shows not-in-schedule. Ready (0) shows
                // pause plus its description unless the schedule state is 1 (transcoding text) or
                // 2 (not-in-schedule). Paused (2) and any other service state always show pause
                // plus description. For example, serviceState 0 with scheduleState 1 gives the
                // transcoding text.
                textInfoStatus.text = when (it.serviceState) {
                    1 -> {
                        when (it.scheduleState) {
                            0 -> getString(R.string.converter_service_status_transcoding)
                            1 -> getString(R.string.converter_service_status_transcoding)
                            2 -> getString(R.string.msg_status_not_in_schedule)
                            else -> getString(R.string.converter_service_status_transcoding)
                        }
                    }
                    0 -> {
                        when (it.scheduleState) {
                            // The "%s %s" joins the pause title and its description with a single
                            // space.
                            0 -> String.format("%s %s", getString(R.string.msg_status_pause),
                                getString(R.string.msg_status_pause_description)
                            )
                            1 -> getString(R.string.converter_service_status_transcoding)
                            2 -> getString(R.string.msg_status_not_in_schedule)
                            else -> String.format("%s %s", getString(R.string.msg_status_pause),
                                getString(R.string.msg_status_pause_description)
                            )
                        }
                    }
                    2 -> String.format("%s %s", getString(R.string.msg_status_pause),
                        getString(R.string.msg_status_pause_description)
                    )
                    else -> String.format(
                        "%s %s", getString(R.string.msg_status_pause),
                        getString(R.string.msg_status_pause_description)
                    )
                }

                // With a task, the bar is shown and filled. With none, the run block hides the bar
                // and resets every field to "--", so values from an earlier task don't linger.
                convertingTask?.also { target ->
                    progressBar.visibility = View.VISIBLE
                    // toInt drops any fractional part, so 42.9 would show as 42.
                    progressBar.progress = target.completedPercent.toInt()

                    // This drops everything up to and including the first slash, so
                    // "Volume1/Video/a.mp4" becomes "Video/a.mp4". A path with no slash gives
                    // indexOf -1, and substring(0) keeps the whole path.
                    textInfoName.text = target.filePath.substring(target.filePath.indexOf("/") + 1)
                    // Dividing by 1000 gives seconds for formatElapsedTime, so 125000 becomes 125
                    // and shows as "02:05".
                    textInfoLength.text =
                        DateUtils.formatElapsedTime((target.length / 1000).toLong())
                    textInfoFileName.text = target.outputName
                    // The remaining time gets the same conversion, then the FPS is appended, so
                    // timeLeft 90000 with fps 24 shows "01:30 (FPS : 24)".
                    textInfoTime.text = "${
                        DateUtils.formatElapsedTime(
                            target.timeLeft.toLong() / 1000
                        )
                    } (FPS : ${target.fps})"
                } ?:run {
                    progressBar.visibility = View.GONE
                    progressBar.progress = 0
                    textInfoName.text = "--"
                    textInfoLength.text ="--"
                    textInfoFileName.text = "--"
                    textInfoTime.text = "--"
                }
            }
        }

        // Post the follow-up task on the main thread after one second
        Handler(Looper.getMainLooper())
            .postDelayed(ConverterTask(this, 2), 1000)
    }
}
