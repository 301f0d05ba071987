package com.velvoto.crucio.feature.story.dialog;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a one-argument Kotlin function by casting its argument to String and forwarding it; a
 * non-String argument throws ClassCastException.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
public final class EditorDialogInitFunction implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.dialog.StoryDialogEditorDialog$initView$5$1", "f", (String) p0);
    }
}
