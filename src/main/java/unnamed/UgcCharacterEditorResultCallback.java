/*
 * Activity-result callback for UgcCharacterItemEditorDialog that forwards a returned image Uri to
 * one of the dialog's two callbacks. Variant 0 uses imagePickedCallback and every other variant
 * uses imageResultCallback. Every branch returns without doing anything when the result is null.
 */
package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorDialog;

public final class UgcCharacterEditorResultCallback implements ActivityResultCallback {
    public final byte variant;
    public final UgcCharacterItemEditorDialog dialog;

    public UgcCharacterEditorResultCallback(UgcCharacterItemEditorDialog ugcCharacterItemEditorDialog, byte variant) {
        this.variant = variant;
        this.dialog = ugcCharacterItemEditorDialog;
    }

    @Override
    public final void onActivityResult(Object uri) {
        byte variant = this.variant;
        UgcCharacterItemEditorDialog ugcCharacterItemEditorDialog = this.dialog;
        // The cast accepts null, and a null result, such as when no image was chosen, forwards
        // nothing in every branch.
        Uri uri2 = (Uri) uri;
        switch (variant) {
            case 0:
                if (uri2 != null) {
                    ugcCharacterItemEditorDialog.imagePickedCallback.invoke(uri2);
                    return;
                } else {
                    UgcCharacterItemEditorDialog.Companion companion = UgcCharacterItemEditorDialog.Companion;
                    return;
                }
            // Variant 1 and the default branch are identical, so only variant 0 ever reaches
            // imagePickedCallback.
            case 1:
                if (uri2 != null) {
                    ugcCharacterItemEditorDialog.imageResultCallback.invoke(uri2);
                    return;
                } else {
                    UgcCharacterItemEditorDialog.Companion companion2 = UgcCharacterItemEditorDialog.Companion;
                    return;
                }
            default:
                if (uri2 != null) {
                    ugcCharacterItemEditorDialog.imageResultCallback.invoke(uri2);
                    return;
                } else {
                    UgcCharacterItemEditorDialog.Companion companion3 = UgcCharacterItemEditorDialog.Companion;
                    return;
                }
        }
    }
}
