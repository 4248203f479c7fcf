/*
 * Holds the settings for one login attempt, filled in through a nested builder, plus a priority
 * from 1 to 4 that callers can move up or down during the attempt. build copies every builder
 * field into a new instance and stores the starting priority in minPriority, which resetPriority
 * later restores. A lower number means a higher priority, and isOptimized is true only at 1.
 */
package com.velveza.libraryasustorlogin.login.kt

import com.velveza.libraryasustordatachannel.proxy.VelvezaProxyServer
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.connection.ConnectionDefine
import com.velveza.libraryasustorlogin.login.kt.data.ExtraConfigData

class LoginStrategy private constructor() {

    var saveNasInfo: Boolean = true
    var appName: String? = null
    var getNasInfo: Boolean = true
    var proxyServer: VelvezaProxyServer? = null
    var priorityUpdateCheck: ((NasLoginInfoEntity) -> Boolean)? = null
    var updateCurrentInfo: Boolean = true
    var extraConfigData : ExtraConfigData? =null
    @ConnectionDefine.Companion.LoginPriority
    var priority: Int = 4
    /**
     * Stores the starting priority that build sets; resetPriority returns priority to this value,
     * capped at 4.
     */
    @ConnectionDefine.Companion.LoginPriority
    private var minPriority : Int = 4
    var mergeLoginInfoFromAutoScan : Boolean = true

    companion object {

        /**
         * One Builder shared across the whole process: getBuilder always returns this object, so
         * values set on it carry into every later build. builder() returns a fresh one with
         * default values.
         */
        private val sharedBuilder = Builder()

        fun builder() : Builder {
            return Builder()
        }

        fun getBuilder(): Builder {
            return sharedBuilder
        }

        class Builder {

            private var builderAppName: String? = null
            private var builderMergeLoginInfoFromAutoScan: Boolean = true
            private var builderUpdateCurrentInfo: Boolean = true
            private var buildPriorityUpdateCheck : ((NasLoginInfoEntity) -> (Boolean))? = null
            private var builderSaveNasINfo: Boolean = true
            private var builderGetNasInfo: Boolean = true
            @ConnectionDefine.Companion.LoginPriority
            private var builderPriority: Int = 4
            private var builderExtraConfigData : ExtraConfigData? = null

            fun setSaveNasInfo(value: Boolean): Builder {
                builderSaveNasINfo = value
                return this
            }

            fun setAppName(value: String?) : Builder {
                builderAppName = value
                return this
            }

            fun setGetNasInfo(value: Boolean): Builder {
                builderGetNasInfo = value
                return this
            }

            fun setPriority(@ConnectionDefine.Companion.LoginPriority value: Int): Builder {
                builderPriority = value
                return this
            }

            fun setMergeLoginInfoFromAutoScan(merge: Boolean): Builder {
                builderMergeLoginInfoFromAutoScan = merge
                return this
            }

            fun setPriorityUpdateCheck(checkMethod: ((NasLoginInfoEntity) -> (Boolean))): Builder {
                buildPriorityUpdateCheck = checkMethod
                return this
            }

            fun setUpdateCurrentInfo(value: Boolean) : Builder {
                builderUpdateCurrentInfo = value
                return this
            }

            fun setExtraConfigData(value : ExtraConfigData) : Builder {
                builderExtraConfigData = value
                return this
            }

            /**
             * Each call creates a new LoginStrategy. proxyServer is not set here and stays null
             * until it is assigned on the instance.
             */
            fun build(): LoginStrategy {
                val strategy = LoginStrategy()
                strategy.saveNasInfo = builderSaveNasINfo
                strategy.appName = builderAppName
                strategy.getNasInfo = builderGetNasInfo
                strategy.priority = builderPriority
                strategy.mergeLoginInfoFromAutoScan = builderMergeLoginInfoFromAutoScan
                // Copies the starting priority so that resetPriority can restore it after
                // increasePriority or reducePriority have changed it.
                strategy.minPriority = strategy.priority
                strategy.priorityUpdateCheck = buildPriorityUpdateCheck
                strategy.updateCurrentInfo = builderUpdateCurrentInfo
                strategy.extraConfigData = builderExtraConfigData
                return strategy
            }
        }
    }

    /**
     * Moves priority one level toward 1 and stops there: 4 becomes 3, 2 becomes 1, and 1 stays 1.
     * Values outside 1 to 4 match no branch and are left unchanged.
     */
    fun increasePriority() {

        when (priority) {
            1 -> {
                priority = 1
            }

            2 -> {
                priority = 1
            }

            3 -> {
                priority = 2
            }

            4 -> {
                priority = 3
            }
        }

    }

    /**
     * Moves priority one level toward 4, the reverse of increasePriority: 1 becomes 2 and 4 stays
     * 4. Other values are left unchanged.
     */
    fun reducePriority() {
        when (priority) {
            1 -> {
                priority = 2
            }

            2 -> {
                priority = 3
            }

            3 -> {
                priority = 4
            }

            4 -> {
                priority = 4
            }
        }
    }

    fun isOptimized(): Boolean {
        return priority == 1
    }

    fun resetPriority() {
        // Takes the smaller of 4 and minPriority. A strategy built with priority 2 and raised to 1
        // resets to 2, and a starting value above 4 is cut to 4.
        priority = 4.coerceAtMost(minPriority)
    }
}
