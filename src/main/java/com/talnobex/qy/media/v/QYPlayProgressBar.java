/*
 * Circular countdown view. It draws a full background ring, then a foreground arc starting at the
 * top whose sweep is progress/maxProgress, the remaining seconds in the middle, and optional hint
 * lines above and below. setPositionAndDuration feeds both the time values behind the text and the
 * progress values behind the arc, then redraws. Drawing uses a square sized to the smaller side.
 */
package com.talnobex.qy.media.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import unnamed.HelperUtils;

/**
 * 视频播放倒计时显示
 */
public class QYPlayProgressBar extends View {
    /**
     * 最大进度
     */
    public int maxProgress = 100;
    /**
     * 当前进度
     */
    public int progress = 0;
    /**
     * 外圆环
     */
    public final RectF rect = new RectF();
    /**
     * 画笔
     */
    public final Paint paint = new Paint();

    /**
     * 视频共计时长
     */
    public int duration;
    /**
     * 当前播放到的位置
     */
    public int currentPosition;
    /**
     * 上部提示语
     */
    public String hint1;
    /**
     * 底部提示语
     */
    public String hint2;

    public QYPlayProgressBar(Context context) {
        super(context);
    }

    public QYPlayProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPositionAndDuration(int currentPosition, int duration) {
        this.currentPosition = currentPosition;
        this.duration = duration;
        // Arc and text follow the same numbers; for example, position 3000 of 10000 ms draws a 108
        // degree arc, and the text shows the 7000 ms left as 7.
        maxProgress = duration;
        progress = currentPosition;
        invalidate();
    }

    public int getMaxProgress() {
        return this.maxProgress;
    }


    public String getmTxtHint1() {
        return hint1;
    }

    public String getmTxtHint2() {
        return hint2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.progressRound(canvas);
    }

    private void progressRound(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        int min;
        // Both sides shrink to the smaller one so the ring stays circular; because the rect starts
        // at 2, a non-square view draws the ring at the top-left, for example 200x120 gives a
        // 116x116 ring box.
        if (width != height) {
            min = Math.min(width, height);
            width = min;
            height = min;
        }

        this.paint.setAntiAlias(true);
        this.paint.setColor(-2139983246);
        canvas.drawColor(0);
        this.paint.setStrokeWidth(5f);
        this.paint.setStyle(Paint.Style.STROKE);
        this.rect.left = 2.0F;
        this.rect.top = 2.0F;
        this.rect.right = width - 2;
        this.rect.bottom = height - 2;
        canvas.drawArc(this.rect, -90.0F, 360.0F, false, this.paint);
        this.paint.setColor(-2039584);
        // With maxProgress 0, this float division gives NaN or infinity instead of throwing.
        canvas.drawArc(this.rect, -90.0F, (float) this.progress / (float) this.maxProgress * 360.0F, false, this.paint);
        this.paint.setStrokeWidth(5f);
        // 提取剩余秒信息并绘制
        String tipTime = this.formatTime(this.duration - this.currentPosition);
        // The countdown uses half the height as its text size and is centred by its measured
        // width; for example, height 120 gives size 60 and baseline 80.
        min = height / 2;
        this.paint.setTextSize(min);
        int timeTxtSize = (int) this.paint.measureText(tipTime, 0, tipTime.length());
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawText(tipTime, width / 2 - timeTxtSize / 2, min + min / 3, this.paint);
        // 如果有提示语
        if (!TextUtils.isEmpty(hint1)) {
            this.paint.setStrokeWidth(5f);
            tipTime = hint1;
            min = height / 8;
            this.paint.setTextSize(min);
            this.paint.setColor(-6710887);
            timeTxtSize = (int) this.paint.measureText(tipTime, 0, tipTime.length());
            this.paint.setStyle(Paint.Style.FILL);
            // Hints use an eighth of the height; at height 120 the size is 15, this top baseline
            // is 30 + 7 = 37 and the bottom one is 90 + 7 = 97.
            canvas.drawText(tipTime, width / 2 - timeTxtSize / 2, height / 4 + min / 2, this.paint);
        }
        // 如果有底部提示语
        if (!TextUtils.isEmpty(hint2)) {
            this.paint.setStrokeWidth(5f);
            tipTime = hint2;
            min = height / 8;
            this.paint.setTextSize(min);
            // No colour is set here, so the bottom hint reuses the hint1 colour when hint1 was
            // drawn, and the arc colour otherwise.
            timeTxtSize = (int) this.paint.measureText(tipTime, 0, tipTime.length());
            this.paint.setStyle(Paint.Style.FILL);
            canvas.drawText(tipTime, width / 2 - timeTxtSize / 2, height * 3 / 4 + min / 2, this.paint);
        }
    }

    private String formatTime(int time) {
        // Milliseconds are truncated to whole seconds and negatives clamp to 0; above 99 s only
        // whole minutes show, for example 125000 ms gives 2 and 45500 ms gives 45.
        int timePt = time / 1000;
        if (timePt < 0) {
            timePt = 0;
        }

        // 超过99秒时显示分钟数
        return timePt > 99 ? HelperUtils.concatIntString(timePt/60,"") : HelperUtils.concatIntString(timePt,"");
    }


    /**
     * Neither this nor the other plain setters redraw; the change appears at the next draw.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }


    public void setDuration(int duration) {
        this.duration = duration;
    }


    public void setmTxtHint1(String mTxtHint1) {
        this.hint1 = mTxtHint1;
    }


    public void setmTxtHint2(String mTxtHint2) {
        this.hint2 = mTxtHint2;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        // Values above the current max are dropped; after setPositionAndDuration the max is
        // the duration.
        if (progress <= this.maxProgress) {
            this.progress = progress;
            this.invalidate();
        }
    }

    public void setProgressNotInUiThread(int progress) {
        // Skips the max check that setProgress does; postInvalidate lets this run off the UI
        // thread.
        this.progress = progress;
        this.postInvalidate();
    }
}
