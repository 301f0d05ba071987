/*
 * Lottery variant of the story share dialog. It reuses StoryShareDialog's argument reading, share
 * buttons and long-image check, but swaps in lottery layouts and a fullscreen translucent theme
 * with a slide-up window animation. It also calls a() when the root layout is tapped.
 */
package com.velvoto.crucio.ui.share.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.l;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velvoto.crucio.R;

public class StoryLotteryShareDialog extends StoryShareDialog {
    /**
     * Writes the same argument keys as StoryShareDialog.newInstance, because the inherited
     * b(Bundle) reads them; only the type created differs.
     */
    public static StoryLotteryShareDialog newInstance2(String storyUuid, String source, String lotteryUrl) {
        StoryLotteryShareDialog dialog = new StoryLotteryShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_story_uuid", storyUuid);
        bundle.putString("bundle_source", source);
        if (!TextUtils.isEmpty(lotteryUrl)) {
            bundle.putString("bundle_path", lotteryUrl);
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(isLongImageShareEnabled() ? R.layout.dialog_share_lottery_with_long_image : R.layout.dialog_share_lottery, container, false);
    }

    @Override
    public Dialog a(Bundle savedInstanceState) {
        // Skips the base implementation and builds the dialog directly from the context and
        // getTheme().
        Dialog dialog = new l(getContext(), getTheme());
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getAttributes().windowAnimations = R.style.AnimationSlideBottom;
        }
        return dialog;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        // The base call wires the share buttons first, and the root tap is added after.
        super.a(view, savedInstanceState);

        view.findViewById(R.id.root_layout).setOnClickListener(v -> a());
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog_Fullscreen_Translucent;
    }
}
