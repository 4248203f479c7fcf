/*
 * Shows the saved lock settings from the VelvezaLockManager singleton and routes each row. The
 * passcode switch and the change row open LockedEditActivity with an entrance state. The biometric
 * switch either saves at once or offers system enrolment, and the two bottom sheets save their
 * choice. updateLockState redraws every row from the manager, both after each save here and on
 * resume, which is how an edit screen's outcome reaches the switch. Biometric availability comes
 * back through a callback, so the biometric row is set after the rest.
 */
package com.velveza.libraryasustorpasscodelock.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.velveza.libraryasustorpasscodelock.R
import com.velveza.libraryasustorpasscodelock.databinding.ActivityLockedSettingBinding
import com.velveza.libraryasustorpasscodelock.utilities.UtilTool
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.BUNDLE_KEY_LOCK_ENTRANCE_STATE
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.LOCK_ENTRANCE_STATUS_ENABLE
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.LOCK_ENTRANCE_STATUS_RESET
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockDefine.Companion.LOCK_ENTRANCE_STATUS_REVOKE
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockManager
import com.velveza.libraryasustorpasscodelock.view.LatencyBottomSheet
import com.velveza.libraryasustorpasscodelock.view.NotificationRuleBottomSheet

/**
 * Passcode settings: turn the lock on or off, change the passcode, biometrics, latency and the
 * lock notification rule. Every row shows the saved state again on resume.
 */
class LockedSettingActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityLockedSettingBinding
    private val mLockManager = VelvezaLockManager.getInstance()

    // Back from the system enrolment screen: save whatever the hardware now reports.
    private val mEnrollLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The launcher is registered as a field, before the activity starts, as the Activity
            // Result API requires. Whatever the user did in the system screen, the saved biometric
            // flag becomes the availability reported now.
            mLockManager.checkBiometricAvailable { available, _ ->
                mLockManager.updateBioLockStatus(available)
                updateLockState()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityLockedSettingBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.toolbar.setNavigationOnClickListener { finish() }
        // The switch only opens the edit screen; it is set back to the saved state on resume.
        mBinding.switchEnablePasscode.setOnClickListener {
            // The switch has already flipped when this runs, so the entrance is chosen from the
            // saved state rather than from isChecked.
            startEdit(if (mLockManager.isLockEnabled()) LOCK_ENTRANCE_STATUS_REVOKE else LOCK_ENTRANCE_STATUS_ENABLE)
        }
        mBinding.layoutChangePasscode.setOnClickListener { startEdit(LOCK_ENTRANCE_STATUS_RESET) }
        mBinding.switchBiometric.setOnClickListener {
            // Here isChecked is the state after the click. Turning it on first asks
            // enableBiometric to check the hardware, while turning it off is saved straight away.
            if (mBinding.switchBiometric.isChecked) enableBiometric() else mLockManager.updateBioLockStatus(false)
        }
        mBinding.layoutLatency.setOnClickListener {
            // Each sheet starts from the saved value, and its callback saves the pick and redraws
            // the rows.
            LatencyBottomSheet(mLockManager.getLatency()) {
                mLockManager.saveLatency(it)
                updateLockState()
            }.show(supportFragmentManager, "LatencyBottomSheet")
        }
        mBinding.layoutLockNotification.setOnClickListener {
            NotificationRuleBottomSheet(mLockManager.getLockNotificationRule()) {
                mLockManager.saveLockNotificationRule(it)
                updateLockState()
            }.show(supportFragmentManager, "NotificationRuleBottomSheet")
        }
    }

    override fun onResume() {
        super.onResume()
        updateLockState()
    }

    private fun startEdit(status: String) {
        startActivity(Intent(this, LockedEditActivity::class.java).putExtra(BUNDLE_KEY_LOCK_ENTRANCE_STATE, status))
    }

    /**
     * The change, latency and separator rows follow the lock switch. The notification row also
     * needs isSettingLockNotificationVisible, so it stays hidden when the lock is enabled but that
     * flag is false.
     */
    fun updateLockState() {
        val enabled = mLockManager.isLockEnabled()
        mBinding.switchEnablePasscode.isChecked = enabled
        val visibility = if (enabled) View.VISIBLE else View.GONE
        mBinding.layoutChangePasscode.visibility = visibility
        mBinding.sepChangePasscode.visibility = visibility
        mBinding.layoutLatency.visibility = visibility
        mBinding.sepLatency.visibility = visibility
        val ruleVisibility = if (enabled && mLockManager.isSettingLockNotificationVisible) View.VISIBLE else View.GONE
        mBinding.layoutLockNotification.visibility = ruleVisibility
        mBinding.sepLockNotification.visibility = ruleVisibility
        mBinding.textAuthLatencyValue.text = UtilTool.getMessageFromLatency(this, mLockManager.getLatency())
        mBinding.textLockNotificationRule.text =
            UtilTool.getMessageFromNotificationRule(this, mLockManager.getLockNotificationRule())
        // When biometrics are available, the row follows the lock switch and shows the saved flag.
        // When they are not, the switch is always unchecked.
        mLockManager.checkBiometricAvailable { available, code ->
            if (available) {
                mBinding.layoutBiometric.visibility = visibility
                mBinding.switchBiometric.isChecked = mLockManager.isBioLockEnable()
            } else {
                mBinding.switchBiometric.isChecked = false
                // No hardware (12), hardware unavailable (1) or unsupported (-2) hides the row;
                // otherwise it stays so the user can enrol.
                val noHardware = Build.VERSION.SDK_INT < 28 || code == -2 || code == 1 || code == 12
                // Below API 28, an unavailable sensor always hides the row. Otherwise, for any
                // code outside the three listed, the row follows the lock switch.
                mBinding.layoutBiometric.visibility = if (noHardware) View.GONE else visibility
            }
            mBinding.sepBiometric.visibility = mBinding.layoutBiometric.visibility
        }
    }

    private fun enableBiometric() {
        mLockManager.checkBiometricAvailable { available, _ ->
            if (available) {
                mLockManager.updateBioLockStatus(true)
                mBinding.switchBiometric.isChecked = true
            } else {
                // When biometrics are unavailable, the switch is set off and nothing is saved.
                // Only the dialog's OK goes on to enrolment.
                mBinding.switchBiometric.isChecked = false
                // Nothing enrolled: offer the system enrolment screen.
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.lib_passcode_lock_dialog_title_no_biometric, getString(R.string.app_name)))
                    .setMessage(R.string.lib_passcode_lock_dialog_description_no_biometric)
                    .setNegativeButton(R.string.lib_passcode_lock_dialog_button_cancel, null)
                    .setPositiveButton(R.string.lib_passcode_lock_dialog_button_ok) { _, _ -> enrollBiometric() }
                    .show()
            }
        }
    }

    private fun enrollBiometric() {
        // The switch is checked again ahead of the system screen, and the launcher's callback then
        // saves and redraws from the real availability.
        mBinding.switchBiometric.isChecked = true
        val intent = when {
            // API 30 and up opens the biometric enrolment action, and 28 and 29 open the
            // fingerprint one. Below 28 no screen is launched, and the switch keeps the state set
            // above.
            Build.VERSION.SDK_INT >= 30 -> Intent("android.settings.BIOMETRIC_ENROLL")
            Build.VERSION.SDK_INT >= 28 -> Intent("android.settings.FINGERPRINT_ENROLL")
            else -> null
        }
        intent?.let { mEnrollLauncher.launch(it) }
    }
}
