/*
 * Forwards each collected MediaGroupData value to the fragment's adapter through submitData.
 */
package unnamed

import com.velveza.aivideo.ui.home.group.MediaGroupFragment

class MediaGroupCollector3(
    private val fragment: MediaGroupFragment
) {
    suspend operator fun invoke(value: MediaGroupData) {
        fragment.adapter.submitData(value)
    }
}
