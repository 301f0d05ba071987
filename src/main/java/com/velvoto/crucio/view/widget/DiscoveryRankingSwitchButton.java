/*
 * Two-label toggle between a weekly and a monthly ranking. The active period's label is drawn in
 * blue and the other in grey, and a click anywhere on the view flips the period and notifies the
 * listener.
 */
package com.velvoto.crucio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velvoto.crucio.R;

public class DiscoveryRankingSwitchButton extends FrameLayout implements View.OnClickListener {
    private TextView weekTextView;
    private TextView monthTextView;
    /**
     * Starts weekly, and initView paints the labels to match before any listener exists.
     */
    private boolean isWeekly = true;
    private SwitchListener switchListener;

    public DiscoveryRankingSwitchButton(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DiscoveryRankingSwitchButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiscoveryRankingSwitchButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_discovery_ranking_switch_view, this, true);
        weekTextView = rootView.findViewById(R.id.discovery_ranking_week);
        monthTextView = rootView.findViewById(R.id.discovery_ranking_month);

        updateTextColors(isWeekly);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing until a listener is set, so a click never flips the state without
        // being reported; the listener hears the new value before the labels are recoloured.
        if (switchListener != null) {
            isWeekly = !isWeekly;
            switchListener.onSwitch(isWeekly);
            updateTextColors(isWeekly);
        }
    }

    private void updateTextColors(boolean isWeek) {
        weekTextView.setTextColor(ContextCompat.getColor(getContext(), isWeek ? R.color.v3_blue : R.color.textColorGrey50));
        monthTextView.setTextColor(ContextCompat.getColor(getContext(), isWeek ? R.color.textColorGrey50 : R.color.v3_blue));
    }

    /**
     * Sets the period in code without calling the listener, so callers can sync the display
     * without getting a switch callback.
     */
    public void setWeekly(boolean isWeek) {
        this.isWeekly = isWeek;
        updateTextColors(isWeek);
    }

    public void setOnSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public interface SwitchListener {
        void onSwitch(boolean isWeekly);
    }
}
