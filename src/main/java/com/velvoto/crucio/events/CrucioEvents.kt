/*
 * Groups app-wide event streams into singleton objects under one sealed class. Each object pairs
 * public flows with helper functions that publish to them. Every helper launches a coroutine on
 * AppScope and emits there, so callers return without suspending on collectors. Profile holds its
 * latest value in a StateFlow. Story, Notify and Global use SharedFlows with no replay, so their
 * values reach only subscribers that are collecting when the emission happens.
 */
package com.velvoto.crucio.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.BalanceInfo
import unnamed.AppScope

/**
 * Crucio App 事件，按功能域分组
 */
sealed class CrucioEvents {

    /**
     * 个人/账户相关事件
     *
     * @property balanceFlow 余额变更信息
     */
    data object Profile : CrucioEvents() {
        /**
         * Starts as an empty string; as a StateFlow it skips a new string equal to the current
         * one, so the same balance sent twice notifies collectors once.
         */
        val balanceFlow = MutableStateFlow<String>("")

        fun balanceChange(balance: BalanceInfo) {
            AppScope.launch {
                // Collectors receive the BalanceInfo toString form, not the object.
                balanceFlow.emit(balance.toString())
            }
        }
    }

    /**
     * 故事/作品相关事件
     *
     * @property colorThemeImageFlow 主题色图片变更
     */
    data object Story : CrucioEvents() {

        val colorThemeImageFlow = MutableSharedFlow<Unit>()

        fun colorThemeImageChange() {
            AppScope.launch {
                colorThemeImageFlow.emit(Unit)
            }
        }
    }

    /**
     * 通知/消息相关事件
     *
     * @property messageChangeFlow 消息会话变更，值为 messageThreadUuid
     * @property notifyCountFlow 通知数变更
     */
    data object Notify : CrucioEvents() {
        val messageChangeFlow = MutableSharedFlow<String>()
        val notifyCountFlow = MutableSharedFlow<Unit>()

        fun passThroughMessageChange(messageThreadUuid: String) {
            AppScope.launch {
                messageChangeFlow.emit(messageThreadUuid)
            }
        }

        fun passThroughNotifyCount() {
            AppScope.launch {
                notifyCountFlow.emit(Unit)
            }
        }
    }

    /**
     * 全局配置变更事件
     *
     * @property genderFlow 阅读倾向（gender）变更
     * @property tabIdFlow 刷新指定 tab 的数据
     */
    data object Global : CrucioEvents() {
        val genderFlow = MutableSharedFlow<String>()
        val tabIdFlow = MutableSharedFlow<Int>()

        fun readingOrientationChange(gender: String) {
            AppScope.launch {
                genderFlow.emit(gender)
            }
        }

        fun refreshData(tabId: Int) {
            AppScope.launch {
                tabIdFlow.emit(tabId)
            }
        }
    }
}
