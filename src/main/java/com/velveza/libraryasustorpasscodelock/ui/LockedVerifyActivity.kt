/*
 * Shows the passcode pad on LockedPinViewModel and closes itself once the view model reports a
 * match. A wrong entry shows an error for ERROR_DELAY, then the enter prompt again.
 */
package com.velveza.libraryasustorpasscodelock.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velveza.libraryasustorpasscodelock.R
import com.velveza.libraryasustorpasscodelock.databinding.ActivityLockedVerifyBinding
import com.velveza.libraryasustorpasscodelock.ui.viewmodel.LockedPinViewModel
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.ERROR_DELAY
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The unlock screen VelvezaLockManager shows on return: the right passcode (or biometrics, where
 * turned on) closes it; back leaves the app instead of skipping the lock.
 */
class LockedVerifyActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityLockedVerifyBinding
    private lateinit var mViewModel: LockedPinViewModel
    private var mErrorJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityLockedVerifyBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mViewModel = ViewModelProvider(this)[LockedPinViewModel::class.java]
        bindPinPad(this, mBinding.layoutNumPad, mBinding.layoutPing, mViewModel)
        mBinding.layoutHeader.headerMsg.setText(R.string.lib_passcode_lock_msg_enter_passcode)
        // A match finishes the screen with a fade. A newer failure cancels the previous timer, so
        // the prompt is restored only once, ERROR_DELAY after the last mistake.
        mViewModel.mVerifyResult.observe(this) { verified ->
            if (verified) {
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            } else {
                mBinding.layoutHeader.headerMsg.setText(R.string.lib_passcode_lock_msg_wrong_passcode)
                mErrorJob?.cancel()
                mErrorJob = lifecycleScope.launch {
                    delay(ERROR_DELAY)
                    mBinding.layoutHeader.headerMsg.setText(R.string.lib_passcode_lock_msg_enter_passcode)
                }
            }
        }
        // Back calls finishAffinity, which closes this activity and those below it in the task
        // with the same affinity, so the screen under the lock is not uncovered.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishAffinity()
            }
        })
        // The biometric request is made last, once the pad and the observer are in place.
        mViewModel.requestBioLock(this)
    }
}
