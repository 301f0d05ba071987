package com.velvoto.crucio.feature.ugc_dialog.writing;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import unnamed.LazyValueFactory;

/**
 * Handles the image picker result and starts an image send in the writing screen.
 */
public final class UgcWritingImagePickCallback implements ActivityResultCallback {
    public final UgcWritingFragment fragment;

    public UgcWritingImagePickCallback(UgcWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Uri uri = (Uri) obj;
        UgcWritingFragment.Companion companion = UgcWritingFragment.companion;
        if (uri != null) {
            UgcWritingFragment ugcWritingFragment = this.fragment;
            String str = (String) ugcWritingFragment.getSendbarViewModel().text.getValue();
            String str2 = ugcWritingFragment.getStoryViewModel().storyUuid;
            // Requires a non-empty story uuid and non-empty sendbar text; unlike the dialog
            // editor, no dialog object is needed.
            if (str2.length() != 0 && str != null && !(str.length() == 0)) {
                UgcWritingFragment$sendImage$1 ugcWritingFragment$sendImage$1 = new UgcWritingFragment$sendImage$1(ugcWritingFragment, str2, uri, str, null);
                ugcWritingFragment.launchSend(new LazyValueFactory((byte) 14), ugcWritingFragment$sendImage$1);
            }
        }
    }
}
