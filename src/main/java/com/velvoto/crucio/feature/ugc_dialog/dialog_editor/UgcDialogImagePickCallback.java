/*
 * Handles the result of an image pick in the dialog editor. When a Uri arrives and the story uuid,
 * the send bar text and the current dialog are all present, it builds a send-image job and hands
 * it to the fragment's launchSend. If any of these is missing, the pick sends nothing.
 */
package com.velvoto.crucio.feature.ugc_dialog.dialog_editor;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import unnamed.SerializerProvider;
import unnamed.UgcDialogBean;

public final class UgcDialogImagePickCallback implements ActivityResultCallback {
    public final UgcDialogEditFragment fragment;

    public UgcDialogImagePickCallback(UgcDialogEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Uri uri = (Uri) obj;
        UgcDialogEditFragment.Companion companion = UgcDialogEditFragment.Companion;
        // A null Uri, as from a cancelled pick, ends the callback with nothing sent.
        if (uri != null) {
            UgcDialogEditFragment ugcDialogEditFragment = this.fragment;
            String str = (String) ugcDialogEditFragment.getSendbarViewModel().text.getValue();
            String str2 = ugcDialogEditFragment.getStoryViewModel().storyUuid;
            UgcDialogBean ugcDialogBean = ugcDialogEditFragment.getDialogViewModel().dialog;
            // The send bar text must be non-null and non-empty, so an image picked while the text
            // is "" is dropped.
            if (str2.length() != 0 && str != null && !(str.length() == 0) && ugcDialogBean != null) {
                UgcDialogEditFragment$sendImage$1 ugcDialogEditFragment$sendImage$1 = new UgcDialogEditFragment$sendImage$1(ugcDialogEditFragment, str2, uri, ugcDialogBean, str, null);
                ugcDialogEditFragment.launchSend(new SerializerProvider((byte) 18), ugcDialogEditFragment$sendImage$1);
            }
        }
    }
}
