/*
 * Builds the navigation action from the media converter screen to the converter list. It puts
 * converterListType into the action's arguments under "converter_list_type", the key
 * ConverterListFragmentArgs.fromBundle reads.
 */
package com.velveza.aivideo.ui.home.converter

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velveza.aivideo.R

/**
 * Has no public constructor; callers use the companion factory, which returns the action as plain
 * NavDirections.
 */
class MediaConverterFragmentDirections private constructor() {
    private data class ActionNavMediaConverterToNavConverterList(
        val converterListType: Int = 0
    ) : NavDirections {
        override val actionId: Int = R.id.action_nav_media_converter_to_nav_converter_list

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("converter_list_type", this.converterListType)
                return result
            }
    }

    companion object {
        fun actionNavMediaConverterToNavConverterList(
            converterListType: Int = 0
        ): NavDirections = ActionNavMediaConverterToNavConverterList(converterListType)
    }
}
