/*
 * Shows a full-screen dialog announcing a won amount, which is passed as an int and displayed as a
 * styled string. newInstance stores the amount; onViewCreated formats it, colors the whole text
 * and shrinks its last character.
 */
package com.velvoto.crucio.ui.story.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

/**
 * 刮出 xx 元
 */
public class OpenLotterySuccessDialog extends DialogFragment {
    public static OpenLotterySuccessDialog newInstance(int price) {
        OpenLotterySuccessDialog f = new OpenLotterySuccessDialog();

        Bundle args = new Bundle();
        args.putInt("bundle_price", price);

        f.setArguments(args);

        return f;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_open_lottery_success, container, false);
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

        // getInt returns 0 for an absent key, so a missing amount and an explicit 0 both take the
        // early return below, which skips the text and the done listener.
        int price = getArguments().getInt("bundle_price");
        TextView priceView = view.findViewById(R.id.price);
        if (price == 0) {
            return;
        }

        // The int is divided by 100 before formatting, so 250 reaches the format string as 2.5 and
        // 7 as 0.07.
        String text = App.getContext().getString(R.string.dialog_share_lottery_format, (double) price / 100.0d);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getContext(),
                R.color.textColorShareLottery)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color span covers the whole string, while this one scales only the final character
        // to 60%; for a 6-character string it spans index 5 to 6.
        spannable.setSpan(new RelativeSizeSpan(0.6f), text.length() - 1, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(spannable);

        view.findViewById(R.id.done).setOnClickListener(v -> dismiss());
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog_Fullscreen_Translucent;
    }
}
