/*
 * Factory that builds a new UploadImageManager on each invoke. The manager gets the activity's
 * lifecycle coroutine scope and a suspend lambda built with the activity and a null continuation.
 */
package com.velvoto.crucio.feature.moment.publish.editor;

import androidx.lifecycle.LifecycleOwnerKt;

import com.velvoto.crucio.base.tools.uploadimage.UploadImageManager;

import kotlin.jvm.functions.Function0;

public final class MomentEditorUploadImageFactory implements Function0 {
    public final MomentEditor2Activity activity;

    public MomentEditorUploadImageFactory(MomentEditor2Activity momentEditor2Activity) {
        this.activity = momentEditor2Activity;
    }

    @Override
    public final Object invoke() {
        MomentEditor2Activity momentEditor2Activity = this.activity;
        MomentEditor2Activity.Companion companion = MomentEditor2Activity.Companion;
        // The lifecycle scope is cancelled when the activity is destroyed, so coroutines the
        // manager starts in it do not outlive the activity.
        return new UploadImageManager(LifecycleOwnerKt.getLifecycleScope(momentEditor2Activity), new MomentEditor2Activity$uploadImageManager$2$1(momentEditor2Activity, null));
    }
}
