/*
 * Holds the shared constants of the passcode lock: preference key strings, the three lock flavors,
 * lock latencies in milliseconds, notification rules, and lock view and entrance statuses. Each
 * annotation class is paired with an androidx IntDef, StringDef or LongDef, so lint flags any
 * value marked with it that is not one of the listed constants. Every annotation uses SOURCE
 * retention, so it serves compile-time checks only and leaves nothing at runtime.
 */
package com.velveza.libraryasustorpasscodelock.utilities

import androidx.annotation.IntDef
import androidx.annotation.LongDef
import androidx.annotation.StringDef

class VelvezaLockDefine {
    companion object {
        /**
         * Public
         */
        const val ERROR_DELAY = 3000L
        const val SNACKBAR_DURATION = 3000
        const val BUNDLE_KEY_LOCK_ENTRANCE_STATE = "BUNDLE_KEY_LOCK_ENTRANCE_STATE"

        @IntDef(LOCK_STATE_LOCKED, LOCK_STATE_UNLOCKED)
        @Retention(AnnotationRetention.SOURCE)
        annotation class LockState
        const val LOCK_STATE_LOCKED = 0
        const val LOCK_STATE_UNLOCKED = 1

        /**
         * Settings
         */
        @StringDef(
            LOCKED_PATTERN,
            LOCKED_PIN,
            LOCKED_PWD
        )
        /**
         * Unlike the other annotations here, LockFlavor also targets FUNCTION, so it can mark a
         * function as well as parameters and types.
         */
        @Target(
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.FUNCTION,
            AnnotationTarget.TYPE
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class LockFlavor
        const val LOCK_PREF_FLAVOR = "LOCK_PREF_FLAVOR"
        const val LOCKED_PATTERN = "LOCKED_PATTERN"
        const val LOCKED_PIN = "LOCKED_PIN"
        const val LOCKED_PWD = "LOCKED_PWD"

        /**
         * Latency
         */
        @LongDef(
            LOCK_INTERVAL_NONE,
            LOCK_INTERVAL_30S,
            LOCK_INTERVAL_1M,
            LOCK_INTERVAL_2M,
            LOCK_INTERVAL_5M,
            LOCK_INTERVAL_10M,
            LOCK_INTERVAL_30M
        )
        @Target(
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.TYPE
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class LockLatency

        /**
         * Latencies are milliseconds, because the manager compares them with a difference of
         * System.currentTimeMillis values; for example LOCK_INTERVAL_2M is 2 * 60 * 1000 = 120000.
         * The L suffix makes each product a Long to match LongDef. Any non-negative elapsed time
         * reaches LOCK_INTERVAL_NONE, so with it the lock shows on every return.
         */
        const val LOCK_PREF_LATENCY = "LOCK_PREF_LATENCY"
        const val LOCK_INTERVAL_NONE = 0L
        const val LOCK_INTERVAL_30S = 30 * 1_000L
        const val LOCK_INTERVAL_1M = 60 * 1_000L
        const val LOCK_INTERVAL_2M = 2 * 60 * 1_000L
        const val LOCK_INTERVAL_5M = 5 * 60 * 1_000L
        const val LOCK_INTERVAL_10M = 10 * 60 * 1_000L
        const val LOCK_INTERVAL_30M = 30 * 60 * 1_000L

        /**
         * Status
         */
        const val LOCK_PREF_LOCK_ENABLE_STATE = "LOCK_PREF_ENABLE_STATE"
        /**
         * Stored key strings do not always match the constant names, as here; changing a string
         * value changes the key, so settings saved under the old string are no longer found.
         */
        const val LOCK_PREF_BIO_LOCK_ENABLE_STATE = "LOCK_PREF_BIO_STATE"
        const val LOCK_PREF_SCREENSHOT_STATE = "LOCK_PREF_SCREENSHOT_STATE"
        const val LOCK_PREF_TIMESTAMP = "LOCK_PREF_TIMESTAMP"

        /**
         * Notification
         */
        const val LOCK_PREF_NOTIFICATION = "LOCK_PREF_NOTIFICATION"
        @IntDef(
            LOCK_NOTIFICATION_RULE_NONE,
            LOCK_NOTIFICATION_RULE_HIDE,
            LOCK_NOTIFICATION_RULE_REPLACE
        )
        @Target(
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.TYPE
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class LockNotificationRule
        const val LOCK_NOTIFICATION_RULE_NONE = 0
        const val LOCK_NOTIFICATION_RULE_HIDE = 1
        const val LOCK_NOTIFICATION_RULE_REPLACE = 2

        /**
         * Lock View Status
         */
        const val LOCK_VIEW_STATUS_VERIFY = 0
        const val LOCK_VIEW_STATUS_VERIFY_NEW = 1
        const val LOCK_VIEW_STATUS_CONFIRM = 2

        /**
         * Lock Entrance Status
         */
        @StringDef(
            LOCK_ENTRANCE_STATUS_VERIFY,
            LOCK_ENTRANCE_STATUS_ENABLE,
            LOCK_ENTRANCE_STATUS_REVOKE,
            LOCK_ENTRANCE_STATUS_RESET
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class LockEntranceStatus
        const val LOCK_ENTRANCE_STATUS_VERIFY = "LOCK_ENTRANCE_STATUS_VERIFY"
        const val LOCK_ENTRANCE_STATUS_ENABLE = "LOCK_ENTRANCE_STATUS_ENABLE"
        const val LOCK_ENTRANCE_STATUS_REVOKE = "LOCK_ENTRANCE_STATUS_REVOKE"
        const val LOCK_ENTRANCE_STATUS_RESET = "LOCK_ENTRANCE_STATUS_RESET"

        /**
         * Encrypt Shared Preference
         */
        const val LOCK_PREF = "ENCRYPT_SHARED_PREF"
        const val LOCK_PREF_KEY = "ENCRYPT_SHARED_PREF_KEY"
    }
}
