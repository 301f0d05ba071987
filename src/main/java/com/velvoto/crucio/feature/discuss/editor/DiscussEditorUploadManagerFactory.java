package com.velvoto.crucio.feature.discuss.editor;

import androidx.lifecycle.LifecycleOwnerKt;

import com.velvoto.crucio.base.tools.uploadimage.UploadImageManager;

import kotlin.jvm.functions.Function0;

/**
 * Builds the editor's UploadImageManager, tied to the activity's lifecycle scope so uploads are
 * cancelled when the activity is destroyed.
 */
// The lambda class named below is built by name as written (newLibraryObject): no tree code builds this class.
public final class DiscussEditorUploadManagerFactory implements Function0 {
    public final DiscussEditorActivity activity;

    public DiscussEditorUploadManagerFactory(DiscussEditorActivity discussEditorActivity) {
        this.activity = discussEditorActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        DiscussEditorActivity.Companion companion = DiscussEditorActivity.Companion;
        DiscussEditorActivity discussEditorActivity = this.activity;
        return new UploadImageManager(LifecycleOwnerKt.getLifecycleScope(discussEditorActivity), (kotlin.jvm.functions.Function2) unnamed.LibraryObjectsKt.newLibraryObject("com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity$uploadImageManager$2$1", discussEditorActivity, null));
    }
}
