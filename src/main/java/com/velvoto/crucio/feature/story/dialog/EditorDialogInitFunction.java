package com.velvoto.crucio.feature.story.dialog;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a one-argument Kotlin function by casting its argument to String and forwarding it; a
 * non-String argument throws ClassCastException.
 */
public final class EditorDialogInitFunction implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return StoryDialogEditorDialog$initView$5$1.f((String) p0);
    }
}
