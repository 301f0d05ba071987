package com.velvoto.crucio.feature.ugc.dialogs;

import com.velvoto.crucio.feature.base.BaseDialogFragment;

import kotlin.jvm.functions.Function2;

// Routes the callback to the dialog selected by kind.
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class UgcDialogActionFunction implements Function2 {
    /**
     * 0 expects an UgcDetailStory2NameEditorDialog and any other value an UgcReviewProgressDialog;
     * the fragment must match kind.
     */
    public final byte kind;
    public final BaseDialogFragment fragment;

    public UgcDialogActionFunction(BaseDialogFragment fragment, byte b) {
        this.kind = b;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        BaseDialogFragment baseDialogFragment = this.fragment;
        switch (b) {
            case 0:
                // The second argument must be an Integer; a null is passed on without unboxing
                // here.
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.dialogs.UgcDetailStory2NameEditorDialog$updateStoryName$1", "handleMessage", (UgcDetailStory2NameEditorDialog) baseDialogFragment, (String) obj, (Integer) obj2);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.dialogs.UgcReviewProgressDialog$fetchData$1", "handleMessage", (UgcReviewProgressDialog) baseDialogFragment, (String) obj, (Integer) obj2);
        }
    }
}
