package com.velvoto.crucio.events

import app.model.ChatModeOption
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope
import unnamed.StoryComposite

sealed class AppEvents {
    data object Global : AppEvents() {
        /**
         * These flows have no replay or buffer, so an event emitted while nobody collects is
         * dropped, and late subscribers never see earlier values.
         */
        val refreshFlow = MutableSharedFlow<Int>()
        val orientationFlow = MutableSharedFlow<String>()

        fun refreshData(type: Int) {
            // Emitting is launched on MainCoroutineScope because emit suspends until every current
            // collector has taken the value; callers stay non-blocking and need no coroutine of
            // their own.
            MainCoroutineScope.launch {
                refreshFlow.emit(type)
            }
        }

        fun readingOrientationChange(orientation: String) {
            MainCoroutineScope.launch {
                orientationFlow.emit(orientation)
            }
        }
    }

    data object Story : AppEvents() {
        val bubbleStyleFlow = MutableSharedFlow<Int>()
        val colorThemeFlow = MutableSharedFlow<ColorTheme>()

        fun bubbleStyleChange(style: Int) {
            MainCoroutineScope.launch {
                bubbleStyleFlow.emit(style)
            }
        }

        fun colorThemeChange(theme: ColorTheme) {
            MainCoroutineScope.launch {
                colorThemeFlow.emit(theme)
            }
        }
    }

    data object StoryEvents : AppEvents() {
        /** Emits a story whose content changed elsewhere; a reader showing it reloads it. */
        val storyChangedFlow = MutableSharedFlow<StoryComposite>()
        /** Emits the uuid of a story unlocked elsewhere; a reader showing it refetches its unlock state. */
        val storyUnlockedFlow = MutableSharedFlow<String>()

        fun storyChanged(story: StoryComposite) {
            MainCoroutineScope.launch {
                storyChangedFlow.emit(story)
            }
        }

        fun storyUnlocked(storyUuid: String) {
            MainCoroutineScope.launch {
                storyUnlockedFlow.emit(storyUuid)
            }
        }
    }

    data object Audio : AppEvents() {
        val playStateFlow = MutableSharedFlow<String>()

        fun playStateUpdate(type: String) {
            MainCoroutineScope.launch {
                playStateFlow.emit(type)
            }
        }

        /** Emits the key of an audio that played to its end. */
        val playCompletionFlow = MutableSharedFlow<String>()

        fun notifyPlayCompletion(key: String) {
            MainCoroutineScope.launch {
                playCompletionFlow.emit(key)
            }
        }
    }

    data object Ai : AppEvents() {
        /** Emits the chat mode an AI chat screen has just switched to (null when none is set). */
        val chatModeFlow = MutableSharedFlow<ChatModeOption?>()

        fun setChatMode(mode: ChatModeOption?) {
            MainCoroutineScope.launch {
                chatModeFlow.emit(mode)
            }
        }
    }
}
