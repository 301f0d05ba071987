/*
 * Shows a full-screen dialog with a title and a description passed in as arguments, closed by its
 * done button. newInstance stores both strings, and onViewCreated reads them back and fills the
 * two text views.
 */
package com.velvoto.crucio.ui.story.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvoto.crucio.R;

/**
 * 刮奖没中
 */
public class OpenLotteryFailedDialog extends DialogFragment {
    public static OpenLotteryFailedDialog newInstance(String title, String desc) {
        OpenLotteryFailedDialog f = new OpenLotteryFailedDialog();

        Bundle args = new Bundle();
        args.putString("bundle_title", title);
        args.putString("bundle_desc", desc);

        f.setArguments(args);

        return f;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_open_lottery_failed, container, false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The window can be null, so the full-screen flag and the window animation are applied
        // only when it exists.
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getAttributes().windowAnimations = R.style.AnimationScaleOvershot;
        }
        return dialog;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires creation through newInstance: without arguments getArguments() returns null and
        // this line throws.
        String title = getArguments().getString("bundle_title");
        String desc = getArguments().getString("bundle_desc");

        // TextUtils.isEmpty is true for both null and "", so a missing or empty title or
        // description returns here, leaving the layout's own texts and setting no done listener.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
            return;
        }

        TextView titleView = view.findViewById(R.id.share_lottery_title);
        TextView descView = view.findViewById(R.id.share_lottery_desc);
        titleView.setText(title);
        descView.setText(desc);

        view.findViewById(R.id.done).setOnClickListener(v -> dismiss());
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog_Fullscreen_Translucent;
    }
}
