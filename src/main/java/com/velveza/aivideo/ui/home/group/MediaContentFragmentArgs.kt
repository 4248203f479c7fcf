/*
 * Carries the single boolean "downloaded" argument for the media content screen and converts it to
 * and from a Bundle or a SavedStateHandle under the key "downloaded". Both readers fall back to
 * false when the key is absent, which matches the constructor default.
 */
package com.velveza.aivideo.ui.home.group

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MediaContentFragmentArgs(
    val downloaded: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("downloaded", this.downloaded)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("downloaded", this.downloaded)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MediaContentFragmentArgs {
            // Sets the class loader before any value is read, so the bundle can unparcel its
            // contents.
            bundle.classLoader = MediaContentFragmentArgs::class.java.classLoader
            val __downloaded : Boolean
            if (bundle.containsKey("downloaded")) {
                __downloaded = bundle.getBoolean("downloaded")
            } else {
                __downloaded = false
            }
            return MediaContentFragmentArgs(__downloaded)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                MediaContentFragmentArgs {
            val __downloaded : Boolean?
            if (savedStateHandle.contains("downloaded")) {
                __downloaded = savedStateHandle["downloaded"]
                // A key that is present but holds null is rejected rather than defaulted, so a
                // missing key and a null value behave differently.
                if (__downloaded == null) {
                    throw IllegalArgumentException("Argument \"downloaded\" of type boolean does not support null values")
                }
            } else {
                __downloaded = false
            }
            return MediaContentFragmentArgs(__downloaded)
        }
    }
}
