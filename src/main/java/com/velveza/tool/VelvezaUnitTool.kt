/*
 * Formats byte counts and byte rates as US-style numbers followed by a localized unit string,
 * using the largest 1024-based unit the value reaches. Both functions build a NumberFormat whose
 * maximum fraction digits is decimalPlaces. When useNaturalNumbers is false, that is also its
 * minimum, so trailing zeros stay. A when chain then tests the units from largest to smallest, and
 * the first match wins.
 */
package com.velveza.tool

import android.content.Context
import com.velveza.library.R
import java.text.NumberFormat
import java.util.Locale

object VelvezaUnitTool {

    /**
     * Powers of 1024: KB is 2^10, rising to EB at 2^60.
     */
    internal const val UNIT_OF_MEASUREMENT_Byte = 1L
    internal const val UNIT_OF_MEASUREMENT_KB   = 1024L
    internal const val UNIT_OF_MEASUREMENT_MB   = 1048576L
    internal const val UNIT_OF_MEASUREMENT_GB   = 1073741824L
    internal const val UNIT_OF_MEASUREMENT_TB   = 1099511627776L
    internal const val UNIT_OF_MEASUREMENT_PB   = 1125899906842624L
    internal const val UNIT_OF_MEASUREMENT_EB   = 1152921504606846976L
    /**
     * ZB and YB exceed the Long range, so they are Float literals; comparing them with a Double
     * size promotes them to Double.
     */
    internal const val UNIT_OF_MEASUREMENT_ZB   = 1.1805916E21f
    internal const val UNIT_OF_MEASUREMENT_YB   = 1.2089258E24f

    fun convertSizeByBytes(
        context: Context,
        size: Double,
        decimalPlaces: Int = 2,
        useNaturalNumbers: Boolean = true
    ): String {
        val format = NumberFormat.getInstance(Locale.US).apply {
            maximumFractionDigits = decimalPlaces
            if (!useNaturalNumbers) minimumFractionDigits = decimalPlaces
        }
        // Example: size 1536.0 with the defaults reaches KB, and 1536 / 1024 = 1.5 gives "1.5"
        // plus the kilobyte string, or "1.50" with useNaturalNumbers false. 1000.0 falls below KB
        // and prints "1,000" with the plural unit.
        return when {
            // Zero and negative sizes all show as 0 with the singular byte unit.
            size <= 0          -> "${format.format(0L)} ${context.getString(R.string.unit_byte)}"
            size >= UNIT_OF_MEASUREMENT_YB -> "${format.format(size / UNIT_OF_MEASUREMENT_YB)} ${context.getString(R.string.unit_yottabyte)}"
            size >= UNIT_OF_MEASUREMENT_ZB -> "${format.format(size / UNIT_OF_MEASUREMENT_ZB)} ${context.getString(R.string.unit_zettabyte)}"
            size >= UNIT_OF_MEASUREMENT_EB -> "${format.format(size / UNIT_OF_MEASUREMENT_EB)} ${context.getString(R.string.unit_exabyte)}"
            size >= UNIT_OF_MEASUREMENT_PB -> "${format.format(size / UNIT_OF_MEASUREMENT_PB)} ${context.getString(R.string.unit_petabyte)}"
            size >= UNIT_OF_MEASUREMENT_TB -> "${format.format(size / UNIT_OF_MEASUREMENT_TB)} ${context.getString(R.string.unit_terabyte)}"
            size >= UNIT_OF_MEASUREMENT_GB -> "${format.format(size / UNIT_OF_MEASUREMENT_GB)} ${context.getString(R.string.unit_gigabyte)}"
            size >= UNIT_OF_MEASUREMENT_MB -> "${format.format(size / UNIT_OF_MEASUREMENT_MB)} ${context.getString(R.string.unit_megabyte)}"
            size >= UNIT_OF_MEASUREMENT_KB -> "${format.format(size / UNIT_OF_MEASUREMENT_KB)} ${context.getString(R.string.unit_kilobyte)}"
            // Values above 0 up to 1 show as exactly 1 with the singular unit. Only sizes over 1
            // and under 1024 print their own value with the plural unit.
            size <= UNIT_OF_MEASUREMENT_Byte -> "${format.format(UNIT_OF_MEASUREMENT_Byte)} ${context.getString(R.string.unit_byte)}"
            else               -> "${format.format(size)} ${context.getString(R.string.unit_bytes)}"
        }
    }

    /**
     * Same scale as convertSizeByBytes but with speed unit strings and 0 decimal places by
     * default, so 1536.0 rounds half-even from 1.5 to "2" with the kilobyte-speed unit.
     */
    fun convertSpeedByBytes(
        context: Context,
        speed: Double,
        decimalPlaces: Int = 0,
        useNaturalNumbers: Boolean = true
    ): String {
        val format = NumberFormat.getInstance(Locale.US).apply {
            maximumFractionDigits = decimalPlaces
            if (!useNaturalNumbers) minimumFractionDigits = decimalPlaces
        }
        // There is no separate zero case: any speed under 1024, including 0 and negatives, takes
        // the final branch and prints its own value with the byte-speed unit.
        return when {
            speed >= UNIT_OF_MEASUREMENT_YB -> "${format.format(speed / UNIT_OF_MEASUREMENT_YB)} ${context.getString(R.string.speed_unit_yottabyte)}"
            speed >= UNIT_OF_MEASUREMENT_ZB -> "${format.format(speed / UNIT_OF_MEASUREMENT_ZB)} ${context.getString(R.string.speed_unit_zettabyte)}"
            speed >= UNIT_OF_MEASUREMENT_EB -> "${format.format(speed / UNIT_OF_MEASUREMENT_EB)} ${context.getString(R.string.speed_unit_exabyte)}"
            speed >= UNIT_OF_MEASUREMENT_PB -> "${format.format(speed / UNIT_OF_MEASUREMENT_PB)} ${context.getString(R.string.speed_unit_petabyte)}"
            speed >= UNIT_OF_MEASUREMENT_TB -> "${format.format(speed / UNIT_OF_MEASUREMENT_TB)} ${context.getString(R.string.speed_unit_terabyte)}"
            speed >= UNIT_OF_MEASUREMENT_GB -> "${format.format(speed / UNIT_OF_MEASUREMENT_GB)} ${context.getString(R.string.speed_unit_gigabyte)}"
            speed >= UNIT_OF_MEASUREMENT_MB -> "${format.format(speed / UNIT_OF_MEASUREMENT_MB)} ${context.getString(R.string.speed_unit_megabyte)}"
            speed >= UNIT_OF_MEASUREMENT_KB -> "${format.format(speed / UNIT_OF_MEASUREMENT_KB)} ${context.getString(R.string.speed_unit_kilobyte)}"
            else               -> "${format.format(speed)} ${context.getString(R.string.speed_unit_byte)}"
        }
    }
}
