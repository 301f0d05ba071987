/*
 * Runs a timed screen-recording sequence for story sharing on top of BaseScreenRecorder and
 * reports each step to one RecordListener as an integer state code plus a time value. When the
 * recorder reports it is prepared, a countdown from 3 runs, and its zero value calls
 * startRecording. Once recording starts, a second timer from 15 calls stopRecording at zero. Both
 * timers run as AppScopes jobs, which cancel, finish and cancelAll stop, and each new timer
 * cancels its previous job first. Callers share one instance through getOrCreateInstance.
 */
package com.velvoto.crucio.feature.story.share

import com.velvoto.crucio.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.kotlinext.coroutines.flow.FlowTimer
import unnamed.AppScopes
import unnamed.BaseScreenRecorder
import unnamed.ToastUtils

class StoryScreenRecordHelper : BaseScreenRecorder() {
    private var preparedJob: Job? = null
    private var startJob: Job? = null
    private var listener: RecordListener? = null

    init {
        // All recorder events come through InternalCallback, which is the only place that reports
        // states to the listener.
        setCallback(InternalCallback())
    }

    fun setListener(listener: RecordListener) {
        this.listener = listener
    }

    fun cancelAll() {
        preparedJob?.cancel()
        startJob?.cancel()
        // The jobs are cancelled before reset so their timers stop issuing states or recording
        // calls.
        reset()
    }

    inner class InternalCallback : Callback {
        override fun onPrepared() {
            listener?.onStateChanged(STATE_PREPARED, 0)
            // The starting countdown value is sent before the timer emits anything.
            listener?.onStateChanged(STATE_COMMAND, 3)

            // Cancelling first keeps a repeated onPrepared from running two countdowns at once.
            preparedJob?.cancel()
            preparedJob = AppScopes.launch {
                // 3 second countdown before the recording starts
                FlowTimer.interval(3)
                    .flowOn(Dispatchers.IO)
                    .catch {
                        // A timer failure resets the recorder and then calls onCancel directly,
                        // which shows the cancel toast and sends COMPLETED then CANCEL.
                        reset()
                        onCancel()
                    }
                    .collect(object : FlowCollector<Long> {
                        override suspend fun emit(value: Long) {
                            // For example, values 2, 1, 0 send COMMAND 2, COMMAND 1, then
                            // COMMAND_END and ING 15, and recording starts.
                            if (value == 0L) {
                                listener?.onStateChanged(STATE_COMMAND_END, 0)
                                listener?.onStateChanged(STATE_ING, 15)
                                startRecording()
                            } else {
                                listener?.onStateChanged(STATE_COMMAND, value)
                            }
                        }
                    })
            }
        }

        override fun onStart() {
            startJob?.cancel()
            startJob = AppScopes.launch {
                // recording stops by itself after 15 seconds
                FlowTimer.interval(15)
                    .flowOn(Dispatchers.IO)
                    .catch {
                        // A timer failure stops the recording instead of cancelling it.
                        stopRecording()
                    }
                    .collect(object : FlowCollector<Long> {
                        override suspend fun emit(value: Long) {
                            // ING is sent for every value, including 0, before the stop call.
                            listener?.onStateChanged(STATE_ING, value)
                            if (value == 0L) {
                                stopRecording()
                            }
                        }
                    })
            }
        }

        override fun onCancel() {
            preparedJob?.cancel()
            startJob?.cancel()
            ToastUtils.showRes(R.string.screen_record_cancel)
            // COMPLETED always comes before CANCEL, ERROR or END, so it marks the end of any run.
            listener?.onStateChanged(STATE_COMPLETED, 0)
            listener?.onStateChanged(STATE_CANCEL, 0)
        }

        override fun onFinished(e: Throwable?) {
            preparedJob?.cancel()
            startJob?.cancel()
            listener?.onStateChanged(STATE_COMPLETED, 0)
            // A null throwable means the recording ended without error.
            if (e != null) {
                listener?.onStateChanged(STATE_ERROR, 0)
            } else {
                ToastUtils.showRes(R.string.screen_record_completed)
                listener?.onStateChanged(STATE_END, 0)
            }
        }

        override fun onTick(time: Long) {

        }
    }

    interface RecordListener {
        fun onStateChanged(state: Int, time: Long)
    }

    companion object {
        @Volatile
        private var instance: StoryScreenRecordHelper? = null

        // state codes passed to RecordListener
        private const val STATE_PREPARED = 1
        private const val STATE_COMMAND = 2
        private const val STATE_COMMAND_END = 3
        private const val STATE_ING = 4
        private const val STATE_COMPLETED = 5
        private const val STATE_ERROR = 6
        private const val STATE_END = 7
        private const val STATE_CANCEL = 8

        /**
         * Double-checked locking: the volatile field is read again inside synchronized, so
         * concurrent first calls create only one instance.
         */
        fun getOrCreateInstance(): StoryScreenRecordHelper = instance ?: synchronized(this) {
            instance ?: StoryScreenRecordHelper().also { instance = it }
        }
    }
}
