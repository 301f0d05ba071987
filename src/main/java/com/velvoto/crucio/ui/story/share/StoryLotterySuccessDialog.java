/*
 * Shows a full-screen dialog that displays a price, passed in as an integer count of cents. The
 * price is formatted through a string resource and tinted by tintLotterySpan. A price of zero
 * leaves the view as inflated, with done unwired. Window setup matches the other full-screen share
 * dialogs, and the lifecycle overrides only forward events to Sensors analytics.
 */
package com.velvoto.crucio.ui.story.share;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.ColorRes;
import androidx.fragment.app.DialogFragment;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

/**
 * 分享抽取
 */
public class StoryLotterySuccessDialog extends DialogFragment {
    public StoryLotterySuccessDialog() {
    }

    /**
     * The price is an integer number of cents; onViewCreated divides it by 100 for display.
     */
    public static StoryLotterySuccessDialog newInstance(int price) {
        StoryLotterySuccessDialog fragment = new StoryLotterySuccessDialog();
        Bundle args = new Bundle();
        args.putInt("bundle_price", price);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_story_lottery_success, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getAttributes().windowAnimations = R.style.AnimationScaleOvershot;
        }

        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getInt returns 0 for a missing key, so absent arguments fall into the zero-price branch,
        // as long as the Bundle itself exists.
        int cent = getArguments().getInt("bundle_price");
        TextView priceView = view.findViewById(R.id.price);

        // With zero cents, no price text is set and done is not wired.
        if (cent == 0) {
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }
        // Converts to a double before dividing, so the fraction is kept: 1250 cents gives 12.5,
        // where integer division would give 12.
        double price = 1.0d * cent / 100;

        // The formatted price string is passed through tintLotterySpan before it is shown.
        priceView.setText(tintLotterySpan(R.color.textColorShareLottery, App.getContext().getString(R.string.dialog_share_lottery_format, price)));

        view.findViewById(R.id.done).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Colors the whole text with colorRes and shrinks only its last character to 60% size. For a
     * 6-character string, the color span covers 0 to 6 and the size span covers 5 to 6. The text
     * must be non-empty, or the second span would start at -1.
     */
    public static SpannableString tintLotterySpan(@ColorRes int colorRes, String text) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getContext(), colorRes)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.6F), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog_Fullscreen_Translucent;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
