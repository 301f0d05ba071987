/*
 * Handles toolbar clicks in the Story3 UGC preview by casting the binder's callback to
 * Story3UgcPreviewActivity.ToolbarCallback and acting on its activity. One kind finishes the
 * activity, another opens a UgcShareDialog for the story uuid taken from the activity's view
 * model, and the rest show a Story3PreviewSettingDialog. Both dialogs are shown through
 * DialogUtil.show with their class and the activity's support FragmentManager.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.share.dialog.UgcShareDialog;
import com.velvoto.crucio.feature.story3.ugc_preview.Story3UgcPreviewActivity;
import com.velvoto.crucio.feature.story3.ugc_preview.Story3UgcPreviewToolbarBinder;
import com.velvoto.crucio.feature.story3.ugc_preview.setting.Story3PreviewSettingDialog;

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
                ((Story3UgcPreviewActivity.ToolbarCallback) this.binder.getCallback()).getActivity().finish();
                return;
            case 1: {
                Story3UgcPreviewActivity.ToolbarCallback callback = (Story3UgcPreviewActivity.ToolbarCallback) this.binder.getCallback();
                int marker = DialogShowKt.marker;
                UgcShareDialog.Companion shareCompanion = UgcShareDialog.Companion;
                // The activity is read once and reused for the view model and the fragment
                // manager.
                Story3UgcPreviewActivity activity = callback.getActivity();
                Story3UgcPreviewActivity.Companion activityCompanion = Story3UgcPreviewActivity.Companion;
                String storyUuid = activity.getViewModel().getUuid();
                // The previewed page's basis carries the collection. The share dialog's last
                // argument is the cover uuid (its thumbnail), as every other caller passes it.
                Story3SegmentExtras value = activity.getViewModel().getPageSelection().getValue();
                CollectionBean collection;
                String name;
                // A missing page or collection leaves the cover null rather than failing the share.
                if (value != null && (collection = value.getBasis().getCollection()) != null) {
                    name = collection.getCoverUuid();
                } else {
                    name = null;
                }
                // newInstance receives the fixed strings "ugc_story" and "ugc_preview" around the
                // story uuid, followed by the cover uuid, which may be null.
                DialogUtil.show(UgcShareDialog.Companion.newInstance("ugc_story", storyUuid, "ugc_preview", name), UgcShareDialog.class,
                        activity.getSupportFragmentManager());
                return;
            }
            default: {
                Story3ToolbarBinderHolder callback = this.binder.getCallback();
                Story3UgcPreviewActivity.ToolbarCallback callbackImpl = (Story3UgcPreviewActivity.ToolbarCallback) callback;
                int marker = DialogShowKt.marker;
                // A new settings dialog is built on every click and passed to DialogUtil.show
                // along with its class.
                DialogUtil.show(new Story3PreviewSettingDialog(), Story3PreviewSettingDialog.class,
                        callbackImpl.getActivity().getSupportFragmentManager());
                return;
            }
        }
    }
}
