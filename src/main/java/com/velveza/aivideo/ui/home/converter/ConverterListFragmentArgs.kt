/*
 * Carries one integer argument, converterListType, into the converter list screen, under the key
 * "converter_list_type". It converts the value to and from a Bundle or a SavedStateHandle. When
 * the key is absent, both readers fall back to 0, the same value as the constructor default. So a
 * value written by either writer comes back unchanged from the matching reader.
 */
package com.velveza.aivideo.ui.home.converter

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ConverterListFragmentArgs(
    val converterListType: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("converter_list_type", this.converterListType)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("converter_list_type", this.converterListType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConverterListFragmentArgs {
            bundle.classLoader = ConverterListFragmentArgs::class.java.getClassLoader()
            val __converterListType : Int
            // A missing key yields 0, the same default the constructor declares.
            if (bundle.containsKey("converter_list_type")) {
                __converterListType = bundle.getInt("converter_list_type")
            } else {
                __converterListType = 0
            }
            return ConverterListFragmentArgs(__converterListType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ConverterListFragmentArgs {
            val __converterListType : Int?
            if (savedStateHandle.contains("converter_list_type")) {
                __converterListType = savedStateHandle["converter_list_type"]
                // A SavedStateHandle can hold the key with a null value; that case throws, while a
                // missing key still falls back to 0.
                if (__converterListType == null) {
                    throw IllegalArgumentException("Argument \"converter_list_type\" of type integer does not support null values")
                }
            } else {
                __converterListType = 0
            }
            return ConverterListFragmentArgs(__converterListType)
        }
    }
}
