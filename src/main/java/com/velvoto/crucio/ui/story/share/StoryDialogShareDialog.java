/*
 * Shows a bottom sheet of share actions for an item identified by a uuid passed in its arguments.
 * newInstanceWithCapture stores the uuid and a capture flag, and onViewCreated reads them back.
 * When capture is on, action1 posts a screen-record event; when it is off, action1 and action2 are
 * both hidden. action3 posts a CancelShareEvent, and each handler dismisses the sheet after
 * posting.
 */
package com.velvoto.crucio.ui.story.share;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvoto.crucio.R;
import com.velvoto.crucio.events.ShareStoryScreenRecordEvent;
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment;

import app.util.CancelShareEvent;
import li.etc.skycommons.eventbus.EventBusHelper;

public class StoryDialogShareDialog extends BaseBottomSheetDialogFragment {

    /**
     * These argument keys are written by newInstanceWithCapture and read back by onViewCreated, so
     * the two must stay in step.
     */
    public static final String ARGUMENTS_BUNDLE_DIALOG_UUID = "bundle_dialog_uuid";
    public static final String ARGUMENTS_BUNDLE_CAPTURE = "bundle_capture";

    public StoryDialogShareDialog() {
        super(R.layout.dialog_story_dialog_share);
    }

    /**
     * Defaults capture to true, so the screen-record action stays visible.
     */
    public static StoryDialogShareDialog newInstance(String dialogUuid) {
        return newInstanceWithCapture(dialogUuid, true);
    }

    public static StoryDialogShareDialog newInstanceWithCapture(String dialogUuid, boolean capture) {
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENTS_BUNDLE_DIALOG_UUID, dialogUuid);
        arguments.putBoolean(ARGUMENTS_BUNDLE_CAPTURE, capture);

        StoryDialogShareDialog dialog = new StoryDialogShareDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String dialogUuid = requireArguments().getString(ARGUMENTS_BUNDLE_DIALOG_UUID);
        // Falls back to true when the key is absent, matching what newInstance stores.
        boolean capture = requireArguments().getBoolean(ARGUMENTS_BUNDLE_CAPTURE, true);

        View action1 = view.findViewById(R.id.action1);
        View action2 = view.findViewById(R.id.action2);

        // In the capture case only action1 is wired; action2 keeps its layout visibility and gets
        // no listener in this method.
        if (capture) {
            action1.setOnClickListener((v) -> this.onScreencastClicked(dialogUuid, v));
        } else {
            action2.setVisibility(View.GONE);
            action1.setVisibility(View.GONE);

            action1.setOnClickListener(null);
        }

        view.findViewById(R.id.action3).setOnClickListener(this::onCancelClicked);
    }

    /**
     * Posts "dialog", the uuid and "dialog_comment_screencast" as a ShareStoryScreenRecordEvent (target, target uuid, source), then closes.
     * dismissAllowingStateLoss still closes the dialog after state has been saved.
     */
    public final void onScreencastClicked(String dialogUuid, @NonNull View view) {
        EventBusHelper.post(new ShareStoryScreenRecordEvent("dialog", dialogUuid, "dialog_comment_screencast"));
        dismissAllowingStateLoss();
    }

    /**
     * Each click posts exactly one event: cancel posts this one, while the screencast path posts a
     * ShareStoryScreenRecordEvent instead.
     */
    public final void onCancelClicked(@NonNull View view) {
        EventBusHelper.post(new CancelShareEvent());
        dismissAllowingStateLoss();
    }

}
