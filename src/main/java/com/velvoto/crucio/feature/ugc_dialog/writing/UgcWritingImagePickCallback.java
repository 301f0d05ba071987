/*
 * Handles an image pick result in the writing screen. When it gets a Uri, a non-empty story uuid
 * and a selected character uuid, it gets a send function from the fragment's sendImage and runs it
 * through launchSend.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import unnamed.LazyValueFactory;

public final class UgcWritingImagePickCallback implements ActivityResultCallback {
    public final UgcWritingFragment fragment;

    public UgcWritingImagePickCallback(UgcWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Uri uri = (Uri) obj;
        UgcWritingFragment.Companion companion = UgcWritingFragment.Companion;
        // A null result, as from a cancelled pick, ends the callback with nothing sent.
        if (uri != null) {
            UgcWritingFragment ugcWritingFragment = this.fragment;
            // The selected uuid is read once from the state flow's current value, so a later
            // change of selection does not affect this send.
            String characterUuid = ugcWritingFragment.getSendbarViewModel().getSelectedUuidStateFlow().getValue();
            String storyUuid = ugcWritingFragment.getViewModel().getStoryUuid();
            // Requires a non-empty story uuid and a selected character; unlike the dialog
            // editor, no dialog object is needed.
            if (storyUuid.length() != 0 && characterUuid != null && !(characterUuid.length() == 0)) {
                kotlin.jvm.functions.Function1 ugcWritingFragment$sendImage$1 = ugcWritingFragment.sendImage(storyUuid, uri, characterUuid);
                ugcWritingFragment.launchSend(new LazyValueFactory((byte) 14), ugcWritingFragment$sendImage$1);
            }
        }
    }
}
