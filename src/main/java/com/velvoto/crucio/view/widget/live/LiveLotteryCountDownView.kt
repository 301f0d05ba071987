/*
 * Shows an mm:ss countdown that runs only while the view is attached to a window, the lifecycle is
 * resumed and the end time is still in the future. Attach, detach, resume and pause each set one
 * flag and then call refresh. refresh starts or stops an Rx countdown only when that combined
 * condition changes. When the countdown finishes, the view resets and passes the lottery id to the
 * listener.
 */
package com.velvoto.crucio.view.widget.live

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvoto.crucio.R
import com.velvoto.crucio.tools.rxjava.CountDownTimer
import com.velvoto.crucio.tools.rx.IoMainTransformer
import io.reactivex.rxjava3.disposables.Disposable

class LiveLotteryCountDownView : FrameLayout, LifecycleObserver {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.widget_live_lottery_countdown_layout, this)
        textView = findViewById(R.id.text_view)
        setBackgroundResource(R.drawable.bg_live_streaming_lottery)
        visibility = INVISIBLE
    }

    private var attached = false //是否已Attached to Window
    private var resumed = false //是否处于Resume状态
    private var disposable: Disposable? = null
    private var running = false
    /**
     * Epoch milliseconds compared with System.currentTimeMillis; zero or any past value keeps the
     * countdown from starting.
     */
    private var endTime: Long = 0
    private var lotteryId: String? = null

    private lateinit var textView: TextView

    var countDownCompletedListener: ((String) -> Unit)? = null

    val isRunning: Boolean
        get() = running

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        refresh()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        refresh()
        // refresh has already stopped the timer; reset also clears endTime, so reattaching does
        // not restart the old countdown.
        reset()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        resumed = true
        refresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        resumed = false
        refresh()
    }

    /**
     * Sets running to false directly instead of going through refresh, so the next refresh
     * compares against the stopped state.
     */
    fun reset() {
        endTime = 0
        visibility = INVISIBLE
        disposable?.dispose()
        running = false
    }

    private fun refresh() {
        val currentTime = System.currentTimeMillis()
        val countDown = endTime - currentTime
        val newRunning = attached && resumed && countDown > 0
        // Acting only on a change keeps repeated resume or attach calls from restarting a timer
        // that is already running.
        if (newRunning == running) {
            return
        }

        if (newRunning) {
            visibility = VISIBLE

            // Rounds down to whole seconds with a minimum of 1: 4500 ms gives 4 and 800 ms gives
            // 1.
            var value = countDown / 1000
            if (value <= 1L) {
                value = 1L
            }
            disposable?.dispose()
            disposable = CountDownTimer
                .countDown(value)
                .compose { IoMainTransformer.ioToMain(it) }
                .subscribe(
                    {
                        // Each emitted value is split into minutes and seconds, so 125 shows as
                        // 02:05.
                        val seconds = String.format("%02d", it % 60)
                        val minutes = String.format("%02d", it / 60)
                        textView.text = "$minutes:$seconds"
                    },
                    {
                        // A failed timer hides the view without notifying the listener.
                        reset()
                        it.printStackTrace()
                    },
                    {
                        // Reset runs before the callback, so the listener sees a stopped view;
                        // with no lottery id, nothing is reported.
                        reset()
                        lotteryId?.let { id ->
                            countDownCompletedListener?.invoke(id)
                        }
                    }
                )
        } else {
            visibility = INVISIBLE
            disposable?.dispose()
        }
        running = newRunning
    }
}
