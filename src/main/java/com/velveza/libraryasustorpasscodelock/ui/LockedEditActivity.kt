/*
 * Runs a step machine over LockedPinViewModel. bindPinPad sends digits to the view model, and its
 * verify results arrive in onVerified. onVerified either shows an error for ERROR_DELAY or moves
 * mViewStatus on and refreshes the prompt through onDelayElapsed. The entrance and the current
 * step both live in the view model. onCreate sets the entrance from the intent and shows the first
 * prompt last.
 */
package com.velveza.libraryasustorpasscodelock.ui

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velveza.libraryasustorpasscodelock.R
import com.velveza.libraryasustorpasscodelock.databinding.ActivityLockedEditBinding
import com.velveza.libraryasustorpasscodelock.ui.viewmodel.LockedPinViewModel
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.BUNDLE_KEY_LOCK_ENTRANCE_STATE
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.ERROR_DELAY
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.LOCK_ENTRANCE_STATUS_ENABLE
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.LOCK_ENTRANCE_STATUS_RESET
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.LOCK_ENTRANCE_STATUS_REVOKE
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.LOCK_VIEW_STATUS_CONFIRM
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.LOCK_VIEW_STATUS_VERIFY
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.LOCK_VIEW_STATUS_VERIFY_NEW
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sets (ENABLE: enter, confirm), changes (RESET: old, new, confirm) or turns off (REVOKE: enter)
 * the passcode, as BUNDLE_KEY_LOCK_ENTRANCE_STATE says. Finishes with RESULT_OK when done.
 */
class LockedEditActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityLockedEditBinding
    private lateinit var mViewModel: LockedPinViewModel
    private var mErrorJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityLockedEditBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.toolbar.setNavigationOnClickListener { finish() }
        mViewModel = ViewModelProvider(this)[LockedPinViewModel::class.java]
        // With no extra, the screen runs the ENABLE flow.
        mViewModel.mEntranceStatus = intent.getStringExtra(BUNDLE_KEY_LOCK_ENTRANCE_STATE) ?: LOCK_ENTRANCE_STATUS_ENABLE
        bindPinPad(this, mBinding.layoutNumPad, mBinding.layoutPing, mViewModel)
        mViewModel.mVerifyResult.observe(this) { onVerified(it) }
        onDelayElapsed()
    }

    /**
     * A failure in the confirm step shows the not-match message, and a failure in any other step
     * shows wrong passcode. A newer failure cancels the older timer, so only one prompt restore is
     * ever pending.
     */
    private fun onVerified(result: Boolean) {
        if (!result) {
            mBinding.layoutHeader.headerMsg.text = getString(
                if (mViewModel.mViewStatus == LOCK_VIEW_STATUS_CONFIRM) R.string.lib_passcode_lock_msg_not_match
                else R.string.lib_passcode_lock_msg_wrong_passcode
            )
            // The error shows for ERROR_DELAY, then the step's prompt comes back.
            mErrorJob?.cancel()
            mErrorJob = lifecycleScope.launch {
                delay(ERROR_DELAY)
                onDelayElapsed()
            }
            return
        }
        when {
            // ENABLE goes from its entry step to confirm, and RESET moves one step at a time until
            // it reaches confirm. Every other case ends the screen with RESULT_OK: ENABLE or RESET
            // at confirm, and REVOKE after its single entry.
            mViewModel.mEntranceStatus == LOCK_ENTRANCE_STATUS_ENABLE && mViewModel.mViewStatus == LOCK_VIEW_STATUS_VERIFY ->
                mViewModel.mViewStatus = LOCK_VIEW_STATUS_CONFIRM
            mViewModel.mEntranceStatus == LOCK_ENTRANCE_STATUS_RESET && mViewModel.mViewStatus < LOCK_VIEW_STATUS_CONFIRM ->
                mViewModel.mViewStatus++
            else -> {
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
        }
        // A pending error timer is dropped so that it cannot rewrite the header after the new
        // step's prompt is shown.
        mErrorJob?.cancel()
        onDelayElapsed()
    }

    /**
     * The order of the branches matters. Confirm wins for every entrance, so RESET at confirm asks
     * for confirmation rather than a new passcode. RESET before VERIFY_NEW falls through to the
     * old-passcode prompt.
     */
    fun onDelayElapsed() {
        mBinding.layoutHeader.headerMsg.setText(
            when {
                mViewModel.mViewStatus == LOCK_VIEW_STATUS_CONFIRM -> R.string.lib_passcode_lock_msg_confirm_passcode
                mViewModel.mEntranceStatus == LOCK_ENTRANCE_STATUS_ENABLE -> R.string.lib_passcode_lock_msg_enter_new_passcode
                mViewModel.mEntranceStatus == LOCK_ENTRANCE_STATUS_RESET && mViewModel.mViewStatus == LOCK_VIEW_STATUS_VERIFY_NEW ->
                    R.string.lib_passcode_lock_msg_enter_new_passcode
                mViewModel.mEntranceStatus == LOCK_ENTRANCE_STATUS_REVOKE -> R.string.lib_passcode_lock_msg_enter_passcode
                else -> R.string.lib_passcode_lock_msg_enter_old_passcode
            }
        )
    }
}
