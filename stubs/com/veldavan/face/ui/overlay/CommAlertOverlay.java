// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the SDK's alert box drawn over
// its pages: a title, a message and confirm/cancel buttons on a dimmed background.
package com.veldavan.face.ui.overlay;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommAlertOverlay extends LinearLayout {
    /** Told which button was pressed. */
    public interface CommAlertOverlayListener {
        void onCancel();

        void onConfirm();
    }

    public final TextView titleView;
    public final TextView msgView;
    public final TextView confirmView;
    public final TextView cancelView;
    public CommAlertOverlayListener listener;

    public CommAlertOverlay(Context context) {
        this(context, null);
    }

    public CommAlertOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        msgView = new TextView(context);
        confirmView = new TextView(context);
        cancelView = new TextView(context);
        addView(titleView);
        addView(msgView);
        addView(confirmView);
        addView(cancelView);
        confirmView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        cancelView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        setBackgroundShadowAlpha(0.25f);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setMsgColor(int color) {
        msgView.setTextColor(color);
    }

    public void setConfirmColor(int color) {
        confirmView.setTextColor(color);
    }

    public void setCancelColor(int color) {
        cancelView.setTextColor(color);
    }

    /** Dims what lies behind the box: 0 is clear, 1 is black. */
    public void setBackgroundShadowAlpha(float alpha) {
        setBackgroundColor(Color.argb(Math.round(alpha * 255), 0, 0, 0));
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setMessageText(String text) {
        msgView.setText(text);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    /** Shows both buttons when twoButtons is true, else the confirm button alone. */
    public void setButtonType(boolean twoButtons) {
        cancelView.setVisibility(twoButtons ? VISIBLE : GONE);
    }

    public void setCommAlertOverlayListener(CommAlertOverlayListener listener) {
        this.listener = listener;
    }
}
