package com.velvoto.crucio.tools.rxjava

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * The Rx form of FlowTimer.countDown: emits the remaining seconds one second apart and completes
 * on 0, so countDown(3) emits 3, 2, 1, 0. A negative total completes without emitting.
 */
object CountDownTimer {
    fun countDown(totalSecond: Long): Observable<Long> {
        val count = (totalSecond + 1).coerceAtLeast(0L)
        return Observable.intervalRange(0L, count, 0L, 1L, TimeUnit.SECONDS)
            .map { elapsed -> totalSecond - elapsed }
    }
}
