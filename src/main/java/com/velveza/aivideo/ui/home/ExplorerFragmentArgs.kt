/*
 * Carries one string argument, parentPath, under the key "parent_path", moving it between a Bundle
 * or SavedStateHandle and a typed value. toBundle and toSavedStateHandle write the key, and
 * fromBundle and fromSavedStateHandle read it back. A missing key gives an empty path, and a key
 * that is present but null throws, so all four methods must use the same key name.
 */
package com.velveza.aivideo.ui.home

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ExplorerFragmentArgs(
    val parentPath: String = ""
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("parent_path", this.parentPath)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("parent_path", this.parentPath)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExplorerFragmentArgs {
            // Sets this class's loader on the bundle before reading so that its contents can be
            // unparceled.
            bundle.setClassLoader(ExplorerFragmentArgs::class.java.classLoader)
            val __parentPath : String?
            if (bundle.containsKey("parent_path")) {
                __parentPath = bundle.getString("parent_path")
                // A stored null is rejected rather than replaced with the default, so only a
                // missing key yields "".
                if (__parentPath == null) {
                    throw IllegalArgumentException("Argument \"parent_path\" is marked as non-null but was passed a null value.")
                }
            } else {
                __parentPath = ""
            }
            return ExplorerFragmentArgs(__parentPath)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ExplorerFragmentArgs {
            val __parentPath : String?
            if (savedStateHandle.contains("parent_path")) {
                // No class loader is needed here, but the rule is the same: a missing key gives ""
                // and a stored null throws.
                __parentPath = savedStateHandle["parent_path"]
                if (__parentPath == null) {
                    throw IllegalArgumentException("Argument \"parent_path\" is marked as non-null but was passed a null value")
                }
            } else {
                __parentPath = ""
            }
            return ExplorerFragmentArgs(__parentPath)
        }
    }
}
