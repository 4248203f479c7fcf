/*
 * Backs a four-digit PIN pad. Digits build up in mPinCodeData, and a full PIN is checked by verify
 * after a short delay, with the outcome posted to mVerifyResult. mEntranceStatus picks the flow
 * (verify, revoke, enable or reset), and in enable and reset mViewStatus picks the step, so the
 * caller sets both before input. All key checks and storage go through VelvezaLockManager;
 * requestBioLock offers the biometric prompt instead, in the verify flow only.
 */
package com.velveza.libraryasustorpasscodelock.ui.viewmodel

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockManager
import com.velveza.libraryasustorpasscodelock.utilities.SingleLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LockedPinViewModel (application:Application) : AndroidViewModel(application) {
    var mViewStatus:Int = 0                                         // 0: CHECK or 1: CHANGE or 2: RE-ENTER
    var mEntranceStatus = "LOCK_ENTRANCE_STATUS_VERIFY"

    // Data Bus
    private val mPinCodeData:MutableLiveData<String> by lazy { MutableLiveData<String>() }
    private val mVerifyLiveData:SingleLiveData<Boolean> by lazy { SingleLiveData<Boolean>() }

    val mPinCodeResult:LiveData<String> get() = mPinCodeData
    val mVerifyResult:LiveData<Boolean> get() = mVerifyLiveData

    /**
     * Holds the first entry from the set step until the re-enter step, where verify compares the
     * second entry against it.
     */
    private var mConfirmTmpKey = ""

    fun requestBioLock(activity: FragmentActivity) {
        // Biometrics are offered only in the verify flow and only when the lock manager has them
        // enabled; a failed prompt posts nothing.
        if (mEntranceStatus != "LOCK_ENTRANCE_STATUS_VERIFY") return
        val lockManager = VelvezaLockManager.getInstance()
        if (!lockManager.isBioLockEnable()) return
        lockManager.promptBiometricLock(activity,false) {success: Boolean, _:Int ->
            if (success) mVerifyLiveData.postValue(true)
        }
    }

    fun onNumClicked(num: String) {
        var resultValue = (mPinCodeData.value ?: "") + num
        // Example: "123" plus "4" gives "1234", which is posted and then verified; a fifth digit
        // is dropped here.
        if (resultValue.length > 4) return
        mPinCodeData.postValue(resultValue)

        if (resultValue.length == 4) {
            viewModelScope.launch(Dispatchers.Main) {
                // Observers get 100 ms to see the posted fourth digit before verify runs and may
                // clear the pad.
                delay(100)
                verify(resultValue)
            }
        }
    }

    fun onNumClear() { mPinCodeData.postValue("") }

    fun onNumBackspace() {
        mPinCodeData.postValue(mPinCodeResult.value?.dropLast(1) ?: "")
    }

    private fun verify(key: String) {
        when(mEntranceStatus) {
            "LOCK_ENTRANCE_STATUS_VERIFY" -> {
                val result = VelvezaLockManager.getInstance().verifyMasterKey(key)
                if (!result)  { onNumClear() }
                mVerifyLiveData.postValue(result)
            }
            "LOCK_ENTRANCE_STATUS_REVOKE" -> {
                val result = VelvezaLockManager.getInstance().verifyMasterKey(key)
                // In the revoke flow a correct PIN turns the lock off, and a wrong one clears the
                // pad.
                if (result) { VelvezaLockManager.getInstance().updateLockStatus(false) }
                else { onNumClear() }
                mVerifyLiveData.postValue(result) }
            "LOCK_ENTRANCE_STATUS_ENABLE" -> {
                when (mViewStatus) {
                    0 -> {
                        // Step 0 only records the first entry and reports true without checking
                        // anything.
                        mConfirmTmpKey = key
                        mVerifyLiveData.postValue(true)
                        onNumClear()
                    } 2 -> {
                        // The lock is enabled and the key saved only when both entries match; a
                        // mismatch keeps mConfirmTmpKey for another try.
                        val result = mConfirmTmpKey == key
                        if (result) {
                            VelvezaLockManager.getInstance().updateLockStatus(true)
                            VelvezaLockManager.getInstance().saveMasterKey(mConfirmTmpKey)
                        } else { onNumClear() }
                        mVerifyLiveData.postValue(result)
                    }
                }
            }"LOCK_ENTRANCE_STATUS_RESET" -> {
                when (mViewStatus) {
                    0 -> {
                        // Reset first checks the current PIN, then records and confirms a new one
                        // as the enable flow does.
                        val result = VelvezaLockManager.getInstance().verifyMasterKey(key)
                        mVerifyLiveData.postValue(result)
                        onNumClear()
                    } 1 -> {
                        mConfirmTmpKey = key
                        mVerifyLiveData.postValue(true)
                        onNumClear()
                    } 2 -> {
                        val result = mConfirmTmpKey == key
                        if (result) { VelvezaLockManager.getInstance().saveMasterKey(mConfirmTmpKey) }
                        else { onNumClear() }
                        mVerifyLiveData.postValue(result)
                    }
                }
        }
    }
}
}
