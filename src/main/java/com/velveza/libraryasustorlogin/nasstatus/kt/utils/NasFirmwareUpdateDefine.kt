/*
 * Defines the integer codes for the stages a firmware update can be in, plus a Phase annotation
 * that lets Android lint restrict annotated Int values to these eleven constants.
 */
package com.velveza.libraryasustorlogin.nasstatus.kt.utils

import androidx.annotation.IntDef

object NasFirmwareUpdateDefine {

    /**
     * RUNTIME retention keeps the annotation visible to reflection; the codes run from 0 to 10
     * with no gaps, so a new phase needs both a constant and an entry in this list.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(
        PHASE_NO_UPDATING,
        PHASE_UPLOAD_FIRMWARE_IMAGE,
        PHASE_DOWNLOAD_FIRMWARE_IMAGE,
        PHASE_WAIT_FOR_DOWNGRADE_CONFIRMATION,
        PHASE_PREPARE_FOR_INSTALLATION,
        PHASE_UPDATING_FIRMWARE,
        PHASE_REBOOTING,
        PHASE_PREPARE_FOR_PATCH_INSTALLATION,
        PHASE_MAKING_HDD_PARTITIONS,
        PHASE_BUILDING_FILE_SYSTEM,
        PHASE_UNPACKING_ADM_IMAGE
    )
    annotation class Phase

    const val PHASE_NO_UPDATING = 0
    const val PHASE_UPLOAD_FIRMWARE_IMAGE = 1
    const val PHASE_DOWNLOAD_FIRMWARE_IMAGE = 2
    const val PHASE_WAIT_FOR_DOWNGRADE_CONFIRMATION = 3
    const val PHASE_PREPARE_FOR_INSTALLATION = 4
    const val PHASE_UPDATING_FIRMWARE = 5
    const val PHASE_REBOOTING = 6
    const val PHASE_PREPARE_FOR_PATCH_INSTALLATION = 7
    const val PHASE_MAKING_HDD_PARTITIONS = 8
    const val PHASE_BUILDING_FILE_SYSTEM = 9
    const val PHASE_UNPACKING_ADM_IMAGE = 10
}
