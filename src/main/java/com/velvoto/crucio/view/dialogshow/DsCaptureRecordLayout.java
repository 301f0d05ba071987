/*
 * Combines the record button, the elapsed-time view and a ViewFlipper of hint texts into one
 * control driven by an integer status from 1 to 4. For each status, setStatus decides whether the
 * control is enabled, whether the hint or the time is shown, and what hint text appears. It then
 * forwards the same status to the button so the button's drawing follows. setProgress and setTime
 * pass straight through to the button and the time view, and all three setters are synchronized on
 * this layout.
 */
package com.velvoto.crucio.view.dialogshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

/**
 * 视频录制布局
 */
public class DsCaptureRecordLayout extends FrameLayout {
    private DsCaptureRecordTimeView timeView;
    private DsCaptureRecordView recordView;
    private ViewFlipper flipper;

    /**
     * Holds the last value given to setStatus, including values outside 1 to 4, which change
     * nothing else. getCurrentStatus reads it back.
     */
    private int status;

    public DsCaptureRecordLayout(Context context) {
        super(context);
        initView(context);
    }

    public DsCaptureRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DsCaptureRecordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.widget_ds_capture_record_layout, this, true);

        timeView = view.findViewById(R.id.ds_capture_record_time_layout);
        recordView = view.findViewById(R.id.ds_capture_video_record_button);
        flipper = view.findViewById(R.id.view_flipper);
    }

    public synchronized void setProgress(long progress) {
        recordView.setProgress(progress);
    }

    public synchronized void setTime(long time) {
        timeView.setText(time);
    }

    public synchronized void setStatus(int status) {
        this.status = status;
        switch (status) {
            // 重置进度, 显示提示文字, 隐藏时间
            case 1:
                setEnabled(true);
                recordView.setProgress(0);
                flipper.setVisibility(VISIBLE);
                timeView.setVisibility(INVISIBLE);
                // Passing false keeps the flipper on its current child and only replaces that
                // child's text.
                setFlipperText(App.getContext().getString(R.string.ds_capture_status_stop_text), false);
                break;
            // 显示准备提示文字, 隐藏时间
            case 2:
                setEnabled(false);
                flipper.setVisibility(VISIBLE);
                timeView.setVisibility(INVISIBLE);
                setFlipperText(App.getContext().getString(R.string.ds_capture_status_prepare_text), true);
                break;
            // 清空提示文字, 显示时间
            case 3:
                setEnabled(false);
                // Clears the text of the child flipped to. The flipper itself stays visible here,
                // while status 4 hides it.
                setFlipperText(null, true);
                timeView.setVisibility(VISIBLE);
                break;
            // 隐藏提示文字, 显示时间
            case 4:
                setEnabled(true);
                flipper.setVisibility(INVISIBLE);
                timeView.setVisibility(VISIBLE);
                break;
        }
        // Runs for every status, so the button also receives unmatched values, which its own
        // setStatus ignores.
        recordView.setStatus(status);
    }

    private void setFlipperText(String text, boolean next) {
        // Flips only when asked and when there is another child to show. With a single child, the
        // text is set on the same view. Every child must be a TextView, or the cast below fails.
        if (next && flipper.getChildCount() > 1) {
            new StringBuilder().append("getChildCount==>").append(flipper.getChildCount());
            flipper.showNext();
        }
        ((TextView) flipper.getCurrentView()).setText(text);
    }

    public int getCurrentStatus() {
        return status;
    }
}
