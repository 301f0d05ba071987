/*
 * Shows a full-screen, translucent result dialog with a title and a description, both passed in
 * through the arguments. The window adds a scale-overshoot animation. If either text is null or
 * empty, the view is left exactly as inflated and the done button gets no listener. Otherwise both
 * texts are shown and done dismisses the dialog. The lifecycle overrides only forward their events
 * to Sensors analytics.
 */
package com.velvoto.crucio.ui.story.share;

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

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velvoto.crucio.R;

/**
 * 分享结果对话框
 */
public class StoryLotteryFailedDialog extends DialogFragment {
    public StoryLotteryFailedDialog() {
    }

    /**
     * Both strings go into the argument bundle; onViewCreated reads them back under the same keys.
     */
    public static StoryLotteryFailedDialog newInstance(String title, String description) {
        StoryLotteryFailedDialog fragment = new StoryLotteryFailedDialog();
        Bundle args = new Bundle();
        args.putString("bundle_title", title);
        args.putString("bundle_desc", description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_story_lottery_failed, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            // Full-screen hides the status bar while the dialog shows, and the window animation
            // style is set before the dialog is shown.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getAttributes().windowAnimations = R.style.AnimationScaleOvershot;
        }

        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is used without a null check, so the dialog must be created through
        // newInstance.
        String title = getArguments().getString("bundle_title");
        String description = getArguments().getString("bundle_desc");

        // Both texts are required: with either one missing, the analytics hook still runs but the
        // texts are not set and done is not wired.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }

        TextView titleView = view.findViewById(R.id.share_lottery_title);
        TextView descView = view.findViewById(R.id.share_lottery_desc);

        titleView.setText(title);
        descView.setText(description);

        // Done is wired only on the path where both texts were shown.
        view.findViewById(R.id.done).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public int getTheme() {
        // This theme, together with the flags set in onCreateDialog, gives the full-screen
        // translucent look.
        return R.style.SkyDialog_Fullscreen_Translucent;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden state to analytics; onResume and setUserVisibleHint below do the
        // same for their events.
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
