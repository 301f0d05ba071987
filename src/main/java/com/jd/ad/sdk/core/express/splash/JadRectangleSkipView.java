/*
 * Skip button for a splash view that counts down once a second and reports when the count runs
 * out. setup stores the seconds and a SkipListener and forwards taps to it. start then keeps the
 * count between 1 and 30, falling back to 5, and posts countdownTask. Each tick redraws the label,
 * lowers the count only while the window has focus, and calls onSkip once the count drops below
 * zero instead of posting itself again.
 */
package com.jd.ad.sdk.core.express.splash;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.jd.ad.sdk.R;

import java.util.Locale;

/**
 * com.jd.ad.sdk.core.express.splash.JadRectangleSkipView
 *
 */
public class JadRectangleSkipView extends FrameLayout {
    /**
     * Starts true so the countdown runs even before any focus callback arrives.
     */
    public boolean windowFocused = true;

    public TextView countText;
    public int countdown;
    public SkipListener listener;
    /**
     * Trace with countdown 3 after start: it shows "跳过 3", then "跳过 2", then "跳过 1" a second
     * apart, then "跳过 0", drops to -1 and calls onSkip about 3 seconds after start. While
     * unfocused the same text is redrawn each second and the count pauses.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // With no label the chain stops without rescheduling, so onSkip is never called.
            if (countText == null) {
                return;
            }
            // Counts above 5 hide the number; for example, 8 shows plain "跳过" for three ticks and
            // then "跳过 5".
            if (countdown > 5) {
                countText.setText("跳过");
            } else {
                String text = String.format(Locale.getDefault(), "跳过 %d", countdown);
                countText.setText(text);
            }
            if (windowFocused) {
                countdown--;
            }
            if (countdown < 0) {
                if (listener != null) {
                    listener.onSkip(JadRectangleSkipView.this);
                }
            } else {
                JadRectangleSkipView.this.postDelayed(countdownTask, 1000);
            }
        }
    };

    public JadRectangleSkipView(Context context) {
        super(context);
        initView(context);
    }

    public JadRectangleSkipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JadRectangleSkipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JadRectangleSkipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        windowFocused = hasWindowFocus;
    }

    public final void initView(Context context) {
        // Inflated without a parent, so addView attaches it using FrameLayout's default layout
        // params.
        final View view = LayoutInflater.from(context).inflate(R.layout.jad_skip_btn, null);
        countText = (TextView) view.findViewById(R.id.tv_count);
        addView(view);
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // The range check uses the value from setup, so setup must run first; 0 or 31 both become
        // 5.
        if (countdown < 1 || countdown > 30) {
            this.countdown = 5;
        }
        // post runs the first tick on the UI thread right away, so the label shows the starting
        // count before any delay.
        post(countdownTask);
    }

    /**
     * 初始化跳过按钮
     *
     * @param countdown 展示秒数
     * @param listener  监听事件
     */
    public void setup(int countdown, @NonNull final SkipListener listener) {
        this.countdown = countdown;
        this.listener = listener;
        // Reads the listener field when the tap happens, so a later setup call changes where taps
        // go.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JadRectangleSkipView.this.listener != null)
                    JadRectangleSkipView.this.listener.onClick(v);
            }
        });
    }

    public boolean isWindowFocused() {
        return windowFocused;
    }

    /**
     * Same as setup with a fixed 5-second countdown.
     */
    public void setTotalCount(@NonNull SkipListener listener) {
        setup(5, listener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * onSkip fires when the countdown runs out; onClick fires on a tap on the button.
     */
    public interface SkipListener {
        void onSkip(View view);

        void onClick(View view);
    }
}
