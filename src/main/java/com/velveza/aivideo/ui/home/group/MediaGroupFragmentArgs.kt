/*
 * Holds the "downloaded" and "group_type" navigation arguments for the media group screen and
 * round-trips them through a Bundle or a SavedStateHandle. Each reader checks every key
 * separately, so a bundle holding only "group_type" = 3 yields downloaded = true and groupType =
 * 3.
 */
package com.velveza.aivideo.ui.home.group

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * These defaults differ from the media content arguments: downloaded is true here, and groupType
 * is -1 when nothing is passed.
 */
data class MediaGroupFragmentArgs(
    val downloaded: Boolean = true,
    val groupType: Int = -1
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("downloaded", this.downloaded)
        // The stored key is "group_type", not the property name, so every reader must use that
        // spelling.
        result.putInt("group_type", this.groupType)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("downloaded", this.downloaded)
        result.set("group_type", this.groupType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MediaGroupFragmentArgs {
            bundle.classLoader = MediaGroupFragmentArgs::class.java.classLoader
            val __downloaded : Boolean
            if (bundle.containsKey("downloaded")) {
                __downloaded = bundle.getBoolean("downloaded")
            } else {
                __downloaded = true
            }
            val __groupType : Int
            // getInt would return 0 for a missing key, which is why containsKey is checked first
            // so that -1 is applied instead.
            if (bundle.containsKey("group_type")) {
                __groupType = bundle.getInt("group_type")
            } else {
                __groupType = -1
            }
            return MediaGroupFragmentArgs(__downloaded, __groupType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MediaGroupFragmentArgs {
            val __downloaded : Boolean?
            if (savedStateHandle.contains("downloaded")) {
                __downloaded = savedStateHandle["downloaded"]
                if (__downloaded == null) {
                    throw IllegalArgumentException("Argument \"downloaded\" of type boolean does not support null values")
                }
            } else {
                __downloaded = true
            }
            val __groupType : Int?
            if (savedStateHandle.contains("group_type")) {
                __groupType = savedStateHandle["group_type"]
                // As with downloaded, an explicit null under "group_type" throws instead of
                // falling back to -1.
                if (__groupType == null) {
                    throw IllegalArgumentException("Argument \"group_type\" of type integer does not support null values")
                }
            } else {
                __groupType = -1
            }
            return MediaGroupFragmentArgs(__downloaded, __groupType)
        }
    }
}
