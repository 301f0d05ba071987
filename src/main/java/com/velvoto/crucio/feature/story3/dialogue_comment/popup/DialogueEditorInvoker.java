package com.velvoto.crucio.feature.story3.dialogue_comment.popup;

import kotlin.jvm.functions.Function1;

/**
 * Forwards editor text to the dialog handler; a non-String value throws ClassCastException.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
public final class DialogueEditorInvoker
    implements Function1
{
    @Override
    public final Object invoke(Object value) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story3.dialogue_comment.popup.Story3DialogueEditorDialog$initView$5$1", "handleText", (String)value);
    }
}
