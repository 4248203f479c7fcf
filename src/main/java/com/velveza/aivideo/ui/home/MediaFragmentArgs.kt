/*
 * Holds the integer groupType argument under the key "group_type" and converts it to and from a
 * Bundle or SavedStateHandle. Both readers fall back to 3 when the key is missing, which matches
 * the constructor default.
 */
package com.velveza.aivideo.ui.home

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MediaFragmentArgs(
    val groupType: Int = 3
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("group_type", this.groupType)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("group_type", this.groupType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MediaFragmentArgs {
            bundle.setClassLoader(MediaFragmentArgs::class.java.classLoader)
            val __groupType : Int
            if (bundle.containsKey("group_type")) {
                // Presence is checked first because getInt returns 0 for a missing key or for a
                // value that is not an int; only a present key reaches this read.
                __groupType = bundle.getInt("group_type")
            } else {
                __groupType = 3
            }
            return MediaFragmentArgs(__groupType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MediaFragmentArgs {
            val __groupType : Int?
            if (savedStateHandle.contains("group_type")) {
                // A SavedStateHandle can hold null for the key, so a null is rejected here instead
                // of becoming 0 or 3.
                __groupType = savedStateHandle["group_type"]
                if (__groupType == null) {
                    throw IllegalArgumentException("Argument \"group_type\" of type integer does not support null values")
                }
            } else {
                __groupType = 3
            }
            return MediaFragmentArgs(__groupType)
        }
    }
}
