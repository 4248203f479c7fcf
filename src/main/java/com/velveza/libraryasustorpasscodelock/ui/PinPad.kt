package com.velveza.libraryasustorpasscodelock.ui

import androidx.lifecycle.LifecycleOwner
import com.velveza.libraryasustorpasscodelock.databinding.LayoutNumPadBinding
import com.velveza.libraryasustorpasscodelock.databinding.LayoutPinDotBinding
import com.velveza.libraryasustorpasscodelock.ui.viewmodel.LockedPinViewModel

/**
 * Joins a number pad and its four dots to the view model: digits and backspace go in, and a dot is
 * selected for each digit entered.
 */
internal fun bindPinPad(owner: LifecycleOwner, pad: LayoutNumPadBinding, dots: LayoutPinDotBinding, viewModel: LockedPinViewModel) {
    listOf(pad.numPad0, pad.numPad1, pad.numPad2, pad.numPad3, pad.numPad4,
        pad.numPad5, pad.numPad6, pad.numPad7, pad.numPad8, pad.numPad9).forEachIndexed { num, key ->
        key.setOnClickListener { viewModel.onNumClicked(num.toString()) }
    }
    pad.layoutNumPadBack.setOnClickListener { viewModel.onNumBackspace() }
    viewModel.mPinCodeResult.observe(owner) { code ->
        listOf(dots.imgPin1, dots.imgPin2, dots.imgPin3, dots.imgPin4).forEachIndexed { index, dot ->
            dot.isSelected = index < code.length
        }
    }
}
