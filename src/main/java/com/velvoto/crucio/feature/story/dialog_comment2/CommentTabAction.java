package com.velvoto.crucio.feature.story.dialog_comment2;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment;
import com.velvoto.theme.dialog.AppAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ToastUtils;

/**
 * The error handlers of two fragment requests in one Function1; kind selects which one receives
 * the String (the API error message).
 */
public final class CommentTabAction implements Function1 {
    public final byte kind;
    public final StoryDialogCommentTabFragment fragment;

    public CommentTabAction(StoryDialogCommentTabFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object message) {
        byte kind = this.kind;
        StoryDialogCommentTabFragment fragment = this.fragment;
        String  s = (String) message;
        // Only kind 0 is the more-click (editable check) request; every other value, not just 1,
        // is the audio comment upload.
        switch (kind) {
            case 0: {
                // The editable check failed: its message in an alert, as editableCheckAction shows it.
                AppAlertDialog.AlertBuilder builder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
                builder.getParams().setMessage(s);
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
                return Unit.INSTANCE;
            }
            default:
                // The audio comment failed: the loading dialog goes and the message is shown, as
                // addAudioCommentAction does.
                LoadingDialogFragment.Companion.dismiss(fragment.getChildFragmentManager());
                ToastUtils.showToast(s);
                return Unit.INSTANCE;
        }
    }
}
