/*
 * Runs a timed screen recording for sharing a story and reports each stage to one listener as
 * numbered messages. The base recorder calls back into InternalCallback, which is registered at
 * construction. When the recorder is prepared, a 3-second countdown runs and then recording
 * starts. Once recording starts, a 15-second countdown stops it. Completion and error both cancel
 * these countdowns before reporting, and cancelJobs clears the listener.
 */
package com.velvoto.crucio.ui.story.share

import com.velvoto.crucio.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.kotlinext.coroutines.flow.FlowTimer
import zc.ScreenRecordHelper
import unnamed.ToastHelper as ToastUtil
import unnamed.AppScope

class StoryScreenRecordHelper : ScreenRecordHelper() {
    companion object {
        @Volatile
        private var instance: StoryScreenRecordHelper? = null

        @JvmStatic
        fun getInstance(): StoryScreenRecordHelper {
            // The volatile field lets later calls skip the lock, and the second check inside it
            // stops two threads from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: StoryScreenRecordHelper().also { instance = it }
            }
        }
    }

    private var callback: ScreenRecordCallback? = null
    private var preparedJob: Job? = null
    private var countdownJob: Job? = null

    init {
        registerCallback(InternalCallback())
    }

    fun setCallback(callback: ScreenRecordCallback) {
        this.callback = callback
    }

    fun cancelJobs() {
        preparedJob?.cancel()
        countdownJob?.cancel()
        release()
        callback = null
    }

    inner class InternalCallback : Callback {
        override fun onRecordProgress(duration: Long) {
        }

        override fun onRecordStart() {
            countdownJob?.cancel()
            // Cancelling the earlier job first means a repeated start restarts the 15-second limit
            // instead of running two timers.
            countdownJob = AppScope.launch {
                FlowTimer.countdown(15L)
                    .flowOn(Dispatchers.IO)
                    .catch {
                        stopRecording()
                    }.collect {
                        // Each value is forwarded before the zero check, so the listener also
                        // receives the final 0.
                        callback?.onMessage(4, it)
                        if (it == 0L) {
                            stopRecording()
                        }
                    }
            }
        }

        override fun onRecordPrepared() {
            callback?.onMessage(1, 0)
            callback?.onMessage(2, 3L)
            /**
             * 三秒倒计时
             */
            preparedJob?.cancel()
            preparedJob = AppScope.launch {
                FlowTimer.countdown(3L)
                    .flowOn(Dispatchers.IO)
                    .catch {
                        // A timer failure releases the recorder and takes the completed path,
                        // which cancels both jobs and sends messages 5 and 8.
                        release()
                        onRecordCompleted()
                    }.collect {
                        if (it == 0L) {
                            callback?.onMessage(3, 0)
                            // Sending 15 here matches the limit that onRecordStart counts down.
                            callback?.onMessage(4, 15L)
                            startRecording()
                        } else {
                            callback?.onMessage(2, it)
                        }
                    }
            }
        }

        override fun onRecordCompleted() {
            preparedJob?.cancel()
            countdownJob?.cancel()

            ToastUtil.c(R.string.share_story_screen_record_completed)
            callback?.onMessage(5, 0)
            callback?.onMessage(8, 0)
        }

        override fun onRecordError(it: Throwable?) {
            preparedJob?.cancel()
            countdownJob?.cancel()

            // Message 5 is sent on both completion and error. Message 6 or 7 then shows whether a
            // throwable was passed.
            callback?.onMessage(5, 0)

            if (it != null) {
                callback?.onMessage(6, 0)
            } else {
                ToastUtil.c(R.string.share_story_screen_record_prompt_contact_us)
                callback?.onMessage(7, 0)
            }
        }
    }

    interface ScreenRecordCallback {
        // what: message code; data: remaining seconds for countdown messages, otherwise 0
        fun onMessage(what: Int, data: Long)
    }
}
