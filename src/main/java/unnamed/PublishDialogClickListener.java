/*
 * Handles clicks on two buttons of the video highlight publish dialog. Type 0 runs the launcher's
 * onCreateVideo callback, and any other type runs onDraft. Either callback runs only when
 * ApiConstantsHolder's enabled features contain "story_highlight_creating". Otherwise a toast says
 * the feature is still in internal testing. The dialog is dismissed in every case.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.video_highlight.ugc.popup.VideoHighlightPublishDialog;

import kotlin.jvm.functions.Function0;

public final class PublishDialogClickListener implements View.OnClickListener {
    public final byte type;
    public final VideoHighlightPublishDialog.PublishDialogLauncher callbacks;
    public final VideoHighlightPublishDialog dialog;

    public PublishDialogClickListener(VideoHighlightPublishDialog.PublishDialogLauncher callback, VideoHighlightPublishDialog dialog, byte type) {
        this.type = type;
        this.callbacks = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (this.type) {
            case 0:
                if (ApiConstantsHolder.INSTANCE.getConstants().enabledFeatures.contains("story_highlight_creating")) {
                    Function0 onCreateVideo = this.callbacks.onCreateVideo;
                    // A missing callback is skipped without any message, but the dialog still
                    // closes.
                    if (onCreateVideo != null) {
                        onCreateVideo.invoke();
                    }
                } else {
                    ToastUtils.showToast("功能内测中，敬请期待");
                }
                this.dialog.dismiss();
                break;
            default:
                if (ApiConstantsHolder.INSTANCE.getConstants().enabledFeatures.contains("story_highlight_creating")) {
                    Function0 onDraft = this.callbacks.onDraft;
                    if (onDraft != null) {
                        onDraft.invoke();
                    }
                } else {
                    ToastUtils.showToast("功能内测中，敬请期待");
                }
                this.dialog.dismiss();
                break;
        }
    }
}
