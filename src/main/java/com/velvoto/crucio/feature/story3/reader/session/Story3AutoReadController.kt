/*
 * Runs an auto-read loop on the given scope that keeps asking nextStep for an AsyncState and
 * sleeps on delay steps. It ends on a wait or stop step, recording the matching State and firing a
 * callback.
 */
package com.velvoto.crucio.feature.story3.reader.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AsyncState
import unnamed.DelayContinueState
import unnamed.StopStep
import unnamed.WaitState
import kotlin.time.Duration.Companion.milliseconds

class Story3AutoReadController(
    private val scope: CoroutineScope,
    private val nextStep: () -> AsyncState,
    private val onPlayingChange: (Boolean) -> Unit,
    val onStop: () -> Unit
) {
    enum class State {
        PLAY,
        PAUSE_USER,
        PAUSE_WAIT,
        STOP
    }

    var job: Job? = null
    var state: State = State.STOP

    /**
     * 重新启动自动阅读循环
     */
    fun restartLoop() {
        // Cancelling first means at most one loop polls nextStep at a time, even when restartLoop
        // is called repeatedly.
        job?.cancel()
        job = null
        job = scope.launch {
            while (true) {
                when (val step = nextStep()) {
                    is DelayContinueState -> {
                        // 延迟至少 1 毫秒后继续下一步
                        delay(step.delayMs.coerceAtLeast(1L).milliseconds)
                    }

                    // A wait step sets PAUSE_WAIT, reports not-playing and ends the coroutine, so
                    // another restartLoop call is needed to resume.
                    WaitState.INSTANCE -> {
                        state = State.PAUSE_WAIT
                        onPlayingChange(false)
                        return@launch
                    }

                    StopStep -> {
                        state = State.STOP
                        onStop()
                        return@launch
                    }
                }
            }
        }
    }
}
