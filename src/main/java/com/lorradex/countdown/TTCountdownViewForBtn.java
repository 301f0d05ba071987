/*
 * Builds a rounded pill view showing the remaining seconds, a thin vertical divider and a skip
 * label, and drives the countdown itself. Each step is message 1 on a main-looper ListenerHandler
 * whose onMessage calls tick; tick redraws the text, then either reports the end or queues the
 * next step after 1000 ms. The paused, stopped and windowFocused flags are all consulted before
 * any step is started, and resetCountdown or cancelTick cancel the queued message. Detaching from
 * the window resets the count so no step outlives the view.
 */
package com.lorradex.countdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorradex.meta.Metadata2;
import com.lorradex.bridge7.ExecutorProvider;
import unnamed.DimensionUtils;
import com.lorradex.util.ListenerHandler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

@Metadata2(value = {0, 1, 824, 825})
public class TTCountdownViewForBtn extends LinearLayout implements ExecutorProvider.MessageCallback, CountdownView, Function {
    public static final int MILLS = 1000;
    public Context context;
    public GradientDrawable background;
    public TextView countdownText;
    public View divider;
    public TextView skipButton;
    // Focus and stop state are kept apart, so losing focus pauses the count and regaining it
    // resumes only if stopCountdown was not called.
    public AtomicBoolean windowFocused = new AtomicBoolean(true);
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final ListenerHandler handler = new ListenerHandler(Looper.getMainLooper(), this);

    public int totalSeconds = 5;
    // Starts at 1; the text shows totalSeconds minus this value, so 5 total first reads 4s.
    public int currentSecond = 1;
    // Unlike stopped, pausing also rewinds the count and blocks every path into tick.
    public boolean paused = false;

    public CountdownFinishListener countdownListener;
    public Object ats_proxy_ref;


    public TTCountdownViewForBtn(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // 设置主布局
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // 设置背景样式
        background = new GradientDrawable();
        // Semi-transparent dark grey; setBtnBgAlpha later keeps the same RGB and swaps only the
        // alpha.
        background.setColor(0x99333333);
        int bgr= DimensionUtils.dpToPx(context, 14);
        background.setCornerRadius(bgr);
        // Corner radius is half the intrinsic size, so at minimum size the background is a circle.
        background.setSize(bgr*2,bgr*2);

        setBackground(background);

        // 创建倒计时文字
        countdownText = new TextView(context);
        // 2. create divider
        divider = new View(context);
        // 3. create skip label
        skipButton = new TextView(context);
        int horizontalPadding = DimensionUtils.dpToPx(context, 6);
        // 添加倒计时文字
        addView(countdownText, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        ));
        countdownText.setTextColor(Color.WHITE);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // 添加竖线

        LayoutParams dividerParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,  // 宽度为内容适应
                LayoutParams.WRAP_CONTENT   // 高度为内容适应
        );dividerParams.width = DimensionUtils.dpToPx(context, 1);        // 固定为 1dp（竖线粗细适中）
        dividerParams.height = DimensionUtils.dpToPx(context, 12);// 高度为 12dp（可调整）
        dividerParams.leftMargin = horizontalPadding;             // 左右间距
        dividerParams.rightMargin = horizontalPadding;
        divider.setBackgroundColor(Color.WHITE); // 白色竖线
        addView(divider, dividerParams);

        // 添加"跳过"按钮
        LayoutParams skipParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        skipButton.setTextColor(Color.WHITE);
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        skipButton.setText("跳过");


        addView(skipButton, skipParams);
    }

    private void updateCountdownText() {
        if (countdownText != null) {
            // Clamped to 0 once currentSecond passes totalSeconds, so the final finishing tick
            // still reads 0s instead of a negative number.
            String text = (currentSecond <= totalSeconds ? (totalSeconds - currentSecond) : 0) + "s";
            countdownText.setText(text);
        }
    }
@Override
    public void setBtnBgAlpha(float alpha) {
        if (background == null) return;

        // Clamped to 0..1 and rounded, e.g. 0.6 gives 153.5, truncated to alpha 153.
        alpha = Math.max(0f, Math.min(1f, alpha));
        int a = (int) (alpha * 255 + 0.5f);
        int rgb =0x333333;
        int color = Color.argb(a, (rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
        background.setColor(color);
        invalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setCountDownTime(int totalSeconds) {
        this.totalSeconds = totalSeconds;
        updateCountdownText();
        resetCountdown();
    }

    @Override
    public void setCountdownListener(CountdownFinishListener listener) {
        this.countdownListener = listener;
        if (windowFocused.get()) {

        }
    }

    @Override
    public void restartCountdown() {
        // A paused view stays idle; unpausing through setPaused alone does not schedule anything,
        // so this must be called afterwards.
        if (paused) return;
        resetCountdown();
        // Runs the first step synchronously on the caller's thread; later steps come from the
        // handler.
        tick();
    }

    @Override
    public void setPaused(boolean isPaused) {
        this.paused = isPaused;
        if (isPaused) resetCountdown();
    }


    private void resetCountdown() {
        Handler h = handler;
        if (h != null) {
            h.removeMessages(1);
        }
        currentSecond = 1;
    }

    // With totalSeconds 5 the text reads 4s, 3s, 2s, 1s, 0s on successive ticks while
    // currentSecond climbs to 6, and the next tick shows 0s and calls onFinish without queuing
    // another step.
    private void tick() {
        try {
            // Returning here queues nothing, so pausing mid-run ends the chain until
            // restartCountdown is called.
            if(paused){return;}
            if (countdownText == null) return;
            updateCountdownText();

            if (currentSecond >= totalSeconds + 1) {
                if (countdownListener != null) countdownListener.onFinish();
                return;
            }

            currentSecond++;
            handler.sendEmptyMessageDelayed(1, MILLS);
        } catch (Exception e) {

        }
    }

    @Override
    public void adjustToHeight(int mode, int childrenHeight) {
        if (childrenHeight <= 0) return;
        // 标准高度
        float baseHeight = DimensionUtils.dpToPx(context,26);
        if (baseHeight <= 0) return;

        // 按比例缩放
        float scale = (float) childrenHeight / baseHeight;
        if (scale <= 0) return;

        // 缩放圆角（按比例）
        if (background != null) {
            float newRadius = DimensionUtils.dpToPx(context,14) * scale;
            background.setCornerRadius(newRadius);
        }

        // 缩放字体（按比例，可根据需求调整基准）
        if (countdownText != null) {
            float newTextSize = 14f * scale; // 14sp为基准
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, newTextSize);
        }
        if (skipButton != null) {
            float newTextSize = 14f * scale; // 14sp为基准
            skipButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, newTextSize);
        }

        // 缩放分割线（按比例）
        if (divider != null && divider.getLayoutParams() != null) {
            LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
            // Width never drops below 1 px, so a small scale still leaves a visible divider.
            dividerParams.width = Math.max(1, (int)(DimensionUtils.dpToPx(context,1) * scale));
            dividerParams.height = (int)(DimensionUtils.dpToPx(context,12) * scale);
            dividerParams.leftMargin = (int)(DimensionUtils.dpToPx(context,6) * scale);
            dividerParams.rightMargin = dividerParams.leftMargin;
            divider.setLayoutParams(dividerParams);
        }

        requestLayout();
        invalidate();
    }
    @Override
    public void stopCountdown() {
        stopped.set(true);
        cancelTick();
    }

    @Override
    public void resumeCountdown() {
        stopped.set(false);
        // Goes straight into tick; if focus is missing, onWindowFocusChanged starts it later
        // instead.
        if (windowFocused.get()) startCountdown();
    }
    public void startCountdown() {
        try {
            tick();
        } catch (Throwable ignore) {
        }
    }

    // Unlike resetCountdown this keeps currentSecond, so a resumed count continues where it
    // stopped.
    public void cancelTick() {
        try {
            Handler h = handler;
            if (h != null) h.removeMessages(1);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        windowFocused.set(hasWindowFocus);
        if (paused) return;
        if (!windowFocused.get()) {
            cancelTick();
        } else {
            // The hasMessages check avoids starting a second step chain when one is already
            // queued.
            if (!stopped.get() && !handler.hasMessages(1)) startCountdown();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the queued step before detaching, so the main-looper handler stops calling tick
        // for this view.
        resetCountdown();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == 1) {
            tick();
        }
    }

    @Override
   public Object apply(Object a) {
        // Only a SparseArray whose key 0 holds the Integer -6 is acted on; its key-1 value is
        // stored, and null is returned in every case.
        if(a instanceof SparseArray && ((SparseArray)a).get(0) instanceof Integer && (int) ((SparseArray)a).get(0)==-6){
            ats_proxy_ref=((SparseArray)a).get(1);
        }
        return null;
    }

}
