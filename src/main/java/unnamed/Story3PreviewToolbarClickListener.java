package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.share.dialog.UgcShareDialog;
import com.velvoto.crucio.feature.story3.ugc_preview.Story3UgcPreviewActivity;
import com.velvoto.crucio.feature.story3.ugc_preview.Story3UgcPreviewToolbarBinder;
import com.velvoto.crucio.feature.story3.ugc_preview.setting.Story3PreviewSettingDialog;

/**
 * Toolbar click handler for the story preview screen; one instance per button, told apart by type.
 */
public final class Story3PreviewToolbarClickListener implements View.OnClickListener {
    // 0: close the preview, 1: open the share dialog, otherwise: open the settings dialog
    public final byte type;
    public final Story3UgcPreviewToolbarBinder binder;

    public Story3PreviewToolbarClickListener(Story3UgcPreviewToolbarBinder binder, byte type) {
        this.type = type;
        this.binder = binder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((Story3UgcPreviewActivity.ToolbarCallbackImpl) this.binder.callback).this$0.finish();
                return;
            case 1: {
                Story3UgcPreviewActivity.ToolbarCallbackImpl callback = (Story3UgcPreviewActivity.ToolbarCallbackImpl) this.binder.callback;
                int marker = DialogShowKt.marker;
                UgcShareDialog.Companion shareCompanion = UgcShareDialog.Companion;
                Story3UgcPreviewActivity activity = callback.this$0;
                Story3UgcPreviewActivity.Companion activityCompanion = Story3UgcPreviewActivity.Companion;
                String storyUuid = activity.getViewModel().storyUuid;
                Story3UgcPreviewState value = (Story3UgcPreviewState) activity.getViewModel().previewState.getValue();
                StoryComposite storyComposite;
                CollectionBean collection;
                String name;
                // Any missing link in state, composite or collection leaves the name null rather
                // than failing the share.
                if (value != null && (storyComposite = value.storyComposite) != null && (collection = storyComposite.getCollection()) != null) {
                    name = collection.getName();
                } else {
                    name = null;
                }
                // The share dialog is keyed by its class, so the helper can tell it apart from the
                // settings dialog on the same fragment manager.
                DialogUtil.show(UgcShareDialog.Companion.newInstance("ugc_story", storyUuid, "ugc_preview", name), UgcShareDialog.class,
                        activity.getSupportFragmentManager());
                return;
            }
            default: {
                Story3UgcPreviewToolbarCallback callback = this.binder.callback;
                Story3UgcPreviewActivity.ToolbarCallbackImpl callbackImpl = (Story3UgcPreviewActivity.ToolbarCallbackImpl) callback;
                int marker = DialogShowKt.marker;
                // A fresh settings dialog is built on every click; the helper decides whether it
                // is actually shown.
                DialogUtil.show(new Story3PreviewSettingDialog(), Story3PreviewSettingDialog.class,
                        callbackImpl.this$0.getSupportFragmentManager());
                return;
            }
        }
    }
}
