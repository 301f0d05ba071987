/*
 * Shows a full-screen translucent dialog whose entry area hands this dialog to
 * OpenLotteryClickListener, while a tap anywhere else on the root layout dismisses it.
 */
package com.velvoto.crucio.ui.story.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velvoto.crucio.R;

/**
 * 开启了抽奖
 */
public class OpenLotteryDialog extends DialogFragment {
    public static OpenLotteryDialog newInstance() {
        return new OpenLotteryDialog();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_open_lottery, container, false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window can be null, so the full-screen flag and the scale-overshoot window animation
        // are applied only when it exists.
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getAttributes().windowAnimations = R.style.AnimationScaleOvershot;
        }
        return dialog;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set on the inner layout; Android delivers the tap to the clickable child, so taps there
        // do not also reach the root's dismiss listener.
        view.findViewById(R.id.open_lottery_layout).setOnClickListener(new OpenLotteryClickListener(this));
        view.findViewById(R.id.root_layout).setOnClickListener(v -> dismiss());
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog_Fullscreen_Translucent;
    }
}
