/*
 * Turns a numeric NAS status error code into a localized message string for display. The singleton
 * holds the known codes as public constants, and getErrorMessage resolves each one through Android
 * string resources with a when table in which several codes share one message. A null Context
 * yields an empty string, and any code not listed falls back to the common error message.
 */
package com.velveza.aivideo.nas.status.error

import android.content.Context
import com.velveza.aivideo.R
import com.velveza.connection.BaseErrorCode

object NasStatusErrorHandleHelper : BaseErrorCode() {
    /**
     * The 62xx codes map to firmware-update messages and the 50xx codes to download, volume-full
     * and bad-block messages in getErrorMessage.
     */
    const val ERROR_CODE_6200 = 6200
    const val ERROR_CODE_6201 = 6201
    const val ERROR_CODE_6202 = 6202
    const val ERROR_CODE_6204 = 6204
    const val ERROR_CODE_6205 = 6205
    const val ERROR_CODE_6206 = 6206
    const val ERROR_CODE_6207 = 6207
    const val ERROR_CODE_6210 = 6210
    const val ERROR_CODE_6212 = 6212
    const val ERROR_CODE_6213 = 6213
    const val ERROR_CODE_6214 = 6214
    const val ERROR_CODE_6215 = 6215
    const val ERROR_CODE_6217 = 6217
    const val ERROR_CODE_6218 = 6218
    const val ERROR_CODE_6220 = 6220
    const val ERROR_CODE_5021 = 5021
    const val ERROR_CODE_5037 = 5037
    const val ERROR_CODE_5040 = 5040
    const val ERROR_CODE_5043 = 5043
    const val ERROR_CODE_5051 = 5051
    const val ERROR_CODE_5052 = 5052

    /**
     * Needs a Context only to read resources; for example, 6214 returns the same text as 6200,
     * while 9999 hits the else branch and returns the common message.
     */
    fun getErrorMessage(context: Context?, errorCode: Int): String {
        return if (context != null) {
            when (errorCode) {
                ERROR_CODE_6200, ERROR_CODE_6201, ERROR_CODE_6202 -> context.getString(R.string.error_firmware_not_compatible_or_format_is_incorrect)
                ERROR_CODE_6204 -> context.getString(R.string.error_unable_to_unpack_firmware)
                ERROR_CODE_6205 -> context.getString(R.string.error_unable_to_update_firmware_to_disk)
                ERROR_CODE_6206 -> context.getString(R.string.error_unable_to_update_firmware_to_flash_memory)
                ERROR_CODE_6207 -> context.getString(R.string.error_unable_to_upload_adm_firmware)
                ERROR_CODE_6210, ERROR_CODE_6214 -> context.getString(R.string.error_firmware_not_compatible_or_format_is_incorrect)
                ERROR_CODE_6212, ERROR_CODE_6213 -> context.getString(R.string.error_common_message)
                ERROR_CODE_6215 -> context.getString(R.string.error_same_as_the_current_version)
                ERROR_CODE_6217, ERROR_CODE_6218 -> context.getString(R.string.error_patch_file_version_is_incorrect)
                ERROR_CODE_6220 -> context.getString(R.string.error_uploaded_version_is_older_than_current)
                ERROR_CODE_5040 -> context.getString(R.string.error_unable_to_download_adm_firmware)
                ERROR_CODE_5043 -> context.getString(R.string.error_the_destination_volume_is_full)
                ERROR_CODE_5051 -> context.getString(R.string.error_hdd_bad_block)
                // These codes resolve to the same string as the else branch, so removing them
                // would not change the result.
                ERROR_CODE_5021, ERROR_CODE_5037, ERROR_CODE_5052 ->  context.getString(R.string.error_common_message)
                else -> context.getString(R.string.error_common_message)
            }
        } else {
            ""
        }
    }
}
