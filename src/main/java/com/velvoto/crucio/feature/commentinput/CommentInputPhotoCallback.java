/*
 * Receives the Uri result of an activity launch and hands it to the comment input dialog so the
 * chosen photo is displayed.
 */
package com.velvoto.crucio.feature.commentinput;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

public final class CommentInputPhotoCallback implements ActivityResultCallback<Uri> {
    public final CommentInputDialog dialog;

    public CommentInputPhotoCallback(CommentInputDialog commentInputDialog) {
        this.dialog = commentInputDialog;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Uri uri) {
        CommentInputDialog.Companion companion = CommentInputDialog.Companion;
        // A null Uri comes back when no result was chosen, so the dialog is left unchanged.
        if (uri != null) {
            CommentInputDialog commentInputDialog = this.dialog;
            commentInputDialog.showPhoto(uri);
        }
    }
}
